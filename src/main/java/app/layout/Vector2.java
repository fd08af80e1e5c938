/*
 * Mutable pair of float coordinates, both zero when not given.
 */
package app.layout;

public class Vector2 
{
	public Vector2()
	{
		super();
	}

	public Vector2(float x, float y)
	{
		super();
		this.x = x;
		this.y = y;
	}

	public float x;
	public float y;
}
