package app.scene;

import e1.h_2;
import e1.k_2;

import j1.a_2;

/**
 * Keyframe lists stay null until assigned, so readers must check for null.
 */
public class RenderData 
{
	public SceneNode node;
	
	public a_2<Keyframe<k_2>> positions = null;
	public a_2<Keyframe<h_2>> rotations = null;
	public a_2<Keyframe<k_2>> scales = null;
}
