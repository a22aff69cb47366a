/*
 * Plays levels 3 (GameScene3) and 4 (GameScene4) from the menu's Play item under Robolectric,
 * moving the engine on with idle and reading and setting private fields by reflection. play only
 * waits 0.5 s after the level shows; start waits 0.5 s more and taps, so the run begins only
 * through start. Tests then push score or sublevel to jump ahead, move bodies with moveTo in
 * pixels or setTransform in world units, and check coins, cacti, cyclones, the sea props, the
 * backdrop layers, crashes and game over.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Levels 3 and 4 started from the menu's Play item: flight, coins, obstacles and crash. */
public class LevelThreeFourTest extends GameTestBase {
	/**
	 * Fetched while the test object is built, before any activity starts.
	 */
	private final ResourceManager res = ResourceManager.getInstance();

	/** Plays the level from the menu and idles half a second. */
	private BaseScene play(int level) {
		BaseScene s = playLevel(level);
		idle(0.5f);
		return s;
	}

	/** Plays the level and gives the first tap once touches are taken. */
	private BaseScene start(int level) {
		// 0.5 + 0.5 = 1 s after the level shows, past the 0.8 s wait, so this tap starts the run.
		BaseScene s = play(level);
		idle(0.5f);
		tap(400, 300);
		return s;
	}

	private static Bird bird(BaseScene s) {
		return (Bird) get(s, "bird");
	}

	private static float score(BaseScene s) {
		return (Float) get(s, "score");
	}

	/** Keeps the bird out of the way: far left of every body, falling for ever. */
	private static void park(BaseScene s) {
		// Pixel x -3000 is world x -93.75.
		moveTo(bird(s).body1, -3000, 0);
	}

	@Test
	public void level3TapStartsFlightScrollAndScore() {
		GameScene3 s = (GameScene3) play(3);
		Bird bird = bird(s);
		tap(400, 300);
		// At 0.5 s the tap is ignored and the bird has no body yet.
		assertNull("touches wait 0.8 s", bird.body1);
		// 0.5 + 0.5 = 1 s, so the next tap counts.
		idle(0.5f);
		Sound tapSound = res.tapSound;
		int taps = tapSound.getPlayCount();
		float y0 = bird.getY();
		Tree cactus = ((Tree[]) get(s, "cactus"))[0];
		float cx = cactus.getX();
		tap(400, 300);

		assertNotNull(bird.body1);
		assertEquals(taps + 1, tapSound.getPlayCount());
		idle(0.3f);
		assertTrue("up", bird.getY() < y0);
		assertTrue("cacti scroll left", cactus.getX() < cx);
		assertTrue(((AutoParallaxBackground) s.getBackground()).getParallaxValue() > 0);
		idle(0.7f);
		// 1 s after the tap the bird is lower than where it began.
		assertTrue("down again", bird.getY() > y0);
		int score = (int) score(s);
		assertTrue(score > 0);
		assertEquals("score " + score, hudText(s, "text"));

		Settings.stop_music = false;
		// Pixel (173, -60) is above the top edge; the tap there plays no sound since stop_music is
		// false, keeps the vertical velocity at zero and sets upperflag.
		moveTo(bird.body1, 173, -60);
		idle(0.02f);
		tap(400, 300);
		assertEquals("no tap sound when muted", taps + 1, tapSound.getPlayCount());
		assertEquals("held at the top", 0, bird.body1.getLinearVelocity().y, 0);
		assertTrue((Boolean) get(s, "upperflag"));
	}

	@Test
	public void level3CoinsCountOnceHideOverCactiAndFollowTheMagnet() {
		GameScene3 s = (GameScene3) start(3);
		Bird bird = bird(s);
		CoinSprite[] coins = s.coins;
		Tree cactus = ((Tree[]) get(s, "cactus"))[2];
		// 60 and 70 px in from the cactus sprite's corner put the coin over it.
		moveTo(coins[5].coinsbody, cactus.getX() + 60, cactus.getY() + 70);
		idle(0.05f);
		assertFalse("coin over a cactus hides", coins[5].isVisible());

		coins[0].coinsbody.setTransform(bird.body1.getPosition(), 0);
		idle(0.05f);
		assertEquals("1", hudText(s, "coinText"));
		assertFalse(coins[0].isVisible());
		// The taken coin moved away and back is not counted again.
		moveTo(coins[0].coinsbody, 700, 100);
		idle(0.05f);
		coins[0].coinsbody.setTransform(bird.body1.getPosition(), 0);
		idle(0.05f);
		assertEquals("a hidden coin is not counted again", "1", hudText(s, "coinText"));

		// Coin 4 past the left edge brings its group back ahead of the screen.
		moveTo(coins[4].coinsbody, -300, 200);
		idle(0.5f);
		assertTrue("group 0 laid out again ahead", coins[4].getX() > 800);

		tap(400, 300);
		CoinSprite magnet = (CoinSprite) get(s, "magnet");
		magnet.magnetbody.setTransform(bird.body1.getPosition(), 0);
		idle(0.05f);
		assertTrue(magnet.magnetflag);
		assertFalse(magnet.isVisible());
		// A coin 4 units right of and 3 above the bird, 128 and 96 px, gets a positive y velocity,
		// down towards it.
		coins[10].coinsbody.setTransform(bird.body1.getPosition().x + 4, bird.body1.getPosition().y - 3, 0);
		idle(0.02f);
		assertTrue("pulled down towards the bird", coins[10].coinsbody.getLinearVelocity().y > 0);
	}

