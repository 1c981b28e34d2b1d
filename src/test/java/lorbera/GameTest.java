/*
 * Starts the whole game through Game.main or GameController.startGame and checks the main frame:
 * the rule choice buttons, the score table labels, the human's hand, the card images, the menu and
 * the dialogs. gameFrame finds the frame by its title among the displayable frames, and texts and
 * scoreTableLabels read component texts on the Swing thread. playHumanUntil clicks the human's
 * cards while the computers answer on their own. Each test resets the static flags before and
 * after it, and close disposes every window, so dialogs and frames from one test are not counted
 * in the next.
 */
package lorbera;

import static lorbera.SwingSupport.click;
import static lorbera.SwingSupport.dialogs;
import static lorbera.SwingSupport.find;
import static lorbera.SwingSupport.findAll;
import static lorbera.SwingSupport.onEdt;
import static lorbera.SwingSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.naming.ESwissColorNames;
import lorbera.naming.ESwissValueNames;
import lorbera.scores.SchieberScoreTable;
import lorbera.util.dump.Dump;
import lorbera.view.CardButton;
import lorbera.view.HandPanel;
import lorbera.view.newui.JassRoundPanel;
import lorbera.view.newui.SimpleSTPanel;
import lorbera.view.newui.TestingFlagsPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game as Game.main and GameController join it.
 */
class GameTest {

	private static final String TITLE = "Jass by Jon Doe - (c) 2005";

	@BeforeEach
	void resetFlags() {
		SwingSupport.resetFlags();
	}

	@AfterEach
	void close() throws Exception {
		SwingSupport.disposeWindows();
		SwingSupport.resetFlags();
	}

	private static JFrame gameFrame() throws Exception {
		return onEdt(() -> {
			JFrame game = null;
			for (Frame frame : Frame.getFrames()) {
				// Disposed frames of earlier tests keep their title, so only displayable ones
				// count. When several match, the last one listed wins.
				if (TITLE.equals(frame.getTitle()) && frame.isDisplayable()) {
					game = (JFrame) frame;
				}
			}
			return game;
		});
	}

	/** The texts of the components of this type below root */
	private static <T extends Component> List<String> texts(Component root, Class<T> type, Function<T, String> text) throws Exception {
		return onEdt(() -> findAll(root, type).stream().map(text).collect(Collectors.toList()));
	}

	private static List<String> scoreTableLabels(JFrame frame) throws Exception {
		// The first SimpleSTPanel in the frame is the score table. Its labels carry the round
		// count and one line per team.
		return texts(findAll(frame, SimpleSTPanel.class).get(0), JLabel.class, JLabel::getText);
	}

	/** The sum of both teams on the Score Table panel */
	private static int scoreTableSum(JFrame frame) throws Exception {
		int sum = 0;
		for (String text : scoreTableLabels(frame)) {
			if (text.startsWith("Team")) {
				// Each team label ends in a tab and that team's points, so the number after the
				// last tab is parsed. For example, a label ending in a tab and 628 adds 628.
				sum += Integer.parseInt(text.substring(text.lastIndexOf('\t') + 1));
			}
		}
		return sum;
	}

