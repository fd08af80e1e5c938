package app.mapselect;

import app.assets.AudioManager;
import app.assets.GameApp;
import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.platform.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;

/**
 * The first screen: queues every sound, track and atlas, and once all are loaded builds the
 * other screens and hands over to the loading screen. It must not touch the shaders, which
 * create() builds after this screen is set.
 */
public class TitleScreen implements Screen {

    private final GameScreen game;
    private final AssetManager manager;

    public TitleScreen(GameScreen game) {
        this.game = game;
        game.gameApp = new GameApp();
        manager = game.gameApp.getAssetManager();

        AudioManager.queueAudio(game.gameApp);
        // SpriteAtlases reads each atlas path through get(); this manager queues the same paths
        // on the real manager instead, so the list lives only in SpriteAtlases.
        new SpriteAtlases(new AssetManager() {
            @Override
            public synchronized <T> T get(String fileName, Class<T> type) {
                manager.load(fileName, type);
                return null;
            }
        });
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(Colors.darkNavy.r, Colors.darkNavy.g, Colors.darkNavy.b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!manager.update(16)) return;

        // The atlases must be read before any screen is built: BaseScreen's HudPanel uses them.
        AudioManager.loadAudio(game.gameApp);
        game.spriteAtlases = new SpriteAtlases(manager);
        game.loadingScreen = new LoadingScreen(game);
        game.mapSelectScreen = new MapSelectScreen(game);
        game.prisonLevelScreen = new PrisonLevelScreen(game);
        game.setScreen(game.loadingScreen);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
