package lorbera.ai.core;

import lorbera.JassRound;
import lorbera.flags.AIFlags;
import lorbera.naming.ESwissColorNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.GoneCardHeap;
import lorbera.object.Player;
import lorbera.stats.PlayerStats;
import lorbera.stats.RoundStats;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Estimates, from one player's view, how likely each other player holds a color or a card. Lists
 * are indexed by player number; the view player's maps stay empty.
 */
public class ProbabilityTable {

	/**
	 * The size of the deck.
	 */
	private static final int DECK_SIZE = 36;
	/**
	 * Also serves as the number of cards per color: 36 cards in 4 colors give values 0 to 8.
	 */
	private static final int MAX_HAND_SIZE = 9;
	/**
	 * The number of the players of the current board.
	 */
	private static final int PLAYERS = 4;
	private static final int COLORS = 4;

	private JassRound round_;
	private Player viewPlayer_; // The player whose view this is
	// Probability map for all cards except of viewPlayer_
	private List<Map<Card, Float>> cardProb_;
	// Probability map per player for holding a card of each color
	private List<Map<Integer, Float>> colorProb_;
	private int playerNr; // The playerNr of viewPlayer_
	/**
	 * List containing all colorthrows of the players.(List of List of colors)
	 */
	private List<List<Integer>> throwColors_;
	/**
	 * Array which says if a player with a certain number can have a certain
	 * color.
	 */
	private boolean[][] canHaveColor;
	/**
	 * Number of unknown cards of a color
	 */
	private int[] othersAvailableOfColor_;
	/**
	 * Number of cards of a certain color on the player's hand
	 */
	private int[] ownCardsOfColor;
	/**
	 * Number of cards of a certain color that have been played already
	 */
	private int[] goneOfColor_;
	/**
	 * Number of all cards that are neither played already nor in the player's
	 * hand
	 */
	private int cardsWithoutOwn_;

	/**
	 * initMaps must come before update, because createCardProb fills the maps it creates.
	 */
	public ProbabilityTable(Player p, JassRound game) {
		round_ = game;
		viewPlayer_ = p;
		playerNr = round_.getPlayerNr(p);
		initMaps();
		update();
	}

	public void update() {
		RoundStats roundStats = new RoundStats(round_);
		PlayerStats playerStats = new PlayerStats(round_, viewPlayer_);
		goneOfColor_ = new int[COLORS];
		int[] handSize = new int[PLAYERS];
		ownCardsOfColor = new int[COLORS];
		throwColors_ = new LinkedList<List<Integer>>();
		for (int ply = 0; ply < PLAYERS; ply++) {
			throwColors_.add(getThrowColorList(round_.getPlayer(ply)));
			handSize[ply] = round_.getPlayer(ply).getHand().size();
		}

		for (int i = 0; i < COLORS; i++) {
			goneOfColor_[i] = roundStats.getGoneList()[i].size();
			ownCardsOfColor[i] = playerStats.getColorList()[i].size();
		}
		// Example: 8 cards gone and 7 in own hand leave 36 - 8 - 7 = 21 unknown cards.
		cardsWithoutOwn_ = DECK_SIZE - round_.getGoneHeap().size()
				- handSize[playerNr];
		othersAvailableOfColor_ = new int[COLORS];
		for (int color = 0; color < COLORS; color++) {
			// Example: 3 own and 2 gone of a color leave 9 - 3 - 2 = 4 for the others.
			othersAvailableOfColor_[color] = MAX_HAND_SIZE
					- ownCardsOfColor[color] - goneOfColor_[color];
		}
		// Set every other player not having any more of a color
		// to be unlikely of having any more.
		canHaveColor = getCanHaveColorArray(viewPlayer_);

		// Create the color prob Map
		createColorProb();
		// Create the card prob Map
		createCardProb();
	}

