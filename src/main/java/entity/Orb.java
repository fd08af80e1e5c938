/*
 * Each flight starts with launch and ends at the first hit that is not the launcher. heading is
 * set only in moveHorizontal and read by moveVertical, so the horizontal step must run before the
 * vertical one in each step. Between a move and its commit, the new position lives in targetX and
 * targetY.
 */
package entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.CollisionUtils;
import app.layout.Speeds;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import game.entity.Entity;
import game.entity.Sensor;
import sprites.FrameAnimation;

/**
 * A pooled homing rocket. Inactive until a Lamp launches it; it then steers straight at the
 * player's sensor every step and stops at the first entity it touches other than its launcher.
 */
public class Orb extends Entity {

    private final Sensor target;
    private final FrameAnimation animation;
    private Entity owner;
    private float heading;

    /**
     * The animation is built here but not started; launch starts it.
     */
    public Orb(int kind, float x, float y, Sensor target) {
        super(kind, x, y);
        this.target = target;
        animation = new FrameAnimation(SpriteAtlases.rocketAtlases.get(2), 0.1f, true);
    }

    /**
     * Centres the rocket on the point. If width and height are 8, a centre of (40, 20) puts the
     * corner at (36, 16). Setting target and position together leaves no movement from an earlier
     * flight pending.
     */
    public void launch(float centerX, float centerY, Entity owner) {
        this.owner = owner;
        targetX = x = centerX - width / 2;
        targetY = y = centerY - height / 2;
        activate();
        animation.start();
    }

    @Override
    public void onHit(Entity e, int dir) {
        // The rocket starts at its launcher's centre, so it overlaps the launcher at first; that
        // contact must not end the flight.
        if (e == owner) return;
        deactivate();
        AudioManager.playSound(6);
    }

    @Override
    public void moveHorizontal(float dt) {
        if (!active) return;
        // Aims again every step, so the rocket follows a moving target.
        heading = CollisionUtils.angleBetween(this, target);
        // rocket_r_bf flies right, rocket_l_bf left.
        animation.setFrameSet(SpriteAtlases.rocketAtlases.get(MathUtils.cos(heading) < 0 ? 3 : 2));
        // Half of shotSpeed, which is thumbSize units per second, is split by the heading between
        // x here and y in moveVertical.
        targetX += 0.5f * Speeds.shotSpeed * MathUtils.cos(heading) * dt;
    }

    @Override
    public void commitX() {
        x = targetX;
    }

    @Override
    public void moveVertical(float dt) {
        if (!active) return;
        targetY += 0.5f * Speeds.shotSpeed * MathUtils.sin(heading) * dt;
    }

    @Override
    public void commitY() {
        y = targetY;
    }

    @Override
    public void update(float dt) {
        // An inactive rocket keeps its last frame and draws nothing.
        if (!active) return;
        animation.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
