/*
 * Holds one shared score for a run in three parts, distance, enemies and boss fights, plus a best
 * value; getScoreTotal sums the parts. Each increase method adds its amount and returns what it
 * added, and reset zeroes the parts and the bonus flag but leaves best.
 */
package com.rennolix.granniac.game.util;

public class InternalScore {

	private static final InternalScore INSTANCE = new InternalScore();
	
	private int scoreBossFight = 0;
	private int scoreDistance = 0;
	private int scoreEnemies = 0;
	
	private boolean bonusActive=false;
	
	
	private int best;
	
	private InternalScore(){
		
	}
	
	public static InternalScore getInstance(){
		return INSTANCE;
	}
	
	public void setBonusActive(boolean p_active){
		bonusActive=p_active;
	}
	
	public void reset(){
		scoreBossFight = 0;
		scoreDistance = 0;
		scoreEnemies = 0;
		bonusActive = false;
	}
	
	public int getScoreEnemies() {
		return scoreEnemies;
	}

	public int getScoreDistance() {
		return scoreDistance;
	}

	public int getScoreBossFight() {
		return scoreBossFight;
	}

	public int increaseScoreDistance(int p_amount) {
		
		// While the bonus flag is set the amount is halved by integer division, so 5 adds 2 and 1
		// adds 0.
		if(bonusActive)
			p_amount/=2;
		
		scoreDistance += p_amount;
		return p_amount;
	}

	public int increaseScoreEnemies(int p_amount) {
		
		if(bonusActive)
			p_amount/=2;
		
		scoreEnemies += p_amount;
		return p_amount;
	}

	public int increaseScoreBossFight(int p_amount) {
		
		if(bonusActive)
			p_amount/=2;
		
		scoreBossFight += p_amount;
		return p_amount;
	}

	public int getScoreTotal(){
		return scoreBossFight + scoreEnemies + scoreDistance;
	}

	public int getBest() {
		return best;
	}

	public void setBest(int best) {
		this.best = best;
	}
	
	
}
