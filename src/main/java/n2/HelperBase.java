/*
 * An empty abstract class that declares no members.
 */
package n2;

public abstract class HelperBase {
}
