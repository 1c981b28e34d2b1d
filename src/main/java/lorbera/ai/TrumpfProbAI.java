package lorbera.ai;

import lorbera.JassRound;
import lorbera.ai.core.JassAI;
import lorbera.ai.core.ProbabilityTable;
import lorbera.ai.core.RuleSetChoiceAI;
import lorbera.flags.TestingFlags;
import lorbera.naming.ESwissColorNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.stats.PlayerStats;

/**
 * Chooses from the PlayerStats order lists, where order 0 is the top card and order 8 the lowest.
 * When leading without a top card, a ProbabilityTable decides which color to lead.
 */
public class TrumpfProbAI implements JassAI {

    private static final int FIRST_CARD = 0;
    private static final double COLORS = 4;
    private static final int PLAYERS = 4;
    
    private Player player_;
    private JassRound round_;
    private RuleSet rules_;
    private int trumpfColor_;
    private Board board_;
    private ProbabilityTable probTable_;
    private PlayerStats stats_;

    public Card computeCard() {
        // Stats and the probability table are rebuilt per call from the current round; init must
        // have run first.
        stats_ = new PlayerStats(round_, player_);
        probTable_ = new ProbabilityTable(player_, round_);
        
        Card c =  getCard();
        if(TestingFlags.aiStrategyDump_ && c!= null) {
            System.out.print("\t" + ESwissColorNames.getName(c.getColor()));
            System.out.println("    \t" + round_.getRules().getPower(c, board_));
        }
        return c;
    }

