package lorbera.ai;

import lorbera.JassRound;
import lorbera.ai.core.JassAI;
import lorbera.ai.core.RuleSetChoiceAI;
import lorbera.flags.TestingFlags;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.GoneCardHeap;
import lorbera.object.Hand;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.stats.PlayerStats;

/**
 * Chooses cards from the PlayerStats order lists without probabilities. Order 0 is the top card of
 * a color, and order 8 the lowest.
 */
public class SimpleAI implements JassAI {

    private Player player_;
    private JassRound round_;
    private RuleSet rules_;
    private GoneCardHeap goneHeap_;
    private Hand hand_;
    private int trumpfColor_;
    private Board board_;
    private PlayerStats stats_;
    private int turnNr = -1;

    public Card computeCard() {
       // Hand, stats and gone heap are refreshed on every call; init must have run first.
       hand_ = player_.getHand();
       stats_ = new PlayerStats(round_, player_);
       goneHeap_ = round_.getGoneHeap();
       Card c = getCard();
       if(TestingFlags.aiStrategyDump_) {
           System.out.println(c);
       }
       return c;
    }

    private Card getCard() {
       this.stats_.update();
       hand_ = player_.getHand();
       // this is not the first turn.
       if (round_.activeBoard().get(0) != null) {
           //used in both cases
           Card firstCard = board_.get(0);

           // An empty list for the led color means it cannot be followed, so a card is discarded.
           CardList cardsOfFirst = stats_.getColorList()[firstCard.getColor()];
           // for the opposite color, it only adds the best trump to it.
           if (cardsOfFirst.size() == 0) {
              if(TestingFlags.aiStrategyDump_) {
                  System.out.print("Throw: ");
              }
                return throwAway();
           } else {
              if(TestingFlags.aiStrategyDump_) {
                  System.out.print("Color: ");
              }
                // use the last match strategy.
                return sameColor(firstCard.getColor());
           }

         // this is the starting turn.
       } else {
           // When leading, a top card in any color is played; otherwise tearOut picks a low card.
           if (hasBock(0)){
              if(TestingFlags.aiStrategyDump_) {
                  System.out.print("Bock: ");
              }
                return getBock();
           } else {
              if(TestingFlags.aiStrategyDump_) {
                  System.out.print("Tear: ");
              }
                return tearOut();
           }

       }
    }


    // plays a low card of the color with the most cards,
    // otherwise the lowest card found in any color.
    private Card tearOut(){
        int colorWithMost = 0;
        for (int c = 1; c < 4; c++) {
            // >= lets the later color win a tie, so with equal counts color 3 is preferred.
            if (stats_.countColorCards(c) >= stats_.countColorCards(colorWithMost)) {
                colorWithMost = c;
            }
        }
        // Only orders 8, 7 and 6 are tried in the longest color, so this step never leads a higher
        // card there.
        for (int bockNth = 8; bockNth > 5; bockNth--) {
            if (hasBock(bockNth, colorWithMost)) {
                return getBock(bockNth, colorWithMost);
            }
        }
        // Fallback: the lowest card in any color, orders 8 to 1.
        for (int bockNth = 8; bockNth > 0; bockNth--) {
            if (hasBock(bockNth)) {
                return getBock(bockNth);
            }
        }
        return null;
    }

    private Card getBock() {
       Card resultCard = null;
       int colorWithMost = getColorWithMost(stats_.getColorList());
       if (colorWithMost != -1 ){
       // play the top card of that color.
           resultCard = getBock(0, colorWithMost);
           return resultCard;
        } else{
            int randomNr = (int)(Math.random()*4);
            resultCard = stats_.getBockList()[randomNr].get(0);
            return resultCard;
           }
    }

    // get the best Card of an order.
    private Card getBock(int nth) {
          CardList bockI = stats_.getBockList()[nth];
          if (bockI.size() > 0) {
              for (int i = 0; i < bockI.size(); i++) {
                  // Returns on the first pass: the first card of the order, or null if the order
                  // is empty.
                  return bockI.get(i);
              }
          
           }
       return null;
    }

