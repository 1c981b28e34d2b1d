package lorbera.ai.core;

import lorbera.JassRound;
import lorbera.flags.TestingFlags;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.stats.PlayerStats;

/**
 * This class is for implementing the most basic card throwing methods.
 * 
 */
public class StandardAI implements JassAI {
	private static final int FIRST_CARD = 0;
	/**
	 * Double so Math.random() * COLORS spans 0 up to below 4.
	 */
	private static final double COLORS = 4.0;
	private static final int PLAYERS = 4;
	private Player player_;
	private JassRound round_;
	private RuleSet rules_;
	private Board board_;
	private ProbabilityTable probTable_;
	private PlayerStats stats_;

	/**
	 * init must run first; stats and table are rebuilt on each call so they follow the current
	 * hand and gone cards.
	 */
	public Card computeCard() {
		stats_ = new PlayerStats(round_, player_);
		probTable_ = new ProbabilityTable(player_, round_);
		return (getCard());
	}

	private Card getCard() {
		stats_.update();

		// A null first card counts as leading the turn.
		if (round_.activeBoard().get(FIRST_CARD) != null) {
			Card firstCard = board_.get(FIRST_CARD);
			// cardsOfFirst: A collection of all the cardsOfFirstColor in the
			// player's hand
			CardList cardsOfFirst = stats_.getColorList()[firstCard.getColor()];
			// Cannot follow the led color, so a card is thrown away.
			if (cardsOfFirst.size() == 0) {
				// Until one can decide if a card has to be taken
				// the card will be thrown right away
				if (TestingFlags.aiStrategyDump_) {
					System.out.print(" Throw: ");
				}
				return (throwAway());
			} else {
				if (TestingFlags.aiStrategyDump_) {
					System.out.print(" Color: ");
				}
				return (sameColor(firstCard.getColor()));
			}
		} else {
			// When leading, a top bock in any color is cashed first.
			if (hasBock(0)) {
				if (TestingFlags.aiStrategyDump_) {
					System.out.print(" Bock:   ");
				}
				return (getBock());
			} else {
				return (tearOut());
			}
		}
	}

	/**
	 * Gives a card throwing strategy for getting the utmost value out of the
	 * ProbabilityTable
	 * 
	 * @return The card that should be played
	 */
	private Card tearOut() {
		// First: Gets the color that we strive to tear out!
		double highestProb = -100.;
		double secondProb = -100.;
		int actHProb = -100;
		int secondHProb = -100;
		Player[] opp = round_.getOpponents(player_);
		Player partner = round_.getPartner(player_);
		for (int col = 0; col < COLORS; col++) {
			double oppProb1 = probTable_.getColorProb(opp[0], col);
			double oppProb2 = probTable_.getColorProb(opp[1], col);
			double oppProb = (oppProb1 + oppProb2) / 2;
			// Favors colors the partner likely holds and opponents lack: partner 0.3 against 0.1
			// and 0.2 scores 0.15.
			double prob = probTable_.getColorProb(partner, col) - oppProb;
			if (prob > highestProb) {
				// A new best pushes the old best to second place.
				secondProb = highestProb;
				highestProb = prob;
				secondHProb = actHProb;
				actHProb = col;
			} else if (prob > secondProb) {
				secondProb = prob;
				secondHProb = col;
			}
		}
		// Then: plays the lowest card of the color if possible,
		// of the 2nd best color else
		for (int bockNth = 8; bockNth > 0; bockNth--) {
			if (hasBock(bockNth, actHProb)) {
				return (getBock(bockNth, actHProb));
			}
		}
		if (secondHProb != -100) {
			for (int bockNth = 8; bockNth > 0; bockNth--) {
				if (hasBock(bockNth, secondHProb)) {
					return (getBock(bockNth, secondHProb));
				}
			}
		}
		// Else play the lowest card of any color
		for (int bockNth = 8; bockNth > 0; bockNth--) {
			if (hasBock(bockNth)) {
				return (getBock(bockNth));
			}
		}
		// Null only if no card is held at levels 1 to 8.
		return (null);
	}

	/**
	 * Gets the bock card to start the turn with.
	 * 
	 * @return The top bock of the color with the most cards
	 */
	private Card getBock() {

		Card resultCard = null;
		// Only called after hasBock(0), so a color with a top bock exists and the random fallback
		// is not reached from getCard.
		int colorWithMost = getColorWithMost(stats_.getColorList());
		if (colorWithMost != -1) {
			resultCard = getBock(0, colorWithMost);
			return (resultCard);
		} else { // Otherwise take the first card of a random bock list
			int randomNr = (int) (Math.random() * COLORS);
			resultCard = stats_.getBockList()[randomNr].get(0);
			return (resultCard);
		}
	}

	/**
	 * Gets the card of the nth bock
	 * 
	 * @param nth
	 *            The bock that should be taken (0 = the current top bock)
	 * @return The first card, that is the nth bock and lies in thisplayer's
	 *         hand.
	 */
	private Card getBock(int nth) {
		// nth must be a valid level of the bock list; throwAway and getColorValue use 0 to 8.
		CardList bockI = stats_.getBockList()[nth];
		if (bockI.size() > 0) {
			return (bockI.get(0));
		} else {
			return (null);
		}
	}

	/**
	 * Gets the card of the nth bock in the color color
	 * 
	 * @param nth
	 *            The bock that should be taken
	 * @param color
	 *            The color of the searched card
	 * @return The card, or null if the player has none
	 */
	private Card getBock(int nth, int color) {
		Card resultCard = null;
		CardList bockI = stats_.getBockList()[nth];
		if (bockI.size() > 0) {
			for (int i = 0; i < bockI.size(); i++) {
				if (bockI.get(i).getColor() == color) {
					return (bockI.get(i));
				}
			}
			return (resultCard);
		} else {
			return (resultCard);
		}
	}

