package app.activity;

/**
 * Only marks the LifecycleForwarder constructor as package access; callers pass null.
 */
final class TrackerAccess {
}