	private boolean[][] getCanHaveColorArray(Player viewPlayer) {
		// canHaveColor[playerNr][color] = true/false(can have/has not)
		int viewPlayerNr = round_.getPlayerNr(viewPlayer);
		boolean[][] canHaveColor = new boolean[PLAYERS][COLORS];
		for (int plaNr = 0; plaNr < PLAYERS; plaNr++) {
			for (int color = 0; color < COLORS; color++) {
				// NOTE: Important: Keep order this way perhaps
				canHaveColor[plaNr][color] = hasAlwaysPlayedColor(round_
						.getPlayer(plaNr), color);
				// Only other players are ruled out when no unknown card of the color is left; the
				// view player's entry keeps its follow history.
				if (othersAvailableOfColor_[color] == 0
						|| goneOfColor_[color] == MAX_HAND_SIZE) {
					if (plaNr != viewPlayerNr) {
						canHaveColor[plaNr][color] = false;
					}
				}
			}

		}
		return canHaveColor;
	}

	private void createColorProb() {
		// Maps are added in player order so their index is the player number. Asking for the view
		// player's color finds no entry.
		colorProb_.clear();
		// The map of the view player stays empty
		for (int ply = 0; ply < PLAYERS; ply++) {
			Map<Integer, Float> colorMap = new HashMap<Integer, Float>();
			for (int col = 0; col < COLORS; col++) {
				// Testing for every attribute whether it is available: card was
				// not gone yet, card is not in own hand and
				// there are enough cards on other hands
				if (ply != playerNr) {

					float prob = 0f;
					if (canHaveColor[ply][col] == true) {
						// NOTE: The amount does benefit more of ratio of
						// 'other'-Cards left of color vs number of
						// unknown cards left
						for (int k = 0; k < throwColors_.get(ply).size(); k++) {
							if (col == throwColors_.get(ply).get(k)) {
								// Earlier throws of this color weigh more: with 3 throws, one at k
								// = 0 subtracts 3 multipliers, one at k = 2 subtracts 1.
								prob = (float) (prob - ((throwColors_.get(ply)
										.size() - k) * AIFlags.AI_THROWCOLOR_MULTIPLICATOR));
							}
						}
						int othersOfColor = othersAvailableOfColor_[col];
						int othersCardsInGame = cardsWithoutOwn_;
						if (othersCardsInGame != 0) {
							// Adds the share of unknown cards in this color, e.g. 4 of 20 adds
							// 0.2; the result can be negative.
							prob = (float) (prob + ((double) othersOfColor / (double) othersCardsInGame));
						} else {
							// With no unknown cards left, any throw penalty is dropped too.
							prob = 0.0f;
						}
					} else {
						prob = 0.0f;
					}
					// Round to 3 digits
					float roundedProb = (float) Math.rint(prob * 1000) / 1000;
					colorMap.put(new Integer(col), new Float(roundedProb));
				}
			}
			colorProb_.add(colorMap);
		}
	}

	private void createCardProb() {
		// The map of the view player stays empty
		for (int ply = 0; ply < PLAYERS; ply++) {
			Map<Card, Float> cardMap = cardProb_.get(ply);
			cardMap.clear();
			int handSize = round_.getPlayer(ply).getHand().size();
			// The view player's map is cleared but never filled.
			for (int col = 0; col < COLORS && ply != playerNr; col++) {
				for (int value = 0; value < MAX_HAND_SIZE; value++) {
					// An unknown card lies in any hand that can still have its color
					Card card = new Card(col, value);
					float prob = 0.0f;
					if (canHaveColor[ply][col] && !round_.getGoneHeap().isGone(card)
							&& !viewPlayer_.getHand().contains(card)) {
						// Every possible card gets the same share, e.g. a hand of 7 among 21
						// unknown cards gives 0.333.
						prob = (float) handSize / cardsWithoutOwn_;
					}
					// Round to 3 digits
					cardMap.put(card, new Float((float) Math.rint(prob * 1000) / 1000));
				}
			}
		}
	}

