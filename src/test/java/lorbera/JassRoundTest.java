/*
 * Checks JassRound's trick counting and scoring against RuleSet's own scoring and ranking. In the
 * first test four computers play a whole Oben round into a score table. The test then recomputes
 * each trick's winner and points from the gone card heap and compares them with the players'
 * scores and the table. The second test builds tricks by hand to show that a round ends on the
 * ninth trick, whatever points have been taken.
 */
package lorbera;

import static lorbera.SwingSupport.onEdt;
import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.flags.TestingFlags;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.GoneCardHeap;
import lorbera.rule.ObenRules;
import lorbera.rule.RuleSet;
import lorbera.scores.SchieberScoreTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JassRoundTest {

	private JassRound round_;

	@BeforeEach
	void computersOnly() {
		SwingSupport.resetFlags();
		// Player 0 is human by default; making it a computer lets the round play itself out.
		TestingFlags.playerIsHuman_[0] = false;
	}

	@AfterEach
	void stop() throws Exception {
		SwingSupport.finish(round_);
	}

	@Test
	void fourComputersPlayNineTricksAndTheScoreTableAdds157() throws Exception {
		SchieberScoreTable table = new SchieberScoreTable(2000);
		RuleSet oben = table.getRules().get(0);
		onEdt(() -> {
			round_ = new JassRound(oben);
			round_.setScoreTable(table);
			round_.start(round_.getPlayer(0));
			return null;
		});
		waitFor(() -> table.roundsPlayed() == 1, "the round to reach the score table");

		GoneCardHeap heap = round_.getGoneHeap();
		assertEquals(9, heap.turns());
		int[] expected = new int[4];
		for (int turn = 0; turn < 9; turn++) {
			Board board = heap.getBoard(turn);
			int points = 0;
			int winnerPos = -1;
			// The loop runs from position 3 down to 0, so winnerPos ends at the lowest position
			// for which compareHigher holds.
			for (int i = 3; i >= 0; i--) {
				points += oben.getScore(board.get(i));
				if (oben.compareHigher(board.get(i), board)) {
					winnerPos = i;
				}
			}
			assertSame(board.getPlayerOfPos(winnerPos), heap.getWinner(turn));
			expected[heap.getWinner(turn).getID()] += points;
		}
		// The winner of the last trick gets 5 extra points, which bring the 152 card points to
		// 157.
		expected[heap.getWinner(8).getID()] += 5;
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], round_.getPlayer(i).getScore());
			assertTrue(round_.getPlayer(i).getHand().isEmpty());
		}
		assertEquals(157, expected[0] + expected[1] + expected[2] + expected[3]);
		assertArrayEquals(expected, table.getScores());
		// After a round started by player 0, the table moves the start to player 1.
		assertEquals(1, table.getStartPlayer());
	}

	@Test
	void theRoundIsOverAfterNineTricksNotWhenAllPointsAreTaken() {
		round_ = new JassRound(new ObenRules());
		Board board = new Board();
		for (int i = 0; i < 4; i++) {
			board.addCard(new Card(i, 0), round_.getPlayer(i));
		}
		for (int turn = 0; turn < 8; turn++) {
			round_.getGoneHeap().addTurn(board, round_.getPlayer(0));
		}
		// After eight tricks all 152 card points are taken, yet the round is not over until the
		// ninth trick is added.
		round_.getPlayer(0).addScore(152);
		assertFalse(round_.isRoundOver());
		round_.getGoneHeap().addTurn(board, round_.getPlayer(0));
		assertTrue(round_.isRoundOver());
	}
}
