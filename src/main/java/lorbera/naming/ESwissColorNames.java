/*
 * Maps Swiss color index 0 to 3 to a name, e.g. 3 gives ROSEN.
 */
package lorbera.naming;

public enum ESwissColorNames
{
	SCHELLEN,
	SCHILTEN,
	EICHELN,
	ROSEN;
	
	public static String getName(int value)
	{
		return values()[value].name();
	}
}
