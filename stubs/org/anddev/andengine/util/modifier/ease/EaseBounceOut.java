/* Stand-in: one of the engine's ease curves (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float t) {
		float u = t;
		if (u < 1 / 2.75f) {
			return 7.5625f * u * u;
		} else if (u < 2 / 2.75f) {
			u -= 1.5f / 2.75f;
			return 7.5625f * u * u + 0.75f;
		} else if (u < 2.5f / 2.75f) {
			u -= 2.25f / 2.75f;
			return 7.5625f * u * u + 0.9375f;
		}
		u -= 2.625f / 2.75f;
		return 7.5625f * u * u + 0.984375f;
	}
}
