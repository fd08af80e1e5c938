/*
 * Shared static Color constants, most parsed from hex strings with Color.valueOf; shadow is black
 * at alpha 0.275. The fields are final, but the Color objects stay mutable, so changing one
 * affects every user.
 */
package app.layout;

import com.badlogic.gdx.graphics.Color;

public class Colors
{
	public final static Color darkNavy = Color.valueOf("101619");
	public final static Color shadow = new Color(0f,0f,0f,.275f);
	public final static Color slate = Color.valueOf("708080");
	public final static Color paleGray = Color.valueOf("E8E8E8");
	public final static Color deepBlue = Color.valueOf("2A4F68");
	public final static Color skyBlue = Color.valueOf("5B99BF");
	public final static Color rust = Color.valueOf("7F4234");
	public final static Color clay = Color.valueOf("AD715B");
	public final static Color steel = Color.valueOf("344C5B");
	public final static Color midnight = Color.valueOf("233642");
}
