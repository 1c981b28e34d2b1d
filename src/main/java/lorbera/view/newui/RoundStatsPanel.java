/*
 * Shows statistics for a JassRound in a vertical stack of titled sections. These are the two team
 * scores, the cards at each bock level with a trump count when the rules have a trump color, and
 * the number of cards of each color. Player figures come from a PlayerStats bound to one player,
 * and round figures come from a RoundStats. update() refreshes both stats objects and then
 * rebuilds each section's labels from them; update(Player) first switches which player is
 * described.
 */
package lorbera.view.newui;

import lorbera.JassRound;
import lorbera.naming.ESwissColorNames;
import lorbera.naming.ESwissValueNames;
import lorbera.object.Card;
import lorbera.object.CardList;
import lorbera.object.Hand;
import lorbera.object.Player;
import lorbera.stats.PlayerStats;
import lorbera.stats.RoundStats;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class RoundStatsPanel extends JPanel {
    
    private static final int COLORS = 4;
    private static final int STATS_YPOS = 410;
    private static final int STATS_HEIGHT = 325;
    private static final int STATS_WIDTH = 300;
    private static final long serialVersionUID = -5864758237368176044L;
    private JassRound round_;
    private JPanel gonePanel_;
    private JPanel scorePanel_;
    private JPanel colorPanel_;
    private JPanel bockPanel_;
    private PlayerStats playerStats_;
    private RoundStats roundStats_;
 

    public RoundStatsPanel(JassRound round){
        round_ = round;
        // PAGE_AXIS stacks the sections top to bottom in the order they are added: scores, bock
        // cards, colors.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        // Fixed bounds of 300 by 325 at (0, 410); these take effect only when the parent places
        // components by their own bounds.
        this.setSize(STATS_WIDTH, STATS_HEIGHT);
        this.setLocation(0, STATS_YPOS);
        addTitleBorder("Stats:");
        playerStats_ = new PlayerStats(round_,round_.activePlayer());
        roundStats_ = new RoundStats(round_);
        if(round_ != null){
            createScorePanel();
            createBockPanel();
            createColorPanel();
        }
    }

    private void addTitleBorder(String title) {
        Border rawBorder = BorderFactory.createLineBorder(Color.BLACK);
        Border titledB = BorderFactory.createTitledBorder(rawBorder, title);
        this.setBorder(titledB);
    }

    public void update(){

        // Before rules are chosen there is nothing to show, and updateBockPanel would dereference
        // the null rule set.
        if(round_.getRules() == null)
            return;
        playerStats_.update();
        roundStats_.update();
        this.updateBockPanel();
        this.updateScorePanel();
        updateColorPanel();
        // Lays the panel out again after the sections had their labels removed and re-added.
        this.validate();
    }

    private void createColorPanel(){
        colorPanel_ = new JPanel();
        colorPanel_.setName("Colors in Hand:");
        colorPanel_.setLayout(new GridLayout(2, 2));
        String labelText = "";
        // Indexes 0 to 3 select both the color name and that color's card list. The text ends with
        // ", ", for example four entries of the form "name : 3, ".
        for(int i = 0; i < COLORS; i++){
            CardList colorC = playerStats_.getColorList()[i];
            labelText += ESwissColorNames.getName(i) + " : " + colorC.size() + ", ";
        }
        JLabel label = new JLabel(labelText);
        colorPanel_.add(label);
        add(colorPanel_);
        Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Colors in Hand:");
        colorPanel_.setBorder(border);
    }

    private void updateColorPanel(){
        // Rebuilt from scratch on each update; the layout pass comes from validate() in update().
        colorPanel_.removeAll();
        String labelText = "";
        for(int i = 0; i < COLORS; i++){
            CardList colorC = playerStats_.getColorList()[i];
            labelText += ESwissColorNames.getName(i) + " : " + colorC.size() + ", ";
        }
        JLabel label = new JLabel(labelText);
        colorPanel_.add(label);
    }
    private void createScorePanel(){
        scorePanel_ = new JPanel();
        scorePanel_.setName("Scores:");
        Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Scores:");
        scorePanel_.setBorder(border);
        // Starts as one row with the teams side by side; updateScorePanel switches it to one
        // column.
        scorePanel_.setLayout(new GridLayout(1, 2));
        int sum1 = roundStats_.getScoreTeam1(); 
        int sum2 = roundStats_.getScoreTeam2();
        // The labels pair seats 0 and 2 with getScoreTeam1 and seats 1 and 3 with getScoreTeam2.
        JLabel team1 = new JLabel("Player 0 and 2: " + sum1);
        JLabel team2 = new JLabel("Player 1 and 3: " + sum2);
        scorePanel_.add(team1);
        scorePanel_.add(team2);
        this.add(scorePanel_);
    }

    private void createGonePanel(){
        gonePanel_ = new JPanel();
        gonePanel_.setName("Gone Cards:");
        Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Gone Cards:");
        gonePanel_.setBorder(border);
        gonePanel_.setLayout(new GridLayout(1, 4));
        add(new JScrollPane(gonePanel_));
    }
    private void updateGonePanel(){
        gonePanel_.removeAll();
        for(int i = 0; i < COLORS; i++){
            
            CardList goneofcol = roundStats_.getGoneList()[i];
            Hand h = new Hand(goneofcol);
            h.sort(round_.getRules());
            goneofcol = h;
            String labelText = ESwissColorNames.getName(i) + " : " + goneofcol.size() + "  ";
                                
            for(int j = 0; j < goneofcol.size(); j++){
                
                Card c = goneofcol.get(j);
                labelText += " "
                        +ESwissValueNames.getName(c.getValue()) ;
                
            }
            JLabel label = new JLabel(labelText);
            gonePanel_.add(label);
        }
        validate();
    }

    private void updateBockPanel(){
        bockPanel_.removeAll();
        // A specialColor of -1 is treated as no trump color, so the trump count label is left out.
        if(round_.getRules().specialColor() != -1){

            String trumpfe = "Anzahl Trümpfe: ";
            CardList trumpList = playerStats_.getTrumpfList();
            int trumpfNo = trumpList.size();
            trumpfe = trumpfe+trumpfNo;
            JLabel trumpfLabel = new JLabel(trumpfe);
            bockPanel_.add(trumpfLabel);       
        }
        // There are always nine rows, bock levels 0 to 8, read from getBockList()[i]. A level
        // holding two cards reads "0. Bock: A, B, " using each card's toString with a trailing
        // comma, and an empty level reads just "0. Bock: ".
        for(int i = 0; i < 9; i++){
            String labelText = new String();
            labelText = labelText + i + ". Bock: ";
            JLabel bockLabel = new JLabel();
            CardList bockNth = playerStats_.getBockList()[i];
            for(int j = 0; j < bockNth.size(); j++){
                labelText += (bockNth.get(j)).toString() + ", ";
            }
            bockLabel.setText(labelText);  
            bockPanel_.add(bockLabel);
        }
        bockPanel_.validate();
        validate();
    }
    private void createBockPanel(){
        bockPanel_ = new JPanel();
        bockPanel_.setName("Bock Cards:");
        
        // Zero rows with one column lets the grid grow by one row per label, and the scroll pane
        // keeps long lists reachable.
        bockPanel_.setLayout(new GridLayout(0, 1));
        add(new JScrollPane(bockPanel_));
        Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Bock Cards:");
        bockPanel_.setBorder(border);
    }
    private void updateScorePanel(){
        scorePanel_.removeAll();
        scorePanel_.setLayout(new GridLayout(2, 1));
        int sum1= roundStats_.getScoreTeam1();
        int sum2=  roundStats_.getScoreTeam2();
        JLabel team1 = new JLabel("Player 0 and 2: " + sum1);
        JLabel team2 = new JLabel("Player 1 and 3: " + sum2);
        scorePanel_.add(team1);
        scorePanel_.add(team2);
    }
    
    /**
     * All three references are switched together so the stats are computed for the round being
     * shown.
     */
    public void setRound(JassRound round){
        round_ = round;
        playerStats_.setRound(round);
        roundStats_.setRound(round);
    }

    public JComponent getView() {
        return this;
    }

    /**
     * Sets which player the player stats describe, then refreshes every section.
     */
    public void update(Player player) {
        playerStats_.setPlayer(player);
        this.update();
        
    }
    
}
