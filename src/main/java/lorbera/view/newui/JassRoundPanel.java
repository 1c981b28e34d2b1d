/*
 * Places four hand panels around a central board panel at fixed pixel positions and turns a card
 * click in any hand into one action event for this panel's own listeners. The constructor builds
 * the panels, hides all hands unless the showAllHands_ testing flag is set, then listens to every
 * hand. Each hand panel is named with its seat index, which is also its position in the hand list
 * (0 top, 1 left, 2 bottom, 3 right). That name is put in front of the hand's action command
 * before the click is passed on.
 */
package lorbera.view.newui;

import lorbera.flags.TestingFlags;
import lorbera.object.Hand;
import lorbera.util.view.AbsConstr;
import lorbera.util.view.AbsoluteLayout;
import lorbera.view.BoardPanel;
import lorbera.view.HandPanel;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

public class JassRoundPanel extends JPanel implements ActionListener{
    
    private static final int PANEL_WIDTH = 700;
    private static final int PANEL_HEIGHT= 580;
    private static final int PLAYERS = 4;
    private static final long serialVersionUID = 4602876072322144533L;
    private static final int VERT_HANDY = 99;
    private static final int HORIZ_HANDX = 140;
    /**
     * Vertical hands are 120 by 500 and horizontal ones 500 by 120. Horizontal hands start at x
     * 140, so they span 140 to 640 of the 700-pixel width.
     */
    private static final int VERT_HANDHEIGHT =120 + 380;
    private static final int VERT_HANDWIDTH = 120;
    private static final int HORIZ_HANDHEIGHT = 120;
    private static final int HORIZ_HANDWIDTH = 120 + 380;

    /**
     * Indexed by seat 0 to 3 in the order createHandPanels fills it; every index-based method
     * reads from this list.
     */
    private List<HandPanel> handPanels_;
    private HandPanel handPanel1_;
    private HandPanel handPanel2_;
    private HandPanel handPanel3_;
    private HandPanel handPanel4_;
    private BoardPanel boardPanel_;

	private EventListenerList listeners_ = new EventListenerList();

    public JassRoundPanel(){
        
        handPanels_ = new LinkedList<HandPanel>();
        initComponents();
        if(!TestingFlags.showAllHands_ ){
            hideHand(1);
            hideHand(2);
            hideHand(3);
            hideHand(0);
        }
        // Must follow initComponents, because getHandPanel reads the list that initComponents
        // fills; on an empty list LinkedList.get throws IndexOutOfBoundsException.
        installHandListeners();
        this.setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        
    }
    
    /**
     * The index is a seat from 0 to 3, and any other value throws from LinkedList.get. Only
     * visibility changes; the hand's content stays as it is.
     */
    public void hideHand(int index){
        handPanels_.get(index).setVisible(false);
    }
    
    public void showHand(int index){
        handPanels_.get(index).setVisible(true);
    }
    
    private void initComponents(){
        handPanel1_= new HandPanel(SwingConstants.HORIZONTAL, TestingFlags.CARD_HEIGHT);
        handPanel2_= new HandPanel(SwingConstants.VERTICAL, TestingFlags.CARD_HEIGHT);
        handPanel3_= new HandPanel(SwingConstants.HORIZONTAL, TestingFlags.CARD_HEIGHT);
        handPanel4_= new HandPanel(SwingConstants.VERTICAL, TestingFlags.CARD_HEIGHT);
        boardPanel_= new BoardPanel();
        this.setLayout(new AbsoluteLayout());
        createHandPanels();
    }
    
    private void createHandPanels(){
        //TOP
        add(handPanel1_, 
                new AbsConstr(HORIZ_HANDX, 0, HORIZ_HANDWIDTH, HORIZ_HANDHEIGHT));
        handPanel1_.setName(String.valueOf(0));
        handPanels_.add(handPanel1_);
        //LEFT
        add(handPanel2_, 
                new AbsConstr(0, VERT_HANDY, VERT_HANDWIDTH, VERT_HANDHEIGHT));
        handPanels_.add(handPanel2_);
        handPanel2_.setName(String.valueOf(1));
        //DOWN
        add(handPanel3_, 
                new AbsConstr(HORIZ_HANDX, PANEL_HEIGHT - 30, HORIZ_HANDWIDTH, HORIZ_HANDHEIGHT));
        handPanels_.add(handPanel3_);
        handPanel3_.setName(String.valueOf(2));
        //RIGHT
        add(handPanel4_, 
                new AbsConstr(PANEL_WIDTH - VERT_HANDWIDTH, VERT_HANDY, VERT_HANDWIDTH, VERT_HANDHEIGHT));
        handPanels_.add(handPanel4_);
        handPanel4_.setName(String.valueOf(3));
        // BOARD
        this.boardPanel_.setLayout(new GridLayout(2, 2));
        int boardPanelHeight = 300;
        // The board is 300 high and placed at (300, 220); its width is CARD_RATIO times 300,
        // truncated to int by the cast.
        add(boardPanel_, new AbsConstr(300, 220, (int)(TestingFlags.CARD_RATIO*boardPanelHeight), boardPanelHeight));
        
    }
    private void installHandListeners(){
        for (int i = 0; i < PLAYERS; i++) {
            HandPanel hPanel = getHandPanel(i);
            hPanel.addHandListener(this);
        }
    }

    /**
     * Hauptfunktion
     */
    public void actionPerformed(ActionEvent e) {
        
        String button= e.getActionCommand();
        // Events reach here only from hand panels, so the cast holds. The name is the seat digit:
        // seat "1" with command "5" gives the message "15".
        String hand= ((HandPanel) e.getSource()).getName();
        this.cardPressed(hand+button);
    }    
    
	public void addCardListener(ActionListener listener) {
		listeners_.add(ActionListener.class, listener);
	}

	private void cardPressed(String message) {
		Object[] listeners=listeners_.getListenerList();

		// getListenerList returns class/listener pairs, so stepping back by two visits each
		// listener, newest first. Each listener gets its own event with this panel as source and
		// id 0.
		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i]== ActionListener.class) {
				ActionEvent event= new ActionEvent(this, 0, message);
				((ActionListener) listeners[i+1]).actionPerformed(event);
			}
		}
	}

    private HandPanel getHandPanel(int index){
        return handPanels_.get(index);
    }
    public BoardPanel getBoardPanel() {
        return boardPanel_;
    }

    public void updateHandPanel(Hand hand, int index){
        getHandPanel(index).updateHandUI(hand);
    }
}
