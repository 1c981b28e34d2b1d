/*
 * Holds fixed numeric tuning values that cannot change while running.
 */
package lorbera.flags;

public abstract class AIFlags
{
	public static final double CHANGE_THRESHOLD = 10;
	public static final double AI_THROWCOLOR_MULTIPLICATOR = 0.18;
	
	
	public static final double GRADE_WEIGHT = 1;
	public static final double riskReadiness_ = 0.5;
	
}
