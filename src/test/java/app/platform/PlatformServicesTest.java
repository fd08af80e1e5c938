/*
 * Runs the Android services under Robolectric against a launcher activity that is built but never
 * created. SettingsStore moves sound, music and Progress between the "sv" preferences and static
 * fields. InterstitialAds is checked through the messages it logs under the "info" tag.
 * StoreLinker is checked through the intents the activity starts. setUp resets Progress before
 * each test; the static sound and music flags are not reset, so each test sets the ones it reads.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;
import com.badlogic.gdx.utils.Array;
import com.polgram.ninja.AndroidLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.assets.SpriteAtlases;
import app.mission.HudPanel;
import game.Progress;
import game.physics.WobbleMover;
import games.AuthenticationResult;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    private AndroidLauncher activity;

    @Before
    public void setUp() {
        // Only built, not created, so the activity's onCreate does not run.
        activity = Robolectric.buildActivity(AndroidLauncher.class).get();
        Progress.reset();
    }

    @Test
    public void firstRunLoadsDefaults() {
        GameScreen.soundOn = false;
        GameScreen.musicOn = false;
        // Constructing the store loads the preferences into the static fields; with nothing saved,
        // sound and music come on and the counters take their defaults.
        new SettingsStore(activity);
        assertTrue(GameScreen.soundOn && GameScreen.musicOn);
        assertEquals(0, Progress.step);
        assertEquals("0-1-31-61-91-121", Progress.formatAll());
    }

    @Test
    public void savedSettingsAreReadBack() {
        SettingsStore store = new SettingsStore(activity);
        GameScreen.soundOn = false;
        GameScreen.musicOn = true;
        Progress.step = 2;
        Progress.third = 45;
        // save writes sound, music, step and the formatted counters under the keys read back
        // below.
        store.save();
        SharedPreferences sv = activity.getSharedPreferences("sv", Context.MODE_PRIVATE);
        assertFalse(sv.getBoolean("nsond", true));
        assertTrue(sv.getBoolean("nmusc", false));
        assertEquals(2, sv.getInt("cr", 0));
        assertEquals("0-1-45-61-91-121", sv.getString("lv", ""));

        GameScreen.soundOn = true;
        Progress.reset();
        Progress.second = 20;
        // Reloading sets soundOn back to the saved false and restores the saved step.
        new SettingsStore(activity);
        assertFalse(GameScreen.soundOn);
        assertEquals(2, Progress.step);
        // merge keeps the higher in-memory counter and raises the lower ones
        assertEquals("0-20-45-61-91-121", Progress.formatAll());
    }

    @Test
    public void dismissedAdIsDroppedAndTheNextRequestLoadsAgain() {
        ShadowLog.clear();
        // Constructed only so that the static GameScreen.showAd has this InterstitialAds to call;
        // the other arguments are null.
        new GameScreen(null, new InterstitialAds(activity), null, null);
        HudPanel hud = hud();
        // The first request shows the loaded ad and opens the HUD panel.
        GameScreen.showAd(hud);
        assertTrue(hud.isOpen());
        // The dismissed ad was dropped, so the second request finds no ad ready and starts a new
        // load, as the final "onAdLoaded" shows.
        GameScreen.showAd(hud);
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("info"))
            seen.add(item.msg);
        assertEquals(Arrays.asList("onAdLoaded", "Ad showed fullscreen content.",
                "Ad dismissed fullscreen content.", "The interstitial ad wasn't ready yet.",
                "onAdLoaded"), seen);
    }

    @Test
    public void rateOpensTheStoreAppElseThePage() {
        StoreLinker linker = new StoreLinker(activity);
        // With nothing blocked, the first choice is the store app's own link.
        linker.rateApp();
        assertEquals("market://details?id=com.polgram.ninja", nextStarted().getDataString());
        String page = "https://play.google.com/store/apps/details?id=com.polgram.ninja";
        // From here the store-app link cannot start, so the linker falls back to the web page.
        onlyWebPageOpens(page);
        linker.rateApp();
        assertEquals(page, nextStarted().getDataString());
    }

    @Test
    public void shareOpensTheTwitterAppElseThePage() {
        StoreLinker linker = new StoreLinker(activity);
        // The first choice is a view intent aimed at the Twitter app's package.
        linker.shareOnTwitter();
        Intent app = nextStarted();
        assertEquals("twitter://user?screen_name=SampleStudio", app.getDataString());
        assertEquals("com.twitter.android", app.getPackage());
        onlyWebPageOpens("https://twitter.com/SampleStudio");
        linker.shareOnTwitter();
        assertEquals("https://twitter.com/SampleStudio", nextStarted().getDataString());
    }

    @Test
    public void adsRemovedFollowsTheSignInAnswer() throws Exception {
        // adsRemoved is private, so it is read by reflection from a freshly built linker each
        // time.
        Field adsRemoved = StoreLinker.class.getDeclaredField("adsRemoved");
        adsRemoved.setAccessible(true);
        assertFalse(adsRemoved.getBoolean(new StoreLinker(activity)));
        // The flag is read when the linker is constructed. It is static, so finally clears it even
        // when the assertion fails.
        AuthenticationResult.authenticated = true;
        try {
            assertTrue(adsRemoved.getBoolean(new StoreLinker(activity)));
        } finally {
            AuthenticationResult.authenticated = false;
        }
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From now on a start throws ActivityNotFoundException unless it is a view of this page. */
    private void onlyWebPageOpens(String page) {
        // Once checkActivities is on, a start with no resolving activity throws. Registering a
        // browser only for ACTION_VIEW of this page leaves every other intent unresolved.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }

    /** A HUD over blank 8x8 regions; its textures are made through a GL that does nothing. */
    private static HudPanel hud() {
        // Mock graphics plus a proxy GL20 that returns 0 from int methods and null from all
        // others, so Texture creation goes through without a GL context.
        Gdx.graphics = new MockGraphics();
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[] {GL20.class}, (gl, method, args) -> method.getReturnType() == int.class ? 0 : null);
        TextureAtlas atlas = new TextureAtlas();
        // Seven blank regions under one name. The same atlas is then given to every atlas slot the
        // HUD panel may read.
        for (int i = 0; i < 7; i++)
            atlas.addRegion("_5", new TextureRegion(new Texture(new GLOnlyTextureData(8, 8, 0, 0, 0, 0))));
        SpriteAtlases.initScreenAtlas = atlas;
        SpriteAtlases.promoAtlas = atlas;
        SpriteAtlases.lettersAtlas = atlas;
        SpriteAtlases.letterSidesAtlas = atlas;
        SpriteAtlases.buttonAtlases = Array.with(atlas, atlas, atlas, atlas);
        // The HUD panel is built around a WobbleMover over a fresh camera.
        return new HudPanel(new WobbleMover(new OrthographicCamera()));
    }
}
