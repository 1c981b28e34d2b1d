package lorbera.ai.core;

import lorbera.JassRound;
import lorbera.object.Card;
import lorbera.object.Player;
import lorbera.rule.RuleSet;

/**
 * This is the Interface for all the JassAIs.
 * 
 */
public interface JassAI {
	/**
	 * Must run before computeCard or chooseRuleSet, which use the stored player and round.
	 */
	public void init(Player p, JassRound game);
	public Card computeCard();
	public RuleSet chooseRuleSet();
}
