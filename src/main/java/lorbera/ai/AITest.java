/*
 * Runs repeated automated, silent test rounds with computer play: main sets the testing flags,
 * installs a restart timer, then starts the first round with a fresh score table and controller.
 * Every 900 ms the timer checks repeatedTest_ and, whenever it is false, starts a new test.
 */
package lorbera.ai;

import lorbera.flags.TestingFlags;
import lorbera.scores.SchieberScoreTable;
import lorbera.scores.ScoreTable;
import lorbera.view.newui.RoundController2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class AITest {

   private static ScoreTable scoreTable_;
   private static RoundController2 controller; 
   
   public static void main(String[] args) {
      TestingFlags.automatedTest_ = true;
      TestingFlags.silentTest_ = true;
      TestingFlags.redirectSystemOut_ = false;
      TestingFlags.repeatedTest_ = true;
      TestingFlags.maxRepeats_ = 300;
      TestingFlags.speedUp_ = true;
      TestingFlags.playerIsHuman_[0] = false;
//    Initially start the test:
      installRestartTimer();
      startTest();
   }
   
    private static void startTest() {
       // Resetting the counter and setting repeatedTest_ back to true keeps the timer from
       // starting another test until the flag is cleared again.
       TestingFlags.repeats_ = 0;
       TestingFlags.repeatedTest_ = true;
       
       scoreTable_ = new SchieberScoreTable(2000);
       controller = new RoundController2();
       controller.startRound(scoreTable_);
    }

    private static void playRound(){
      controller.startRound(scoreTable_);
       while(controller.getRound().isRunning());
    }
    
  /**
    * Timer which restarts the test.
    */
   private static void installRestartTimer() {
         Timer restartTimer = new Timer(900, 
           new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Swing timers fire on the event dispatch thread, so restarts run there.
                  if(!TestingFlags.repeatedTest_) {
                     startTest();
                  }
               }
            }); 
        restartTimer.start();
    }
    
}
