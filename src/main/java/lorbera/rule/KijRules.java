package lorbera.rule;

import lorbera.naming.ESwissColorNames;
import lorbera.naming.EValueNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Hand;
import lorbera.stats.CardTool;

import java.util.Iterator;

/**
 * Trump game: cards of trumpfColor_ outrank all others, and within trumps the jack and nine rank
 * above the ace.
 */
public class KijRules implements RuleSet
{
    private int trumpfColor_;

    public KijRules(int trumpfColor)
    {
	trumpfColor_ = trumpfColor;
    }

    public Card getHigherCard(Card c1, Card c2)
    {
	Board dummy = new Board();
	if (getPower(c1, dummy) > getPower(c2, dummy))
	    return c1;
	return c2;
    }

    public int getPower(Card c, Board b)
    {
	int power = 0;
	power = getValueRank(c, b);
	// The multiplier 15 keeps the bands apart because value ranks run 0..8: off-color scores
	// 15..23, led color 30..38, trump 75..83.
	power += 15 * getColorRank(c, b);
	return power;
    }

    public int getScore(Card c)
    {
	int color = c.getColor();
	// Value must be 0..8. 8 maps to CAS and 0 maps to C6; any other value throws
	// ArrayIndexOutOfBoundsException.
	switch (ObenHierarchy.values()[8 - c.getValue()])
	{
	    case CAS:
		return 11;
	    case CK:
		return 4;
	    case CQ:
		return 3;
	    case CJ: // JACK can be both upper and trump
		if (color == trumpfColor_)
		    return 20;
		else
		    return 2;
	    case C10:
		return 10;
	    case C9:
		if (color == trumpfColor_)
		    return 14;
		else
		    return 0;
	    case C8:
		return 0;
	    case C7:
		return 0;
	    case C6:
		return 0;
	}
	return 0;
    }

    public boolean isValid(Card cardToCheck, Hand hand, Board board)
    {
	// Checked before the led color, so a trump is legal even when the player could follow a
	// non-trump lead.
	if (cardToCheck.getColor() == trumpfColor_)
	{
	    return true; // always allow to play a trump.
	}
	if (board.cardsPlayed() > 0)
	{
	    Card firstCard = board.get(0);
	    int firstColor = firstCard.getColor();
	    if (firstColor == trumpfColor_)
	    {
		CardList caList = CardTool.getAllOfColor(hand, firstColor);
		// Applies only when trump was led, so the trump jack alone never forces the player to
		// follow.
		if (caList.size() == 1 && caList.contains(new Card(trumpfColor_, EValueNames.VJ.ordinal())))
		{// if there is only one trump left and it is the jack, we can
		    // play
		    // something else.
		    return true;
		}
	    }

	    // Otherwise the player must follow the led color when holding any of it.
	    if (CardTool.getAllOfColor(hand, firstColor).size() == 0)
		return true; // player cannot follow suit.
	    else if (cardToCheck.getColor() == firstColor)
		return true; // player is forced to follow suit
	    else
		return false;
	} else
	    return true; // first turn, can play whatever he wants that is
			 // not a trump.
    }

    public int getValueRank(Card c, Board b)
    {

	// check trumps
	if (c.getColor() == trumpfColor_)
	{ // it is a trump and nothing can beat a trump but a higher trump
	    for (int i = 0; i < 9; i++)
	    {
		if (TrumpfHierarchy.getName(i).equals(EValueNames.getName(c.getValue())))
		{
		    // Uses the TrumpfHierarchy ordinal: 6 ranks 0, nine ranks 7, jack ranks 8.
		    return TrumpfHierarchy.values()[i].ordinal();
		}
	    }
	}

	// check upper
	for (ObenHierarchy o : ObenHierarchy.values())
	{ // it isn't a trump
	    // Matches only values 0..8 and returns c.getValue() itself, so non-trump ranking follows
	    // the raw value. A trump whose name is not matched also ends up here.
	    if (8 - o.ordinal() == c.getValue())
		return 8 - o.ordinal(); // reversed, so higher cards rank higher
	}

	// this shouldn't ever happen.
	return -1;
    }

    public int getColorRank(Card c, Board b)
    {
	// Checked before the board, so a trump gets 5 whether or not trump was led.
	if (c.getColor() == trumpfColor_)
	    return 5;
	// not trump, see if it is of correct color
	if (b.cardsPlayed() > 0)
	{
	    Card firstCard = b.get(0);
	    int firstColor = firstCard.getColor();
	    if (firstColor == c.getColor())
		return 2; // also has suit, has precedence over other non
			  // suited.
	    else
		return 1;
	} else
	    return 2;
    }

    public boolean compareHigher(Card c1, Board board)
    {
	int posc1 = getPower(c1, board);
	int posBoard;
	int highestOnBoard = 0;
	Iterator<Card> boardIter = board.iterator();
	Card nextC;
	while (boardIter.hasNext())
	{
	    nextC = boardIter.next();
	    posBoard = getPower(nextC, board);
	    if (posBoard > highestOnBoard)
		highestOnBoard = posBoard;
	}
	// Ties count as higher, and an empty board leaves highestOnBoard at 0.
	if (posc1 >= highestOnBoard)
	    return true;
	return false;
    }

    public String getName()
    {
	return ESwissColorNames.getName(trumpfColor_) + " Kij";
    }

    public int specialColor()
    {
	return trumpfColor_;
    }

    @Override
    public int hashCode()
    {
	int sum = 0;
	
	// The name includes the trump color, so each trump color gives a different sum.
	char carray[] = getName().toCharArray();
	for (int i = 0; i < carray.length; i++)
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

    /**
     * Used for comparing non-trump cards.
     */
    private enum ObenHierarchy
    {
	CAS, CK, CQ, CJ, C10, C9, C8, C7, C6;
    }

    /**
     * Used for comparing trump cards
     */
    private enum TrumpfHierarchy
    {
	V6, V7, V8, V10, VQ, VK, VAS, V9, VJ;

	public static String getName(int i)
	{
	    return values()[i].name().substring(1);
	}
    }
}
