/*
 * Declares two no-argument hooks, one for the work itself and one for completion.
 */
package com.rennolix.granniac.game.util;

public interface IAsyncCallback {

	public void workToDo();
	
	public void onComplete();
}
