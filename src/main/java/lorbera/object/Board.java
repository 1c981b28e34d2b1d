/*
 * Holds the cards of the current trick in play order, with a parallel list recording who played
 * the card at each index.
 */
package lorbera.object;

import java.util.LinkedList;
import java.util.List;

public class Board extends CardList
{
	private List<Player> players_ = new LinkedList<>();
	
	public Board()
	{	
		super();
	}
	
	public Board(final Board b)
	{
		super();
		
		for(int i = 0; i < b.size(); i++)
		{
			this.addCard(b.get(i).copy(), b.getPlayerOfPos(i));
		}
	}
	
	public void addCard(final Card c, final Player p)
	{
		// Adding a fifth card empties the board first, so each trick holds at most four cards.
		if(cardsPlayed() == 4)
		{
			clearBoard();
		}
		
		super.add(c);
		players_.add(p);
	}
	
	private void clearPlayers()
	{
		players_ = new LinkedList<>();
	}
	
	public void clearBoard()
	{
		this.clearPlayers();
		this.clear();
	}
	
	public int cardsPlayed()
	{
		return super.size();
	}
	
	public Player getPlayerOfPos(int pos)
	{
		if(players_.size() <= pos)
		{
			return null;
		}
		
		return players_.get(pos);
	}
	
	/**
	 * Needs at least one card; on an empty board get returns null and this throws.
	 */
	public int getFirstColor()
	{
		return  get(0).getColor();
	}
	
	public Card getFirstCard()
	{
		return  get(0);
	}
}
