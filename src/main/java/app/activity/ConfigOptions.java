/*
 * Immutable set of three flags copied from a ConfigBuilder at construction. Equality and hashing
 * depend only on the flag values, so two instances with matching flags compare equal and hash
 * alike.
 */
package app.activity;

public final class ConfigOptions {
    public static final ConfigOptions DEFAULT;

    private final boolean firstOption;
    private final boolean secondOption;
    private final boolean thirdOption;

    ConfigOptions(ConfigBuilder builder) {
        this.firstOption = ConfigBuilder.getFirstOption(builder);
        this.secondOption = ConfigBuilder.getSecondOption(builder);
        this.thirdOption = ConfigBuilder.getThirdOption(builder);
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder(null);
    }

    public final boolean isThirdOption() {
        return this.thirdOption;
    }

    public final boolean isFirstOption() {
        return this.firstOption;
    }

    public final boolean isSecondOption() {
        return this.secondOption;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class type = o.getClass();
            // Requires exactly this class; instances of any other class never compare equal.
            if (ConfigOptions.class == type) {
                ConfigOptions other = (ConfigOptions) o;
                if (this.firstOption == other.firstOption
                    && this.secondOption == other.secondOption
                    && this.thirdOption == other.thirdOption) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the flags into a base-31 hash; e.g. first true, second false, third true gives
        // (1*31+0)*31+1 = 962.
        int result = this.firstOption ? 1 : 0;
        result = result * 31 + (this.secondOption ? 1 : 0);
        return result * 31 + (this.thirdOption ? 1 : 0);
    }

    static {
        // Built from an untouched builder, so all three options are false.
        DEFAULT = new ConfigOptions(new ConfigBuilder(null));
    }
}
