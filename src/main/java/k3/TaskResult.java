/*
 * An empty interface that declares no members.
 */
package k3;

public interface TaskResult {
}
