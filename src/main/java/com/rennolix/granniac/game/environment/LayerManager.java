/*
 * Holds LayerLists and, as an entity, calls update on each of them during its managed update,
 * after the superclass update. It draws nothing itself; each list attaches its copies to the scene
 * it was given.
 */
package com.rennolix.granniac.game.environment;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;

/**
 * Class managing a set of LayerLists.
 */
public class LayerManager extends Entity {
    // ===========================================================
    // Fields
    // ===========================================================

    ArrayList<LayerList> layerLists;

    {
        // An instance initializer, so the list exists under the implicit no-argument constructor.
        this.layerLists = new ArrayList<LayerList>();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public LayerList get(final int pIndex) {
        return this.layerLists.get(pIndex);
    }

    public void add(final LayerList pLayer) {
        this.layerLists.add(pLayer);
    }

    public void insert(final LayerList pLayer, final int pIndex) {
        this.layerLists.add(pIndex, pLayer);
    }

    public void remove(final LayerList pLayer) {
        this.layerLists.remove(pLayer);
    }

    public void remove(final int pIndex) {
        this.layerLists.remove(pIndex);
    }

    public void clear() {
        this.layerLists.clear();
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Lists update in the order they were added or inserted.
        for (LayerList layerList : this.layerLists) {
            layerList.update(pSecondsElapsed);
        }
    }
}
