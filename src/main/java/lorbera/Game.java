/*
 * Launches the program: builds a score table with value 2000, a Schieber table unless the first
 * argument is exactly "coiffeur", and passes it to a new GameController.
 */
package lorbera;

import lorbera.scores.CoiffeurScoreTable;
import lorbera.scores.SchieberScoreTable;
import lorbera.scores.ScoreTable;

public class Game {

	/**
	 * Point-of-Entry in this application. 
	 */
	public static void main(String[] args) {
		ScoreTable scoreTable = new SchieberScoreTable(2000);
		if (args.length > 0 && args[0].equals("coiffeur")) {
			scoreTable = new CoiffeurScoreTable(2000);
		}
		
		GameController game = new GameController();
		game.startGame(scoreTable);
	}
}
