/*
 * Root libGDX game object. create() sizes a virtual world from the window, builds the sprite
 * batch, two cameras, a fit viewport and two off-screen frame buffers, shows the title screen, and
 * then compiles two fragment shaders. Screens and services reach shared state through public and
 * static members: the sound and music flags, the cameras and shaders, and static helpers that
 * forward to the ad, platform and settings services given to the constructor. render() runs the
 * current screen and re-estimates the frame interval every two seconds. Settings are written out
 * on pause and on dispose.
 */
package app.platform;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.assets.AudioManager;
import app.assets.GameApp;
import app.assets.SpriteAtlases;
import app.layout.Dimensions;
import app.mapselect.LoadingScreen;
import app.mapselect.MapSelectScreen;
import app.mapselect.PrisonLevelScreen;
import app.mapselect.TitleScreen;
import app.mission.HudPanel;
import game.physics.WobbleMover;

import services.AdController;
import services.PlatformActions;
import services.PlatformHandler;
import services.SettingsStorage;

public class GameScreen extends Game {


    /**
     * Created in create() after the title screen is set, and disposed in dispose(); null until
     * create() reaches them.
     */
    public static ShaderProgram tintShader;
    public static ShaderProgram paletteShader;

    public static ShaderProgram defaultShader;


    public SpriteBatch spriteBatch;

    private float accumulatedTime;
    private int frameCount;
    /**
     * Estimated seconds per frame: 0.016 at start, then recomputed in render() from each
     * two-second window and capped at 0.02.
     */
    public float frameInterval;

    public OrthographicCamera gameCamera;


    public Viewport fitViewport;
    /**
     * Off-screen colour targets at 8 pixels per world unit. Each stays null if its creation
     * throws, which the null checks in dispose() allow for.
     */
    public FrameBuffer sceneBuffer;
    public FrameBuffer overlayBuffer;


    public GameApp gameApp;


    public static WobbleMover uiCamera;


    /**
     * Read from preferences when SettingsStore is constructed and written back by its save().
     */
    public static boolean soundOn;

    public static boolean musicOn;

    public SpriteAtlases spriteAtlases;


    public LoadingScreen loadingScreen;
    public TitleScreen titleScreen;

    public app.mapselect.BaseScreen prisonLevelScreen;
    public MapSelectScreen mapSelectScreen;


    public static SettingsStorage settingsStore;
    private static AdController adController;
    private static PlatformActions platformActions;
    public static PlatformHandler platformHandler;

    public static boolean isReady;




    /**
     * The services are stored in static fields. The static helpers below therefore act on
     * whichever instance was built last, and they throw NullPointerException if called before any
     * instance exists.
     */
    public GameScreen(SettingsStorage settingsStore,
                      AdController adController,
                      PlatformActions platformActions,
                      PlatformHandler platformHandler){
        this.settingsStore = settingsStore;
        this.adController = adController;
        this.platformActions = platformActions;
        this.platformHandler = platformHandler;
    }


    /**
     * Toggling changes only the flag in memory. It is persisted when saveSettings runs, which
     * dispose and pause() both do.
     */
    public static void toggleMusic() {


        musicOn = ! musicOn;
        // Only music is re-applied straight away; toggleSound just flips its flag.
        AudioManager.applyMusicVolume();
    }


    public static void toggleSound() {
        soundOn = ! soundOn;
    }


    public static void hideBanner() {
        platformActions.hideBanner();
    }

    public static void showBanner() {
        platformActions.showBanner();
    }

    public static void rateApp() {
        platformActions.rateApp();
    }

    public static void shareOnTwitter() {
        platformActions.shareOnTwitter();
    }


    public static void saveSettings() {
       settingsStore.save();
    }

    /**
     * The hud is locked whether or not an ad shows. InterstitialAds, for one, posts the show to
     * the UI thread and starts a load instead when no ad is ready.
     */
    public static void showAd(HudPanel hud) {
        adController.showInterstitial();
        hud.lock();
    }



    @Override
    public void dispose() {
        // Saving comes before any release, so an exception from a later dispose call cannot skip
        // it.
        saveSettings();

        if(spriteBatch != null)
            spriteBatch.dispose();

        if(gameApp != null)
            gameApp.dispose();

        if (loadingScreen != null)
            loadingScreen.dispose();

        if (titleScreen != null)
            titleScreen.dispose();

        if (prisonLevelScreen != null)
            prisonLevelScreen.dispose();

        if (sceneBuffer != null)
            sceneBuffer.dispose();

        if (overlayBuffer != null)
            overlayBuffer.dispose();

        if (tintShader != null)
            tintShader.dispose();

        if (paletteShader != null)
            paletteShader.dispose();

        AudioManager.stopAll();

    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        // Saving here too keeps the flags and progress if the process is killed while paused, in
        // which case dispose() may never run.
        saveSettings();
    }

