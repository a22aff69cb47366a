/*
 * Runs one level of a side-scrolling tap-to-fly game in a Box2D world. Tree pairs, coins and a
 * magnet pickup move left while taps hold the bird up; trees and the magnet are moved back past
 * the right edge, and coin groups are re-laid by RandomCoins. createScene builds the sprites and
 * the world and installs a per-frame handler for tilt, auto-jump, magnet pull and fast-phase
 * timing. The first tap, allowed after 0.8 s, creates all bodies and starts play; onManagedUpdate
 * scores and recycles, and the contact listener collects coins and ends the run. A tree or ground
 * hit sets stop and the bird falls; its ground contact sets gameOver to 1, starting a timer that
 * tears the scene down and shows game over, while passing 1000 points shows the level-up entity
 * instead.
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
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * GameScene is its own touch listener and also the callback of timerHandler.
 */
public class GameScene extends BaseScene implements
		IOnSceneTouchListener, ITimerCallback {
	/**
	 * Holds the bird, tree, coin, magnet and ground bodies; created in createScene and disposed
	 * last in disposeScene.
	 */
	private PhysicsWorld physicsWorld1;
	Bird bird;
	/**
	 * Upward speed in m/s set on each tap, applied as a negative y velocity because y grows
	 * downward here.
	 */
	public float birdVelocityY = 7.5F;
	/**
	 * Repeating one-second timer calling onTimePassed; only postSolve registers it, on the bird's
	 * ground landing.
	 */
	private TimerHandler timerHandler;
	/**
	 * False until the first tap creates the bodies; scrolling, scoring and auto-jump wait for it.
	 */
	private boolean gamestart = false;
	/**
	 * Leftward speed onSceneTouchEvent gives to trees, coins and magnet; raised by score
	 * thresholds and the fast phase.
	 */
	private float treeVelocityX = 6.5F;
	/**
	 * Running x used while laying out background and road tiles.
	 */
	float start = 0f;
	private FixtureDef objectFixtureDef;
	/**
	 * 0 while playing, 1 once the bird's ground contact has been solved, 2 after detachEntityTree;
	 * most gameplay checks require 0.
	 */
	int gameOver = 0;
	/**
	 * Score when the fast phase began; moveFastWithoutCollision times the phase from it using
	 * fastphase and stopfast.
	 */
	private float prevscore;
	private boolean fastphase;
	private boolean stopfast;
	private RandomCoins random;
	/**
	 * Set by a tap at or above y -80 or by a tree hit; while set, the update handler skips the
	 * automatic birdJump.
	 */
	private boolean upper;
	/**
	 * Score thresholds that each raise the speed by 0.5; level indexes the next one.
	 */
	private float[] scorearr = { 500, 1000, 2000, 4000, 6000, 8000, 10000,
			12000, 15000 };
	private int level = 0;
	/**
	 * Counts the fast-phase speed increments, which stop after eight.
	 */
	int timephase = 0;
	private Sprite darkSprite;
	private Functions function;
	private boolean firstPairMoved, secondPairMoved;
	/**
	 * tapped and previousAngle let the update handler keep turning the bird after a tap until its
	 * angle differs from the one at the tap.
	 */
	protected float finalAngle;
	private boolean tapped;
	private float previousAngle;
	BgSprite[] bgSprite;
	private Tree[] treesprite;
	private RoadSprite[] road;
	CoinSprite[] coins;
	private AnimatedSprite spfire[];
	private IEntityModifier.IEntityModifierListener bezierListener[];
	private float score = 0;
	/**
	 * Magnet pickup, built as a CoinSprite; its magnetflag turns on coin attraction.
	 */
	private CoinSprite magnet;
	enum State { NEW,PAUSED,PLAY,DEAD,AFTERLIFE };
	State state = State.NEW;
	final float omegaFactor = 1;
	private int scoredPoints;
	/**
	 * x just past the last start step of the road and background layouts; bglastpos anchors
	 * recycled background tiles and roadlastpos is handed to every road sprite on the first tap.
	 */
	float roadlastpos, bglastpos;
	/**
	 * Set by the first tree or ground collision; blocks taps, scoring and coin pickup and forces
	 * the bird to fall.
	 */
	boolean stop;
	private FPSLogger fpsLogger;

	@Override
	public void createScene() {
		// Registered on the engine rather than the scene, so disposeScene must unregister it.
		fpsLogger = new FPSLogger();
		this.mEngine.registerUpdateHandler(fpsLogger);
		this.setBackground(new Background(217 / 255f, 217 / 255f, 217 / 255f));
		// The coin total carries over between runs through Settings.coinScore.
		scoredPoints = Settings.coinScore;
		Settings.level = 2;
		function = new Functions(this);
		function.createHUD();
		createSprites();
		random = new RandomCoins();
		state = State.NEW;
		// Gravity points down the y axis at Earth strength, matching the downward screen y.
		physicsWorld1 = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		registerUpdateHandler(physicsWorld1);
		// Not registered here; postSolve registers it on the ground landing, so its first tick
		// comes one second later.
		timerHandler = new TimerHandler(1f, true, this);
		// Runs every scene update: ends the level above 1000 points, otherwise steers the bird's
		// tilt and, during play, keeps it airborne, pulls coins with the magnet and times the fast
		// phase.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				

				if (score > 1000) {
					Settings.score = (int) score;
					// Ignoring updates halts the scene's own update handlers, this one included,
					// so this branch runs once.
					GameScene.this.setIgnoreUpdate(true);
					function.attachEntityLevelUp();
					Settings.coinScore = scoredPoints;
				} else {

					// The null check covers frames before createBody has run on the first tap.
					if (bird.body1 != null) {
						if (tapped) {
							// After a tap the body turns toward negative angles at 1 rad/s while
							// above -5 degrees; tapped clears as soon as the angle differs from
							// the one recorded at the tap.
							if (MathUtils.radToDeg(bird.body1.getAngle()) > -5) {
								bird.body1.setAngularVelocity(-1);
							} 

							finalAngle = MathUtils.radToDeg(bird.body1
									.getAngle());
							if (previousAngle != finalAngle) {
								tapped = false;
							}

						} else {
							// Without a fresh tap, turning stops once the angle passes -5 degrees
							// or rises above 0.
							if (MathUtils.radToDeg(bird.body1.getAngle()) < -5) {
								bird.body1.setAngularVelocity(0);
							} 
							if (MathUtils.radToDeg(bird.body1.getAngle()) > 0) {
								bird.body1.setAngularVelocity(0);
							} 
						}
					}
					
					if (gamestart == true && stop==false) {
						// Auto-jump: birdJump is called once the upward speed falls under 4 m/s (y
						// velocity above -4), unless upper is set.
						if (bird.body1.getLinearVelocity().y > -4 && !upper) {
							function.birdJump(bird);
						}

						if (gamestart == true && magnet.magnetflag
								&& gameOver == 0) {
							function.magnetEffect(coins, bird);

						}

						// Called once per frame of play, so the fast-phase ramp counts frames, not
						// seconds.
						moveFastWithoutCollision();
					}

					// After a crash the vertical speed is pinned at 12.80665 m/s each frame, so
					// the bird drops steadily to the ground, whose contact ends the run.
					if (stop) {
						bird.body1.setLinearVelocity(
								bird.body1.getLinearVelocity().x,
								12.80665f);
					}

				}
			}
		});

		physicsWorld1.setContactListener(createContactListener());

		// Touch input is switched on only after this one-shot 0.8 s delay, so an early touch
		// cannot start the game.
		this.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (gamestart == false) {
					setOnSceneTouchListener(GameScene.this);
				}
			}
		}));

	}

	/**
	 * Lays ten background tiles on the screen bottom, each overlapping the previous by a quarter
	 * width: with a 400 px tile they start at 0, 300, 600 and bglastpos ends at 3000. Each shows a
	 * random tile 0 to 2.
	 */
	private void createBackground() {
		this.bgSprite = new BgSprite[10];
		start = 0f;
		for (int i = 0; i < bgSprite.length; i++) {
			this.bgSprite[i] = new BgSprite(start, (SCREEN_HEIGHT - mResourceManager.bgRegion
					.getHeight()), mResourceManager.bgRegion,
					mVertexBufferObjectManager);
			int tileIndex = randombg();
			bgSprite[i].setCurrentTileIndex(tileIndex);
			start = start + (bgSprite[i].getWidth() * 3) / 4;
			attachChild(bgSprite[i]);
			bglastpos = start;

		}
	}

	/**
	 * Attach order sets draw order: background, trees, road, dark overlay, coins, fireflies,
	 * level-up entity, then the bird on top. spfire and bezierListener must be allocated before
	 * createparticles fills them.
	 */
	private void createSprites() {
		createBackground();
		spfire = new AnimatedSprite[10];
		bezierListener = new IEntityModifier.IEntityModifierListener[10];
		darkSprite = new Sprite(0, 0, mResourceManager.darkbgRegion,
				mVertexBufferObjectManager);
		createTree();
		createRoad();
		attachChild(darkSprite);
		createCoins();
		createparticles(SCREEN_WIDTH, SCREEN_HEIGHT);
		function.createEntityLevelUp();
		createBird();

	}

	/**
	 * Each press while not crashed lifts the bird and reapplies obstacle speed; other actions are
	 * ignored and the event is never consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown() && stop == false) {
			// The first press builds every physics body and starts road scrolling from
			// roadlastpos; until then trees, coins and the magnet have no bodies and stay put.
			if (gamestart == false) {
				createBody();
				gamestart = true;
				for (int i = 0; i < road.length; i++) {
					road[i].initials(roadlastpos);
				}

			}

			if (!bird.isAnimationRunning())
				bird.animate(50);
			
			tapped = true;
			previousAngle = MathUtils.radToDeg(bird.body1.getAngle());
				// At or above y -80 the bird is held instead of lifted: velocity is zeroed, an
				// upward force equal to its weight acts for one world step, and upper blocks the
				// auto-jump.
				if(bird.getY()<= -80)
			{
			Vector2 vec = new Vector2(0, (-SensorManager.GRAVITY_EARTH) * bird.body1.getMass());
			bird.body1.applyForce(vec, bird.body1.getWorldCenter(), true);
			bird.body1.setLinearVelocity(0, 0);
			upper = true;
			}

				else
				{
					// The velocity is replaced rather than added to, so every tap gives the same
					// 7.5 m/s climb and zero horizontal speed.
					bird.body1.setLinearVelocity(0, -birdVelocityY);	
					upper=false;
				}

			if (Settings.stop_music && !isIgnoreUpdate())
				mResourceManager.tapSound.play();


			// Here the current treeVelocityX is copied onto every tree, coin and magnet body, so
			// speed changes reach them on a tap.
			if (gameOver == 0) {
				for (int i = 0; i < treesprite.length; i++) {

					treesprite[i].treebody.setLinearVelocity(new Vector2(
							-treeVelocityX, 0f));
				}
				
				for (int i = 0; i < coins.length; i++) {

					coins[i].coinsbody.setLinearVelocity(-treeVelocityX, 0f);
				}
				magnet.magnetbody.setLinearVelocity(-treeVelocityX, 0f);
				
				
			
			}
		}

		return false;

	}

	private void createBird() {

		// The bird starts at x 133 with its bottom at y 240 and flaps before it has a body.
		bird = new Bird(133,240 - mResourceManager.birdRegion.getHeight(),
				mResourceManager.birdRegion, mVertexBufferObjectManager);
		bird.animate(50);
		attachChild(bird);

	}

	/**
	 * Builds three pairs at x 1116, 1433 and 1750; each upper tree sits above its lower partner's
	 * top by one and a half bird heights plus the tree region's height. The first pair uses a
	 * fixed 240, the others randomtree: with bird 40, tree 300 and height 400, the upper tree goes
	 * to y 40.
	 */
	private void createTree() {
		this.treesprite = new Tree[6];
		treesprite[0] = new Tree(1116f,
				  240f, mResourceManager.branch3Region,
				mVertexBufferObjectManager);
		float height = 240f
				- ((mResourceManager.birdRegion.getHeight() + (mResourceManager.birdRegion.getHeight() / 2)) + mResourceManager.treeRegion.getHeight());
		treesprite[1] = new Tree(1116f, height,
				mResourceManager.branch4Region, mVertexBufferObjectManager);
		height = randomtree();
		treesprite[2] = new Tree(1433f, height,
				mResourceManager.branch3Region, mVertexBufferObjectManager);
		height = height
				- ((mResourceManager.birdRegion.getHeight() + (mResourceManager.birdRegion.getHeight() / 2)) + mResourceManager.treeRegion.getHeight());
		treesprite[3] = new Tree(1433f, height,
				mResourceManager.branch4Region, mVertexBufferObjectManager);

		height = randomtree();
		treesprite[4] = new Tree(1750f, height,
				mResourceManager.treeRegion, mVertexBufferObjectManager);

		height = height
				- ((mResourceManager.birdRegion.getHeight() + (mResourceManager.birdRegion.getHeight() / 2)) + mResourceManager.treeRegion.getHeight());
		treesprite[5] = new Tree(1750f, height,
				mResourceManager.branch4Region, mVertexBufferObjectManager);

		for (int i = 0; i < treesprite.length; i++) {
			attachChild(treesprite[i]);
		}
	}

	/**
	 * Fifteen road tiles along the bottom, overlapping by a quarter width with random tiles 0 to
	 * 3, tracked by roadlastpos as in createBackground.
	 */
	private void createRoad() {
		this.start = 0f;
		this.road = new RoadSprite[15];
		for (int i = 0; i < road.length; i++) {
			road[i] = new RoadSprite(start, SCREEN_HEIGHT - mResourceManager.roadRegion.getHeight(),
					mResourceManager.roadRegion, mVertexBufferObjectManager);
			int tileIndex = (int) (Math.random() * 4);
			road[i].setCurrentTileIndex(tileIndex);
			start = start + (road[i].getWidth() * 3) / 4;
			attachChild(road[i]);
			roadlastpos = start;
		}

	}

	/**
	 * Three groups of five coins matching RandomCoins group indexes 0 to 2: an arch from x 1400, a
	 * dip above the road from x 1800, and a row at y 50 plus a coin height from x 2400; the magnet
	 * starts at x 1600.
	 */
	private void createCoins() {

		coins = new CoinSprite[15];
		float temp = 200f;

		for (int i = 0; i < 5; i++) {
			// st runs 0,1,2,1,0, so with a 40 px coin the y values are 260, 280, 300, 280, 260,
			// each coin one coin height further right.
			int st = i;
			if (st == 3)
				st = 1;
			if (st == 4)
				st = 0;

			coins[i] = new CoinSprite(1200f + temp, 240f + (mResourceManager.coinButttonRegion.getHeight()/2)*(st+1),
					mResourceManager.coinButttonRegion,
					mVertexBufferObjectManager);
			temp = temp + coins[i].getHeight();

		}
		
		// Coins 5 to 9 step 50 px right and sit 4,3,2,3,4 half-heights above the road top, so the
		// middle coin is lowest.
		coins[5] = new CoinSprite(1800f, SCREEN_HEIGHT-mResourceManager.roadRegion.getHeight()- (coins[0].getHeight()/2)*4,
				mResourceManager.coinButttonRegion,
				mVertexBufferObjectManager);
		coins[6] = new CoinSprite(1850f, SCREEN_HEIGHT-mResourceManager.roadRegion.getHeight()- (coins[0].getHeight()/2)*3,
				mResourceManager.coinButttonRegion,
				mVertexBufferObjectManager);
		coins[7] = new CoinSprite(1900f, SCREEN_HEIGHT-mResourceManager.roadRegion.getHeight()- (coins[0].getHeight()/2)*2,
				mResourceManager.coinButttonRegion,
				mVertexBufferObjectManager);
		coins[8] = new CoinSprite(1950f, SCREEN_HEIGHT-mResourceManager.roadRegion.getHeight()- (coins[0].getHeight()/2)*3,
				mResourceManager.coinButttonRegion,
				mVertexBufferObjectManager);
		coins[9] = new CoinSprite(2000f, SCREEN_HEIGHT-mResourceManager.roadRegion.getHeight()- (coins[0].getHeight()/2)*4,
				mResourceManager.coinButttonRegion,
				mVertexBufferObjectManager);
		temp = 400f;
		
		for (int i = 10; i < 15; i++) {
			coins[i] = new CoinSprite(2000f + temp, 50f
					+ (mResourceManager.coinButttonRegion.getHeight()),
					mResourceManager.coinButttonRegion,
					mVertexBufferObjectManager);
			temp = temp + coins[i].getHeight();

		}
		
		magnet = new CoinSprite(1600f, 280f, mResourceManager.magnetButttonRegion,
				mVertexBufferObjectManager);
		
		for (int i = 0; i < coins.length; i++) {
			attachChild(coins[i]);
		}
		attachChild(magnet);
		
		
		

	}


	/**
	 * Ten fireflies, each placed and given its looping path by addModifier before it is attached
	 * and animated.
	 */
	public void createparticles(final float width, final float height) {

		for (int i = 0; i < 10; i++) {
			addModifier(i, width, height);
			attachChild(spfire[i]);
			spfire[i].animate(50);
		}
	}

	/**
	 * Puts a firefly at a random x and a random y in the lower half of the screen, then loops a 10
	 * to 15 s eased Bezier curve to a random end through a random control point. The random values
	 * are drawn once, so every loop repeats the same curve.
	 */
	public void addModifier(final int index, final float screenwidth,
			final float screenheight) {
		int i = index;
		float screenW = screenwidth;
		float screenH = screenheight/2;

		spfire[i] = new AnimatedSprite((float) Math.random() * screenW,
				((float) Math.random() * screenH) + screenH,
				mResourceManager.fireflyRegion, mVertexBufferObjectManager);

		bezierListener[i] = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}
		};
		final QuadraticBezierCurveMoveModifier path = new QuadraticBezierCurveMoveModifier(
				5 * (float) Math.random() + 10, spfire[i].getX(),
				spfire[i].getY(), (float) Math.random() * SCREEN_WIDTH,
				(float) Math.random() * SCREEN_HEIGHT, (float) Math.random() * SCREEN_WIDTH,
				(float) Math.random() * SCREEN_HEIGHT, EaseSineInOut.getInstance(),
				bezierListener[i]) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};

		spfire[i].registerEntityModifier(new LoopEntityModifier(path));
	}

	public int randombg() {
		return (int) (Math.random() * 3);

	}

	/**
	 * Random top for a lower tree in [240 - road height, 480 - road height); with a 50 px road,
	 * from 190 up to 430.
	 */
	public float randomtree() {
		return (float) (Math.random() * 240 + 240 - mResourceManager.roadRegion.getHeight());

	}

	@Override
	public void onBackKeyPressed() {
		// Hands the activity Settings.level, which createScene set to 2, before returning to the
		// menu.
		mActivity.setCurrentLevel(Settings.level);
		mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Order matters: updates freeze first so no frame touches bodies, detachEntityTree
		// destroys bodies while the world still exists, and the world is disposed last.
		this.setIgnoreUpdate(true);
		function.detachEntityLevelUp();
		detachEntityTree();
		this.detachSelf();
		ResourceManager.getInstance().unloadLevel1();
		mEngine.unregisterUpdateHandler(fpsLogger);
		physicsWorld1.dispose();
	}

	/**
	 * Background tile that scrolls by its own PhysicsHandler rather than a Box2D body and wraps to
	 * the right.
	 */
	class BgSprite extends AnimatedSprite {

		private PhysicsHandler physicsHandler = new PhysicsHandler(this);

		public BgSprite(float pX, float pY,
				ITiledTextureRegion pTiledTextureRegion,
				VertexBufferObjectManager vertexBufferObjectManager) {
			super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
			this.physicsHandler.setEntity(this);
			this.registerUpdateHandler(physicsHandler);

		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {

			super.onManagedUpdate(pSecondsElapsed);
			if (gamestart == true) {
				// Velocity is set every frame once play starts; contact handling later halts it by
				// unregistering the handler.
				physicsHandler.setVelocityX(-60f);

			}

			// With all but 3 px off the left edge, the tile moves so its right edge lands 3 px
			// short of bglastpos, and that edge becomes the new bglastpos.
			if (this.getX() < -(this.getWidth() - 3f)) {
				this.setPosition(bglastpos - this.getWidth() - 3f,
						this.getY());
				bglastpos = this.getX() + this.getWidth();

			}

		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Scoring, speed thresholds and recycling of trees, magnet and coins all stop once
		// gameOver leaves 0.
		if (gameOver == 0) {
			if (gamestart == true && stop==false) {
				if (fastphase == true && stopfast==false) {
					// Score grows per frame, not per second: 3 in the fast phase, 0.2 otherwise,
					// so at 60 frames a second a normal run earns 12 points a second.
					score = score + 3;

				} else
					score = score + 0.2f;

				function.text.setText("score " + (int) score);

			}

			// speed up once the score passes each threshold; the window is as wide as the
			// largest step a frame adds (3 in the fast phase), so no threshold is stepped over
			if (score >= scorearr[level]
					&& score < (scorearr[level] + 3)) {
				Settings.treeVelocityX = Settings.treeVelocityX
						+ 0.5f;
				treeVelocityX = treeVelocityX+0.5f;
				level++;

			}

			// firstPairMoved is cleared once the tree is back on screen, re-arming the recycle below. This
			// way each pass off-screen relocates the pair only once.
			if (treesprite[0].getX() > 0) {
				if (firstPairMoved == true) {
					firstPairMoved = false;

				}
			}
			// Once a tree is 100 px beyond a tree width past the left edge, its pair moves so its
			// left edge is on the screen's right edge with a new random height; pixel positions
			// are divided into meters and set on the body centre.
			if (treesprite[0].getX() < -(mResourceManager.treeRegion
					.getWidth() + 100)) {
				if (firstPairMoved == false) {
					float height = randomtree();
					float height1 = height
							- ((mResourceManager.birdRegion.getHeight() + (mResourceManager.birdRegion.getHeight() / 2)) + mResourceManager.treeRegion
									.getHeight());

					// The bodies keep their current angle through setTransform.
					float angle = treesprite[0].treebody.getAngle();
					Vector2 pos = Vector2Pool
							.obtain((SCREEN_WIDTH + treesprite[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
									(treesprite[0].getHeight() / 2 + height) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					treesprite[0].treebody.setTransform(pos, angle);
					Vector2 pos1 = Vector2Pool.obtain((SCREEN_WIDTH + treesprite[1]
							.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							(treesprite[1].getHeight() / 2 + height1) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

					treesprite[1].treebody.setTransform(pos1, angle);
					Vector2Pool.recycle(pos);
					Vector2Pool.recycle(pos1);

					firstPairMoved = true;

				}
			}
			// The second pair follows the same one-shot rule using secondPairMoved.
			if (treesprite[2].getX() > 0) {
				if (secondPairMoved == true) {
					secondPairMoved = false;

				}
			}
			if (treesprite[2].getX() < -(mResourceManager.treeRegion
					.getWidth() + 100)) {
				if (secondPairMoved == false) {
					float h = randomtree();
					float h1 = h
							- ((mResourceManager.birdRegion
									.getHeight() + (mResourceManager.birdRegion
									.getHeight() / 2)) + mResourceManager.treeRegion
									.getHeight());
					
					float angle = treesprite[0].treebody.getAngle();
					Vector2 pos = Vector2Pool
							.obtain((SCREEN_WIDTH + treesprite[2].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
									(treesprite[2].getHeight() / 2 + h) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					treesprite[2].treebody.setTransform(pos,
							angle);
					Vector2 pos1 = Vector2Pool.obtain((SCREEN_WIDTH + treesprite[3]
							.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							(treesprite[3].getHeight() / 2 + h1) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					treesprite[3].treebody.setTransform(
							pos1, angle);
					Vector2Pool.recycle(pos);
					Vector2Pool.recycle(pos1);
					secondPairMoved = true;

				}
			}

			// The third pair has no guard flag; after the move its x is past the right edge, so
			// the test fails on the next frame.
			if (treesprite[4].getX() < -(mResourceManager.treeRegion
					.getWidth() + 100)) {

				float h = randomtree();

				float h1 = h
						- ((mResourceManager.birdRegion
								.getHeight() + (mResourceManager.birdRegion
								.getHeight() / 2)) + mResourceManager.treeRegion
								.getHeight());
				float angle = treesprite[0].treebody.getAngle();
				Vector2 pos = Vector2Pool
						.obtain((SCREEN_WIDTH + treesprite[4].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
								(treesprite[4].getHeight() / 2 + h) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				treesprite[4].treebody.setTransform(pos, angle);
				Vector2 pos1 = Vector2Pool.obtain((SCREEN_WIDTH + treesprite[5]
						.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(treesprite[5].getHeight() / 2 + h1) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				treesprite[5].treebody.setTransform(pos1,
						angle);
				Vector2Pool.recycle(pos);
				Vector2Pool.recycle(pos1);
				secondPairMoved = true;
			}
			
			// The magnet returns only after travelling 3200 px past the left edge; this also ends
			// any magnet effect and shows it again three screen widths to the right with its top
			// at y 240.
			if(magnet.getX() < -(3200)){
			float angle = magnet.magnetbody.getAngle();
				magnet.magnetflag = false;
				magnet.setVisible(true);
				Vector2 pos = Vector2Pool
						.obtain((SCREEN_WIDTH*3 + magnet.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
								(240 + magnet.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				magnet.magnetbody.setTransform(pos,
						angle);
				
				
				
				Vector2Pool.recycle(pos);
				
			
			}
			// Coins overlapping any tree are hidden, which makes them uncollectable, except while
			// the magnet is active.
			if (gamestart)
				for (int i = 0; i < coins.length; i++) {
					for (int j = 0; j < treesprite.length; j++) {

						if (coins[i].collidesWith(treesprite[j])
								&& !magnet.magnetflag) {
							coins[i].setVisible(false);
						}

					}
				}
			// Each coin group is re-laid by RandomCoins once its marker coin is far enough off the
			// left: coins[4] by 150 px, coins[9] by 250 px, coins[10] by 350 px plus a coin width.
			if (coins[4].getX() < -(coins[4].getWidth() + 150))
				random.randomCoins(0, coins, SCREEN_HEIGHT, SCREEN_WIDTH,
						treesprite[0].getWidth(),
						mResourceManager.roadRegion
								.getHeight());

			if (coins[9].getX() < -(coins[9].getWidth() + 250))
				random.randomCoins(1, coins, SCREEN_HEIGHT, SCREEN_WIDTH,
						treesprite[0].getWidth(),
						mResourceManager.roadRegion
								.getHeight());
			
			if (coins[10].getX() < -(coins[14].getWidth() + 350))
				random.randomCoins(2, coins, SCREEN_HEIGHT, SCREEN_WIDTH,
						treesprite[0].getWidth(),
						mResourceManager.roadRegion
								.getHeight());

		}
	}

	private ContactListener createContactListener() {

		// Every check matches only with the bird as fixture A and the other body as fixture B,
		// comparing each body's string user data.
		return new ContactListener() {

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				
				
				if(gameOver == 0)
				for (int i = 0; i < coins.length; i++) {

					// Coins are sensors, so this contact does not push the bird; visibility marks
					// a coin as taken, so it counts once per pass.
					if (x2.getBody().getUserData().equals("coinbody" + i)
							&& x1.getBody().getUserData().equals("bird")
							&& stop==false && coins[i].isVisible() == true) {
						addToScore(1);
						coins[i].setVisible(false);
					}

				}

				if (x2.getBody().getUserData().equals("magnet")
						&& x1.getBody().getUserData().equals("bird")
						 && gameOver == 0) {
					magnet.magnetflag = true;
					magnet.setVisible(false);
				}

				
				if (x2.getBody().getUserData().equals("ground")
						&& x1.getBody().getUserData().equals("bird")
						&& gameOver == 0) {
					updateOnCollision();
				}

				// Tree hits count only outside the fast phase; during it preSolve also disables
				// the contact, so the bird flies through.
				if(fastphase==false)
				{
				
				if (x2.getBody().getUserData().equals("tree")
						&& x1.getBody().getUserData().equals("bird")
						&& gameOver == 0) {
					upper = true;
					updateOnCollision();
				}
				
				// Once stop is set, including by the hit just handled, background and road
				// scrolling halt because their handlers are dropped.
				if (stop && gameOver == 0) {
					for (int i = 0; i < bgSprite.length; i++) {
						bgSprite[i].physicsHandler.setVelocity(0f);
						bgSprite[i].unregisterUpdateHandler(bgSprite[i].physicsHandler);
					}
					for (int i = 0; i < road.length; i++) {
						road[i].physicsHandler.setVelocity(0f);
						road[i].unregisterUpdateHandler(road[i].physicsHandler);
					}
					
					return;
				}
			}	
				
			}

			@Override
			public void preSolve(Contact contact,
					Manifold oldManifold) {

				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				// Disabling lasts one solver step, so it repeats on every step the bird overlaps a
				// tree.
				if (fastphase == true) {

					if (x2.getBody().getUserData().equals("tree")
							&& x1.getBody().getUserData().equals("bird")) {
						contact.setEnabled(false);
					}

				}

			}

			@Override
			public void postSolve(Contact contact,
					ContactImpulse impulse) {

				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				 // Ground contact is the only path to gameOver = 1. The coin total is saved and
				 // the game-over timer starts, once, on the first such step; a tree hit only sets
				 // stop, and the bird then falls here.
				 if (x2.getBody().getUserData().equals("ground")
						&& x1.getBody().getUserData().equals("bird") && gameOver == 0)
				 {
					 Settings.coinScore = scoredPoints;
					 gameOver = 1;
					 GameScene.this.registerUpdateHandler(timerHandler);
				 }

				
			}

		};
	}

	/**
	 * Called on the first tap. Solid bodies get density 1, elasticity 0.5 and friction 0.5; coins
	 * and the magnet get the same values as sensors, reporting contacts without colliding.
	 */
	private void createBody() {

		objectFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
		FixtureDef sensorFixtureDef = PhysicsFactory.createFixtureDef(1f,
				0.5f, 0.5f, true);
		bird.createPhysics(physicsWorld1, objectFixtureDef);
		// All tree outlines scale from tree 0's size in meters; vertices are fractions of width
		// and height around the centre, so each lies within the sprite's box.
		float widthb = treesprite[0].getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float heightb = treesprite[0].getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final Vector2[] shape1 = { new Vector2(-0.47059f * widthb, -0.035f * heightb),
				new Vector2(-0.29412f * widthb, -0.48f * heightb), new Vector2(0.29412f * widthb, -0.485f * heightb),
				new Vector2(0.45882f * widthb, 0.485f * heightb), new Vector2(-0.44706f * widthb, 0.49f * heightb) };
		final Vector2[] shape2 = { new Vector2(-0.27907f * widthb, -0.325f * heightb),
				new Vector2(-0.02326f * widthb, -0.375f * heightb), new Vector2(0.27907f * widthb, -0.47f * heightb),
				new Vector2(0.39535f * widthb, 0.48f * heightb), new Vector2(-0.44186f * widthb, 0.465f * heightb) };
		final Vector2[] shape3 = { new Vector2(-0.44186f * widthb, -0.495f * heightb),
				new Vector2(0.34884f * widthb, -0.475f * heightb), new Vector2(0.23256f * widthb, 0.465f * heightb),
				new Vector2(-0.30233f * widthb, 0.47f * heightb) };

		VertexBufferObjectManager vertexBufferObjectManager = this.mEngine
				.getVertexBufferObjectManager();

		// Invisible 800 by 2 px static strip at y 430; its user data marks it as the ground that
		// ends the run.
		Rectangle ground = new Rectangle(-200, 430, 800, 2,
				vertexBufferObjectManager);
		ground.setColor(Color.TRANSPARENT);

		// Lower trees of the first two pairs use shape1, tree 4 uses shape2, and every upper tree
		// uses shape3.
		treesprite[0].createPhysics(physicsWorld1, objectFixtureDef, shape1);
		treesprite[1].createPhysics(physicsWorld1, objectFixtureDef, shape3);
		treesprite[2].createPhysics(physicsWorld1, objectFixtureDef, shape1);
		treesprite[3].createPhysics(physicsWorld1, objectFixtureDef, shape3);
		treesprite[4].createPhysics(physicsWorld1, objectFixtureDef, shape2);
		treesprite[5].createPhysics(physicsWorld1, objectFixtureDef, shape3);

		for (int i = 0; i < coins.length; i++) {
			coins[i].createPhysics(
					physicsWorld1, sensorFixtureDef, i);

		}
		
		magnet.createPhysics(
				physicsWorld1, sensorFixtureDef, 15);
		
		Body body = PhysicsFactory.createBoxBody(physicsWorld1, ground,
				BodyDef.BodyType.StaticBody, objectFixtureDef);
		body.setUserData("ground");
		attachChild(ground);

	}

	public void detachEntityTree() {
		// Setting gameOver to 2 first stops the per-frame gameplay and contact checks acting while
		// pieces are removed. Each tree and coin loses its physics connector before its body is
		// destroyed, and absent bodies are skipped.
		gameOver= 2;
		this.physicsWorld1.clearForces();
		detachChild(darkSprite);

		for (int i = 0; i < bgSprite.length; i++) {
			
			bgSprite[i].unregisterUpdateHandler(bgSprite[i].physicsHandler );
			detachChild(this.bgSprite[i]);

		}
		
		for (int i = 0; i < road.length; i++) {
			
			road[i].unregisterUpdateHandler(road[i].physicsHandler);
			detachChild(this.road[i]);

		}
		
		for (int i = 0; i < treesprite.length; i++) {
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							treesprite[i]));
			if (treesprite[i].treebody != null)
				physicsWorld1.destroyBody(treesprite[i].treebody);
			detachChild(this.treesprite[i]);

		}
		for (int i = 0; i < coins.length; i++) {
			this.physicsWorld1.unregisterPhysicsConnector(physicsWorld1
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							coins[i]));
			if (coins[i].coinsbody != null)
				physicsWorld1.destroyBody(coins[i].coinsbody);
			detachChild(this.coins[i]);

		}

		
			this.physicsWorld1.unregisterPhysicsConnector(physicsWorld1
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							bird));
			physicsWorld1.destroyBody(bird.body1); 
			detachChild(this.bird);

	}

	/**
	 * Shared by tree and ground hits; acts only while gameOver is 0. Every call stops coins and
	 * the magnet and queues the tree stop, but sound, music stop, score save and the speed reset
	 * to 6 happen only on the first hit, before stop is set.
	 */
	private void updateOnCollision() {
		if (gameOver == 0) {

			// Bodies may not be switched off while the world steps (beginContact runs inside
			// the step), so the trees are stopped and switched off at the start of the next frame.
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < treesprite.length; i++) {
						treesprite[i].treebody.setLinearVelocity(0, 0);
						treesprite[i].treebody.setActive(false);
					}
				}
			});

			for (int i = 0; i < coins.length; i++) {
				coins[i].coinsbody.setLinearVelocity(0, 0);
			}
			
			magnet.magnetbody.setLinearVelocity(0, 0);

			
			if(stop==false){
			if (Settings.stop_music)
				mResourceManager.collisionSound.play();
			mResourceManager.bgmusic.stop();
			Settings.score = (int) score;
			Settings.treeVelocityX = 6;
			
			}
			stop = true;
			bird.stopAnimation();

		}

		else
			return;

	}
	

	/**
	 * Adds collected coins to the carried-over total and shows it on the HUD.
	 */
	private void addToScore(int i) {
		scoredPoints += i;
		function.coinText.setText(scoredPoints + "");
		// The coin that brings the total (carried over from earlier runs) to 30 or more starts
		// the fast phase, once a run; prevscore marks where it began.
		if (scoredPoints >= 30 && !fastphase && !stopfast) {
			prevscore = score;
			fastphase = true;
		}

	}

	/**
	 * Called every frame of play. The first eight fast-phase frames add 2 each, 16 in all, to
	 * treeVelocityX. At 3 points a frame the score passes prevscore + 470 after 157 frames: speed
	 * drops to 8 and stopfast returns scoring to 0.2, so the last 29 points, after which tree hits
	 * count again, take 145 more frames.
	 */
	private void moveFastWithoutCollision() {
		if (fastphase == true) {
			if (timephase <= 7) {
				treeVelocityX += 2f;
				timephase++;
			}
		}
		if (fastphase == true && score >= prevscore + 470) {
			treeVelocityX = 8f;
			stopfast = true;

		}
		if (fastphase == true && score >= prevscore + 500) {
			fastphase = false;

		}

	}

	/**
	 * First tick after the ground landing; disposeScene freezes the scene's updates, so the timer
	 * does not tick again, and the game-over scene is shown.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		disposeScene();
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAMEOVER);

	}
	
}
