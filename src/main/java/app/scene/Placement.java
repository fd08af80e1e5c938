package app.scene;

import e1.k_2;

import f1.a_2;

import q0.h_2;

public class Placement
{
	public h_2 texture;
	
	public final k_2 offset = new k_2();
	public final k_2 size = new k_2();
	
	public int column;
	public int row;
	public int layer;
	/**
	 * Stays -1 until updateLength runs.
	 */
	public float length = -1f;
	public String name;
	
	/**
	 * Compares texture by identity, plus row, column and layer; offset, size, length and name are
	 * ignored. A null argument never matches.
	 */
	public boolean matches(Placement placement)
	{
		return placement == this 
				|| (placement != null
				&& placement.texture == texture
				&& placement.row == row
				&& placement.column == column
				&& placement.layer == layer);
	}
	
	/**
	 * Overwrites offset, size and length. Every call shares one static scratch instance, so
	 * concurrent calls touch the same object.
	 */
	public void updateLength()
	{ 
		a_2 bounds = scratch;
		texture.A(bounds, column, layer);
		bounds.c(offset);
		bounds.d(size).k(.5f);
		length = size.f();
	}
	
	private final static a_2 scratch = new a_2();
	
	public boolean equals(Object other)
	{
		if (other == null) return false;
		if (other == this) return true;
		if (!(other instanceof Placement)) return false;
		return matches((Placement)other);
	}
}
