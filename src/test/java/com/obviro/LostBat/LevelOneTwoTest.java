/*
 * Plays levels 1 and 2 from the menu through the real engine under Robolectric and checks the
 * touch delay, flight, scrolling, coins and magnet, sub-levels, crashes, game over, the HUD pause
 * and Back. Level 1 shows GameScene2 and level 2 shows GameScene, as the first two tests assert.
 * Private fields are read and set by reflection to push the score or coin count ahead or to place
 * bodies. Here bodies are mostly placed with setTransform in world units, which are pixels divided
 * by 32, so world x -10 is pixel -320. Time moves on only through idle, so each check sees the
 * state after a known span.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Levels 1 (GameScene2) and 2 (GameScene) played from the menu, with the HUD and Back. */
public class LevelOneTwoTest extends GameTestBase {

	/** The level started past its 0.8 s and its first tap. */
	private BaseScene flyLevel(int level) {
		// 0.9 s passes the 0.8 s delay before touches count; the tap starts the run and 0.05 s
		// lets it take effect.
		BaseScene scene = playLevel(level);
		idle(0.9f);
		tap(400, 240);
		idle(0.05f);
		return scene;
	}

	private static Body body(Object owner, String sprite) {
		// body1 is null until the run starts, so call this only after the first accepted tap.
		return ((Bird) get(owner, sprite)).body1;
	}

	/** Puts a body's centre at the centre of the bird's body, so they touch on the next step. */
	private void touchBird(Object level, Body other) {
		// Copying the bird's position puts both centres together, so the bodies overlap on the
		// next step.
		other.setTransform(body(level, "bird").getPosition(), 0);
		idle(0.05f);
	}

	/** The crashed bird falls until it rests; the game over comes a second after it lands, not sooner. */
	private void gameOverOneSecondAfterLanding(BaseScene level) {
		IEntity bird = (IEntity) get(level, "bird");
		float y;
		// Steps a frame at a time until the bird drops no more than 0.1 px in one frame, that is
		// until it rests on the ground.
		do {
			y = bird.getY();
			idle(1 / 60f);
		} while (bird.getY() > y + 0.1f);
		// 0.7 s after resting the level still shows; by 1.2 s game over has replaced it.
		idle(0.7f);
		assertEquals(level, scene());
		idle(0.5f);
		assertTrue(scene() instanceof GameOverScene);
	}

	private static int sounds(String name) {
		// Reads a Sound field of the ResourceManager by name; play counts grow through a test, so
		// callers compare with a baseline.
		return ((org.andengine.audio.sound.Sound) get(ResourceManager.getInstance(), name)).getPlayCount();
	}

	@Test
	public void level1TakesTouchesAfterDelayAndFlies() {
		BaseScene level = playLevel(1);
		assertTrue(level instanceof GameScene2);
		// A tap right after the level appears is ignored and gamestart stays false.
		tap(400, 240);
		idle(0.05f);
		assertFalse((Boolean) get(level, "gamestart"));
		// 0.05 + 0.8 = 0.85 s, past the 0.8 s delay, so the next tap counts.
		idle(0.8f);
		int taps = sounds("tapSound");
		IEntity bird = (IEntity) get(level, "bird"), tree = (IEntity) get(level, "treesprite");
		IEntity road = ((IEntity[]) get(level, "road"))[0], skull = ((IEntity[]) get(level, "skull"))[0];
		float birdY = bird.getY(), treeX = tree.getX(), roadX = road.getX(), skullX = skull.getX();
		tap(400, 240);
		idle(0.2f);
		assertTrue((Boolean) get(level, "gamestart"));
		assertEquals(taps + 1, sounds("tapSound"));
		assertTrue(bird.getY() < birdY);
		// Tree, road tile 0 and skull 0 all move left once the run starts.
		assertTrue(tree.getX() < treeX && road.getX() < roadX && skull.getX() < skullX);
		assertTrue(((AutoParallaxBackground) level.getBackground()).getParallaxValue() > 0);
		float high = bird.getY();
		idle(0.4f);
		// After 0.4 s with no tap the bird is lower than the point it reached.
		assertTrue("the scene takes the bird down", bird.getY() > high);
		float score = (Float) get(level, "score");
		assertTrue(score > 0);
		assertEquals("score " + (int) score, hudText(level, "text"));
		idle(0.1f);
		assertTrue((Float) get(level, "score") > score);
		// With stop_music false the tap must play no sound.
		Settings.stop_music = false;
		tap(400, 240);
		assertEquals(taps + 1, sounds("tapSound"));
	}

