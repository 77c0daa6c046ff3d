/* Stand-in: the engine's fade-out modifier, alpha 1 to 0 (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0);
	}
}
