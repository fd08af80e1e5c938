package app.scene;

import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.math.collision.BoundingBox;

import com.badlogic.gdx.graphics.Mesh;

public class Placement
{
	public Mesh mesh;
	
	public final Vector3 center = new Vector3();
	public final Vector3 halfSize = new Vector3();
	
	public int start;
	public int row;
	public int count;
	/**
	 * Stays -1 until updateLength runs.
	 */
	public float length = -1f;
	public String name;
	
	/**
	 * Compares mesh by identity, plus row, start and count; center, halfSize, length and name are
	 * ignored. A null argument never matches.
	 */
	public boolean matches(Placement placement)
	{
		return placement == this 
				|| (placement != null
				&& placement.mesh == mesh
				&& placement.row == row
				&& placement.start == start
				&& placement.count == count);
	}
	
	/**
	 * Overwrites center, halfSize and length. Every call shares one static scratch instance, so
	 * concurrent calls touch the same object.
	 */
	public void updateLength()
	{ 
		BoundingBox bounds = scratch;
		mesh.calculateBoundingBox(bounds, start, count);
		bounds.getCenter(center);
		bounds.getDimensions(halfSize).scl(.5f);
		length = halfSize.len();
	}
	
	private final static BoundingBox scratch = new BoundingBox();
	
	public boolean equals(Object other)
	{
		if (other == null) return false;
		if (other == this) return true;
		if (!(other instanceof Placement)) return false;
		return matches((Placement)other);
	}
}