	@Test
	public void level2TakesTouchesAfterDelayAndFlies() {
		BaseScene level = playLevel(2);
		assertTrue(level instanceof GameScene);
		// Level 2's scene reports SCENE_GAME.
		assertEquals(SceneManager.SceneType.SCENE_GAME, SceneManager.getInstance().getCurrentSceneType());
		idle(0.9f);
		IEntity bird = (IEntity) get(level, "bird"), tree = ((IEntity[]) get(level, "treesprite"))[0];
		IEntity road = ((IEntity[]) get(level, "road"))[0], bg = ((IEntity[]) get(level, "bgSprite"))[0];
		float birdY = bird.getY(), treeX = tree.getX(), roadX = road.getX(), bgX = bg.getX();
		int taps = sounds("tapSound");
		tap(400, 240);
		idle(0.2f);
		assertEquals(taps + 1, sounds("tapSound"));
		assertTrue(bird.getY() < birdY);
		assertTrue(tree.getX() < treeX && road.getX() < roadX && bg.getX() < bgX);
		float high = bird.getY();
		idle(0.4f);
		assertTrue(bird.getY() > high);
		float score = (Float) get(level, "score");
		assertTrue(score > 0);
		assertEquals("score " + (int) score, hudText(level, "text"));
		// a tree pair gone past the left edge comes back ahead
		Tree[] trees = (Tree[]) get(level, "treesprite");
		// World x -10 is pixel -320, left of the screen; trees 0 and 1 both come back past 750 px.
		trees[0].treebody.setTransform(-10, 10, 0);
		idle(0.05f);
		assertTrue(trees[0].getX() > 750 && trees[1].getX() > 750);
		// at the top edge a tap holds the bird instead of sending it higher
		body(level, "bird").setTransform(5, -4, 0);
		idle(0.05f);
		tap(400, 240);
		assertTrue((Boolean) get(level, "upper"));
		assertEquals(0, body(level, "bird").getLinearVelocity().y, 0);
	}

	@Test
	public void level1CoinsCountOnceMagnetPullsAndGroupsReturn() {
		BaseScene level = flyLevel(1);
		CoinSprite[] coins = (CoinSprite[]) get(level, "coins");
		touchBird(level, coins[2].coinsbody);
		assertEquals("1", hudText(level, "coinText"));
		assertFalse(coins[2].isVisible());
		// the same coin again: not counted twice
		coins[2].coinsbody.setTransform(30, 8, 0);
		idle(0.05f);
		touchBird(level, coins[2].coinsbody);
		assertEquals("1", hudText(level, "coinText"));

		// a coin over a tree hides
		Tree tree = (Tree) get(level, "treesprite");
		assertTrue(coins[6].isVisible());
		// A coin put on the tree's body is hidden.
		coins[6].coinsbody.setTransform(tree.treebody.getPosition(), 0);
		idle(0.05f);
		assertFalse(coins[6].isVisible());

		CoinSprite magnet = (CoinSprite) get(level, "magnet");
		touchBird(level, magnet.magnetbody);
		assertFalse(magnet.isVisible());
		assertTrue(magnet.magnetflag);
		Vector2 bird = body(level, "bird").getPosition();
		// A coin 3 units right of and 2 above the bird, 96 and 64 px, is pulled left and down: x
		// velocity below zero, y velocity above.
		coins[0].coinsbody.setTransform(bird.x + 3, bird.y - 2, 0);
		idle(0.05f);
		Vector2 pull = coins[0].coinsbody.getLinearVelocity();
		assertTrue(pull.x < 0 && pull.y > 0);

		// the first group, gone past the left edge, is laid out again ahead
		for (int i = 0; i < 5; i++)
			coins[i].coinsbody.setTransform(-20, 5, 0);
		idle(0.05f);
		assertTrue(coins[0].getX() > 700 && coins[0].isVisible());

		// The magnet at world x -110, pixel -3520, comes back beyond 2300 px, visible and with
		// magnetflag cleared.
		magnet.magnetbody.setTransform(-110, 8, 0);
		idle(0.05f);
		assertTrue(magnet.getX() > 2300 && magnet.isVisible() && !magnet.magnetflag);
	}

