package lorbera.ai.core;

import lorbera.JassRound;
import lorbera.flags.AIFlags;
import lorbera.flags.TestingFlags;
import lorbera.object.CardList;
import lorbera.object.Hand;
import lorbera.object.Player;
import lorbera.rule.ObenRules;
import lorbera.rule.RuleSet;
import lorbera.rule.UntenRules;
import lorbera.scores.ScoreTable;
import lorbera.stats.CardTool;
import lorbera.stats.PlayerStats;

import java.util.List;

/**
 * The Class for choosing the RuleSet of a coming round.
 * 
 * Every RuleSet of the score table is graded against the player's hand and
 * the strongest one is chosen. A weak hand passes the choice on if the score
 * table allows it.
 * 
 */

public abstract class RuleSetChoiceAI {
	private static final int COLORS = 4;
	/**
	 * Static state set by chooseRuleSet; gradeRuleSet and estimateScore read it, so they need a
	 * prior chooseRuleSet call and calls must not overlap.
	 */
	private static Player player_;
	private static ScoreTable scoreTable_;
	private static JassRound round_;

	/**
	 * @param p
	 *            The Player that chooses the RuleSet
	 * @param round
	 *            The current JassRound
	 * @return The RuleSet of the Rules that fit best the p's hand, or null if
	 *         the choice is passed on.
	 */
	public static RuleSet chooseRuleSet(Player p, JassRound round) {
		player_ = p;
		scoreTable_ = round.getScoreTable();
		round_ = round;
		List<RuleSet> rules = scoreTable_.getRules();
		RuleSet rule = null;

		double[] estimates = new double[rules.size()];


		
		// Find out the strength of the card collections (hand) for each RuleSet
		// and keep the most promising RuleSet in rule.
		int highest = -10;
		double highestEstimate = -100;
		double gradeWeight = AIFlags.GRADE_WEIGHT; // Multiplicative factor
		for (int i = 0; i < rules.size(); i++) {
			// gradeRuleSet sets the rules of the live round, so afterwards the round holds the
			// last RuleSet graded, not the one returned.
			estimates[i] = gradeWeight * gradeRuleSet(rules.get(i));
			// Slalom replaces the weighted grade and is not multiplied by gradeWeight.
			if (rules.get(i).getName().startsWith("Slalom")) {
				estimates[i] = gradeSlalom(rules.get(i));
			}
			// Strict comparison keeps the earlier RuleSet on ties.
			if (estimates[i] > highestEstimate) {
				highest = i;
				highestEstimate = estimates[i];
			}
		}

		// Debugging information
		if (TestingFlags.ruleSetChoiceDump_) {
			System.out.println("\nStrength estimates: ");
			for (int i = 0; i < rules.size(); i++) {
				System.out.println(rules.get(i).getName() + "     \t"
						+ estimates[i]);
			}
		}
		// Passing is allowed only below the threshold and when the score table permits; otherwise
		// the best RuleSet is taken however weak.
		if(highestEstimate < AIFlags.CHANGE_THRESHOLD && scoreTable_.canChangeChoosingPlayer()) {
			return(null);
		}
		rule = rules.get(highest);
		return rule;
	}

	/**
	 * A estimate subroutine for Slalom, as it takes into account ALL the
	 * possible rules
	 * 
	 * @param set
	 *            The RuleSet of Slalom
	 * @return The estimate for the strength of the hand for this RuleSet
	 */
	private static double gradeSlalom(RuleSet set) {
		ObenRules oben = new ObenRules();
		UntenRules unten = new UntenRules();
		double estimateOben = gradeRuleSet(oben);
		double estimateUnten = gradeRuleSet(unten);

		// NOTE: Gradey Slalom by deciding whether there are more possibilities
		// up or down and what they are worth
		// This function gets called directly from chooseRuleSet for Slalom
		// rules
		// Not very accurate, but resource saving approximation:

		// Two heuristic grades for boths sides of the Slalom Cardgame
		// Up:
		JassRound round = new JassRound(oben);
		int secureOben = 0;
		int addOben = 0;
		PlayerStats stats = new PlayerStats(round, player_);
		CardList[] bockList = stats.getBockList();
		for (int i = 0; i < COLORS; i++) {
			secureOben += bocksOfColorInRow(bockList, i);
			CardList colorList = stats.getColorList()[i];
			// number of bocks in colori that pretty much sure for sure...

			int addOfColor = colorList.size() - secureOben;
			if (addOfColor > 2) {
				// Not so sure, but they'll probably get some of em, so the
				// partner may make some bocks
				addOben += addOfColor;
			}
		}

		// Unten:
		round = new JassRound(unten);
		int secureUnten = 0;
		int addUnten = 0;
		stats = new PlayerStats(round, player_);
		bockList = stats.getBockList();
		for (int i = 0; i < COLORS; i++) {
			secureUnten += bocksOfColorInRow(bockList, i);
			CardList colorList = stats.getColorList()[i];
			// number of bocks in colori that pretty much sure for sure...

			int addOfColor = colorList.size() - secureUnten;
			if (addOfColor > 2) {
				// Not so sure, but they'll probably get some of em, so the
				// partner may make some bocks
				addUnten += addOfColor;
			}
		}

		// The certain estimates, weighted higher the more both sides are
		// balanced
		int diff = Math.abs(secureOben - secureUnten);
		// Even sides weigh most: 3 and 2 secure give factor 1 / 1.5 = 0.667 and 3.333; 2 and 2
		// give factor 2 and 8.
		double balanceFactor = 1.0 / (diff + 0.5);
		return (balanceFactor * (secureOben + secureUnten));
	}

