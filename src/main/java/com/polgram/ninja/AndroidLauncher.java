package com.polgram.ninja;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.platform.GameScreen;
import app.platform.InterstitialAds;
import app.platform.SettingsStore;
import app.platform.StoreLinker;

import services.PlatformHandler;

/**
 * Android start. The settings are built first: their constructor loads sound, music and progress
 * before the game reads them.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsStore settings = new SettingsStore(this);
        InterstitialAds ads = new InterstitialAds(this);
        StoreLinker store = new StoreLinker(this);
        GameScreen game = new GameScreen(settings, ads, store, this);
        initialize(game, new AndroidApplicationConfiguration());
    }
}
