/*
 * Runs one repeating timer per EPeriodUpdateHandlerType as an engine update handler. Three arrays
 * indexed by the type's ordinal hold elapsed time, a per-type enabled flag and the period.
 * onUpdate adds the frame time to each enabled timer. When a timer reaches its period, it calls
 * periodOver with that type on every listener and keeps the remainder. A global flag pauses all
 * timers at once; reset restores the initial state, while reset(type) only zeroes one timer.
 */
package com.rennolix.granniac.game.environment;

import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * UpdateHandler which handles time based on events, which will be notified on certain cycle times.
 */
public class PeriodUpdateHandler implements IUpdateHandler {

    // ===========================================================
    // Fields
    // ===========================================================

    float[] times = new float[EPeriodUpdateHandlerType.values().length];
    /**
     * All three arrays are sized by the enum, so every constant has a slot; init sets a period for
     * each of the ten.
     */
    boolean[] enableds = new boolean[EPeriodUpdateHandlerType.values().length];
    float[] periods = new float[EPeriodUpdateHandlerType.values().length];

    /**
     * Checked before any timer. The per-type flags are kept while it is off.
     */
    boolean enabled;

    ArrayList<IPeriodUpdateHandlerListener> periodUpdateHandlerListeners = new ArrayList<IPeriodUpdateHandlerListener>();

    // ===========================================================
    // Constructors
    // ===========================================================

    {
        // Runs for every constructor, so a new handler starts with all times at 0, every type
        // enabled and the default periods.
        this.init();
    }

    private void init() {
        Arrays.fill(this.times, 0);
        Arrays.fill(this.enableds, true);

        this.periods[EPeriodUpdateHandlerType.BOSS.ordinal()] = Util.BOSS_GENERATION_PERIOD_SEC;
        this.periods[EPeriodUpdateHandlerType.ENEMY.ordinal()] = Util.ENEMY_GENERATION_PERIOD_SEC;
        this.periods[EPeriodUpdateHandlerType.ENEMY_UPPER.ordinal()] = Util.ENEMY_UPPER_GENERATION_PERIOD_SEC;
        this.periods[EPeriodUpdateHandlerType.BONUS.ordinal()] = Util.BONUS_GENERATION_PERIOD_SEC;
        this.periods[EPeriodUpdateHandlerType.CLOUD.ordinal()] = Util.CLOUD_GENERATION_PERIOD;
        this.periods[EPeriodUpdateHandlerType.STAR.ordinal()] = Util.STAR_GENERATION_PERIOD;
        this.periods[EPeriodUpdateHandlerType.ENEMY_CHANGE.ordinal()] = Util.ENEMY_TYPE_CHANGE_PERIOD_SEC;
        this.periods[EPeriodUpdateHandlerType.BOSS_DECREASE_GAUGE.ordinal()] = Util.BOSS_GAUGE_PERIOD;
        this.periods[EPeriodUpdateHandlerType.BOSS_MOVEMENT.ordinal()] = Util.BOSS_MOVEMENT_PERIOD;
        // Drawn once per init, so the boss animation period changes only on reset or setPeriod,
        // not on each cycle.
        this.periods[EPeriodUpdateHandlerType.BOSS_ANIMATE.ordinal()] = Util.getRandom(Util.BOSS_ANIMATE_PERIOD_SEC_MIN, Util.BOSS_ANIMATE_PERIOD_SEC_MAX);

        this.enabled = true;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void addPeriodUpdateHandlerListener(final IPeriodUpdateHandlerListener pPeriodUpdateHandlerListener) {
        this.periodUpdateHandlerListeners.add(pPeriodUpdateHandlerListener);
    }

    public void removePeriodUpdateHandlerListener(final IPeriodUpdateHandlerListener pPeriodUpdateHandlerListener) {
        this.periodUpdateHandlerListeners.remove(pPeriodUpdateHandlerListener);
    }

    public void clearPeriodUpdateHandlerListeners() {
        this.periodUpdateHandlerListeners.clear();
    }

    /*
     * ==============> Period Getter and Setter <==============
     */

    public void setPeriod(final EPeriodUpdateHandlerType pType, final float pValue) {
        // Takes effect on the next onUpdate. Elapsed time is kept, so a period at or below the
        // current time fires on that update.
        this.periods[pType.ordinal()] = pValue;
    }

    public float getPeriod(final EPeriodUpdateHandlerType pType) {
        return this.periods[pType.ordinal()];
    }

    /*
     * ==============> Time Getter <==============
     */

    public float getTime(final EPeriodUpdateHandlerType pType) {
        // Time accumulated since the last firing or reset, in the units of pSecondsElapsed.
        return this.times[pType.ordinal()];
    }

    /*
     * ==============> Enableds <==============
     */

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean pEnabled) {
        // Pausing keeps accumulated times, so timers resume where they stopped.
        this.enabled = pEnabled;
    }

    public boolean isEnabled(final EPeriodUpdateHandlerType pType) {
        return this.enableds[pType.ordinal()];
    }

    public void setEnabled(final EPeriodUpdateHandlerType pType, final boolean pEnabled) {
        // A disabled type keeps its time and does not accumulate until it is enabled again.
        this.enableds[pType.ordinal()] = pEnabled;
    }

    /*
     * ==============> Updating & Reseting <==============
     */

    @Override
    public void onUpdate(final float pSecondsElapsed) {

        if (this.enabled) {
            for (int i = 0; i < this.times.length; i++) {
                if (this.enableds[i]) {
                    this.times[i] += pSecondsElapsed;

                    // A timer fires at most once per update. With period 2, time 1.5 and a 3.0
                    // frame, time becomes 4.5, fires once and keeps 0.5.
                    if (this.times[i] >= this.periods[i]) {

                        // Listeners run before the remainder is taken, so getTime inside
                        // periodOver still shows the full time. A listener calling reset(type)
                        // there has its 0 kept by the modulo.
                        for (IPeriodUpdateHandlerListener periodUpdateHandlerListener : this.periodUpdateHandlerListeners) {
                            periodUpdateHandlerListener.periodOver(EPeriodUpdateHandlerType.values()[i]);
                        }

                        this.times[i] %= this.periods[i];
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
        // Also draws a new boss animation period and turns the global flag back on. Listeners stay
        // registered.
        this.init();
    }

    public void reset(final EPeriodUpdateHandlerType pType) {
        // Only the time is cleared; the enabled flag and period stay as they are.
        this.times[pType.ordinal()] = 0;
    }
}