	/**
	 * Grades a (certain) hand with a certain RuleSet with. 1. First all the
	 * bocks of all colors are gathered and summed with 1 to 1/(9 card) discount
	 * 2. Then every color adds its bocks in a row, weighted by the number of
	 * cards of the color beyond two (at least 1) 3. At last, one point is
	 * given for every color on the hand
	 * 
	 * @param rule
	 *            The RuleSet which will have a certain grade for gathering bocks
	 * @return The estimate for the strength of the hand for this RuleSet
	 */
	public static double gradeRuleSet(RuleSet rule) {
		double scoreEstimate = 0.0;

		Hand h = player_.getHand();
		round_.setRules(rule);
		// First of all: get all bocks and give them a scoreEstimate point
		PlayerStats stats = new PlayerStats(round_, player_);

		// 1
		CardList[] bockList = stats.getBockList();
		for (int i = 0; i < bockList.length; i++) {
			CardList nthBock = bockList[i];
			int nrOfNth = nthBock.size();
			// The nth bock level counts 1/(n+1): two top bocks and one second bock give 2 + 0.5 =
			// 2.5.
			scoreEstimate += (1.0 / (i + 1)) * nrOfNth;
		}

		// 2
		int numberOfColors = 0;
		for (int i = 0; i < COLORS; i++) {
			CardList ofCol = CardTool.getAllOfColor(h, i);
			int nrOfCol = ofCol.size();
			if (nrOfCol > 0) {
				numberOfColors++;
			}
			// Weight is cards beyond two, at least 1: five cards with 2 bocks in a row add 3 * 2 =
			// 6.
			scoreEstimate = scoreEstimate
					+ ((nrOfCol - 2 > 0) ? (nrOfCol - 2) : 1)
					* (bocksOfColorInRow(bockList, i));
		}
		// 3
		scoreEstimate += numberOfColors;
		return (Math.round(scoreEstimate * 1000) / 1000.);
	}

	/**
	 * Counts levels from the top bock down while this color has a card at each; stops at the first
	 * gap, e.g. levels 0 and 1 but not 2 give 2.
	 */
	private static int bocksOfColorInRow(CardList[] bockList, int color) {
		int inarow = 0;
		boolean fail = false;
		for (int i = 0; i < bockList.length; i++) {
			CardList nthBock = bockList[i];
			CardList bockColor = CardTool.getAllOfColor(nthBock, color);
			if (bockColor.size() == 0)
				return (inarow);
			inarow++;
		}
		return (inarow);
	}

	public static int estimateScore(RuleSet rule) {
		int strikesEstimate = 0;

		// Leaves the round set to this RuleSet.
		round_.setRules(rule);
		// First of all: get all bocks
		PlayerStats stats = new PlayerStats(round_, player_);
		CardList[] bockList = stats.getBockList();
		for (int i = 0; i < bockList.length; i++) {
			CardList nthBock = bockList[i];
			int nrOfNth = nthBock.size();

		}
		int directStrikes = 0;
		int additionalEstimate = 0;
		// Create the estimate...
		for (int i = 0; i < COLORS; i++) {
			int secureStrikes = bocksOfColorInRow(bockList, i);
			directStrikes += secureStrikes;

			CardList colorList = stats.getColorList()[i];
			int addOfColor = colorList.size() - secureStrikes;
			if (addOfColor > 2) {
				// Not so sure, but they'll probably get some of em, so the
				// partner may make some bocks
				additionalEstimate += addOfColor;
			}
		}
		// Estimate the overall results via a weighted sum:
		double directWeight = 22.0;
		double addWeight = 10.0;
		double mult = addWeight / directWeight;
		// Additional cards count 10/22 of a direct strike: 3 direct and 5 additional give 3 +
		// round(2.27) = 5.
		strikesEstimate = directStrikes
				+ (int) Math.round(mult * additionalEstimate);
		double scoreEst = directStrikes * directWeight + additionalEstimate
				* addWeight;
		return (strikesEstimate);
	}
}
