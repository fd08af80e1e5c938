package app.scene;

/**
 * One value of an animated property at keytime.
 */
public class Keyframe<T>
{
	public float keytime;
	public T value;
}
