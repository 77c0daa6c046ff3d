package com.rennolix.granniac.game.environment;

import com.rennolix.granniac.game.unit.Bonus;
import com.rennolix.granniac.game.unit.OpponentUnit;

import org.anddev.andengine.entity.text.Text;

/**
 * Callbacks raised by the game environment. Extend EnvironmentAdapter to implement only some of
 * them.
 */
public interface IEnvironmentListener {

    /* Common */

    public void detachChild(final Text pText);

    public void bonusApplied(final Bonus pBonus);

    public void bonusDisabled(final Bonus pBonus);

    public void heroDisappear();

    public void heroAppear();

    public void gameOver();

    /* Boss */

    public void createBossEffect();

    public void enableBossEffect(final boolean pEnable);

    /* Bonus */

    public void createBonusEffect(final OpponentUnit pOpponentUnit);

    /* Background */

    public void scoreReached();

    /* Dig Effect */

    public void createDigEffect(final float pX, final float pY, final boolean pRandomColored, final float pRed, final float pGreen, final float pBlue, final String pImage);

    /* Demo */

    public void activateDemoEnding();
}
