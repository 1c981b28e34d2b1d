/*
 * Keeps per-player card statistics for one Jass round: the player's hand split into four colour
 * lists, the trumpf cards, the cards that may legally be played now, and the bock cards for each
 * value of the nth argument passed to CardTool.isBock. Each list is rebuilt from scratch by
 * update(), which the constructors call and which reads the round's rules and gone-card heap.
 * Setters only store new references, so callers must call update() afterwards to refresh the
 * lists.
 */
package lorbera.stats;

import lorbera.JassRound;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.GoneCardHeap;
import lorbera.object.Player;
import lorbera.rule.RuleSet;

import javax.swing.JComponent;

public class PlayerStats
{
    /**
      * Every player has this number of colors
      */
     private static final int COLORS = 4;

     /**
      * Indexed 0 to 8 by the nth argument of CardTool.isBock; stays null until update() runs with
      * a round whose rules are set.
      */
     private CardList[] bockList_;
     private CardList trumpfList_;
     private CardList[] colorList_;
     private CardList validList_;

     private JassRound round_;

     private Player player_;

     /**
      * Re-read from round_ on every update(), so it follows a gone heap the round replaces.
      */
     private GoneCardHeap goneHeap_;

     public PlayerStats ( JassRound round, Player player )
     {
       round_ = round;
       player_ = player;
       goneHeap_ = round.getGoneHeap ();

       update ();
     }

     /**
      * Builds a fresh JassRound from the rules, so the statistics start from that round's gone
      * heap instead of an existing game.
      */
     public PlayerStats ( RuleSet rules, Player player )
     {
       round_ = new JassRound ( rules );
       goneHeap_ = round_.getGoneHeap ();
       player_ = player;

       update ();
     }

     /**
      * The colour lists are built even when the round has no rules; the rule-dependent lists are
      * then left as they were, null on the first call.
      */
     public synchronized void update ()
     {
       if ( round_ != null )
       {
         goneHeap_ = round_.getGoneHeap ();
         createColorList ();
         if ( round_.getRules () == null )
         {
           return;
         }
         // The trumpf list set inside createBockList is replaced by createTrumpfList, which runs
         // later in this sequence.
         createBockList ();
         createValidList ();
         createTrumpfList ();
       }
     }

     /**
      * Collects the hand cards whose colour equals the rules' specialColor(), keeping their hand
      * order.
      */
     private void createTrumpfList ()
     {
       CardList cards = player_.getHand ();

       trumpfList_ = new CardList ();
       for ( int i = 0; i < cards.size (); i++ )
       {
         Card c = cards.get ( i );
         if ( c.getColor () == round_.getRules ().specialColor () )
         {
           trumpfList_.add ( c );
         }
       }
     }

     private void createValidList ()
     {
       CardList cards = player_.getHand ();

       validList_ = new CardList ();

       for ( int i = 0; i < cards.size (); i++ )
       {
         Card c = cards.get ( i );
         // Legality comes from the round, so the result depends on the cards already on the board
         // when update() runs.
         if ( round_.isValidPlay ( c ) )
         {
           validList_.add ( c );
         }
       }
     }

     /**
      * colorList_[i] holds the hand cards of colour i for i from 0 to 3, in hand order.
      */
     private void createColorList ()
     {
       CardList cards = player_.getHand ();

       colorList_ = new CardList[ PlayerStats.COLORS ];
       for ( int i = 0; i < PlayerStats.COLORS; i++ )
       {
         colorList_[ i ] = new CardList ();
         CardList colorC = CardTool.getAllOfColor (
                             cards, i );
         colorList_[ i ].addAll ( colorC );
       }
     }

     private void createBockList ()
     {
       // A specialColor() of -1 skips this early trumpf list.
       if ( round_.getRules ().specialColor () != -1 )
       {
         CardList cardsL = player_.getHand ();
         trumpfList_ = CardTool.getAllOfColor (
                         cardsL, round_.getRules ().specialColor () );
       }
       // For each j from 0 to 8 every hand card is tested, so one card can sit in several of the
       // nine lists.
       bockList_ = new CardList[ 9 ];
       CardList cardsL = player_.getHand ();

       // bockList_[ j ] holds the cards that are a bock for nth = j
       for ( int j = 0; j < 9; j++ )
       {
         bockList_[ j ] = new CardList ();
         for ( int i = 0; i < cardsL.size (); i++ )
         {
           // isBock counts the gone cards of the same colour that rank higher and returns true
           // only when that count equals (8 - j) minus the card's value rank.
           if ( CardTool.isBock ( j, cardsL.get ( i ),
                                    goneHeap_,
                                    round_.getRules () ) )
           {
             bockList_[ j ].add ( cardsL.get ( i ) );
           }
         }
      }
     }

     /**
      * @return the list of all bocks
      */
     public CardList[] getBockList ()
     {
       return bockList_;
     }

     /**
      * @return the cards of the hand, split by color
      */
     public CardList[] getColorList ()
     {
       return colorList_;
     }

     /**
      * @return the trumpf cardlist
      */
     public CardList getTrumpfList ()
     {
       return trumpfList_;
     }

     /**
      * Count the number of cards of the given color.
      * @param color  0 - 3 of the given color, where trumpf exsists
      * @return the number of cards in the cardlist
      *          which are of  color
      */
     public int countColorCards ( int color )
     {
       // Throws ArrayIndexOutOfBoundsException for a colour outside 0 to 3.
       return colorList_[ color ].size ();
     }

     /**
      * @return the valid cardlist
      */
     public CardList getValidList ()
     {
       return validList_;
     }

     /**
      * Lists built for the old round are kept until update() is called.
      */
     public void setRound ( JassRound round )
     {
       round_ = round;
     }

     public JComponent getView (  )
     {
       return null;
     }

     public Player getPlayer ()
     {
       return player_;
     }

     /**
      * Swapping the player does not rebuild the lists, so update() must follow.
      */
     public void setPlayer ( Player player )
     {
       player_ = player;
     }
}
