/*
 * Keeps one shared instance that owns two looping background tracks, loaded from the assets
 * "music.mp3" and "cutepaws.mid", with the second at volume 0.7. load must run before any
 * playback, and unload releases every track held by the given MusicManager and drops both
 * references. playMenu and playGame each pause and rewind the other track before starting their
 * own, but only while enabled is true; playGame also checks SoundPlayer's enabled flag.
 */
package com.rennolix.granniac.game.util;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;

public class MusicPlayer {
	private static final MusicPlayer INSTANCE = new MusicPlayer();
	MusicManager musicManager;

	Music menuMusic;
	Music gameMusic;

	/**
	 * Starts false by field default, so playMenu and playGame do nothing until setEnabled(true) is
	 * called.
	 */
	boolean enabled;

	private MusicPlayer() {
	}

	public static MusicPlayer getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

		// Turning off stops and rewinds the tracks only when both loaded; turning on starts
		// nothing, so a caller must then call playMenu or playGame.
		if (this.isLoaded() && !enabled) {
			try {
				if (this.gameMusic.isPlaying()) {
					this.gameMusic.pause();
					this.gameMusic.seekTo(0);
				}
			} catch (IllegalStateException iex) {
			}
			try {
				if (this.menuMusic.isPlaying()) {
					this.menuMusic.pause();
					this.menuMusic.seekTo(0);
				}
			} catch (IllegalStateException iex) {
			}
		}
	}

	public boolean isLoaded() {
		return menuMusic != null && gameMusic != null;
	}

	/**
	 * Each track is created in its own try block, so an IOException on one still lets the other
	 * load, but leaves isLoaded false.
	 */
	public void load(MusicManager musicManager, Context context) {
		this.musicManager = musicManager;
		try {
			menuMusic = MusicFactory.createMusicFromAsset(musicManager,
					context, "music.mp3");
			menuMusic.setLooping(true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			gameMusic = MusicFactory.createMusicFromAsset(musicManager,
					context, "cutepaws.mid");
			gameMusic.setVolume(0.7f);
			gameMusic.setLooping(true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public void unload() {
		if (musicManager != null)
			musicManager.releaseAll();

		menuMusic = null;
		gameMusic = null;
	}

	public void playMenu() {
		if (enabled) {
			try {
				if (gameMusic != null && gameMusic.isPlaying()) {
					gameMusic.pause();
					// Rewinding here makes the next playGame start this track from its beginning.
					gameMusic.seekTo(0);
				}
			} catch (IllegalStateException iex) {
			}
			if (menuMusic != null)
				menuMusic.play();
		}
	}

	public void playGame() {
		if (enabled) {
			try {
				if (menuMusic != null && menuMusic.isPlaying()) {
					menuMusic.pause();
					menuMusic.seekTo(0);
				}
			} catch (IllegalStateException iex) {
			}
			// Game music also needs sound effects to be enabled. Like playMenu, a track that failed
			// to load is skipped.
			if (gameMusic != null && SoundPlayer.getInstance().isEnabled()) {
				gameMusic.play();
			}
		}
	}

	/**
	 * A track that failed to load is skipped.
	 */
	public void pause() {
		// Unlike playMenu and playGame, nothing is rewound, so a later play resumes where it
		// stopped.
		if (gameMusic != null && gameMusic.isPlaying()) {
			gameMusic.pause();
		}
		if (menuMusic != null && menuMusic.isPlaying()) {
			menuMusic.pause();
		}
	}

	public boolean isPlaying() {
		return (menuMusic != null && menuMusic.isPlaying())||(gameMusic != null && gameMusic.isPlaying());
	}
	
	public void setVolume(float vol){
		gameMusic.setVolume(vol);
	}
}
