/* Stand-in: the engine's music loader; the asset must exist (headless engine replacement, see README). */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private MusicFactory() {
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music(pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
