/*
 * Summarises a Jass round: per colour, the gone cards sorted with the round's rules, and the
 * combined score of each of the two teams. update() rebuilds both from the round's current state,
 * and the getters return the values from the last update. Turn count is the only value read live
 * from the round on each call.
 */
package lorbera.stats;

import lorbera.JassRound;
import lorbera.object.CardList;
import lorbera.object.Hand;

import javax.swing.JComponent;

public class RoundStats
{
     private static final int COLORS = 4;

     private int scoreTeam1_;
     private int scoreTeam2_;

     /**
      * Four lists indexed by colour 0 to 3, each sorted by the rules through Hand.sort.
      */
     private CardList[] goneList_;

     private JassRound round_;

     public RoundStats ( JassRound round )
     {
       round_ = round;
       update (  );
     }

     public void update (  )
     {
       createGoneStats ();
       createScoreStats ();
     }

     private void createScoreStats (  )
     {
       // Seats 0 and 2 form team one and seats 1 and 3 team two, so a round needs at least four
       // players.
       int sum1 = round_.getPlayer ( 0 ).getScore ()
                    + round_.getPlayer ( 2 ).getScore ();
       int sum2 = round_.getPlayer ( 1 ).getScore ()
                    + round_.getPlayer ( 3 ).getScore ();
       scoreTeam1_ = sum1;
       scoreTeam2_ = sum2;
     }

     private void createGoneStats (  )
     {
       goneList_ = new CardList[ RoundStats.COLORS ];
       for ( int i = 0; i < RoundStats.COLORS; i++ )
       {
         goneList_[ i ] = new CardList ();
         CardList goneofcol = round_.getGoneHeap ().getGoneOfColor ( i );
         // Wrapping in a Hand gives access to its rule-based sort, and the sorted cards are then
         // copied into a plain CardList.
         Hand h = new Hand (  goneofcol );
         h.sort ( round_.getRules () );

         goneList_[ i ].addAll ( h );
       }
     }

     /**
      * @return the list of all gone cards
      */
     public CardList[] getGoneList (  )
     {
       return goneList_;
     }

     /**
      * @return the first score
      */
     public int getScoreTeam1 (  )
     {
       return scoreTeam1_;
     }

     /**
      * @return the second score
      */
     public int getScoreTeam2 (  )
     {
       return scoreTeam2_;
     }

     /**
      * @return the number of turns played.
      */
     public int turnsPlayed(  )
     {
       // Unlike the scores, this is not cached, so it reflects the heap even before update() is
       // called.
       return round_.getGoneHeap (  ).turns (  );
     }

     /**
      * Scores and gone lists still describe the old round until update() runs.
      */
     public void setRound ( JassRound round )
     {
       round_ = round;
     }

     public JComponent getView (  )
     {
       return null;
     }
}
