/*
 * Scores a game in which each of six rules (four trump colours, ObenRules and UntenRules) has its
 * own multiplier from 1 to 6, and all six are made available at construction. addScores multiplies
 * the round's scores before the base table records them, and the game ends once either team's
 * total reaches the winning score.
 */
package lorbera.scores;

import lorbera.rule.ObenRules;
import lorbera.rule.RuleSet;
import lorbera.rule.TrumpfRules;
import lorbera.rule.UntenRules;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CoiffeurScoreTable extends AbstractScoreTable implements
        ScoreTable {
    
    private int winningScore_;

    private Map<RuleSet, Integer> ruleList_;


    public CoiffeurScoreTable(int winningScore) {
        winningScore_ = winningScore;
        ruleList_ = new LinkedHashMap<RuleSet, Integer>();

        // Trump colours 0 to 3 get multipliers 1 to 4, Oben 5 and Unten 6; lookups go through the
        // rules' hashCode and equals.
        ruleList_.put(new TrumpfRules(0), 1);
        ruleList_.put(new TrumpfRules(1), 2);
        ruleList_.put(new TrumpfRules(2), 3);
        ruleList_.put(new TrumpfRules(3), 4);
        ruleList_.put(new ObenRules(), 5);
        ruleList_.put(new UntenRules(), 6);

        Iterator<RuleSet> ruleIter = ruleList_.keySet().iterator();
        while (ruleIter.hasNext()) {
            activateRule(ruleIter.next());
        }

    }

    /**
     * Multiplies the caller's array in place, so it holds the multiplied values afterwards; an
     * Unten score of 50 becomes 300.
     */
    public void addScores(int[] scores, RuleSet rules) {
        int mult = getMultiplier(rules);
        for (int i = 0; i < scores.length; i++) {
            scores[i] *= mult;
        }

        super.addScores(scores, rules);
    }

    public boolean isGameOver() {

        int[] scores = getScores();
        int scoreTeam1 = scores[0] + scores[2];
        int scoreTeam2 = scores[1] + scores[3];

        // Reaching the winning score exactly already ends the game.
        if (scoreTeam1 >= winningScore_) {
            return true;
        }
        if (scoreTeam2 >= winningScore_) {
            return true;
        }

        return false;
    }

    public int getMultiplier(RuleSet rule) {
        // A rule that is not in the table gives null, and unboxing it throws NullPointerException.
        return ruleList_.get(rule);
    }

    public boolean changeChoosingPlayer() {
        return false;
    }

    public int getChoosingPlayer() {
        // The chooser is always the start player here.
        return getStartPlayer();
    }

    /**
     * Not relevant here
     */
    public int getWinningScore() {
        // Returns 0 regardless of the winning score given to the constructor.
        return 0;
    }

}
