/*
 * Builds the Swing window around a RoundController2 and reacts to its notifications. startGame
 * fixes the setup order: it starts the round with the score table and registers this controller as
 * observer, builds the main frame and its menu, and places the rule-choice panel and the ST panel
 * on the round panel. Only after that are the help dialog, the hidden dumper frame and the hidden
 * flags frame created. Menu items route through actionPerformed, which opens help, exits, or shows
 * and hides the two side frames. update checks the shared score table on each notification and
 * announces the end of the game.
 */
package lorbera;

import lorbera.flags.TestingFlags;
import lorbera.scores.ScoreTable;
import lorbera.util.dump.Dump;
import lorbera.util.view.AbsConstr;
import lorbera.util.view.TimedDialog;
import lorbera.view.newui.RoundController2;
import lorbera.view.newui.TestingFlagsPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Game controll just controlls the RoundController for now.
 * It sets up the round view, the menu, the help dialog, the dumper
 * and the control-flags frame, and reports when the game is over.
 */
public class GameController implements Observer, ActionListener{

	/**
	 * Shared with the round controller through startRound; update reads it to decide whether the
	 * game is over.
	 */
	private ScoreTable scoreTable_;
	private JFrame scoreTableFrame_;
	private JFrame roundFrame_;
	private JFrame ruleChoiceFrame_;
	/**
	 * Created together with the controller, so its panels exist before startGame builds any frame
	 * around them.
	 */
	private RoundController2 roundController_ = new RoundController2();
	private Timer nextRoundTimer_;
	private JInternalFrame rcFrame;
	private JFrame dumpFrame;
	private JFrame flagFrame;
	
	/**
	 * Starts a new Game with the given scoreTable.
	 * @param scoreTable the scoreTable
	 */
	public void startGame(ScoreTable scoreTable) {
		scoreTable_ = scoreTable;
		
		startRoundController();
		createRoundView();
		createRuleChoiceView();
		createScoreTableView();
		// Called after the views exist and this controller observes the round controller, so a
		// notification raised here reaches a complete GUI.
		roundController_.toggleNotify();
		
		// showHelp uses roundFrame_ as its dialog parent, so it must follow createRoundView;
		// showDump and showFlags assign the frames that the menu toggles use.
		showHelp();
		showDump();
		showFlags();
	}
	
	private void createRoundView() {
		roundFrame_ = new JFrame();
		roundFrame_.setJMenuBar(getMenuBar());
		roundFrame_.setLayout(new BorderLayout());
    	roundFrame_.getContentPane().add(roundController_.getRoundPanel(), BorderLayout.CENTER);
    	
	    roundFrame_.setVisible(true);
	    roundFrame_.pack();
		roundFrame_.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		roundFrame_.setTitle("Jass by Jon Doe - (c) 2005");
		// Placed at x 200 so the 200-pixel-wide dumper frame (at the default origin) and the flags
		// frame (at y 300) fit in the column to its left.
		roundFrame_.setLocation(200,0);
		roundController_.getRuleChoicePanel().setRoundUI(roundFrame_);
		roundFrame_.validate();
	}
	
	private JMenuBar getMenuBar() {
		JMenuBar menubar = new JMenuBar();
		JMenu menu = new JMenu("Game");
		JMenuItem dump = new JMenuItem("Show Dumper");
		JMenuItem flags = new JMenuItem("Show Control-Flags");
		JMenuItem help = new JMenuItem("Show Help");
		JMenuItem exit = new JMenuItem("Exit");
		// Every item shares this listener, and actionPerformed tells them apart by action command,
		// which for a JMenuItem defaults to its label. Renaming an item's text therefore also
		// means changing the matching string there.
		help.addActionListener(this);
		exit.addActionListener(this);
		flags.addActionListener(this);
		dump.addActionListener(this);
		menu.add(dump);
		menu.add(flags);
		menu.add(new JSeparator());
		menu.add(help);
		menu.add(new JSeparator());
		menu.add(exit);
		menubar.add(menu);
		return menubar;
	}
	