	@Test
	public void level3SublevelsSlideTheBackdropAndBringCyclones() {
		GameScene3 s = (GameScene3) start(3);
		park(s);
		Tree[] cactus = (Tree[]) get(s, "cactus");
		moveTo(cactus[0].treebody, -300, 140);
		idle(0.05f);
		// Before sub-level 1 a cactus past the left edge comes back on the right.
		assertTrue("cactus comes back on the right", cactus[0].getX() > 700);

		set(s, "score", 401f);
		// Score 401 brings sub-level 1, after which cacti that leave are not brought back.
		idle(0.05f);
		assertEquals(1, s.sublevel);
		moveTo(cactus[1].treebody, -300, 400);
		idle(0.05f);
		assertTrue("cacti are not brought back any more", cactus[1].getX() < -200);
		AutoParallaxBackground bg = (AutoParallaxBackground) s.getBackground();
		// The layer list itself is kept and read again, so its size shows layers added and
		// removed: 3, then 6, then 4.
		List<?> layers = (List<?>) get(bg, "mParallaxEntities");
		assertEquals(3, layers.size());
		// 5 s lets the joint slide through, which gives sub-level 2.
		idle(5f);
		assertEquals("joint slid past -400", 2, s.sublevel);
		assertEquals(6, layers.size());

		set(s, "score", 499.5f);
		// Score 499.5 brings sub-level 3: two desert layers go and treeVelocityX becomes 7.
		idle(0.1f);
		assertEquals(3, s.sublevel);
		assertEquals("desert layers gone", 4, layers.size());
		assertEquals(7.0f, (Float) get(s, "treeVelocityX"), 0.001f);
		Obstacle[] cyclone = (Obstacle[]) get(s, "cyclone");
		assertEquals(6, cyclone.length);
		assertSame(s, cyclone[5].getParent());
		// Cyclone 0 moves at -7 in x, the same speed as treeVelocityX; cyclone 0 rises while
		// cyclone 1 falls.
		assertEquals(-7.0f, cyclone[0].obsbody.getLinearVelocity().x, 0.001f);
		assertTrue(cyclone[0].obsbody.getLinearVelocity().y < 0 && cyclone[1].obsbody.getLinearVelocity().y > 0);
		moveTo(cyclone[2].obsbody, -300, 300);
		idle(0.05f);
		assertTrue("cyclone comes back on the right", cyclone[2].getX() > 700);
	}

	@Test
	public void level3FallToTheGroundEndsInGameOver() {
		GameScene3 s = (GameScene3) start(3);
		res.bgmusic.play();
		int crashes = res.collisionSound.getPlayCount();
		// Up to 200 steps of 0.02 s, 4 s, for the bird to reach the ground.
		for (int i = 0; i < 200 && !s.stop; i++)
			idle(0.02f);
		assertTrue(s.stop);
		assertEquals(crashes + 1, res.collisionSound.getPlayCount());
		assertFalse(res.bgmusic.isPlaying());
		int score = (int) score(s);
		assertEquals(score, Settings.score);
		Tree cactus = ((Tree[]) get(s, "cactus"))[0];
		// The crash stops the cacti and coins and makes the cactus body inactive.
		assertFalse(cactus.treebody.isActive());
		assertEquals(0, cactus.treebody.getLinearVelocity().x, 0);
		assertEquals(0, s.coins[3].coinsbody.getLinearVelocity().x, 0);
		// At 0.7 s after the crash the level still shows; by 1.6 s game over has replaced it.
		idle(0.1f);
		assertSame("game over waits for the timer", s, scene());
		assertEquals("score stops", score, (int) score(s));
		idle(0.6f);
		assertSame("the bird rests on the ground; game over waits a whole second", s, scene());

		idle(0.9f);
		assertTrue(scene() instanceof GameOverScene);
		assertEquals(SceneManager.SceneType.SCENE_GAMEOVER, SceneManager.getInstance().getCurrentSceneType());
		assertEquals("Your Score : " + score, ((Text) get(scene(), "yourScore")).getText().toString());
	}

