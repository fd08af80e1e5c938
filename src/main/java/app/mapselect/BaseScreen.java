package app.mapselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import app.layout.Colors;
import app.layout.Dimensions;
import app.mission.HudPanel;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The base class for all the game screens inits common parts of a screen
 */
public abstract class BaseScreen implements Screen {

    /**
     * These are default camera positions. A subclass may overwrite them in load(), which runs
     * before show() applies them.
     */
    protected float cameraX = Dimensions.halfWidth;
    protected float cameraY = Dimensions.halfHeight;

    protected final GameScreen game;

    protected final HudPanel hudPanel;

    public BaseScreen(GameScreen game) {

        this.game = game;

        //setup ui
        hudPanel = new HudPanel(GameScreen.uiCamera);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resize(int width, int height) {
        game.fitViewport.update(width, height, false);
    }

    @Override
    public void show() {
        // load() must come first, because it sets cameraX and cameraY and creates what later
        // frames use.
        load();

        //move camera
        GameScreen.uiCamera.reset(cameraX, cameraY);

        //show the hud panel
        hudPanel.openPanel();
        hudPanel.exit();
    }

    @Override
    public void render(float deltaTime) {
        //update menu
        updateMenu(game.frameInterval);

        //update camera
        updateCamera(game.frameInterval);

        //update screen
        updateGame(game.frameInterval);

        //prepare to draw the overlay
        game.spriteBatch.setProjectionMatrix(game.gameCamera.combined);
        // The clear colour has zero alpha, so the overlay buffer starts each frame fully
        // transparent.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        //make the overlay buffer the current render target
        game.overlayBuffer.begin();

        //clear the frame buffer
        game.spriteBatch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //set shader for mask
        game.spriteBatch.setShader(GameScreen.tintShader);

        //draw stuff for overlay
        drawOverlay(game.spriteBatch);

        //set the shader for the normal screen
        game.spriteBatch.setShader(GameScreen.defaultShader);

        //flush before switching render target
        game.spriteBatch.end();

        //remove the render target
        game.overlayBuffer.end();

        //restore camera
        game.spriteBatch.setProjectionMatrix(GameScreen.uiCamera.combined);

        //set color to main background
        Gdx.gl.glClearColor(Colors.darkNavy.r, Colors.darkNavy.g, Colors.darkNavy.b, Colors.darkNavy.a);

        //make the scene buffer the current render target
        game.sceneBuffer.begin();

        //clear the frame buffer
        game.spriteBatch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //draw stuff for the scene
        drawScene(game.spriteBatch);

        //flush before switching render target
        game.spriteBatch.end();

        //remove the render target
        game.sceneBuffer.end();

        //reset camera
        game.spriteBatch.setProjectionMatrix(GameScreen.uiCamera.combined);

        //set color to main background
        Gdx.gl.glClearColor(Colors.darkNavy.r, Colors.darkNavy.g, Colors.darkNavy.b, Colors.darkNavy.a);

        //draw the frame buffer
        game.spriteBatch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The scene buffer is drawn as one texture. The last two arguments are one eighth of
        // getWidth() and getHeight(), the second negated. For example, 640 and 480 give 80 and -60.
        game.spriteBatch.draw(game.sceneBuffer.getColorBufferTexture(), GameScreen.uiCamera.position.x - GameScreen.uiCamera.viewportWidth / 2.0f, GameScreen.uiCamera.viewportHeight / 2.0f + GameScreen.uiCamera.position.y, game.sceneBuffer.getColorBufferTexture().getWidth() / 8.0f, -game.sceneBuffer.getColorBufferTexture().getHeight() / 8.0f);
        game.spriteBatch.end();

        //check for level finished
        onFinished();
    }

    @Override
    public void hide() {
    }

    public void dispose() {
    }

    /**
     * Draw the main scene
     *
     * @param batch the sprite batch to draw with
     */
    abstract void drawScene(Batch batch);

    /**
     * Draw the main overlay
     *
     * @param batch the sprite batch to draw with
     */
    abstract void drawOverlay(Batch batch);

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