	@Test
	public void level2CoinsMagnetGroupsAndThirtiethCoinStartsFastPhase() {
		BaseScene level = flyLevel(2);
		CoinSprite[] coins = (CoinSprite[]) get(level, "coins");
		set(level, "scoredPoints", 28);
		// With scoredPoints set to 28 the next two coins make 29 and 30; only the thirtieth turns
		// on fastphase.
		touchBird(level, coins[10].coinsbody);
		assertEquals("29", hudText(level, "coinText"));
		assertFalse(coins[10].isVisible());
		assertFalse((Boolean) get(level, "fastphase"));
		touchBird(level, coins[11].coinsbody);
		assertEquals("30", hudText(level, "coinText"));
		assertTrue((Boolean) get(level, "fastphase"));
		// In the fast phase the score grows by more than 10 in 0.1 s and treeVelocityX is above
		// 6.5.
		float score = (Float) get(level, "score");
		idle(0.1f);
		assertTrue((Float) get(level, "score") - score > 10);
		assertTrue((Float) get(level, "treeVelocityX") > 6.5f);
		Tree tree = ((Tree[]) get(level, "treesprite"))[0];
		// A tree touched in the fast phase does not set stop.
		touchBird(level, tree.treebody);
		assertFalse("trees pass in the fast phase", (Boolean) get(level, "stop"));

		assertTrue(coins[12].isVisible());
		// A coin put on tree 2's body is hidden.
		coins[12].coinsbody.setTransform(((Tree[]) get(level, "treesprite"))[2].treebody.getPosition(), 0);
		idle(0.05f);
		assertFalse(coins[12].isVisible());

		CoinSprite magnet = (CoinSprite) get(level, "magnet");
		touchBird(level, magnet.magnetbody);
		assertFalse(magnet.isVisible());
		assertTrue(magnet.magnetflag);

		// Coins 5 to 9 form the second group; 0.3 s after they pass the left edge it is back past
		// 800 px.
		for (int i = 5; i < 10; i++)
			coins[i].coinsbody.setTransform(-20, 5, 0);
		idle(0.3f);
		assertTrue(coins[5].getX() > 800 && coins[5].isVisible());
	}

	@Test
	public void level1SkullsThenJointsThenSageBySubLevel() {
		BaseScene level = flyLevel(1);
		// out of the way of every obstacle, so the run goes on while the sub-levels pass
		body(level, "bird").setTransform(-50, 7, 0);
		Tree tree = (Tree) get(level, "treesprite");
		tree.treebody.setTransform(-10, 10, 0);
		idle(0.05f);
		assertTrue(tree.getX() > 750);
		Obstacle[] skull1 = (Obstacle[]) get(level, "skull1");
		// skull1 stays still until sub-level 1.
		assertEquals(0, skull1[0].obsbody.getLinearVelocity().x, 0);
		set(level, "score", 401f);
		// Score 401 brings sub-level 1, where skull1 moves left and comes in below x 1000.
		idle(0.05f);
		assertEquals(1, get(level, "sublevel"));
		assertTrue(skull1[0].obsbody.getLinearVelocity().x < 0 && skull1[0].getX() < 1000);

		IEntity joint = (IEntity) get(level, "leveljoint");
		Object ground = get(level, "groundbody");
		set(level, "score", 801f);
		// Score 801 and 5.1 s give sub-level 2, with the joint slid to -500 within 1 px and
		// stopCollision set.
		idle(5.1f);
		assertEquals(2, get(level, "sublevel"));
		assertEquals(-500, joint.getX(), 1);
		assertTrue((Boolean) get(level, "stopCollision"));

		set(level, "score", 901f);
		// Score 901 brings sub-level 3 and six sage obstacles attached to the level.
		idle(0.05f);
		assertEquals(3, get(level, "sublevel"));
		Obstacle[] sage = (Obstacle[]) get(level, "sage");
		assertEquals(6, sage.length);
		assertEquals(level, sage[0].getParent());
		tap(400, 240);
		idle(0.05f);
		assertTrue(sage[0].obsbody.getLinearVelocity().x < 0);
		// 5.1 s more gives sub-level 4: collisions are back on and groundbody is a new body.
		idle(5.1f);
		assertEquals(4, get(level, "sublevel"));
		assertFalse((Boolean) get(level, "stopCollision"));
		assertNotSame(ground, get(level, "groundbody"));
		assertFalse((Boolean) get(level, "stop"));
	}

