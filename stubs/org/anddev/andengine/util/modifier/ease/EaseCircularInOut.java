/* Stand-in: one of the engine's ease curves (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularInOut implements IEaseFunction {
	private static final EaseCircularInOut INSTANCE = new EaseCircularInOut();

	public static EaseCircularInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float t) {
		return t < 0.5f ? (1 - (float) Math.sqrt(1 - 4 * t * t)) / 2
				: ((float) Math.sqrt(1 - (2 - 2 * t) * (2 - 2 * t)) + 1) / 2;
	}
}