	/**
	 * Determines the Color with the highest number of cards that holds a
	 * current top bock.
	 * 
	 * @param cardL
	 *            The CardCollection
	 * @return The int of the Color, -1 if there is none
	 */
	private int getColorWithMost(CardList[] cardL) {
		int mostNrColor = -1;
		int colorWithMost = -1;
		for (int i = 0; i < cardL.length; i++) {
			CardList colori = cardL[i];
			int nrColorI = colori.size();
			// Ties go to the higher color index; the size counts all cards of the color, not only
			// bocks.
			if (nrColorI >= mostNrColor && hasBock(0, i)) {
				mostNrColor = nrColorI;
				colorWithMost = i;
			}
		}
		return (colorWithMost);
	}

	/**
	 * Method for determining whether nth is a bock in the player's hand
	 * 
	 * @param nth
	 *            0 = the current top bock
	 * @return whether there is already a bock that corresponds with nth
	 */
	private boolean hasBock(int nth) {
		for (int i = 0; i < COLORS; i++) {
			if (hasBock(nth, i)) {
				return (true);
			}
		}
		return (false);
	}

	/**
	 * Returns if the nth card of the color List is still in the player's hand
	 * 
	 * @param nth
	 *            The number of the card (so the nth bock / nth card)
	 * @param color
	 *            The color of the searched card
	 * @return Boolean for whether there is a bock left, the number and color of
	 *         which are getting tested on nth and color
	 */
	private boolean hasBock(int nth, int color) {
		// First get the List of the collection if nth cards

		CardList bockI = stats_.getBockList()[nth];
		if (bockI.size() > 0) {
			for (int i = 0; i < bockI.size(); i++) {
				if (bockI.get(i).getColor() == color) {
					return (true);
				}
			}
			return (false);
		} else {
			return (false);
		}
	}

	private boolean isBock(int nth, Card c) {
		CardList bockList = stats_.getBockList()[nth];
		if (bockList.contains(c)) {
			return (true);
		} else {
			return (false);
		}
	}

	private Card sameColor(int color) {
		// In the first turn as third player play the highest bock
		if (round_.getGoneHeap().turns() == 0 && board_.size() == 2) {
			for (int bockNth = 0; bockNth < 8; bockNth++) {
				if (hasBock(bockNth, color)) {
					return (getBock(bockNth, color));
				}
			}
		}
		// As last player, play the lowest card that still beats the board
		if (board_.size() == 3) {
			// Levels 8 to 1 give the lowest card that beats the board; level 0 is tried right
			// after.
			for (int bockNth = 8; bockNth > 0; bockNth--) {
				if (hasBock(bockNth, color)
						&& rules_.compareHigher(getBock(bockNth, color), board_)) {
					return (getBock(bockNth, color));
				}
			}
		}
		if (hasBock(0, color)) {
			return (getBock(0, color));
		}
		// Else giving up, throwing smallest card
		for (int bockNth = 8; bockNth > 0; bockNth--) {
			if (hasBock(bockNth, color)) {
				return (getBock(bockNth, color));
			}
		}
		return (null);
	}

	/**
	 * Chooses a card when the player cannot follow the color: a single card
	 * of a color that is no top bock first, else the lowest card of the color
	 * with the highest value
	 * 
	 * @return The Card to be thrown
	 */
	private Card throwAway() {
		int throwAwayColor = -1;
		int maxColorValue = -1;
		for (int c = 0; c < COLORS; c++) {
			CardList colorList = stats_.getColorList()[c];
			// Returns at the first such color in color order, before any color is valued.
			if (colorList.size() == 1) {
				// If there's only one card left, throw it instantly (= save for
				// bocking)
				if (!isBock(0, colorList.get(0))) {
					return (colorList.get(0));
				}
			}
			// Ties keep the lower color; maxColorValue starts at -1 so color 0 is chosen if all
			// score 0.
			int colorValue = getColorValue(c);
			if (colorValue > maxColorValue) {
				maxColorValue = colorValue;
				throwAwayColor = c;
			}
		}

		// Throw the lowest card of chosen throwAwayColor
		for (int bockNth = 8; bockNth >= 0; bockNth--) {
			if (hasBock(bockNth, throwAwayColor)) {
				return (getBock(bockNth, throwAwayColor));
			}
		}
		// If throwAwayColor is empty, throw the lowest card of any color
		for (int c = 0; c < COLORS; c++) {
			for (int bockNth = 8; bockNth >= 0; bockNth--) {
				if (hasBock(bockNth, c)) {
					return (getBock(bockNth, c));
				}
			}
		}
		return (null);
	}

	/**
	 * Values a color for throwing away: every nth bock of the color in the
	 * player's hand adds nth * nth, so low cards weigh most.
	 * 
	 * @param c
	 *            The color to be valued
	 * @return The value of the color for throwing away
	 */
	private int getColorValue(int c) {
		int value = 0;
		for (int i = 0; i < 9; i++) {
			if (hasBock(i, c)) {
				// Level 0 adds nothing: a color held at levels 2 and 5 scores 4 + 25 = 29.
				value = value + i * i;
			}
		}

		return (value);
	}

	public void init(Player p, JassRound game) {
		player_ = p;
		round_ = game;
		rules_ = game.getRules();
		// Captured once here; getCard reads its cards, so it must still be the active board when
		// computeCard runs.
		board_ = round_.activeBoard();
	}

	public RuleSet chooseRuleSet() {
		return (RuleSetChoiceAI.chooseRuleSet(player_, round_));
	}

}
