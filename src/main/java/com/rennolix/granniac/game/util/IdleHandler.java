/*
 * A single shared timer that adds one to the "IDLE" counter in DataHolder once 60 seconds pass
 * without a reset. The quit dialog resets it on each touch of its buttons.
 */
package com.rennolix.granniac.game.util;

import com.rennolix.granniac.game.achievement.data.DataHolder;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class IdleHandler extends TimerHandler {

	private static final IdleHandler INSTANCE = new IdleHandler();
	
	private IdleHandler() {
		super(60, new ITimerCallback() {
	
			public void onTimePassed(TimerHandler pTimerHandler) {
					DataHolder.getInstance().increase("IDLE");
				
			}
		});
	}

	public static IdleHandler getInstance() {
		return INSTANCE;
	}
}
