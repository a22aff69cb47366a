/*
 * Runs one level of a tap-to-fly game: a Bird body is pushed up on each touch while cacti, later
 * cyclones, coins and a magnet scroll left as Box2D bodies. createScene builds sprites and a
 * physics world but no bodies. The first tap calls createBody and sets everything moving, and from
 * then an update handler and onManagedUpdate advance score, speed and a sublevel stage counter
 * every frame. A contact listener turns bird hits into coin pickups, magnet activation or the
 * crash path through updateOnCollision. After a crash, ground contact starts a timer that disposes
 * the scene and shows game over, while the shared flags gamestart, stop and upperflag gate what
 * each path may do.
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
import com.obviro.LostBat.SceneManager.SceneType;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * The scene is its own touch listener and its own timer callback; that callback is the game-over
 * step registered from postSolve.
 */
public class GameScene3 extends BaseScene implements IOnSceneTouchListener, ITimerCallback {
	private Body groundbody;
	private Bird bird;
	private Rectangle ground;
	enum State {
		NEW, PAUSED, PLAY, DEAD, AFTERLIFE
	}
	/**
	 * Set by a tap and cleared by the update handler once the body's angle has moved away from
	 * previousAngle.
	 */
	private boolean tapped;

	private Functions function;
	/**
	 * Becomes true on the first accepted tap, which is also when all physics bodies are created;
	 * score and speed changes run only after that.
	 */
	private boolean gamestart = false;
	float start = 0;
	/**
	 * Index into scorearr of the next speed-up threshold, starting at 0 (500 points).
	 */
	private int level;
	/**
	 * Upward speed given on each tap, applied as negative y because screen y grows downward, the
	 * same way the world gravity below pulls.
	 */
	public float birdVelocityY = 7.5f;
	final float omegaFactor;

	/**
	 * Width passed to RandomCoins when coin groups are recycled; first the cactus width, replaced
	 * by the cyclone width once cyclones exist.
	 */
	private float treewidth;
	private ParallaxBackground.ParallaxEntity bgs,bgs1,bgs2,bgs3;

