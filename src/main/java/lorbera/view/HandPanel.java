package lorbera.view;

import lorbera.flags.TestingFlags;
import lorbera.naming.CardNames;
import lorbera.object.Card;
import lorbera.object.Hand;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.event.EventListenerList;

/**
 * Das HandPanel ist der Bereich, in dem die Karten der Hand angezeigt werden.
 * @see BoardPanel
 * */
@SuppressWarnings("serial")
public class HandPanel extends JLayeredPane implements ActionListener {
	/**
	 * Number of card colors. It is used with HAND_SIZE to draw the random starting cards.
	 */
	private static final int COLORS = 4; 
	private static final int HAND_SIZE = 9;
	private List <CardButton> cardButtons_;
	
	private static final long serialVersionUID = 5051908824891500716L;
	
	/** 
	 * Ausrichtung der Hand
	 */
	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1 ;

	/**
	 * JLayeredPane has no layout manager here, so each card is placed by setBounds and overlaps
	 * the previous one by TestingFlags.CARD_OVERLAP.
	 */
	public HandPanel(int orientation, int cardHeight) {
		setBorder (BorderFactory.createLineBorder(Color.BLACK));
		 cardButtons_ = new LinkedList<CardButton>();
		setPreferredSize(new Dimension( 600, 200));
		int height = TestingFlags.CARD_HEIGHT;
		double ratio = TestingFlags.CARD_RATIO;
		for (int i = 0; i < HAND_SIZE; i++) {
			CardButton b;
		    if (orientation == HORIZONTAL ) {
		    	// Wir erzeugen hier Karten die nach Setzvorgang auch ungueltig sein koennen
		    	Card c = new Card((int) (Math.random() * COLORS), (int) (Math.random() * HAND_SIZE));
		    	b = new CardButton(CardNames.getName(c), HORIZONTAL);
		    	b.setBounds(i * TestingFlags.CARD_OVERLAP, 0,(int) (height*ratio), height);
		    }
		    else {
		    	// Wir erzeugen hier Karten die nach Setzvorgang auch ungueltig sein koennen
		    	Card c = new Card((int) (Math.random() * COLORS), (int) (Math.random() * HAND_SIZE));
		    	b = new CardButton(CardNames.getName(c), VERTICAL);
		    	// In the vertical hand, width and height are swapped and the cards are stacked
		    	// downward.
		    	b.setBounds(0, i * TestingFlags.CARD_OVERLAP, height,(int) (height*ratio));
		    }
		    // The button name is its slot index. cardPressed passes it as the action command, so
		    // listeners learn which slot was pressed.
		    b.setName(String.valueOf(i));
			cardButtons_.add(b);
			// Card i goes on layer i, so later cards are painted above earlier ones where they
			// overlap.
			add(b,new Integer(i),1);
		}
		validate();
	}
	
	public void updateHandUI(Hand h) {
		// Es koennen nur Karten in den Hand-Buttons dargestellt werden, die in der Handklasse vorhanden
		// sind
		for(int i =0 ; i < h.size(); i++){
			getButton(i).setCardName(h.get(i).toString());
			getButton(i).validate();
		}
		// Alle Karten die nicht mehr auf der Hand sind, muessen von den Buttons Verschwinden
		for(int j = 0; j < HAND_SIZE - h.size(); j++){
			getButton(h.size()+j).setCardName(null);
		}
	validate();
    }
	
	private CardButton getButton(int i){
		return cardButtons_.get(i);
	}
	
	private EventListenerList listeners_ = new EventListenerList();

	/**
	 * Register a listener for the hand panel.
	 */
	public void addHandListener(ActionListener l) {
		// Each call registers this panel on all nine buttons again, so after two calls every press
		// is forwarded twice.
		listeners_.add(ActionListener.class, l);
		//Wir registrieren uns selbst bei den Button-Actions!
		for(int buttonNr = 0 ; buttonNr < HAND_SIZE; buttonNr++ ){
			getButton(buttonNr).addActionListener(this);
		}
	}

	/**
	 * Einer der CardButtons wurde gedrueckt.
	 */
	@SuppressWarnings("unused")
	private void cardPressed(CardButton source) {
		// Process the listeners last to first, notifying those that are interested in this event.
		Object[] listeners = listeners_.getListenerList();
		// The listener list stores pairs of class and listener, so the loop steps back two entries
		// at a time.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				ActionEvent event = new ActionEvent(this, 0, source.getName());
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
		validate();
	}

	/**
	 * Ein CardButton wurde vom Spieler gedrueckt und somit muss nun eine Aktion der
	 * HandPanels behandelt werden
	 */
	public void actionPerformed(ActionEvent e) {
		CardButton pressedCard = (CardButton)e.getSource();
		cardPressed(pressedCard);
	}

}
