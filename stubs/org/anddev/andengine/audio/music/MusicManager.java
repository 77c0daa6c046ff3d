/* Stand-in: the engine's register of loaded music (headless engine replacement, see README). */
package org.anddev.andengine.audio.music;

import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
	private final CopyOnWriteArrayList<Music> mMusics = new CopyOnWriteArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public void releaseAll() {
		for (Music music : this.mMusics) {
			music.release();
		}
		this.mMusics.clear();
	}
}
