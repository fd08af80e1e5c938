package app.layout;

/**
 * Public static and not final, so any caller can change these globally.
 */
public class Dimensions
{
	public static float smallSize = 72f;
	public static float largeSize = 128f;
	public static float spacing = 36f;
	public static float mediumSize = 64f;
	public static float thumbSize = 60f;
}
