package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.environment.EPeriodUpdateHandlerType;
import com.rennolix.granniac.game.environment.EnvironmentManager;
import com.rennolix.granniac.game.environment.PeriodUpdateHandler;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

/**
 * A catchable bonus of one EBonusType. Killed by the hero, it is applied, and its time counts down
 * from the type's duration once the hero jumps off it; the countdown runs with the game scene, so
 * it waits while the scene is frozen. At zero its listeners hear expired. clearOut undoes the effect.
 */
public class Bonus extends OpponentUnit {

	EBonusType type;
	EBonusState state = EBonusState.STOPPED;
	float timeLeft;
	ArrayList<IBonusListener> bonusListeners = new ArrayList<IBonusListener>();

	/* What apply changed, so clearOut can put it back */
	Hero hero;
	PeriodUpdateHandler periodUpdateHandler;
	float savedValue;

	public Bonus(float x, float y) {
		super(x, y, ImageHandler.getInstance().getTiledImage("bonus").deepCopy());
		setZIndex(Util.Z_BONUS);
	}

	@Override
	public EEnemyKillType getKillType() {
		return EEnemyKillType.HIT;
	}

	public EBonusType getType() {
		return type;
	}

	public void setType(EBonusType type) {
		this.type = type;
		this.timeLeft = type.getDuration();
	}

	public float getTimeLeft() {
		return timeLeft;
	}

	public void addBonusListener(IBonusListener bonusListener) {
		bonusListeners.add(bonusListener);
	}

	public void clearBonusListeners() {
		bonusListeners.clear();
	}

	/**
	 * Starts the type's effect on the hero or the environment.
	 */
	public void apply(EnvironmentManager environmentManager, Hero hero) {
		this.hero = hero;
		this.timeLeft = type.getDuration();
		this.state = EBonusState.PAUSED;
		switch (type) {
		case HIGHER_JUMP:
			savedValue = hero.getJumpSpeed();
			hero.setJumpSpeed(savedValue * 1.5f);
			break;
		case LONGER_HOOK:
			savedValue = hero.getWeaponThrowDistance();
			hero.setWeaponThrowDistance(Util.BONUS_WEAPON_DISTANCE);
			break;
		case MORE_ENEMIES:
			periodUpdateHandler = environmentManager.getPeriodUpdateHandler();
			savedValue = periodUpdateHandler.getPeriod(EPeriodUpdateHandlerType.ENEMY);
			periodUpdateHandler.setPeriod(EPeriodUpdateHandlerType.ENEMY, savedValue / 2);
			break;
		case FLY_WITH_ENEMY:
			hero.setFlyWithEnemy(true);
			break;
		default:
			// RAIN is shown by the listeners that hear bonusApplied.
			break;
		}
	}

	/**
	 * The countdown starts once the hero leaves the bonus.
	 */
	public void startConsumption() {
		if (state == EBonusState.PAUSED) {
			state = EBonusState.ACTIVE;
		}
	}

	/**
	 * Undoes the effect, stops the countdown and ends the score halving. Listeners are dropped, since
	 * a bonus that was cleared out can no longer expire. Safe to call more than once.
	 */
	public void clearOut() {
		if (hero != null) {
			switch (type) {
			case HIGHER_JUMP:
				hero.setJumpSpeed(savedValue);
				break;
			case LONGER_HOOK:
				hero.setWeaponThrowDistance(savedValue);
				break;
			case MORE_ENEMIES:
				periodUpdateHandler.setPeriod(EPeriodUpdateHandlerType.ENEMY, savedValue);
				break;
			case FLY_WITH_ENEMY:
				hero.setFlyWithEnemy(false);
				break;
			default:
				break;
			}
			hero = null;
			InternalScore.getInstance().setBonusActive(false);
		}
		state = EBonusState.STOPPED;
		bonusListeners.clear();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (state == EBonusState.ACTIVE) {
			timeLeft = Math.max(0, timeLeft - pSecondsElapsed);
			if (timeLeft == 0) {
				state = EBonusState.STOPPED;
				for (IBonusListener bonusListener : new ArrayList<IBonusListener>(bonusListeners)) {
					bonusListener.expired();
				}
			}
		}
	}
}
