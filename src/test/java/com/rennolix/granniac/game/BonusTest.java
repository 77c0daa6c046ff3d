/*
 * Robolectric tests of caught bonuses, driven through GameDriver and the RunTest helpers.
 * catchBonus takes a bonus other than the hero's current one, forces its type, then catches and
 * kills it, so each test picks the effect that comes next. The tests check the hero's values and
 * the enemy period while an effect runs. They also check that a new bonus undoes the previous one,
 * that the pause menu freezes the countdown, and that a boss ends the running bonus.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.environment.EPeriodUpdateHandlerType;
import com.rennolix.granniac.game.unit.Bonus;
import com.rennolix.granniac.game.unit.EBonusType;
import com.rennolix.granniac.game.unit.EEnemyType;
import com.rennolix.granniac.game.unit.Enemy;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.menu.PauseMenu;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bonuses caught and killed apply their effect for their time, and it is undone. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	static Bonus catchBonus(final GameDriver<GameActivity> game, final EBonusType type) throws Exception {
		final Hero hero = game.activity.environmentManager.getHero();
		// Skipping the hero's current bonus avoids catching the one already running.
		final Bonus bonus = RunTest.find(game, Bonus.class, candidate -> candidate != hero.getBonus());
		// setType also resets the time left to the type's duration.
		bonus.setType(type);
		RunTest.catchAndKill(game, bonus);
		return bonus;
	}

	/** Whether a drop of rain is shown in the game scene. */
	static boolean rainFalls(final GameDriver<GameActivity> game) {
		final TextureRegion rain = ImageHandler.getInstance().getImage("rain");
		for (int i = 0; i < game.activity.gameScene.getChildCount(); i++) {
			final IEntity child = game.activity.gameScene.getChild(i);
			// Each drop has its own region copy, so drops are matched by texture and atlas
			// position rather than by reference.
			if (child instanceof Sprite && child.isVisible()
					&& ((Sprite) child).getTextureRegion().getTexturePositionX() == rain.getTexturePositionX()
					&& ((Sprite) child).getTextureRegion().getTexturePositionY() == rain.getTexturePositionY()
					&& ((Sprite) child).getTextureRegion().getTexture() == rain.getTexture()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aCaughtBonusAppliesCountsDownAndIsUndoneWhenItExpires() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final Hero hero = game.activity.environmentManager.getHero();

		final Bonus bonus = catchBonus(game, EBonusType.HIGHER_JUMP);
		final String banner = EBonusType.HIGHER_JUMP.getName();
		assertTrue("a banner names the bonus", MenuTest.showsText(game.engine().getCamera().getHUD(), banner));
		assertSame(bonus, hero.getBonus());
		// HIGHER_JUMP multiplies the jump speed by 1.5, so 2000 becomes 3000.
		assertEquals(3000, hero.getJumpSpeed(), 0);
		assertTrue("the countdown box shows", game.activity.bonusRectangle.isVisible());
		assertEquals(1, DataHolder.getInstance().get("BONUS"));
		assertEquals(1, DataHolder.getInstance().get("BONUS_" + EBonusType.HIGHER_JUMP.ordinal()));
		game.seconds(1);
		final float timeLeft = bonus.getTimeLeft();
		// The loose bounds leave room for the time before the hero leaves the bonus, when the
		// countdown has not started yet.
		assertTrue(timeLeft < 4.5f && timeLeft > 3.5f);

		// MENU opens the pause menu as a child scene; the 2 s spent there must leave timeLeft
		// unchanged.
		game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.activity.gameScene.getChildScene() instanceof PauseMenu);
		game.seconds(2);
		assertEquals("the pause menu holds the countdown", timeLeft, bonus.getTimeLeft(), 0);
		game.tap(360, 415);
		// Allows up to 2 s for the game's fixedScene to be the child scene again after the tap.
		game.waitUntil(() -> game.activity.gameScene.getChildScene() == game.activity.fixedScene, 2);

		// Waits up to 5 s for expiry, which must restore 2000 and hide the countdown box and the
		// banner.
		game.waitUntil(() -> hero.getBonus() == null, 5);
		assertEquals(0, bonus.getTimeLeft(), 0);
		assertEquals(2000, hero.getJumpSpeed(), 0);
		assertFalse("the countdown box is hidden", game.activity.bonusRectangle.isVisible());
		assertFalse("the banner has left the HUD", MenuTest.showsText(game.engine().getCamera().getHUD(), banner));
	}

	@Test
	public void eachTypeIsUndoneWhenTheNextBonusReplacesIt() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final Hero hero = game.activity.environmentManager.getHero();

		catchBonus(game, EBonusType.RAIN);
		assertTrue("rain falls", rainFalls(game));
		final Enemy enemy = RunTest.find(game, Enemy.class, candidate -> candidate.getType() == EEnemyType.CLOCK);
		RunTest.catchAndKill(game, enemy);
		// A CLOCK kill gives 5 while a bonus runs; the same kill gives 10 once the bonus is
		// cleared out.
		assertEquals("gains are halved while a bonus runs", 5, InternalScore.getInstance().getScoreEnemies());

		catchBonus(game, EBonusType.MORE_ENEMIES);
		assertFalse("the rain stops", rainFalls(game));
		// MORE_ENEMIES halves the enemy period from 0.5 to 0.25, and catching it ends the rain.
		assertEquals(0.25f, game.activity.environmentManager.getPeriodUpdateHandler()
				.getPeriod(EPeriodUpdateHandlerType.ENEMY), 0);

		catchBonus(game, EBonusType.FLY_WITH_ENEMY);
		// Replacing MORE_ENEMIES restores the period to 0.5.
		assertEquals(0.5f, game.activity.environmentManager.getPeriodUpdateHandler()
				.getPeriod(EPeriodUpdateHandlerType.ENEMY), 0);
		assertTrue(hero.isFlyWithEnemy());

		catchBonus(game, EBonusType.HIGHER_JUMP);
		assertFalse(hero.isFlyWithEnemy());
		assertEquals(3000, hero.getJumpSpeed(), 0);

		catchBonus(game, EBonusType.LONGER_HOOK);
		assertEquals(2000, hero.getJumpSpeed(), 0);
		// LONGER_HOOK raises the throw distance from 200 to 600, and the collision width follows
		// it, 690 here.
		assertEquals(600, hero.getWeaponThrowDistance(), 0);
		assertEquals(600 + 60 + 30, hero.getCollisionRectangle().getWidth(), 0);
		assertEquals(5, DataHolder.getInstance().get("BONUS"));

		// A manual clearOut puts the distance back and ends the halving, so the next CLOCK kill
		// gives its full 10.
		hero.getBonus().clearOut();
		assertEquals(200, hero.getWeaponThrowDistance(), 0);
		final int before = InternalScore.getInstance().getScoreEnemies();
		RunTest.catchAndKill(game, RunTest.find(game, Enemy.class, candidate -> candidate.getType() == EEnemyType.CLOCK));
		assertEquals("the bonus that ends ends the halving", before + 10, InternalScore.getInstance().getScoreEnemies());
	}

	@Test
	public void aBossArrivingEndsTheRunningBonus() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		catchBonus(game, EBonusType.RAIN);
		assertTrue(rainFalls(game));

		// bringBoss returns once the boss and the gauge are in; by then the rain and the countdown
		// box must be gone.
		BossTest.bringBoss(game);
		assertFalse("the rain stops", rainFalls(game));
		assertFalse("the countdown box is hidden", game.activity.bonusRectangle.isVisible());
	}
}
