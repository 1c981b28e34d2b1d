package lorbera.naming;

import lorbera.object.Card;

public abstract class CardNames
{
	/**
	 * @return the name of the card with the ECS Graphics Folder Naming Convention
	 */
	public static String getName(final Card handCard)
	{
		if(handCard == null)
		{return null;}

		final int color = handCard.getColor();
		final int value = handCard.getValue();
		final String colorName = ESwissColorNames.getName(color);
		final String valueName = ESwissValueNames.getName(value);


		return colorName.toUpperCase() + valueName.toUpperCase();
			
	}
}