	private PhysicsWorld physicsWorld1;
	private FixtureDef objectFixtureDef;
	private Tree[] cactus;	
	private Obstacle[] cyclone;	
	private AutoParallaxBackground autoParallaxBackground;
	private Sprite leveljoint,leveljoint1;
	private CoinSprite magnet;
	CoinSprite[] coins;
	private float previousAngle;
	/**
	 * True when the bird is held at the top edge or has hit a tree or cyclone; it suppresses
	 * function.birdJump in the update handler.
	 */
	private boolean upperflag;
	private RandomCoins random;
	State state = State.NEW;
	private boolean flag2;
	private boolean flag;
	private Sprite desertdarkbg;
	/**
	 * X targets for leveljoint and leveljoint1 used by moveBackground: first -500 and 700, later
	 * -2400 and -1600.
	 */
	private int changebg;
	private int changebg1;
	/**
	 * Stage counter: 0 at start, 1 once score passes 400 and the joint sprites start sliding, 2
	 * once leveljoint reaches x -400 and new layers are added, 3 once score passes 500 and
	 * cyclones are spawned. Each step tests the previous value, so each fires once.
	 */
	int sublevel=0;
	private TimerHandler timerHandler;
	private int scoredPoints;
	float bglastpos;
	/**
	 * Set by updateOnCollision and never cleared here; it blocks taps, score growth and magnet
	 * pull, and makes the update handler drive the bird down.
	 */
	boolean stop;
	private float score = 0;
	/**
	 * Score thresholds at which scroll speed rises by 0.5; onManagedUpdate walks them in order
	 * through level.
	 */
	private float scorearr[] = {500f,1000f,2000f,4000f,6000f,8000f,10000f,12000f,15000f};
	private float treeVelocityX = 6.5f;
	private FPSLogger fpsLogger;
	/******************************Methods************************************/
	public GameScene3() {
		omegaFactor = 1f;
	}
	@Override
	public void createScene() {
		Settings.level = 3;
		score = 0;
		fpsLogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpsLogger);
		 scoredPoints = Settings.coinScore;
		function = new Functions(this);
		function.createHUD();
		// The bird must exist before createObstacleCactus, because cactus[5] is placed using the
		// bird's height.
		bird = new Bird(133,240 - mResourceManager.birdRegion.getHeight(),mResourceManager.birdRegion,mVertexBufferObjectManager);	
		createBackground();
		upperBackground();
		createObstacleCactus();	
		random = new RandomCoins();
		createCoins();
		function.createEntityLevelUp();
		state = State.NEW;	
		// Positive y gravity pulls toward larger screen y, that is down; bodies come later in
		// createBody, so only the world exists now.
		physicsWorld1 = new PhysicsWorld(new Vector2(0,SensorManager.GRAVITY_EARTH), false);	
		registerUpdateHandler(physicsWorld1);
		bird.animate(50);
		attachChild(bird);	
		// Created here but registered only from postSolve, when the bird lands on the ground.
		timerHandler = new TimerHandler(1f, true, this);
		registerUpdateHandler(new IUpdateHandler() {	
			private float finalAngle;

			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {	

				// Past 900 the level is won: score and coins are saved to Settings, and setting
				// the scene to ignore updates halts its update handlers, this one included, and
				// the score counter.
				if(score>900)
				{  
					Settings.score=(int)score;
					setIgnoreUpdate(true);
					function.attachEntityLevelUp();
					Settings.coinScore=scoredPoints;
				}
				// First stage change: the cacti are re-initialised with initials(6) and the joint
				// sprites begin a five-second slide toward -500 and 700.
				if(score>400&&sublevel==0)
				{
					sublevel=1;
					for(int i=0;i<cactus.length;i++)
					{
						cactus[i].initials(6);
					}

					moveBackground(changebg,changebg1);
				}

				// Runs only after the layer swap at sublevel 2. The desert layers are replaced,
				// the joint sprites slide further left and cyclones are created. objectFixtureDef
				// exists by now, because score grows only after the first tap has run createBody.
				if(score>500&&sublevel==2)
				{
					autoParallaxBackground.detachParallaxEntity(bgs);
					autoParallaxBackground.detachParallaxEntity(bgs1);
					changebg=-2400;
					changebg1=-1600;
					moveBackground(changebg,changebg1);
					createObstacle();
					sublevel=3;
				}

				// leveljoint starts at x 1600 and slides toward -500, so this fires near the end
				// of that slide and adds the new parallax layers.
				if(leveljoint.getX()<=-400&&sublevel==1)
				{
					upperBackground1();
					sublevel=2;
				}

				// body1 is null until the first tap, so the tilt logic is skipped on the start
				// screen.
				if (bird.body1 != null) {

					// A tap spins the body at -1 rad/s until its angle in degrees differs from the
					// value captured at the tap, so each tap gives a short nudge.
					if (tapped) {
						bird.body1.setAngularVelocity(-1f);
						finalAngle = MathUtils.radToDeg(bird.body1.getAngle());
						if (previousAngle != finalAngle) {
							tapped = false;
						}
					}
					else {
						// Without a recent tap, rotation is halted once the angle leaves the range
						// -5 to 0 degrees, keeping the tilt small.
						if (MathUtils.radToDeg(bird.body1.getAngle()) < -5){                               
							bird.body1.setAngularVelocity(0);
						}
						if (MathUtils.radToDeg(bird.body1.getAngle()) > 0) {
							bird.body1.setAngularVelocity(0);
						}                      
					}
				}
				if(gamestart)
				{

					// Reached only after start, when body1 exists. While the bird is not rising
					// faster than 4 and is not pinned at the top, birdJump is applied every frame.
					if ((bird.body1.getLinearVelocity().y > -4f)&&!upperflag)
					{		
						function.birdJump(bird);
					}
					// After a crash the bird is pushed downward at a fixed speed every frame until
					// it meets the ground body below the view.
					if(stop)
					{
						bird.body1.setLinearVelocity(new Vector2(0, 13.80665f));

					}
					if (gamestart&&magnet.magnetflag&&(!stop)) {
						function.magnetEffect(coins, bird);
					}
				}
			}
		});

