/*
 * Names the timers PeriodUpdateHandler runs. Their ordinals index its arrays, so reordering the
 * constants changes which slot each uses.
 */
package com.rennolix.granniac.game.environment;

/**
 * Enumeration for all PeriodUpdateHandler types.
 */
public enum EPeriodUpdateHandlerType {
    // ===========================================================
    // Elements
    // ===========================================================

    BOSS,
    ENEMY,
    BONUS,
    CLOUD,
    STAR,
    BOSS_MOVEMENT,
    ENEMY_CHANGE,
    BOSS_ANIMATE,
    BOSS_DECREASE_GAUGE,
    ENEMY_UPPER;
}
