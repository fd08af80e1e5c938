/*
 * Process-wide one-way switch: once enabled it stays on, and volatile makes the change visible to
 * readers on other threads.
 */
package app.activity;

public final class SharedFlag {
    private static final SharedFlag INSTANCE = new SharedFlag();

    private volatile boolean enabled = false;

    SharedFlag() {}

    public static SharedFlag getInstance() {
        return INSTANCE;
    }

    public final void enable() {
        enabled = true;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
