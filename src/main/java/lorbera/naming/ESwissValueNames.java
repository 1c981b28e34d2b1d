/*
 * Maps value index 0 to 8 to a name without its leading V, e.g. 4 gives BANNER.
 */
package lorbera.naming;

public enum ESwissValueNames
{
	V6,
	V7,
	V8,
	V9,
	VBANNER,
	VUNDER,
	VOBER,
	VKOENIG,
	VASS;
	
	public static String getName(int value)
	{
		return values()[value].name().substring(1);
	}
}
