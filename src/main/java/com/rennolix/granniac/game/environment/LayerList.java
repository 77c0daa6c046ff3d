/*
 * Scrolls a repeating row of background layers to the left. Layers added here are templates: each
 * activation builds a new Layer copy, places it after the last active copy, gives it a
 * MoveXModifier and attaches it to the scene. When the move ends, the copy is detached and dropped
 * from activeLayers. update, which LayerManager calls on every managed update, starts a new round
 * of copies from every template once the last copy's right edge has reached a fixed x limit,
 * keeping the row filled.
 */
package com.rennolix.granniac.game.environment;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Class managing a set of Layers.
 */
public class LayerList {
    // ===========================================================
    // Fields
    // ===========================================================

    Engine engine;
    /**
     * Templates only; this class never attaches them to the scene.
     */
    ArrayList<Layer> layers;
    /**
     * Copies still moving, in creation order, so the last element is the rightmost copy and new
     * copies are placed after it.
     */
    ArrayList<Layer> activeLayers;

    float duration;
    Scene scene;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LayerList(final float pDuration, final Engine pEngine, final Scene pScene) {
        // Stored as duration. It is passed as the duration of each copy's MoveXModifier and is
        // also what getDuration returns.
        this.engine = pEngine;
        this.layers = new ArrayList<Layer>();
        this.activeLayers = new ArrayList<Layer>();

        this.duration = pDuration;
        this.scene = pScene;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void add(final Layer pLayer) {
        // Only a template added while nothing is active gets a copy at once. Others first appear
        // when update starts a new round.
        this.layers.add(pLayer);

        /* Set layers active so they get animated and reused. */
        if (this.activeLayers.size() == 0) {
            this.setLayerActive(pLayer);
        }
    }

    /**
     * Template edits affect only later rounds; copies already moving carry on.
     */
    public void insert(final Layer pLayer, final int pIndex) {
        this.layers.add(pIndex, pLayer);
    }

    public void remove(final Layer pLayer) {
        this.layers.remove(pLayer);
    }

    public void remove(final int pIndex) {
        this.layers.remove(pIndex);
    }

    public void clear() {
        this.layers.clear();
    }

    public Layer get(final int pIndex) {
        return this.layers.get(pIndex);
    }

    public float getDuration() {
        return this.duration;
    }

    public void setDuration(float pDuration) {
        this.duration = pDuration;
    }

    public void update(final float pSecondsElapsed) {
        if (this.activeLayers.size() > 0) {
            final Layer lastLayer = this.activeLayers.get(this.activeLayers.size() - 1);

            // With the last copy at x 2000 and width 600, its edge is at 2600, which is <=
            // 2666.6665, so a round starts.
            if (lastLayer.getX() + lastLayer.getWidth() <= 2666.6665f) {
                // Each setLayerActive appends its copy to activeLayers, so every template's copy
                // is chained after the one made for the template before it.
                for (Layer layer : this.layers) {
                    this.setLayerActive(layer);
                }
            }
        }
    }

    private void setLayerActive(final Layer pLayer) {

        Layer copy;

        // Placed at the last copy's x plus its scaled width plus its gap, minus 1. For example, x
        // 100, scaled width 400 and gap 50 give x 549.
        if (this.activeLayers.size() > 0) {
            final Layer lastLayer = this.activeLayers.get(this.activeLayers.size() - 1);
            copy = new Layer(lastLayer.getX() + lastLayer.getWidthScaled() + lastLayer.getDelayAfter() - 1, pLayer.getY(), pLayer.getTextureRegion(), 0, pLayer.getDelayAfter());
            copy.setScale(pLayer.getScaleX());
            copy.setAlpha(pLayer.getAlpha());

            copy.setPosition(lastLayer.getX() + lastLayer.getWidthScaled() + lastLayer.getDelayAfter() - 1, pLayer.getY());
        } else {
           // With nothing active, the copy starts where its template sits.
           copy = new Layer(pLayer.getX(), pLayer.getY(), pLayer.getTextureRegion(), 0, pLayer.getDelayAfter());
           copy.setScale(pLayer.getScaleX());
           copy.setAlpha(pLayer.getAlpha());
        }

        // Target x is the start minus 2666.6665, minus the copy's scaled width, minus 1500, all
        // covered in duration. Start 2000 with scaled width 500 ends at -2666.6665.
        MoveXModifier moveXModifier = new MoveXModifier(this.duration, copy.getX(), copy.getX() - 2666.6665f - copy.getWidthScaled() - 500 * 3, new IEntityModifier.IEntityModifierListener() {
            public void onModifierStarted(final IModifier<IEntity> iEntityIModifier, final IEntity iEntity) {
            }

            public void onModifierFinished(final IModifier<IEntity> iEntityIModifier, final IEntity iEntity) {
                // Removal is posted to the update thread instead of being done inside the modifier
                // callback.
                LayerList.this.engine.runOnUpdateThread(new Runnable() {
                    public void run() {
                        copy.clearEntityModifiers();
                        copy.clearUpdateHandlers();
                        copy.detachSelf();

                        // Keeps activeLayers to moving copies, so update and placement read the
                        // last live copy.
                        LayerList.this.activeLayers.remove(copy);
                    }
                });
            }
        });

        /* Register the move modifier and attach the copy to the scene. */
        copy.registerEntityModifier(moveXModifier);
        // Added before any later call reads the last element, which is how consecutive copies
        // chain.
        this.activeLayers.add(copy);
        this.scene.attachChild(copy);
        // The template's z index is copied after the copy is attached.
        copy.setZIndex(pLayer.getZIndex());
    }
}
