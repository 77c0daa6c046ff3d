/*
 * Receives the quit dialog's result as one of the three byte codes below.
 */
package com.rennolix.granniac.game.util;

public interface IHUDListener {

	public static byte YES = 0;
	public static byte NO = 1;
	public static byte MORE_GAMES = 2;
	
	public void onDialogResult(byte result);
}
