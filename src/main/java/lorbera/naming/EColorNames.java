/*
 * Maps color index 0 to 3 to a name; other indexes throw.
 */
package lorbera.naming;

public enum EColorNames
{
	ECKEN,
	SCHAUFEL,
	PIK,
	HERZ;
	
	public static String getName(final int value)
	{
		return values()[value].name();
	}
}
