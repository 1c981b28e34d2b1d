package lorbera.stats;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Hand;
import lorbera.rule.RuleSet;

import java.util.Iterator;

/**
 * Holds only static helpers over card lists; none of them changes the lists it is given.
 */
public final class CardTool
  {
      /**
       * returns all the cards of a given color.
       * @param cards  The list to get the cards from.
       * @param color  the color of the cards
       * @return       The cardlist with all the cards of a given color.
       */
      public static CardList getAllOfColor ( CardList cards, int color )
      {

        // Always a new list, in the order of the input; an empty input or a color no card has
        // gives an empty list.
        CardList colorList = new CardList ();
        Iterator<Card> cardIter = cards.iterator ();
        while ( cardIter.hasNext () )
        {
          Card nextC = cardIter.next ();
          if ( nextC.getColor () == color )
          {
            colorList.add ( nextC );
          }
        }
        return colorList;
      }

      /**
       * Returns if the given card is a bock or not.
       * To be a bock the card has to be so powerful,
       * that it's impossible to be beated.
       * eg a Schellen-6 is only no bock if the Schellen-Ober already played,
       * and the Schellen-Ace is still unplayed.
       * But if there are no Schellen remain in the game
       * and the card is of the standard type, it's a bock.
       *
       * @return  boolean true, if the given card is a bock,
       *                   else false
       */
      public static boolean isBock ( int nth, Card c, CardList gone, RuleSet rules )
      {
        Iterator<Card> goneIter = gone.iterator ();
        int numberOfHigherGone = 0;

        // A board holding only c makes compareHigher and getValueRank judge each card against c
        // alone.
        Board board = new Board ();
        board.addCard ( c , null );

        while ( goneIter.hasNext () )
        {
          Card nextC = goneIter.next ();
          // Null entries in the gone list are skipped.
          if ( nextC != null )
          {
            //this card has higher value, than c and it's a same color card
            if ( rules.compareHigher ( nextC, board )
                 && nextC.getColor () == c.getColor () )
            {
              numberOfHigherGone ++;
            }
          }
        }

            // The count must match exactly. For example, with nth = 2 and a value rank of 3, c is
            // a bock only when exactly 3 higher cards of its color are gone.
            if ( numberOfHigherGone == ( 8 - nth ) - rules.getValueRank ( c, board ) )
            {
              return true;
            }
            else
            {
              return false;
            }
      }

      /**
       * Returns the cards of the hand that the rules accept on this board, in hand order.
       */
      public static CardList getValidCards ( Hand hand, Board board, RuleSet rules )
      { CardList cardL = new CardList ();

        for ( int i = 0; i < hand.size (); i++ )
        {
          Card c = hand.get ( i );
          if ( rules.isValid ( c, hand, board ) )
          {
            cardL.add ( c );
          }
        }
        return cardL;
      }
  }
