/*
 * Checks card values, trick ranking, the rules for following suit and Slalom's change of direction
 * across the rule sets. Cards are built from the color and value constants, where value 0 is the
 * six and 8 the ace. winner ranks a board the way a round looks for the card that takes the trick.
 * Boards are filled with a null player, because these rule methods only look at the cards.
 */
package lorbera.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Hand;

import java.util.List;

import org.junit.jupiter.api.Test;

class RuleSetTest {

	private static final int SCHELLEN = 0;
	private static final int EICHELN = 2;
	private static final int ROSEN = 3;
	private static final int SIX = 0, SEVEN = 1, EIGHT = 2, NINE = 3, TEN = 4, UNDER = 5, OBER = 6, KING = 7, ACE = 8;

	private static Card card(int color, int value) {
		return new Card(color, value);
	}

	private static Board board(Card... cards) {
		Board board = new Board();
		for (Card c : cards) {
			board.addCard(c, null);
		}
		return board;
	}

	private static Hand hand(Card... cards) {
		Hand hand = new Hand();
		for (Card c : cards) {
			hand.add(c);
		}
		return hand;
	}

	/** Position der Karte, die den Stich nimmt, wie JassRoundCore.getWinner sie sucht */
	private static int winner(RuleSet rules, Card... cards) {
		Board board = board(cards);
		// The first position for which compareHigher holds is returned; -1 means that none of the
		// cards beats the board.
		for (int i = 0; i < cards.length; i++) {
			if (rules.compareHigher(cards[i], board)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	void everyRuleSetCountsTheDeckAs152() {
		for (RuleSet rules : List.of(new ObenRules(), new UntenRules(), new CoiffeurRules(),
				new TrumpfRules(ROSEN), new KijRules(ROSEN), new SlalomObenStartRules())) {
			int sum = 0;
			for (int color = 0; color < 4; color++) {
				for (int value = 0; value < 9; value++) {
					sum += rules.getScore(card(color, value));
				}
			}
			// Every rule set, trump or not, shares 152 card points over the 36 cards; the 5 points
			// for the last trick come on top.
			assertEquals(152, sum, rules.getName());
		}
	}

	@Test
	void eachCardCountsItsPoints() {
		RuleSet oben = new ObenRules();
		// Oben points by value: the eight counts 8, the ten 10, the under 2, the ober 3, the king
		// 4 and the ace 11, while the six, seven and nine count nothing. That is 38 per color, and
		// 4 × 38 = 152.
		int[] obenPoints = {0, 0, 8, 0, 10, 2, 3, 4, 11};
		for (int value = 0; value < 9; value++) {
			assertEquals(obenPoints[value], oben.getScore(card(EICHELN, value)), "Oben value " + value);
		}
		// Unten turns the six and the ace around: the six counts 11 and the ace nothing.
		assertEquals(11, new UntenRules().getScore(card(SCHELLEN, SIX)));
		assertEquals(0, new UntenRules().getScore(card(SCHELLEN, ACE)));
		RuleSet coiffeur = new CoiffeurRules();
		assertEquals(11, coiffeur.getScore(card(SCHELLEN, ACE)));
		assertEquals(10, coiffeur.getScore(card(SCHELLEN, TEN)));
		assertEquals(0, coiffeur.getScore(card(SCHELLEN, SIX)));
		for (RuleSet trumpf : List.of(new TrumpfRules(ROSEN), new KijRules(ROSEN))) {
			// In the trump color the under counts 20 and the nine 14, while the same values of
			// another color count 2 and 0.
			assertEquals(20, trumpf.getScore(card(ROSEN, UNDER)), trumpf.getName());
			assertEquals(14, trumpf.getScore(card(ROSEN, NINE)), trumpf.getName());
			assertEquals(11, trumpf.getScore(card(ROSEN, ACE)), trumpf.getName());
			assertEquals(2, trumpf.getScore(card(SCHELLEN, UNDER)), trumpf.getName());
			assertEquals(0, trumpf.getScore(card(SCHELLEN, NINE)), trumpf.getName());
		}
	}

	@Test
	void theHighestCardOfTheLedColorOrTheHighestTrumpTakesTheTrick() {
		// Under Oben the Schellen ace takes the trick although a Rosen ace was laid, because Rosen
		// is not the led color.
		assertEquals(1, winner(new ObenRules(), card(SCHELLEN, SIX), card(SCHELLEN, ACE), card(ROSEN, ACE), card(SCHELLEN, TEN)));
		assertEquals(1, winner(new UntenRules(), card(SCHELLEN, ACE), card(SCHELLEN, SIX), card(ROSEN, SIX), card(SCHELLEN, TEN)));
		// Here Coiffeur ranks like Oben: the led six keeps the trick against a ten of another
		// color.
		assertEquals(0, winner(new CoiffeurRules(), card(SCHELLEN, SIX), card(ROSEN, TEN)));
		RuleSet trumpf = new TrumpfRules(ROSEN);
		// A trump six beats a led ace. Among trumps the nine beats the ace and the ober, and the
		// under beats the nine.
		assertEquals(1, winner(trumpf, card(SCHELLEN, ACE), card(ROSEN, SIX), card(SCHELLEN, KING)));
		assertEquals(2, winner(trumpf, card(ROSEN, ACE), card(ROSEN, OBER), card(ROSEN, NINE)));
		assertEquals(1, winner(trumpf, card(ROSEN, NINE), card(ROSEN, UNDER)));
		// Kij also lets a trump beat the led ace, and within the led color the ace beats the six.
		assertEquals(1, winner(new KijRules(ROSEN), card(SCHELLEN, ACE), card(ROSEN, SIX)));
		assertEquals(1, winner(new KijRules(ROSEN), card(SCHELLEN, SIX), card(SCHELLEN, ACE)));
	}

	@Test
	void aPlayerFollowsTheLedColorUnlessATrumpOrTheBuurFreesHim() {
		RuleSet oben = new ObenRules();
		// Holding the led color forces a player to follow; only a hand without Schellen may lay
		// another color.
		assertTrue(oben.isValid(card(SCHELLEN, SIX), hand(card(SCHELLEN, SIX), card(ROSEN, SEVEN)), board(card(SCHELLEN, ACE))));
		assertFalse(oben.isValid(card(ROSEN, SEVEN), hand(card(SCHELLEN, SIX), card(ROSEN, SEVEN)), board(card(SCHELLEN, ACE))));
		assertTrue(oben.isValid(card(ROSEN, SEVEN), hand(card(EICHELN, SIX), card(ROSEN, SEVEN)), board(card(SCHELLEN, ACE))));
		for (RuleSet trumpf : List.of(new TrumpfRules(ROSEN), new KijRules(ROSEN))) {
			// Under trump a player may always trump instead of following, but may not lay a third
			// color while holding the led one. When trump is led, a trump under held alone need
			// not be played, but a second trump in the hand forces the player to follow.
			assertTrue(trumpf.isValid(card(ROSEN, SEVEN), hand(card(SCHELLEN, SIX), card(ROSEN, SEVEN)), board(card(SCHELLEN, ACE))), trumpf.getName());
			assertFalse(trumpf.isValid(card(EICHELN, SEVEN), hand(card(SCHELLEN, SIX), card(EICHELN, SEVEN)), board(card(SCHELLEN, ACE))), trumpf.getName());
			assertTrue(trumpf.isValid(card(SCHELLEN, SIX), hand(card(ROSEN, UNDER), card(SCHELLEN, SIX)), board(card(ROSEN, EIGHT))), trumpf.getName());
			assertFalse(trumpf.isValid(card(SCHELLEN, SIX), hand(card(ROSEN, UNDER), card(ROSEN, SIX), card(SCHELLEN, SIX)), board(card(ROSEN, EIGHT))), trumpf.getName());
		}
	}

	@Test
	void slalomChangesDirectionAfterATrick() {
		RuleSet slalom = new SlalomObenStartRules();
		// Slalom starts as Oben, so the ace wins. After one trick it ranks as Unten and the six
		// wins, and a second trick turns it back.
		assertEquals(1, winner(slalom, card(SCHELLEN, SIX), card(SCHELLEN, ACE)));
		slalom.updateAfterTurn();
		assertEquals("Slalom (Unten)", slalom.getName());
		assertEquals(0, winner(slalom, card(SCHELLEN, SIX), card(SCHELLEN, ACE)));
		slalom.updateAfterTurn();
		assertEquals(1, winner(slalom, card(SCHELLEN, SIX), card(SCHELLEN, ACE)));
	}
}
