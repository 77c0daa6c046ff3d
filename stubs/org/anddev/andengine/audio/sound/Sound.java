/* Stand-in: a sound effect of the engine; playing it is counted, nothing is heard (headless engine replacement, see README). */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlayCount++;
	}

	@Override
	public String toString() {
		return "Sound(" + this.mAssetPath + ", played " + this.mPlayCount + " times)";
	}
}
