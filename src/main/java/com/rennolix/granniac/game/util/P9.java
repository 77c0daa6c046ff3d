/*
 * Two int constants: BG_ID is 0 and PAUSE__2__ID is 1.
 */
package com.rennolix.granniac.game.util;

public interface P9 {
	int BG_ID = 0;
	int PAUSE__2__ID = 1;
}