    private Card getCard() {
        if(TestingFlags.aiStrategyDump_) {
            System.out.println("Player\t" + player_.getName() + "...");
        }
      this.stats_.update();
       // this is not the first turn.
        if (round_.activeBoard().cardsPlayed() > 0)  {
            //used in both cases
            Card firstCard = board_.get(FIRST_CARD);
  
            // Reached once at least one card is on the board. An empty list for the led color
            // means it cannot be followed.
            CardList cardsOfFirst = stats_.getColorList()[firstCard.getColor()];
            // for the opposite color, it only adds the best trump to it.
            if (cardsOfFirst.size() == 0) {
                if (TestingFlags.aiStrategyDump_) {
                    System.out.print(" Throw: ");
                }
                return throwAway();
            } else {
                if (TestingFlags.aiStrategyDump_) {
                    System.out.print(" Color: ");
                }
                // use the last match strategy.
                return sameColor(firstCard.getColor());
            }

            // this is the starting turn.
        } else {
            
            // When leading, a top card in any color is played directly. tearOut therefore runs
            // only when no color holds one.
            if (hasBock(0)){
                if (TestingFlags.aiStrategyDump_) {
                    System.out.print(" Bock:   ");
                }
                return getBock();
            } 
            else {
            
                return tearOut();
            }
        }
    }
    
    
    //tries to find a color where you have some cards but your partner 
    // most probably has the most cards, and so a longer tearout is possible and 
    // your partner can bring it out. also its only to tear out 
    // cards of opponents that have a card of the color which might 
    // be an advantage for your partner in a late situation.
    private Card tearOut(){

        double highestProb = -100;
        double secondProb = -100;
        //save second etc also later cause teararound later.
        int actHProb = -100;
        int secondHProb = -100;
        Player[] opp = round_.getOpponents(player_);
        Player partner = round_.getPartner(player_);
        //using double to compare and at the end find maximum of all sums.
        // subtract the opp probs to find best tearout color.
        for (int col = 0; col < COLORS; col++){
            //normalize others probs because they are devided by two
            float oppProb1 = probTable_.getColorProb(opp[0], col); 
            float oppProb2 = probTable_.getColorProb(opp[1], col);
            // Opponent values are divided by PLAYERS*2 = 8. For example, 0.4 and 0.4 give 0.8 / 8
            // = 0.1, which is subtracted from the partner's value.
            float oppProb = (oppProb1+oppProb2)/(PLAYERS*2);
            float prob = probTable_.getColorProb(partner, col);
            // subtract the opps prob from the partner prob. 
            // high partner values get increased, high opp values decreased
            prob = prob - oppProb;
            if (TestingFlags.probAIDump_){
               System.out.println(" \tProb\t" + ESwissColorNames.values()[col] + "= " + prob);
            }
            //if we need a new max shift first one to second.
            if (prob > highestProb){
                // A new maximum moves the previous best color into second place.
                secondProb = highestProb;
                highestProb = prob;
                secondHProb = actHProb;
                actHProb = col;
            } else if (prob > secondProb){
                secondProb = prob;
                secondHProb = col;
            }
        }
//TODO now look how much trumpf others have left and base decision on this.
        //try color with the highest probability to bring out a good card.
        for (int bockNth = 8; bockNth > 0; bockNth--) {
            // Searching orders 8 down to 1 plays the lowest card first. Order 0 is never reached
            // here, since tearOut is only called without a top card.
            if (hasBock(bockNth, actHProb)) {
                Card b = getBock(bockNth,actHProb);
               if(TestingFlags.aiStrategyDump_ && TestingFlags.probTableDump_) {
                  System.out.println("Using Probtable:\n");
                  System.out.println(probTable_.toString());
                  System.out.print(" Bring first: ");
               }
                return b;
            }
        }    
        // -100 means no second color was recorded.
        if (secondHProb != -100){
            //try color with the second highest probability to bring out a good card.
            for (int bockNth = 8; bockNth > 0; bockNth--) {
                if (hasBock(bockNth, secondHProb)) {
                    Card b = getBock(bockNth, secondHProb);
                    if(TestingFlags.aiStrategyDump_) {
                       System.out.println("Using Probtable:\n");
                       System.out.println(probTable_.toString());
                       System.out.print(" Bring second: ");
                    }
                    return b;
                }
            }
        }
    // Last resort: the lowest card in any color.
    for (int bockNth = 8; bockNth > 0; bockNth--) {
       if (hasBock(bockNth)) {
          if(TestingFlags.aiStrategyDump_) {
             System.out.print(" Tear: ");
          }
          return getBock(bockNth);
       }
    }
       // Null when orders 1 to 8 are all empty.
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
          int randomNr = (int)(Math.random()*COLORS);
          resultCard = stats_.getBockList()[randomNr].get(0);
          System.out.print("Random ");
          return resultCard;
        }
  }

    // get the best Card of an order.
    private Card getBock(int nth) {
          CardList bockI = stats_.getBockList()[nth];
          if (bockI.size() > 0) {
              // Returns on the first pass: the first card of the order, or null if the order is
              // empty.
              for (int i = 0; i < bockI.size(); i++) {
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
                // FIRST_CARD (0) serves here as order 0. With >=, the later color wins a tie on
                // count.
                if (nrColorI >= mostNrColor && hasBock(FIRST_CARD, i)) {
                    mostNrColor = nrColorI;
                    colorWithMost = i;
                }
        }

        return colorWithMost;
    }

    private boolean hasBock(int nth) {
        for (int i = 0; i < COLORS; i++){
            if (hasBock(nth,i))
                return true;
        }
        return false;
    }
    
    // check if we have an nth order, return true false.
    // false = we dont have that card.
    private boolean hasBock(int nth, int color) {
        // nth indexes the order lists; callers pass 0 to 8.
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

    // check if we have an nth order, return true false.
    // false = we dont have that card.
    private boolean isBock(int nth, Card c) {
       CardList bockList = stats_.getBockList()[nth];
       if (bockList.contains(c)){
          return true;
       }
       return false;

    }

    /**
     * On the first trick with two cards on the board, plays the highest card held in the color,
     * searching orders 0 to 7.
     */
    private Card sameColor(int color) {
        //first trick:if i have the ego i play ego
        if (round_.getGoneHeap().turns()==0 && board_.size()==2)
        for (int bockNth = 0; bockNth < 8; bockNth++) {
            if (hasBock(bockNth, color)) {
                return getBock(bockNth,color);
            }
        }
        //if i am the last to play, 
        //then play the lowest card that still wins!
        if (board_.size()==3){
            // As last to play, searches from the lowest order upward for the first card that
            // compareHigher says beats the board. Order 0 is handled by the next step.
            for (int bockNth = 8; bockNth > 0; bockNth--) {
                if(hasBock(bockNth, color) && rules_.compareHigher(getBock(bockNth,
                        color), board_)){
                    return getBock(bockNth,color);
                }
            }
        }

        // Otherwise plays the top card if held, else the lowest. Null means the color is empty.
        if(this.hasBock(FIRST_CARD,color)){
            return getBock(FIRST_CARD, color);
        }
        else{
            for (int bockNth = 8; bockNth > 0; bockNth--) {
                if (hasBock(bockNth, color)) {
                    return getBock(bockNth, color);
                }
            }
        }
        return null;

    }

    // TODO needs a better throwaway strategy than the following one.
    // eventually implement a schlucken feature.
    // detect if i have no trump and if partners trump not enough->throw
    // detect later that my cards are not really good..
    // throwaway strat: 1. check minimum and search best cards of that color...
    // 2.if i find none of my max value color., throw a low card i dont need.
    // dont schmier 100 points on a match where i bring 9 points and not gathering because it pays off!
    // 3. look on one card colors, throw that one.
    private Card throwAway() {
       int throwAwayColor = -1;
       int maxColorValue = -1;
       //just count bockposition and multiply them to have a value of the color
        for (int c = 0; c < COLORS; c++) {
            CardList colorList = stats_.getColorList()[c];
            //check if i have 1 Card and that is not a bock, 
            //then just schluck it. If you donn't schluck it 
            //maybe you can use it to get trump later.
            if (colorList.size() == 1 && !isBock(FIRST_CARD, colorList.get(0))) {
                // A lone card of a color that is not a top card is discarded before any scoring.
                // The first such color by index is used.
                return colorList.get(0);
            }
            int colorValue = getColorValue(c);
            //choose the max value of that color:
            if (colorValue > maxColorValue) {
                maxColorValue = colorValue;
                throwAwayColor = c;
            }

        }

        // try max value color:
        for (int bockNth = 8; bockNth >= 0; bockNth--) {
            // Order 0 is included, so a top card can still be discarded here.
            if (hasBock(bockNth, throwAwayColor)) {
                return getBock(bockNth, throwAwayColor);
            }
        }

        //just a failsafe in case i dont have have a min Value color??
        for (int c = 0; c < COLORS; c++) {
            for (int bockNth = 8; bockNth >= 0; bockNth--) {
                if (hasBock(bockNth, c)) {
                    return getBock(bockNth, c);
                }
            }
        }
        
        return null;

    }

    /**
     * Squares each held order, so low cards dominate. For example, orders 1, 4 and 7 give 1 + 16 +
     * 49 = 66.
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

    public void init(Player p, JassRound game) {
        player_ = p;
        round_ = game;
        rules_ = game.getRules();
        board_ = round_.activeBoard();
    }

    public RuleSet chooseRuleSet() {
        return RuleSetChoiceAI.chooseRuleSet(player_, round_);
    }

}
