/*
 * Three int constants, ACILIS_TV_ISIK_ID 0 through RESTART__2__ID 2.
 */
package com.rennolix.granniac.game.util;

public interface P3 {
	int ACILIS_TV_ISIK_ID = 0;
	int AMCA_PUF_ID = 1;
	int RESTART__2__ID = 2;
}
