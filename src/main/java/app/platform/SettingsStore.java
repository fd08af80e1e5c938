/*
 * Copies saved settings into the game's static state when constructed and writes them back on
 * save(), using one SharedPreferences editor for every write.
 */
package app.platform;

import android.content.Context;
import android.content.SharedPreferences;

import game.Progress;

import com.polgram.ninja.AndroidLauncher;

import services.SettingsStorage;

/**
 * Persists sound, music, the step and progress in the private preferences file "sv".
 */
public class SettingsStore implements SettingsStorage {

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public SettingsStore(AndroidLauncher activity) {
        this.prefs = activity.getSharedPreferences("sv", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        editor.apply();
        loadSettings();
    }

    private int readStep() {
        return prefs.getInt("cr", 0);
    }

    private String readProgress() {
        // With no saved entry, the default is the current Progress.formatAll() output, so
        // Progress.merge receives the in-memory progress.
        return prefs.getString("lv", Progress.formatAll());
    }

    private boolean readMusicEnabled() {
        // Music and sound both default to on when nothing is saved.
        return prefs.getBoolean("nmusc", true);
    }

    private boolean readSoundEnabled() {
        return prefs.getBoolean("nsond", true);
    }


    private void loadSettings() {
        GameScreen.soundOn =  readSoundEnabled();
        GameScreen.musicOn =  readMusicEnabled();
        Progress.step = readStep();
        Progress.merge(readProgress());
    }


    @Override
    public void save() {
        // Each apply queues a background write of the edits made so far; the last one covers all
        // four keys.
        editor.putBoolean("nsond", GameScreen.soundOn);
        editor.apply();
        editor.putBoolean("nmusc", GameScreen.musicOn);
        editor.apply();
        editor.putInt("cr", Progress.step);
        editor.apply();
        editor.putString("lv", Progress.formatAll());
        editor.apply();
    }
}
