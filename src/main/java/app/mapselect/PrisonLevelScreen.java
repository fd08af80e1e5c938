package app.mapselect;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.math.Vector3;
import game.Level;
import game.Progress;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import app.layout.Colors;
import app.layout.Dimensions;
import app.mission.MissionController;
import app.mission.MovingSprite;
import app.mission.ResultOverlay;
import app.mission.TextBanner;
import app.mission.TextButton;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;

public class PrisonLevelScreen extends BaseScreen implements InputProcessor {
    private static float textOffset;
    /**
     * Static, so the value outlives this screen object; load() compares the current level id and
     * seed against these two fields, and resetSavedState() puts back these same starting values.
     */
    public static int lastLevelId = -92372;
    public static int lastLevelSeed = -93292392;
    private Level level;
    private MovingSprite soundButton;
    private MovingSprite musicButton;
    private MovingSprite backButton;
    private MovingSprite infoButton;
    private boolean backToMapSelect;
    private boolean endingShown;
    private boolean intruderSeen;
    private TextBanner dialogBox;
    private boolean prisonerLost;
    private TextButton footer;
    private MissionController missionInfo;
    private boolean introShown;
    private ResultOverlay confirmPanel;

    public PrisonLevelScreen(GameScreen game) {
        super(game);
    }

    /**
     * After this call the next load() compares against the starting values, so the ending dialog
     * plays unless the level matches them.
     */
    public void resetSavedState() {
        lastLevelId = -92372;
        lastLevelSeed = -93292392;
    }

