/*
 * Mutable static world sizes; the halves are stored separately, not computed.
 */
package app.layout;

public class Dimensions
{
	public static float worldWidth = 72f;
	public static float worldHeight = 128f;
	public static float halfWidth = 36f;
	public static float halfHeight = 64f;
	public static float thumbSize = 60f;
}
