package com.polgram.ninja;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.platform.GameScreen;

import services.PlatformActions;
import services.PlatformHandler;

/**
 * Desktop start in a portrait window. Nothing is persisted and no ad or store exists: each service
 * prints what was asked.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // On Android SettingsStore's constructor loads these; here every start is a first run.
        GameScreen.soundOn = true;
        GameScreen.musicOn = true;
        PlatformActions actions = new PlatformActions() {
            @Override
            public void rateApp() {
                System.out.println("rate");
            }

            @Override
            public void shareOnTwitter() {
                System.out.println("share");
            }

            @Override
            public void hideBanner() {
                System.out.println("hide banner");
            }

            @Override
            public void showBanner() {
                System.out.println("show banner");
            }
        };
        GameScreen game = new GameScreen(() -> System.out.println("save"),
                () -> System.out.println("interstitial"), actions, new PlatformHandler() {
                });
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ninja");
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(game, config);
    }
}
