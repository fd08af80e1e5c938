/*
 * Shows a logo sprite centred on the UI camera, fades it in and then back out, and asks the game
 * for the map select screen once the fade-out ends. show() must run before render(), because it
 * creates the sprite and sets the fade direction.
 */
package app.mapselect;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.Screen;
import app.layout.Colors;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class LoadingScreen implements Screen {

    private Sprite sprite;
    private float progress;
    private float progressStep;
    private final GameScreen game;

    public LoadingScreen(GameScreen game) {
        this.game = game;
    }

    public void stopAnimation() {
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
        sprite = new Sprite(SpriteAtlases.logoAtlas.getRegions().get(0));
        sprite.setCenter(GameScreen.uiCamera.position.x, GameScreen.uiCamera.position.y);
        sprite.setAlpha(0.0f);
        // progressStep is the fade direction: 1 fades in, and it flips to -1 once alpha passes 1.
        progressStep = 1.0f;
    }

    @Override
    public void render(float dt) {
        //fade the sprite in, then out, then move on
        progress = progress + progressStep * 0.045f;
        // The step is per frame and does not use dt. Progress passes 1.0 on the 23rd frame (23 ×
        // 0.045 = 1.035), is clamped and starts falling. It reaches 0 about 22 frames later, and
        // then the map select screen is requested.
        if (progress > 1.0f) {
            progress = 1.0f;
            progressStep = -1.0f;
        } else if (progress <= 0.0f) {
            progress = 0.0f;
            game.showMapSelectScreen();
        }

        sprite.setAlpha(progress);

        game.spriteBatch.setProjectionMatrix(GameScreen.uiCamera.combined);
        // The clear alpha is always 1, whatever the alpha of darkNavy.
        com.badlogic.gdx.Gdx.gl.glClearColor(Colors.darkNavy.r, Colors.darkNavy.g, Colors.darkNavy.b, 1.0f);
        com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);

        game.spriteBatch.begin();
        sprite.draw(game.spriteBatch);
        game.spriteBatch.end();
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
