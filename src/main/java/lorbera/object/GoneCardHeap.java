/*
 * Records finished tricks. addTurn stores a copy of the board with its winner and also appends the
 * copied cards to the heap itself. Boards and winners therefore share one turn index, starting at
 * 0.
 */
package lorbera.object;

import lorbera.stats.CardTool;

import java.util.LinkedList;
import java.util.List;

public class GoneCardHeap extends CardList
{
	private List<Board> boardList_;
	private List<Player> winnerList_= new LinkedList<>(); 
	
	public GoneCardHeap()
	{
		super();

		boardList_ = new LinkedList<>();
	}
	
	public void addTurn(Board b, Player winner)
	{
		winnerList_.add(winner);
		
		// The copy is needed because the live board is emptied when its next trick starts.
		Board b2 = new Board(b);
		super.addAll(b2);
		boardList_.add(b2);
	}
	
	public boolean isGone(Card c)
	{
		return super.contains(c);
	}
	
	@Override
	public CardList getGoneOfColor(int color)
	{
		return CardTool.getAllOfColor(this, color);
	}
	
	public Board getBoard(int turnNr)
	{
		return boardList_.get(turnNr);
	}
	
	public Player getWinner(int turnNr)
	{
		return winnerList_.get(turnNr);
	}
	
	public int turns()
	{
		return boardList_.size();
	}
	
	public boolean hasPlayedColorIn(Player player, Board board)
	{
		// The player must have a card on this board; otherwise getPlayedCard returns null and this
		// throws.
		final int firstColor = board.getFirstColor();
		final Card playerC = getPlayedCard(player, board);
		
		if(playerC.getColor() == firstColor)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public Card getPlayedCard(Player player, Board b)
	{	
		for(int i = 0; i < b.size();i++)
		{
			if(b.getPlayerOfPos(i).equals(player))
			{
				return b.get(i);
			}
		}
		
		return null;
	}
}
