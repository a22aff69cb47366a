/*
 * Runs one level in which a bird flies past scrolling scenery, rises on each tap, falls under
 * Box2D gravity, collects coins and a magnet, and dies on touching the ground, the ceiling strip,
 * hills or volcanoes. createScene builds the sprites and an empty physics world, and the first
 * touch calls createBody to add the bodies and start everything moving. Score rises every frame
 * and moves sublevel from 0 to 3: the joint scenery slides, lava drops and obstacles appear, and
 * then the home slides in. A fatal contact calls updateOnCollision and registers the one-second
 * timer that disposes the scene and shows game over. Reaching birdhome2 saves score and coins and
 * returns to the menu.
 */
package com.obviro.LostBat;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class GameScene5 extends BaseScene implements IOnSceneTouchListener,
		ITimerCallback {

	private AutoParallaxBackground autoParallaxBackground;
	private ParallaxBackground.ParallaxEntity bgs;
	private Rectangle ground;
	private Rectangle upper;
	/**
	 * Gravity is SensorManager.GRAVITY_EARTH along positive y, so negative y velocities move
	 * bodies up the screen.
	 */
	private PhysicsWorld physicsWorld1;
	/**
	 * Stays null until createBody runs on the first touch, so sublevel2 and createRoadBody, which
	 * pass it on, must run after that touch.
	 */
	private FixtureDef objectFixtureDef;

	private Bird bird;
	/**
	 * Stays false until the first touch; it gates scoring, the jump and magnet logic, and the
	 * one-time body creation in onSceneTouchEvent.
	 */
	private boolean gamestart = false;
	private Functions function;
	private Sprite birdhome;
	private Sprite birdhome2;
	/**
	 * Auto-resets every second once registered; postSolve registers it once, on the first ground
	 * or ceiling contact, and onTimePassed then tears the scene down.
	 */
	private TimerHandler timerHandler;
	private boolean tapped;
	/**
	 * Bird angle in degrees captured at the last tap; the update handler keeps spinning the bird
	 * until its angle moves away from this value.
	 */
	private float previousAngle;
	/**
	 * Set when the home approach finishes or the game-over timer starts; it stops the score from
	 * rising.
	 */
	private boolean gameOver;
	/**
	 * Set by updateOnCollision; once true, taps do nothing, the score freezes, coins stop counting
	 * and the update handler pushes the bird downward.
	 */
	boolean stop;
	/**
	 * Rises by 0.2 on every managed update while playing, so at 60 frames per second it gains 12
	 * per second.
	 */
	private float score = 0;
	/**
	 * Speed-up thresholds, read through level; each one crossed adds 0.5 to the scroll speed.
	 */
	private float[] scorearr = { 500, 1000, 2000, 4000, 6000, 8000, 10000,
			12000, 15000 };
	/**
	 * Upward speed in metres per second set on each tap, applied as a negative y velocity.
	 */
	public float birdVelocityY = 7.5f;
	/**
	 * Leftward speed given to hills, volcanoes, coins, the magnet, obstacles and lava drops.
	 */
	private float treeVelocityX = 6.5f;
	float start = 0;
	CoinSprite[] coins;
	private RandomCoins random;
	private boolean flag, flag2;
	private CoinSprite magnet;
	private AnimatedSprite[] volcano;
	private Body[] volcanobody;
	private Body[] hillbody;
	Tree[] treesprite;
	private RoadSprite[] road;
	/**
	 * Index of the next threshold in scorearr.
	 */
	private int level = 0;
	private Body groundbody;
	private float treewidth;
	private Sprite[] hill;
	private Body upperbody;
	private Tree[] lavadrop;
	TextureRegion[] tr;
	private ObsSprite[] obstacle;
	private float roadlastpos;
	float bglastpos;
	/**
	 * True from the end of the stage-1 joint move to the end of the stage-2 move; meanwhile
	 * preSolve lets the bird pass through the ceiling and ground, and beginContact skips the death
	 * checks.
	 */
	private boolean stopCollision;
	private Sprite bgs1;
	private Sprite bgs2;
	private Sprite leveljoint;
	private Sprite leveljoint1;
	/**
	 * changebg and changebg1 are the target x positions for leveljoint and leveljoint1 in the next
	 * moveBackground call.
	 */
	private int changebg;
	private float changebg1;
	/**
	 * Goes 0, 1, 2, 3 as score passes 300, 400 and 750; each step runs once because its test also
	 * needs the previous value.
	 */
	int sublevel = 0;
	/**
	 * Angular speed in radians per second applied, negated, while a tap tilt is in progress.
	 */
	final float omegaFactor = 1;

	enum State {
		NEW, PAUSED, PLAY, DEAD, AFTERLIFE
	}

	State state = State.NEW;
	/**
	 * Coin count carried over from Settings.coinScore and written back when the bird reaches home.
	 */
	private int scoredPoints;
	/**
	 * Registered on the engine by createScene and unregistered by disposeScene.
	 */
	private FPSLogger fpsLogger;
	/**
	 * Set when the bird first passes the middle of birdhome2, so the congratulation runs once.
	 */
	private boolean reachedHome;

	@Override
	public void createScene() {
		// Recorded so onBackKeyPressed can pass the level number to setCurrentLevel.
		Settings.level=5;
		score=0;
		fpsLogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpsLogger);
		scoredPoints = Settings.coinScore;
		// add game elements
		function = new Functions(this);
		function.createHUD();
		// x 133 and y 240 minus its height put the bird's bottom edge at the middle of the
		// 480-pixel-high screen.
		bird = new Bird(133, 240 - mResourceManager.birdRegion
				.getHeight(),
				mResourceManager.birdRegion,
				mVertexBufferObjectManager);
		createBackground();
		upperBackground();
		// start is a shared running x cursor; createObstacle and createRoad each reset and advance
		// it.
		start = 0;
		createObstacle();
		createRoad();
		createCoins();
		function.createEntityLevelUp();
		random = new RandomCoins();
		state = State.NEW;
		// The world exists before any body; bodies are added later by createBody and sublevel2.
		physicsWorld1 = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		registerUpdateHandler(physicsWorld1);
		bird.animate(50);
		// Starts at x 1600, two screen widths to the right, with its bottom on the screen's bottom
		// edge, until enterHome slides it in.
		birdhome = new Sprite(SCREEN_WIDTH * 2,
				SCREEN_HEIGHT - mResourceManager.homeRegion.getHeight(),
				mResourceManager.homeRegion,
				mEngine.getVertexBufferObjectManager());
	attachChild(birdhome);
		attachChild(bird);
		birdhome2 = new Sprite(SCREEN_WIDTH * 2,
				SCREEN_HEIGHT - mResourceManager.home2Region.getHeight(),
				mResourceManager.home2Region,
				mEngine.getVertexBufferObjectManager());
		attachChild(birdhome2);
		// The scene itself is the callback, so each firing runs onTimePassed below.
		timerHandler = new TimerHandler(1f, true, this);
		registerUpdateHandler(new IUpdateHandler() {
			private float finalAngle;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (score > 300 && sublevel == 0) {
					sublevel = 1;
					// Stage 1 moves leveljoint to -500 and leveljoint1 to 600 over five seconds.
					// At 60 frames per second, score takes about 8 s to go from 300 to 400, so
					// this move usually ends before stage 2 starts.
					moveBackground(changebg, changebg1, 1);
				}
				if (score > 400 && sublevel == 1) {
					// New targets for the stage-2 joint move, which clears stopCollision when it
					// ends.
					changebg = -2400;
					changebg1 = -1600;
					sublevel2();
					moveBackground(changebg, changebg1, 2);
					sublevel = 2;
				}
				if (score > 750 && sublevel == 2) {

					// Final stage: obstacles get stop set to 1, lava drops and trees are
					// re-initialised with 6, both layers slide to x -800 over two seconds, and the
					// home approach starts.
					for (int i = 0; i < obstacle.length; i++)
						obstacle[i].stop = 1;
					for (int i = 0; i < lavadrop.length; i++)
						lavadrop[i].initials(6);
					for (int i = 0; i < treesprite.length; i++)
						treesprite[i].initials(6);
					MoveModifier movebg2 = new MoveModifier(2, bgs1.getX(),
							-800, bgs1.getY(), bgs1.getY());
					MoveModifier movebg3 = new MoveModifier(2, bgs2.getX(),
							-800, bgs2.getY(), bgs2.getY());
					bgs1.registerEntityModifier(movebg2);
					bgs2.registerEntityModifier(movebg3);
					enterHome();

					sublevel = 3;
				}
				if (bird.collidesWith(birdhome2)) {
					float birdX = bird.getX();
					float homeX = birdhome2.getX();
					// The bird counts as home only once its x passes the middle of birdhome2; for
					// example, with birdhome2 at x 600 and width 200, bird x must exceed 700.
					if (birdX > (homeX + birdhome2.getWidth() / 2) && !reachedHome) {
						reachedHome = true;
						congrates();
						bird.physicsHandler.setVelocity(0, 0);
						Settings.score = (int) score;
						Settings.coinScore = scoredPoints;
					}
				}
				// body1 is null until the first touch runs createBody.
				if (bird.body1 != null) {
					if (tapped) {
						// While tapped, the bird spins at -omegaFactor until its angle differs
						// from the angle captured at the tap, and then the spin stops.
						bird.body1.setAngularVelocity(-omegaFactor);
						finalAngle = MathUtils.radToDeg(bird.body1.getAngle());
						if (previousAngle != finalAngle) {
							tapped = false;
						}
					} else {
						// When no tap spin is running, rotation is halted once the angle leaves
						// the band from -5 to 0 degrees.
						if (MathUtils.radToDeg(bird.body1.getAngle()) < -5)
							bird.body1.setAngularVelocity(0);
						if (MathUtils.radToDeg(bird.body1.getAngle()) > 0) {
							bird.body1.setAngularVelocity(0);
						}
					}
				}
				if (gamestart) {
					
					// Calls birdJump whenever the bird is not rising faster than 4 m/s, since
					// negative y is up.
					if (bird.body1.getLinearVelocity().y>-4)
						function.birdJump(bird);
					if (stop) {
						// After a fatal contact, the bird is forced to fall at a fixed downward
						// speed each frame.
						bird.body1.setLinearVelocity(0, 12.80665f);
					}
					if (gamestart && magnet.magnetflag && !stop)
						function.magnetEffect(coins, bird);
				}
			}
		});
		physicsWorld1.setContactListener(createContactListener());
		// The touch listener is attached only 0.8 seconds after the scene is built, so an early
		// tap cannot start the game.
		registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!gamestart)
					setOnSceneTouchListener(GameScene5.this);
			}
		}));
	}

	private void congrates() {
		// Full-screen overlay at the origin; three seconds later updates are frozen and the menu
		// scene is shown.
		Sprite cong = new Sprite(0, 0,
				mResourceManager.congratulationRegion, mVertexBufferObjectManager);
		attachChild(cong);
		registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				setIgnoreUpdate(true);
				mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
			}
		}));
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			if (stop == false) {

				if (gamestart == false) {// when touched after obstacles appear
					// Bodies must exist before gamestart becomes true, because the update handler
					// then reads bird.body1 every frame.
					createBody();
					gamestart = true;
					for (int i = 0; i < road.length; i++)
						road[i].initials(roadlastpos);

					// Starts the parallax scroll; the layer1 entity's factor of -10 makes it move
					// while the base layer, with factor 0, stays still.
					autoParallaxBackground.setParallaxChangePerSecond(5);
					// volcano and hill both have two entries, so one loop sets both sets of
					// kinematic bodies moving left.
					for (int i = 0; i < volcano.length; i++) {
						hillbody[i].setLinearVelocity(-treeVelocityX, 0);
						volcanobody[i].setLinearVelocity(-treeVelocityX, 0);
					}
				}

				if (sublevel <= 3) {
					bird.animate(50);
					tapped = true;
					// Captures the angle before the velocity change so the update handler can tell
					// when the tap tilt has taken effect.
					previousAngle = MathUtils
							.radToDeg(bird.body1.getAngle());
					// Sets rather than adds vertical velocity, so every tap gives the same upward
					// speed however fast the bird was falling.
					bird.body1.setLinearVelocity(0, -birdVelocityY);
					if (Settings.stop_music && !isIgnoreUpdate())
						mResourceManager.tapSound.play();
				}
				// Coin and magnet speeds are reapplied on each tap, which picks up any increase to
				// treeVelocityX since the last tap.
				for (int i = 0; i < coins.length; i++)
					coins[i].coinsbody.setLinearVelocity(-treeVelocityX, 0);
				magnet.magnetbody.setLinearVelocity(-treeVelocityX, 0);

			}
			return false;
		}
		return false;
	}

	private void enterHome() {
		// Slides each home from its current x to 800 minus its width, its right edge at the
		// screen's right edge, over ten seconds; birdhome2 gets its own modifier, and the end of
		// birdhome's slide steers the bird.
		MoveModifier movebg = new MoveModifier(10, birdhome.getX(), SCREEN_WIDTH
				- birdhome.getWidth(), birdhome.getY(), birdhome.getY()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				for (int i = 0; i < road.length; i++) {
					road[i].physicsHandler.setVelocityX(0);
					road[i].unregisterUpdateHandler(road[i].physicsHandler);
				}
				// Once the slide ends, road and parallax stop and the physics world is
				// unregistered, so bodies stop stepping and gameOver freezes the score.
				autoParallaxBackground.setParallaxChangePerSecond(0);
				unregisterUpdateHandler(physicsWorld1);
				gameOver = true;
				float birdx = bird.getX();
				float birdy = bird.getY();
				// The bird's physicsHandler velocity is the difference between birdhome2's
				// position and the bird sprite's current position, both in pixels, so the bird
				// reaches birdhome2's corner in one second.
				float diffX = (birdhome2.getX()) - birdx;
				float diffY = birdhome2.getY() - birdy;
				bird.physicsHandler.setVelocity(diffX, diffY);
			}
		};
		birdhome.registerEntityModifier(movebg);
		birdhome2.registerEntityModifier(new MoveModifier(10, birdhome2.getX(), SCREEN_WIDTH
				- birdhome2.getWidth(), birdhome2.getY(), birdhome2.getY()));
	}

	private void sublevel2() {
		// Both foreground layers slide from off-screen right to x 0 over three seconds.
		MoveModifier movebg2 = new MoveModifier(3, bgs1.getX(), 0, bgs1.getY(),
				bgs1.getY());
		MoveModifier movebg3 = new MoveModifier(3, bgs2.getX(), 0, bgs2.getY(),
				bgs2.getY());
		bgs1.registerEntityModifier(movebg2);
		bgs2.registerEntityModifier(movebg3);
		for (int i = 0; i < treesprite.length; i++) {
			// Trees get twenty times the scroll speed and are re-initialised with 5.
			treesprite[i].physicsHandler.setVelocityX(-treeVelocityX * 20);
			treesprite[i].initials(5);
		}

		obstacle = new ObsSprite[4];
		// The x positions 800, 1066 and 1333 split the 800-pixel screen width into thirds beyond
		// its right edge.
		obstacle[0] = new ObsSprite(SCREEN_WIDTH * 1, SCREEN_HEIGHT * 0.25f,
				mResourceManager.level5_obs.deepCopy(),
				mVertexBufferObjectManager);
		obstacle[1] = new ObsSprite(1066, SCREEN_HEIGHT * 0.5f,
				mResourceManager.level5_obs.deepCopy(),
				mVertexBufferObjectManager);
		obstacle[2] = new ObsSprite(1333, SCREEN_HEIGHT
				- mResourceManager.level5_obs.getHeight() * 2,
				mResourceManager.level5_obs.deepCopy(),
				mVertexBufferObjectManager);
		obstacle[3] = new ObsSprite(1333, obstacle[0].getY(),
				mResourceManager.level5_obs.deepCopy(),
				mVertexBufferObjectManager);
		for (int i = 0; i < obstacle.length; i++) {
			attachChild(obstacle[i]);
			obstacle[i].createPhysics(physicsWorld1, objectFixtureDef);
			obstacle[i].treebody.setLinearVelocity(-treeVelocityX, 0);
		}
		lavadrop = new Tree[5];
		float temp1 = 0;
		float temp2 = 0;
		// Lava drops are staggered 300 px right and 200 px down from each other: (0,0), (300,200),
		// up to (1200,800).
		for (int i = 0; i < lavadrop.length; i++) {
			lavadrop[i] = new Tree(temp1, temp2,
					mResourceManager.lava_drop,
					mVertexBufferObjectManager);
			temp1 += 300;
			temp2 += 200;
			attachChild(lavadrop[i]);
		}
		// Dividing by 32 converts pixels to metres; a 64-pixel-wide drop gives widthb 2.
		float widthb = lavadrop[0].getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float heightb = lavadrop[0].getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// collision outline of a lava drop, relative to its size in meters
		Vector2[] VERTICES = {
				new Vector2(0.03333f * widthb, -0.44186f * heightb),
				new Vector2(0.16667f * widthb, 0.2093f * heightb),
				new Vector2(-0.13333f * widthb, 0.16279f * heightb) };
		for (int i = 0; i < lavadrop.length; i++) {
			lavadrop[i].createPhysics(physicsWorld1, objectFixtureDef,
					VERTICES);
			// Drops move left at scroll speed and down at 5 m/s.
			lavadrop[i].treebody.setLinearVelocity(-treeVelocityX, 5);
			lavadrop[i].initials(5);
		}
	}

	private void upperBackground() {
		treesprite = new Tree[3];
		// Three tree sprites at 800, 1066 and 1333 along the top edge, all off-screen right at
		// first.
		treesprite[0] = new Tree(SCREEN_WIDTH * 1, 0,
				mResourceManager.level5_bgs1,
				mVertexBufferObjectManager);
		treesprite[1] = new Tree(1066, 0,
				mResourceManager.level5_bgs2,
				mVertexBufferObjectManager);
		treesprite[2] = new Tree(1333, 0,
				mResourceManager.level5_bgs3,
				mVertexBufferObjectManager);
		// Both layers sit bottom-aligned at x 800, just off-screen, until sublevel2 slides them
		// in.
		bgs1 = new Sprite(
				SCREEN_WIDTH,
				SCREEN_HEIGHT
						- mResourceManager.level5_layer2
								.getHeight(),
				mResourceManager.level5_layer2,
				mVertexBufferObjectManager);
		bgs2 = new Sprite(
				SCREEN_WIDTH,
				SCREEN_HEIGHT
						- mResourceManager.level5_layer3
								.getHeight(),
				mResourceManager.level5_layer3,
				mVertexBufferObjectManager);
		for (int i = 0; i < treesprite.length; i++)
			attachChild(treesprite[i]);
		attachChild(bgs1);
		attachChild(bgs2);
		leveljoint = new Sprite(1600, 0,
				mResourceManager.level2jointbgRegion,
				mVertexBufferObjectManager);
		attachChild(leveljoint);
		// The second joint sprite overlaps the first by 100 px and is mirrored, so the pair forms
		// one symmetric piece.
		leveljoint1 = new Sprite(leveljoint.getX() + leveljoint.getWidth()
				- 100, 0, mResourceManager.level2jointbgRegion,
				mVertexBufferObjectManager);
		leveljoint1.setFlippedHorizontal(true);
		attachChild(leveljoint1);
		changebg = -500;
		changebg1 = 600;
	}

	private void createBackground() {

		// The clear colour is zero in every channel and the scroll rate is zero until the first
		// touch sets it.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0,
						new Sprite(0, 0,
								mResourceManager.level5_bg,
								mVertexBufferObjectManager)));

		bgs = new ParallaxBackground.ParallaxEntity(
				-10,
				new Sprite(0, 0,
						mResourceManager.level5_layer1,
						mVertexBufferObjectManager));
		autoParallaxBackground.attachParallaxEntity(bgs);
		setBackground(autoParallaxBackground);
	}

	/**
	 * The parameters shadow the fields of the same names; both sprites take five seconds, and only
	 * the leveljoint move toggles stopCollision when it ends.
	 */
	private void moveBackground(float changebg, float changebg1, int stage) {
		MoveModifier movebg = new MoveModifier(5, leveljoint.getX(), changebg,
				leveljoint.getY(), leveljoint.getY()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (stage == 1)
					stopCollision = true;
				if (stage == 2)
					stopCollision = false;
			}
		};
		MoveModifier movebg1 = new MoveModifier(5, leveljoint1.getX(),
				changebg1, leveljoint1.getY(), leveljoint1.getY());
		leveljoint.registerEntityModifier(movebg);
		leveljoint1.registerEntityModifier(movebg1);
	}

	private void createObstacle() {
		hill = new Sprite[2];
		// Two hills at x 800 and 1200, bottom-aligned; each volcano shares its hill's x.
		start = SCREEN_WIDTH;
		for (int i = 0; i < hill.length; i++) {
			hill[i] = new Sprite(start, SCREEN_HEIGHT
					- mResourceManager.level5_hill.getHeight(),
					mResourceManager.level5_hill,
					mVertexBufferObjectManager);
			attachChild(hill[i]);
			start = start + 400;
		}
		volcano = new AnimatedSprite[2];
		for (int i = 0; i < volcano.length; i++) {
			volcano[i] = new AnimatedSprite(hill[i].getX(), SCREEN_HEIGHT
					- mResourceManager
							.volcanoRegion.getHeight(),
					mResourceManager
							.volcanoRegion, mVertexBufferObjectManager);
			attachChild(volcano[i]);
			volcano[i].animate(50);
		}
		// Volcano width is passed to randomCoins when coin groups are re-placed.
		treewidth = volcano[0].getWidth();

	}

	private void createRoad() {
		start = 0;
		// Tiles 0 to 14 form the upper strip and tiles 15 to 29 the lower one.
		road = new RoadSprite[30];
		for (int i = 0; i < road.length - 15; i++) {
			// y at minus a quarter of the height leaves three quarters of each upper tile on
			// screen.
			road[i] = new RoadSprite(start, -mResourceManager.level5_road.getHeight()/4,
					mResourceManager.level5_road,
					mVertexBufferObjectManager);
			int tileIndex = randombg();
			road[i].setCurrentTileIndex(tileIndex);
			// Each tile advances by three quarters of its width, so neighbours overlap by a
			// quarter; with 100-px tiles, x runs 0, 75, 150, and roadlastpos ends at 1125.
			start += road[i].getWidth()*3/4;
			attachChild(road[i]);
			roadlastpos = start;
		}
		start=0;
		for (int i = 15; i <  road.length; i++) {
			road[i] = new RoadSprite(start, SCREEN_HEIGHT
					- mResourceManager.level5_road.getHeight(),
					mResourceManager.level5_road,
					mVertexBufferObjectManager);
			// Lower tiles are bottom-aligned and flipped vertically to mirror the upper strip.
			road[i].setFlippedVertical(true);
			int tileIndex = randombg();
			road[i].setCurrentTileIndex(tileIndex);
			start += road[i].getWidth()*3/4;
			attachChild(road[i]);
			bglastpos = start;
		}
	}

	private void createRoadBody() {
		// Invisible kinematic boundaries 800 px wide starting at x -200, with no connector or
		// velocity, so they stay put. The ceiling is tagged "tree", so touching it counts like a
		// tree contact.
		upper = new Rectangle(-200, road[15].getHeight()/4, 800, 0, mVertexBufferObjectManager);
		upper.setColor(Color.TRANSPARENT);
		ground = new Rectangle(-200, SCREEN_HEIGHT - (road[0].getHeight() * 2 / 3), 800,
				2, mVertexBufferObjectManager);
		ground.setColor(Color.TRANSPARENT);
		groundbody = PhysicsFactory.createBoxBody(physicsWorld1, ground,
				BodyDef.BodyType.KinematicBody, objectFixtureDef);
		upperbody=PhysicsFactory.createBoxBody(physicsWorld1, upper,
				BodyDef.BodyType.KinematicBody, objectFixtureDef);
		groundbody.setUserData("ground");
		upperbody.setUserData("tree");
		attachChild(upper);
		attachChild(ground);
	}

	private void createCoins() {
		coins = new CoinSprite[15];
		float temp = 200;
		for (int i = 0; i < 5; i++) {
			int st = i;
			// st runs 0, 1, 2, 1, 0, so the first five coins form an arch; with 40-px coins, y is
			// 260, 280, 300, 280, 260.
			if (st == 3)
				st = 1;
			if (st == 4)
				st = 0;
			coins[i] = new CoinSprite(400 + temp, 240
					+ (mResourceManager.coinButttonRegion
							.getHeight() / 2) * (st + 1),
					mResourceManager.coinButttonRegion, mVertexBufferObjectManager);
			temp += coins[i].getHeight();
		}
		temp = 200;
		for (int i = 5; i < 10; i++) {
			// Coins 5 to 9 sit 50 px apart and rise by half a coin height per index above the road
			// top, forming a diagonal.
			coins[i] = new CoinSprite(
					SCREEN_WIDTH + temp,
					SCREEN_HEIGHT
							- mResourceManager.level5_road
									.getHeight() - (coins[0].getHeight() / 2)
							* i, mResourceManager.coinButttonRegion,
					mVertexBufferObjectManager);
			temp += 50;
		}
		temp = 400;
		for (int i = 10; i < 15; i++) {
			// Coins 10 to 14 form a flat row near the top, starting at x 1600.
			coins[i] = new CoinSprite(1200 + temp,
					mResourceManager.coinButttonRegion
							.getHeight() + 50,
					mResourceManager.coinButttonRegion,
					mVertexBufferObjectManager);
			temp += coins[i].getHeight();
		}
		magnet = new CoinSprite(1600, 280,
				mResourceManager.magnetButttonRegion,
				mVertexBufferObjectManager);
		for (int i = 0; i < coins.length; i++)
			attachChild(coins[i]);
		attachChild(magnet);
	}

	public int randombg() {
		// Returns 0, 1 or 2, the tile index for a road sprite.
		return (int)(Math.random() * 3);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Per-frame logic below runs after the children have updated.
		super.onManagedUpdate(pSecondsElapsed);
		if (gamestart == true && stop == false && gameOver == false) {
			score += 0.2f;
			function.text.setText("score " + (int) score);
		}
		// The window of width 1 catches the 0.2 steps once, and level++ moves to the next
		// threshold; for example, score 500.0 bumps speed once and the next bump waits for 1000.
		if (score >= scorearr[level] && score < scorearr[level] + 1) {
			Settings.treeVelocityX += 0.5f;
			treeVelocityX = treeVelocityX + 0.5f;
			level++;
		}
		// Without the magnet, coins overlapping a volcano are hidden so they cannot be collected.
		if (!magnet.magnetflag) {
			for (int i = 0; i < coins.length; i++) {
				for (int j = 0; j < volcano.length; j++) {
					if (coins[i].collidesWith(volcano[j]))
						coins[i].setVisible(false);
				}
			}

		}
		// When the last coin of a group has scrolled well past the left edge, randomCoins
		// re-places that group; before the first touch nothing moves, so these tests stay false.
		if (coins[4].getX() < -(coins[4].getWidth() + 150)) {
			if (flag == false) {
				random.randomCoins(0, coins, SCREEN_HEIGHT, SCREEN_WIDTH, treewidth,
						mResourceManager.level5_road.getHeight());
			}
		}
		if (coins[9].getX() < -(coins[9].getWidth() + 250)) {
			if (flag2 == false) {
				random.randomCoins(1, coins, SCREEN_HEIGHT, SCREEN_WIDTH, treewidth,
						mResourceManager.level5_road.getHeight());
			}
		}
		if (coins[10].getX() < -(coins[14].getWidth() + 350)) {
			if (flag2 == false) {
				random.randomCoins(2, coins, SCREEN_HEIGHT, SCREEN_WIDTH, treewidth,
						mResourceManager.level5_road.getHeight());
			}
		}
		// Once the magnet is 3200 px off-screen left, it is respawned at x 2400 with the same
		// angle, with pixels converted to metres through its centre.
		if (magnet.getX() < -3200) {

			float angle = magnet.magnetbody.getAngle();
			magnet.magnetflag = false;
			magnet.setVisible(true);
			Vector2 pos = Vector2Pool.obtain(
					(2400 + magnet.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(240 + magnet.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			magnet.magnetbody.setTransform(pos, angle);
			Vector2Pool.recycle(pos);
		}

		if (sublevel == 0) {
			for (int i = 0; i < hill.length; i++) {
				// Only in sublevel 0, a hill that is fully off-screen left is moved with its
				// volcano back to x 800, measured from the sprite's centre in metres.
				if (hill[i].getX() < -hill[i].getWidth()) {
					float angle = hillbody[i].getAngle();
					Vector2 pos = Vector2Pool.obtain((SCREEN_WIDTH + hill[i].getWidth()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (hill[i].getY()
							+ hill[i].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					hillbody[i].setTransform(pos, angle);
					Vector2Pool.recycle(pos);
					angle = volcanobody[i].getAngle();
					Vector2 pos2 = Vector2Pool.obtain((SCREEN_WIDTH + volcano[i].getWidth()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							(volcano[i].getY() + volcano[i].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					volcanobody[i].setTransform(pos2, (angle));
					Vector2Pool.recycle(pos2);
				}
			}
		}
	}

	private ContactListener createContactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				Fixture first = contact.getFixtureA();
				Fixture second = contact.getFixtureB();

				// Only contacts whose fixture A belongs to the bird are matched. A coin counts
				// once because it is hidden on pickup, and none count after a fatal contact.
				for (int i = 0; i < coins.length; i++) {
					if (second.getBody().getUserData().equals("coinbody" + i)
							&& first.getBody().getUserData().equals("bird")) {
						if (stop == false) {
							if (coins[i].isVisible()) {
								addToScore(1);
								coins[i].setVisible(false);

							}
						}
					}

				}
				if (second.getBody().getUserData().equals("magnet")
						&& first.getBody().getUserData().equals("bird")) {

					magnet.magnetflag = true;
					magnet.setVisible(false);
				}
				if (!stopCollision) {
					if (second.getBody().getUserData().equals("ground")
							&& first.getBody().getUserData().equals("bird")) {

						updateOnCollision();
					}
					if (second.getBody().getUserData().equals("tree")
							&& first.getBody().getUserData().equals("bird")) {

						updateOnCollision();
					}
					if (second.getBody().getUserData().equals("hill")
							&& first.getBody().getUserData().equals("bird")) {

						updateOnCollision();
					}
					// After a fatal contact, road tiles are stopped and their movement handlers
					// removed.
					if (stop) {
						for (int i = 0; i < road.length; i++) {
							road[i].physicsHandler.setVelocity(0);
							road[i].unregisterUpdateHandler(road[i].physicsHandler);
						}
					}
				}
			}

		
			@Override
			public void endContact(Contact contact) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

				Fixture first = contact.getFixtureA();
				Fixture second = contact.getFixtureB();
				// While stopCollision is set, contacts with the ceiling and ground are disabled
				// for this step, so the bird passes through them; hills still collide.
				if (stopCollision) {
					if (second.getBody().getUserData().equals("tree")
							&& first.getBody().getUserData().equals("bird"))
						contact.setEnabled(false);
					if (second.getBody().getUserData().equals("ground")
							&& first.getBody().getUserData().equals("bird"))
						contact.setEnabled(false);
				}

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
				Fixture first = contact.getFixtureA();
				Fixture second = contact.getFixtureB();
				// The first ceiling or ground contact starts the game-over timer; gameOver keeps
				// later steps of the resting bird from registering it again.
				if (second.getBody().getUserData().equals("ground")
						&& first.getBody().getUserData().equals("bird") && !gameOver) {
					gameOver = true;
					registerUpdateHandler(timerHandler);
				}

				if (second.getBody().getUserData().equals("tree")
						&& first.getBody().getUserData().equals("bird") && !gameOver) {
					gameOver = true;
					registerUpdateHandler(timerHandler);
				}

			}
		};
	}

	private void createBody() {

		// Density 1, elasticity 0.5, friction 0.5; the second definition is the same but marked as
		// a sensor, so coins and the magnet report contacts without pushing the bird.
		objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		FixtureDef objectFixtureDef2 = PhysicsFactory.createFixtureDef(1,
				0.5f, 0.5f, true);
		// beginContact identifies each coin by user data "coinbody" plus its index, so indices 0
		// to 14 go to the coins and 15 to the magnet.
		bird.createPhysics(physicsWorld1, objectFixtureDef);
		for (int i = 0; i < coins.length; i++)
			coins[i].createPhysics(physicsWorld1, objectFixtureDef2, i);
		magnet.createPhysics(physicsWorld1, objectFixtureDef2, 15);
		float widthb = volcano[0].getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float heightb = volcano[0].getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// collision outline of a volcano, relative to its size in meters
		Vector2[] VERTICES = {
				new Vector2(0.01333f * widthb, -0.26f * heightb),
				new Vector2(-0.11333f * widthb, -0.355f * heightb),
				new Vector2(0.11333f * widthb, -0.465f * heightb),
				new Vector2(0.29333f * widthb, -0.355f * heightb),
				new Vector2(0.19333f * widthb, -0.25f * heightb),
				new Vector2(0.17333f * widthb, 0.085f * heightb),
				new Vector2(0.06f * widthb, 0.075f * heightb) };
		volcanobody = new Body[volcano.length];
		for (int i = 0; i < volcano.length; i++) {
			volcanobody[i] = PhysicsFactory.createPolygonBody(physicsWorld1,
					volcano[i], VERTICES, BodyDef.BodyType.KinematicBody,
					objectFixtureDef);
			// Each connector copies both position and rotation, so the sprite follows its body.
			physicsWorld1.registerPhysicsConnector(new PhysicsConnector(
					volcano[i], volcanobody[i], true, true));
			// Volcanoes and hills share the tag "hill", so either kind of contact ends the run.
			volcanobody[i].setUserData("hill");
		}

		hillbody = new Body[hill.length];
		float widthb1 = hill[0].getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float heightb1 = hill[0].getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		// collision outline of a hill, relative to its size in meters
		Vector2[] VERTICES1 = {
				new Vector2(-0.10334f * widthb1, -0.47887f * heightb1),
				new Vector2(-0.00608f * widthb1, -0.48592f * heightb1),
				new Vector2(0.48328f * widthb1, 0.48592f * heightb1),
				new Vector2(-0.48328f * widthb1, 0.47183f * heightb1),
				new Vector2(-0.33435f * widthb1, 0.24648f * heightb1) };
		for (int i = 0; i < volcano.length; i++) {
			hillbody[i] = PhysicsFactory.createPolygonBody(physicsWorld1,
					hill[i], VERTICES1, BodyDef.BodyType.KinematicBody,
					objectFixtureDef);
			physicsWorld1.registerPhysicsConnector(new PhysicsConnector(
					hill[i], hillbody[i], true, true));
			hillbody[i].setUserData("hill");
		}

		// Runs last because it needs objectFixtureDef, which is set above.
		createRoadBody();
	}

	private void updateOnCollision() {
		// Freezes every moving object so the scene holds still after a fatal contact.
		for(int i=0;i<coins.length;i++)
			coins[i].coinsbody.setLinearVelocity(0, 0);
		magnet.magnetbody.setLinearVelocity(0, 0);
		if (treesprite != null) {
			for (int i = 0; i < treesprite.length; i++) {
				treesprite[i].physicsHandler.setVelocity(0, 0);
				treesprite[i].unregisterUpdateHandler(treesprite[i].physicsHandler);
			}
		}
		if (volcano != null) {
			for (int i = 0; i < volcano.length; i++) {
				volcanobody[i].setLinearVelocity(0, 0);
				hillbody[i].setLinearVelocity(0, 0);
			}
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Skipped once game over has disposed the scene and destroyed the bodies.
					if (mEngine.getScene() != GameScene5.this)
						return;
					for (int i = 0; i < volcano.length; i++) {
						// Deactivated bodies are left out of later collision checks.
						volcanobody[i].setActive(false);
						hillbody[i].setActive(false);
					}
				}
			});
		}
		if(obstacle!=null){
			for (int i = 0; i < obstacle.length; i++) {
				obstacle[i].treebody.setLinearVelocity(0, 0);
			}
		}
		// Guarded by stop, so the sound, music stop and score save happen once even if several
		// fatal contacts arrive; Settings.treeVelocityX returns to 6 for the next run.
		if (stop == false) {
			if (Settings.stop_music)
				mResourceManager.collisionSound.play();
			mResourceManager.bgmusic.stop();
			Settings.score = (int) score;
			Settings.treeVelocityX = 6;
		}
		// Clearing the modifiers halts any joint, layer or home slide that is still running.
		leveljoint.clearEntityModifiers();
		leveljoint1.clearEntityModifiers();
		bgs1.clearEntityModifiers();
		bgs2.clearEntityModifiers();
		birdhome.clearEntityModifiers();
		birdhome2.clearEntityModifiers();
		stop = true;
		bird.stopAnimation();
	}

	private void detachEntity() {

		if (volcano != null) {
			for (int i = 0; i < volcano.length; i++) {
				// Each connector is unregistered before its body is destroyed so no connector is
				// left pointing at a destroyed body.
				physicsWorld1
						.unregisterPhysicsConnector(physicsWorld1
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(volcano[i]));
				physicsWorld1.destroyBody(volcanobody[i]);
				detachChild(volcano[i]);
			}

			for (int i = 0; i < road.length; i++) {
				road[i].unregisterUpdateHandler(road[i].physicsHandler);
				detachChild(road[i]);
			}
		}
	}

	private void addToScore(int i) {
		// Adds coins to the carried-over count and refreshes the HUD label.
		scoredPoints += i;
		function.coinText.setText("" + scoredPoints);

	}

	@Override
	public void onBackKeyPressed() {
		mActivity.setCurrentLevel(Settings.level);
		mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME5;
	}

	@Override
	public void disposeScene() {
		// Updates are frozen first so no handler runs during teardown.
		setIgnoreUpdate(true);
		detachEntity();
		mEngine.unregisterUpdateHandler(fpsLogger);
		// The world, with the bodies left in it, is freed at the start of the next frame, after
		// the children and onManagedUpdate of this frame have last moved their bodies.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				physicsWorld1.dispose();
			}
		});
		ResourceManager.getInstance().unloadLevel5();
		detachSelf();
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Runs from the timer that postSolve registers after a fatal contact.
		disposeScene();
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAMEOVER);
	}

}
