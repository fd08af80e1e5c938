/*
 * Pairs a SceneNode with optional position, rotation and scale keyframe lists, each null until
 * assigned.
 */
package app.scene;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.utils.Array;

public class RenderData 
{
	public SceneNode node;
	
	public Array<Keyframe<Vector3>> positions = null;
	public Array<Keyframe<Quaternion>> rotations = null;
	public Array<Keyframe<Vector3>> scales = null;
}