	@Test
	public void level1CrashStopsRunThenGameOverWithScore() {
		BaseScene level = flyLevel(1);
		// the bird dives into the first tree
		ResourceManager.getInstance().bgmusic.play();
		int crashes = sounds("collisionSound");
		// Up to 200 frames of 1/60 s, about 3.3 s, until the untapped bird crashes and stop is
		// set.
		for (int i = 0; i < 200 && !(Boolean) get(level, "stop"); i++)
			idle(1 / 60f);
		assertEquals(crashes + 1, sounds("collisionSound"));
		assertFalse(ResourceManager.getInstance().bgmusic.isPlaying());
		float score = (Float) get(level, "score");
		assertEquals((int) score, Settings.score);
		Tree tree = (Tree) get(level, "treesprite");
		// Coins halt at the crash; 0.1 s later the tree's body is inactive and the score has not
		// grown.
		assertEquals(0, ((CoinSprite[]) get(level, "coins"))[0].coinsbody.getLinearVelocity().x, 0);
		idle(0.1f);
		assertFalse(tree.treebody.isActive());
		assertEquals(score, (Float) get(level, "score"), 0);
		gameOverOneSecondAfterLanding(level);
		assertEquals("Your Score : " + (int) score, ((Text) get(scene(), "yourScore")).getText().toString());
	}

	@Test
	public void level1SkullEndsRunOnceOnly() {
		BaseScene level = flyLevel(1);
		int crashes = sounds("collisionSound");
		Obstacle skull = ((Obstacle[]) get(level, "skull"))[0];
		// After a skull crash, a ground contact with the score raised to 700 plays no second crash
		// and does not change Settings.score.
		touchBird(level, skull.obsbody);
		assertTrue((Boolean) get(level, "stop"));
		assertEquals(crashes + 1, sounds("collisionSound"));
		int score = Settings.score;
		set(level, "score", 700f);
		touchBird(level, (Body) get(level, "groundbody"));
		assertEquals(crashes + 1, sounds("collisionSound"));
		assertEquals(score, Settings.score);
	}

	@Test
	public void level1SkullHitWhileGroundIsOffStillLandsAndEndsRun() {
		BaseScene level = flyLevel(1);
		// the state the joint slide leaves: ground and ceiling let the bird through
		set(level, "stopCollision", true);
		// With stopCollision true the ground lets the bird through, yet after a skull hit it still
		// stays above y 480, the roads stop and game over comes.
		touchBird(level, ((Obstacle[]) get(level, "skull"))[0].obsbody);
		assertTrue((Boolean) get(level, "stop"));
		idle(1);
		IEntity road = ((IEntity[]) get(level, "road"))[0];
		float roadX = road.getX();
		idle(0.1f);
		assertEquals("the roads stop", roadX, road.getX(), 0);
		assertTrue(((IEntity) get(level, "bird")).getY() < 480);
		idle(1);
		assertTrue(scene() instanceof GameOverScene);
	}

	@Test
	public void level2CarriedCoinTotalPast30StartsFastPhaseOnce() {
		// A carried total of 40 is already past 30, so the first coin taken, making 41, starts the
		// fast phase.
		Settings.coinScore = 40;
		BaseScene level = flyLevel(2);
		CoinSprite[] coins = (CoinSprite[]) get(level, "coins");
		touchBird(level, coins[10].coinsbody);
		assertEquals("41", hudText(level, "coinText"));
		assertTrue((Boolean) get(level, "fastphase"));
		// prevscore is set when the fast phase starts; the next coin leaves it as it was.
		float start = (Float) get(level, "prevscore");
		touchBird(level, coins[11].coinsbody);
		assertEquals("42", hudText(level, "coinText"));
		assertEquals("not started again", start, (Float) get(level, "prevscore"), 0);
	}

	@Test
	public void level2GroundCrashStopsRunThenGameOverWithScore() {
		BaseScene level = flyLevel(2);
		int crashes = sounds("collisionSound");
		ResourceManager.getInstance().bgmusic.play();
		// Up to 200 frames for the untapped bird to crash.
		for (int i = 0; i < 200 && !(Boolean) get(level, "stop"); i++)
			idle(1 / 60f);
		assertEquals(crashes + 1, sounds("collisionSound"));
		assertFalse(ResourceManager.getInstance().bgmusic.isPlaying());
		// The Float is unboxed and cut to an int, so 123.9 would give 123.
		int score = (int) (float) (Float) get(level, "score");
		assertEquals(score, Settings.score);
		idle(0.05f);
		// 0.05 s after the crash tree 3's body is inactive.
		assertFalse(((Tree[]) get(level, "treesprite"))[3].treebody.isActive());
		gameOverOneSecondAfterLanding(level);
		assertEquals("Your Score : " + score, ((Text) get(scene(), "yourScore")).getText().toString());
	}

