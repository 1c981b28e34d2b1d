/*
 * Shows the cards on the board in a 2x2 grid of four card buttons, one cell per player seat.
 * updateBoardUI first hides every button. Then, for each occupied board position, it reads the
 * player's name as a seat number and shows that position's card in the seat's cell.
 */
package lorbera.view;

import lorbera.naming.CardNames;
import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Player;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class BoardPanel extends JPanel {

	private static final int BOARD_SIZE = 4;
	private List<CardButton> buttonList_;
	private static final long serialVersionUID = -7141846003079501463L;

	public BoardPanel() {
		setLayout(new GridLayout(2,2));
		buttonList_ =  new LinkedList<CardButton>();
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		for (int i = 0; i < BOARD_SIZE; i++) {
			CardButton button = new CardButton(null,0);
			add(button);
			buttonList_.add(button);
		}
		setEnabled(false);
		setFocusable(false);	
	}


	public void updateBoardUI(Board board) {

		clearCards();
		for (int i = 0; i < BOARD_SIZE; i++) {
			Player play = board.getPlayerOfPos(i);
			int playerNr= i; 
			// Es kann ggf leere Karten auf dem Brett geben
			if ( play != null ) {
				// Player names must be decimal integers, otherwise Integer.valueOf throws
				// NumberFormatException.
				playerNr = Integer.valueOf(play.getName()).intValue();
				Card c = board.get(i);
				getButton(getPosFor(playerNr)).setCardName(CardNames.getName(c));
			}
		}
	}

	// Entfernt alle Karten von dem Brett
	private void clearCards(){
		for ( int i = 0; i < BOARD_SIZE; i++){
			getButton(i).setCardName(null);
		}
	}

	// Ordnet die Spielernummer einem Feld im 2x2-Raster zu
	private int getPosFor(int playerNr){
		// GridLayout fills cells row by row, so cells 0 to 3 are top-left, top-right, bottom-left,
		// bottom-right. Seats 0 to 3 thus land top-left, bottom-left, bottom-right, top-right, and
		// any other number falls back to cell 0.
		switch ( playerNr ){
		case 0: 
			return 0;
		case 1:	
			return 2;
		case 2:	
			return 3;
		case 3:	
			return 1;
		}
		return 0;
	}

	private CardButton getButton(int i){
		return buttonList_.get(i);
	}
}
