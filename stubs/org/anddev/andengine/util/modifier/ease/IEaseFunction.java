/* Stand-in: ease curve contract of the engine (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps the share of time done (0..1) to the share of the change applied. */
	float getPercentage(float pTimeShare);
}
