/*
 * Scores a game where the start player may hand the choice of rule to their partner once per
 * round. changeChoosingPlayer moves both start and chooser two seats on and disables further
 * changes; while changes are disabled getStartPlayer reports the choosing player, so the round is
 * recorded under the partner. addScores re-enables the change and sets the next start player from
 * the number of rounds played. Every rule here has multiplier 1.
 */
package lorbera.scores;

import lorbera.rule.CoiffeurRules;
import lorbera.rule.ObenRules;
import lorbera.rule.RuleSet;
import lorbera.rule.UntenRules;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SchieberScoreTable extends AbstractScoreTable implements ScoreTable {

    private static final Integer SINGLE = new Integer(1);
    private static final Integer DOUBLE = new Integer(2);

    private int winningScore_;

    private Map<RuleSet, Integer> ruleList_;

    public SchieberScoreTable(int winningScore){
    	
    	setCanChangePlayer(true);
        winningScore_ = winningScore;
        ruleList_ = new LinkedHashMap<RuleSet, Integer>();

        ruleList_.put(new ObenRules(), SINGLE);
        ruleList_.put(new UntenRules(), SINGLE);
        ruleList_.put(new CoiffeurRules(), SINGLE);

        
        Iterator<RuleSet> ruleIter = ruleList_.keySet().iterator();
        while (ruleIter.hasNext()) {
            activateRule(ruleIter.next());
        }
        
        // The change flag was just set, so this is the base start player, 0.
        choosingPlayer_ = getStartPlayer();

    }

    public void addScores(int[] scores, RuleSet rules) {
    
    	// A round without rules is dropped: neither history nor totals change.
    	if (rules == null)
    		return;
    	
    	int mult = getMultiplier(rules);
        for (int i = 0; i < scores.length; i++) {
            scores[i] *= mult;
        }

        // The base class records getStartPlayer() here; after a hand-over the flag is still false,
        // so the partner is recorded as chooser.
        super.addScores(scores, rules);
    	
        setCanChangePlayer(true);

    	// add new start player
        int roundsPlayed = roundsPlayed();
        while (roundsPlayed >= 4) {
            roundsPlayed -= 4;
        }
        setStartPlayer(roundsPlayed);
        
    }


    public boolean isGameOver() {

        int[] scores = getScores();
        int scoreTeam1 = scores[0] + scores[2];
        int scoreTeam2 = scores[1] + scores[3];

        if (scoreTeam1 >= winningScore_) {
        	// Once the game is over, a hand-over is allowed again.
        	setCanChangePlayer(true);
            return true;
        }
        if (scoreTeam2 >= winningScore_) {
        	setCanChangePlayer(true);
            return true;
        }

        return false;
        
    }

    public int getMultiplier(RuleSet rule) {
    	return ruleList_.get(rule);
    }

    public boolean changeChoosingPlayer() {
    	// The start player is read while changes are still allowed, so it is the base value; the
    	// flag is cleared last. Example: starter 3 becomes 5, wrapped to partner 1.
    	if (canChangeChoosingPlayer()){
    		int starter = getStartPlayer();
        	starter += 2;
        	while (starter >= 4) {
        		starter -= 4;
        	}
        	setChoosingPlayer(starter);
    		setStartPlayer(starter);
    		setCanChangePlayer(false);
        	
        	System.out.println("Hand over!");
        	return true;
    	}
    	return false;
    }

    public int getChoosingPlayer(){
    	
    	// -1 marks no chooser, and the start player is used instead.
    	if (choosingPlayer_ == -1) {
    		// no valid choosing player set, fall back to the start player
    		choosingPlayer_ = getStartPlayer();
    	}
        return choosingPlayer_;
    }

    public int getStartPlayer(){
    	// While a hand-over is in effect the chooser counts as starter.
    	if (!canChangeChoosingPlayer()) {
			return getChoosingPlayer();
    	} else {
    		return super.getStartPlayer();
    	}
    }
    
    public int getWinningScore() {
        return winningScore_;
    }

}
