/*
 * Keeps the score history and running totals for four players, the set of rules that may be
 * chosen, and who starts and who chooses each round. addScores appends each round's score array,
 * rule and the current getStartPlayer() to three parallel lists and adds the scores to the totals;
 * toString reads these lists back by index. Available rules are kept by name, so any instance with
 * the same name finds a rule. Subclasses steer the chooser through setChoosingPlayer and
 * setCanChangePlayer.
 */
package lorbera.scores;

import lorbera.rule.RuleSet;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractScoreTable implements ScoreTable {
    
    private static final int PLAYERS = 4;
    /**
     * roundScores_, roundRules_ and roundChooser_ grow together in addScores, so one index refers
     * to the same round in all three; each roundScores_ entry is an int[].
     */
    private List<Object> roundScores_;
    private List<RuleSet> roundRules_;
    /**
     * Keyed by RuleSet.getName() in insertion order; adding a rule whose name is already present
     * replaces the earlier one.
     */
    private Map<String, RuleSet> availableRules_;
    private int[] scores_;
    private int startPlayer_;

    private List<Integer> roundChooser_;
    /**
     * Index of the player choosing the rule; setStartPlayer overwrites it with the start player.
     */
    protected int choosingPlayer_;
    private boolean canChangePlayer_ = true;
    
    public AbstractScoreTable(){
        scores_ = new int[PLAYERS];
        roundRules_ = new LinkedList<RuleSet>();
        availableRules_ = new LinkedHashMap<String, RuleSet>();
        roundScores_ = new LinkedList<Object>();
        roundChooser_ = new LinkedList<Integer>();
        startPlayer_ = 0;
    }

    public boolean isRuleAvailable(RuleSet rule) {
        if (availableRules_.get(rule.getName()) != null) {
            return true;
        } else {
            return false;
        }
    }

    public void activateRule(RuleSet rule) {
        availableRules_.put(rule.getName(), rule);

    }

    public void deactivateRule(RuleSet rule) {
        availableRules_.remove(rule.getName());
    }

    /**
     * Returns a new list in activation order, so changing it leaves the available rules untouched.
     */
    public List<RuleSet> getRules() {
        List<RuleSet> l = new LinkedList<RuleSet>();
        RuleSet[] arr = new RuleSet[availableRules_.size()];
        availableRules_.values().toArray(arr);
        for (int i = 0; i < arr.length; i++) {
            l.add(arr[i]);
        }
        return l;
    }

    public void addScores(int[] scores, RuleSet rules) {

        // A wrong length is only reported; a shorter array then throws in the loop below after the
        // round is already recorded, and a longer one has its extra entries ignored.
        if (scores.length != scores_.length) {
            System.err.println("Error: Not a valid score array");
        }

        // Stores the caller's array itself, so later changes to it also change the history.
        roundScores_.add(scores);
        roundRules_.add(rules);
        // Subclasses may override getStartPlayer, so this records whatever they report as starter
        // at this moment.
        roundChooser_.add(getStartPlayer());

        for (int i = 0; i < scores_.length; i++) {
            scores_[i] += scores[i];
        }

    }

    public int[] getScores() {
        // Returns the live totals array, not a copy.
        return scores_;
    }

    public int getStartPlayer(){
    	return startPlayer_;
    }

    public void setStartPlayer(int pindex) {
        // Wraps only once: 5 becomes 1, while values of 8 or more stay at 4 or above and negatives
        // are kept.
        if (pindex >= PLAYERS) {
            pindex -= PLAYERS;
        }
        startPlayer_ = pindex;
        choosingPlayer_ = startPlayer_;
    }

    /**
     * Clears totals and history and makes player 0 start and chooser; available rules and the
     * change flag are kept.
     */
    public void resetScores() {
        scores_ = new int[PLAYERS];
        roundRules_ = new LinkedList<RuleSet>();
        roundScores_ = new LinkedList<Object>();
        roundChooser_ = new LinkedList<Integer>();
        startPlayer_ = 0;
        setChoosingPlayer(startPlayer_);
    }
    
    protected void setChoosingPlayer(int i) {
        choosingPlayer_ = i;
    }

    public int roundsPlayed(){
        return roundScores_.size();
    }

    public String toString(){
        
        String res = new String();
        
        float mean1 = 0f;
        float mean2 = 0f;
        int chosen1 = 0;
        int chosen2 = 0;
        
        for (int i = 0; i < roundRules_.size(); i++){
            RuleSet  roundRule = roundRules_.get(i);   
            int[] scores = (int[]) roundScores_.get(i);
            // sum up scores for each team
            int team1 = scores[0] + scores[2];
            int team2 = scores[1] + scores[3];
            res += "Round   "+i+"\tTeam1: "+team1;
            res += " Team2: "+team2;
            res += "\tChoice: "+roundChooser_.get(i)+"\t"+roundRule.getName();
            res += "\n";
            
            
            int chooser = roundChooser_.get(i);
            // A round counts toward the mean of the chooser's team only, giving that team's
            // average in the rounds it chose. Example: player 2 chose two rounds where team 1 made
            // 100 and 60, so mean1 is 80.
            if (chooser == 0 || chooser == 2) {
                mean1 += team1;
                chosen1++;
            } else {
                mean2 += team2;
                chosen2++;
            }           
        }

        
        // Dividing by at least 1 avoids division by zero, so a team that never chose shows 0.0.
        mean1 /= Math.max(chosen1, 1);
        mean2 /= Math.max(chosen2, 1);
        
        int team1 = getScores()[0] + getScores()[2];
        int team2 = getScores()[1] + getScores()[3];
        
        res += "---------------------------------------------------------------------" +
        		"------------------------\n";
        res += "Sum:      \tTeam1: "+team1;
        res += " Team2: "+team2+"\n";
        
        res += "Mean:     \tTeam1: "+mean1;
        res += " Team2: "+mean2+"\n";
                
        return res;
    }

    public boolean changeChoosingPlayer() {
        // nobody can change a Coiffeur game
        return false;
    }

    public boolean canChangeChoosingPlayer(){
        return canChangePlayer_;
    }
    
    protected void setCanChangePlayer(boolean canChange) {
        canChangePlayer_ = canChange;
    }

}
