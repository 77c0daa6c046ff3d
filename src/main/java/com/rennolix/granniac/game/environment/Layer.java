/*
 * A Sprite that also carries delayAfter, the horizontal gap LayerList leaves after this layer
 * before it places the next copy.
 */
package com.rennolix.granniac.game.environment;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A background sprite with a gap to be left after it.
 */
public class Layer extends Sprite {
    // ===========================================================
    // Fields
    // ===========================================================
    int delayAfter;

    // ===========================================================
    // Constructors
    // ===========================================================

    public Layer(float pX, float pY, TextureRegion pTextureRegion, int pDuration, int pDelayAfter) {
        super(pX, pY, pTextureRegion);
        // Only position, texture and gap are kept.
        this.delayAfter = pDelayAfter;
    }

    public Layer(float pX, float pY, TextureRegion pTextureRegion, int pDuration) {
        super(pX, pY, pTextureRegion);
        // With no gap given it is 0, so LayerList places the next copy at this one's scaled right
        // edge minus 1, overlapping by one unit.
        this.delayAfter = 0;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public int getDelayAfter() {
        return delayAfter;
    }

    /**
     * LayerList reads the gap from the last active copy, which takes it from its template when
     * created. Setting it on a template therefore affects only later copies.
     */
    public void setDelayAfter(int delayAfter) {
        this.delayAfter = delayAfter;
    }
}
