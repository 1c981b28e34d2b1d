package lorbera.rule;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Hand;

public interface RuleSet
{

	/**
	 * This method returns the higher card
	 */
	public Card getHigherCard( Card c1, Card c2 );
	
	/**
	 * True when the power of c is at least the highest power already on b.
	 */
	public boolean compareHigher( Card c, Board b );

	/**
	 * This method returns the value of the card
	 * 
	 * @return int
	 */
	public int getPower( Card c, Board b );

	/**
	 * This method returns the score for a card
	 * 
	 * @return int
	 */
	public int getScore( Card c );

	/**
	 * This method checks if a given card is a valid card to be played.
	 * 
	 * @return boolean
	 */
	public boolean isValid( Card cardToCheck, Hand hand, Board board );

	/**
	 * Order within a color; getPower combines it with getColorRank.
	 */
	public int getValueRank( Card c, Board b );

	public int getColorRank( Card c, Board b );

	/**
	 * This method returns the name/type of this ruleset e.g.: Schlag, Slalom...
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Trump color, or -1 when the rule set has none.
	 */
	public int specialColor();
	
	/**
	 * Called after a turn has been played in a round.
	 * Let you update your rules after a trick.
	 * If there are rules that need to update its values. E.g. slalom.
	 */
	public void updateAfterTurn();

}
