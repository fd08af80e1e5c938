package app.scene;

import j1.a_2;

/**
 * items is created in the constructor; name stays null until set.
 */
public class NamedValue
{	
	public String name;
	public float weight;
	
	public NamedValue()
	{		
		items = new a_2<RenderData>();
	}
	
	public a_2<RenderData> items;
}
