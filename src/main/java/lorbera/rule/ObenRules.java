/*
 * Ranks, scores and validates cards for the Oben rule set, where a larger card value ranks higher.
 * getPower adds getValueRank to 100 times getColorRank, and getHigherCard and compareHigher both
 * compare through it; isValid requires following the led colour when the hand can.
 */
package lorbera.rule;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Hand;
import lorbera.stats.CardTool;

import java.util.Iterator;

public class ObenRules implements RuleSet
{

	public ObenRules()
	{
	}

	public Card getHigherCard( Card c1, Card c2 )
	{
		Board dummy = new Board();
		if( getPower( c1, dummy ) > getPower( c2, dummy ) )
			return c1;
		return c2;
	}

	public int getPower( Card c, Board b )
	{
		int power = 0;

		power = getValueRank( c, b );
		power += 100 * getColorRank( c, b );
		return power;
	}

	public int getScore( Card c )
	{
		// Index 8 - value maps value 8 to CAs and value 0 to C6; a value outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException.
		switch( ObenHierarchy.values()[8 - c.getValue()] )
		{
			case CAs:
				return 11;
			case CK:
				return 4;
			case CQ:
				return 3;
			case CJ:
				return 2;
			case C10:
				return 10;
			case C9:
				return 0;
			case C8:
				return 8;
			case C7:
				return 0;
			case C6:
				return 0;
		}
		return 0;
	}

	public boolean isValid( Card cardToCheck, Hand hand, Board board )
	{
		// A card at index 0 marks a started trick; then a hand holding the led colour must play
		// it, otherwise any card is allowed.
		if( board.get( 0 ) != null )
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
		// Only the ordinal is compared, so this returns the card value itself for 0 to 8 and -1
		// for anything else; value 8 ranks 8, the top.
		for( ObenHierarchy o : ObenHierarchy.values() )
			if( o.ordinal() == c.getValue() )
				return o.ordinal();
		return -1;
	}

	public int getColorRank( Card c, Board b )
	{
		if( b.cardsPlayed() > 0 )
		{
			Card firstCard = b.get( 0 );
			int firstColor = firstCard.getColor();
			if( firstColor == c.getColor() )
				return 2; // also has suit, has precedence over other non
			// suited.
			else
				return 1;
		}
		else
			return 2;
	}

	public boolean compareHigher( Card c1, Board b )
	{
		int posc1 = getPower( c1, b );
		int posBoard;
		int highestOnBoard = 0;
		Iterator<Card> boardIter = b.iterator();
		Card nextC;
		while( boardIter.hasNext() )
		{
			nextC = boardIter.next();
			posBoard = getPower( nextC, b );
			if( posBoard > highestOnBoard )
				highestOnBoard = posBoard;
		}
		// Example: with a led-colour value 5 (power 205) on the board, an off-colour value 8 gives
		// 108 and returns false.
		if( posc1 >= highestOnBoard )
			return true;
		return false;
	}

	public String getName()
	{
		return "Oben";
	}

	public int specialColor()
	{
		return -1;
	}

	@Override
	public int hashCode()
	{
		int sum = 0;

		char[] carray = getName().toCharArray();
		for( int i = 0; i < carray.length; i++ )
		{
			sum += carray[i];
		}

		return sum;
	}

	/**
	 * Empty. Just because the interface needs this.
	 */
	public void updateAfterTurn()
	{
	}

	private enum ObenHierarchy
	{
		CAs, CK, CQ, CJ, C10, C9, C8, C7, C6;
	}
}
