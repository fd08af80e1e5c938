/*
 * Keeps a small collision box attached to the player, and ends the player's run when that box
 * touches a harmful entity. Each sizing method stores an offset from the player's corner and
 * derives x/y and the targets from it. setEnabled swaps in a guard-shaped box while enabled and
 * restores the saved shape when disabled.
 */
package game.entity;

import app.assets.AudioManager;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.Color;

public class Sensor extends Entity  {
	private float offsetX, offsetY;
	private float savedWidth, savedHeight, savedOffsetX, savedOffsetY;
	private final Player player;

	private boolean enabled;
	public Sensor(int kind,Player player) {
		super(kind);
		this.player = player;
		width = 5f;
		height = 5f;
		x = player.getCenterX() - width/2;
		y = player.getCenterY() - height/2;
		targetX = x;
		targetY = y;
		stance.set(Color.RED);
		activate();
		sizeLeft();
		enabled = false;
	}


	@Override
	public void onHit(Entity e, int dir) {
		// Kind 1 is ignored. Entities with gravity, or kind 4 while the player's shield is off,
		// end the run.
		if(e.getKind() == 1) return;
		if(e.hasGravity || (e.getKind() == 4 && !player.getShield().isActive())){
			endSensor();
		}
	}
	public void resetSensorWide(){
		width = 5f;
		height = 5f;
		offsetX =(player.width-5f) * 0.5f;
		offsetY =(player.height-5f) * 0.5f;
		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
	}
	/**
	 * Deactivates both the player and this sensor, switches the shield off, stops the mover,
	 * shakes the UI camera and plays sound 8.
	 */
	public void endSensor(){
		player.getShield().deactivate();
		player.active = false;
		active = false;
		player.resetCamera();
		GameScreen.uiCamera.shake(false);
		AudioManager.playSound(8);
	}
	public void sizeRight(){
		width = 8f;
		height = 5f;
		offsetX = 0;
		offsetY = player.height - 5f;
		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
		enabled = false;

	}
	public void sizeDown(){
		width = 5f;
		height = 8f;
		offsetX = player.width - 5f;
		offsetY = 0;
		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
		enabled = false;
	}
	public void sizeCenter(){
		width = 5f;
		height = 8f;
		offsetX = 0;
		offsetY = 0;
		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
		enabled = false;
	}
	public void sizeLeft(){
		width = 8f;
		height = 5f;
		offsetX = 0;
		offsetY = 0;
		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
		enabled = false;
	}

	/**
	 * The shape is saved only on a false-to-true change and restored only on true-to-false, so
	 * repeated calls with the same value just re-place the box. The sizing methods set enabled to
	 * false without restoring, so calling one replaces the saved shape.
	 */
	public void setEnabled(boolean enabled){
		if(enabled && !this.enabled){
			savedHeight = height;
			savedWidth = width;
			savedOffsetX = offsetX;
			savedOffsetY = offsetY;
			height = 8f;
			width = 5f;
			offsetX = 1.5f;
			offsetY = 0;
		}
		if(!enabled && this.enabled){
			height = savedHeight;
			width = savedWidth;
			offsetX = savedOffsetX;
			offsetY = savedOffsetY;
		}


		x = player.x + offsetX;
		y = player.y + offsetY;
		targetX = x;
		targetY = y;
		this.enabled = enabled;

	}
}
