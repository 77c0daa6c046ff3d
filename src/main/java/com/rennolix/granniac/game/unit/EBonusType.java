/*
 * Kinds of bonus, each pairing a localized name resource with a duration.
 */
package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.util.Localization;

public enum EBonusType {

	HIGHER_JUMP(R.string.higher_jump, 5.0f),
	LONGER_HOOK(R.string.longer_hook, 15.0f),
	MORE_ENEMIES(R.string.more_enemies, 15.0f),
	RAIN(R.string.rain, 30.0f),
	FLY_WITH_ENEMY(R.string.fly_with_enemy, 15.0f);

	/**
	 * getName resolves this id through Localization on every call rather than storing the text.
	 */
	int nameResId;
	/**
	 * Per-kind length: RAIN's 30 is six times HIGHER_JUMP's 5.
	 */
	float duration;

	EBonusType(int nameResId, float duration) {
		this.nameResId = nameResId;
		this.duration = duration;
	}
	
	public String getName(){
		return Localization.getString(nameResId);
	}

	public float getDuration() {
		return duration;
	}

}
