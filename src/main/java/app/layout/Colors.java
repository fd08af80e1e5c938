package app.layout;

import q0.b_2;

/**
 * Shared palette. The references are final, but every user gets the same instance, so changing one
 * changes it everywhere.
 */
public class Colors
{
	public final static b_2 darkNavy = b_2.h("101619");
	public final static b_2 shadow = new b_2(0f,0f,0f,.275f);
	public final static b_2 slate = b_2.h("708080");
	public final static b_2 paleGray = b_2.h("E8E8E8");
	public final static b_2 deepBlue = b_2.h("2A4F68");
	public final static b_2 skyBlue = b_2.h("5B99BF");
	public final static b_2 rust = b_2.h("7F4234");
	public final static b_2 clay = b_2.h("AD715B");
	public final static b_2 steel = b_2.h("344C5B");
	public final static b_2 midnight = b_2.h("233642");
}
