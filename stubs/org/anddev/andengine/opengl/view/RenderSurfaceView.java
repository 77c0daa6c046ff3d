/* Stand-in: the engine's render view; it draws nothing and hands its touches to the engine (headless engine replacement, see README). */
package org.anddev.andengine.opengl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine != null) {
			this.mEngine.onTouch(this, pMotionEvent);
		}
		return true;
	}
}