    /**
     * Touch down. The checks run in this order: the hud panel, then the mission info, then the
     * end-level panel, then the buttons and the player. An earlier check that returns stops the
     * later ones.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        //pass the touch to the hud panel
        if (hudPanel.isDone()) {
            Vector3 newPos = new Vector3(screenX, screenY, 0.0f);
            GameScreen.uiCamera.unproject(newPos);
            hudPanel.onTouch(newPos);
        }

        //ignore touches while the hud panel is shown
        if (!hudPanel.isHidden())
            return false;

        //dismiss the mission info
        if (missionInfo.isActive()) {
            Vector3 newPos = new Vector3(screenX, screenY, 0.0f);
            GameScreen.uiCamera.unproject(newPos);
            if (missionInfo.getBanner().contains(newPos)) {
                missionInfo.stop();
                return true;
            }
        }

        //end level control panel
        if (confirmPanel.isVisible()) {

            //confirm or cancel
            Vector3 newPos = new Vector3(screenX, screenY, 0.0f);
            GameScreen.uiCamera.unproject(newPos);
            boolean closePanel = true;
            // The right button closes the panel and moves on. The left button goes back to the map
            // select screen, but not while the hud panel is still moving, so it cannot be entered
            // twice.
            if (confirmPanel.getRightButton().contains(newPos)) {
                confirmPanel.hide();
                hudPanel.enter();
            } else if (confirmPanel.getLeftButton().contains(newPos) && !hudPanel.isMoving()) {
                AudioManager.playSound(0);
                hudPanel.enter();
                backToMapSelect = true;
            } else {
                //not on a panel button, handle the touch as usual
                closePanel = false;
            }

            // Reached only from one of the two panel buttons. Any other touch falls through to the
            // button checks below while the panel stays open.
            if (closePanel) {
                //quick panel reveal
                soundButton.moveToHidden();
                musicButton.moveToHidden();
                backButton.moveToHidden();
                footer.moveToHidden();
                infoButton.moveToHidden();

                //close confirm panel
                confirmPanel.hide();

                //unpause
                missionInfo.stop();

                return true;
            }
        }

        //sound button
        Vector3 newPos = new Vector3(screenX, screenY, 0.0f);
        GameScreen.uiCamera.unproject(newPos);
        // This check is separate from the else-if chain below, so the same touch is still tested
        // against the other buttons and the player.
        if (soundButton.contains(newPos)) {
            AudioManager.playSound(0);
            GameScreen.toggleSound();
            // Icon 0 marks the on state and icon 1 the off state, the same mapping load() uses.
            if (GameScreen.soundOn)
                soundButton.setState(0);
            else
                soundButton.setState(1);
        }

        //music button
        if (musicButton.contains(newPos)) {
            AudioManager.playSound(0);
            GameScreen.toggleMusic();
            if (GameScreen.musicOn)
                musicButton.setState(0);
            else
                musicButton.setState(1);

        } else if (backButton.contains(newPos) && !hudPanel.isMoving()) {
            //back button
            AudioManager.playSound(0);
            // backToMapSelect makes onFinished() go to the map select screen once the hud panel becomes
            // visible.
            hudPanel.enter();
            backToMapSelect = true;

            //quick panel reveal
            soundButton.moveToHidden();
            musicButton.moveToHidden();
            backButton.moveToHidden();
            footer.moveToHidden();
            infoButton.moveToHidden();

            //close confirm panel
            confirmPanel.hide();

            //unpause
            missionInfo.stop();

        } else if (infoButton.contains(newPos)) {
            missionInfo.start();

        } else if (level.getPlayer().isActive()) {
            //pass touches to player if needed
            level.getPlayer().startDrag(newPos, pointer);
        }

        //show next speech bubble
        if (!dialogBox.isSkippable() && dialogBox.isStarted() && dialogBox.isFinished() && dialogBox.contains(newPos)) {
            dialogBox.fastForward();
            AudioManager.playSound(0);
        }
        else if (!dialogBox.isSkippable() && dialogBox.isStarted() && dialogBox.contains(newPos)) {
            AudioManager.playSound(1);
        }

        // Every touch that gets this far is consumed, even one that hit nothing.
        return true;
    }

    @Override
    public void resume() {
        super.resume();
        AudioManager.playCurrentMusic();
    }

    @Override
    public void pause() {
        super.pause();
        AudioManager.stopMusic();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Touch up is ignored while the hud panel is shown or the mission info is active.
        if (!hudPanel.isHidden() || missionInfo.isActive()) {
            return false;
        }
        if (level.getPlayer().isActive())
            level.getPlayer().endDrag(pointer);
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!hudPanel.isHidden() || missionInfo.isActive()) {
            return false;
        }

        // Drags do not reach the player while an unskippable dialog is running. Touch down is not
        // blocked this way.
        if (!dialogBox.isSkippable() && dialogBox.isStarted())
            return false;

        //map touch to screen coordinate and send to player if we can control
        Vector3 newPos = new Vector3(screenX, screenY, 0.0f);
        GameScreen.uiCamera.unproject(newPos);

        if (level.getPlayer().isActive())
            level.getPlayer().dragTo(newPos, pointer);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Whether the key counts as handled is left to the player.
        return level.getPlayer().onKeyPressed(keycode);
    }

    /**
     * Draw order sets stacking, so later calls draw on top. The info button comes after the result
     * overlay so it stays above it. The overlay buffer passed to the level was filled by
     * drawOverlay() earlier in the same frame.
     */
    @Override
    void drawScene(Batch spriteBatch) {
        //draw the level scenery
        level.render(spriteBatch, game.overlayBuffer);

        //draw the sound button
        soundButton.draw(spriteBatch);

        //draw the music button
        musicButton.draw(spriteBatch);

        //draw back button
        backButton.draw(spriteBatch);

        //draw footer
        footer.draw(spriteBatch);

        //draw dialog box
        dialogBox.draw(spriteBatch);

        //draw mission info
        missionInfo.render(spriteBatch);

        //draw result overlay
        confirmPanel.render(spriteBatch);

        //draw info button
        infoButton.draw(spriteBatch);

        //draw hud panel
        hudPanel.render(game.spriteBatch);
    }

    @Override
    void drawOverlay(Batch spriteBatch) {
        //draw level overlays
        level.renderOverlay(spriteBatch);

        //draw hud panel
        hudPanel.render(game.spriteBatch);
    }

