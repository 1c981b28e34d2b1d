/*
 * Reorders a player's hand by rule strength. sort splits the cards by color in index order, then
 * appends each color after sortByValue ranks it by the power the rule set gives against an empty
 * board. The hand ends up holding copies of the cards.
 */
package lorbera.object;

import lorbera.rule.RuleSet;

import java.util.Iterator;

public class Hand extends CardList
{
	private static final int COLORS = 4;
	
	public Hand()
	{
		super();
	}
	
	public Hand(CardList handCards)
	{
		addAll(handCards);
	}
	
	public void sort(final RuleSet rules)
	{
		if(rules == null)
		{
			return;
		}
		
		final CardList[] colorList = new CardList [COLORS];
		
		for(int i = 0; i < COLORS; i++)
		{
			colorList[i] = new CardList();
			
			Iterator<Card> cardIter = iterator();
			
			while(cardIter.hasNext())
			{
				final Card card = cardIter.next();
				
				if(card.getColor() == i)
				{
					colorList[i].add(card);
				}
			}
		}
		
		// Cards whose color is not 0 to 3 are not put back after this clear.
		this.clear();
		
		for(int i = 0; i < COLORS; i++)
		{
			this.addAll(sortByValue(colorList[i], rules));
		}
	}
	
	private CardList sortByValue(final CardList cardList, final RuleSet rules)
	{
		final Card[] cardArray = new Card[cardList.size()];
		final Board dummy = new Board();
		
		for(int i = 0; i < cardList.size();i++)
		{
			cardArray[i] = cardList.get(i);
		}
		
		for(int i = 0; i<cardList.size();i++)
		{
			for(int j = 0; j<cardList.size();j++)
			{
				final int valueI = rules.getPower(cardArray[i], dummy);
				final int valueJ = rules.getPower(cardArray[j], dummy);
				
				// For each i, swapping whenever a later card is not stronger leaves the weakest
				// remaining card at i, so powers 5, 3, 8 become 3, 5, 8.
				if(valueI>=valueJ && i<j)
				{
					final Card c = cardArray[i].copy();
					cardArray[i] = cardArray[j].copy();
					cardArray[j] = c.copy();
				}
			}
		}
		
		final CardList newList = new CardList();
		
		for(int i = 0; i < cardList.size(); i++)
		{
			newList.add(cardArray[i].copy());
		}
		
		return newList;
	}
}
