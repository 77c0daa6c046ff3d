/* Stand-in: a sound effect of the engine; nothing is heard (headless engine replacement, see README). */
package org.anddev.andengine.audio.sound;

public class Sound {
	Sound() {
	}

	public void play() {
	}
}
