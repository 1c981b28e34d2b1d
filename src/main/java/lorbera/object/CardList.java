package lorbera.object;

import lorbera.naming.ESwissColorNames;
import lorbera.naming.ESwissValueNames;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CardList 
{
	private List<Card> cards_;
	
	public CardList()
	{
		cards_ = new LinkedList<>();
	}
	
	//puts the card at the end
	public void add(Card c)
	{
		cards_.add(c);
	}
	
	//removes the given card
	public void remove(final Card c)
	{
		cards_.remove(c);
	}
	
	public void remove(int i)
	{
		cards_.remove(i);
	}
	
	//returns the card at pos i
	public Card get(int i)
	{
		if(i >= size() || i < 0)
		{
			return null;
		}
		
		return cards_.get(i);
	}
	
	//iterates from the start up to the end
	//do not alter the list!
	//use add & remove
	public Iterator<Card> iterator()
	{
		return cards_.iterator();
	}
	
	//returns number of Cards in the List
	public int size()
	{
		return cards_.size();
	}
	
	public boolean isEmpty()
	{
		return cards_.isEmpty();
	}
	
	/**
	 * Matches by color and value through Card.equals(Card). A null entry in the list throws.
	 */
	public boolean contains(final Card c)
	{
		Card next;
		
		for(Iterator<Card> cardIter = iterator();cardIter.hasNext();)
		{
			next = cardIter.next();
			
			if(next.equals(c))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void clear()
	{
		cards_.clear();
	}
	
	/**
	 * Returns the backing list itself, so changes made through it change this CardList.
	 */
	public List<Card> list()
	{
		return cards_;
	}
	
	/**
	 * attention: this will mess up the recent hand Positioning
	 */
	public void addAll(CardList list)
	{
		// Appends the same Card instances, not copies.
		cards_.addAll(list.list());
	}
	
	@Override
	public String toString()
	{
		Iterator<Card> listIter = iterator();
		String result = "";
		
		while(listIter.hasNext())
		{
			Card c = listIter.next();
			
			// One line per card, e.g. card (0,0) gives "SCHELLEN 6".
			result += ESwissColorNames.getName(c.getColor()) + " " + ESwissValueNames.getName(c.getValue()) + "\n"; 
		}
		
		return result;
	}

	public CardList getGoneOfColor(int color)
	{
		return null;
		
	}
}
