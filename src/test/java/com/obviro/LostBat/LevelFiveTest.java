/*
 * Drives GameScene5 through the real menu and engine under Robolectric and checks flight, coins
 * and magnet, hills and volcanoes, sub-levels, the crash and the finale. Each test calls
 * startLevel5 or play first, then moves time on with idle or fly, so physics, scrolling and the
 * HUD run as in play. Private fields are read and set by reflection: score is pushed past 300, 400
 * or 749 to jump into later sub-levels, and bodies are moved to make contacts happen on the next
 * step. Sound play counts grow during a test, so most checks compare them with a count taken
 * earlier.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Level 5 (GameScene5) played from the menu: flight, coins, obstacles, crash and the finale. */
public class LevelFiveTest extends GameTestBase {
	/**
	 * Set by startLevel5; every test calls it, directly or through play, before it uses these
	 * fields.
	 */
	private GameScene5 level;
	private Bird bird;
	private ResourceManager res;

	/** Menu, current level 5, Play: the level shows but takes no touch yet. */
	private void startLevel5() {
		// playLevel goes through the menu's Play item, so the cast fails at once if level 5 does
		// not show a GameScene5.
		level = (GameScene5) playLevel(5);
		// The bird's body1 stays null until the level takes its first tap, which tapStartsTheRun
		// checks.
		bird = (Bird) get(level, "bird");
		res = ResourceManager.getInstance();
	}

	/** Starts level 5 and makes the first tap after 0.8 s. */
	private void play() {
		startLevel5();
		// 0.9 s passes the 0.8 s the level waits before it takes touches.
		idle(0.9f);
		tap(300, 240);
		idle(0.05f);
	}

	/** Plays on for the given seconds, tapping whenever the bird sinks below y. */
	private void fly(float seconds, float y) {
		// Steps of 0.02 s, so fly(1, y) runs about 50 frames; float rounding can add or drop one.
		for (float t = 0; t < seconds; t += 0.02f) {
			// Screen y grows downward, so this taps once the bird has sunk below the line; the
			// scene check stops tapping after the level has been replaced, for example by game
			// over.
			if (bird.getY() > y && scene() == level)
				tap(300, 240);
			idle(0.02f);
		}
	}

	private float score() {
		return (Float) get(level, "score");
	}

	@Test
	public void tapStartsTheRunAndLiftsTheBirdThatThenDives() {
		startLevel5();
		idle(0.5f);
		tap(300, 240);
		// Only 0.5 s has passed, so the tap was ignored and no bird body exists yet.
		assertNull("no touch before 0.8 s", bird.body1);
		// 0.5 + 0.4 = 0.9 s, past the 0.8 s delay.
		idle(0.4f);
		Sprite hill = ((Sprite[]) get(level, "hill"))[0];
		RoadSprite road = ((RoadSprite[]) get(level, "road"))[0];
		int taps = res.tapSound.getPlayCount();
		float y0 = bird.getY();

		tap(300, 240);
		assertTrue((Boolean) get(level, "gamestart"));
		// A negative y velocity points up the screen.
		assertTrue("bird sent up", bird.body1.getLinearVelocity().y < 0);
		assertEquals(taps + 1, res.tapSound.getPlayCount());
		idle(0.3f);
		assertTrue(bird.getY() < y0 - 30);
		// Road tile 0 has moved left of 0, hill 0 left of 800, and the parallax value has grown
		// above zero.
		assertTrue("road, hills and background scroll", road.getX() < 0 && hill.getX() < 800
				&& (Float) get(get(level, "autoParallaxBackground"), "mParallaxValue") > 0);
		idle(0.3f);
		// 0.6 s after the only tap the bird is falling again.
		assertTrue("the scene takes it down", bird.body1.getLinearVelocity().y > 0);
		assertTrue(score() > 0);
		assertEquals("score " + (int) score(), hudText(level, "text"));
		// The score text hangs on the camera HUD rather than the scene, so it stays in place while
		// the level scrolls.
		assertSame(activity.getEngine().getCamera().getHUD(), ((Text) get(get(level, "function"), "text")).getParent());

		// With stop_music false the tap must play no sound, so the count stays at taps + 1.
		Settings.stop_music = false;
		tap(300, 240);
		assertEquals("no tap sound when off", taps + 1, res.tapSound.getPlayCount());
	}

