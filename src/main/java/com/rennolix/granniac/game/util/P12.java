/*
 * Two int constants: AMCA_KOSMA_NINELI_ID is 0, AMCA_KOSMA_ID is 1.
 */
package com.rennolix.granniac.game.util;

public interface P12 {
	int AMCA_KOSMA_NINELI_ID = 0;
	int AMCA_KOSMA_ID = 1;
}
