package services;

/**
 * Marks the platform start that owns the game. No member is called.
 */
public interface PlatformHandler {
}
