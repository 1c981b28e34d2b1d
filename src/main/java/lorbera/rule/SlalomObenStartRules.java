/*
 * Plays Slalom by delegating ranking to an ObenRules or UntenRules instance chosen by direction_,
 * which starts at OBEN and flips on every updateAfterTurn call. Scoring follows startDirection_
 * instead, which stays OBEN, so point values come from ObenRules whatever the current direction.
 */
package lorbera.rule;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Hand;
import lorbera.stats.CardTool;

public class SlalomObenStartRules implements RuleSet
{
	private static final int UNTEN = 0;
	private static final int OBEN = 1;
	/**
	 * The current ranking direction, changed only by updateAfterTurn, so callers must invoke it
	 * once per trick for the directions to alternate.
	 */
	private int direction_;
	private int startDirection_ = OBEN;

	private ObenRules oben_;
	private UntenRules unten_;

	public SlalomObenStartRules()
	{
		direction_ = OBEN;
		oben_ = new ObenRules();
		unten_ = new UntenRules();
	}

	public Card getHigherCard( Card c1, Card c2 )
	{
		if( direction_ == OBEN )
		{
			return oben_.getHigherCard( c1, c2 );
		}
		else
		{
			return unten_.getHigherCard( c1, c2 );
		}
	}

	public int getPower( Card c, Board b )
	{
		int power = 0;

		// Combines the delegated ranks here with a weight of 100, matching ObenRules.getPower
		// while the direction is OBEN.
		power = getValueRank( c, b );
		power += 100 * getColorRank( c, b );
		return power;
	}

	public int getScore( Card c )
	{
		if( startDirection_ == OBEN )
		{
			return oben_.getScore( c );
		}
		else
		{
			return unten_.getScore( c );
		}
	}

	public boolean isValid( Card cardToCheck, Hand hand, Board board )
	{
		// A null card is rejected before the board is read.
		if( cardToCheck == null )
			return false;

		if( board.cardsPlayed() > 0 )
		{
			Card firstCard = board.get( 0 );
			int firstColor = firstCard.getColor();

			if( CardTool.getAllOfColor( hand, firstColor ).size() == 0 )
				return true;
			else if( cardToCheck.getColor() == firstColor )
				return true;
			else
				return false;
		}
		else
			return true;
	}

	public int getValueRank( Card c, Board b )
	{
		if( direction_ == OBEN )
		{
			return oben_.getValueRank( c, b );
		}
		else
		{
			return unten_.getValueRank( c, b );
		}
	}

	public int getColorRank( Card c, Board b )
	{
		if( direction_ == OBEN )
		{
			return oben_.getColorRank( c, b );
		}
		else
		{
			return unten_.getColorRank( c, b );
		}
	}

	public boolean compareHigher( Card c1, Board b )
	{
		if( direction_ == OBEN )
		{
			return oben_.compareHigher( c1, b );
		}
		else
		{
			return unten_.compareHigher( c1, b );
		}
	}

	public String getName()
	{
		if( direction_ == OBEN )
		{
			return "Slalom (Oben)";
		}
		else
		{
			return "Slalom (Unten)";
		}
	}

	public int specialColor()
	{
		return -1;
	}

	@Override
	public int hashCode()
	{
		int sum = 0;

		// The name depends on direction_, so the hash changes after each updateAfterTurn.
		char[] carray = getName().toCharArray();
		for( int i = 0; i < carray.length; i++ )
		{
			sum += carray[i];
		}

		return sum;
	}

	/**
	 * Called after a turn has been played in a round. Let's you update your
	 * rules after a trick.
	 */
	public void updateAfterTurn()
	{
		// Toggles between the two constants; two calls restore the starting direction.
		if( direction_ == OBEN )
			direction_ = UNTEN;
		else
			direction_ = OBEN;

	}

	private enum UntenHierarchy
	{
		C6, C7, C8, C9, C10, CJ, CQ, CK, CAs;
	}

	private enum ObenHierarchy
	{
		CAs, CK, CQ, CJ, C10, C9, C8, C7, C6;
	}

}