	/**
	 * Gets if the player has always followed the color when it was played
	 * first in a turn.
	 * 
	 * @param player
	 *            The player to be checked
	 * @param color
	 *            The int color to be compared with
	 * @return Returns if the player has always played the color
	 */
	private boolean hasAlwaysPlayedColor(Player player, int color) {
		GoneCardHeap goneCards = round_.getGoneHeap();
		for (int i = 0; i < goneCards.turns(); i++) {
			Board bo = goneCards.getBoard(i);
			int firstColor = bo.get(0).getColor();
			if (firstColor == color) {
				// Only turns led in this color count; a color never led returns true.
				Card playedCard = goneCards.getPlayedCard(player, bo);
				if (playedCard.getColor() != color) {
					return (false);
				}
			}
		}
		return (true);
	}

	/**
	 * Gets the List of the throwColors for the player player during the entire
	 * game
	 * 
	 * @param player
	 *            The player whose throws are collected
	 * @return The colors the player threw, in the order of the turns
	 */
	private List<Integer> getThrowColorList(Player player) {
		List<Integer> throwList = new LinkedList<Integer>();
		GoneCardHeap goneCards = round_.getGoneHeap();
		int[] nthThrow = new int[MAX_HAND_SIZE];
		for (int nth = 0; nth < MAX_HAND_SIZE; nth++) {
			nthThrow[nth] = -1;
		}
		for (int turn = 0; turn < goneCards.turns(); turn++) {
			Board bo = goneCards.getBoard(turn);
			int firstColor = bo.get(0).getColor();
			Card playedCard = goneCards.getPlayedCard(player, bo);
			if (playedCard.getColor() != firstColor) {
				throwList.add(playedCard.getColor());
			}

		}
		return (throwList);
	}

	private void initMaps() {
		colorProb_ = new LinkedList<Map<Integer, Float>>();
		cardProb_ = new LinkedList<Map<Card, Float>>();

		for (int i = 0; i < PLAYERS; i++) {
			// Card is not Comparable: order by color, then value
			cardProb_.add(new TreeMap<Card, Float>(Comparator.comparingInt(
					(Card c) -> c.getColor() * MAX_HAND_SIZE + c.getValue())));
		}
	}

	public float getColorProb(Player p, int color) {
		int playerNr = round_.getPlayerNr(p);
		Map<Integer, Float> playerMap = colorProb_.get(playerNr);
		return (Math.round(1000 * playerMap.get(new Integer(color)))) / 1000f;
	}

	public float getCardProb(Player p, Card c) {
		int playerNr = round_.getPlayerNr(p);
		Map<Card, Float> playerMap = cardProb_.get(playerNr);
		// Null for the view player or a card outside the table, which fails on unboxing.
		return (playerMap.get(c));
	}

	public String toString() {
		String res = new String();
		res += "Color prob: Player " + playerNr + "'s view:\n";
		res += "Player: \t";
		for (int ply = 0; ply < PLAYERS; ply++) {
			if (ply != playerNr) {
				res += ply + "\t";
			}
		}
		res += "\n";
		for (int col = 0; col < COLORS; col++) {
			res += ESwissColorNames.getName(col) + " =\t";
			for (int ply = 0; ply < PLAYERS; ply++) {
				if (ply != playerNr) {
					Float prob = getColorProb(round_.getPlayer(ply),
							col);
					res += prob + "\t";
				}
			}
			res += "\n";
		}
		// Uses the partner's ID as index into throwColors_, which is ordered by player number.
		int ply = round_.getPartner(viewPlayer_).getID();
		res += "\nPartner Throws: ";
		for (int i = 0; i < throwColors_.get(ply).size(); i++) {
			int color = throwColors_.get(ply).get(i).intValue();
			res += i + ". " + ESwissColorNames.getName(color) + ", ";
		}
		res += "\n";
		return (res);
	}
}
