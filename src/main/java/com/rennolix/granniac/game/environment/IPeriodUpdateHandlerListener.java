package com.rennolix.granniac.game.environment;

/**
 * Listener for a PeriodUpdateHandler callback.
 */
public interface IPeriodUpdateHandlerListener {
    // ===========================================================
    // Methods
    // ===========================================================

    public void periodOver(final EPeriodUpdateHandlerType pType);
}
