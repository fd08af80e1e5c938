package entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.CollisionUtils;
import app.layout.Speeds;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import game.Level;
import game.entity.Entity;
import sprites.FrameAnimation;

/**
 * A prisoner. The active player frees it by touching it, unless it is locked (toggle() flips the
 * lock); onFreed then runs once and the level calls startRunning to send it running. Anything
 * but an enemy (kind 1) that hits it loses it (onLost). A running prisoner leaves through a Gate of
 * its group.
 */
public class Switch extends Entity {

    private final FrameAnimation animation;
    private final Array<Gate> gates;
    private final int character;
    private final int group;
    private boolean locked;
    private boolean freed;
    private float speed;

    /**
     * facingRight picks the right-facing art; character 0 uses old_left/right, any other
     * pris_left/right.
     */
    public Switch(int kind, int col, int row, boolean facingRight, Array<Gate> gates,
            int character, int group, boolean locked) {
        super(kind, col, row);
        this.gates = gates;
        this.character = character == 0 ? 0 : 2;
        this.group = group;
        this.locked = locked;
        // Not started: it stands on frame 0 until it runs.
        animation = new FrameAnimation(SpriteAtlases.oldPrisAtlases.get(this.character + (facingRight ? 1 : 0)), 0.1f, true);
        activate();
    }

    public int getGroup() { return group; }

    public void toggle() { locked = !locked; }

    /** Hook for the level: the prisoner has been freed. */
    public void onFreed() { }

    /** The prisoner is lost. */
    public void onLost() {
        deactivate();
        AudioManager.playSound(7);
    }

    /** Sends the freed prisoner running, right when true. */
    public void startRunning(boolean right) {
        speed = right ? Speeds.walkSpeed : -Speeds.walkSpeed;
        animation.setFrameSet(SpriteAtlases.oldPrisAtlases.get(character + (right ? 1 : 0)));
        animation.start();
    }

    @Override
    public void onHit(Entity e, int dir) {
        if (e.getKind() != 1) onLost();
    }

    @Override
    public void moveHorizontal(float dt) {
        targetX += speed * dt;
    }

    @Override
    public void commitX() {
        x = targetX;
    }

    @Override
    public void update(float dt) {
        if (!active) return;
        animation.update(dt);
        if (freed) {
            for (Gate gate : gates) {
                if (gate.getGroup() == group
                        && CollisionUtils.overlapsX(this, gate) && CollisionUtils.overlapsY(this, gate)) {
                    deactivate();
                }
            }
        } else if (!locked && Level.activePlayer.isActive()
                && CollisionUtils.overlapsX(this, Level.activePlayer)
                && CollisionUtils.overlapsY(this, Level.activePlayer)) {
            freed = true;
            onFreed();
        }
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
