/*
 * Collects three boolean options for ConfigOptions, all starting false; the static getters let the
 * ConfigOptions constructor read the private fields when build passes the builder in.
 */
package app.activity;

public final class ConfigBuilder {
    private boolean firstOption = false;

    private boolean secondOption = false;

    private boolean thirdOption = false;

    ConfigBuilder(BuilderAccess access) {}

    // The argument is ignored; each setter always enables its option.
    public final ConfigBuilder withThirdOption(boolean value) {
        this.thirdOption = true;
        return this;
    }

    public final ConfigBuilder withFirstOption(boolean value) {
        this.firstOption = true;
        return this;
    }

    public final ConfigBuilder withSecondOption(boolean value) {
        this.secondOption = true;
        return this;
    }

    /**
     * Each call yields a new ConfigOptions snapshot; setter calls made afterwards don't change
     * options already built.
     */
    public final ConfigOptions build() {
        return new ConfigOptions(this);
    }

    static boolean getThirdOption(ConfigBuilder builder) {
        return builder.thirdOption;
    }

    static boolean getFirstOption(ConfigBuilder builder) {
        return builder.firstOption;
    }

    static boolean getSecondOption(ConfigBuilder builder) {
        return builder.secondOption;
    }
}