	private void createRuleChoiceView() {
		AbsConstr abs = new AbsConstr(0,0,130,200);
		AbsConstr abs2 = new AbsConstr(0,200,130,100);
		
		roundController_.getRoundPanel().add(roundController_.getRuleChoicePanel(), abs);
		roundController_.getRoundPanel().add(roundController_.getSTPanel(), abs2);
		// Validated after both adds so the round panel lays out its newly added children.
		roundController_.getRoundPanel().validate();
	}
	
	private void createScoreTableView() {
	}
	
	private boolean isGameOver() {
		return scoreTable_.isGameOver();
	}
	
	private void startRoundController() {
		roundController_.startRound(scoreTable_);
		// The observer is added after startRound, so only notifications raised later, such as the
		// toggleNotify at the end of startGame, reach update.
		roundController_.addObserver(this);
	}
	
	/**
	 * this is called on observation-updates and just controlls the GUI.
	 * For now it is only used to notify players that the game is over.
	 */
	
	public void update(Observable o, Object arg) {
		// Runs on every notification, so while the table reports the game over, each further
		// notification opens another dialog.
		if (isGameOver()) {
			new TimedDialog("Game is over!\n" + scoreTable_.toString(), roundFrame_.getRootPane(), 5000);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("Show Help")) {
			showHelp();
		}
		else if (command.equals("Exit")) {
			// Ends the JVM with status 0 without disposing the frames first.
			Runtime.getRuntime().exit(0);
		}
		else if (command.equals("Show Dumper")) {
			toggleDump();
		}
		else if (command.equals("Show Control-Flags")) {
			toggleFlags();
		}
	}
	
	private void toggleDump() {
		// Relies on dumpFrame having been created by showDump during startGame.
		if (dumpFrame.isVisible()) {
			dumpFrame.setVisible(false);
		}
		else {
			dumpFrame.setVisible(true);
		}
	}
	
	private void toggleFlags() {
		if (flagFrame.isVisible()) {
			flagFrame.setVisible(false);
		}
		else {
			flagFrame.setVisible(true);
		}
	}
	
	private void showHelp() {
		String help1 = "1) To start the game, select a Trump and press the\n'Set Rule' button";
		String help2 = "\n2) If you want to 'schieben' then press the 'Hand choice over' button";
		String help3 = "\n3) If one round is over press 'Deal' and the AI will choose a RuleSet";
		String help4 = "\n4) The current Rule Set will be displayed on the Rule Choice panel on the left";
		String help5 = "\n\n5) The small panel on the left displays the current score of both teams.\n\tTeam1 is are the Players on the top and bottom.\n\tTeam2 are the Players on the left and right.";
		
		new TimedDialog(help1 + help2 + help3 + help4 + help5, roundFrame_.getRootPane(), 8000);
	}
	
	private void showDump() {
		// Both flags are set before the Dump instance is created and its panel is taken from the
		// static getDumpPanel.
		TestingFlags.redirectSystemOut_ = true;
		TestingFlags.ruleSetChoiceDump_ = true;
		
		new Dump();
		dumpFrame = new JFrame();
		dumpFrame.add(Dump.getDumpPanel());
		
		dumpFrame.setUndecorated(true);
		// Stays hidden until the menu toggles it; pack applies the preferred size of 200 by 300.
		dumpFrame.setVisible(false);
		dumpFrame.setPreferredSize(new Dimension(200, 300));
		dumpFrame.pack();
	}
	
	private void showFlags() {
		flagFrame = new JFrame();
		
		flagFrame.add(new TestingFlagsPanel());
		
		flagFrame.setUndecorated(true);
		flagFrame.setVisible(false);
		flagFrame.setPreferredSize(new Dimension(200, 300));
		// Offset to y 300, the height of the dumper frame, so the two frames stack without
		// overlapping when both are shown.
		flagFrame.setLocation(0, 300);
		flagFrame.pack();
	}
	
	
	
}