    @Override
    public void create() {
        Gdx.graphics.setForegroundFPS(60);



        accumulatedTime = 0;
        frameCount = 0;
        frameInterval = 0.016f;

        isReady = false;

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        // The ratio is the long side over the short side, so it is at least 1 for any non-zero
        // window in either orientation.
        float aspectRatio = height > width ? height / width: width / height;
        if (aspectRatio > 0.5625f) {
            // World height is fixed at 144 units and width follows the window shape. A 1920x1080
            // window gives 1920 / 1080 * 144 = 256 by 144.
            Dimensions.worldWidth = width / height * 144f;
            Dimensions.worldHeight = 144f;

            // Narrow windows switch to a fixed width of 81. A 1080x2400 window first gives 64.8
            // wide, so it becomes 81 wide and 2400 / 1080 * 81 = 180 high. A 1080x1920 window
            // gives exactly 81 and keeps a height of 144.
            if (Dimensions.worldWidth < 81f) {
                Dimensions.worldWidth = 81f;
                Dimensions.worldHeight =
                        height / width * 81f;
            }
        } else {
            Dimensions.worldWidth = 81f;
            Dimensions.worldHeight =
                    height / width * 81f;
        }


        Dimensions.halfWidth = Dimensions.worldWidth / 2;
        Dimensions.halfHeight = Dimensions.worldHeight / 2;

        // 1x1 pixel texture
        final Pixmap.Format format = Pixmap.Format.RGBA8888;
        final Pixmap pixmap = new Pixmap(1, 1, format);
        pixmap.setColor(Color.WHITE);
        pixmap.drawPixel(0, 0);
        final Texture texture = new Texture(pixmap);
        pixmap.dispose();
        new TextureRegion(texture, 0, 0, 1, 1);
        texture.dispose();


        spriteBatch = new SpriteBatch();

        gameCamera = new OrthographicCamera();
        gameCamera.setToOrtho(false, Dimensions.worldWidth, Dimensions.worldHeight);
        // The centre is offset by 4 units on both axes, so this camera shows from (4, 4) to
        // (worldWidth + 4, worldHeight + 4) rather than from the origin.
        gameCamera.position.set(Dimensions.halfWidth + 4f, Dimensions.halfHeight + 4f, 0f);
        gameCamera.update();


        uiCamera = new WobbleMover(gameCamera);
        uiCamera.setToOrtho(false, Dimensions.worldWidth, Dimensions.worldHeight);
        uiCamera.position.set(Dimensions.halfWidth, Dimensions.halfHeight, 0f);

        uiCamera.update();


        // Fits the world into the window while keeping its aspect ratio, adding bars when the
        // shapes differ. It is bound to uiCamera, not gameCamera.
        fitViewport = new FitViewport(Dimensions.worldWidth, Dimensions.worldHeight, uiCamera);




        try {
            final Texture.TextureFilter nearest;
            nearest = Texture.TextureFilter.Nearest;
            final Texture.TextureWrap clampToEdge = Texture.TextureWrap.ClampToEdge;

            // Sized at 8 pixels per world unit, truncated to int: a 256 x 144 world gives a 2048 x
            // 1152 buffer. Nearest filtering keeps scaled pixels sharp.
            sceneBuffer = new FrameBuffer(format, (int) (8f * Dimensions.worldWidth),
                    (int) (8f * Dimensions.worldHeight), false);
            sceneBuffer. getColorBufferTexture().setFilter(nearest, nearest);
            sceneBuffer.getColorBufferTexture().setWrap(clampToEdge, clampToEdge);

        } catch (Exception ex) {
            System.out.println("frame buffer could not be created");
        }

        try {
            final Texture.TextureFilter nearest;
            nearest = Texture.TextureFilter.Nearest;
            final Texture.TextureWrap clampToEdge = Texture.TextureWrap.ClampToEdge;

            overlayBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (8f * Dimensions.worldWidth),
                    (int) (8f * Dimensions.worldHeight), false);
            overlayBuffer. getColorBufferTexture().setFilter(nearest, nearest);
            overlayBuffer.getColorBufferTexture().setWrap(clampToEdge, clampToEdge);

        } catch (Exception ex) {
            System.out.println("frame buffer could not be created");
        }



        // setScreen calls show() and resize() on the title screen immediately, before the shaders
        // below exist. Nothing it does there can rely on tintShader, paletteShader or
        // defaultShader.
        setScreen(titleScreen = new TitleScreen( this));

