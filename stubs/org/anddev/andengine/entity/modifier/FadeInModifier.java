/* Stand-in: the engine's fade-in modifier, alpha 0 to 1 (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}
}
