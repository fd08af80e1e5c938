/*
 * A square that stays centred on its owner and switches itself off after a fixed time. startShield
 * turns it on and resets the timer, updateShield adds elapsed time and turns it off once the timer
 * reaches PlayerAnimator.shieldDuration, and Player calls followOwner after each move and commit.
 */
package game.entity;

import com.badlogic.gdx.graphics.Color;
import sprites.PlayerAnimator;

public class Shield extends Entity{
    private final Player owner;
    private float timer;

    public Shield(int kind, float x, float y, Player owner) {
        super(kind, x, y);
        this.owner = owner;
        stance.set(Color.YELLOW);
        width = 7.2f;
        height = 7.2f;
    }

    @Override
    public void onHit(Entity e, int dir) {
    }
    /**
     * Left empty, so activate() never turns the shield on; only startShield does.
     */
    @Override
    public void activate() {
        // No super
    }
    public void startShield(){
        if(active) return;
        active = true;
        timer = 0;
        followOwner();
    }
    public void followOwner() {
        x = owner.getCenterX() - width / 2;
        y = owner.getCenterY() - height / 2;
        // Centres on the owner's target position, so the shield stays centred once the owner
        // commits its move.
        targetX = owner.getTargetX() + owner.width / 2 - width / 2;
        targetY = owner.getTargetY() + owner.height / 2 - height / 2;
    }
    public void updateShield(float delta){
        if(!active) return;

        timer += delta;
        // Turns off once accumulated delta reaches PlayerAnimator.shieldDuration.
        if(timer >= PlayerAnimator.shieldDuration){
            active = false;
            timer = 0;
        }
    }

}
