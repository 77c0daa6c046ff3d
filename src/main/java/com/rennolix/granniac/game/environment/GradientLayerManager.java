/*
 * Rotates through GradientLayerLists, with one list active at a time. add attaches only the first
 * list's sprites to the scene and marks that list active. Each move call slides the active list's
 * sprites out to the left over 10 seconds and detaches them when done. At the same time it slides
 * the next list in from the right, wrapping from the last list back to the first.
 */
package com.rennolix.granniac.game.environment;

import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Class managing a set of GradientLayerLists.
 */
public class GradientLayerManager extends Entity {
    // ===========================================================
    // Fields
    // ===========================================================

    Engine engine;
    /**
     * Rotation order for move. Each list's active flag, not an index kept here, records which list
     * is showing.
     */
    ArrayList<GradientLayerList> layerLists;

    // ===========================================================
    // Constructors
    // ===========================================================

    public GradientLayerManager(final Engine pEngine) {
        this.engine = pEngine;
        this.layerLists = new ArrayList<GradientLayerList>();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void add(final GradientLayerList pLayer, final Scene pScene) {
        // Only the first list added is attached and activated. Later lists stay detached until
        // move brings them in.
        if (this.layerLists.isEmpty()) {

            for (int i = 0; i < pLayer.layers.size(); i++) {
                pLayer.get(i).setZIndex(Util.Z_GRADIENT);
                pScene.attachChild(pLayer.get(i));
            }

            pLayer.setActive(true);
        }

        this.layerLists.add(pLayer);
    }

    /**
     * Needs at least one list, since the incoming lookup calls get on the list with an index of 0
     * or higher.
     */
    public void move() {
        GradientLayerList gradLayerListToIn;
        /* Move gradient over 10 seconds. */
        int outgoingIndex = 0;
        GradientLayerList gradLayerListToOut;

        for (int i = 0; i < this.layerLists.size(); i++) {
            gradLayerListToOut = this.layerLists.get(i);
            if (gradLayerListToOut.isActive) {
                outgoingIndex = i;

                final IEntityModifier.IEntityModifierListener moveOutListener = new IEntityModifier.IEntityModifierListener() {
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    }

                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, final IEntity pItem) {
                        // Detaching is posted to the update thread rather than done inside the
                        // modifier callback, which runs while the engine updates the sprite.
                        GradientLayerManager.this.engine.runOnUpdateThread(new Runnable() {
                            public void run() {
                                pItem.clearEntityModifiers();
                                pItem.clearUpdateHandlers();

                                pItem.getParent().detachChild(pItem);
                            }
                        });
                    }
                };

                for (int j = 0; j < gradLayerListToOut.layers.size(); j++) {
                    Sprite sprite = gradLayerListToOut.get(j);
                    // Each sprite gets its own modifier. The end x is minus the first sprite's
                    // scaled width, which puts that sprite's right edge at 0.
                    sprite.registerEntityModifier(new MoveXModifier(10.0f, gradLayerListToOut.get(0).getX(), -gradLayerListToOut.get(0).getWidthScaled(), moveOutListener));
                }

                gradLayerListToOut.setActive(false);
                // Stops at the first active list, so at most one list moves out per call.
                break;
            }
        }

        // Wraps around: with three lists and list 2 outgoing, list 0 comes in; with list 0
        // outgoing, list 1 does.
        if (outgoingIndex == this.layerLists.size() - 1) {
            gradLayerListToIn = this.layerLists.get(0);
        } else {
            gradLayerListToIn = this.layerLists.get(outgoingIndex + 1);
        }


        for (int j = 0; j < gradLayerListToIn.layers.size(); j++) {
            Sprite sprite = gradLayerListToIn.get(j);
            // Slides in from x 800 to x 0, each sprite with its own modifier.
            MoveXModifier moveInModifier = new MoveXModifier(10.0f, 800, 0);
            sprite.setZIndex(Util.Z_GRADIENT);
            // Attached only when it has no parent, so a list coming round again after its move-out
            // detach is re-added and never attached twice.
            if (sprite.getParent() == null)
                this.engine.getScene().attachChild(sprite);
            sprite.registerEntityModifier(moveInModifier);
        }

        // Marked active so the next move call picks this list as the outgoing one.
        gradLayerListToIn.setActive(true);
    }

    /**
     * move finds the active list by its flag, so inserting before it shifts indexes without
     * breaking the rotation.
     */
    public void insert(final GradientLayerList pLayer, final int pIndex) {
        this.layerLists.add(pIndex, pLayer);
    }

    public void remove(final LayerList pLayer) {
        this.layerLists.remove(pLayer);
    }

    public void remove(final int pIndex) {
        this.layerLists.remove(pIndex);
    }

    public void clear() {
        // Clears the list only; sprites already in the scene stay attached.
        this.layerLists.clear();
    }
}
