package lorbera;

import static org.junit.jupiter.api.Assertions.fail;

import lorbera.flags.TestingFlags;
import lorbera.object.Card;
import lorbera.object.Hand;
import lorbera.scores.ScoreTable;
import lorbera.view.CardButton;
import lorbera.view.HandPanel;
import lorbera.view.newui.RoundController2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers of the tests: reset the flags, work in the Swing thread, find
 * components, deal cards and wait for a state.
 */
public final class SwingSupport {

	/**
	 * Taken when the class loads, so resetFlags can undo any redirection of System.out by the
	 * Dump.
	 */
	private static final PrintStream SYSTEM_OUT = System.out;

	private SwingSupport() {
	}

	/**
	 * Resets the static flags to their values at the program's start, but with
	 * speedUp_, so that no test waits on the timers.
	 */
	public static void resetFlags() {
		System.setOut(SYSTEM_OUT);
		TestingFlags.showRoundStats_ = true;
		TestingFlags.showAllHands_ = false;
		TestingFlags.paused_ = false;
		TestingFlags.ruleSetChoiceDump_ = false;
		TestingFlags.probTableDump_ = false;
		TestingFlags.probAIDump_ = false;
		TestingFlags.aiStrategyDump_ = false;
		// New arrays, because tests write into playerIsHuman_ and showHand_, and a shared array
		// would carry that into the next test.
		TestingFlags.showHand_ = new boolean[4];
		TestingFlags.playerIsHuman_ = new boolean[] {true, false, false, false};
		TestingFlags.automatedTest_ = false;
		TestingFlags.repeatedTest_ = false;
		TestingFlags.silentTest_ = false;
		TestingFlags.speedUp_ = true;
		TestingFlags.redirectSystemOut_ = false;
		TestingFlags.repeats_ = 0;
		TestingFlags.maxRepeats_ = 0;
	}

	/** Starts a round as GameController and NewViewTest join it */
	public static RoundController2 startController(ScoreTable table) throws Exception {
		return onEdt(() -> {
			RoundController2 controller = new RoundController2();
			controller.startRound(table);
			return controller;
		});
	}

	/** Stops the round's timers, closes all windows and resets the flags */
	public static void finish(JassRound round) throws Exception {
		onEdt(() -> {
			round.stop();
			return null;
		});
		disposeWindows();
		resetFlags();
	}

	/** Runs the task in the Swing thread and returns its result */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		// invokeAndWait throws an Error when called on the Swing thread, so there the task runs
		// directly.
		if (SwingUtilities.isEventDispatchThread()) {
			return task.call();
		}
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		// FutureTask catches the task's exception. get rethrows it wrapped in an
		// ExecutionException, or returns the result.
		return future.get();
	}

	public static void waitFor(Callable<Boolean> condition, String what) throws Exception {
		// Waits at most 30 seconds and polls every 10 ms. The condition runs on the Swing thread,
		// so it reads Swing state between events.
		long end = System.currentTimeMillis() + 30000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Depth first, with the root before its children and the children in their order. get(0) is
	 * the first match in this order, and the root itself counts.
	 */
	public static <T extends Component> List<T> findAll(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first component of this type with this name. If none matches, the test fails
	 * rather than getting null.
	 */
	public static <T extends Component> T find(Component root, Class<T> type, String name) {
		for (T comp : findAll(root, type)) {
			if (name.equals(comp.getName())) {
				return comp;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " named " + name);
	}

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton button : findAll(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Presses the button with this text */
	public static void click(Component root, String text) throws Exception {
		onEdt(() -> {
			// doClick(0) runs the button's listeners at once on the Swing thread, with no pressed
			// delay.
			button(root, text).doClick(0);
			return null;
		});
	}

	/** Clicks the card at index of the player's hand */
	public static void clickCard(Component roundView, int player, int index) throws Exception {
		onEdt(() -> {
			HandPanel hand = find(roundView, HandPanel.class, String.valueOf(player));
			find(hand, CardButton.class, String.valueOf(index)).doClick(0);
			return null;
		});
	}

	/** Clicks the human's cards in turn until the condition holds */
	public static void playHumanUntil(Component roundView, Callable<Boolean> done) throws Exception {
		// Gives up after 60 seconds, checked after each pass over the nine cards.
		long end = System.currentTimeMillis() + 60000;
		while (!onEdt(done)) {
			// The hand must keep CardButtons named "0" to "8" even after cards are played, or find
			// fails.
			for (int i = 0; i < 9; i++) {
				clickCard(roundView, 0, i);
			}
			if (System.currentTimeMillis() > end) {
				fail("the round did not end");
			}
		}
	}

	/** The messages of the open dialogs */
	public static List<String> dialogs() throws Exception {
		return onEdt(() -> {
			List<String> messages = new ArrayList<String>();
			for (Window window : Window.getWindows()) {
				// Only dialogs on screen count; hidden or disposed ones are left out.
				if (window instanceof JDialog && window.isShowing()) {
					for (JOptionPane pane : findAll(window, JOptionPane.class)) {
						// The message is an Object. String.valueOf also turns null into "null".
						messages.add(String.valueOf(pane.getMessage()));
					}
				}
			}
			return messages;
		});
	}

	public static void disposeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}

	/** 7, 8 and 9 of three colors: no rule grades this hand strong enough */
	public static Card[] weakHand() {
		return new Card[] {new Card(0, 1), new Card(0, 2), new Card(0, 3), new Card(1, 1), new Card(1, 2),
				new Card(1, 3), new Card(2, 1), new Card(2, 2), new Card(2, 3)};
	}

	/**
	 * Deals anew: the player gets exactly these cards, the others the rest of
	 * the deck in order.
	 */
	public static void deal(JassRound round, int playerNr, Card... cards) {
		// The cards must be nine distinct cards. Fewer throws on cards[k]. A duplicate leaves more
		// than the 27 cards the other three take, so the last one is never dealt.
		List<Card> rest = new LinkedList<Card>();
		for (int color = 0; color < 4; color++) {
			for (int value = 0; value < 9; value++) {
				Card card = new Card(color, value);
				boolean given = false;
				for (Card c : cards) {
					given |= c.equals(card);
				}
				if (!given) {
					rest.add(card);
				}
			}
		}
		// The others get the rest in color, then value, order. With weakHand for player 0, player
		// 1 holds values 0 and 4 to 8 of color 0 and values 0, 4 and 5 of color 1, and player 3
		// holds all nine cards of color 3.
		for (int i = 0; i < 4; i++) {
			Hand hand = round.getPlayer(i).getHand();
			// Only the hands change; the gone heap and the board stay as they were.
			hand.clear();
			for (int k = 0; k < 9; k++) {
				hand.add(i == playerNr ? cards[k] : rest.remove(0));
			}
		}
	}
}
