/*
 * Maps value index 0 to 8 to an alternate name; 5 gives J.
 */
package lorbera.naming;

public enum EValueNames
{
	V6,
	V7,
	V8,
	V9,
	V10,
	VJ,
	VQ,
	VK,
	VAS;
	
	public static String getName(int value)
	{
		return values()[value].name().substring(1);
	}
}
