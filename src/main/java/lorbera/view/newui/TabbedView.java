/*
 * Builds a two-tab pane: the controller's round panel, and a control panel that arranges rule
 * choice, testing flags, the score summary, optional round statistics and the dump panel in a
 * GridPanel.
 */
package lorbera.view.newui;

import lorbera.flags.TestingFlags;
import lorbera.util.dump.Dump;
import lorbera.util.view.GridPanel;

import javax.swing.JTabbedPane;

public class TabbedView extends JTabbedPane {
	private static final long serialVersionUID = 7456626840326342351L;

	public TabbedView(final RoundController2 controller) {
		/* Create the dump */
		new Dump();

		GridPanel layoutPanel = new GridPanel();

		/* Create layout */
		layoutPanel.addRow(4);
		layoutPanel.addRow(2);

		/* Display RulePanel and TestingFlagsPanel */
		layoutPanel.setComponent(1, 0, controller.getRuleChoicePanel());
		layoutPanel.setComponent(2, 0, new TestingFlagsPanel());

		/* Display simpler SeparateScoreTable */
		layoutPanel.setComponent(3, 0, controller.getSTPanel());

		/* TESTING */
		if (TestingFlags.showRoundStats_) {
			// Only added when round statistics are enabled; otherwise this cell stays empty.
			layoutPanel.setComponent(0, 1, controller.getStatsPanel());
		}
		layoutPanel.setComponent(1, 1, Dump.getDumpPanel());

		/* Add tabs */
		addTab("Round Panel", controller.getRoundPanel());
		addTab("Control Panel", layoutPanel);
	}
}
