/*
 * Shows a bordered, vertical summary of a score table: rounds played, two team totals and the
 * winning score. The constructor stores the table and calls create(), which builds the labels, and
 * update() later rewrites their text from the same table, so create() must have run before
 * update() is called. Team totals pair the four per-player entries of getScores() as 0+2 and 1+3.
 */
package lorbera.view.newui;

import lorbera.scores.ScoreTable;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * A simpler version of the score table panel
 */
public class SimpleSTPanel extends JPanel {
	private static final long serialVersionUID = 184472838175055582L;

	/** The score table */
	private ScoreTable scoreTable_;

	/** Labels containing various score info */
	private JLabel roundsLabel, team1Label, team2Label, winnerLabel;

	/**
	 * Constructor
	 * 
	 * @param scoreTable
	 *            The score table
	 */
	public SimpleSTPanel(ScoreTable scoreTable) {
		scoreTable_ = scoreTable;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		create();
	}

	/**
	 * Create the GUI
	 */
	public void create() {
		// Clears earlier children so a repeated create() rebuilds the panel rather than appending
		// a second copy.
		removeAll();
		addTitleBorder("Score Table:");

		/* Combine scores */
		int[] scores = scoreTable_.getScores();
		// Players 0 and 2 form Team1 and players 1 and 3 form Team2; for scores {10, 20, 30, 40}
		// the labels show 40 and 60.
		int team1 = scores[0] + scores[2];
		int team2 = scores[1] + scores[3];

		/* Construct the labels */
		roundsLabel = new JLabel("Rounds:        \t" + scoreTable_.roundsPlayed());
		team1Label = new JLabel("Team1:         \t" + team1);
		team2Label = new JLabel("Team2:         \t" + team2);
		winnerLabel = new JLabel("Winner:        \t"
				+ scoreTable_.getWinningScore());
		add(roundsLabel);
		add(new JSeparator());
		add(team1Label);
		add(team2Label);
		add(new JSeparator());
		add(winnerLabel);
		validate();
	}

	/**
	 * Set by the first update() that sees a game over and never cleared in this class, so later
	 * game-over updates keep the rounds and team labels as they were then.
	 */
	boolean over = false;

	/**
	 * Update the labels
	 */
	public void update() {

		/* Combine scores */
		int[] scores = scoreTable_.getScores();
		int team1 = scores[0] + scores[2];
		int team2 = scores[1] + scores[3];

		/* Update labels */
		if (scoreTable_.isGameOver()) {
			winnerLabel.setText("GAME OVER!");

			if (!over) {
				roundsLabel.setText("Rounds:        \t" + scoreTable_.roundsPlayed());
				team1Label.setText("Team1:         \t" + team1);
				team2Label.setText("Team2:         \t" + team2);
			}
			over = true;
		} else {
			winnerLabel.setText("Winner:       \t" + scoreTable_.getWinningScore());
			roundsLabel.setText("Rounds:        \t" + scoreTable_.roundsPlayed());
			team1Label.setText("Team1:         \t" + team1);
			team2Label.setText("Team2:         \t" + team2);
		}
		validate();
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
