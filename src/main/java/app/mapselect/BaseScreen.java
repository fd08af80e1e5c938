package app.mapselect;

import i0.i_2;
import i0.o_2;
import app.layout.Colors;
import app.layout.Dimensions;
import app.mission.HudPanel;
import platform.GameScreen;
import r0.j_2;

/**
 * The base class for all the game screens inits common parts of a screen
 */
public abstract class BaseScreen implements o_2 {

    /**
     * These are default camera positions. A subclass may overwrite them in load(), which runs
     * before e() applies them.
     */
    protected float cameraX = Dimensions.spacing;
    protected float cameraY = Dimensions.mediumSize;

    protected final GameScreen game;

    protected final HudPanel tutorial;

    public BaseScreen(GameScreen game) {

        this.game = game;

        //setup ui
        tutorial = new HudPanel(GameScreen.camera);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d(int width, int height) {
        game.fitViewport.g(width, height, false);
    }

    @Override
    public void e() {
        // load() must come first, because it sets cameraX and cameraY and creates what later
        // frames use.
        load();

        //move camera
        GameScreen.camera.g(cameraX, cameraY);

        //show the hud panel
        tutorial.openPanel();
        tutorial.exit();
    }

    @Override
    public void h(float deltaTime) {
        //update menu
        updateMenu(game.frameInterval);

        //update camera
        updateCamera(game.frameInterval);

        //update screen
        updateGame(game.frameInterval);

        //prepare to draw the overlay
        game.spriteBatch.I(game.overlayCamera.f);
        // The clear colour has zero alpha, so the overlay buffer starts each frame fully
        // transparent.
        i_2.g.e(0.0f, 0.0f, 0.0f, 0.0f);

        //make the overlay buffer the current render target
        game.overlayBuffer.A();

        //clear the frame buffer (16384 is the colour buffer bit)
        game.spriteBatch.m();
        i_2.g.j0(16384);

        //set shader for mask
        game.spriteBatch.J(GameScreen.tintShader);

        //draw stuff for overlay
        drawOverlay(game.spriteBatch);

        //set the shader for the normal screen
        game.spriteBatch.J(GameScreen.renderedTexture);

        //flush before switching render target
        game.spriteBatch.D();

        //remove the render target
        game.overlayBuffer.G();

        //restore camera
        game.spriteBatch.I(GameScreen.camera.f);

        //set color to main background
        i_2.g.e(Colors.darkNavy.a, Colors.darkNavy.b, Colors.darkNavy.c, Colors.darkNavy.d);

        //make the scene buffer the current render target
        game.sceneBuffer.A();

        //clear the frame buffer
        game.spriteBatch.m();
        i_2.g.j0(16384);

        //draw stuff for the scene
        drawScene(game.spriteBatch);

        //flush before switching render target
        game.spriteBatch.D();

        //remove the render target
        game.sceneBuffer.G();

        //reset camera
        game.spriteBatch.I(GameScreen.camera.f);

        //set color to main background
        i_2.g.e(Colors.darkNavy.a, Colors.darkNavy.b, Colors.darkNavy.c, Colors.darkNavy.d);

        //draw the frame buffer
        game.spriteBatch.m();
        i_2.g.j0(16384);
        // The scene buffer is drawn as one texture. The last two arguments are one eighth of R()
        // and O(), the second negated. For example, 640 and 480 give 80 and -60.
        game.spriteBatch.A(game.sceneBuffer.I(), GameScreen.camera.a.b - GameScreen.camera.j / 2.0f, GameScreen.camera.k / 2.0f + GameScreen.camera.a.c, game.sceneBuffer.I().R() / 8.0f, -game.sceneBuffer.I().O() / 8.0f);
        game.spriteBatch.D();

        //check for level finished
        onFinished();
    }

    @Override
    public void n() {
    }

    public void onEnter() {
    }

    /**
     * Draw the main scene
     *
     * @param batch the sprite batch to draw with
     */
    abstract void drawScene(j_2 batch);

    /**
     * Draw the main overlay
     *
     * @param batch the sprite batch to draw with
     */
    abstract void drawOverlay(j_2 batch);

    /**
     * Load any assets for the screen to work
     */
    abstract void load();

    /**
     * called every frame after drawing to check whether the screen is finished
     */
    abstract void onFinished();

    /**
     * update the menu scene
     */
    abstract void updateMenu(float dt);

    /**
     * update the actual level
     *
     * @param deltaTime A float
     */
    abstract void updateGame(float deltaTime);

    /**
     * update the camera object for this screen
     *
     * @param deltaTime A float
     */
    abstract void updateCamera(float deltaTime);
}
