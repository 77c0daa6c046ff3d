/*
 * Sixteen int constants 0 to 15 in pairs: each name's DURMA id is even and its TIRSI id is that
 * plus one, e.g. SAAT 10 and 11.
 */
package com.rennolix.granniac.game.util;

public interface P13 {
	int ARMADILLO_DURMA_ID = 0;
	int ARMADILLO_TIRSI_ID = 1;
	int BALIK_DURMA_ID = 2;
	int BALIK_TIRSI_ID = 3;
	int DOMAT_DURMA_ID = 4;
	int DOMAT_TIRSI_ID = 5;
	int GUS_DURMA_ID = 6;
	int GUS_TIRSI_ID = 7;
	int KABAK_DURMA_ID = 8;
	int KABAK_TIRSI_ID = 9;
	int SAAT_DURMA_ID = 10;
	int SAAT_TIRSI_ID = 11;
	int SINEK_DURMA_ID = 12;
	int SINEK_TIRSI_ID = 13;
	int SOBA_DURMA_ID = 14;
	int SOBA_TIRSI_ID = 15;
}
