/*
 * Models a seat at the table with a hand, a score and an optional AI. Each new player takes its
 * name from a static counter as text, so the first is "0"; getID parses that back, and equals and
 * hashCode use only the name. Computer players start with a ProbabilityAI and humans with none,
 * unless one is passed in. Playing a card asks the round to validate it, passes it to the round,
 * then removes it from the hand.
 */
package lorbera.object;

import lorbera.JassRound;
import lorbera.ai.ProbabilityAI;
import lorbera.ai.core.JassAI;

public class Player 
{
	private boolean isComputer_;
	private Hand hand_;
	private String name_;
	private int score_;
	private int numberOfCards_;
	private JassAI jassAI_ = new ProbabilityAI();
	private static int players_ = 0;
	
	public Player(int numberOfCards, boolean isHuman)
	{		
		this.isComputer_ = !isHuman;	
		if(isHuman){jassAI_ = null;}
		hand_ = new Hand();
		name_ = String.valueOf(players_);
		score_ = 0;
		this.numberOfCards_ = numberOfCards;
		
		players_++;
	}
	
	public Player(int numberOfCards, boolean isHuman, JassAI ai)
	{
		this(numberOfCards,isHuman);
		this.jassAI_ = ai;
	}
	
	public void addScore(int points)
	{
		score_ += points;
	}
	
	public int getScore()
	{
		return score_;
	}
	
	public void resetScore()
	{
		score_ = 0;
	}
	
	public String toString()
	{
		return this.name_;
	}
	
	public Hand getHand()
	{
		return hand_;
	}

	public void printHand() 
	{
		System.out.println(hand_);
		
	}

	public void playCard(int i, JassRound round) 
	{
		final Card toPlay = hand_.get(i);
		
		// get already returned null for an out-of-range index, so this returns before that null is
		// validated.
		if(i >= hand_.size())
		{
			return;
		}
		else if(round.isValidPlay(toPlay))
		{			
			round.playCard(toPlay, this);
			this.hand_.remove(i);
		} 
		else
		{
			System.out.println("Invalid Card!");
		}
	}
	
	
	public boolean isComputer() {
		return isComputer_;
	}

	private void setName(String newName) {
		this.name_ = newName;
	}

	public String getName() {
		return name_;
	}
	public JassAI getAI() {
		return jassAI_;
	}

	public boolean playCard(Card card, JassRound round) 
	{
		if(card == null){return false;}
		
		if(round.isValidPlay(card))
		{
			round.playCard(card, this);
			this.hand_.remove(card);
			
			return true;
		} 
		else
		{
			System.out.println("Invalid Card!");
			
			return false;
		}
	}

	public boolean equals(final Object obj)
	{
		if(!(obj instanceof Player))
		{
			return false;
		}
		else
		{
			final Player other = (Player) obj;
			
			if(!other.getName().equals(getName()))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	
	public int hashCode()
	{
		// Sums the character codes of the name, e.g. "12" gives 49 plus 50, which is 99.
		int sum = 0;
		final char[] carray = getName().toCharArray();
		
		for(int i = 0; i < carray.length; i++)
		{
			sum += carray[i];
		}
		
		return sum;
	}

	public void setAI(JassAI ai) {
		this.jassAI_ = ai;
	}

	public static void resetPlayerCount() 
	{
		// Players created after this reuse names from 0, so they compare equal to earlier players
		// with the same name.
		players_ = 0;
	}

	public int getID() {
		return Integer.valueOf(this.getName());
	}
}
