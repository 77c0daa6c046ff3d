/* Stand-in: one of the engine's ease curves (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float t) {
		return (float) Math.sqrt(1 - (t - 1) * (t - 1));
	}
}
