package app.activity;

/**
 * Only marks the ConfigBuilder constructor as package access; callers pass null.
 */
final class BuilderAccess {
}
