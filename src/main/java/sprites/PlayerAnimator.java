/*
 * Maps a Player's blocked-side flags, speed and input calls onto five states (0 idle stance, 1
 * walk stance, 2 strike loop, 3 dash one-shot, 4 guard one-shot) and a variant 0 to 7 that selects
 * the direction. Each update first runs a transition step that swaps walk and strike, or dash and
 * guard, when blocking on the current side changes, then advances the active animation and centers
 * its frame on the player. beginAnim moves walk to dash and strike to guard; when those one-shots
 * run stop they fall back to walk or strike and apply any input queued meanwhile.
 */
package sprites;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import game.entity.Player;

/**
 * States Transitions of the animation while running
 * <p>
 * States: 0 idle, 1 walk, 2 strike, 3 dash, 4 guard.
 */
@SuppressWarnings("unused")
public class PlayerAnimator extends Actor
{

    /**
     * Static, so every instance shares it; each constructor writes 0.3 to it.
     */
    public static float shieldDuration;

    /**
     * Set by the queue methods and applyQueued when they enter idle, cleared by setAction.
     */
    private boolean transitioning;
    /**
     * Each queued flag records one input made during dash or guard, for applyQueued to consume.
     */
    private boolean queuedLeft;
    private boolean queuedRight;
    private boolean queuedUp;
    private boolean queuedDown;
    /**
     * True from the first input queued during dash or guard until applyQueued runs; later queue
     * calls are ignored meanwhile.
     */
    private boolean inputLocked;
    /**
     * Speed snapshot taken at queue time, so applyQueued picks a direction from the speed when the
     * input came, not when the one-shot ended.
     */
    private float moveX;
    private float moveY;

    private boolean soundToggle;

    private final Player player;

    /**
     * Single regions indexed by variant, not animations; idle and walk never advance frames.
     */
    private final Array<TextureAtlas.AtlasRegion> idleFrames;
    private final Array<TextureAtlas.AtlasRegion> walkFrames;

    private final Array<FrameAnimation> strikeAnims;
    private final Array<FrameAnimation> dashAnims;
    private final Array<FrameAnimation> guardAnims;

    /**
     * Creates a new state machine between 5 animations for the player
     *
     * @param player particular player to animate
     */
    public PlayerAnimator(Player player)
    {
        super();
        this.player = player;
        x = player.getX();
        y = player.getY();

        idleFrames = SpriteAtlases.psAtlas.getRegions();
        walkFrames = SpriteAtlases.pmAtlas.getRegions();

        strikeAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.playerWalkAtlases)
        {
            strikeAnims.add(new FrameAnimation(
                    frames, 0.075f, true)
            {
                @Override
                protected void onFrameAdvance()
                {
                    // Each frame advance of any strike animation plays the other of two sounds,
                    // alternating 11, 12, 11; the toggle is one field shared by all eight strike
                    // animations.
                    AudioManager.playSound(soundToggle ? 11 : 12);
                    soundToggle = !soundToggle;
                }
            });
        }

        shieldDuration = 3*0.1f;

        dashAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.playerFattAtlases)
        {
            dashAnims.add(new FrameAnimation(
                    frames, 0.1f, false)
            {
                @Override
                public void stop()
                {
                    super.stop();
                    // State is set before applyQueued so a queued input can still replace it with
                    // idle; the reverse order would overwrite the queued choice.
                    PlayerAnimator.this.state = 1;
                    if (inputLocked) applyQueued();
                }
            });
        }

        guardAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.playerAttackAtlases)
        {
            guardAnims.add(new FrameAnimation(
                    frames, 0.1f, false)
            {
                @Override
                public void stop()
                {
                    super.stop();
                    // A finished guard falls back to strike, mirroring dash falling back to walk.
                    PlayerAnimator.this.state = 2;
                    if (inputLocked) applyQueued();
                }
            });
        }

        state = 0;
        variant = 0;
    }

    /**
     * Idle has no automatic transition; the other four states each check blocking on their current
     * side.
     */
    private void stepState()
    {
        if      (state == 2)    stepIdle();
        else if (state == 1)    stepRun();
        else if (state == 4)    stepDownward();
        else if (state == 3)    stepUpward();
    }

    /**
     * Replace guard animation with dash
     */
    private void stepDownward()
    {
        int newIndex = -1;

        // A guard variant becomes its dash variant only when the side it faces is free: 0 and 1
        // check above, 2 and 3 below, 4 and 5 left, 6 and 7 right.
        if (variant == 0 && !player.isBlockedAboveFlag())
            newIndex = 0;
        else if (variant == 1 && !player.isBlockedAboveFlag())
            newIndex = 2;
        else if (variant == 2 && !player.isBlockedBelowFlag())
            newIndex = 4;
        else if (variant == 3 && !player.isBlockedBelowFlag())
            newIndex = 6;
        else if (variant == 4 && !player.isBlockedLeftFlag())
            newIndex = 1;
        else if (variant == 5 && !player.isBlockedLeftFlag())
            newIndex = 5;
        else if (variant == 6 && !player.isBlockedRightFlag())
            newIndex = 3;
        else if (variant == 7 && !player.isBlockedRightFlag())
            newIndex = 7;

        if (newIndex != -1)
        {
            // Position is read before variant changes; read afterwards it would come from the
            // wrong animation. A guard at frame 2 with 0.05 elapsed resumes the dash at frame 2
            // with 0.05, so the swap does not jump.
            final int rFrameIndex = guardAnims.get(variant).getFrameIndex();
            final  float rElapsed = guardAnims.get(variant).getElapsed();

            state = 3;
            variant = newIndex;
            dashAnims.get(newIndex).seek(rFrameIndex, rElapsed);
        }
    }

    /**
     * Replace dash animation with guard
     */
    private void stepUpward()
    {
        int newIndex = -1;

        // Inverse of the guard-to-dash mapping, taken when the faced side becomes blocked: dash 2
        // maps to guard 1, dash 3 to guard 6.
        if (variant == 0 && player.isBlockedAboveFlag())
            newIndex = 0;
        else if (variant == 2 && player.isBlockedAboveFlag())
            newIndex = 1;
        else if (variant == 4 && player.isBlockedBelowFlag())
            newIndex = 2;
        else if (variant == 6 && player.isBlockedBelowFlag())
            newIndex = 3;
        else if (variant == 3 && player.isBlockedRightFlag())
            newIndex = 6;
        else if (variant == 7 && player.isBlockedRightFlag())
            newIndex = 7;
        else if (variant == 1 && player.isBlockedLeftFlag())
            newIndex = 4;
        else if (variant == 5 && player.isBlockedLeftFlag())
            newIndex = 5;

        if (newIndex != -1)
        {
            final int rFrameIndex = dashAnims.get(variant).getFrameIndex();
            final float rElapsed = dashAnims.get(variant).getElapsed();

            state = 4;
            variant = newIndex;
            guardAnims.get(newIndex).seek(rFrameIndex, rElapsed);
        }
    }

    /**
     * Transitions animations from strike to walk when the way is free
     */
    private void stepIdle()
    {
        int newIndex = -1;

        // Same index mapping as guard to dash, but strike turns into walk, which has no timeline
        // to carry over; sound 20 marks the change.
        if (variant == 0 && !player.isBlockedAboveFlag())
            newIndex = 0;
        else if (variant == 1 && !player.isBlockedAboveFlag())
            newIndex = 2;
        else if (variant == 2 && !player.isBlockedBelowFlag())
            newIndex = 4;
        else if (variant == 3 && !player.isBlockedBelowFlag())
            newIndex = 6;
        else if (variant == 4 && !player.isBlockedLeftFlag())
            newIndex = 1;
        else if (variant == 5 && !player.isBlockedLeftFlag())
            newIndex = 5;
        else if (variant == 6 && !player.isBlockedRightFlag())
            newIndex = 3;
        else if (variant == 7 && !player.isBlockedRightFlag())
            newIndex = 7;

        if (newIndex != -1)
        {
            state = 1;
            variant = newIndex;
            AudioManager.playSound(20);
        }
    }

    /**
     * Transitions animations from walk to strike when blocked
     */
    private void stepRun()
    {
        // Walk variants map onto strike variants as in dash to guard, but the strike restarts at
        // its first frame rather than resuming a position.
        if (variant == 0 && player.isBlockedAboveFlag())
        {
            variant = 0; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 2 && player.isBlockedAboveFlag())
        {
            variant = 1; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 4 && player.isBlockedBelowFlag())
        {
            variant = 2; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 6 && player.isBlockedBelowFlag())
        {
            variant = 3; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 1 && player.isBlockedLeftFlag())
        {
            variant = 4; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 5 && player.isBlockedLeftFlag())
        {
            variant = 5; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 3 && player.isBlockedRightFlag())
        {
            variant = 6; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
        else if (variant == 7 && player.isBlockedRightFlag())
        {
            variant = 7; state = 2;
            strikeAnims.get(variant).seek(0, 0);
        }
    }

    /**
     * Only the first set flag in the order up, down, left, right is applied; all flags and the
     * lock are cleared even when none was set.
     */
    private void applyQueued()
    {
        if (queuedUp)
        {
            state = 0;
            transitioning = true;
            variant = moveY > 0 ? 6 : 7;
        }
        else if (queuedDown)
        {
            state = 0;
            transitioning = true;
            variant = moveY > 0 ? 4 : 5;
        }
        else if (queuedLeft)
        {
            state = 0;
            transitioning = true;
            variant = moveX < 0 ? 1 : 0;
        }
        else if (queuedRight)
        {
            state = 0;
            transitioning = true;
            variant = moveX < 0 ? 3 : 2;
        }

        queuedUp = false;
        queuedDown = false;
        queuedLeft = false;
        queuedRight = false;
        inputLocked = false;
    }

    /**
     * Selects variant 1 when facing right, otherwise 0
     *
     * @param right set to the right
     */
    public void setFacingRight(final boolean right) {
        // Changes only the variant, not the state.
        variant = right ? 1 : 0;
    }

    @Override
    public TextureRegion getCurrentFrame() {
        // Idle and walk return a fixed region; strike, dash and guard return their animation's
        // current frame; any other state gives null.
        if (state == 0) return idleFrames.get(variant);
        else if (state == 1) return walkFrames.get(variant);
        else if (state == 2) return strikeAnims.get(variant).getCurrentFrame();
        else if (state == 3) return dashAnims.get(variant).getCurrentFrame();
        else if (state == 4) return guardAnims.get(variant).getCurrentFrame();
        return null;
    }

    /**
     * Begin animation
     */
    public void beginAnim()
    {
        // Only walk and strike start a one-shot; in idle, dash or guard this does nothing.
        if (state == 1)
        {
            state = 3;
            dashAnims.get(variant).start();
        }
        else if (state == 2)
        {
            state = 4;
            guardAnims.get(variant).start();
        }
    }

    public boolean isBusy() {
        return state == 2 || state == 1;
    }

    public boolean isStriking() {
        return state == 2;
    }

    public boolean isGuarding() {
        // True only in strike or guard with variant 0 or 1, which are the variants that check
        // blocking above.
        return (state == 2 || state == 4) && (variant == 0 || variant == 1);
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public void queueAttack()
    {
        if (inputLocked) return;

        moveX = player.getSpeedX();
        moveY = player.getSpeedY();

        // During dash or guard the input is deferred until the one-shot's stop runs applyQueued.
        if (state == 4 || state == 3)
        {
            queuedRight = true;
            inputLocked = true;
            return;
        }

        state = 0;
        // Negative horizontal speed selects idle region 3; zero or positive selects 2.
        variant = player.getSpeedX() < 0 ? 3 : 2;
        transitioning = true;
    }

    public void queueJumpAction()
    {
        if (inputLocked) return;

        moveX = player.getSpeedX();
        moveY = player.getSpeedY();

        if (state == 4 || state == 3)
        {
            queuedDown = true;
            inputLocked = true;
            return;
        }

        state = 0;
        // Positive vertical speed selects idle region 4, otherwise 5.
        variant = player.getSpeedY() > 0 ? 4 : 5;
        transitioning = true;
    }

    public void queueGuard()
    {
        if (inputLocked) return;

        moveX = player.getSpeedX();
        moveY = player.getSpeedY();

        if (state == 4 || state == 3)
        {
            queuedUp = true;
            inputLocked = true;
            return;
        }

        state = 0;
        variant = player.getSpeedY() > 0 ? 6 : 7;
        transitioning = true;
    }

    public void queueDodge()
    {
        if (inputLocked) return;

        moveX = player.getSpeedX();
        moveY = player.getSpeedY();

        if (state == 4 || state == 3)
        {
            queuedLeft = true;
            inputLocked = true;
            return;
        }

        state = 0;
        variant = player.getSpeedX() < 0 ? 1 : 0;
        transitioning = true;
    }

    /**
     * Applies action to the current state of the machine
     *
     * @param action representative int of each movement (0-7 start a strike, 8-11 switch to walking)
     */
    public void setAction(final int action)
    {
        // Actions 0 to 7 start the strike whose variant equals the action; other values outside 0
        // to 11 leave everything unchanged.
        if (action == 0)
        {
            state = 2;
            variant = 0;
            strikeAnims.get(variant).start();
        }
        else if (action == 1)
        {
            state = 2;
            variant = 1;
            strikeAnims.get(variant).start();
        }
        else if (action == 2)
        {
            state = 2;
            variant = 2;
            strikeAnims.get(variant).start();
        }
        else if (action == 3)
        {
            state = 2;
            variant = 3;
            strikeAnims.get(variant).start();
        }
        else if (action == 4)
        {
            state = 2;
            variant = 4;
            strikeAnims.get(variant).start();
        }
        else if (action == 5)
        {
            state = 2;
            variant = 5;
            strikeAnims.get(variant).start();
        }
        else if (action == 6)
        {
            state = 2;
            variant = 6;
            strikeAnims.get(variant).start();
        }
        else if (action == 7)
        {
            state = 2;
            variant = 7;
            strikeAnims.get(variant).start();
        }
        else if (action == 8)
        {
            state = 1;
            // Picks by the dominant axis: speed (3, 1) gives variant 0; (1, 3) or equal magnitudes
            // give 1.
            variant = Math.abs(player.getSpeedX()) > Math.abs(player.getSpeedY()) ? 0 : 1;
            transitioning = false;
            return;
        }
        else if (action == 9)
        {
            state = 1;
            variant = Math.abs(player.getSpeedX()) > Math.abs(player.getSpeedY()) ? 1 : 0;
            // Two steps: the dominant-axis test yields 1 or 0, which is then mapped to walk
            // variant 2 or 3.
            variant = variant == 0 ? 3 : 2;
            transitioning = false;
            return;
        }
        else if (action == 10)
        {
            state = 1;
            variant = Math.abs(player.getSpeedX()) > Math.abs(player.getSpeedY()) ? 1 : 0;
            variant = variant == 0 ? 7 : 6;
            transitioning = false;
            return;
        }
        else if (action == 11)
        {
            state = 1;
            variant = Math.abs(player.getSpeedX()) > Math.abs(player.getSpeedY()) ? 1 : 0;
            variant = variant == 0 ? 5 : 4;
            transitioning = false;
            return;
        }
        else return;
        // Reached only by the strike actions; the walk actions clear the flag and return earlier.
        transitioning = false;
    }

    /**
     * Refreshes animation and state machine, then centers on the player
     */
    public void update(final float delta)
    {
        // Transitions run first so the animation advanced below belongs to the state just chosen.
        stepState();

        if      (state == 2) strikeAnims.get(variant).update(delta);
        else if (state == 3) dashAnims.get(variant).update(delta);
        else if (state == 4) guardAnims.get(variant).update(delta);

        // Frame sizes are ints, so halves round down: player x 100, width 16 and a 33-wide frame
        // gives 100 + 8 - 16 = 92.
        x = player.getX() + player.getWidth()/2 - getCurrentFrame().getRegionWidth()/2;
        y = player.getY() + player.getHeight()/2 - getCurrentFrame().getRegionHeight()/2;
    }

    public void centerOnPlayer()
    {
        // Same centering as update without advancing anything, for recentering after state or
        // variant is set directly.
        x = player.getX() + player.getWidth()/2 - getCurrentFrame().getRegionWidth()/2;
        y = player.getY() + player.getHeight()/2 - getCurrentFrame().getRegionHeight()/2;
    }

    public void chooseStateByPos(final Vector2 oldPos, final Vector2 newPos)
    {
        // Keeps the current variant pair and picks the member by movement. For 0 to 3 this
        // compares x, for 4 to 7 it compares y. An equal value picks the odd member.
        if (variant == 3 || variant == 2)
            variant = newPos.x > oldPos.x ? 2 : 3;
        else if (variant == 1 || variant == 0)
            variant = newPos.x > oldPos.x ? 0 : 1;
        else if (variant == 5 || variant == 4)
            variant = newPos.y > oldPos.y ? 4 : 5;
        else if (variant == 7 || variant == 6)
            variant = newPos.y > oldPos.y ? 6 : 7;
    }
}
