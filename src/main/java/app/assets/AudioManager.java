/*
 * Holds every game sound and music track in two static lists filled from a libGDX AssetManager in
 * two steps: queueAudio requests the files, and once the manager has finished loading, loadAudio
 * pulls them out in a fixed order. Callers then refer to audio only by list position. playSound
 * takes a position in the sound list, while playMusic maps a level number onto one of four tracks
 * and remembers it in musicIndex. The GameScreen soundOn and musicOn flags are read at play time,
 * and music is muted through volume rather than by stopping tracks.
 */
package app.assets;

import app.platform.GameScreen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class AudioManager {

    /**
     * A position in this list is the index playSound expects, so the 31 add calls in loadAudio fix
     * indices 0 to 30; inserting a path anywhere but the end shifts every later index.
     */
    private static final Array<Sound> sounds = new Array<>();
    /**
     * Index 0 holds the menu song and indices 1 to 3 the songs that playMusic cycles through.
     */
    private static final Array<Music> music = new Array<>();
    /**
     * Track last started by playMusic, or 0 after loadAudio; playMusic compares the mapped index
     * against it and stops the track it names.
     */
    private static int musicIndex;

    /**
     * AssetManager.get only returns assets that are already loaded, so queueAudio must have run
     * and loading must have finished. Clearing first means a second call rebuilds both lists with
     * the same indices instead of appending duplicates. Resetting musicIndex to 0 starts nothing;
     * it makes a later playMusic with a negative index treat the menu song as current and start it
     * only if it is not playing.
     */
    public static void loadAudio(GameApp app) {
        sounds.clear();
        sounds.add(app.getAssetManager().get("sounds/clickyes.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/clickno.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/door.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/explosionpc.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/granadethrow.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/granadeexplosion.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/hitbullet.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/kill.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/playerdeath.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/rocketrush.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/rocketlaunch.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/run1.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/run2.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/shot1.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/shot2.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/shot3.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/shot4.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/sword.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/trigger.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/move.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/fly.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/escape.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/disk.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/dialog.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/rotate.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/tran1.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/tran2.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/intruder.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/escort.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/showdialog.ogg", Sound.class));
        sounds.add(app.getAssetManager().get("sounds/land.ogg", Sound.class));

        music.clear();
        music.add(app.getAssetManager().get("music/songmenu.ogg", Music.class));
        music.add(app.getAssetManager().get("music/song1.ogg", Music.class));
        music.add(app.getAssetManager().get("music/song2.ogg", Music.class));
        music.add(app.getAssetManager().get("music/song3.ogg", Music.class));

        musicIndex = 0;
    }

    /**
     * Applies musicOn to every track at once, so toggling the flag mutes or restores music without
     * stopping any track.
     */
    public static void applyMusicVolume() {
        float volume = GameScreen.musicOn ? 1f : 0f;
        for (Music music : music) {
            music.setVolume(volume);
        }
    }

    /**
     * Valid indices are 0 to 30 after loadAudio; any other value makes Array.get throw. When
     * soundOn is false the call returns before the list is touched.
     */
    public static void playSound(int index) {
        if (!GameScreen.soundOn) {
            return;
        }
        // Stopping first ends any still-playing instance of the same sound, so rapid repeats
        // restart it instead of stacking; each play uses a fixed volume of 0.6.
        sounds.get(index).stop();
        sounds.get(index).play(0.6f);
    }

    /**
     * Examples: 0 maps to track 1, 2 to track 3, 3 back to track 1, 5 to track 3 (5 % 3 + 1), and
     * -1 to the menu track 0. A call that maps to the current track leaves it alone if it is
     * playing and restarts it only if it was stopped.
     */
    public static void playMusic(int index) {
        // negative index selects the menu song; others cycle through the three level songs
        if (index < 0) index = 0;
        else index = index % 3 + 1;
        // stop() runs on the track at the old musicIndex before musicIndex is reassigned. Moving the
        // assignment earlier would call stop() on the new track instead.
        if (index != musicIndex) {
            music.get(musicIndex).stop();
            music.get(index).setVolume(GameScreen.musicOn ? 1f : 0f);
            music.get(index).setLooping(true);
            music.get(index).play();
            musicIndex = index;
        } else if (!music.get(musicIndex).isPlaying()) {
            music.get(musicIndex).setVolume(GameScreen.musicOn ? 1f : 0f);
            music.get(musicIndex).setLooping(true);
            music.get(musicIndex).play();
        }
    }

    /**
     * Repeats the setup for whatever musicIndex holds, without the isPlaying() check that playMusic makes.
     */
    public static void playCurrentMusic() {
        music.get(musicIndex).setVolume(GameScreen.musicOn ? 1f : 0f);
        music.get(musicIndex).setLooping(true);
        music.get(musicIndex).play();
    }

    /**
     * musicIndex is left unchanged, so a later playMusic that maps to the same track takes the
     * isPlaying branch and starts it again.
     */
    public static void stopAll() {
        for (Sound sound : sounds) {
            sound.stop();
        }
        for (Music music : music) {
            music.stop();
        }
    }

    /**
     * Only the music tracks stop; sounds started by playSound keep playing.
     */
    public static void stopMusic() {
        for (Music music : music) {
            music.stop();
        }
    }

    /**
     * Only queues the loads, and loadAudio must wait until the manager has finished them. Each
     * path here has to match its string in loadAudio exactly; the order here sets no index.
     */
    public static void queueAudio(GameApp app) {
        app.getAssetManager().load("sounds/clickyes.ogg", Sound.class);
        app.getAssetManager().load("sounds/clickno.ogg", Sound.class);
        app.getAssetManager().load("sounds/door.ogg", Sound.class);
        app.getAssetManager().load("sounds/explosionpc.ogg", Sound.class);
        app.getAssetManager().load("sounds/granadethrow.ogg", Sound.class);
        app.getAssetManager().load("sounds/granadeexplosion.ogg", Sound.class);
        app.getAssetManager().load("sounds/hitbullet.ogg", Sound.class);
        app.getAssetManager().load("sounds/kill.ogg", Sound.class);
        app.getAssetManager().load("sounds/playerdeath.ogg", Sound.class);
        app.getAssetManager().load("sounds/rocketrush.ogg", Sound.class);
        app.getAssetManager().load("sounds/rocketlaunch.ogg", Sound.class);
        app.getAssetManager().load("sounds/run1.ogg", Sound.class);
        app.getAssetManager().load("sounds/run2.ogg", Sound.class);
        app.getAssetManager().load("sounds/shot1.ogg", Sound.class);
        app.getAssetManager().load("sounds/shot2.ogg", Sound.class);
        app.getAssetManager().load("sounds/shot3.ogg", Sound.class);
        app.getAssetManager().load("sounds/shot4.ogg", Sound.class);
        app.getAssetManager().load("sounds/sword.ogg", Sound.class);
        app.getAssetManager().load("sounds/trigger.ogg", Sound.class);
        app.getAssetManager().load("sounds/move.ogg", Sound.class);
        app.getAssetManager().load("sounds/fly.ogg", Sound.class);
        app.getAssetManager().load("sounds/escape.ogg", Sound.class);
        app.getAssetManager().load("sounds/disk.ogg", Sound.class);
        app.getAssetManager().load("sounds/dialog.ogg", Sound.class);
        app.getAssetManager().load("sounds/rotate.ogg", Sound.class);
        app.getAssetManager().load("sounds/tran1.ogg", Sound.class);
        app.getAssetManager().load("sounds/tran2.ogg", Sound.class);
        app.getAssetManager().load("sounds/intruder.ogg", Sound.class);
        app.getAssetManager().load("sounds/escort.ogg", Sound.class);
        app.getAssetManager().load("sounds/showdialog.ogg", Sound.class);
        app.getAssetManager().load("sounds/land.ogg", Sound.class);

        app.getAssetManager().load("music/songmenu.ogg", Music.class);
        app.getAssetManager().load("music/song1.ogg", Music.class);
        app.getAssetManager().load("music/song2.ogg", Music.class);
        app.getAssetManager().load("music/song3.ogg", Music.class);
    }

}
