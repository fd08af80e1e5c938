package app.assets;

import app.platform.GameScreen;

import j1.a_2;

/**
 * All state is static, so every caller shares one sound list, one music list and one current-track
 * index. Both lists are empty until loadAudio runs.
 */
public class AudioManager {

    private static final a_2<m0.b_2> sounds = new a_2<>();
    private static final a_2<m0.a_2> music = new a_2<>();
    private static int musicIndex;

    /**
     * Callers pick entries by position, and positions follow the order of the calls below. Sounds
     * run from 0 (clickyes.ogg) to 30 (land.ogg), and music from 0 (songmenu.ogg) to 3
     * (song3.ogg). Inserting or reordering a line shifts every later index.
     */
    public static void loadAudio(GameApp app) {
        // Clearing first stops a second call from appending duplicates after the first 31 sounds
        // and 4 tracks.
        sounds.clear();
        sounds.g(app.m().D("sounds/clickyes.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/clickno.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/door.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/explosionpc.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/granadethrow.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/granadeexplosion.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/hitbullet.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/kill.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/playerdeath.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/rocketrush.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/rocketlaunch.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/run1.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/run2.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/shot1.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/shot2.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/shot3.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/shot4.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/sword.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/trigger.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/move.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/fly.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/escape.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/disk.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/dialog.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/rotate.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/tran1.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/tran2.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/intruder.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/escort.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/showdialog.ogg", m0.b_2.class));
        sounds.g(app.m().D("sounds/land.ogg", m0.b_2.class));

        music.clear();
        music.g(app.m().D("music/songmenu.ogg", m0.a_2.class));
        music.g(app.m().D("music/song1.ogg", m0.a_2.class));
        music.g(app.m().D("music/song2.ogg", m0.a_2.class));
        music.g(app.m().D("music/song3.ogg", m0.a_2.class));

        // Position 0 is songmenu.ogg, so after a load the menu track counts as current.
        musicIndex = 0;
    }

    public static void applyMusicVolume() {
        float volume = GameScreen.musicOn ? 1f : 0f;
        for (m0.a_2 music : music) {
            music.x(volume);
        }
    }

    /**
     * index must be a position from loadAudio, 0 to 30.
     */
    public static void playSound(int index) {
        if (!GameScreen.soundOn) {
            return;
        }
        sounds.get(index).d();
        sounds.get(index).n(0.6f);
    }

    /**
     * Worked values: -1 → 0 (songmenu.ogg), 0 → 1, 2 → 3, and 4 → 4 % 3 + 1 = 2 (song2.ogg). Any
     * index of 0 or more lands on position 1, 2 or 3.
     */
    public static void playMusic(int index) {
        // negative index selects the menu song; others cycle through the three level songs
        if (index < 0) index = 0;
        else index = index % 3 + 1;
        // d() runs on the track at the old musicIndex before musicIndex is reassigned. Moving the
        // assignment earlier would call d() on the new track instead.
        if (index != musicIndex) {
            music.get(musicIndex).d();
            music.get(index).x(GameScreen.musicOn ? 1f : 0f);
            music.get(index).i(true);
            music.get(index).s();
            musicIndex = index;
        } else if (!music.get(musicIndex).q()) {
            music.get(musicIndex).x(GameScreen.musicOn ? 1f : 0f);
            music.get(musicIndex).i(true);
            music.get(musicIndex).s();
        }
    }

    /**
     * Repeats the setup for whatever musicIndex holds, without the q() check that playMusic makes.
     */
    public static void playCurrentMusic() {
        music.get(musicIndex).x(GameScreen.musicOn ? 1f : 0f);
        music.get(musicIndex).i(true);
        music.get(musicIndex).s();
    }

    public static void stopAll() {
        for (m0.b_2 sound : sounds) {
            sound.d();
        }
        for (m0.a_2 music : music) {
            music.d();
        }
    }

    public static void stopMusic() {
        for (m0.a_2 music : music) {
            music.d();
        }
    }

    /**
     * The paths and types here mirror loadAudio one for one, so a file added there needs a
     * matching line here.
     */
    public static void unloadAudio(GameApp app) {
        app.m().R("sounds/clickyes.ogg", m0.b_2.class);
        app.m().R("sounds/clickno.ogg", m0.b_2.class);
        app.m().R("sounds/door.ogg", m0.b_2.class);
        app.m().R("sounds/explosionpc.ogg", m0.b_2.class);
        app.m().R("sounds/granadethrow.ogg", m0.b_2.class);
        app.m().R("sounds/granadeexplosion.ogg", m0.b_2.class);
        app.m().R("sounds/hitbullet.ogg", m0.b_2.class);
        app.m().R("sounds/kill.ogg", m0.b_2.class);
        app.m().R("sounds/playerdeath.ogg", m0.b_2.class);
        app.m().R("sounds/rocketrush.ogg", m0.b_2.class);
        app.m().R("sounds/rocketlaunch.ogg", m0.b_2.class);
        app.m().R("sounds/run1.ogg", m0.b_2.class);
        app.m().R("sounds/run2.ogg", m0.b_2.class);
        app.m().R("sounds/shot1.ogg", m0.b_2.class);
        app.m().R("sounds/shot2.ogg", m0.b_2.class);
        app.m().R("sounds/shot3.ogg", m0.b_2.class);
        app.m().R("sounds/shot4.ogg", m0.b_2.class);
        app.m().R("sounds/sword.ogg", m0.b_2.class);
        app.m().R("sounds/trigger.ogg", m0.b_2.class);
        app.m().R("sounds/move.ogg", m0.b_2.class);
        app.m().R("sounds/fly.ogg", m0.b_2.class);
        app.m().R("sounds/escape.ogg", m0.b_2.class);
        app.m().R("sounds/disk.ogg", m0.b_2.class);
        app.m().R("sounds/dialog.ogg", m0.b_2.class);
        app.m().R("sounds/rotate.ogg", m0.b_2.class);
        app.m().R("sounds/tran1.ogg", m0.b_2.class);
        app.m().R("sounds/tran2.ogg", m0.b_2.class);
        app.m().R("sounds/intruder.ogg", m0.b_2.class);
        app.m().R("sounds/escort.ogg", m0.b_2.class);
        app.m().R("sounds/showdialog.ogg", m0.b_2.class);
        app.m().R("sounds/land.ogg", m0.b_2.class);

        app.m().R("music/songmenu.ogg", m0.a_2.class);
        app.m().R("music/song1.ogg", m0.a_2.class);
        app.m().R("music/song2.ogg", m0.a_2.class);
        app.m().R("music/song3.ogg", m0.a_2.class);
    }

}
