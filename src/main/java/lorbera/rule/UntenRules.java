/*
 * Ranks, scores and checks cards for a game with no trump in which low values beat high ones.
 * getValueRank reverses the card value and getPower adds a hundred times a colour rank, so a card
 * of the lead colour always beats any other colour. isValid only enforces following the lead
 * colour, and the hash code is the same for every instance because it comes from the fixed name.
 */
package lorbera.rule;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Hand;
import lorbera.stats.CardTool;

import java.util.Iterator;

public class UntenRules implements RuleSet {

    /**
     * Ordinals match card values 0 to 8 in ascending order, six to ace.
     */
    private enum UntenHierarchy {
        C6, C7, C8, C9, C10, CJ, CQ, CK, CAs
    }

    public Card getHigherCard(Card c1, Card c2) {

        // An empty board gives both cards colour rank 2, so only the value rank decides; a tie
        // returns c2.
        Board dummy = new Board();

        if (getPower(c1, dummy) > getPower(c2, dummy)) {
            return c1;
        } else {
            return c2;
        }
    }

    public int getPower(Card c, Board b) {

        int power = 0;

        power = getValueRank(c, b);
        // Lead colour gives powers 200 to 208 and other colours 100 to 108.
        power += 100 * getColorRank(c, b);

        return power;
    }

    public int getScore(Card c) {

        // Indexes by value directly: the six scores 11 and the eight 8, while the seven, nine and
        // ace score nothing. A value outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        switch (UntenHierarchy.values()[c.getValue()]) {
        case C6:
            return 11;
        case C7:
            return 0;
        case C8:
            return 8;
        case C9:
            return 0;
        case C10:
            return 10;
        case CJ:
            return 2;
        case CQ:
            return 3;
        case CK:
            return 4;
        case CAs:
            return 0;
        default:
            return 0;
        }

    }

    public boolean isValid(Card cardToCheck, Hand hand, Board board) {
        if (cardToCheck == null) {
            return false;
        }
        if (board.cardsPlayed() > 0) {

            Card firstCard = board.get(0);
            int firstColor = firstCard.getColor();
            // A hand without the lead colour may play anything; otherwise the card must match it.
            if (CardTool.getAllOfColor(hand, firstColor).size() == 0) {
                return true;
            }

            if (cardToCheck.getColor() == firstColor) {
                return true;
            } else {
                return false;
            }
        } else {
            // anything goes
            return true;
        }
    }

    public int getValueRank(Card c, Board b) {
        for (UntenHierarchy o : UntenHierarchy.values()) {
            if (o.ordinal() == c.getValue()) {
                // Reverses the order: the six (value 0) ranks 8 and the ace (value 8) ranks 0;
                // values outside 0 to 8 give -1.
                return 8 - o.ordinal();
            }
        }
        return -1;
    }

    public int getColorRank(Card c, Board b) {
        // Before the first card is played every card counts as lead colour.
        if (b.cardsPlayed() > 0) {
            Card firstCard = b.get(0);
            int firstColor = firstCard.getColor();

            if (firstColor == c.getColor()) {
                return 2;
            } else {
                return 1;
            }

        } else {
            return 2;
        }

    }

    public boolean compareHigher(Card c1, Board b) {

        int posc1 = getPower(c1, b);

        // Ties count as higher, and an empty board returns true for any card with non-negative
        // power.
        int highestOnBoard = 0;

        Iterator<Card> boardIter = b.iterator();
        while (boardIter.hasNext()) {
            Card nextC = boardIter.next();
            int posBoard = getPower(nextC, b);
            if (posBoard > highestOnBoard) {
                highestOnBoard = posBoard;
            }
        }

        if (posc1 >= highestOnBoard) {
            return true;
        }

        return false;
    }

    public String getName() {
        return "Unten";
    }

    public void updateAfterTurn() {
        // nothing
    }

    public int specialColor() {
        // -1 signals that no colour is trump.
        return -1;
    }

    /**
     * we assume that there is only one instance of OBEN and UNTEN and
     * therefore, the name is used for hashing
     */
    public int hashCode() {
        // Every instance hashes alike, since the name is constant.
        int sum = 0;
        char[] carray = getName().toCharArray();
        for (int i = 0; i < carray.length; i++) {
            sum += carray[i];
        }
        return sum;
    }

}
