/*
 * Keeps an ordered list of sprites and an active flag. Sprites are appended with add and read back
 * by their position. The flag starts false and changes through setActive.
 */
package com.rennolix.granniac.game.environment;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Class holding the gradient sprites of one background band set. GradientLayerManager shows one
 * active set at a time.
 */
public class GradientLayerList {
    // ===========================================================
    // Fields
    // ===========================================================

    ArrayList<Sprite> layers;
    boolean isActive;

    // ===========================================================
    // Constructors
    // ===========================================================

    public GradientLayerList() {
        this.layers = new ArrayList<Sprite>();
        this.isActive = false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void add(final Sprite pLayer) {
        this.layers.add(pLayer);
    }

    /**
     * Positions follow the order of the add calls, starting at 0; an index outside 0 to size minus
     * 1 throws IndexOutOfBoundsException, as ArrayList does.
     */
    public Sprite get(final int pIndex) {
        return this.layers.get(pIndex);
    }

    public void setActive(final boolean pActive) {
        this.isActive = pActive;
    }
}
