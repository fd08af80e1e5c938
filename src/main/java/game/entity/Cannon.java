/*
 * A gun block that moves like a Platform and fires bullets along one fixed axis on a timer. The
 * constructor turns a direction code into a box size, a draw offset, two muzzle points, a firing
 * angle and a bullet frame. Each moveHorizontal call advances a three-phase cycle: slide for
 * fireInterval seconds, hold 0.35 s and fire, then wait at least 0.35 s and until the muzzle flash
 * ends. moveVertical moves the block only in phase 0, so it stands still from the hold until the
 * wait ends. Shots take the first idle Mover from the shared Level.bullets pool and alternate
 * between the two muzzle points.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Speeds;
import game.Level;
import java.util.Iterator;
import sprites.PositionedSprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import core.Updatable;

public class Cannon extends Platform implements Updatable {

    private final float drawOffsetX;
    private final float drawOffsetY;
    /**
     * Seconds spent in the current phase. The constructor's phase code pre-loads it with 0, 0.4,
     * 0.8 or 1.2, so cannons with different codes reach fireInterval at different times.
     */
    private float fireTimer;
    private final float fireInterval;
    private final int frameIndex;
    private final float baseAngle;
    /**
     * Picks the muzzle pair for the next shot: true uses muzzleX/muzzleY, false uses
     * muzzleX2/muzzleY2. fireShot flips it on every call, including a call that finds no free
     * bullet.
     */
    private boolean alternate;
    private final TextureRegion sprite;
    private final PositionedSprite effect;
    // 0 moving, 1 about to fire, 2 waiting after the shot
    private int phase;
    /**
     * Muzzle points as offsets from the box centre. For direction 0 with the box at (16, 28), the
     * centre is (20, 30) and the two points are (18.5, 26.5) and (21.5, 26.5).
     */
    private final float muzzleX;
    private final float muzzleY;
    private final float muzzleX2;
    private final float muzzleY2;

    public Cannon(int kind, float col, float row, int direction, int moveX, int spanLeft,
            int spanRight, int moveY, int spanDown, int spanUp, int phase) {
        super(kind, col, row, moveX, spanLeft, spanRight, moveY, spanDown, spanUp);
        stance.set(Color.RED);
        float spriteOffsetX = 0;
        float spriteOffsetY = 0;
        
        // direction doubles as the index into the shotAtlas regions, so it must be a valid index
        // there.
        this.sprite = SpriteAtlases.shotAtlas.getRegions().get(direction);

        if (direction == 0) {
            width = 8;
            height = 4;
            // drawOffsetX/drawOffsetY draw the sprite back at the cell's original corner.
            drawOffsetX = 0;
            drawOffsetY = -4;
            // The 8x4 box moves up into the upper half of its cell. targetY and baseY must follow,
            // or the first commitY would copy the old targetY back into y, and Platform motion
            // would measure its offsets from the old row.
            y += 4;
            targetY = y;
            baseY = y;
            baseAngle = 4.712389f;
            muzzleX = -1.5f;
            muzzleY = -3.5f;
            muzzleX2 = 1.5f;
            muzzleY2 = -3.5f;
            spriteOffsetX = 0;
            spriteOffsetY = -4;
            // Index into SpriteAtlases.bulletAtlases for the bullets this cannon fires.
            this.frameIndex = 2;
        } else if (direction == 1) {
            width = 4;
            height = 8;
            drawOffsetX = -4;
            drawOffsetY = 0;
            x += 4;
            targetX = x;
            baseX = x;
            baseAngle = MathUtils.PI;
            muzzleX = -3.5f;
            muzzleY = -1.5f;
            muzzleX2 = -3.5f;
            muzzleY2 = 1.5f;
            spriteOffsetX = -4;
            spriteOffsetY = 0;
            this.frameIndex = 0;
        } else if (direction == 2) {
            width = 8;
            height = 4;
            drawOffsetX = 0;
            drawOffsetY = 0;
            baseAngle = MathUtils.HALF_PI;
            muzzleX = -1.5f;
            muzzleY = 3.5f;
            muzzleX2 = 1.5f;
            muzzleY2 = 3.5f;
            spriteOffsetX = 0;
            spriteOffsetY = 4;
            this.frameIndex = 3;
        } else {
            width = 4;
            height = 8;
            drawOffsetX = 0;
            drawOffsetY = 0;
            baseAngle = 0;
            muzzleX = 3.5f;
            muzzleY = -1.5f;
            muzzleX2 = 3.5f;
            muzzleY2 = 1.5f;
            spriteOffsetX = 4;
            spriteOffsetY = 0;
            this.frameIndex = 1;
        }

        activate();

        fireInterval = 1.6f;
        
        // Codes outside 0–3 leave fireTimer at its default of 0.
        switch (phase) {
            case 0:
                this.fireTimer = 0.0f;
                break;
            case 1:
                this.fireTimer = 0.4f;
                break;
            case 2:
                this.fireTimer = 0.8f;
                break;
            case 3:
                this.fireTimer = 1.2f;
                break;
        }
        
        stance.set(Color.RED);
        effect = new PositionedSprite(SpriteAtlases.shotEffAtlas, false, spriteOffsetX, spriteOffsetY);
        this.phase = 0;
    }

    @Override
    public void onHit(Entity entity, int direction) {
    }

    /**
     * Launches the first inactive bullet from the muzzle point that alternate selects, places the
     * flash there and plays a sound. When every pooled bullet is active, nothing fires, but
     * alternate still flips.
     */
    public void fireShot(float dirAngle, float speed) {
        Mover bullet = null;
        float cannonX = 0;
        float cannonY = 0;
        if (alternate) {
            for (Iterator<Mover> it = Level.bullets.iterator(); it.hasNext();) {
                Mover candidate = it.next();

                if (!candidate.isActive()) {
                    bullet = candidate;
                    cannonX = getCenterX() + muzzleX;
                    cannonY = getCenterY() + muzzleY;
                    break;
                }
            }
        } else {
            for (Iterator<Mover> it = Level.bullets.iterator(); it.hasNext();) {
                Mover candidate = it.next();
                
                if (!candidate.isActive()) {
                    bullet = candidate;
                    cannonX = getCenterX() + muzzleX2;
                    cannonY = getCenterY() + muzzleY2;
                    break;
                }
            }
        }

        if (bullet == null) {
            alternate = !alternate;
            return;
        }

        bullet.launch(SpriteAtlases.bulletAtlases.get(frameIndex), cannonX, cannonY, dirAngle, speed, this);
        effect.placeAt(cannonX, cannonY);
        AudioManager.playSound(13);
        alternate = !alternate;
    }

    @Override
    public void update(float dt) {
        if (!active) {
            return;
        }
        effect.updateFrame(dt);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        // The sprite is drawn at the region's own size and shifted by the draw offset, so the
        // picture can differ from the collision box.
        batch.draw(sprite, x + drawOffsetX, y + drawOffsetY, sprite.getRegionWidth(), sprite.getRegionHeight());
        effect.draw(batch);
    }
    
    @Override
    public void onBounce() {
        AudioManager.playSound(19);
    }

    @Override
    public void moveHorizontal(float dt) {
        if (!active) return;
        
        // Example with phase code 2: fireTimer starts at 0.8, reaches 1.6 after 0.8 s of sliding
        // and enters phase 1. It fires 0.35 s later and enters phase 2. Once another 0.35 s have
        // passed and the flash has stopped, it returns to phase 0 with the timer at 0, so each
        // later full cycle lasts at least 2.3 s.
        switch (phase) {
            case 0:
                super.moveHorizontal(dt);
                
                fireTimer += dt;
                if (fireTimer >= fireInterval) {
                    phase = 1;
                    fireTimer = 0.0f;
                }
                break;
            case 1:
                fireTimer += dt;
                
                if (fireTimer >= 0.35f) {
                    fireShot(baseAngle, Speeds.shotSpeed);
                    
                    fireTimer = 0.0f;
                    phase = 2;
                }
                break;
            case 2:
                fireTimer += dt;
                
                if (fireTimer >= 0.35f && !effect.isPlaying()) {
                    fireTimer = 0.0f;
                    phase = 0;
                }
                break;
        }
    }

    @Override
    public void moveVertical(float dt) {
        if (!active) return;
        
        if (phase == 0) {
            super.moveVertical(dt);
        }
    }

    @Override
    public void tick(float dt) {
    }

    @Override
    public void afterDraw(Batch batch) {
    }
    
}
