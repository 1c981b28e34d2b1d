/*
 * Exercises the computer players. Each JassAI class plays a whole Trumpf round, RuleSetChoiceAI
 * picks a rule for a dealt hand or passes, and ProbabilityTable updates after a played trick.
 * Rounds are built directly on JassRound, with every player made a computer in computersOnly.
 * After each test, finish stops the round's timers and disposes the windows.
 */
package lorbera.ai;

import static lorbera.SwingSupport.onEdt;
import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.JassRound;
import lorbera.SwingSupport;
import lorbera.ai.core.JassAI;
import lorbera.ai.core.ProbabilityTable;
import lorbera.ai.core.RuleSetChoiceAI;
import lorbera.ai.core.StandardAI;
import lorbera.flags.TestingFlags;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Player;
import lorbera.rule.ObenRules;
import lorbera.rule.TrumpfRules;
import lorbera.scores.SchieberScoreTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JassAITest {

	private JassRound round_;

	@BeforeEach
	void computersOnly() {
		SwingSupport.resetFlags();
		TestingFlags.playerIsHuman_[0] = false;
	}

	@AfterEach
	void stop() throws Exception {
		SwingSupport.finish(round_);
	}

	/** A round only goes on when the AI's card is valid: Player.playCard refuses any other */
	@ParameterizedTest
	@ValueSource(classes = {ProbabilityAI.class, SimpleAI.class, StandardAI.class, TrumpfProbAI.class})
	void fourPlayersOfTheAIPlayAWholeTrumpfRound(Class<? extends JassAI> type) throws Exception {
		onEdt(() -> {
			round_ = new JassRound(new TrumpfRules(2));
			for (int i = 0; i < 4; i++) {
				// Each player gets its own new instance, made through the class's no-argument
				// constructor.
				round_.getPlayer(i).setAI(type.getDeclaredConstructor().newInstance());
			}
			round_.start(round_.getPlayer(0));
			return null;
		});
		waitFor(() -> round_.isRoundOver(), "the round to end");
		// A finished round holds all 36 cards in the gone heap and leaves every hand empty.
		assertEquals(36, round_.getGoneHeap().size());
		for (int i = 0; i < 4; i++) {
			assertTrue(round_.getPlayer(i).getHand().isEmpty());
		}
	}

	@Test
	void ruleSetChoiceHandsOverAWeakHandOnlyWhileTheScoreTableAllowsIt() {
		SchieberScoreTable table = new SchieberScoreTable(2000);
		// No rule set is given yet; the round serves only for its players and score table while
		// the choice is tested.
		round_ = new JassRound(null);
		round_.setScoreTable(table);
		Player player = round_.getPlayer(1);

		SwingSupport.deal(round_, 1, new Card(0, 8), new Card(0, 7), new Card(0, 6), new Card(1, 8),
				new Card(1, 7), new Card(2, 8), new Card(2, 7), new Card(3, 8), new Card(3, 7));
		// A hand of the highest values in every color is strong enough that the AI picks Oben.
		assertEquals("Oben", RuleSetChoiceAI.chooseRuleSet(player, round_).getName());

		SwingSupport.deal(round_, 1, SwingSupport.weakHand());
		// With the weak hand the first chooser passes and gets null. Once changeChoosingPlayer has
		// run, the table no longer allows a pass, so a rule is chosen anyway.
		assertNull(RuleSetChoiceAI.chooseRuleSet(player, round_));
		table.changeChoosingPlayer();
		assertNotNull(RuleSetChoiceAI.chooseRuleSet(player, round_));
	}

	/** Player 1 follows Schellen, player 3 does not: from then on the table gives player 3 no Schellen */
	@Test
	void theProbabilityTableFollowsThePlayedCards() {
		round_ = new JassRound(new ObenRules());
		SwingSupport.deal(round_, 0, SwingSupport.weakHand());
		Player viewer = round_.getPlayer(0);
		Player right = round_.getPlayer(3);
		// The table is built from player 0's view, whose own cards are known. Player 3 may
		// therefore hold the Schellen of value 8 but not the value 1 that the viewer holds.
		ProbabilityTable table = new ProbabilityTable(viewer, round_);
		assertTrue(table.getColorProb(right, 0) > 0);
		assertTrue(table.getCardProb(right, new Card(0, 8)) > 0);
		assertEquals(0f, table.getCardProb(right, new Card(0, 1)));

		Board board = new Board();
		for (int i = 0; i < 4; i++) {
			// Players 0 and 1 lay their first card and players 2 and 3 their last. Player 0 leads
			// Schellen and player 1 follows, while player 3's card of another color tells the
			// table that it has none.
			Card card = round_.getPlayer(i).getHand().get(i < 2 ? 0 : 8);
			round_.getPlayer(i).getHand().remove(card);
			board.addCard(card, round_.getPlayer(i));
		}
		round_.getGoneHeap().addTurn(board, viewer);
		// update runs after the trick has been added to the gone heap, so the table reads the new
		// trick.
		table.update();
		assertEquals(0f, table.getColorProb(right, 0));
		assertEquals(0f, table.getCardProb(right, new Card(0, 8)));
		assertTrue(table.getCardProb(round_.getPlayer(1), new Card(0, 8)) > 0);
	}
}
