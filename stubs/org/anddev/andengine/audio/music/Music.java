/*
 * Stand-in: a music track of the engine (headless engine replacement, see README). Nothing is
 * heard; playing, position, looping and volume are kept, and a released track refuses use as a
 * media player does.
 */
package org.anddev.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;
	private int mPosition;
	private boolean mReleased;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	private void checkNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException("Music " + this.mAssetPath + " was released.");
		}
	}

	public void play() {
		this.checkNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.checkNotReleased();
		this.mPlaying = false;
	}

	public void seekTo(final int pMilliseconds) {
		this.checkNotReleased();
		this.mPosition = pMilliseconds;
	}

	public boolean isPlaying() {
		this.checkNotReleased();
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
