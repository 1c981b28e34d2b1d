/*
 * Builds the tabbed view on a started controller and checks its two tabs, the panels inside the
 * control tab and what the round stats panel shows. One test drives a round through the control
 * tab and the round tab. One points the stats panel at a hand-built round. One checks that
 * GridPanel detaches a removed row.
 */
package lorbera.view.newui;

import static lorbera.SwingSupport.click;
import static lorbera.SwingSupport.clickCard;
import static lorbera.SwingSupport.findAll;
import static lorbera.SwingSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorbera.JassRound;
import lorbera.SwingSupport;
import lorbera.flags.TestingFlags;
import lorbera.naming.ESwissColorNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Player;
import lorbera.rule.ObenRules;
import lorbera.scores.SchieberScoreTable;
import lorbera.stats.CardTool;
import lorbera.util.dump.DumpPanel;
import lorbera.util.view.GridPanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The tabbed view as NewViewTest.main joins it.
 */
class TabbedViewTest {

	/**
	 * Stays null when a test starts no controller, which is why stop checks it before finishing
	 * the round.
	 */
	private RoundController2 controller_;

	@AfterEach
	void stop() throws Exception {
		if (controller_ != null) {
			SwingSupport.finish(controller_.getRound());
		}
	}

	/**
	 * Produces the text the stats panel is expected to show for a player's hand: for each of the
	 * four colors, its name and card count, each followed by ", ".
	 */
	private static String colorsInHand(Player player) {
		String text = "";
		for (int i = 0; i < 4; i++) {
			text += ESwissColorNames.getName(i) + " : " + CardTool.getAllOfColor(player.getHand(), i).size() + ", ";
		}
		return text;
	}

	/**
	 * Matches label text exactly across every JLabel found under root.
	 */
	private static boolean showsLabel(Component root, String text) {
		return findAll(root, JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
	}

	@Test
	void theControlPanelStartsARoundAndShowsTheStatsOfThePlayerToMove() throws Exception {
		SwingSupport.resetFlags();
		controller_ = SwingSupport.startController(new SchieberScoreTable(2000));
		TabbedView tabbed = onEdt(() -> new TabbedView(controller_));
		assertEquals("Round Panel", tabbed.getTitleAt(0));
		assertSame(controller_.getRoundPanel(), tabbed.getComponentAt(0));
		assertEquals("Control Panel", tabbed.getTitleAt(1));
		Component control = tabbed.getComponentAt(1);
		// The control tab must hold exactly one panel of each of these types.
		for (Class<? extends Component> part : java.util.List.of(RuleChoicePanel.class, TestingFlagsPanel.class,
				SimpleSTPanel.class, RoundStatsPanel.class, DumpPanel.class)) {
			assertEquals(1, findAll(control, part).size(), part.getSimpleName());
		}

		click(control, "Set Rule");
		JassRound round = controller_.getRound();
		assertTrue(round.isRunning());
		RoundStatsPanel stats = controller_.getStatsPanel();
		assertTrue(onEdt(() -> showsLabel(stats, colorsInHand(round.getPlayer(0)))));
		assertTrue(onEdt(() -> showsLabel(stats, "Player 0 and 2: 0")));
		// Exactly nine labels containing ". Bock: " must be shown.
		assertEquals(9, onEdt(() -> findAll(stats, JLabel.class).stream().filter(l -> l.getText().contains(". Bock: ")).count()));

		// With the flag set, the card click leaves the human with 8 cards, and the stats then
		// follow player 1 as the player to move.
		TestingFlags.paused_ = true;
		clickCard(tabbed.getComponentAt(0), 0, 0);
		assertEquals(8, round.getPlayer(0).getHand().size());
		assertTrue(onEdt(() -> showsLabel(stats, colorsInHand(round.getPlayer(1)))));
	}

	/** Player 1 takes the Schilten ace: in the round set to the stats, the Schilten king is player 0's top card */
	@Test
	void theStatsPanelShowsTheRoundItIsSetTo() throws Exception {
		SwingSupport.resetFlags();
		controller_ = SwingSupport.startController(new SchieberScoreTable(2000));
		// A separate round, not the controller's, so the test shows that the panel reports
		// whatever round it is given.
		JassRound round = new JassRound(new ObenRules());
		SwingSupport.deal(round, 0, new Card(1, 0), new Card(1, 1), new Card(1, 2), new Card(1, 3), new Card(1, 4),
				new Card(1, 5), new Card(1, 6), new Card(1, 7), new Card(0, 0));
		Board board = new Board();
		for (int i = 1; i < 5; i++) {
			Player player = round.getPlayer(i);
			// Player 1 gives the card at index 8, the others their first card; all four go onto
			// one board.
			Card card = player.getHand().get(i == 1 ? 8 : 0);
			player.getHand().remove(card);
			board.addCard(card, player);
		}
		// The board is stored as a trick won by player 1, who is credited 11 points.
		round.getGoneHeap().addTurn(board, round.getPlayer(1));
		round.getPlayer(1).addScore(11);

		RoundStatsPanel stats = controller_.getStatsPanel();
		onEdt(() -> {
			// setRound replaces the controller's round in the panel, and update then shows it from
			// player 0's side.
			stats.setRound(round);
			stats.update(round.getPlayer(0));
			return null;
		});
		// The 11 points appear under the team of players 1 and 3.
		assertTrue(onEdt(() -> showsLabel(stats, "Player 1 and 3: 11")));
		assertTrue(onEdt(() -> showsLabel(stats, "0. Bock: SCHILTENKOENIG, ")));
	}

	@Test
	void aRemovedRowLeavesTheGrid() {
		GridPanel grid = new GridPanel();
		grid.addRow();
		JPanel row = grid.getComponent(0);
		grid.removeRow(0);
		// Removing the row must detach it, leaving it with no parent.
		assertNull(row.getParent());
	}
}
