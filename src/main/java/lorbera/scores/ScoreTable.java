package lorbera.scores;

import lorbera.rule.RuleSet;

import java.util.List;

public interface ScoreTable {

	/**
	 * Returns true if rule <code>rule</code> is available people can choose to
	 * play in this turn
	 */
	public boolean isRuleAvailable(RuleSet rule);

	/**
	 * Activates a rule to be available for the next round
	 */
	public void activateRule(RuleSet rule);

	/**
	 * Deactivates a rule to be available for the next rounds
	 */
	public void deactivateRule(RuleSet rule);

	/**
	 * Returns a list of the currently available rules
	 */
	public List<RuleSet> getRules();

	/**
	 * Add scores to current score table - each turn should be one entry in
	 * score table, and bonus for "Kontra" or "Hoch-los!" already in the scores
	 * 
	 * @param scores
	 *            array
	 * @param rules
	 *            rules of the round
	 */
	public void addScores(int[] scores, RuleSet rules);

	/**
	 * Returns the total score for each player
	 */
	public int[] getScores();

	/**
	 * Resets all scores to 0
	 */
	public void resetScores();

	/**
	 * Returns true, if scores are reached, player has won, and a new game
	 * should be started
	 */
	public boolean isGameOver();

	/**
	 * Set the new start player index
	 * 
	 * @param pindex
	 *            start player index
	 */
	public void setStartPlayer(int pindex);

	/**
	 * Index 0 to 3 of the player who starts the round. Players 0 and 2 score as one team, and 1
	 * and 3 as the other.
	 */
	public int getStartPlayer();

	/**
	 * Changes the player that is choosing rules, e.g. during game change
	 * 
	 * @return returns true if player has changed or false if not (e.g.for reset
	 *         in Coiffeur)
	 */
	public boolean changeChoosingPlayer();

	/**
	 * Whether changeChoosingPlayer may still hand the choice over; Schieber allows this once per
	 * round.
	 */
	public boolean canChangeChoosingPlayer();

	/**
	 * Used e.g. for Schieber to return the last real choosing player
	 * 
	 * @return choosing player
	 */
	public int getChoosingPlayer();

	/**
	 * Factor by which addScores multiplies a round's scores for this rule.
	 */
	public int getMultiplier(RuleSet rule);

	/**
	 * Number of rounds recorded by addScores since the last reset.
	 */
	public int roundsPlayed();

	/**
	 * Team score at which isGameOver becomes true; Coiffeur returns 0 here.
	 */
	public int getWinningScore();
}
