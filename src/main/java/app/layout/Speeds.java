package app.layout;

/**
 * World units per second (1 cell = 8 units), applied as speed * delta. Public static and not
 * final, like Dimensions.
 */
public class Speeds
{
	public static float platformSpeed = Dimensions.thumbSize * 0.25f;
	public static float altPlatformSpeed = Dimensions.thumbSize * 0.5f;
	public static float shotSpeed = Dimensions.thumbSize * 1.0f;
	public static float bullet = shotSpeed;
	public static float sway = Dimensions.thumbSize * 0.15f;
	public static float walkSpeed = sway;
	public static float throwSpeed = Dimensions.thumbSize * 1.5f;
	/** A fraction per second for the chase lerp, not a speed. */
	public static float chase = 2f;
}
