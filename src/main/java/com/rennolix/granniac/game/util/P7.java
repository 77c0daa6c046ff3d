/*
 * Four int constants numbered 0 to 3, ACILIS_FARE_ID first.
 */
package com.rennolix.granniac.game.util;

public interface P7 {
	int ACILIS_FARE_ID = 0;
	int ACILIS_KAPI_ID = 1;
	int ACILIS_NINE_SALINGACI_ID = 2;
	int ACILIS_ON_PLAN_ID = 3;
}
