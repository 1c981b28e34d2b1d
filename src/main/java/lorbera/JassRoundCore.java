/*
 * Holds the state of one round for four players: the current board, the heap of finished turns,
 * the rule set, the active player and the winner of the last turn. Play order comes from an
 * iterator over the player list that restarts when exhausted, so list order is seat order and seat
 * numbers 0 to 3 double as indexes. Subclasses supply the players through initPlayers and drive
 * play, using getWinner and getScore on a full board. The timers and the running_ flag are shared
 * with them. Each state change is published through toggleNotify to Observable observers and to
 * ActionListeners.
 */
package lorbera;

import lorbera.object.Board;
import lorbera.object.Card;
import lorbera.object.Distributor;
import lorbera.object.GoneCardHeap;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.scores.ScoreTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

import javax.swing.Timer;
import javax.swing.event.EventListenerList;

/**
 * Model class of Round Logic.
 * 
 * This class controlls the play order of the players, keeps track of the boards current state, scores,
 * and organizes notification of observers and/or GUI.
 */

public abstract class JassRoundCore extends Observable {
  private static final int PLAYERS = 4;
  /**
   * A round ends after this many completed turns, as counted on the gone heap.
   */
  private static final int TURNS = 9;
  
  private static final String UPDATED_EVENT = "UPDATED";
  
  private static final int BOARD_SIZE = 4;
  
  /**
   * Holds (class, listener) pairs; fireAction reads only the ActionListener entries.
   */
  private EventListenerList listeners_;
  
  private RuleSet rules_;
  private Board activeBoard_;
  private List<Player> players_;
  private Player activePlayer_;
  /**
   * Advanced by nextPlayer; reset recreates it after the players are added, since a LinkedList
   * iterator created before the adds would fail on its next call.
   */
  private Iterator<Player> playerIterator_;
  /**
   * Its seat is the starting offset in getWinner, so it must be the player who led the current
   * board.
   */
  private Player lastTurnWinner_;
  private GoneCardHeap goneHeap_;
  protected boolean running_;
  /**
   * Both timers stay null until a subclass installs them; isValidPlay and stop check for that.
   */
  protected Timer refreshTimer_;
  protected Timer aiTimer_;
  protected ScoreTable scoreTable_;
  
  public JassRoundCore(RuleSet rules) {
    running_ = false;
    // reset calls the abstract initPlayers during superclass construction, so overrides run before
    // subclass fields are initialised. Its sortHands step does nothing because rules_ is still
    // null, which is why setRules sorts the hands afterwards.
    reset();
    setRules(rules);
    toggleNotify();
  }
  
  public void setRules(RuleSet r) {
    rules_ = r;
    sortHands();
  }
  
  public boolean isRunning() {
	  return running_;
  }
  
  public int activePlayerNr() {
  	for (int i = 0; i < PLAYERS; i++) {
  		Player p = players_.get(i);
  		if (p == activePlayer()) return i;
  	}
  	return -1;
  }
  
  public Player activePlayer() {
    return activePlayer_;
  }
  
  /**
   * Sums the rule set's value for each of the four board positions, so the board must hold all
   * four cards.
   */
  protected int getScore(Board board) {
    int sum = 0;
    for (int i = 0; i < BOARD_SIZE; i++) {
      sum += rules_.getScore(board.get(i));
    }
    return sum;
  }
  
  protected Player getWinner(Board board) {
    Card c;
    for (int i = 0; i < BOARD_SIZE; i++) {
      c  = board.get(i);
      // The first card the rules rank highest on the board wins; its position i counts from the
      // player who led.
      if (rules_.compareHigher(c,board)) {
      	// Player names must parse as integers equal to their seat. For example, a leader named 3
      	// with the winning card at position 2 gives 5, which wraps to seat 1.
      	int startPlayer = Integer.valueOf(lastTurnWinner_.getName()).intValue();
      	int winner = startPlayer + i;
      	if (winner >= PLAYERS) winner -= PLAYERS;
        return getPlayer(winner);
      }
    }
    // this should never happen asumed an appropriate
    // value for Jass::rules_::compareHigher(c,board)
    return null;
  }

  public boolean isRoundOver() {
    // Counts finished turns on the gone heap, so this becomes true only after nine turns have been
    // added.
    return goneHeap_.turns() == TURNS;
  }
  
  protected Player nextPlayer() {
    // Restarting the iterator at the end makes the order cyclic: 0, 1, 2, 3, 0, and so on.
    if (!playerIterator_.hasNext()) {
      playerIterator_ = players_.iterator();
    }
    activePlayer_ = playerIterator_.next();
    return activePlayer();
  }
  
  public void setActivePlayer(Player playerToSet) {
  	// playerToSet must be one of the players, compared by identity, or the loop never ends;
  	// setting the already active player does nothing.
  	while(activePlayer() != playerToSet) {
  		nextPlayer();
  	}
  }
  
