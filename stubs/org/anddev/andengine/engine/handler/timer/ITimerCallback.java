/* Stand-in: the engine's timer callback (headless engine replacement, see README). */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