	@Test
	public void level3CycloneHitHaltsCyclonesAndCrashesOnce() {
		GameScene3 s = (GameScene3) start(3);
		// Sub-level 2 with a score above the 499.5 that brought sub-level 3 in the test above
		// makes cyclones appear within 0.05 s.
		s.sublevel = 2;
		set(s, "score", 500.5f);
		idle(0.05f);
		Obstacle[] cyclone = (Obstacle[]) get(s, "cyclone");
		int crashes = res.collisionSound.getPlayCount();
		moveTo(cyclone[3].obsbody, bird(s).getX() + 40, bird(s).getY() + 40);
		idle(0.05f);
		assertTrue(s.stop);
		// Every cyclone body is inactive and still after the hit.
		for (Obstacle c : cyclone) {
			assertFalse(c.obsbody.isActive());
			assertEquals(0, c.obsbody.getLinearVelocity().len(), 0);
		}
		idle(1f);
		assertEquals("ground contact after the hit plays no second crash", crashes + 1, res.collisionSound.getPlayCount());
	}

	@Test
	public void level4TapStartsTheSeaWhaleFishAndShip() {
		GameScene4 s = (GameScene4) start(4);
		Bg[] props = (Bg[]) get(s, "props");
		// Props move at -6.5 × 15 = -97.5 through their physics handler, fifteen times the -6.5
		// given to the whale body.
		assertEquals(-6.5f * 15, props[0].physicsHandler.getVelocityX(), 0.001f);
		Body whale = (Body) get(s, "whalebody");
		assertEquals(-6.5f, whale.getLinearVelocity().x, 0.001f);
		Obstacle[] fish = (Obstacle[]) get(s, "lightfish");
		// Fish 4 rises while fish 5 sinks.
		assertTrue(fish[4].obsbody.getLinearVelocity().y < 0 && fish[5].obsbody.getLinearVelocity().y > 0);
		// Parked, the bird meets nothing while the score runs for 0.5 s.
		park(s);
		idle(0.5f);
		assertEquals("score " + (int) score(s), hudText(s, "text"));

		IEntity whaleSprite = (IEntity) get(s, "whale");
		// moveTo places the body's centre, so it goes 74 px below the sprite's top.
		moveTo(whale, -400, whaleSprite.getY() + 74);
		idle(0.05f);
		assertTrue("whale comes back on the right", whaleSprite.getX() > 700);
		moveTo(fish[0].obsbody, -300, 100);
		idle(0.05f);
		assertTrue("fish comes back on the right", fish[0].getX() > 700);

		// The ship is null until score 400.5 brings sub-level 1, where it moves at -6.5.
		assertNull(get(s, "ship"));
		set(s, "score", 400.5f);
		idle(0.05f);
		assertEquals(1, s.sublevel);
		IEntity ship = (IEntity) get(s, "ship");
		Body shipbody = (Body) get(s, "shipbody");
		assertEquals(-6.5f, shipbody.getLinearVelocity().x, 0.001f);
		moveTo(shipbody, -300, ship.getY() + 74);
		idle(0.05f);
		assertTrue("ship comes back on the right", ship.getX() > 700);
	}

	@Test
	public void level4FishHitFreezesTheSeaThenGameOver() {
		GameScene4 s = (GameScene4) start(4);
		Obstacle[] fish = (Obstacle[]) get(s, "lightfish");
		// A fish placed on the bird ends the run and freezes the fish, whale, props and backdrop.
		fish[2].obsbody.setTransform(bird(s).body1.getPosition(), 0);
		idle(0.05f);
		assertTrue(s.stop);
		assertEquals((int) score(s), Settings.score);
		assertFalse(fish[0].obsbody.isActive());
		assertFalse(((Body) get(s, "whalebody")).isActive());
		assertEquals(0, ((Bg[]) get(s, "props"))[1].physicsHandler.getVelocityX(), 0);
		AutoParallaxBackground bg = (AutoParallaxBackground) s.getBackground();
		float value = bg.getParallaxValue();
		idle(0.1f);
		assertEquals("backdrop stops", value, bg.getParallaxValue(), 0);
		idle(2f);
		assertTrue(scene() instanceof GameOverScene);
	}

	@Test
	public void level4FlyingOffTheTopHitsTheUpperBar() {
		GameScene4 s = (GameScene4) start(4);
		// Up to 30 taps 0.1 s apart take the bird past the top, and the run ends with the bird
		// above y 0.
		for (int i = 0; i < 30 && !s.stop; i++) {
			tap(400, 300);
			idle(0.1f);
		}
		assertTrue(s.stop);
		assertTrue(bird(s).getY() < 0);
	}
}
