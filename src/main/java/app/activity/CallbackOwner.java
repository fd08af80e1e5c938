/*
 * An empty interface that declares no members.
 */
package app.activity;

public interface CallbackOwner {
}