	@Test
	public void level2TreeEndsRun() {
		BaseScene level = flyLevel(2);
		int crashes = sounds("collisionSound");
		// Touching tree 0 ends the run and stores the score.
		touchBird(level, ((Tree[]) get(level, "treesprite"))[0].treebody);
		assertTrue((Boolean) get(level, "stop"));
		assertEquals(crashes + 1, sounds("collisionSound"));
		assertEquals((int) (float) (Float) get(level, "score"), Settings.score);
	}

	@Test
	public void hudPauseFreezesLevelAndCountsDownToResume() {
		BaseScene level = flyLevel(1);
		// Camera point (768, 42) is the HUD's pause control, near the top right of the 800x480
		// view.
		tap(768, 42);
		assertTrue(level.isIgnoreUpdate());
		float score = (Float) get(level, "score");
		IEntity bird = (IEntity) get(level, "bird");
		float birdY = bird.getY();
		// While paused for 1.5 s neither the score nor the bird moves.
		idle(1.5f);
		assertEquals(score, (Float) get(level, "score"), 0);
		assertEquals(birdY, bird.getY(), 0);
		// Resuming shows 3, then 2 after about 1 s and 1 after 2 s; updates stay off until 3 s,
		// then the count text hides.
		tap(768, 42);
		assertEquals("3", hudText(level, "count_down"));
		idle(1.05f);
		assertEquals("2", hudText(level, "count_down"));
		idle(1f);
		assertEquals("1", hudText(level, "count_down"));
		assertTrue(level.isIgnoreUpdate());
		idle(1f);
		assertFalse(level.isIgnoreUpdate());
		assertFalse(((IEntity) get(get(level, "function"), "count_down")).isVisible());
		idle(0.1f);
		assertTrue((Float) get(level, "score") > score);
	}

	@Test
	public void backFromLevelPickedInPickerStoresItAndShowsMenu() {
		startToMenu();
		activity.setCurrentLevel(2);
		Scene menu = scene().getChildScene();
		// Item 1 opens the picker and item 11 in it starts GameScene2 although level 2 was set as
		// current.
		tapItem(menu, 1);
		tapItem(menu.getChildScene(), 11);
		idle(1);
		assertTrue(scene() instanceof GameScene2);
		tap(400, 240);
		idle(0.1f);
		// Back from the level shows the menu and stores level 1 as current, so Play opens
		// GameScene2 again.
		activity.onBackPressed();
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(1, activity.getCurrentLevel());
		tapItem(scene().getChildScene(), 0);
		idle(0.1f);
		assertTrue(scene() instanceof GameScene2);
	}

	@Test
	public void pauseTappedDuringCountdownStaysPausedTillResumedAgain() {
		BaseScene level = flyLevel(1);
		tap(768, 42); // pause
		tap(768, 42); // resume: the countdown starts
		idle(1.05f);
		// Pausing again during the countdown hides the count and keeps updates off for the 3 s
		// that follow.
		tap(768, 42); // pause again during it
		idle(3f);
		assertTrue(level.isIgnoreUpdate());
		assertFalse(((IEntity) get(get(level, "function"), "count_down")).isVisible());
		// The next resume starts the countdown from 3 again.
		tap(768, 42);
		assertEquals("3", hudText(level, "count_down"));
		idle(2.05f);
		assertEquals("1", hudText(level, "count_down"));
		assertTrue(level.isIgnoreUpdate());
		idle(1f);
		assertFalse(level.isIgnoreUpdate());
	}

	@Test
	public void roadTilesWrapRightAfterTheLastTile() {
		BaseScene level = flyLevel(2);
		RoadSprite[] road = (RoadSprite[]) get(level, "road");
		IEntity bird = (IEntity) get(level, "bird");
		// Tiles sit three quarters of a tile width apart; a 100 px tile would give a 75 px step.
		float step = road[0].getWidth() * 3 / 4;
		// Flies up to 200 frames, tapping whenever the bird is below y 200, until tile 1's x is at
		// least one step.
		for (int i = 0; i < 200 && road[1].getX() < step; i++) {
			if (bird.getY() > 200)
				tap(400, 240);
			idle(1 / 60f);
		}
		// Tile 0 must then sit one step after tile 14, and tile 1 one step after tile 0.
		assertEquals("tile 0 after tile 14", road[14].getX() + step, road[0].getX(), 0.1);
		assertEquals("tile 1 after tile 0", road[0].getX() + step, road[1].getX(), 0.1);
	}
}
