/*
 * Drives the rule choice panel of a started controller with simulated button clicks. It then
 * checks the round, the hands, the score table and the dialogs shown. Each test starts from reset
 * flags and a fresh controller on a new score table, and finishes the round afterwards. Hands are
 * compared as sorted lists of card names read through onEdt, so card order never affects a
 * comparison.
 */
package lorbera.view.newui;

import static lorbera.SwingSupport.click;
import static lorbera.SwingSupport.clickCard;
import static lorbera.SwingSupport.dialogs;
import static lorbera.SwingSupport.onEdt;
import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.JassRound;
import lorbera.SwingSupport;
import lorbera.object.Card;
import lorbera.object.Hand;
import lorbera.rule.RuleSet;
import lorbera.scores.SchieberScoreTable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rule choice buttons on a round, joined as GameController and TabbedView
 * join them.
 */
class RuleChoicePanelTest {

	/**
	 * Pressed one after another while a round runs; each press must produce only the "Game is
	 * already running!" dialog.
	 */
	private static final String[] BUTTONS = {"Set Rule", "Deal", "Let AI choose", "Reset scores", "Hand choice over"};

	private SchieberScoreTable table_;
	private RoundController2 controller_;
	private JassRound round_;

	@BeforeEach
	void startRound() throws Exception {
		SwingSupport.resetFlags();
		table_ = new SchieberScoreTable(2000);
		controller_ = SwingSupport.startController(table_);
		round_ = controller_.getRound();
	}

	@AfterEach
	void stop() throws Exception {
		SwingSupport.finish(round_);
	}

	/**
	 * Clicks the button with this text on the controller's rule choice panel.
	 */
	private void press(String button) throws Exception {
		click(controller_.getRuleChoicePanel(), button);
	}

