/*
 * Implements every IEnvironmentListener callback with an empty body, so a subclass overrides only
 * the events it handles and ignores the others.
 */
package com.rennolix.granniac.game.environment;

import com.rennolix.granniac.game.unit.Bonus;
import com.rennolix.granniac.game.unit.OpponentUnit;

import org.anddev.andengine.entity.text.Text;

/**
 * The class is not abstract, so a method added to IEnvironmentListener needs an empty body here or
 * this class stops compiling.
 */
public class EnvironmentAdapter implements IEnvironmentListener {
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void detachChild(final Text pText) {
    }

    @Override
    public void bonusApplied(final Bonus pBonus) {
    }

    @Override
    public void bonusDisabled(final Bonus pBonus) {
    }

    @Override
    public void enableBossEffect(boolean pEnable) {
    }

    @Override
    public void createBossEffect() {
    }

    @Override
    public void gameOver() {
    }

    @Override
    public void heroDisappear() {
    }

    @Override
    public void heroAppear() {
    }

    @Override
    public void createBonusEffect(final OpponentUnit pOpponentUnit) {
    }

    @Override
    public void scoreReached() {
    }

    @Override
    public void createDigEffect(final float pX, final float pY, boolean pRandomColored, final float pRed, final float pGreen, final float pBlue, final String pImage) {
    }

    @Override
    public void activateDemoEnding() {
    }
}
