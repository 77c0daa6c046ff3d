/*
 * Handles touches on a tappable boss part. A touch-down on a part that is alive and still
 * animating scores Util.SCORE_BOSS_PART, swaps in the part's dead image, marks the part dead and
 * tells the parent Boss. Any other touch-down costs 10 gauge points, asks the listener to flash
 * the screen and scores the failure value. Both paths float a coloured score label up out of the
 * part, then ask the listener to detach it once it has finished rising.
 */
package com.rennolix.granniac.game.unit;

import javax.microedition.khronos.opengles.GL10;

import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.Gauge;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class BossPart extends Unit {
	public static final int STATUS_DEAD = 0;
	public static final int STATUS_ALIVE = 1;

	/**
	 * Must be set before a miss or before a score label finishes rising, because both of those
	 * paths call it.
	 */
	BossPartListener listener = null;
	int status = STATUS_ALIVE;
	int type;
	/**
	 * Shared gauge that loses 10 on each miss.
	 */
	Gauge gauge;

	public BossPart(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, int type,
			Gauge gauge) {

		super(pX, pY, pTiledTextureRegion);
		this.type = type;
		this.gauge = gauge;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:

			// A part that is dead, or whose animation has stopped, counts as a miss. A hit both
			// stops the animation and marks the part dead, so touching the same part again always
			// takes the penalty branch.
			if (status != STATUS_DEAD && this.isAnimationRunning()) {

				/* Create score */
				final Text score = new Text(0, 0, FontHolder.getInstance()
						.getFont("yikes"), Integer
						.toString(InternalScore.getInstance()
								.increaseScoreBossFight(Util.SCORE_BOSS_PART)));
				score.setColor(0, 1, 0);
				score.setScale(1);
				// Centres the label in the part: for a part 120 wide and a label 40 wide, x = 60 -
				// 20 = 40, and y is worked out the same way.
				score.setPosition(this.getWidthScaled() / 2
						- score.getWidthScaled() / 2, this.getHeightScaled()
						/ 2 - score.getHeightScaled() / 2);
				// Additive blending, so the label brightens whatever lies behind it.
				score.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

				this.attachChild(score);

				// The label rises 75 pixels over 1.1 s while the alpha modifier fades it out over
				// 1 s, so it is already invisible for the last tenth of a second. Only the end of
				// the move triggers its removal.
				final MoveYModifier scoreMoveUp = new MoveYModifier(1.1f, score
						.getY(), score.getY() - 75,
						new IEntityModifier.IEntityModifierListener() {

							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

								getListener().detachText(score);
							}

						});

				AlphaModifier scoreDisappear = new AlphaModifier(1f, 1f, 0f);

				score.registerEntityModifier(new ParallelEntityModifier(
						scoreMoveUp, scoreDisappear));

				this.stopAnimation();
				// The dead image is looked up by type: type 2, for example, gives
				// enemy/boss-part-2-dead.
				this.setTextureRegion(ImageHandler.getInstance().getTiledImage(
						"enemy/boss-part-" + type + "-dead").deepCopy());
				// After this, the parent lowers its alive count; the parent must be a Boss or the
				// cast fails.
				this.setStatus(STATUS_DEAD);

				((Boss) this.getParent()).decreaseAliveGozlerCount();

			} else {
				// Each miss takes 10 off the gauge, so 50 becomes 40.
				gauge.setValue((int) (gauge.getValue() - 10));
				listener.flashScreen();

				/* Create score */
				final Text score = new Text(0, 0, FontHolder.getInstance()
						.getFont("yikes"), Integer
						.toString(InternalScore.getInstance()
								.increaseScoreBossFight(Util.SCORE_BOSS_PART_FAILURE)));
				score.setColor(1, 0, 1);
				score.setScale(1);
				score.setPosition(this.getWidthScaled() / 2
						- score.getWidthScaled() / 2, this.getHeightScaled()
						/ 2 - score.getHeightScaled() / 2);
				score.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

				this.attachChild(score);

				final MoveYModifier scoreMoveUp = new MoveYModifier(1.1f, score
						.getY(), score.getY() - 75,
						new IEntityModifier.IEntityModifierListener() {

							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

								getListener().detachText(score);
							}

						});

				AlphaModifier scoreDisappear = new AlphaModifier(1f, 1f, 0f);

				score.registerEntityModifier(new ParallelEntityModifier(
						scoreMoveUp, scoreDisappear));
				// A miss returns false without reaching the superclass handler. A hit leaves the
				// switch and, like every other action, returns whatever the superclass returns.
				return false;
			}
		}
		return super
				.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
	}

	public BossPartListener getListener() {
		return listener;
	}

	public void setListener(BossPartListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks into the owner: flashScreen is called on each miss, and detachText is called when
	 * a score label has finished rising.
	 */
	public static interface BossPartListener {

		public void flashScreen();

		void detachText(Text score);

	}
}
