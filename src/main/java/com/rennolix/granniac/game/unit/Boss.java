package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A boss made of a body and its hittable parts (gozler). It follows the hero's height until it is
 * disconnected, and tells its listener once every part is dead.
 */
public class Boss extends Unit {

	ArrayList<BossPart> gozler = new ArrayList<BossPart>();
	int aliveGozlerCount;
	BossListener listener;
	boolean connectedToHero = true;
	float lastLocationX;
	float lastLocationY;

	public Boss(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setZIndex(Util.Z_BOSS);
	}

	public void setListener(BossListener listener) {
		this.listener = listener;
	}

	public void addGoz(BossPart goz) {
		gozler.add(goz);
		aliveGozlerCount++;
	}

	public BossPart getGoz(int index) {
		return gozler.get(index);
	}

	public int getGozlerSize() {
		return gozler.size();
	}

	public int getAliveGozlerCount() {
		return aliveGozlerCount;
	}

	/**
	 * Called by a part as it dies. The last one tells the listener that the boss is beaten.
	 */
	public void decreaseAliveGozlerCount() {
		aliveGozlerCount--;
		if (aliveGozlerCount == 0 && listener != null) {
			listener.allEyesDestroyed();
		}
	}

	public boolean isConnectedToHero() {
		return connectedToHero;
	}

	/**
	 * Sets whether the boss keeps following the hero's height.
	 */
	public void setConnectedToHero(boolean connected) {
		this.connectedToHero = connected;
	}

	/**
	 * Keeps the current place, around which the boss then jitters.
	 */
	public void setLastLocation() {
		lastLocationX = getX();
		lastLocationY = getY();
	}

	public float getLastLocationX() {
		return lastLocationX;
	}

	public float getLastLocationY() {
		return lastLocationY;
	}

	public static interface BossListener {

		public void allEyesDestroyed();

		public void detachText(Text text);

		public int getBossIndex();
	}
}
