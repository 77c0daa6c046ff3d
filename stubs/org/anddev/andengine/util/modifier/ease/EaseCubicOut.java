/* Stand-in: one of the engine's ease curves (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float t) {
		final float u = 1 - t;
		return 1 - u * u * u;
	}
}