	private static List<String> cards(Hand hand) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < hand.size(); i++) {
			names.add(hand.get(i).toString());
		}
		// Sorting by natural order makes two hands with the same cards compare equal, whatever
		// order they are held in.
		names.sort(null);
		return names;
	}

	private List<String> humanCards() throws Exception {
		// Player 0 is the one these tests click cards for; its hand is read inside onEdt.
		return onEdt(() -> cards(round_.getPlayer(0).getHand()));
	}

	/** A computer names the rule and the round starts */
	private void assertComputerStarted() throws Exception {
		// The matching dialog must name the rule actually in force, so a computer announcing some
		// other rule fails the check.
		String says = "says : " + round_.getRules().getName();
		assertTrue(dialogs().stream().anyMatch(m -> m.startsWith("Player ") && m.contains(says)), dialogs().toString());
		assertTrue(round_.isRunning());
	}

	@Test
	void setRuleStartsTheRoundWithSortedHandsAndTheHumanPlaysACard() throws Exception {
		// Selects the Unten option before Set Rule, so the round must start with Unten as its
		// rule.
		click(controller_.getRuleChoicePanel(), "Unten 1x");
		press("Set Rule");
		assertTrue(dialogs().contains("Trump is now: Unten"));
		assertTrue(round_.isRunning());
		RuleSet rules = round_.getRules();
		assertEquals("Unten", rules.getName());
		for (int p = 0; p < 4; p++) {
			Hand hand = round_.getPlayer(p).getHand();
			for (int i = 1; i < hand.size(); i++) {
				Card before = hand.get(i - 1);
				Card card = hand.get(i);
				// Each hand must be ordered by ascending color, and within one color by strictly
				// rising power under the active rules.
				assertTrue(before.getColor() < card.getColor() || before.getColor() == card.getColor()
						&& rules.getPower(before, round_.activeBoard()) < rules.getPower(card, round_.activeBoard()), "hand of " + p);
			}
		}

		// The fifth card is remembered before the click, so it can be found again as the first
		// card of the finished trick.
		Card played = round_.getPlayer(0).getHand().get(4);
		clickCard(controller_.getRoundPanel(), 0, 4);
		assertEquals(8, round_.getPlayer(0).getHand().size());
		assertFalse(round_.getPlayer(0).getHand().list().contains(played));
		// After the human leads, the computers complete the trick, so exactly one turn reaches the
		// gone heap.
		waitFor(() -> round_.getGoneHeap().turns() == 1, "the computers to finish the trick");
		assertTrue(played.equals(round_.getGoneHeap().getBoard(0).getFirstCard()));
	}

	@Test
	void anInvalidCardIsRefusedAndStaysInTheHand() throws Exception {
		// 6 and 7 of every color and the Schellen 8: the human follows with every color in hand
		SwingSupport.deal(round_, 0, new Card(0, 0), new Card(0, 1), new Card(0, 2), new Card(1, 0),
				new Card(1, 1), new Card(2, 0), new Card(2, 1), new Card(3, 0), new Card(3, 1));
		press("Set Rule");
		// The human leads the first trick, then waits until a computer opens a trick that the
		// human must follow.
		clickCard(controller_.getRoundPanel(), 0, 0);
		waitFor(() -> round_.activePlayerNr() == 0 && round_.activeBoard().cardsPlayed() > 0
				&& round_.activeBoard().cardsPlayed() < 4, "the human to follow a computer");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured because the refusal is printed as "Invalid Card!" rather
		// than shown as a dialog.
		System.setOut(new PrintStream(out, true));
		Hand hand = round_.getPlayer(0).getHand();
		int firstColor = round_.activeBoard().getFirstColor();
		List<String> before = humanCards();
		int invalid = 0;
		// The hand holds every color, so this scan stops on a card off the lead color, which the
		// test expects to be refused.
		while (hand.get(invalid).getColor() == firstColor) {
			invalid++;
		}
		clickCard(controller_.getRoundPanel(), 0, invalid);
		assertTrue(out.toString().contains("Invalid Card!"));
		// A refused card must leave the hand unchanged.
		assertEquals(before, humanCards());

		int valid = 0;
		// The first card of the lead color is accepted, leaving 7 cards: 9 dealt minus the two
		// played.
		while (hand.get(valid).getColor() != firstColor) {
			valid++;
		}
		clickCard(controller_.getRoundPanel(), 0, valid);
		assertEquals(7, humanCards().size());
	}

	@Test
	void dealGivesNewCardsAndAComputerNamesTheRule() throws Exception {
		// Making player 1 the start player hands the choice to a computer, which names the rule as
		// soon as the deal is done.
		table_.setStartPlayer(1);
		List<String> before = humanCards();
		press("Deal");
		assertComputerStarted();
		assertNotEquals(before, humanCards());
	}

	@Test
	void dealForTheHumanGivesAHintAndAsksForATrump() throws Exception {
		// With the default start player, the human chooses, so dealing only gives a hint and
		// waits; the round must not be running yet.
		press("Deal");
		List<String> dialogs = dialogs();
		assertTrue(dialogs.stream().anyMatch(m -> m.startsWith("AI hint: ")), dialogs.toString());
		assertTrue(dialogs.contains("Please choose a Trump!"), dialogs.toString());
		assertFalse(round_.isRunning());
	}

	@Test
	void letAIChooseKeepsTheCards() throws Exception {
		table_.setStartPlayer(1);
		List<String> before = humanCards();
		press("Let AI choose");
		assertComputerStarted();
		// Unlike Deal, this button leaves the human's cards as they were.
		assertEquals(before, humanCards());
	}

	@Test
	void handChoiceOverPassesTheChoiceToThePartner() throws Exception {
		press("Hand choice over");
		// The choice passes from player 0 to player 2, which must then name the rule and start the
		// round.
		assertEquals(2, table_.getChoosingPlayer());
		assertTrue(dialogs().stream().anyMatch(m -> m.startsWith("Player 2 says : ")), dialogs().toString());
		assertComputerStarted();
	}

	@Test
	void handingOverTwiceIsRefused() throws Exception {
		// the partner's weak hand makes it hand the choice over to the human
		table_.setStartPlayer(2);
		// Player 2 both starts and gets a weak hand, so its choice comes back to the human.
		SwingSupport.deal(round_, 2, SwingSupport.weakHand());
		press("Let AI choose");
		assertTrue(dialogs().contains("Your Partner handed the choice over to you! Please choose a Trump!"), dialogs().toString());
		press("Hand choice over");
		assertTrue(dialogs().contains("You can only hand over once! Please choose!"), dialogs().toString());
		// A second hand-over is refused: the choice stays with player 0 and the round does not
		// start.
		assertEquals(0, table_.getChoosingPlayer());
		assertFalse(round_.isRunning());
	}

	@Test
	void resetScoresClearsTheScoreTableAndDeals() throws Exception {
		// Seeds non-zero scores so the reset has something to clear.
		table_.addScores(new int[] {10, 20, 30, 40}, table_.getRules().get(0));
		List<String> before = humanCards();
		press("Reset scores");
		assertTrue(dialogs().contains("Scores Reset to 0!"));
		// Reset clears all four scores and the round count, returns the start to player 0 and
		// deals a new 9-card hand.
		assertArrayEquals(new int[4], table_.getScores());
		assertEquals(0, table_.roundsPlayed());
		assertEquals(0, table_.getStartPlayer());
		assertEquals(9, humanCards().size());
		assertNotEquals(before, humanCards());
	}

	@Test
	void everyButtonIsRefusedWhileTheRoundRuns() throws Exception {
		press("Set Rule");
		RuleSet rules = round_.getRules();
		List<String> cards = humanCards();
		for (String button : BUTTONS) {
			// Windows are disposed before each press so that dialogs() afterwards holds only the
			// reply to that press.
			SwingSupport.disposeWindows();
			press(button);
			assertEquals(List.of("Game is already running!"), dialogs(), button);
		}
		// The refused presses must change nothing: same rules object, same cards, same choosing
		// player, round still running.
		assertSame(rules, round_.getRules());
		assertEquals(cards, humanCards());
		assertEquals(0, table_.getChoosingPlayer());
		assertTrue(round_.isRunning());
	}
}
