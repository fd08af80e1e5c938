/*
 * An empty class that declares no members.
 */
package k3;

public class TaskListener {
}