	public void toggleNotify() {
		// notifyObservers notifies only when the changed flag is set, so setChanged is needed on
		// every call.
		setChanged();
		notifyObservers();
		clearChanged();
		fireAction();
	}
	  
	private void fireAction() {
		Object[] listeners = listeners_.getListenerList();
		// The list stores alternating class and listener entries, so the loop steps by two from
		// the last pair and reaches the most recently added listener first.
		for (int i = listeners.length-2; i>=0; i-=2) {
     		if (listeners[i]==ActionListener.class) { 			
     			ActionEvent event = new ActionEvent(this, 0, UPDATED_EVENT);
     			((ActionListener)listeners[i+1]).actionPerformed(event);
   			}          
	    }
	}
	  
	public Player getPlayer(int i) {
		// Wraps indexes of 4 and above, for example 6 becomes 2; negative indexes go to the list
		// unchanged.
		while (i >= PLAYERS) {
			i -= PLAYERS;
		}
		return players_.get(i);
	}
  
	protected Player getLastTurnWinner() {
		return lastTurnWinner_;
	}
  
	public int getPlayerNr(Player p) {
		// Compares by identity and returns -1 for a player who is not in this round.
		for (int i = 0; i < PLAYERS; i++) {
			if (getPlayer(i) == p) return i;
		}
		return -1;
	}
	
  public RuleSet getRules() {
  	return rules_;
  }
	
	public GoneCardHeap getGoneHeap() {
		return goneHeap_;
	}
	  
 	public Player getPartner(Player pl) {
	  	int nr = getPlayerNr(pl);
		// The partner sits two seats away: seat 3 gives 5, which wraps to 1.
		nr+=2;
		if (nr >= PLAYERS) nr-=PLAYERS;
	  	return getPlayer(nr);
	}
	
	public Player[] getOpponents(Player p) {
		Player[] opp = new Player[2];
		int nr = getPlayerNr(p);
		// The opponents are the next seat and the one two further on: for seat 3 the next seat is
		// 0, then 2.
		if (++nr > PLAYERS-1) nr -= PLAYERS;
		opp[0] = getPlayer(nr);
		nr = getPlayerNr(opp[0]);
		nr += 2;
		if (nr > PLAYERS-1) nr -= PLAYERS;
		opp[1] = getPlayer(nr);
		return opp;
	}
	
	public boolean isValidPlay(Card toPlay) {
		// No play is valid before the timers exist, or while the refresh timer is pending to clear
		// a completed board.
		if (refreshTimer_ == null) return false;
    if (!refreshTimer_.isRunning()){
      return rules_.isValid(toPlay, activePlayer().getHand(), activeBoard_);
		}
		else return false;
	}
	  
	public Board activeBoard() {
		return activeBoard_;
	}
	
	public void reset() {
	    running_ = false;
	    // Rebuilds players, board, heap and listener list, so registered listeners are lost, while
	    // rules_, the timers and scoreTable_ are kept.
	    players_ = new LinkedList<Player>();
	    listeners_ = new EventListenerList();
	    activeBoard_ = new Board();
	    goneHeap_ = new GoneCardHeap();
	    initPlayers();
	    distributeCards();
	    playerIterator_ = players_.iterator();
	    // The first player added starts and is also recorded as last turn winner, so getWinner has
	    // a leader for the first board.
	    activePlayer_ = playerIterator_.next();
	    lastTurnWinner_ = activePlayer_;
	    toggleNotify();
	  }

  private void distributeCards() {
  	Distributor.distributeCardsTo(players_);
  	sortHands();
  }
  
  private void sortHands() {
  	// Hands can only be sorted against a rule set, so without one they stay as dealt.
  	if (getRules() == null) return;
    for (int i = 0; i < PLAYERS; i++) {
      Player p = getPlayer(i);
      p.getHand().sort(getRules());
    }
  }
  
  protected abstract void initPlayers();
	
  protected void setLastTurnWinner(Player winner) {
  	lastTurnWinner_ = winner;
  }
	  
	protected void addPlayer(Player newPlayer) {
	    players_.add(newPlayer);
	}

	public void setScoreTable(ScoreTable table) {
		scoreTable_ = table;
	}
	
	public ScoreTable getScoreTable() {
		return scoreTable_;
	}
	
	protected void reportScores() {
		// Only a finished round is reported, and nothing happens without a score table; scores are
		// passed per seat, with index i holding player i.
		if (!isRoundOver()) return;
		if (getScoreTable() != null) {
			int [] scores = new int[PLAYERS];
			for (int i = 0; i < scores.length; i++) {
				scores[i] = getPlayer(i).getScore();
			}
			getScoreTable().addScores(scores, getRules());
			return;
		}
	}
	
	public void stop() {
    running_ = false;
    // The timers are stopped only when both exist, that is, after start has installed them.
    if (aiTimer_ != null && refreshTimer_ != null) {
			aiTimer_.stop();
			refreshTimer_.stop();
    }
	}

}
