package app.scene;

import com.badlogic.gdx.math.Matrix4;

import j1.b_2;

import s0.c_2;

/**
 * visible defaults to true. matrices refresh only when their length equals binding.d.
 */
public class Part
{
	public Placement placement;
	public boolean visible = true;
	public c_2 texture;
	public b_2<SceneNode, Matrix4> binding;
	public Matrix4[] matrices;
}
