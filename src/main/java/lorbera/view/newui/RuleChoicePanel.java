package lorbera.view.newui;

import lorbera.JassRound;
import lorbera.ai.core.RuleSetChoiceAI;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.scores.ScoreTable;
import lorbera.util.view.TimedDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * Panel with one radio button per rule from the score table, a label for the current rule and five
 * action buttons. Each button's text is also its action command, so actionPerformed dispatches on
 * these constants.
 */
public class RuleChoicePanel extends JPanel implements ActionListener {
	private static final String SCHIEBEN = "Hand choice over";

	private static final String LET_AI_CHOOSE = "Let AI choose";

	private static final String DEAL_CARDS = "Deal";

	private static final String START_ROUND = "Set Rule";

	private static final String RESET_SCORETABLE = "Reset scores";

	private static final int RCHOICE_YPOS = 25;

	private static final int RCHOICE_WIDTH = 140;

	private static final int ADDITIONAL_CONTROLS = 6;

	private static final long serialVersionUID = 2918074812070652105L;

	private static final String TITLE = "Rule choice";

	private ButtonGroup group_;

	private int selectedRule_;

	private JassRound round_;

	private ScoreTable scoreTable_;

	private List<RuleSet> rules_;

	private JLabel ruleSetLabel_;

	private JComponent roundUI_ = null;

	/**
	 * Konstruktor
	 */
	public RuleChoicePanel(final JassRound round, final JComponent roundUI) {
		round_ = round;

		scoreTable_ = round.getScoreTable();
		rules_ = scoreTable_.getRules();

		initControls();
		setLocation(0, RCHOICE_YPOS);
		// Preferred height is 15 px per radio button plus 120 for the rest; with 9 rules that is
		// 9*15 + 4*30 = 255.
		setPreferredSize(new Dimension(RCHOICE_WIDTH, group_.getButtonCount()
				* 15 + 4 * 30));

	}

	public void setRound(final JassRound round) {
		round_ = round;

		scoreTable_ = round.getScoreTable();
		rules_ = scoreTable_.getRules();
	}

	private void initControls() {
		addTitleBorder(TITLE);

		// One grid row per rule plus six more: the rule label and the five buttons.
		final GridLayout layout = new GridLayout(rules_.size()
				+ ADDITIONAL_CONTROLS, 1);
		setLayout(layout);

		group_ = new ButtonGroup();

		// create rule radiobuttons
		final Iterator<RuleSet> ruleIter = rules_.iterator();
		// Options are created in rules_ order, which is what lets getSelectedIndex map a button
		// position back into rules_. An empty rule list leaves the group empty, and selecting its
		// first element then throws NoSuchElementException.
		while (ruleIter.hasNext()) {
			createOption(ruleIter.next());
		}

		// select the first rule by default
		group_.getElements().nextElement().setSelected(true);

		ruleSetLabel_ = new JLabel("Trump: " + round_.getRules());

		// create buttons
		final JButton okButton = new JButton(START_ROUND);
		final JButton dealButton = new JButton(DEAL_CARDS);
		final JButton aicButton = new JButton(LET_AI_CHOOSE);
		final JButton resButton = new JButton(RESET_SCORETABLE);
		final JButton schiebeButton = new JButton(SCHIEBEN);

		// add buttons
		this.add(ruleSetLabel_);
		// The grid fills in add order, so the label and the buttons appear below all the radio
		// buttons.
		this.add(okButton);
		this.add(dealButton);
		this.add(aicButton);
		this.add(resButton);
		this.add(schiebeButton);

		// set action listener
		okButton.addActionListener(this);
		aicButton.addActionListener(this);
		dealButton.addActionListener(this);
		resButton.addActionListener(this);
		schiebeButton.addActionListener(this);

	}

	/**
	 * Erzeugt eine Regelauswahlmoeglichkeit
	 */
	private void createOption(final RuleSet rule) {
		final int multiplier = scoreTable_.getMultiplier(rule);

		final JRadioButton ruleRadio = new JRadioButton(rule.getName() + " "
				+ multiplier + "x");
		// The name is the button count before adding, so it equals the option's position in the
		// group.
		ruleRadio.setName(String.valueOf(group_.getButtonCount()));
		this.add(ruleRadio);

		group_.add(ruleRadio);
	}

