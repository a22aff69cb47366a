/*
 * Plays levels through MainActivity to check how progress is kept: the level-complete panel's
 * next, restart and menu buttons, the game-over screen's buttons and the back key, the best score
 * stored per level, the unlocked level, and that these survive a new activity. The helpers force
 * outcomes by writing the running level's private score field: completeLevel sets it just under
 * the level's mark, crash sets it and lets the bird fall. Each run goes through startRun first,
 * since the level waits for a tap.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgressTest extends GameTestBase {

	/**
	 * Score marks of levels 1 to 4, indexed by level minus one; the panel and the stored best show
	 * exactly the mark, so level 1 set to 1199.9 shows "Score : 1200".
	 */
	private static final int[] MARK = {1200, 1000, 900, 800};

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("local_data", Context.MODE_PRIVATE);
	}

	/** Waits for the level's touch listener (0.8 s) and taps to start the run. */
	private void startRun() {
		// One second covers the 0.8 s before the level listens to touches; the extra 0.1 s lets
		// the run begin.
		idle(1f);
		tap(400, 240);
		idle(0.1f);
	}

	/** Puts the running level's score just under its mark and idles until the panel shows it. */
	private Functions completeLevel(int n) {
		Scene level = scene();
		set(level, "score", MARK[n - 1] - 0.1f);
		idle(0.5f);
		// On completion the level stays the current scene but stops updating, and the panel's next
		// sprite is attached to the level itself.
		assertSame(level, scene());
		assertTrue(level.isIgnoreUpdate());
		Functions f = (Functions) get(level, "function");
		assertSame(level, ((Sprite) get(f, "next")).getParent());
		assertEquals("Score : " + MARK[n - 1], text(get(f, "levelUpScore")));
		return f;
	}

	/**
	 * Lets the bird fall without taps until the game-over screen shows; checks that it shows the
	 * run's score (the level's score, frozen at the crash) and the stored level best.
	 */
	private GameOverScene crash(float score, int level, int best) {
		Scene run = scene();
		set(run, "score", score);
		// At most 20 half-second steps, so 10 seconds of game time for the fall.
		for (int i = 0; i < 20 && !(scene() instanceof GameOverScene); i++)
			idle(0.5f);
		assertTrue(scene() instanceof GameOverScene);
		// The field holds a boxed Float, unboxed and truncated here; the score grows by under 100
		// before the crash, so crash(500, ...) accepts 500 to 599.
		int runScore = (int) (float) (Float) get(run, "score");
		assertTrue(runScore >= score && runScore < score + 100);
		best = Math.max(best, runScore);
		assertEquals("Your Score : " + runScore, text(get(scene(), "yourScore")));
		assertEquals("High Score : " + best, text(get(scene(), "highScore")));
		assertEquals(best, prefs().getInt("level" + level + "score", 0));
		return (GameOverScene) scene();
	}

	@Test
	public void levelCompleteNextStoresBestUnlocksAndStartsNextLevel() {
		// Level 1 plays GameScene2; each completed level n then leads to the next scene class,
		// unlocks level n + 1 and stores its mark as the best.
		playLevel(1);
		assertTrue(scene() instanceof GameScene2);
		Class<?>[] next = {GameScene.class, GameScene3.class, GameScene4.class, GameScene5.class};
		for (int n = 1; n <= 4; n++) {
			startRun();
			Functions f = completeLevel(n);
			tapCentre((Sprite) get(f, "next"));
			assertTrue(scene().getClass().getName(), next[n - 1].isInstance(scene()));
			assertEquals(n + 1, activity.getLevel());
			assertEquals(MARK[n - 1], prefs().getInt("level" + n + "score", 0));
		}
		assertEquals(5, Settings.level);
	}

	@Test
	public void levelCompleteRestartPlaysAgainAndMenuStoresCurrentLevel() {
		startToMenu();
		tapItem(scene().getChildScene(), 0);
		startRun();
		Scene first = scene();
		tapCentre((Sprite) get(completeLevel(1), "restart"));
		assertTrue(scene() instanceof GameScene2);
		assertNotSame(first, scene());
		assertFalse(scene().isIgnoreUpdate());
		startRun();
		Functions f = completeLevel(1);
		// Set just before the menu button to show that the menu puts the current level back to the
		// level played, 1.
		activity.setCurrentLevel(3);
		tapCentre((Sprite) get(f, "menu"));
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(1, activity.getCurrentLevel());
	}

	@Test
	public void gameOverShowsRunAndLevelBestRetryAndBack() {
		startToMenu();
		prefs().edit().putInt("level1score", 900).commit();
		tapItem(scene().getChildScene(), 0);
		startRun();
		// a lower run leaves the best alone
		tapCentre((Sprite) get(crash(500, 1, 900), "reloadSprite"));
		assertTrue(scene() instanceof GameScene2);
		startRun();
		// A run from 950 beats the stored 900, so the best becomes this run's score.
		crash(950, 1, 900);

		activity.setCurrentLevel(3);
		// Back on the game-over screen also returns to the menu and resets the current level to
		// the played one.
		activity.onBackPressed();
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(1, activity.getCurrentLevel());
	}

	@Test
	public void progressSurvivesInNewActivity() {
		startToMenu();
		tapItem(scene().getChildScene(), 0);
		startRun();
		tapCentre((Sprite) get(completeLevel(1), "next"));
		assertTrue(scene() instanceof GameScene);
		startRun();
		tapCentre((Sprite) get(crash(300, 2, 0), "menuSprite"));
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(2, activity.getCurrentLevel());

		// a new start with the same preferences

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(5.5f);
		MenuScene menu = (MenuScene) scene().getChildScene();
		tapItem(menu, 1);
		Scene picker = menu.getChildScene();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < picker.getChildCount(); i++)
			if (picker.getChildByIndex(i) instanceof Text)
				labels.add(text(picker.getChildByIndex(i)));
		// Completing level 1 unlocked level 2, so labels 1 and 2 show; after closing the picker,
		// play starts the stored current level 2, GameScene.
		assertEquals(List.of("1", "2", "Levels"), labels);
		tapItem((MenuScene) picker, 3);
		tapItem(menu, 0);
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void bestScoreCallsKeepHighestAndZeroRunCounters() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Settings.score = 700;
		Settings.coinScore = 40;
		// Together the two calls return the bests kept under "coinscore" and "score" and leave
		// both run counters at zero.
		assertEquals(40f, activity.setCoinScore(), 0);
		assertEquals(700f, activity.setScore(), 0);
		assertEquals(0, Settings.score);
		assertEquals(0, Settings.coinScore);

		// lower scores leave the bests alone
		Settings.score = 300;
		Settings.coinScore = 10;
		assertEquals(40f, activity.setCoinScore(), 0);
		assertEquals(700f, activity.setScore(), 0);
		Settings.score = 200;
		Settings.coinScore = 5;
		// With no earlier level 2 best, setLevelScore(2) returns the run's 200 and zeroes both
		// counters too.
		assertEquals(200f, activity.setLevelScore(2), 0);
		assertEquals(0, Settings.score);
		assertEquals(0, Settings.coinScore);
		assertEquals(700, prefs().getInt("score", 0));
		assertEquals(40, prefs().getInt("coinscore", 0));
	}

	@Test
	public void unlockNeverPassesFiveNorGoesDown() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Settings.level = 5;
		// From nothing stored, Settings.level 5 leaves the unlocked level at 1; Settings.level 4
		// gives 5, and a later 5 or 2 keeps it at 5.
		activity.setLevel();
		assertEquals(1, activity.getLevel());
		Settings.level = 4;
		activity.setLevel();
		activity.setLevel();
		assertEquals(5, activity.getLevel());
		Settings.level = 5;
		activity.setLevel();
		assertEquals(5, activity.getLevel());
		Settings.level = 2;
		activity.setLevel();
		assertEquals(5, activity.getLevel());
	}

	@Test
	public void gameOverInLevel5UnloadsBothItsPacks() {
		playLevel(5);
		ResourceManager res = ResourceManager.getInstance();
		// Textures are taken before the crash, which unloads them; each is checked through its
		// loaded flag.
		ITexture[] packs = {res.lava_drop.getTexture(), res.level5_bgs1.getTexture()};
		startRun();
		crash(100, 5, 0);
		for (ITexture pack : packs)
			assertFalse((Boolean) get(pack, "loaded"));
	}
}
