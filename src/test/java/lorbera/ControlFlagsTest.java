/*
 * Drives the testing-flag buttons of a TestingFlagsPanel against a live round started through
 * RoundController2, and checks what each flag changes in that round. Each test gets a fresh score
 * table, controller, round and flags panel from startRound. Buttons are pressed by their text on
 * the Swing thread through SwingSupport, and waitFor polls round state until it holds. stop turns
 * repeatedTest_ off before finish stops the round's timers, disposes every window and resets the
 * static flags, so no flag or window leaks into the next test.
 */
package lorbera;

import static lorbera.SwingSupport.click;
import static lorbera.SwingSupport.find;
import static lorbera.SwingSupport.findAll;
import static lorbera.SwingSupport.onEdt;
import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.flags.TestingFlags;
import lorbera.object.Card;
import lorbera.scores.SchieberScoreTable;
import lorbera.util.dump.Dump;
import lorbera.view.HandPanel;
import lorbera.view.newui.RoundController2;
import lorbera.view.newui.TestingFlagsPanel;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The control flags on a round, joined as GameController and TabbedView join
 * them.
 */
class ControlFlagsTest {

	private SchieberScoreTable table_;
	private RoundController2 controller_;
	private JassRound round_;
	private TestingFlagsPanel flags_;

	@BeforeEach
	void startRound() throws Exception {
		// The static flags carry over between tests, so they go back to their start values, with
		// speedUp_ on, before the round is built.
		SwingSupport.resetFlags();
		table_ = new SchieberScoreTable(2000);
		controller_ = SwingSupport.startController(table_);
		round_ = controller_.getRound();
		flags_ = onEdt(TestingFlagsPanel::new);
	}

	@AfterEach
	void stop() throws Exception {
		// Cleared before finish so that a round ended under Always repeat is not started again
		// while the windows are being disposed.
		TestingFlags.repeatedTest_ = false;
		SwingSupport.finish(round_);
	}

	private void press(String button) throws Exception {
		// Buttons of the rule choice panel, such as Set Rule, Deal or Let AI choose, are found by
		// their text.
		click(controller_.getRuleChoicePanel(), button);
	}

	/** The newest window with this title: the one of this test's flags panel */
	private static Window window(String title) throws Exception {
		return onEdt(() -> {
			Window found = null;
			// Frame.getFrames still lists frames of earlier tests, so the loop keeps the last
			// match instead of the first, and the result is null when no frame has the title.
			for (Frame frame : Frame.getFrames()) {
				if (title.equals(frame.getTitle())) {
					found = frame;
				}
			}
			return found;
		});
	}

	@Test
	void pausedStopsTheComputers() throws Exception {
		// Pausing before the rule is chosen keeps the computers still. With start player 1 a
		// computer leads, so no card may appear within 300 ms until the flag is clicked off again.
		click(flags_, "Paused");
		table_.setStartPlayer(1);
		press("Let AI choose");
		assertTrue(round_.isRunning());
		Thread.sleep(300);
		assertEquals(0, round_.activeBoard().cardsPlayed());
		click(flags_, "Paused");
		waitFor(() -> round_.activeBoard().cardsPlayed() > 0, "a computer to play");
	}

	@Test
	void selectedHandsOfComputersAreShown() throws Exception {
		click(flags_, "Show selected hands");
		// Show selected hands opens its own frame, titled Show Hand Flags, that holds one button
		// per player.
		Window handFlags = window("Show Hand Flags");
		assertTrue(handFlags.isVisible());
		click(handFlags, "Player 1");
		press("Set Rule");
		// Hand panels are named by player number. Only the selected player 1 becomes visible,
		// while player 3 stays hidden.
		assertTrue(find(controller_.getRoundPanel(), HandPanel.class, "1").isVisible());
		assertFalse(find(controller_.getRoundPanel(), HandPanel.class, "3").isVisible());
	}

