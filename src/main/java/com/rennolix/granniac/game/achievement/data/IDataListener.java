package com.rennolix.granniac.game.achievement.data;

/**
 * Listener which is used for the DataHolder class.
 */
public interface IDataListener {
    // ===========================================================
    // Methods
    // ===========================================================

    public void dataChanged(final String pType, final int pOldValue, final int pNewValue);
}
