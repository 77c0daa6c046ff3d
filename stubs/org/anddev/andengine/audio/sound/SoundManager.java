/* Stand-in: the engine's register of loaded sounds (headless engine replacement, see README). */
package org.anddev.andengine.audio.sound;

import java.util.concurrent.CopyOnWriteArrayList;

public class SoundManager {
	private final CopyOnWriteArrayList<Sound> mSounds = new CopyOnWriteArrayList<Sound>();

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