	/** Player 1 leads without a top card, holding every color: it tears out by the probability table */
	private String leadWithoutTopCard(JTextArea dump) throws Exception {
		// The running round is stopped and reset on the Swing thread before the deal, so its
		// timers do not play against the fixed hand.
		onEdt(() -> {
			round_.stop();
			round_.reset();
			SwingSupport.deal(round_, 1, new Card(0, 1), new Card(0, 2), new Card(0, 3), new Card(1, 1),
					new Card(1, 2), new Card(2, 1), new Card(2, 2), new Card(3, 1), new Card(3, 2));
			round_.setRules(table_.getRules().get(0));
			round_.start(round_.getPlayer(1));
			return null;
		});
		// Player 1 has led once its hand drops from 9 to 8 cards, so the dump text read afterwards
		// holds its lead decision.
		waitFor(() -> round_.getPlayer(1).getHand().size() == 8, "player 1 to lead");
		return onEdt(dump::getText);
	}

	@Test
	void dumpFlagsWriteTheirDumpsToTheDumpPanel() throws Exception {
		onEdt(() -> {
			// With redirectSystemOut_ set, the new Dump takes over System.out and writes into its
			// panel's text area, which the asserts below read. resetFlags later puts the saved
			// System.out back.
			TestingFlags.redirectSystemOut_ = true;
			new Dump();
			return null;
		});
		JTextArea dump = findAll(Dump.getDumpPanel(), JTextArea.class).get(0);
		click(flags_, "Show Dump Flags");
		Window dumpFlags = window("Dump Flags");
		assertTrue(dumpFlags.isVisible());
		for (String flag : new String[] {"AI", "Strategy", "Ruleset Choice"}) {
			click(dumpFlags, flag);
		}
		press("Deal");
		// Deal alone runs the rule set choice, and its dump writes the strength estimates.
		assertTrue(dump.getText().contains("Strength estimates"));
		String text = leadWithoutTopCard(dump);
		assertTrue(text.contains("Player\t1..."), text);
		assertTrue(text.contains(" \tProb\t"), text);
		// Without the Probability Table flag, the table's own dump stays out, even though the AI
		// dump already shows probability columns.
		assertFalse(text.contains("Using Probtable:"), text);

		click(dumpFlags, "Probability Table");
		// With that flag on, the same lead is replayed and now dumps the table.
		assertTrue(leadWithoutTopCard(dump).contains("Using Probtable:"));
	}

	@Test
	void alwaysRepeatRestartsARoundThatAComputerStarts() throws Exception {
		// The human plays out one round with Always repeat on. The next round must then start by
		// itself, seen as a running round with fewer than 9 turns gone, while the score table
		// still counts one round.
		click(flags_, "Always repeat");
		press("Set Rule");
		SwingSupport.playHumanUntil(controller_.getRoundPanel(), () -> table_.roundsPlayed() == 1);
		waitFor(() -> round_.isRunning() && round_.getGoneHeap().turns() < 9, "the next round to start by itself");
		assertEquals(1, table_.roundsPlayed());
	}

	@Test
	void speedupPlaysWithoutDelayFromTheNextRound() throws Exception {
		// speedUp_ is turned off before a new panel is built, so both timers start at their normal
		// delays: 750 ms for the computers' moves and 1500 ms for the refresh.
		TestingFlags.speedUp_ = false;
		flags_ = onEdt(TestingFlagsPanel::new);
		press("Set Rule");
		assertEquals(750, round_.aiTimer_.getDelay());
		assertEquals(1500, round_.refreshTimer_.getDelay());
		// The speedup only takes hold from the next round, so the round is stopped and a new one
		// set up before the zero delays are checked.
		click(flags_, "Speedup");
		onEdt(() -> {
			round_.stop();
			return null;
		});
		press("Set Rule");
		assertEquals(0, round_.aiTimer_.getDelay());
		assertEquals(0, round_.refreshTimer_.getDelay());
	}
}