        // With pedantic off, setting a uniform that a compiled shader lacks is ignored instead of
        // throwing.
        ShaderProgram.pedantic = false;


        // Draws every texel with alpha above zero as one fixed dark colour at half opacity,
        // ignoring both the texel's colour and the batch tint. Fully transparent texels pass
        // through.
        tintShader = new ShaderProgram(
                "#ifdef GL_ES\n" +
                        "    precision mediump float;\n" +
                        "#endif\n" +

                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_color;\n" +
                        "attribute vec2 a_texCoord0;\n" +

                        "uniform mat4 u_projTrans;\n" +

                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +

                        "void main() {\n" +
                        "    v_color = a_color;\n" +
                        "    v_texCoords = a_texCoord0;\n" +
                        "    gl_Position = u_projTrans * a_position;\n" +
                        "}",

                "#ifdef GL_ES\n" +
                        "    precision mediump float;\n" +
                        "#endif\n" +

                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform mat4 u_projTrans;\n" +

                        "void main() {\n" +
                        "    vec4 color = texture2D(u_texture, v_texCoords).rgba;\n" +
                        "    if(color.a > 0.0)\n" +
                        "    {\n" +
                        "        color = vec4(0.094, 0.11, 0.118, 0.5);        \n" +
                        "    }\n" +
                        "    gl_FragColor = vec4(color);\n" +
                        "}");



        // Swaps two palette entries. An opaque texel whose red channel is exactly 42/255 or
        // 100/255 is replaced by a fixed colour, whatever its green and blue. Every other texel is
        // drawn unchanged, and the batch tint is ignored.
        paletteShader = new ShaderProgram(
                "#ifdef GL_ES\n" +
                        "    precision mediump float;\n" +
                        "#endif\n" +

                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_color;\n" +
                        "attribute vec2 a_texCoord0;\n" +

                        "uniform mat4 u_projTrans;\n" +

                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +

                        "void main() {\n" +
                        "    v_color = a_color;\n" +
                        "    v_texCoords = a_texCoord0;\n" +
                        "    gl_Position = u_projTrans * a_position;\n" +
                        "}",

                "#ifdef GL_ES\n" +
                        "    precision mediump float;\n" +
                        "#endif\n" +

                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform mat4 u_projTrans;\n" +

                        "void main() {\n" +
                        "        vec4 color = texture2D(u_texture, v_texCoords).rgba;\n" +
                        "\n" +
                        "\tif(color.r == 42.0/255.0 && color.a == 1.0)\n" +
                        "\t{\n" +
                        "\t\tcolor = vec4(0.498, 0.259, 0.204, 1.0);\n" +
                        "\t}\n" +
                        "\telse if(color.r == 100.0/255.0 && color.a == 1.0)\n" +
                        "\t{\n" +
                        "\t\tcolor = vec4(0.678, 0.443, 0.357, 1.0);\n" +
                        "\t} \n" +
                        "\tgl_FragColor = vec4(color);\n" +
                        "}");



        // The batch's built-in shader, kept in a static field beside the two custom ones.
        defaultShader = spriteBatch.getShader();
    }

    @Override
    public void render() {
        super.render();
        // The window closes once the summed per-frame values of Gdx.graphics.getDeltaTime() reach 2.
        accumulatedTime += Gdx.graphics.getDeltaTime();
        frameCount++;
        if (accumulatedTime >= 2f) {
            // frameCount / 2 is integer division, giving whole frames per second. For example, 121
            // frames in the window give 60 and an interval of 1/60 ≈ 0.0167. Fewer than 2 frames
            // divide by zero and give Infinity, which the cap below turns into 0.02.
            frameInterval = 1f / (frameCount / 2);
            // Slow windows are capped: 75 frames give 37 per second, an interval of about 0.027,
            // which is stored as 0.02.
            if (frameInterval > 0.02f) {
                frameInterval = 0.02f;
            }
            frameCount = 0;
            accumulatedTime = 0;

        }
    }



    /**
     * Game.setScreen hides the current screen first. If mapSelectScreen is null, no screen is left
     * showing.
     */
    public void showMapSelectScreen() {
        setScreen(mapSelectScreen);
    }

    public void showPrisonLevelScreen() {
        setScreen(prisonLevelScreen);
    }

    /**
     * Progress.reset() does not save, so this saves, forgets the level last loaded and reloads
     * the menu.
     */
    public void resetProgress() {
        // prisonLevelScreen must hold a PrisonLevelScreen when this runs, or the cast below throws
        // ClassCastException.
        saveSettings();
        ((PrisonLevelScreen) prisonLevelScreen).resetSavedState();
        showMapSelectScreen();
    }



}
