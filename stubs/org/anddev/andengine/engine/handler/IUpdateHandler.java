/* Stand-in: the engine's per-frame callback contract (headless engine replacement, see README). */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
