package app.mapselect;

import app.assets.SpriteAtlases;
import i0.o_2;
import app.layout.Colors;
import platform.GameScreen;
import r0.i_2;
import r0.l_2;

public class LoadingScreen implements o_2 {

    private i_2 sprite;
    private float progress;
    private float progressStep;
    private final GameScreen game;

    public LoadingScreen(GameScreen game) {
        this.game = game;
    }

    public void stopAnimation() {
        sprite.j().a();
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
        sprite = new i_2((l_2) SpriteAtlases.logoAtlas.A().get(0));
        sprite.A(GameScreen.camera.a.b, GameScreen.camera.a.c);
        sprite.y(0.0f);
        // A positive step fades in. It flips to -1 once the fade passes 1.
        progressStep = 1.0f;
    }

    @Override
    public void h(float dt) {
        //fade the sprite in, then out, then move on
        progress = progress + progressStep * 0.045f;
        if (progress > 1.0f) {
            progress = 1.0f;
            progressStep = -1.0f;
        } else if (progress <= 0.0f) {
            progress = 0.0f;
            // This frame is still drawn after the switch is requested.
            game.showGameScreen();
        }

        sprite.y(progress);

        game.spriteBatch.I(GameScreen.camera.f);
        i0.i_2.g.e(Colors.darkNavy.a, Colors.darkNavy.b, Colors.darkNavy.c, 1.0f);
        i0.i_2.g.j0(16384);

        game.spriteBatch.m();
        sprite.o(game.spriteBatch);
        game.spriteBatch.D();
    }

    @Override
    public void n() {
    }
}