		physicsWorld1.setContactListener(createContactListener());
		// One-shot 0.8-second delay before touches are accepted, so a tap carried over from the
		// previous screen does not start the level.
		registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(gamestart==false)
					setOnSceneTouchListener(GameScene3.this);
			}
		}));
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Taps are ignored after a crash. The method always returns false.
		if(pSceneTouchEvent.isActionDown()&&!stop)
		{
			
			// First tap: builds every physics body, starts the parallax scroll and sends the cacti
			// left at treeVelocityX.
			if(gamestart==false)
			{
				createBody();	
				autoParallaxBackground.setParallaxChangePerSecond(5);
				for(int i=0;i<cactus.length;i++)
				{
					
					cactus[i].treebody.setLinearVelocity(-treeVelocityX, 0);
					cactus[i].initials(3);

				}
				gamestart = true;
			}
			bird.animate(50);
			tapped = true;
			// Saved so the update handler can tell when the tap's spin has actually changed the
			// angle.
			previousAngle = MathUtils.radToDeg(bird.body1.getAngle());	
			if(Settings.stop_music&&!isIgnoreUpdate()) mResourceManager.tapSound.play();
			// At y -70 or above, the bird is off the top of the view. A force of mass times
			// gravity pointing up is applied and the velocity is zeroed, cancelling gravity for
			// that step, and upperflag keeps birdJump from acting.
			if(bird.getY()<=-70)
			{
				bird.body1.applyForce(new Vector2(0,-SensorManager.GRAVITY_EARTH * bird.body1.getMass()), bird.body1.getWorldCenter(), true);
				bird.body1.setLinearVelocity(0, 0);		
				upperflag = true;
			}
			else
			{
				bird.body1.setLinearVelocity(0, -birdVelocityY);
				upperflag = false;
			}

			// Coin and magnet speeds are set again on every tap, so a speed-up from
			// onManagedUpdate reaches them at the next tap.
			for (int i = 0; i < coins.length; i++) {
				coins[i].coinsbody.setLinearVelocity(-treeVelocityX, 0);
			}
			magnet.magnetbody.setLinearVelocity(-treeVelocityX, 0);
			return false;
		}
		return false;
	}
	/**
	 * Tears down connector, then body, then sprite for the cacti, the cyclones if they were
	 * created, the coins and the bird. It then stops and detaches the background sprites that
	 * carry move modifiers.
	 */
	private void detachEntity() {
		int j;
		for (j=0; j<cactus.length; j++) {
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(cactus[j]));
			if (cactus[j].treebody != null) physicsWorld1.destroyBody(cactus[j].treebody);
			detachChild(cactus[j]);
		}
		if (cyclone!=null)
		{	for (j=0; j<cyclone.length; j++) {
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(cyclone[j]));
			if (cyclone[j].obsbody != null) physicsWorld1.destroyBody(cyclone[j].obsbody);
			detachChild(cyclone[j]);
		}
		}
		for (int i=0; i<coins.length; i++ ) {		
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(coins[i]));
			if (coins[i].coinsbody != null) physicsWorld1.destroyBody(coins[i].coinsbody);
			detachChild(coins[i]);
		}	

		desertdarkbg.clearEntityModifiers();
		leveljoint.clearEntityModifiers();
		leveljoint1.clearEntityModifiers();
		physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(bird));
		physicsWorld1.destroyBody(bird.body1);
		detachChild(bird);
		detachChild(leveljoint);
		detachChild(leveljoint1);
		detachChild(desertdarkbg);

	} 
	private void upperBackground()
	{
		leveljoint = new Sprite(1600, 0, mResourceManager.level2jointbgRegion, mVertexBufferObjectManager);
		attachChild(leveljoint);
		// The second joint sprite is a mirrored copy placed so it overlaps the first by 100
		// pixels.
		leveljoint1 = new Sprite(leveljoint.getX()+leveljoint.getWidth()-100,0,mResourceManager.level2jointbgRegion,mVertexBufferObjectManager);
		leveljoint1.setFlippedHorizontal(true);
		attachChild(leveljoint1);
		// Anchored to the bottom of the 480-pixel height the layout uses, by subtracting the
		// region height.
		desertdarkbg = new Sprite(0,SCREEN_HEIGHT-mResourceManager.level3bg2Region.getHeight(),mResourceManager.level3bg2Region,mVertexBufferObjectManager);
		attachChild(desertdarkbg);
		changebg=-500;
		changebg1=700;

	}
	private void upperBackground1()
	{
		start=800;
		// Uses the same factors, 0, -8 and -10, as the desert layers removed at sublevel 3, so the
		// layers keep their relative speeds.
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, SCREEN_HEIGHT-mResourceManager.level3_layer3Region.getHeight(), mResourceManager.level3_layer3Region,mVertexBufferObjectManager)));
		bgs2 = new ParallaxEntity(-8.0f, new Sprite(0, SCREEN_HEIGHT-mResourceManager.level3_layer2Region.getHeight(), mResourceManager.level3_layer2Region,mVertexBufferObjectManager));
		bgs3 = new ParallaxEntity(-10.0f, new Sprite(0, SCREEN_HEIGHT-mResourceManager.level3_layer1Region.getHeight(), mResourceManager.level3_layer1Region,mVertexBufferObjectManager));
		autoParallaxBackground.attachParallaxEntity(bgs2);
		autoParallaxBackground.attachParallaxEntity(bgs3);

	}
	private void createBackground() 
	{
		// The scroll rate starts at 0, so the background stands still until the first tap sets it
		// to 5.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, 0, mResourceManager.level3bg1Region, mVertexBufferObjectManager)));
		bgs = new ParallaxEntity(-8.0f, new Sprite(0, SCREEN_HEIGHT-mResourceManager.level3_desert2Region.getHeight(), mResourceManager.level3_desert2Region,mVertexBufferObjectManager));
		bgs1 = new ParallaxEntity(-10.0f, new Sprite(0, SCREEN_HEIGHT-mResourceManager.level3_desert1Region.getHeight(), mResourceManager.level3_desert1Region,mVertexBufferObjectManager));
		autoParallaxBackground.attachParallaxEntity(bgs);
		autoParallaxBackground.attachParallaxEntity(bgs1);
		setBackground(autoParallaxBackground);
	}
	/**
	 * Slides each sprite horizontally over five seconds from its current x, keeping its y.
	 * desertdarkbg always moves to -810, whatever targets are passed.
	 */
	private void moveBackground(float changebg, float changebg1)
	{
		MoveModifier movebg = new MoveModifier(5,leveljoint.getX(),changebg,leveljoint.getY(),leveljoint.getY());
		MoveModifier movebg1 = new MoveModifier(5,leveljoint1.getX(),changebg1,leveljoint1.getY(),leveljoint1.getY());
		MoveModifier movebg2 = new MoveModifier(5,desertdarkbg.getX(),-810,desertdarkbg.getY(),desertdarkbg.getY());
		desertdarkbg.registerEntityModifier(movebg2);
		leveljoint.registerEntityModifier(movebg);
		leveljoint1.registerEntityModifier(movebg1);


	}
	/**
	 * Six cyclones in columns 266 pixels apart from x 800: a top and bottom pair at 800, one at
	 * mid height at 1066, another pair at 1332 and one at 1598. All move left at treeVelocityX,
	 * with even indices rising at 0.5 and odd ones sinking at 0.5.
	 */
	private void createObstacle()
	{ 
		cyclone=new Obstacle[6];
		float temp1=SCREEN_WIDTH,temp2=mResourceManager.birdRegion.getHeight();
		cyclone[0] = new Obstacle(temp1,temp2,mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		cyclone[1] = new Obstacle(temp1,SCREEN_HEIGHT-cyclone[0].getHeight()-temp2,mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		temp1+=266;
		cyclone[2] = new Obstacle(temp1,240,mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		temp1+=266;
		cyclone[3] = new Obstacle(temp1,cyclone[0].getY(),mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		cyclone[4] = new Obstacle(temp1,cyclone[1].getY(),mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		cyclone[5] = new Obstacle(temp1+266,2*temp2,mResourceManager.cycloneRegion,mVertexBufferObjectManager);
		int i; 
		for (i=0; i<cyclone.length; i++) {
			cyclone[i].animate(50);
			attachChild(cyclone[i]);
		}
		for (i=0; i<cyclone.length; i++) {
			cyclone[i].createPhysics(physicsWorld1,objectFixtureDef,3,2);
		}
		// Steps by two and relies on the array length being even, so that cyclone[i+1] exists.
		for (i=0;i<cyclone.length;i++,i++) 
		{
			cyclone[i].obsbody.setLinearVelocity(-treeVelocityX, -0.5f);
			cyclone[i+1].obsbody.setLinearVelocity(-treeVelocityX, 0.5f);

		}

		treewidth = cyclone[0].getWidth();


	}

	/**
	 * Eight cacti in four columns at x 800, 1066, 1332 and 1598, spread top, middle and bottom
	 * with gaps. Bodies are added later in createBody, so these are plain sprites until the first
	 * tap.
	 */
	private void createObstacleCactus()
	{

		cactus = new Tree[8];
		float temp1=SCREEN_WIDTH,temp2=mResourceManager.cactus1Region.getHeight()/2;
		cactus[0] = new Tree(temp1,temp2,mResourceManager.cactus1Region,mVertexBufferObjectManager);
		cactus[1] = new Tree(temp1,SCREEN_HEIGHT-cactus[0].getHeight(),mResourceManager.cactus2Region,mVertexBufferObjectManager);
		temp1+=266;
		cactus[2] = new Tree(temp1,240,mResourceManager.cactus2Region,mVertexBufferObjectManager);
		cactus[3] = new Tree(temp1,0,mResourceManager.cactus2Region,mVertexBufferObjectManager);
		temp1+=266;
		cactus[4] = new Tree(temp1,-(cactus[0].getHeight()/2),mResourceManager.cactus1Region,mVertexBufferObjectManager);
		cactus[5] = new Tree(temp1,cactus[0].getHeight()+bird.getHeight(),mResourceManager.cactus2Region,mVertexBufferObjectManager);
		cactus[6] = new Tree(temp1,SCREEN_HEIGHT-(cactus[0].getHeight()/2),mResourceManager.cactus2Region,mVertexBufferObjectManager);
		cactus[7] = new Tree(temp1+266,2*temp2,mResourceManager.cactus1Region,mVertexBufferObjectManager);
		for (int i=0; i<cactus.length; i++) {
			attachChild(cactus[i]); }
      treewidth = cactus[0].getWidth();
		
	}
	//**************************Add Ground Body********************************//
	private void createRoadBody() {
		// Placed at y 530, below the 480-pixel view, so the bird hits it only after falling off
		// the bottom; being kinematic, it is not moved by gravity.
		ground = new Rectangle(-200,530,800,2,mVertexBufferObjectManager);
		ground.setColor(Color.TRANSPARENT);
		groundbody = PhysicsFactory.createBoxBody(physicsWorld1,ground,BodyDef.BodyType.KinematicBody ,objectFixtureDef);
		groundbody.setUserData("ground");
		attachChild(ground);
	}
	/**************************Initialize Coins sprite ********************************/
	private void createCoins()
	{
		// Three groups of five, a dip, a diagonal and a straight row, each later recycled by
		// RandomCoins using its group number.
		coins=new CoinSprite[15];
		float temp=200f;
		int st;
		for(int i=0;i<5;i++)
		{
			// st runs 0,1,2,1,0, so the coins sit 1, 2, 3, 2 and 1 half-heights below y 240,
			// forming a dip. Because temp grows by one coin height, they also sit side by side.
			st=i;
			if(st==3)
				st=1;
			if(st==4)
				st=0;		
			coins[i]= new CoinSprite(400+temp,240+(mResourceManager.coinButttonRegion.getHeight()/2)*(st+1),mResourceManager.coinButttonRegion,mVertexBufferObjectManager);
			temp+=coins[i].getHeight();   
		}	

		temp=200f;

		for(int i=5;i<10;i++)
		{  
			// For i from 5 to 9, y drops by half a coin height per index while x steps by 50 from
			// 1000, giving a line that climbs to the right.
			coins[i]= new CoinSprite(800+temp,380-(coins[0].getHeight()/2)*(i),mResourceManager.coinButttonRegion,mVertexBufferObjectManager);
			temp+=50;  

		}
		temp = 400;
		for(int i=10;i<15;i++)
		{  
			// All five share one y, one coin height plus 50, starting at x 1600.
			coins[i]= new CoinSprite(1200+temp,(mResourceManager.coinButttonRegion.getHeight())+50,mResourceManager.coinButttonRegion,mVertexBufferObjectManager);
			temp+=coins[i].getHeight();   
		}	
		magnet =new CoinSprite(1600,280,mResourceManager.magnetButttonRegion,mVertexBufferObjectManager);


		for (int i=0; i<coins.length; i++) {
			attachChild(coins[i]); }		
		attachChild(magnet);

	}
	//********************Add score******************************************************	
	private void addToScore(int i)
	{		
		// The HUD counter continues from Settings.coinScore, loaded in createScene.
		scoredPoints += i;
		function.coinText.setText(""+scoredPoints);
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		if(gamestart&&(!stop))
		{
			// Score grows per frame, not per second: 0.2 per update, so 500 points take 2500
			// updates.
			score+=0.2f;
			}
		 function.text.setText("score "+(int)score);
			// Some 0.2 step always lands in the window of width 1, and level advances at once, so
			// each threshold raises speed once. For example, at 500.0 speed goes from 6.5 to 7.0
			// and the next check waits for 1000.
			if(score>=scorearr[level]&&score<scorearr[level]+1)
			{
				Settings.treeVelocityX=Settings.treeVelocityX+0.5f;
				treeVelocityX=treeVelocityX+0.5f;
				level++;
			}             
		// In the first stage, coins overlapping a cactus are hidden unless the magnet is active,
		// and hidden coins cannot be collected.
		if (sublevel==0&&!stop&&gamestart&&sublevel==0) {
			for (int i = 0; i < coins.length; i++) {
				for (int j = 0; j < cactus.length; j++) {
					if (coins[i].collidesWith(cactus[j])&&!magnet.magnetflag ) {
						coins[i].setVisible(false);
					}
				} }}

		// When a group's checked coin has scrolled past the left edge by its margin (150, 250 or
		// 350 pixels), RandomCoins repositions that group.
		if(coins[4].getX()<-(coins[4].getWidth()+150)&&(flag!=true))
		{	random.randomCoins(0,coins,SCREEN_HEIGHT,SCREEN_WIDTH,treewidth,100f);

		} 
		if(coins[9].getX()<-(coins[9].getWidth()+250)&&(flag2!=true))
		{	random.randomCoins(1,coins,SCREEN_HEIGHT,SCREEN_WIDTH,treewidth,100f);
		} 
		if(coins[10].getX()<-(coins[14].getWidth()+350)&&(flag2!=true))
		{	random.randomCoins(2,coins,SCREEN_HEIGHT,SCREEN_WIDTH,treewidth,100f);
		}
		// The magnet is recycled 3200 pixels past the left edge. magnetflag is cleared, ending the
		// pull, and the body moves to pixel x 2400, y 240, with half the sprite size added because
		// Box2D positions are centres, then divided by 32 to get metres.
		if(magnet.getX()<-3200){
			float angle=magnet.magnetbody.getAngle();
			magnet.magnetflag=false;
			magnet.setVisible(true);

			Vector2 v1=Vector2Pool.obtain((2400+magnet.getWidth()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 
					(240+magnet.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			magnet.magnetbody.setTransform(v1, angle);

			Vector2Pool.recycle(v1);
		}
	}
	/**
	 * Every check expects the bird as fixture A and the other body as fixture B, matched by the
	 * body's user-data string. Contacts reported the other way round are not acted on.
	 */
	private ContactListener createContactListener() {
		return new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				int i; 
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				for(i=0;i<coins.length;i++)
				{			
					// Only a visible coin scores, and hiding it at once stops the same coin
					// counting twice.
					if(x2.getBody().getUserData().equals("coinbody" + i) && x1.getBody().getUserData().equals("bird")&&!stop&&coins[i].isVisible())
					{	
						addToScore(1);
						coins[i].setVisible(false);
					}

				}
				if(x2.getBody().getUserData().equals("magnet")&& x1.getBody().getUserData().equals("bird"))
				{   
					magnet.magnetflag=true;	
					magnet.setVisible(false);

				}       
				if(x2.getBody().getUserData().equals("ground")&& x1.getBody().getUserData().equals("bird") )
				{
					updateOnCollision();
				}
				// Tree and cyclone hits set upperflag, so birdJump stops acting while the bird
				// falls.
				if(x2.getBody().getUserData().equals("tree")&& x1.getBody().getUserData().equals("bird"))
				{
					upperflag = true;
					updateOnCollision();
				}
				if(x2.getBody().getUserData().equals("cyclone")&& x1.getBody().getUserData().equals("bird"))
				{
					upperflag = true;
					// All cyclones are halted here and deactivated on the next frame, outside the
					// world step, since updateOnCollision handles only cacti, coins and the magnet.
					for(i=0;i<cyclone.length;i++)
					{	 cyclone[i].obsbody.setLinearVelocity(0, 0);
					}
					mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							// Skipped once game over has disposed the scene and destroyed the bodies.
							if (mEngine.getScene() == GameScene3.this) {
								for(int i=0;i<cyclone.length;i++)
									cyclone[i].obsbody.setActive(false);
							}
						}
					});
					updateOnCollision();
				}
				// Once crashed, the parallax scroll stops so the backdrop freezes with the
				// obstacles.
				if(stop)
				{
					autoParallaxBackground.setParallaxChangePerSecond(0);
				}

			}         
			@Override
			public void endContact(final Contact contact) {

			}
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {


			}
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// The first landing on the ground registers the repeating one-second timer that
				// ends the level through onTimePassed; the bird then rests there, so later steps
				// must not register it again.
				if(x2.getBody().getUserData().equals("ground")&& x1.getBody().getUserData().equals("bird")&&state!=State.DEAD)
				{
					state = State.DEAD;
					registerUpdateHandler(timerHandler);
				}
			}
		};
	}  

	/******************************************Physics bodies************************************************/
	private void createBody() 
	{	
		// Density 1, elasticity 0.5, friction 0.5. The second definition is a sensor, so coins and
		// the magnet report contacts without pushing the bird. objectFixtureDef is reused later
		// for the ground and the cyclones.
		objectFixtureDef = PhysicsFactory.createFixtureDef(1,0.5f, 0.5f);
		FixtureDef objectFixtureDef2 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f,true);
		bird.createPhysics(physicsWorld1,objectFixtureDef);
		for (int i=0; i<coins.length; i++ ) {		
			coins[i].createPhysics(physicsWorld1,objectFixtureDef2,i);}		
		// Index 15 follows the coin indices 0 to 14.
		magnet.createPhysics(physicsWorld1,objectFixtureDef2,15);
		// One polygon, in metres at 32 pixels per metre and sized from cactus[0], is shared by all
		// eight cacti, including those drawn with cactus2Region.
		float widthb = cactus[0].getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float heightb = cactus[0].getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;		
		final Vector2[] vtb1={
				new Vector2(-0.250f * widthb,-0.32857f * heightb), 
				new Vector2(-0.075f * widthb,-0.500f * heightb),
				new Vector2(0.08333f * widthb,-0.450f * heightb),
				new Vector2(0.058330f * widthb,-0.050f * heightb),
				new Vector2(0.450f * widthb,0.09286f * heightb), 
				new Vector2(-0.00833f * widthb,0.47143f * heightb), 
				new Vector2(-0.48333f * widthb,0.11429f * heightb),
				new Vector2(-0.15833f * widthb,-0.02143f * heightb) };
		for (int i=0; i<cactus.length; i++) {
			cactus[i].createPhysics(physicsWorld1,objectFixtureDef,vtb1);}

		createRoadBody();

	}
	/**
	 * Stops the scrolling bodies and deactivates the cacti on the next frame, since it runs from
	 * beginContact inside the world step. The sound, music stop, saved score and speed reset
	 * happen only on the first call, because stop is set afterwards.
	 */
	private void updateOnCollision() {
		for (int i=0; i<coins.length; i++)  coins[i].coinsbody.setLinearVelocity(0, 0);
		if (cactus!=null) {
			for (int i=0; i<cactus.length; i++)	 {	 
				cactus[i].treebody.setLinearVelocity(0, 0);  
			}
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Skipped once game over has disposed the scene and destroyed the bodies.
					if (mEngine.getScene() == GameScene3.this) {
						for (int i=0; i<cactus.length; i++)
							cactus[i].treebody.setActive(false);
					}
				}
			});
		}
		magnet.magnetbody.setLinearVelocity(0, 0);  
		if(!stop)
		{	
			if(Settings.stop_music)
			{mResourceManager.collisionSound.play();
			}
			mResourceManager.bgmusic.stop();
			Settings.score=(int)score;
			Settings.treeVelocityX=6.0f;
		}
		stop=true;   
		bird.stopAnimation();
	}
	@Override
	public void onBackKeyPressed() {
		// Records the current level before returning to the menu.
		mActivity.setCurrentLevel(Settings.level);
		mSceneManager.setScene(SceneType.SCENE_MENU);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME3;
	}

	@Override
	public void disposeScene() {
		// Updates are ignored first, so no handler touches bodies while detachEntity destroys
		// them.
		setIgnoreUpdate(true);
		function.detachEntityLevelUp();
		detachEntity();
		ResourceManager.getInstance().unloadLevel3();
		this.detachSelf();
		mEngine.unregisterUpdateHandler(fpsLogger);
		physicsWorld1.dispose();

	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Disposes the level, then shows the game-over scene.
		disposeScene(); mSceneManager.setScene(SceneType.SCENE_GAMEOVER);

	}
}
