package app.scene;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.utils.ArrayMap;

import com.badlogic.gdx.graphics.g3d.Material;

/**
 * visible defaults to true. matrices refresh only when their length equals binding.size.
 */
public class Part
{
	public Placement placement;
	public boolean visible = true;
	public Material material;
	public ArrayMap<SceneNode, Matrix4> binding;
	public Matrix4[] matrices;
}
