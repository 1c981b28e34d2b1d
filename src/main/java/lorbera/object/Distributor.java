/*
 * Deals a shuffled 36-card deck of four colors by nine values to the first four players in the
 * list. createCardList fills 36 empty slots by dropping each card into a random free slot,
 * retrying until one is free. distributeCardsTo then gives player i the slots i*9 to i*9+8, so
 * player 2 gets slots 18 to 26.
 */
package lorbera.object;

import java.util.LinkedList;
import java.util.List;

public abstract class Distributor
{
	private static final int HAND_SIZE = 9;
	private static final int COLORS = 4;
	private static List<Card> cardList_;
	
	public static void distributeCardsTo(List<Player> playerList)
	{
		cardList_ = new LinkedList<>();
		
		createCardList();
		
		for(int i = 0; i < COLORS; i++)
		{
			Player p = playerList.get(i);
			
			for(int j = 0; j < HAND_SIZE; j++)
			{
				p.getHand().add(cardList_.get(j + i * HAND_SIZE));
			}
		}
	}
	
	private static void createCardList()
	{
		cardList_ = new LinkedList<>();
		
		for(int i = 0; i < COLORS * HAND_SIZE; i++)
		{
			cardList_.add(null);
		}
		
		for(int i = 0; i < COLORS; i++)
		{
			for(int j = 0; j < HAND_SIZE; j++)
			{
				int random;
				
				Card c = new Card(i, j);
				random = (int)(Math.random() * COLORS * HAND_SIZE);
				
				while(cardList_.get(random) != null)
				{
					random = (int)(Math.random() * COLORS * HAND_SIZE);
				}
				
				cardList_.set(random, c);
			}
		}
	}
}
