/*
 * Projectile that bursts into bullets. It stays inactive until launch() places it, sets its
 * velocity from an angle and speed, and restarts its animation and timer. Each step, moveVertical
 * lowers the vertical velocity by decel and moveHorizontal advances x by the horizontal velocity
 * scaled by 0.975; commitX/commitY copy the targets into the position. It deactivates and bursts
 * through fireAll after 1.5 s, on any directional hit, or on contact with kind 0 or 4 when the
 * direction code matched no case.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Dimensions;
import app.layout.Speeds;
import app.platform.GameScreen;
import game.Level;
import sprites.FrameAnimation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import core.Mobile;
import core.Updatable;

public class Turret extends Entity implements Updatable, Mobile {

    protected float velocityX;
    protected float velocityY;
    /**
     * Fixed amount taken from velocityY on each moveVertical call; it scales with
     * Dimensions.thumbSize.
     */
    private static final float SPEED_STEP = Dimensions.thumbSize * 0.0275f;
    private float decel;
    /**
     * Seconds since the last launch; at 1.5 s the turret bursts.
     */
    private float timer;
    protected FrameAnimation anim;

    public Turret(int kind, float col, float row) {
        super(kind, col, row);

        stance.set(Color.RED);
        activate();
        // Starts inactive, so it is not animated, drawn or moved until launch makes it live.
        active = false;
        
        anim = new FrameAnimation(SpriteAtlases.bulletAtlases.get(6), 0.2f, true);
        // The box size comes from the first animation frame.
        width = anim.getCurrentFrame().getRegionWidth();
        height = anim.getCurrentFrame().getRegionHeight();
    }

    /**
     * Asks the pool afresh before each of up to eight launches from the centre at fixed angles. A
     * shot is skipped when no bullet is free, but the sound and camera shake always happen.
     */
    private void fireAll() {
        Mover shot;
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(0), getCenterX(), getCenterY(), MathUtils.PI, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(1), getCenterX(), getCenterY(), 0.0f, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(2), getCenterX(), getCenterY(), 4.712389f, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(3), getCenterX(), getCenterY(), MathUtils.HALF_PI, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(4), getCenterX(), getCenterY(), 2.3561945f, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(4), getCenterX(), getCenterY(), 5.4977875f, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(5), getCenterX(), getCenterY(), 0.7853982f, Speeds.shotSpeed, this);
        shot = findFreeShot();
        if (shot != null) shot.launch(SpriteAtlases.bulletAtlases.get(5), getCenterX(), getCenterY(), 3.926991f, Speeds.shotSpeed, this);
        AudioManager.playSound(5);
        GameScreen.uiCamera.shake(true);
    }
    
    /**
     * Returns the first inactive Mover in Level.bullets, or null when every one is in flight.
     */
    private Mover findFreeShot() {
        for (Mover shot : Level.bullets) {
            if (!shot.isActive()) return shot;
        }
        return null;
    }

    @Override
    public void onHit(Entity entity, int direction) {
        // Each direction code places the turret 1 unit clear of the entity's box on that side
        // before the burst. For example, direction -1 with the entity at x 40 and an 8-wide turret
        // gives x 31. Other codes fall through to the kind check.
        switch (direction) {
            case -1:
                x = targetX = entity.getX() - getWidth() - 1;
                fireAll();
                active = false;
                break;
            case 1:
                x = targetX = entity.getX() + entity.getWidth() + 1;
                fireAll();
                active = false;
                break;
            case 2:
                y = targetY = entity.getY() + entity.getHeight() + 1;
                fireAll();
                active = false;
                break;
            case -2:
                y = targetY = entity.getY() - getHeight() - 1;
                fireAll();
                active = false;
                break;
        }
        
        // Kinds 0 and 4 burst it when no direction case has already done so.
        if (active && (entity.getKind() == 0 || entity.getKind() == 4)) {
            active = false;
            fireAll();
            
            if (entity.getKind() == 4) {
                GameScreen.uiCamera.shake(true);
            }
        }
    }

    /**
     * The box is placed at originX + offsetX, originY + offsetY. The timer and downward step restart with
     * each launch.
     */
    public void launch(float originX, float originY, float offsetX, float offsetY, float angle, float speed) {
        // angle is in radians, as MathUtils expects; angle 0 with speed 100 gives a velocity of
        // (100, 0).
        velocityX = MathUtils.cos(angle) * speed;
        velocityY = MathUtils.sin(angle) * speed;
        x = originX + offsetX;
        y = originY + offsetY;
        targetX = x;
        targetY = y;

        active = true;
        anim.start();
        decel = SPEED_STEP;
        timer = 0.0f;
    }

    @Override
    public void update(float dt) {
        if (!active) return;
        anim.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(anim.getCurrentFrame(), x, y);
    }

    @Override
    public void commitX() {
        if (!active) return;
        x = targetX;
    }

    @Override
    public void commitY() {
        if (!active) return;
        y = targetY;
    }

    @Override
    public void tick(float dt) {
        if (!active) return;
        anim.resetFrame();
    }

    @Override
    public void moveVertical(float dt) {
        if (!active) return;
        // decel is subtracted per call, not scaled by dt, so the vertical velocity falls by a
        // fixed step each step.
        velocityY -= decel;
        targetY += velocityY * dt;
    }

    @Override
    public void moveHorizontal(float dt) {
        if (!active) return;
        timer += dt;
        // The timeout is checked before the move. The target still advances on this call, but
        // commitX skips it because the turret is now inactive.
        if (timer >= 1.5f) {
            active = false;
            fireAll();
            timer = 0.0f;
        }
        targetX += velocityX * 0.975f * dt;
    }

    @Override
    public void afterDraw(Batch batch) {
    }

}
