package lorbera;

import lorbera.ai.ProbabilityAI;
import lorbera.ai.core.JassAI;
import lorbera.flags.TestingFlags;
import lorbera.object.Card;
import lorbera.object.Player;
import lorbera.rule.RuleSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Model class of Round Logic.
 * 
 * This class controlls the play order of the players, keeps track of the boards current state, scores,
 * and organizes notification of observers and/or GUI.
 */

public class JassRound extends JassRoundCore {
	
	public JassRound(RuleSet rules) {
		super(rules);
	}
	  
	/**
	 * Adds 4 Player-Objects; computer players get a ProbabilityAI.
	 */
	@Override
	protected void initPlayers() {
		// Resets Player's static count before the four seats are created; getWinner relies on each
		// name parsing to its seat index 0..3.
		Player.resetPlayerCount();
		for (int i = 0; i < 4; i++) {
			Player newPlayer = null;
			if (TestingFlags.playerIsHuman_[i]) {
				 // A hand of 9 cards matches the 9 turns after which the round is over.
				 newPlayer = new Player(9, true);
			}
			else {
				newPlayer = new Player(9, false, new ProbabilityAI());
				newPlayer.getAI().init(newPlayer, this);
			}
			addPlayer(newPlayer);
		}
	}
  
	/**
	 * Starts this Round with the given startPlayer being the first to
	 * play a card.
	 * @param startPlayer
	 */
	
	public void start(Player startPlayer) {
		// Ignored while running, so a second call cannot move the leader mid-round.
		if (running_) return;
		setLastTurnWinner(startPlayer);
		setActivePlayer(startPlayer);
		start();
	}
   
	/**
	 * Starts this round.
	 * Setting a rule-set is necessary. Otherwise, this method
	 * will not start.
	 */
	
	public void start() {
		if (running_) return;
		// Without a rule set nothing starts and no timers exist, so isValidPlay stays false.
		if (getRules()!= null) {
			running_ = true;
			installTimer();
		}
	}
   
	/**
	 * Plays a card and updates the VIEW.
	 * The play is not validated here;
	 * GUI has to restrict user input to prevent illegal actions.
	 * @param card
	 */

	public synchronized void playCard(Card card, Player player) {
		activeBoard().addCard(card, player);
		nextPlayer();
		if (activeBoard().cardsPlayed() == 4) {
			Player winner = getWinner(activeBoard());
			getGoneHeap().addTurn(activeBoard(), winner);
			// The winner of the last trick gets a 5-point bonus before the scores are reported.
			winner.addScore(getScore(activeBoard()));
			if (isRoundOver()) {
				winner.addScore(5);
				reportScores();
				aiTimer_.stop();
			}
			else {
				getRules().updateAfterTurn();
			}
			setLastTurnWinner(winner);
			setActivePlayer(winner);
			// While this one-shot timer runs, the finished trick stays visible, isValidPlay
			// rejects plays and the AI timer skips its move.
			refreshTimer_.start();
		}
		else {
			aiTimer_.start();
			this.toggleNotify();
		}
	}
  
	/**
	 * Plays the card from the activePlayer if he/she is a computer player and calls computeCard()
	 * on his/her AI.
	 * This method should be called from outside the JassRound class so that
	 * all changes are performed in a swing thread.
	 *
	 */
	
	public synchronized void doComputer() {
		// If a human is active nothing is played here; only the round-end check runs.
		if (activePlayer().isComputer()) {
			JassAI ai = activePlayer().getAI();
			ai.init(activePlayer(), this);
			activePlayer().playCard(ai.computeCard(), this);
			this.toggleNotify();
		} 
		if (isRoundOver()) {
			// Lets the AI timer fire once more and then stop, instead of ticking forever.
			aiTimer_.setRepeats(false);
		}
	} 
  
	public void printScores() {
		int sum1 = getPlayer(0).getScore() + getPlayer(2).getScore();
		int sum2 = getPlayer(1).getScore() + getPlayer(3).getScore();
		System.out.println("Player 0 and 2: " + sum1);
		System.out.println("Player 1 and 3: " + sum2);
	}
	
	private void installTimer() {
		int uiDelay = TestingFlags.UI_REFRESH_DELAY;
		if (TestingFlags.speedUp_) uiDelay = TestingFlags.FAST_UI_REFRESH_DELAY;
		
		refreshTimer_ = new Timer(uiDelay, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (activePlayer() == getLastTurnWinner()) {
                	activeBoard().clearBoard();
                	toggleNotify();
                }
            }
        });
        refreshTimer_.setRepeats(false);
        
        int aiDelay = TestingFlags.NORMAL_AI_DELAY;
		if (TestingFlags.speedUp_) aiDelay = TestingFlags.FAST_AI_DELAY;
		
        aiTimer_ = new Timer(aiDelay, new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// While paused the timer keeps ticking but does nothing, so unpausing resumes
        		// without a restart.
        		if(TestingFlags.paused_) return;
	            if (!refreshTimer_.isRunning()) {
	            	doComputer();
	            }
	            if (isRoundOver()) {
	            	running_ = false;
	            }
        	}
        });
        aiTimer_.setRepeats(true);
        aiTimer_.start();
	}

}