    @Override
    void load() {
        //configure ui parameters
        textOffset = Dimensions.halfHeight * 0.625f;

        //capture and set input handler
        Gdx.input.setInputProcessor(this);

        //setup sound button
        soundButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(2));
        if (GameScreen.soundOn)
            soundButton.setState(0);
        else
            soundButton.setState(1);
        soundButton.configure(Dimensions.worldWidth, Dimensions.worldHeight, Dimensions.halfWidth - soundButton.getWidth() / 2.0f, Dimensions.halfHeight - soundButton.getHeight() / 2.0f, true, 2.0f, false);
        soundButton.moveToShown();

        //setup music button
        musicButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(8));
        if (GameScreen.musicOn)
            musicButton.setState(0);
        else
            musicButton.setState(1);
        // These arguments match the sound button's, except the fourth is a further 10 lower (8 +
        // 2).
        musicButton.configure(Dimensions.worldWidth, Dimensions.worldHeight, Dimensions.halfWidth - musicButton.getWidth() / 2.0f, Dimensions.halfHeight - musicButton.getHeight() / 2.0f - 8.0f - 2.0f, true, 2.0f, false);
        musicButton.moveToShown();

        //setup back button
        backButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 4);
        // This mirrors the sound button by negating its values. It is sized from soundButton, so
        // the sound button must be set up first.
        backButton.configure(-Dimensions.worldWidth, Dimensions.worldHeight, -Dimensions.halfWidth + soundButton.getWidth() / 2.0f, Dimensions.halfHeight - soundButton.getHeight() / 2.0f, true, 2.0f, false);
        backButton.moveToShown();

        //configure info button
        infoButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 8);
        // Placed just under the sound button's shown position with a 1-unit gap, so this depends
        // on soundButton being configured.
        infoButton.configure(-Dimensions.worldWidth, Dimensions.worldHeight - soundButton.getHeight() / 2.0f - infoButton.getHeight() / 2.0f - 1.0f, -Dimensions.halfWidth + infoButton.getWidth() / 2.0f - 2.0f, soundButton.getShownY() - soundButton.getHeight() / 2.0f - infoButton.getHeight() / 2.0f - 1.0f, true, 2.0f, false);
        infoButton.moveToShown();

        //setup the scene
        level = new Level(GameScreen.uiCamera) {
            @Override
            public boolean isLevelDone() {
                return (!dialogBox.isStarted());
            }

            @Override
            public void resetLevel() {
                // A level reset records progress and then opens the panel in its true mode.
                // endLevel() opens it in the false mode without advancing.
                Progress.advance();
                confirmPanel.show(true);
                backButton.moveToHidden();
                GameScreen.uiCamera.stop();
            }

            @Override
            public void showEnding(String key, com.badlogic.gdx.graphics.g2d.TextureAtlas icon) {
                super.showEnding(key, icon);
                dialogBox.setCursorImage(icon, false);
                dialogBox.layoutText(0.0f, textOffset, key, true, 0);
            }

            @Override
            public void endLevel() {
                confirmPanel.show(false);
                backButton.moveToHidden();
                GameScreen.uiCamera.stop();
            }

            @Override
            public void onPrisonerLost(float x, float y) {
                prisonerLost = true;
                dialogBox.setCursorImage(SpriteAtlases.ofaceAtlas, true);
                dialogBox.layoutText(0.0f, textOffset, "prisoner_lost!", true, 0);
            }

            @Override
            public void onHit() {
                // The intruder alert plays at most once per load. load() clears the flag.
                if (intruderSeen) return;
                dialogBox.setCursorImage(SpriteAtlases.efaceAtlas, true);
                dialogBox.layoutText(0.0f, textOffset, "intruder!", true, 0);
                AudioManager.playSound(27);
                intruderSeen = true;
            }

            @Override
            public void setExitOpen(boolean isOpen) {
                dialogBox.setCursorImage(SpriteAtlases.ofaceAtlas, true);
                if (isOpen) {
                    dialogBox.layoutText(0.0f, -8.0f, "they_stole_and_collected_our_data,_jailed_and_disabled_us._we_are_the_people,_not_the_numbers!_help_us!", false, 2);
                } else {
                    dialogBox.layoutText(0.0f, textOffset, "unlocked!", true, 0);
                    AudioManager.playSound(28);
                }
            }
        };
        // BaseScreen.show() applies this position to the camera right after load() returns.
        cameraX = level.getPlayer().getCenterX();
        cameraY = level.getPlayer().getCenterY();
        backToMapSelect = false;

        //the ending dialog is skipped when the same level is loaded again
        int levelId = Progress.step;
        int levelSeed = Progress.getCurrentValue();
        // True only when both the id and the seed match the previous load, and a true value
        // suppresses the ending dialog. For example, loading id 3 with seed 7 twice shows the
        // dialog the first time and skips it the second.
        endingShown = (levelId == lastLevelId && levelSeed == lastLevelSeed);
        // Level 0 with seed 0 always shows the ending dialog, even on a repeat.
        if (levelId == 0 && levelSeed == 0) {
            endingShown = false;
        }
        // These must be stored after the comparison. Storing them earlier would make every load
        // count as a repeat.
        lastLevelId = levelId;
        lastLevelSeed = levelSeed;
        intruderSeen = false;
        prisonerLost = false;

        //configure dialog box
        dialogBox = new TextBanner(GameScreen.uiCamera, SpriteAtlases.ofaceAtlas, Colors.paleGray, Colors.slate, false);

        //configure footer
        footer = new TextButton(GameScreen.uiCamera, Progress.formatNext(), false);
        footer.configure(0.0f, Dimensions.worldHeight, 0.0f, Dimensions.halfHeight - footer.getHeight() / 2.0f - 2.0f, true, 2.0f, false);
        footer.moveToShown();

        //setup mission info
        missionInfo = new MissionController();
        introShown = false;

        //setup end level panel
        confirmPanel = new ResultOverlay();

        //play music
        AudioManager.playMusic(levelSeed);
    }

    @Override
    void onFinished() {
        // Nothing switches until the hud panel is fully visible. Then going back or a finished step
        // leads to the map select screen, and anything else to the prison level screen.
        if (hudPanel.isOpen()) {
            if (backToMapSelect || Progress.isStepDone()) {
                game.showMapSelectScreen();
            } else {
                game.showPrisonLevelScreen();
            }
        }
    }

    @Override
    void updateMenu(float deltaTime) {
        //update level
        if (!hudPanel.isHidden() || missionInfo.isActive())
            return;
        level.update(deltaTime);
    }

    @Override
    void updateGame(float deltaTime) {
        //check for end of prisoner cut scene
        if (prisonerLost && !dialogBox.isStarted() && dialogBox.isFinished()) {
            hudPanel.enter();
            prisonerLost = false;

            //quick panel reveal
            soundButton.moveToHidden();
            musicButton.moveToHidden();
            backButton.moveToHidden();
            footer.moveToHidden();
            infoButton.moveToHidden();
        }

        //update hud panel
        hudPanel.update(deltaTime);

        //show intro panel
        if (Progress.getStep() == 0 && !introShown) {
            // The intro shows only on step 0 and only once per load.
            missionInfo.start();
            introShown = true;
        }

        //update mission panel
        missionInfo.update(deltaTime);
        // While the mission info is active, everything below pauses, including the dialog and the
        // buttons.
        if (missionInfo.isActive())
            return;

        //update result panel
        confirmPanel.update(deltaTime);

        //show ending dialogs
        if (!endingShown) {
            // This shows the ending at most once per load, because endingShown is then set.
            dialogBox.setCursorImage(level.getEnding(), true);
            dialogBox.layoutText(0.0f, textOffset, level.getEndingKey(), true, 0);
            endingShown = true;
        }

        //advance speech
        dialogBox.update(deltaTime);

        //update controls
        soundButton.update(deltaTime);
        musicButton.update(deltaTime);
        backButton.update(deltaTime);
        infoButton.update(deltaTime);

        //moving footer
        footer.update(deltaTime);

        //keyboard shortcuts to switch screens
        if (Gdx.input.isKeyJustPressed(Input.Keys.N)) {
            game.setScreen(game.prisonLevelScreen);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {
            game.setScreen(game.mapSelectScreen);
        }
    }

    @Override
    void updateCamera(float deltaTime) {
        //pan camera
        GameScreen.uiCamera.updateWobble(deltaTime);
    }
}
