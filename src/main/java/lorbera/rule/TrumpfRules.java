/*
 * Ranks, scores and checks cards for a game where one colour, fixed at construction, is trump.
 * getPower adds a value rank to fifteen times a colour rank, so trump beats the lead colour and
 * the lead colour beats any other colour whatever the values; getHigherCard and compareHigher both
 * compare these powers. isValid enforces following the lead colour, with a trump card always
 * allowed. The hash code comes from the name, which depends only on the trump colour.
 */
package lorbera.rule;

import lorbera.naming.ESwissColorNames;
import lorbera.naming.EValueNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Hand;
import lorbera.stats.CardTool;

import java.util.Iterator;

public class TrumpfRules implements RuleSet {

    /**
     * Colour index compared against Card.getColor() in every ranking, scoring and validity check;
     * also returned by specialColor.
     */
    private int trumpfColor_;

    private enum ObenHierarchy {
        CAS, CK, CQ, CJ, C10, C9, C8, C7, C6
    }

    /**
     * Trump order from lowest to highest, so the ordinal is the trump value rank: J is 8, 9 is 7,
     * AS is 6. getName strips the leading V so the rest can be compared with EValueNames names.
     */
    private enum TrumpfHierarchy {
        V6, V7, V8, V10, VQ, VK, VAS, V9, VJ;
        public static String getName(int i) {
            return TrumpfHierarchy.values()[i].name().substring(1);
        }
    }

    public TrumpfRules(int trumpfColor) {
        trumpfColor_ = trumpfColor;
    }

    /**
     * Compares against an empty board, so the colour rank is 5 for trump and 2 otherwise; a tie
     * returns c2.
     */
    public Card getHigherCard(Card c1, Card c2) {

        Board dummy = new Board();

        if (getPower(c1, dummy) > getPower(c2, dummy)) {
            return c1;
        } else {
            return c2;
        }
    }

    public int getPower(Card c, Board b) {
        int power = 0;

        // The value rank is at most 8, below the factor 15, so powers fall in separate bands:
        // trump 75 to 83, lead colour 30 to 38, other colours 15 to 23.
        power = getValueRank(c, b);
        power += 15 * getColorRank(c, b);

        return power;
    }

    public int getScore(Card c) {

        int color = c.getColor();

        // Value 8 maps to CAS and value 0 to C6; a value outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        switch (ObenHierarchy.values()[8 - c.getValue()]) {
        case CAS:
            return 11;
        case CK:
            return 4;
        case CQ:
            return 3;
        case CJ:
            // Only the jack and the nine change score when they are trump: 20 instead of 2, and 14
            // instead of 0.
            if (color == trumpfColor_) {
                return 20;
            } else {
                return 2;
            }
        case C10:
            return 10;
        case C9:
            if (color == trumpfColor_) {
                return 14;
            } else {
                return 0;
            }
        case C8:
        case C7:
        case C6:
        default:
            return 0;
        }
    }

    public boolean isValid(Card cardToCheck, Hand hand, Board board) {
        if (cardToCheck == null) {
            return false;
        }
        // test first for trumpf card, so we don't have to look for the
        // firstColor
        if (cardToCheck.getColor() == trumpfColor_) {
            return true;
        }

        // With cards on the board the lead colour must be followed if the hand holds it; an empty
        // board allows any card.
        if (board.cardsPlayed() > 0) {

            Card firstCard = board.get(0);
            int firstColor = firstCard.getColor();

            // When trump is led and the hand's only trump equals the card built from the trump
            // colour and EValueNames.VJ, any card may be played, so that jack never has to be
            // given up.
            if (firstColor == trumpfColor_) {
                CardList caList = CardTool.getAllOfColor(hand, firstColor);

                if (caList.size() == 1
                        && caList.contains(new Card(trumpfColor_,
                                EValueNames.VJ.ordinal()))) { // if only buur is
                                                                // in list
                    return true;
                }
            }

            // No card of the lead colour in hand: any colour may be played.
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
        if (c.getColor() == trumpfColor_) {
            // Looks up the card's value name among the trump names; the index found is the trump
            // rank. A trump card whose name matches none falls through to the plain order below.
            for (int i = 0; i < 9; i++) {
                if (TrumpfHierarchy.getName(i).equals(
                        EValueNames.getName(c.getValue()))) {
                    return TrumpfHierarchy.values()[i].ordinal();
                }
            }
        }

        // Plain order: for a value 0 to 8 the rank is the value itself; other values give -1.
        for (ObenHierarchy o : ObenHierarchy.values()) {
            if (o.ordinal() == c.getValue()) {
                return o.ordinal();
            }
        }
        return -1;
    }

    public int getColorRank(Card c, Board b) {
        if (c.getColor() == trumpfColor_) {
            return 5;
        }

        // With no card played every non-trump counts as lead colour (2); otherwise a card off the
        // lead colour gets 1 and stays below every lead-colour card.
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

    /**
     * True if c1's power is at least that of every card on the board, so a tie counts as higher.
     * Example: hearts ace led (8 + 30 = 38) and c1 a six of trump (0 + 75 = 75) gives true.
     */
    public boolean compareHigher(Card c1, Board b) {

        int posc1 = getPower(c1, b);

        // Starts at 0, so with an empty board any card with non-negative power returns true.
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
        return ESwissColorNames.getName(trumpfColor_) + " Trumpf";
    }

    public void updateAfterTurn() {
        // no need to update anything here
    }

    public int specialColor() {
        return trumpfColor_;
    }

    /**
     * hash code is used to identify TrumpfRules only!
     */
    public int hashCode() {
        // generate hash code in respect of trumpf color
        // get trumpf name & sum all character numerical values together
        int sum = 0;
        // Sums the character codes of getName, so two instances with the same trump colour share a
        // hash code.
        char[] carray = getName().toCharArray();
        for (int i = 0; i < carray.length; i++) {
            sum += carray[i];
        }
        return sum;
    }
}
