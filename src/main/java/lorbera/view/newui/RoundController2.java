/*
 * Connects a JassRound model to the round panel, the score-table panel and optional statistics,
 * and passes model changes on to its own observers. startRound builds all of these and must run
 * before any other method, since until then the round and panels are null. Card clicks arrive as
 * seat-plus-card strings and are applied only for the human player whose turn it is. Model
 * notifications refresh the view and, in repeated tests, schedule a one-shot timer that resets the
 * round and replays it automatically.
 */
package lorbera.view.newui;

import lorbera.JassRound;
import lorbera.flags.AIFlags;
import lorbera.flags.TestingFlags;
import lorbera.object.Player;
import lorbera.rule.RuleSet;
import lorbera.scores.ScoreTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

public class RoundController2 extends Observable implements ActionListener, Observer{
    
    private final static int PLAYERS= 4;

    private JassRound round_ ;
    private JassRoundPanel roundPanel_;
    private RoundStatsPanel statView_; 
    private ScoreTable scoreTable_;
    private RuleChoicePanel ruleChoice_;
    private SimpleSTPanel stPanel_;
    
    private Timer restartTimer_;

    public RoundController2() {
        
        installRestartTimer();
        
    }

    private void updateUI() {
        
            
            // Visibility per seat: the showAllHands_ flag wins, computer hands show only when
            // their showHand_ entry is set, and human hands always show. Content is updated
            // whether or not the hand is visible.
            for(int i = 0; i < PLAYERS; i++){
                if(TestingFlags.showAllHands_){
                    roundPanel_.showHand(i);
                }else if(round_.getPlayer(i).isComputer()){
                    if(!TestingFlags.showHand_[i])
                        roundPanel_.hideHand(i);
                    else{
                        roundPanel_.showHand(i);
                    }
                }
                else {
                    roundPanel_.showHand(i);
                }
                roundPanel_.updateHandPanel(round_.getPlayer(i).getHand(), i);
            }
            
            this.roundPanel_.getBoardPanel().updateBoardUI(round_.activeBoard());
            roundPanel_.repaint();
            this.stPanel_.update();
            // statView_ exists only when showRoundStats_ was set in startRound, so the same flag
            // guards its use here.
            if(TestingFlags.showRoundStats_){
                updateStats();
            }
            // Observable notifies only after setChanged, so every UI refresh is announced to this
            // controller's observers.
            setChanged();
            notifyObservers();
            clearChanged();
    }

    /**
     * Hauptfunktion
     */
    public void actionPerformed(ActionEvent e) {

        
        userAction(e);
        
    }
    private void userAction(ActionEvent e){
        
        String message= e.getActionCommand();
        // The first character is the seat and the rest is the card index, so "310" gives seat 3,
        // card 10. Non-digit text makes Integer.valueOf throw NumberFormatException.
        String hand= message.substring(0, 1);
        String card= message.substring(1);
        int playerNrOfHand = Integer.valueOf(hand);
        int cardNrOfHand = Integer.valueOf(card);
        // Clicks on another seat or a computer seat are ignored, but the UI is still refreshed
        // below.
        if(round_.activePlayerNr() == playerNrOfHand && !round_.activePlayer().isComputer())
            round_.activePlayer().playCard(cardNrOfHand, round_);
        updateUI();
    }
    
    /**
     * Blackbox
     * Initialisiert einen Spielablauf.
     */
    public void startRound(ScoreTable scoreTable){
        scoreTable_ = scoreTable;
    
        stPanel_ = new SimpleSTPanel(scoreTable_);

        roundPanel_= new JassRoundPanel();
        roundPanel_.addCardListener(this);
        round_ = new JassRound(null);
        // Registered after stPanel_ and roundPanel_ exist, because update() calls updateUI, which
        // uses both.
        round_.addObserver(this);
        round_.setScoreTable(scoreTable_);
        if(TestingFlags.showRoundStats_ ){
            statView_ = new RoundStatsPanel(round_);
            statView_.setRound(round_);
        }
        ruleChoice_= new RuleChoicePanel(round_, roundPanel_);
        updateUI();
        
        if(TestingFlags.automatedTest_){
            runAutomated();
        }
        // ScoreTable schreiben:
        stPanel_.update();
        
    }
    
    public void updateStats(){
        statView_.update(round_.activePlayer());
        stPanel_.update();
    }
    
    public void update(Observable o, Object arg) {

        updateScoreTable();
        if(!TestingFlags.silentTest_ ){
            updateUI();
        }
        // Runs once per finished round: the isRunning check stops further notifications that
        // arrive before the timer fires from scheduling a second restart. A maxRepeats_ of 0 or
        // less means no limit.
        if(round_.isRoundOver() && TestingFlags.repeatedTest_ && !restartTimer_.isRunning()){
            if(TestingFlags.maxRepeats_ > 0){
                // With maxRepeats_ at 3, each finished round raises repeats_ until it equals 3.
                // The next finished round then ends the series and prints the summary instead of
                // restarting.
                if(TestingFlags.repeats_ == TestingFlags.maxRepeats_){
                    TestingFlags.repeatedTest_ = false;
                    System.out.println("Stopped after " + TestingFlags.repeats_ + " rounds");
                    System.out.println("GradeWeight: " + AIFlags.GRADE_WEIGHT);
                    System.out.println(scoreTable_);
                    return;
                }
                TestingFlags.repeats_++;
            }
            restartTimer_.setRepeats(false);
            restartTimer_.start();
            
        }

	}
    
    

    private void updateScoreTable(){
    }
    
    private void installRestartTimer(){
        restartTimer_=  new Timer(TestingFlags.RESTART_DELAY, new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                
                // Checked again because the flag can be cleared while the delay runs.
                if(TestingFlags.repeatedTest_){
                    round_.reset();
                    // Automated play starts only when the score table's start player is a
                    // computer.
                    if(round_.getPlayer(
                            scoreTable_.getStartPlayer()).isComputer())
                    runAutomated();
                    else
                        System.out.println("Current player is not a Computer player!");
                            
                }
                    
            }
        });
        restartTimer_.setRepeats(false);
    }

	public JassRound getRound() {
		return round_;
	}

	public JassRoundPanel getRoundPanel() {
		return roundPanel_;
	}
    public RoundStatsPanel getStatsPanel() {
        return statView_;
    }

    public RuleChoicePanel getRuleChoicePanel() {
        return ruleChoice_;
    }

    public void runAutomated() {
        round_.reset();
        Player startPlayer = round_.getPlayer(scoreTable_.getStartPlayer());
        Player choosingPlayer = round_.getPlayer(
                scoreTable_.getChoosingPlayer());
        RuleSet choice = choosingPlayer.getAI().chooseRuleSet();
        // XXX Problem: Wenn null zurück kommt
        if(choice == null){
            scoreTable_.changeChoosingPlayer();
            choosingPlayer = round_.getPlayer(scoreTable_.getChoosingPlayer());
            startPlayer = round_.getPlayer(scoreTable_.getStartPlayer());
            choice = choosingPlayer.getAI().chooseRuleSet();
        }
        round_.setRules(choice);
        round_.start(startPlayer);
        // Updated after setRules so the label shows the rules just chosen.
        ruleChoice_.updateRuleLabel();
        round_.toggleNotify();
    }

    public SimpleSTPanel getSTPanel() {
        return stPanel_;
    }

	public void toggleNotify() {
		setChanged();
        notifyObservers();
        clearChanged();
		
	}


}
