/*
 * Lets the user switch static TestingFlags fields from toggle buttons at run time. The panel's own
 * buttons set the pause, repeat and speed-up flags directly, while two others show or hide small
 * undecorated, always-on-top frames: one with a toggle per dump flag and one with a toggle per
 * player's hand flag. Each toggle starts from the current flag value and writes its selection back
 * in a change listener that identifies the button by its text. The frames are built once in the
 * constructor and afterwards only shown, hidden and repositioned next to the button that toggled
 * them.
 */
package lorbera.view.newui;

import lorbera.flags.TestingFlags;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TestingFlagsPanel extends JPanel implements ChangeListener {
	private static final String PAUSED = "Paused";

	private static final String REPEAT = "Always repeat";

	private static final String SHOWALLHANDS = "Show selected hands";

	private static final long serialVersionUID = 543269931763256098L;

	private static final String DUMP = "Show Dump Flags";

	private static final String SPEEDUP = "Speedup";

	private DumpFrame dumpFrame_;

	private HandChoiceFrame showHandFrame_;

	/**
	 * Konstruktor
	 */
	public TestingFlagsPanel() {
		super();
		addTitleBorder("Testing-Flag Control");
		// Buttons added under this BorderLayout still join the component list, and the GridLayout
		// set further down lays all five out in one column of six rows.
		setLayout(new BorderLayout());

		final JToggleButton pauseItem = new JToggleButton(PAUSED);
		this.add(pauseItem);
		pauseItem.setSelected(TestingFlags.paused_);
		pauseItem.addChangeListener(this);

		// separator
		new JSeparator();

		final JToggleButton allHandsItem = new JToggleButton(SHOWALLHANDS);
		this.add(allHandsItem);
		allHandsItem.setSelected(TestingFlags.showAllHands_);
		allHandsItem.addChangeListener(this);

		// Starts unselected because it only controls whether the dump frame is visible, and that
		// frame starts hidden.
		final JToggleButton allDumpItem = new JToggleButton(DUMP);
		this.add(allDumpItem);
		allDumpItem.addChangeListener(this);

		final JToggleButton endlessItem = new JToggleButton(REPEAT);
		this.add(endlessItem);
		endlessItem.setSelected(TestingFlags.repeatedTest_);
		endlessItem.addChangeListener(this);

		final JToggleButton speedupItem = new JToggleButton(SPEEDUP);
		this.add(speedupItem);
		speedupItem.setSelected(TestingFlags.speedUp_);
		speedupItem.addChangeListener(this);

		setLocation(0, 259);
		setLayout(new GridLayout(6, 1));
		setSize(140, getHeight());

		// Dump Frame
		dumpFrame_ = new DumpFrame();
		dumpFrame_.setLocationRelativeTo(allDumpItem);
		// Shifts the frame right by half the button's width plus half its own width and down by
		// half the button's height; a 140-wide button and a 200-wide frame move it 170 to the
		// right.
		dumpFrame_.setLocation(dumpFrame_.getX() + allDumpItem.getWidth() / 2
				+ dumpFrame_.getWidth() / 2, dumpFrame_.getY()
				+ allDumpItem.getHeight() / 2);

		// Hand Frame
		showHandFrame_ = new HandChoiceFrame();

	}

	/**
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(final ChangeEvent event) {
		// Dispatch is by button text, so each label constant must stay distinct; renaming one
		// changes both the shown text and the match.
		final JToggleButton src = (JToggleButton) event.getSource();

		final String name = src.getText();

		if (name.equals(PAUSED)) {
			TestingFlags.paused_ = src.isSelected();
		}
		if (name.equals(SHOWALLHANDS)) {
			// Change events also fire on rollover, press and arm, so the frame is shown or hidden,
			// and repositioned, only when selection and visibility actually disagree.
			if (src.isSelected() != showHandFrame_.isVisible()) {
				showHandFrame_.setVisible(src.isSelected());
				// Set location
				showHandFrame_.setLocationRelativeTo(src);
				showHandFrame_.setLocation(showHandFrame_.getX() + src.getWidth()
						/ 2 + showHandFrame_.getWidth() / 2, showHandFrame_
						.getY()
						+ src.getHeight() / 2);
			}
		}
		if (name.equals(DUMP)) {
			if (src.isSelected() != dumpFrame_.isVisible()) {
				dumpFrame_.setVisible(src.isSelected());
				dumpFrame_.setLocationRelativeTo(src);
				dumpFrame_.setLocation(dumpFrame_.getX() + src.getWidth() / 2
						+ dumpFrame_.getWidth() / 2, dumpFrame_.getY()
						+ src.getHeight() / 2);
			}
		}
		if (name.equals(REPEAT)) {
			TestingFlags.repeatedTest_ = src.isSelected();
		}
		if (name.equals(SPEEDUP)) {
			TestingFlags.speedUp_ = src.isSelected();
		}
	}

	/**
	 * Holds one toggle per player seat, labelled Player 0 to Player 3, each mirroring the matching
	 * entry of TestingFlags.showHand_.
	 */
	private class HandChoiceFrame extends JFrame implements ChangeListener {
		private static final long serialVersionUID = 7664901490669192679L;

		/**
		 * Konstruktor
		 */
		public HandChoiceFrame() {
			super();

			// set the title
			setTitle("Show Hand Flags");

			setLayout(new GridLayout(4, 1));

			for (int i = 0; i < 4; i++) {
				final JToggleButton handItem = new JToggleButton("Player " + i);
				getContentPane().add(handItem);
				handItem.setSelected(TestingFlags.showHand_[i]);
				handItem.addChangeListener(this);
			}

			// Undecorated must be set before pack() makes the frame displayable, since Swing
			// refuses to change decoration afterwards.
			setUndecorated(true);
			pack();
			setResizable(false);
			setAlwaysOnTop(true);
		}

		/**
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(final ChangeEvent event) {
			final JToggleButton src = (JToggleButton) event.getSource();
			final String name = src.getText();

			for (int i = 0; i < 4; i++) {
				// Maps a label to its index by its last digit: Player 2 ends with 2 and sets
				// showHand_[2]; this works because the four labels end in distinct single digits.
				if (name.endsWith(String.valueOf(i))) {
					TestingFlags.showHand_[i] = src.isSelected();
					break;
				}
			}
		}
	}

	/**
	 * Holds one toggle per dump flag; each button's text selects which TestingFlags field its
	 * state is written to.
	 */
	private class DumpFrame extends JFrame implements ChangeListener {
		private static final long serialVersionUID = 7664901490669192679L;

		private static final String PROB_AI_DUMP = "AI";

		private static final String PROB_TABLE_DUMP = "Probability Table";

		private static final String STRATEGY_DUMP = "Strategy";

		private static final String RULESET_CHOICE_DUMP = "Ruleset Choice";

		/**
		 * Konstruktor
		 */
		public DumpFrame() {
			super();

			setTitle("Dump Flags");

			setLayout(new GridLayout(4, 1));

			final JToggleButton pAIDump = new JToggleButton(PROB_AI_DUMP);
			this.getContentPane().add(pAIDump);
			pAIDump.setSelected(TestingFlags.probAIDump_);
			pAIDump.addChangeListener(this);

			final JToggleButton pTableDump = new JToggleButton(PROB_TABLE_DUMP);
			this.getContentPane().add(pTableDump);
			pTableDump.setSelected(TestingFlags.probTableDump_);
			pTableDump.addChangeListener(this);

			final JToggleButton strategyDump = new JToggleButton(STRATEGY_DUMP);
			this.getContentPane().add(strategyDump);
			strategyDump.setSelected(TestingFlags.aiStrategyDump_);
			strategyDump.addChangeListener(this);

			final JToggleButton choiceDump = new JToggleButton(RULESET_CHOICE_DUMP);
			this.getContentPane().add(choiceDump);
			choiceDump.setSelected(TestingFlags.ruleSetChoiceDump_);
			choiceDump.addChangeListener(this);

			// Same order as the hand frame: decoration is fixed before pack() realises the frame.
			setUndecorated(true);
			pack();
			setResizable(false);
			setAlwaysOnTop(true);
		}

		/**
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(final ChangeEvent event) {
			final JToggleButton src = (JToggleButton) event.getSource();
			final String name = src.getText();

			if (name.equals(PROB_AI_DUMP)) {
				TestingFlags.probAIDump_ = src.isSelected();
			}
			if (name.equals(PROB_TABLE_DUMP)) {
				TestingFlags.probTableDump_ = src.isSelected();
			}
			if (name.equals(STRATEGY_DUMP)) {
				TestingFlags.aiStrategyDump_ = src.isSelected();
			}
			if (name.equals(RULESET_CHOICE_DUMP)) {
				TestingFlags.ruleSetChoiceDump_ = src.isSelected();
			}
		}

	}

	/**
	 * Border
	 */
	private void addTitleBorder(final String title) {
		final Border blackline = BorderFactory.createLineBorder(Color.black);
		final Border b = BorderFactory.createTitledBorder(blackline, title);

		this.setBorder(b);
	}
}