	@Test
	void startShowsTheRuleChoiceTheScoreTableTheHumansCardsAndTheHelp() throws Exception {
		onEdt(() -> {
			Game.main(new String[0]);
			return null;
		});
		JFrame frame = gameFrame();
		assertNotNull(frame);
		assertTrue(frame.isVisible());
		// The default table offers these three rule sets, each at the factor 1x.
		assertEquals(List.of("Oben 1x", "Unten 1x", "Coiffeur 1x"), texts(frame, JRadioButton.class, JRadioButton::getText));
		assertTrue(scoreTableLabels(frame).contains("Rounds:        \t0"));

		HandPanel human = find(frame, HandPanel.class, "0");
		assertTrue(human.isVisible());
		// The human starts with nine visible cards. Every one of the 36 card images must exist
		// under images/swiss, named by the color name followed by the value name.
		assertEquals(9, findAll(human, CardButton.class).stream().filter(CardButton::isVisible).count());
		for (int color = 0; color < 4; color++) {
			for (int value = 0; value < 9; value++) {
				String name = ESwissColorNames.getName(color) + ESwissValueNames.getName(value);
				assertNotNull(CardButton.class.getResource("images/swiss/" + name + ".gif"), name);
			}
		}
		// Painting needs a laid out table, so the test first waits for a positive height. It then
		// paints the table into an image and checks that the right hand panel, named 3, lies
		// within the table's width.
		waitFor(() -> findAll(frame, JassRoundPanel.class).get(0).getHeight() > 0, "the table to be laid out");
		onEdt(() -> {
			JassRoundPanel table = findAll(frame, JassRoundPanel.class).get(0);
			table.paint(new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			HandPanel right = find(table, HandPanel.class, "3");
			assertTrue(right.getX() + right.getWidth() <= table.getWidth(), "the right hand lies inside the table");
			return null;
		});
		// Game.main also shows the help, seen as an open dialog whose message begins with the
		// first help step.
		assertTrue(dialogs().stream().anyMatch(m -> m.startsWith("1) To start the game")), dialogs().toString());
	}

	@Test
	void theGameIsOverOnceATeamReaches2000() throws Exception {
		SchieberScoreTable table = new SchieberScoreTable(2000);
		// Scores close to the 2000 goal are entered before the game starts, so playing on should
		// carry a team over the goal and end the game.
		table.addScores(new int[] {1000, 1000, 999, 999}, table.getRules().get(0));
		onEdt(() -> {
			new GameController().startGame(table);
			return null;
		});
		JFrame frame = gameFrame();
		click(frame, "Set Rule");
		SwingSupport.playHumanUntil(frame, () -> table.roundsPlayed() == 2);
		// The game over dialog shows a fixed heading followed by the table's own toString text,
		// and the score panel then shows GAME OVER!.
		waitFor(() -> dialogs().contains("Game is over!\n" + table.toString()), "the game over dialog");
		assertTrue(scoreTableLabels(frame).contains("GAME OVER!"));
	}

	@Test
	void theMenuShowsTheDumperTheControlFlagsAndTheHelp() throws Exception {
		onEdt(() -> {
			new GameController().startGame(new SchieberScoreTable(2000));
			return null;
		});
		JFrame frame = gameFrame();
		// Once the game has started, the dump panel receives System.out, so this line must show up
		// in its text area; Clear then empties it.
		System.out.println("into the dump");
		JTextArea dump = findAll(Dump.getDumpPanel(), JTextArea.class).get(0);
		assertTrue(onEdt(dump::getText).contains("into the dump\n"));
		click(Dump.getDumpPanel(), "Clear");
		assertEquals("", onEdt(dump::getText));

		// Show Dumper toggles the dump window: it is hidden at first, shown by the first click and
		// hidden again by the second.
		assertFalse(SwingUtilities.getWindowAncestor(Dump.getDumpPanel()).isVisible());
		clickMenu(frame, "Show Dumper");
		assertTrue(SwingUtilities.getWindowAncestor(Dump.getDumpPanel()).isVisible());
		clickMenu(frame, "Show Dumper");
		assertFalse(SwingUtilities.getWindowAncestor(Dump.getDumpPanel()).isVisible());

		// The control flags panel lives in a frame of its own that starts hidden. That frame is
		// found as the one that holds a TestingFlagsPanel.
		TestingFlagsPanel flags = findAll(frameWith(TestingFlagsPanel.class), TestingFlagsPanel.class).get(0);
		assertFalse(SwingUtilities.getWindowAncestor(flags).isVisible());
		clickMenu(frame, "Show Control-Flags");
		assertTrue(SwingUtilities.getWindowAncestor(flags).isVisible());

		// Help dialogs already open from the start are counted first, so the menu item must add
		// exactly one.
		long helps = dialogs().stream().filter(m -> m.startsWith("1) To start the game")).count();
		clickMenu(frame, "Show Help");
		assertEquals(helps + 1, dialogs().stream().filter(m -> m.startsWith("1) To start the game")).count());
	}

	private static void clickMenu(JFrame frame, String item) throws Exception {
		onEdt(() -> {
			// Only the first menu of the bar is searched. Separators come back as null items and
			// are skipped, and every item with the given text is clicked.
			JMenu menu = frame.getJMenuBar().getMenu(0);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && item.equals(menu.getItem(i).getText())) {
					menu.getItem(i).doClick(0);
				}
			}
			return null;
		});
	}

	/** The newest displayable frame holding a component of this type */
	private static Frame frameWith(Class<? extends Component> type) throws Exception {
		return onEdt(() -> {
			Frame found = null;
			for (Frame frame : Frame.getFrames()) {
				// As in gameFrame, the last displayable match is kept, so frames of windows
				// disposed by earlier tests are not counted.
				if (frame.isDisplayable() && !findAll(frame, type).isEmpty()) {
					found = frame;
				}
			}
			return found;
		});
	}

	@Test
	void coiffeurCountsEachRoundTimesTheRulesMultiplier() throws Exception {
		onEdt(() -> {
			// The coiffeur argument switches to six rule sets, with factors rising from 1x to 6x.
			Game.main(new String[] {"coiffeur"});
			return null;
		});
		JFrame frame = gameFrame();
		assertEquals(List.of("SCHELLEN Trumpf 1x", "SCHILTEN Trumpf 2x", "EICHELN Trumpf 3x", "ROSEN Trumpf 4x",
				"Oben 5x", "Unten 6x"), texts(frame, JRadioButton.class, JRadioButton::getText));
		click(frame, "ROSEN Trumpf 4x");
		click(frame, "Set Rule");
		// Setting a trump rule opens a dialog that names the new trump.
		assertTrue(dialogs().contains("Trump is now: ROSEN Trumpf"), dialogs().toString());
		SwingSupport.playHumanUntil(frame, () -> scoreTableLabels(frame).contains("Rounds:        \t1"));
		// All 157 points of the round are multiplied by the rule's factor. ROSEN trump at 4x
		// therefore puts 4 × 157 = 628 on the table, summed over both teams.
		assertEquals(4 * 157, scoreTableSum(frame));
	}
}
