package app.mission;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import game.physics.WobbleMover;
import sprites.FrameAnimation;

/**
 * An animated sprite placed by its centre. x and y are the world centre, rebuilt each update from
 * the camera position plus the local offset localX/localY.
 */
public class Actor {
	protected WobbleMover camera;
	protected FrameAnimation animation;
	protected float localX;
	protected float localY;
	protected float x;
	protected float y;
	protected float width;
	protected float height;

	/** No frame set yet: width and height stay 0 until setFrameSet. */
	public Actor(WobbleMover camera) {
		this.camera = camera;
		animation = new FrameAnimation(0.1f, true);
	}

	/** Plays the atlas in a loop; the size is that of region 0. */
	public Actor(WobbleMover camera, TextureAtlas atlas) {
		this.camera = camera;
		animation = new FrameAnimation(atlas, 0.1f, true);
		animation.start();
		readSize();
	}

	/** Holds the given frame of the atlas without playing. */
	public Actor(WobbleMover camera, TextureAtlas atlas, int frame) {
		this.camera = camera;
		animation = new FrameAnimation(atlas, 0.1f, true);
		animation.setFrameIndex(frame);
		readSize();
	}

	private void readSize() {
		TextureRegion region = animation.getCurrentFrame();
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	public void update(float delta) {
		animation.update(delta);
		moveTowardTarget(delta);
	}

	protected void moveTowardTarget(float delta) {
		x = camera.position.x + localX;
		y = camera.position.y + localY;
	}

	public void draw(Batch batch) {
		batch.draw(animation.getCurrentFrame(), x - width / 2, y - height / 2);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** Sets the offset from the camera and places the actor there at once. The flag is unused. */
	public void setLocalPosition(float localX, float localY, boolean flag) {
		this.localX = localX;
		this.localY = localY;
		x = camera.position.x + localX;
		y = camera.position.y + localY;
	}

	/** point is in world units (already unprojected). */
	public boolean contains(Vector3 point) {
		return point.x >= x - width / 2 && point.x <= x + width / 2 && point.y >= y - height / 2
			&& point.y <= y + height / 2;
	}

	/** Shows frame index and holds it. */
	public void setState(int index) {
		animation.pause();
		animation.setFrameIndex(index);
	}

	public void setFrame(int index) {
		animation.setFrameIndex(index);
	}

	public void setFrameSet(TextureAtlas atlas) {
		animation.setFrameSet(atlas);
		readSize();
	}

	public void setDelay(float delay) {
		animation.setFrameDuration(delay);
	}

	public void setLooping(boolean looping) {
		animation.setLooping(looping);
	}

	/** Plays the animation again from frame 0. */
	public void restart() {
		animation.start();
	}
}
