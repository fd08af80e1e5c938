package services;

/**
 * Persists the settings and progress held in static fields.
 */
public interface SettingsStorage {
    void save();
}