	/**
	 * Returns the position of the selected button in group order. If none is selected, the last
	 * stored index is returned, initially 0.
	 */
	private int getSelectedIndex() {
		final Enumeration<AbstractButton> elements = group_.getElements();

		int selIndex = 0;

		while (elements.hasMoreElements()) {
			final AbstractButton button = elements.nextElement();

			if (button.isSelected()) {
				selectedRule_ = selIndex;
				break;
			}
			selIndex++;
		}

		return selectedRule_;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {

		// refuse any action while a round is still running
		if (!round_.isRoundOver() && round_.isRunning()) {
			// All commands, including reset, are refused while a round runs and is not over.
			new TimedDialog("Game is already running!", roundUI_);
			return;
		}

		final String command = e.getActionCommand();

		if (command.equals(START_ROUND)) {
			// start a new round
			startRoundHumanChoice();
		} else if (command.equals(DEAL_CARDS)) {
			// start a new round
			dealCards();
			// dealCards applies the selected rule and shows the hint first. The round only starts
			// here when the choosing player is a computer.
			startRoundComputerChoice();
		} else if (command.equals(LET_AI_CHOOSE)) {
			// start a new round
			startRoundComputerChoice();
		} else if (command.equals(RESET_SCORETABLE)) {
			resetScores();
		} else if (command.equals(SCHIEBEN)) {
			// A false result means the choice was already handed over once.
			if (!scoreTable_.changeChoosingPlayer()) {
				new TimedDialog(
						"You can only hand over once! Please choose!", roundUI_);
			} else {

				// The hint is computed for the player who now holds the choice.
				printAIHint();
				// start a new round
				startRoundComputerChoice();
			}

		}

		// update the ruleSetLabel
		if (round_.getRules() != null) {
			ruleSetLabel_.setText("Current: " + round_.getRules().getName());
		}
	}

	/**
	 * Same label refresh as at the end of actionPerformed, callable from outside.
	 */
	public void updateRuleLabel() {
		// update the ruleSetLabel
		if (round_.getRules() != null) {
			ruleSetLabel_.setText("Current: " + round_.getRules().getName());
		}
	}

	/**
	 * Setzt Scores zurueck
	 */
	private void resetScores() {
		// Scores and round are reset before the new deal, so the deal starts from zero scores.
		scoreTable_.resetScores();
		round_.reset();
		new TimedDialog("Scores Reset to 0!", roundUI_);

		dealCards();
	}

	/**
	 * Startet das Spiel
	 */
	private void startRoundComputerChoice() {
		// set start player
		Player startPlayer = round_.getPlayer(scoreTable_.getStartPlayer());
		// If the choosing player is human, nothing is started; the user only gets a prompt.
		Player choosingPlayer = round_.getPlayer(scoreTable_
				.getChoosingPlayer());

		// only start if the choosing player is a computer player
		if (choosingPlayer.isComputer()) {
			RuleSet choice = choosingPlayer.getAI().chooseRuleSet();

			// if ai won't or cannot choose, hand over the choice
			if (choice == null) {
				// A null choice from the AI means it hands the choice over.
				scoreTable_.changeChoosingPlayer();

				choosingPlayer = round_.getPlayer(scoreTable_
						.getChoosingPlayer());

				// the human player got the choice and has to pick a rule
				if (!choosingPlayer.isComputer()) {
					new TimedDialog(
							"Your Partner handed the choice over to you! Please choose a Trump!",
							roundUI_);
					// Returns without starting; the round waits until the human presses the rule
					// button.
					return;
				}

				// recalculate startingPlayer
				startPlayer = round_.getPlayer(scoreTable_.getStartPlayer());
				choice = choosingPlayer.getAI().chooseRuleSet();
			}

			// set the rules
			round_.setRules(choice);

			new TimedDialog("Player " + choosingPlayer + " says : "
					+ choice.getName() + "\n", roundUI_);
			// The round starts first, then toggleNotify wakes the waiting threads.
			round_.start(startPlayer);
			round_.toggleNotify();
		} // otherwise let the user pick a rule
		else {
			new TimedDialog("Please choose a Trump!", roundUI_);
		}
	}

	/**
	 * Zum Starten einer Runde
	 */
	private void dealCards() {

		// The selected rule is set before reset. printAIHint then overwrites it with the AI
		// choice, which may be null.
		round_.setRules(rules_.get(getSelectedIndex()));
		round_.reset();

		// get the start player
		round_.getPlayer(scoreTable_.getStartPlayer());

		round_.toggleNotify();
		printAIHint();
	}

	/**
	 * Sets the round's rules to the AI choice for whoever holds the choice, even a computer, but
	 * shows the hint only to a human. A null choice stands for handing over.
	 */
	private void printAIHint() {
		// get the starting player
		round_.getPlayer(scoreTable_.getStartPlayer());

		// get the choosing player
		final Player choosingPlayer = round_.getPlayer(scoreTable_
				.getChoosingPlayer());

		// compute the choice
		final RuleSet choice = RuleSetChoiceAI.chooseRuleSet(
				choosingPlayer, round_);

		// set the rules
		round_.setRules(choice);

		// only show hint if not a computer
		if (!choosingPlayer.isComputer()) {
			// show appropriate message for player
			if (round_.getRules() != null) {
				// round_.getRules() was just set to choice, so this checks choice for null.
				new TimedDialog("AI hint: " + choice.getName(), roundUI_);
			} else {
				// assume if AI cannot compute ruleChoice, it gets handed over
				new TimedDialog("AI hint: Hand over!\n", roundUI_);
			}
		}
	}

	/**
	 * Startet das Spiel
	 */
	private void startRoundHumanChoice() {
		// set start player
		final Player startPlayer = round_.getPlayer(scoreTable_
				.getStartPlayer());
		// A computer holding the choice overrides the user's radio selection.
		final Player choosingPlayer = round_.getPlayer(scoreTable_
				.getChoosingPlayer());

		// let the AI choose if the choosing player is a computer
		if (choosingPlayer.isComputer()) {
			startRoundComputerChoice();
		} else {
			// set the rule
			round_.setRules(rules_.get(getSelectedIndex()));
			new TimedDialog("Trump is now: "
					+ rules_.get(getSelectedIndex()).getName(), roundUI_);
			round_.start(startPlayer);
			// notify threads
			round_.toggleNotify();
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

	/**
	 * @param frame
	 *            the frame whose root pane shows the dialogs
	 */
	public void setRoundUI(final JFrame frame) {
		// Dialogs are anchored to this root pane; until this is called roundUI_ is null.
		roundUI_ = frame.getRootPane();
	}
}
