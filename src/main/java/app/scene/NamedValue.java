/*
 * Holds a name, a weight and a list of RenderData entries.
 */
package app.scene;

import com.badlogic.gdx.utils.Array;

public class NamedValue
{	
	public String name;
	public float weight;
	
	public NamedValue()
	{		
		items = new Array<RenderData>();
	}
	
	public Array<RenderData> items;
}
