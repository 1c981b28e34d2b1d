/*
 * Holds global switches and constants for testing and display. Mutable static booleans toggle
 * stats output, dumps, pausing, and automated or repeated runs, while final values fix delays,
 * image folders and card sizes. The fields are public and static, so any code that changes one
 * changes it for every reader.
 */
package lorbera.flags;

public abstract class TestingFlags
{
	public static boolean showRoundStats_ = true;
	public static boolean showAllHands_ = false;
	public static boolean paused_ = false;
	public static boolean ruleSetChoiceDump_ = false;
	public static boolean probTableDump_ = false;
	public static boolean probAIDump_ = false;
	public static boolean aiStrategyDump_ = false;
	/**
	 * One entry per seat, four seats, and all start false.
	 */
	public static boolean[] showHand_ = new boolean[4];
	/**
	 * Indexed by seat; by default only seat 0 is human.
	 */
	public static boolean[] playerIsHuman_ = {true, false, false, false};
		
	public static boolean automatedTest_ = false;
	public static boolean repeatedTest_ = false;
	public static boolean silentTest_ = false;
	public static boolean speedUp_ = false;
	public static boolean redirectSystemOut_ = false;

	public static int repeats_ = 0;
	public static int maxRepeats_ = 0;
	
	public static final int FAST_AI_DELAY = 0;
	public static final int NORMAL_AI_DELAY = 750;
	public static final int RESTART_DELAY = 4000;
	public static final int UI_REFRESH_DELAY = 1500;
	public static final int FAST_UI_REFRESH_DELAY = 0;
	
	
	public static final String RESOURCE_DIR = "images/swiss/";
	public static final String RESOURCE_DIR2 = "images/french/";
	public static final String EMPTY_IMAGE = "Empty.gif";
	public static final String IMAGE_EXTENSION = ".gif";
	public static final double CARD_RATIO = 0.7435897435897436;
	public static final int CARD_HEIGHT = 120;
	public static final int CARD_OVERLAP = 50;
}
