package app.assets;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Owns the one AssetManager that queues and holds every sound, track and atlas.
 */
public class GameApp {

    private final AssetManager assetManager;

    public GameApp() {
        assetManager = new AssetManager();
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void dispose() {
        assetManager.dispose();
    }

}