	@Test
	public void coinsCountTheMagnetPullsAndGroupsAreLaidOutAgain() {
		startLevel5();
		CoinSprite[] coins = (CoinSprite[]) get(level, "coins");
		idle(0.05f);
		// Coin 5 starts over a volcano and is hidden after the first update.
		assertFalse("coin over a volcano hides", coins[5].isVisible());
		assertTrue(coins[0].isVisible());
		idle(0.9f);
		tap(300, 240);
		idle(0.05f);

		// moveTo takes pixels; 40 px right of and below the bird's corner puts the coin on the
		// bird, so they touch on the next step.
		moveTo(coins[0].coinsbody, bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		assertEquals("1", hudText(level, "coinText"));
		assertFalse(coins[0].isVisible());

		CoinSprite magnet = (CoinSprite) get(level, "magnet");
		moveTo(magnet.magnetbody, bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		// Taking the magnet sets magnetflag and hides it; from then on coins are pulled.
		assertTrue(magnet.magnetflag);
		assertFalse(magnet.isVisible());
		// A coin 200 px right of and below the bird gets negative x and y velocity, that is left
		// and up towards the bird.
		moveTo(coins[1].coinsbody, bird.getX() + 200, bird.getY() + 200);
		idle(0.05f);
		Vector2 v = coins[1].coinsbody.getLinearVelocity();
		assertTrue("pulled towards the bird", v.x < 0 && v.y < 0);
		// fly keeps the bird up for a second while the pulled coin reaches it, which makes the
		// count 2.
		fly(1, 150);
		assertEquals("2", hudText(level, "coinText"));

		// Coin 4 at pixel x -300 lies past the left edge; the scene lays that group out again
		// beyond x 800, and coin 0, taken earlier, shows again.
		moveTo(coins[4].coinsbody, -300, 200);
		idle(0.3f);
		assertTrue("group 0 laid out again", coins[4].getX() > 800 && coins[0].isVisible());
	}

	@Test
	public void hillsVolcanoesLavaAndTheJointBackgroundsFollowTheSubLevels() {
		play();
		Sprite[] hill = (Sprite[]) get(level, "hill");
		Body[] hillbody = (Body[]) get(level, "hillbody");
		Sprite[] volcano = (Sprite[]) get(level, "volcano");
		float x0 = volcano[1].getX();
		// A hill body at pixel -400 is off screen to the left; the hill returns near 800, checked
		// within 30 px because it moves on for a few frames.
		moveTo(hillbody[0], -400, 400);
		fly(0.2f, 80);
		assertTrue("volcanoes move left", volcano[1].getX() < x0);
		assertEquals("a hill off screen comes back at 800", 780, hill[0].getX(), 30);
		assertEquals(780, volcano[0].getX(), 30);

		set(level, "score", 301f);
		// Score 301 brings sub-level 1, and the joint backdrop starts sliding left from 1600.
		fly(0.5f, 80);
		assertEquals(1, level.sublevel);
		IEntity joint = (IEntity) get(level, "leveljoint");
		assertTrue(joint.getX() < 1600);
		fly(5, 80);
		// After about 5.5 s in all the joint rests at -500 and leveljoint1 at 600, and
		// stopCollision is set.
		assertEquals(-500, joint.getX(), 0.01);
		assertEquals(600, ((IEntity) get(level, "leveljoint1")).getX(), 0.01);
		assertTrue((Boolean) get(level, "stopCollision"));

		set(level, "score", 401f);
		// Score 401 brings sub-level 2: four obstacles, lava drops with index 4 attached to the
		// scene, and trees that move.
		fly(0.5f, 80);
		assertEquals(2, level.sublevel);
		ObsSprite[] obstacle = (ObsSprite[]) get(level, "obstacle");
		Tree[] lava = (Tree[]) get(level, "lavadrop");
		assertEquals(4, obstacle.length);
		assertSame(level, lava[4].getParent());
		assertTrue("obstacles move left", obstacle[0].getX() < 800);
		assertTrue("lava drops fall", lava[1].getX() < 300 && lava[1].getY() > 200);
		assertTrue("trees move", ((Tree[]) get(level, "treesprite"))[0].getX() < 800);
		// Obstacles parked at pixel x 4000 cannot meet the bird while fly waits for the second
		// slide.
		for (ObsSprite o : obstacle)
			moveTo(o.treebody, 4000, 160);
		fly(4.6f, 80);
		// After it the second backdrop bgs1 sits at 0 and the joint at -2400.
		assertEquals(0, ((IEntity) get(level, "bgs1")).getX(), 0.01);
		assertEquals(-2400, joint.getX(), 0.01);
		assertFalse("ground and ceiling deadly again", (Boolean) get(level, "stopCollision"));

		moveTo(lava[2].treebody, bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		assertTrue("a lava drop is deadly", level.stop);
	}

	@Test
	public void fallingToTheGroundEndsTheRunAndShowsGameOver() {
		play();
		res.bgmusic.play();
		// Up to 150 frames of 1/60 s, 2.5 s, for the untapped bird to reach the ground; the loop
		// ends as soon as stop is set.
		for (int i = 0; i < 150 && !level.stop; i++)
			idle(1 / 60f);
		assertTrue(level.stop);
		assertEquals(1, res.collisionSound.getPlayCount());
		assertFalse(res.bgmusic.isPlaying());
		int score = (int) score();
		// The crash stores the score, cut to an int, in Settings.score.
		assertEquals(score, Settings.score);
		assertEquals(0, ((Body[]) get(level, "volcanobody"))[0].getLinearVelocity().x, 0);
		assertEquals(0, ((CoinSprite[]) get(level, "coins"))[0].coinsbody.getLinearVelocity().x, 0);
		assertSame(level, scene());

		// 0.75 s after the crash the level still shows; by 1.25 s the game over scene has replaced
		// it.
		idle(0.75f);
		assertSame("the bird rests; game over waits its second", level, scene());
		idle(0.5f);
		assertTrue(scene() instanceof GameOverScene);
		assertEquals(SceneManager.SceneType.SCENE_GAMEOVER, SceneManager.getInstance().getCurrentSceneType());
		// The game over text shows the same truncated score.
		assertEquals("Your Score : " + score, ((Text) get(scene(), "yourScore")).getText().toString());
	}

	@Test
	public void homeSlidesInPast750AndTheBirdFlyingInShowsCongratulationThenTheMenu() {
		play();
		set(level, "score", 301f);
		fly(5.5f, 80);
		set(level, "score", 401f);
		fly(0.05f, 80);
		for (ObsSprite o : (ObsSprite[]) get(level, "obstacle"))
			moveTo(o.treebody, 4000, 160);
		fly(5.5f, 80);
		set(level, "score", 749f);
		fly(0.5f, 80);
		// Score 749 after the two slides brings sub-level 3, where birdhome2 slides in from 1600.
		assertEquals(3, level.sublevel);
		Sprite home2 = (Sprite) get(level, "birdhome2");
		assertTrue("home slides in", home2.getX() < 1600);
		// 9.4 s lets the home slide in, then up to 30 frames wait for gameOver to be set.
		fly(9.4f, 80);
		for (int t = 0; t < 30 && !(Boolean) get(level, "gameOver"); t++)
			idle(1 / 60f);
		// The home stops with its right edge at the screen's 800 px width.
		assertEquals(800 - home2.getWidth(), home2.getX(), 0.01);
		assertTrue((Boolean) get(level, "gameOver"));
		// scoredPoints, the coins taken, is read now to compare with Settings.coinScore after the
		// finale.
		int coins = (Integer) get(level, "scoredPoints");
		idle(1f);
		assertEquals("steered to the home", home2.getX(), bird.getX(), 15);
		assertEquals(home2.getY(), bird.getY(), 15);

		Sprite cong = null;
		// Searches the scene's children each frame, for up to 2 s, for the sprite that uses the
		// congratulation texture.
		for (int t = 0; t < 120 && cong == null; t++) {
			idle(1 / 60f);
			for (int i = 0; i < level.getChildCount(); i++)
				if (level.getChildByIndex(i) instanceof Sprite
						&& ((Sprite) level.getChildByIndex(i)).getTextureRegion() == res.congratulationRegion)
					cong = (Sprite) level.getChildByIndex(i);
		}
		// The congratulation sprite is placed at (0, 0).
		assertTrue("congratulation shown", cong != null && cong.getX() == 0 && cong.getY() == 0);
		assertTrue("bird at home", bird.getX() > home2.getX() + home2.getWidth() / 2);
		assertEquals((int) score(), Settings.score);
		assertEquals(coins, Settings.coinScore);
		assertSame(level, scene());

		// The menu comes between 2.9 and 3.1 s after the congratulation is found.
		idle(2.9f);
		assertSame(level, scene());
		idle(0.2f);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void crashHappensOnceAndStopsCoinsTapsAndScore() {
		play();
		CoinSprite[] coins = (CoinSprite[]) get(level, "coins");
		// The same coin is brought to the bird, moved 300 px away, then brought back; it counts
		// only the first time.
		moveTo(coins[0].coinsbody, bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		moveTo(coins[0].coinsbody, bird.getX() + 300, bird.getY() + 40);
		idle(0.05f);
		moveTo(coins[0].coinsbody, bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		assertEquals("a coin counts once", "1", hudText(level, "coinText"));

		// Volcano body 1 placed on the bird ends the run.
		moveTo(((Body[]) get(level, "volcanobody"))[1], bird.getX() + 40, bird.getY() + 40);
		idle(0.05f);
		assertTrue("a volcano is deadly", level.stop);
		float score = score();
		int taps = res.tapSound.getPlayCount();
		// After the crash a coin on the bird and a tap change nothing: no coin, no tap sound.
		moveTo(coins[1].coinsbody, bird.getX() + 40, bird.getY() + 40);
		tap(300, 240);
		idle(0.05f);
		assertEquals("no coin after the crash", "1", hudText(level, "coinText"));
		assertEquals(taps, res.tapSound.getPlayCount());
		idle(2f);
		// The score stays as it was at the crash.
		assertEquals(score, score(), 0);
		assertTrue("then the ground and game over", scene() instanceof GameOverScene);
		assertEquals("crash sound once", 1, res.collisionSound.getPlayCount());
	}
}
