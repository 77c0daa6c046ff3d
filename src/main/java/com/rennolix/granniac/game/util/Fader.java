/*
 * Fades either a whole scene or a single entity using AndEngine AlphaModifiers. For a scene, each
 * fade attaches a new full-camera rectangle in the given colour and animates its alpha. When that
 * finishes, every listener is notified and the rectangle's removal is queued on the engine's
 * update thread. For an entity, the modifier goes on the entity itself and the listeners are the
 * only follow-up. Overloads without a colour use black (0, 0, 0). Listeners are fixed at
 * construction, while the scene can be swapped with setScene.
 */
package com.rennolix.granniac.game.util;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

import android.opengl.GLES10;

public class Fader {
    Engine engine;
    Scene scene;
    ArrayList<ISceneFaderListener> sceneFaderListeners;

    public Fader(Engine engine, Scene scene, ISceneFaderListener... sceneFaderListeners) {
        this.engine = engine;
        this.scene = scene;
        this.sceneFaderListeners = new ArrayList<ISceneFaderListener>(); 
        // Copies the varargs into a list; when no listeners are given, fades still run but nothing
        // is notified.
        Collections.addAll(this.sceneFaderListeners, sceneFaderListeners);
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void fadeIn(float duration) {
        fade(true, duration,0,0,0);
    }
    
    public void fadeIn(float duration, float r, float g, float b) {
        fade(true, duration,r,g,b);
    }

    public void fadeOut(float duration) {
        fade(false, duration,0,0,0);
    }
    
    public void fadeOut(float duration, float r, float g, float b) {
        fade(false, duration,r,g,b);
    }
    
    public void fadeIn(float duration, final IEntity entity){
        fade(true, duration, entity);
    }
    
    public void fadeOut(float duration,  final IEntity entity){
        fade(false, duration, entity);
    }
    
    /**
     * Alpha goes from startVal to 1 - startVal on the entity itself. "in" starts at 0 and ends at
     * 1, so the entity appears. Every listener is told about every fade, with nothing identifying
     * which fade finished.
     */
    private void fade(boolean in, float duration,final IEntity entity) {
        float startVal = in ? 0f : 1f;
            entity.registerEntityModifier(new AlphaModifier(duration, startVal, 1f - startVal,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                            for(ISceneFaderListener sceneFaderListener : sceneFaderListeners) {
                                sceneFaderListener.fadeCompleted();
                            }
                        }
                    }));
    }
    
    private void fade(boolean in, float duration, float r, float g, float b) {
        // This is the opposite of the entity path. A scene fade-in starts with an opaque overlay
        // at alpha 1 and clears it to 0, which reveals the scene; a fade-out goes from 0 to 1 and
        // covers it.
        float startVal = in ? 1f : 0f;
            final Rectangle rectangle = new Rectangle(0, 0, Util.CAMERA_WIDTH, Util.CAMERA_HEIGHT);
            // Standard alpha blending, so the overlay's alpha mixes it with whatever lies beneath
            // instead of drawing it solid.
            rectangle.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            rectangle.setColor(r, g, b, startVal);
            // Highest z index, so the overlay is drawn above the other children once the scene
            // sorts them by z.
            rectangle.setZIndex(Integer.MAX_VALUE);
            rectangle.registerEntityModifier(new AlphaModifier(duration, startVal, 1f - startVal,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                            for(ISceneFaderListener sceneFaderListener : sceneFaderListeners) {
                                sceneFaderListener.fadeCompleted();
                            }
                            // Removal is queued on the update thread rather than done inside the
                            // callback, so the scene's children are not changed while the modifier
                            // is still running. The runnable reads the scene field only when it
                            // runs, so after a setScene call it detaches from the new scene.
                            engine.runOnUpdateThread(new Runnable() {
                                @Override
                                public void run() {
                                    scene.detachChild(rectangle);
                                }
                            });
                        }
                    }));
            // Each call adds its own rectangle, so overlapping fades stack their overlays, and
            // each one notifies the listeners when it ends.
            scene.attachChild(rectangle);
    }

    public interface ISceneFaderListener {
        public void fadeCompleted();
    }
}
