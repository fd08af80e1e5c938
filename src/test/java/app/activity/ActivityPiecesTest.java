/*
 * Three unit tests: the options builder with equality and hashing, a flag that stays on once
 * enabled, and a callback that completes once.
 */
package app.activity;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActivityPiecesTest {
    @Test
    public void configOptions() {
        ConfigOptions options = ConfigOptions.builder().withFirstOption(false).withThirdOption(true).build();
        assertTrue(options.isFirstOption());
        assertFalse(options.isSecondOption());
        assertTrue(options.isThirdOption());
        assertEquals(962, options.hashCode());
        // The order of the builder calls does not affect equality.
        assertEquals(options, ConfigOptions.builder().withThirdOption(true).withFirstOption(true).build());
        assertNotEquals(options, ConfigOptions.DEFAULT);
        // An empty builder gives a value equal to DEFAULT.
        assertEquals(ConfigOptions.DEFAULT, ConfigOptions.builder().build());
        assertEquals(0, ConfigOptions.DEFAULT.hashCode());
    }

    @Test
    public void sharedFlagStaysOn() {
        assertSame(SharedFlag.getInstance(), SharedFlag.getInstance());
        SharedFlag flag = new SharedFlag();
        assertFalse(flag.isEnabled());
        flag.enable();
        // A second enable changes nothing; the flag stays on.
        flag.enable();
        assertTrue(flag.isEnabled());
    }

    @Test
    public void zeroCodeCallbackCompletes() {
        int[] completed = {0};
        // One execute must lead to exactly one completion through the adapter.
        new ZeroCodeCallback(new StatusCallbackAdapter(() -> completed[0]++)).execute();
        assertEquals(1, completed[0]);
    }
}