    // get the best card which is in an order
    private Card getBock(int nth, int color) {
       Card resultCard = null;
       CardList bockI = stats_.getBockList()[nth];
          if (bockI.size() > 0) {          
              // search for the color in the list.
              for (int i = 0; i < bockI.size(); i++) {
                  if (bockI.get(i).getColor() == color) {
                      return bockI.get(i);
                  }
              }
          }
       return resultCard;
    }

    // finds the color which has the most cards among the colors holding a top card.
    private int getColorWithMost(CardList[] cardL) {

       int mostNrColor = -1;
       int colorWithMost = -1;
        for (int i = 0; i < cardL.length; i++) {
            CardList colori = cardL[i];
                int nrColorI = colori.size();
                // >= lets a later color win a tie. Only colors holding an order-0 card count.
                if (nrColorI >= mostNrColor && hasBock(0, i)) {
                    mostNrColor = nrColorI;
                    colorWithMost = i;
                }
        }

        return colorWithMost;
    }

    private boolean hasBock(int nth) {
        for (int i = 0; i < 4; i++){
            if (hasBock(nth,i))
                return true;
        }
        return false;
    }
    
    // check if we have an nth order, return true false.
    // false = we dont have that card.
    private boolean hasBock(int nth, int color) {
        // Callers pass orders 0 to 8.
        CardList bockI = stats_.getBockList()[nth];
        if (bockI.size() > 0) {
            // search for the color in the list.
            for (int i = 0; i < bockI.size(); i++) {

                if (bockI.get(i).getColor() == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows the led color with the top card if held, else with the lowest card. Null when the
     * color is empty.
     */
    private Card sameColor(int color) {
        //if i have the best card of this color just add it
        if(this.hasBock(0,color))
            return getBock(0, color);
        //if known or not known possibly a high card?
        //if nothing found then just play the next best card
        for (int bockNth = 8; bockNth > 0; bockNth--) {
            if (hasBock(bockNth, color)) {
                return getBock(bockNth, color);
            }
        }
        //no more cards at all in that color
        return null;

    }

    // TODO needs a better throwaway strategy than the following one.
    // eventually implement a schlucken feature.
    // detect if i have no trump and if partners trump not enough->throw
    // detect later that my cards are not really good.
    // throwaway strat: 1. check minimum and search best cards of that color...
    // 2.if i find none of my max value color., throw a low card i dont need.
    // dont schmier 100 points on a match where i bring 9 points and not gathering because it pays off!
    // 3. look on one card colors, throw that one.
    private Card throwAway() {
       int throwAwayColor = -1;
       int maxColorValue = -1;
       //just count bockposition and multiply them to have a value of the color
        for (int c = 0; c < 4; c++) {
            int colorValue =  getColorValue(c);
            //choose the max value of that color:
            if (colorValue > maxColorValue) {
                maxColorValue = colorValue;
                throwAwayColor = c;
            }

        }

        // Discards the lowest card of that color, with order 0 included.
        for (int bockNth = 8; bockNth >= 0; bockNth--) {
            if (hasBock(bockNth, throwAwayColor)) {
                return getBock(bockNth, throwAwayColor);
            }
        }

        //just a failsafe in case i dont have have a min Value color??
        for (int c = 0; c < 4; c++) {
            for (int bockNth = 8; bockNth >= 0; bockNth--) {
                if (hasBock(bockNth, c)) {
                    return getBock(bockNth, c);
                }
            }
        }
        return null;

    }

    /**
     * Squares each held order, so low cards weigh most. For example, orders 2 and 8 give 4 + 64 =
     * 68.
     */
    private int getColorValue(int c) {
        int value = 0;
        for (int i = 0; i < 9; i++) {
            if (hasBock(i, c)) {
                value += i*i;
            }
        }
        return value;
    }

    public void init(Player p, JassRound round) {
        player_ = p;
        round_ = round;
        rules_ = round.getRules();
        goneHeap_ = round.getGoneHeap();
        board_ = round_.activeBoard();
    }

    public RuleSet chooseRuleSet() {
        return RuleSetChoiceAI.chooseRuleSet(player_, round_);
    }

}
