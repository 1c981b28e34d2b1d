/*
 * Stores a playing card as two integer indexes, color 0 to 3 and value 0 to 8, matching the Swiss
 * naming enums used by toString.
 */
package lorbera.object;

import lorbera.naming.CardNames;

public class Card
{
	private int color_;			//Schellen, Schilten, Eicheln, Rosen
	private int value_;			//6,7,8 ... K, As
	
	public Card(final int color, final int value)
	{
		this.color_ = color;
		this.value_ = value;
	}
	
	public void setColor(int color)
	{
		this.color_ = color;
	}
	
	public boolean equals(final Card other)
	{
		if(other.getColor() == getColor()
				&& other.getValue() == getValue())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void setValue(int value)
	{
		value_ = value;
	}
	
	public int getValue()
	{
		return value_;
	}
	
	public int getColor()
	{
		return color_;
	}
	
	public Card copy()
	{
		return new Card(this.getColor(), this.getValue());
	}
	
	public String toString()
	{
		return CardNames.getName(this);
	}
	
	@Override
	public int hashCode()
	{
		int sum = 0;
		sum += color_;
		sum += value_;
		
		return sum;
	}
}
