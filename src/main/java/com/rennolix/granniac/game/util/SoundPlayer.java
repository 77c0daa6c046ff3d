/*
 * Keeps one shared instance that loads every sound effect listed in ESound into an array and plays
 * them by enum constant. Each array slot lines up with its constant's ordinal, so adding a
 * constant with its asset path to ESound is enough to make it loadable and playable. Playback is
 * on by default and can be switched off with setEnabled.
 */
package com.rennolix.granniac.game.util;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;

public class SoundPlayer {
	private static final SoundPlayer INSTANCE = new SoundPlayer();

	public enum ESound {
		BONUS("sound/bonus1.mp3"), BOSS_MISSED("sound/boss-iska.mp3"), BOSS_WIN(
				"sound/boss-win.mp3"), BOSS_LOSE("sound/boss-yanma.mp3"), ENEMY_CATCH(
				"sound/enemy-yakala.mp3"), GAME_OVER("sound/gaym-ovah.mp3"), FINGER_INTO_EYE(
				"sound/goze-parmak.mp3"), JUMP("sound/jump.mp3"), MENU(
				"sound/menu.mp3"), GRAN_LAUNCH("sound/nine-firlat.mp3"), PANIC(
				"sound/panic.mp3"), PUMP_MISSED("sound/pompa-bosa-salla.mp3"), PUMP_THROW(
				"sound/pompa-firlat.mp3"), HIT_THE_GROUND("sound/yere-carpma.mp3"), BLEEP(
				"sound/bleep.mp3");

		String path;

		private ESound(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}

	Sound[] sounds;

	/**
	 * Starts true, unlike MusicPlayer's flag, and MusicPlayer.playGame also reads it.
	 */
	boolean enabled = true;

	private SoundPlayer() {

	}

	public static SoundPlayer getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void load(SoundManager soundmanager, Context context) {
		ESound[] effects = ESound.values();
		sounds = new Sound[effects.length];
		int count = 0;
		for (ESound effect : effects) {
			try {
				sounds[count] = SoundFactory.createSoundFromAsset(soundmanager,
						context, effect.getPath());
			} catch (final IOException e) {
				Eyyam.log("ERROR: SFX " + effect.getPath()
						+ " could not be loaded.");
				e.printStackTrace();
			}
			// Incremented outside the try so a failed asset leaves its slot null and later sounds
			// keep their ordinal positions, e.g. JUMP (ordinal 7) always loads into sounds[7].
			count++;
		}
	}

	/**
	 * Requires load() first. A sound whose asset failed to load is still null in its slot and is
	 * skipped.
	 */
	public void play(ESound sound) {
		if (!enabled || sounds[sound.ordinal()] == null)
			return;
		sounds[sound.ordinal()].play();
	}
}
