/*
 * Plays one round with all four seats as computers under the flags of an automated, repeated test,
 * and checks that its points reach the score table. The round starts through RoundController2. The
 * test waits until the table counts at least one round and the last trick has been cleared from
 * the board.
 */
package lorbera.ai;

import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import lorbera.SwingSupport;
import lorbera.flags.TestingFlags;
import lorbera.scores.SchieberScoreTable;
import lorbera.view.newui.RoundController2;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AutomatedPlayTest {

	private RoundController2 controller_;

	@AfterEach
	void stop() throws Exception {
		// the restart timer does nothing once repeatedTest_ is off
		TestingFlags.repeatedTest_ = false;
		SwingSupport.finish(controller_.getRound());
	}

	@Test
	void fourComputersPlayTheFirstRoundIntoTheScoreTable() throws Exception {
		SwingSupport.resetFlags();
		// the flags as AITest.main sets them
		TestingFlags.automatedTest_ = true;
		TestingFlags.silentTest_ = true;
		TestingFlags.redirectSystemOut_ = false;
		TestingFlags.repeatedTest_ = true;
		TestingFlags.maxRepeats_ = 300;
		TestingFlags.speedUp_ = true;
		TestingFlags.playerIsHuman_[0] = false;

		SchieberScoreTable table = new SchieberScoreTable(2000);
		controller_ = SwingSupport.startController(table);
		// Waiting for the empty board as well as the round count means the checks below see the
		// round fully finished, including its step of repeats_.
		waitFor(() -> table.roundsPlayed() >= 1 && controller_.getRound().activeBoard().cardsPlayed() == 0,
				"the first round to reach the score table and its last trick to be cleared");
		int[] scores = table.getScores();
		assertEquals(157, scores[0] + scores[1] + scores[2] + scores[3]);
		// the round counts once towards maxRepeats_
		assertEquals(1, TestingFlags.repeats_);
	}
}
