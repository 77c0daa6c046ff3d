/*
 * Keeps one process-wide map from type string to integer, where a missing type reads as 0, and
 * tells registered IDataListeners about changes. set writes only a different value, or only a
 * larger one with pIgnoreSmaller, while increase always writes and notifies. remove and clear
 * change the map without notifying anyone.
 */
package com.rennolix.granniac.game.achievement.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Through the DataHolder the integer values for achievements can be tracked.
 */
public class DataHolder {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final DataHolder INSTANCE = new DataHolder();

    // ===========================================================
    // Fields
    // ===========================================================

    HashMap<String, Integer> data = new HashMap<String, Integer>();

    /**
     * Called in registration order from set and increase, after the new value is stored.
     */
    ArrayList<IDataListener> dataListeners = new ArrayList<IDataListener>();

    // ===========================================================
    // Constructors
    // ===========================================================

    private DataHolder() {

    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void addDataListener(final IDataListener pDataListener) {
        this.dataListeners.add(pDataListener);
    }

    public void removeDataListener(final IDataListener pDataListener) {
        this.dataListeners.remove(pDataListener);
    }

    /**
     * @param pType Identifier
     * @param pValue Value to set for Identifier
     * @return The old value
     */
    public int set(final String pType, final int pValue) {
        // pIgnoreSmaller is false, so any different value, larger or smaller, is stored.
        return this.set(pType, pValue, false);
    }

    public int set(final String pType, final int pValue, final boolean pIgnoreSmaller) {
        // A missing type counts as 0, so setting 0 on a missing type stores nothing and calls no
        // listener.
        int oldValue = 0;
        if (this.data.containsKey(pType)) {
            oldValue = this.data.get(pType);
        }

        // With old 5 and new 3, the value is stored when pIgnoreSmaller is false but skipped when
        // it is true. Old 5 and new 5 is skipped either way. The old value is returned in every
        // case.
        if ((!pIgnoreSmaller && oldValue != pValue) || (pIgnoreSmaller && oldValue < pValue)) {
            this.data.put(pType, pValue);
            for (IDataListener dataListener : this.dataListeners) {
                dataListener.dataChanged(pType, oldValue, pValue);
            }
        }

        return oldValue;
    }

    public int increase(final String pType) {
        return this.increase(pType, 1);
    }

    public int increase(final String pType, final int pDelta) {
        // Only a zero delta is rejected; a negative delta is added as given.
        if (pDelta == 0) {
            throw new IllegalArgumentException("Delta has to be larger than 0.");
        }

        int oldValue = 0;
        if (this.data.containsKey(pType)) {
            oldValue = this.data.get(pType);
        }

        // A missing type starts from 0, so increasing a new type stores 1 and returns 0.
        this.data.put(pType, oldValue + pDelta);

        for (IDataListener dataListener : this.dataListeners) {
            dataListener.dataChanged(pType, oldValue, oldValue + pDelta);
        }

        return oldValue;
    }

    public void remove(final String pType) {
        // No listener is told; get then reads 0 for this type.
        this.data.remove(pType);
    }

    public int get(final String pType) {
        return this.data.containsKey(pType) ? this.data.get(pType) : 0;
    }

    public void clear() {
        this.data.clear();
    }
}
