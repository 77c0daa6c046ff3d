/*
 * Receives accomplished for each newly reached achievement and show for the one to present. It
 * must call the given callback when showing ends, or the queue stalls.
 */
package com.rennolix.granniac.game.achievement;

/**
 * Listener for the AchievementManager.
 */
public interface IAchievementManagerListener {
    // ===========================================================
    // Methods
    // ===========================================================

    public void accomplished(final Achievement pAccomplishedAchievement);

    public void show(final Achievement.ShowAchievementCallback pShowAchievementCallback, final Achievement pShownAchievement);
}
