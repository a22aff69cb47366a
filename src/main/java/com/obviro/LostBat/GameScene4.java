/*
 * Runs a side-scrolling level where a tapped bird flies through a Box2D world of fish obstacles, a
 * bobbing whale with its fountain, a later ship, coins and a magnet, all moving left. createScene
 * builds sprites and update handlers, but the physics bodies are made only on the first tap by
 * createBody, so code that uses body fields must wait until gamestart is true. onManagedUpdate
 * raises the score each frame, speeds the level up at set thresholds, and moves coins, magnet,
 * whale and ship back to the right once they leave the screen. A contact between the bird and a
 * body tagged "ground", "tree" or "lightfish" calls updateOnCollision, which freezes the world and
 * sets stop. postSolve then registers the one-second timer whose callback disposes the scene and
 * opens game over.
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
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * The scene is its own touch listener, which is installed from createScene. It is also the
 * callback of timerHandler, so onTimePassed here is the end-of-game step.
 */
public class GameScene4 extends BaseScene implements IOnSceneTouchListener, ITimerCallback
{

	/**
	 * Four decorative sprites moved by their own physicsHandler rather than by Box2D, so they need
	 * no body and only get a velocity.
	 */
	private Bg[] props;
	/**
	 * Water layers with parallax factors -8 and -10. They stay still until the first tap sets the
	 * background's change per second to 5.
	 */
	private ParallaxBackground.ParallaxEntity bgs,bgs2;
	

	
	private Sprite water,ship;
	
	/**
	 * Invisible 2-pixel-high bars that become kinematic bodies in createRoadBody.
	 */
	private Rectangle upper,ground;
	CoinSprite[] coins;
	/**
	 * Handled in pairs in onSceneTouchEvent, where the even index drifts up and the odd one down,
	 * so the length must stay even or lightfish[i+1] runs past the end.
	 */
	private Obstacle[] lightfish;
	private Body shipbody,whalebody,fountainbody;
	private PhysicsWorld physicsWorld1;
	private Body groundbody,upperbody;
	private AutoParallaxBackground autoParallaxBackground;
	private Sprite whale;
	private AnimatedSprite fountain;
	private Functions function;
	private RandomCoins random;
	/**
	 * Width of the first fish, passed to randomCoins when a coin group is laid out again.
	 */
	private float fishwidth;
	float bglastpos;
	private boolean flag,flag2;
	private TimerHandler timerHandler;
	final float omegaFactor = 1;
	private Bird bird;
	/**
	 * Coin total carried in from Settings.coinScore and written back when the level-up entity is
	 * shown.
	 */
	private int scoredPoints;
	private boolean gamestart=false; 
	float start =0;
	boolean stop;
	private boolean tapped;
	/**
	 * Bird angle in degrees at the last tap. The update handler ends the tap tilt once the angle
	 * differs from it.
	 */
	private float previousAngle;
	/**
	 * Grows by 0.2 every frame while playing, so it depends on frame rate rather than on time.
	 */
	private float score = 0;
	/**
	 * Speed-up thresholds indexed by level. Each match adds 0.5 to treeVelocityX.
	 */
	private float scorearr[] = {500,1000,2000};
	private CoinSprite magnet;
	private int level;
	
	//Physics related 
	public float  birdVelocityY = 7.5f;
	/**
	 * Leftward speed handed to the kinematic bodies. The props get 15 times this value through
	 * their own handler.
	 */
	private float treeVelocityX = 6.5f;
	/**
	 * Null until createBody runs, and createRoadBody reads it, so createRoadBody must come after
	 * it is set.
	 */
	private FixtureDef objectFixtureDef;
    /**
     * 0 while the whale is recycled, 1 once the ship has been created at a score above 400.
     */
    int sublevel =0;
	private FPSLogger fpsLogger;


	
	


	@Override
	public void createScene()
	{
		Settings.level = 4;
		score=0f;
		fpsLogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpsLogger);
		scoredPoints = Settings.coinScore;
		function = new Functions(this);
		function.createHUD();
		

		// Puts the bird vertically in the middle of the space above the water.
		bird = new Bird(133,
				(SCREEN_HEIGHT - mResourceManager.level4waterRegion.getHeight())/2f,
				mResourceManager.birdRegion, mEngine.getVertexBufferObjectManager());
		
		///////////////////background creation///////////////////
		createBackground();
		// Children draw in attach order, so props, then fish, whale and fountain, then the bird,
		// then coins sit in layers from back to front.
		createProps();
		createObstacle();
		/////////////////////////////////////////// 
		
		bird.animate(50);
		attachChild(bird);


		random = new RandomCoins();
		createCoins();
		function.createEntityLevelUp();

		
        // Attached last with alpha 0.3, so the water is a see-through overlay drawn over
        // everything else in the scene.
        water = new Sprite(0, SCREEN_HEIGHT-
				mResourceManager.level4waterRegion.getHeight(),
				(mResourceManager.level4waterRegion),
				 mVertexBufferObjectManager );
        water.setAlpha(0.3f);
	     attachChild(water);
		
	    state = State.NEW;
		// Positive y points down, so standard gravity pulls bodies toward the water. The false
		// turns off sleeping bodies.
		physicsWorld1 = new PhysicsWorld(new Vector2(0, SensorManager.STANDARD_GRAVITY), false);
		registerUpdateHandler(physicsWorld1);
		// Created but not registered here. Registering it in postSolve starts a repeating
		// one-second count toward onTimePassed.
		timerHandler = new TimerHandler(1f, true, this);
		
		registerUpdateHandler(new IUpdateHandler()
	    {
	        private float finalAngle;
			@Override
	        public void reset() {}
	        @Override
	        public void onUpdate(float pSecondsElapsed)
	        {
	            // Above 800 the scene stops updating and shows the level-up entity, after storing
	            // score and coins in Settings.
	            if(score>800){
	           		 Settings.score = (int)score;
	           		 setIgnoreUpdate(true);
		           	 function.attachEntityLevelUp();
	           		 Settings.coinScore = scoredPoints;
	            }
	            // The sublevel check makes the ship appear only once, the first frame the score
	            // passes 400.
	            if(score>400&&sublevel==0){
	            		createShip();
	            		shipbody.setLinearVelocity(-treeVelocityX,0);
	            		sublevel=1;
	            }
	            
	            	// body1 stays null until the first tap creates the bird's physics.
	            	if(bird.body1!=null){
	                // After a tap the bird turns at -1 rad/s until its angle differs from the tap
	                // angle. Otherwise any turn stops once the angle is below -5 or above 0
	                // degrees.
	                if(tapped){
	                	bird.body1.setAngularVelocity(-1);
	                	finalAngle = MathUtils.radToDeg(bird.body1.getAngle());
	                	if(previousAngle!=finalAngle){
	                		tapped=false;
	                	}
	                }
	                else {
	                	if(MathUtils.radToDeg(bird.body1.getAngle())<-5){
		                   bird.body1.setAngularVelocity(0);
	                	}
	                	if(MathUtils.radToDeg(bird.body1.getAngle())>0)
	                		bird.body1.setAngularVelocity(0);
	                }
	            }
			
	            if(gamestart) {
	            // Because y grows downward, birdJump is called on every frame except those where
	            // the bird climbs faster than 4.
	            if(bird.body1.getLinearVelocity().y >-4) {
	                	function.birdJump(bird);
	            }
	            // After a crash this forces the bird downward at about gravity plus 3, which is
	            // 12.8, so it drops out of the scene.
	            if(stop)
	                	bird.body1.setLinearVelocity(new Vector2(0,SensorManager.STANDARD_GRAVITY+3f));
	            
	            if(gamestart&&magnet.magnetflag&&!stop)
	       	     	function.magnetEffect(coins,bird);
	            }

	        }
	    });
		physicsWorld1.setContactListener(createContactListener());

		// The touch listener is installed only after 0.8 seconds, and only if play hasn't begun,
		// so an early touch doesn't start the game.
		registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback()  {
	            @Override
	            public void onTimePassed(TimerHandler pTimerHandler) {
	            	if(!gamestart)
	            	 setOnSceneTouchListener(GameScene4.this);
	            }
	    }));

	    }
	

    /**
     * The first down event builds all bodies and starts everything moving. Every down event then
     * gives the bird an upward speed and sends coins and magnet left again. It always returns
     * false.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    if(pSceneTouchEvent.isActionDown()&&!stop)  {
    	     if (!gamestart){
    	    	 	// This must run before any velocity is set below, since the whale, fountain
    	    	 	// and fish bodies are null until it runs.
    	    	 	createBody();
    	    		gamestart = true;
            		autoParallaxBackground.setParallaxChangePerSecond(5);
            		for (int i = 0; i <props.length ; i++) {
            			props[i].physicsHandler.setVelocityX(-treeVelocityX*15);
            			props[i].initials(bglastpos);
            		}
            		whalebody.setLinearVelocity(-treeVelocityX,+0.5f);
            		fountainbody.setLinearVelocity(-treeVelocityX,-0.5f);
            		int i=0;
            		while(i<lightfish.length){
            			lightfish[i].obsbody.setLinearVelocity(-treeVelocityX,-0.5f);
            			lightfish[i+1].obsbody.setLinearVelocity(-treeVelocityX,+0.5f);
            			i+=2;
            		}	
    	      }
    	     
			bird.animate(50);
			tapped = true;
			previousAngle = MathUtils.radToDeg(bird.body1.getAngle());

	         if(Settings.stop_music && !isIgnoreUpdate())
	     		mResourceManager.tapSound.play();
	         
	         // A negative y speed is upward here. The bird's y speed is replaced on each tap, not
	         // added to.
	         bird.body1.setLinearVelocity(0,-birdVelocityY);

    	     // Setting the coin speeds again on each tap picks up any increase to treeVelocityX
    	     // made since the last tap.
    	     for (int i = 0; i <coins.length ; i++) {
    			coins[i].coinsbody.setLinearVelocity(-treeVelocityX,0);
    		}
    	     magnet.magnetbody.setLinearVelocity(-treeVelocityX,0);
    	    return false;
    		}
    	else
    		return false;
    	}
 
    /**
     * For each fish, the physics connector is unregistered before its body is destroyed, so no
     * connector is left reading a destroyed body.
     */
    private void detachEntity(){
		for (int i = 0; i <props.length ; i++) {
			props[i].unregisterUpdateHandler(props[i].physicsHandler);
			detachChild(props[i]);
		}
		for (int i = 0; i <lightfish.length ; i++) {
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(lightfish[i]));
			if(lightfish[i].obsbody!=null)
			physicsWorld1.destroyBody(lightfish[i].obsbody);
			detachChild(lightfish[i]);
		}
    }

			 
	/**
	 * The change per second is 0, so no layer scrolls until the first tap. Only layers with a
	 * nonzero factor, bgs and bgs2, move.
	 */
	private void createBackground() 
	{
		//Initializing background 
		autoParallaxBackground = new AutoParallaxBackground(0,0, 0, 0);
		autoParallaxBackground.attachParallaxEntity(
				new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0,
				(mResourceManager.level4bg1Region),
				mVertexBufferObjectManager)));
		
		//Bg that has to move-->parallaxfactor!=0
		
		//Initializing object  for water background
		bgs = new ParallaxBackground.ParallaxEntity(-8f, new Sprite(0, SCREEN_HEIGHT-
				mResourceManager.level4waterRegion.getHeight(),
				(mResourceManager.level4waterRegion),
				 mVertexBufferObjectManager ));
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0f, new Sprite(0,
				 SCREEN_HEIGHT-
				mResourceManager.level4waterlight1Region.getHeight(),
				(mResourceManager.level4waterlight1Region),
				mVertexBufferObjectManager ) ));

		bgs2 = new ParallaxBackground.ParallaxEntity(-10, new Sprite(0,

			    SCREEN_HEIGHT-
				mResourceManager.level4waterlight2Region.getHeight(),
				(mResourceManager.level4waterlight2Region),
				mVertexBufferObjectManager ) );

		
		autoParallaxBackground.attachParallaxEntity(bgs);
		autoParallaxBackground.attachParallaxEntity(bgs2);
		
		setBackground(autoParallaxBackground);

	}
	/**
	 * Places fish in four columns 266 px apart, at x 800, 1066, 1332 and 1598, in a pattern of
	 * two, one, two, one. The pairs put one fish near the top and one just above the water, with
	 * single fish at mid-height and at twice the fish height.
	 */
	private void createObstacle(){
		lightfish = new Obstacle[6];
		float columnX=SCREEN_WIDTH;
		float fishHeight = mResourceManager.lightfishRegion.getHeight();

		lightfish[0] = new Obstacle(columnX,fishHeight,
				mResourceManager.lightfishRegion, mVertexBufferObjectManager);

		lightfish[1] = new Obstacle(columnX,SCREEN_HEIGHT-
				mResourceManager.level4waterRegion.getHeight()-lightfish[0].getHeight(),
				mResourceManager.lightfishRegion, mVertexBufferObjectManager);
		columnX+=266;
		
		lightfish[2] = new Obstacle(columnX,
				(SCREEN_HEIGHT-
						mResourceManager.level4waterRegion.getHeight())/2,
				mResourceManager.lightfishRegion, mEngine.getVertexBufferObjectManager());

		columnX+=266;

		lightfish[3] = new Obstacle(columnX,lightfish[0].getY(),
				mResourceManager.lightfishRegion, mVertexBufferObjectManager);

		lightfish[4] = new Obstacle(columnX,lightfish[1].getY(),
				mResourceManager.lightfishRegion, mVertexBufferObjectManager);

		columnX+=266;
		
		lightfish[5] = new Obstacle(columnX,fishHeight*2,
				mResourceManager.lightfishRegion, mVertexBufferObjectManager);

		whale = new Sprite(1200, SCREEN_HEIGHT-
				mResourceManager.whaleRegion.getHeight(),
				(mResourceManager.whaleRegion),
				 mVertexBufferObjectManager );
		attachChild(whale);
		// The fountain sits a fifth of the whale's width in from its left edge, 10 px lower than
		// directly on top of it so the two overlap.
		fountain = new AnimatedSprite(whale.getX()+whale.getWidth()/5,whale.getY()-mResourceManager.whalefountainRegion.getHeight()+10,
				(mResourceManager.whalefountainRegion),
				 mVertexBufferObjectManager );
		attachChild(fountain);
		fountain.animate(50);
		
		for (int i = 0; i <lightfish.length ; i++) {
			lightfish[i].animate(50);
			attachChild(lightfish[i]);
		}
		
		fishwidth = lightfish[0].getWidth();
	}
	
	private void createProps()
	{
		props = new Bg[4];
		
		//Initialize tree 1 object
		
		props[0] = new Bg(100, SCREEN_HEIGHT-
				mResourceManager.level4props1Region.getHeight()*2,
				(mResourceManager.level4props1Region),
				 mVertexBufferObjectManager);
		 
		props[1] = new Bg(400, SCREEN_HEIGHT-
				mResourceManager.level4props1Region.getHeight(),
				(mResourceManager.level4props2Region),
				 mVertexBufferObjectManager);
		
		//Initialize tree 3 object
		props[2] = new Bg(320, SCREEN_HEIGHT-
				mResourceManager.level4props1Region.getHeight(),
				(mResourceManager.level4props3Region),
				 mVertexBufferObjectManager);
		//Initialize tree 4 object
		props[3] = new Bg(900, SCREEN_HEIGHT-
				mResourceManager.level4props1Region.getHeight()*2,
				(mResourceManager.level4props4Region),
				 mVertexBufferObjectManager);
		// Passed to each prop's initials on the first tap.
		bglastpos = 1200;
		for (int i = 0; i <props.length ; i++) {
			attachChild(props[i]);
		}

	}
	/**
	 * The upper bar is 100 px above the screen and tagged "tree", so flying off the top counts as
	 * a crash. The ground bar sits 50 px below the water surface and is tagged "ground".
	 */
	private void createRoadBody(){
		upper = new Rectangle(0, -100, 800, 2, mVertexBufferObjectManager);
		upper.setColor(Color.TRANSPARENT);
		
		ground = new Rectangle(-200, SCREEN_HEIGHT-
				mResourceManager.level4waterRegion.getHeight()+50, 800, 2, mVertexBufferObjectManager);
		ground.setColor(Color.TRANSPARENT);
		groundbody = PhysicsFactory.createBoxBody(physicsWorld1, ground, BodyDef.BodyType.KinematicBody, objectFixtureDef);
		upperbody = PhysicsFactory.createBoxBody(physicsWorld1, upper, BodyDef.BodyType.KinematicBody, objectFixtureDef);
		groundbody.setUserData("ground");
		upperbody.setUserData("tree");
		attachChild(upper);
		attachChild(ground);
	}
	
	/**
	 * Lays out three groups of five coins. The first, from x 600, has heights from st following
	 * 0,1,2,1,0, so it forms an arch rising from half a coin above the water to one and a half
	 * coins at the middle. The second, from x 1000, steps 50 px right and half a coin higher each
	 * time, from 2.5 to 4.5 coin heights. The third is a flat row near the top from x 1600.
	 */
	private void createCoins(){
		coins = new CoinSprite[15];
		float offsetX =200;
		for (int i = 0; i <5 ; i++) {	
			int st =i;
			if(st==3) st=1;
			if(st==4) st=0;
			coins[i] = new CoinSprite(400 + offsetX,SCREEN_HEIGHT-
					mResourceManager.level4waterRegion.getHeight()-mResourceManager.coinButttonRegion.getHeight()/2*(st+1),
					mResourceManager.coinButttonRegion, mVertexBufferObjectManager);
			offsetX+=coins[i].getHeight();
		}
		offsetX = 200;
		for (int i =5; i <10 ; i++) {	
			coins[i] = new CoinSprite(800 + offsetX,SCREEN_HEIGHT-mResourceManager.level4waterRegion.getHeight()-coins[0].getHeight()/2*i,
					mResourceManager.coinButttonRegion, mVertexBufferObjectManager);
			offsetX+=50;
		}

		offsetX=400;
		for (int i =10; i <15 ; i++) {	
			coins[i] = new CoinSprite(1200 + offsetX, mResourceManager.coinButttonRegion.getHeight()+50,
					mResourceManager.coinButttonRegion, mVertexBufferObjectManager);
			offsetX+=coins[i].getHeight();
		}
		
		// The magnet is a CoinSprite too. createBody gives it index 15, after the coins' indices 0
		// to 14.
		magnet=new CoinSprite(1600, 280 ,
				mResourceManager.magnetButttonRegion, mVertexBufferObjectManager);
		
		for (int i = 0; i <coins.length ; i++) {
			attachChild(coins[i]);
		}
		attachChild(magnet);
	}
	private void createShip(){
		ship = new Sprite(SCREEN_WIDTH, 
				SCREEN_HEIGHT-
				mResourceManager.level4waterRegion.getHeight()-mResourceManager.shipRegion.getHeight()+20,
				(mResourceManager.shipRegion),
				 mVertexBufferObjectManager );
		attachChild(ship);
		
		// Box2D uses 32 px per metre here. The vertices are fractions of the sprite size around
		// its centre, scaled to metres.
		final float widthb = (ship.getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		final float heightb = (ship.getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		final Vector2[] v2 = {new Vector2(-0.50196f * widthb, -0.04054f * heightb), 
				new Vector2(-0.12157f * widthb, -0.04054f * heightb), 
				new Vector2(-0.00392f * widthb, -0.50676f * heightb),
				new Vector2(0.22353f * widthb, -0.27703f * heightb), 
				new Vector2(0.35294f * widthb, -0.48649f * heightb), 
				new Vector2(0.45490f * widthb, -0.14865f * heightb), 
				new Vector2(0.35686f * widthb, 0.47973f * heightb), 
				new Vector2(-0.29412f * widthb, 0.52027f * heightb)};

		shipbody = PhysicsFactory.createPolygonBody(physicsWorld1, ship, v2, BodyDef.BodyType.KinematicBody, objectFixtureDef);
		physicsWorld1.registerPhysicsConnector(new PhysicsConnector(ship, shipbody, true, true));
		shipbody.setUserData("cyclone");
		// re-attach so the bird is drawn above the ship
		this.detachChild(bird);
		this.attachChild(bird);
		
	}

	private void addToScore(int i){
		scoredPoints += i;
		function.coinText.setText(scoredPoints+"");
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(gamestart&&!stop) {
			score+=0.2f;
			function.text.setText("score " + (int) score);
		}
		// The window [threshold, threshold+1) is wider than the 0.2 step, so one frame always
		// lands in it. Then level moves on, so each threshold fires once, for example 500 to 500.2
		// gives one speed-up.
		if(score>=scorearr[level]&&score<scorearr[level]+1)
		{
			Settings.treeVelocityX+=0.5f;
			treeVelocityX+=0.5f;
			level++;
		}
			
			// A coin group is laid out again once its last coin is well past the left edge, with
			// margins of 150, 250 and 350 px for the three groups.
			if(coins[4].getX()<-(coins[4].getWidth()+150)&&!flag){
				random.randomCoins(0, coins,SCREEN_HEIGHT ,SCREEN_WIDTH,fishwidth,mResourceManager.level4waterRegion.getHeight());
			}
			if(coins[9].getX()<-(coins[9].getWidth()+250)&&!flag2){
				random.randomCoins(1, coins,SCREEN_HEIGHT ,SCREEN_WIDTH,fishwidth,mResourceManager.level4waterRegion.getHeight());
			}
			if(coins[10].getX()<-(coins[14].getWidth()+350)&&!flag2){
				random.randomCoins(2, coins,SCREEN_HEIGHT ,SCREEN_WIDTH,fishwidth,mResourceManager.level4waterRegion.getHeight());

			}
			
			// The magnet keeps moving while hidden after pickup, so its effect lasts until it
			// passes x -3200. It is then shown again and moved to x 2400, y 240.
			if(magnet.getX()<-3200){
				float angle =  magnet.magnetbody.getAngle();
				magnet.magnetflag = false;
				magnet.setVisible(true);
				// setTransform places the body centre in metres, hence the half size added and the
				// division by the pixel-to-metre ratio.
				final Vector2 v1 = Vector2Pool.obtain((2400+ magnet.getWidth()/2)
	                    / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
	            		(240 + magnet.getHeight()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				magnet.magnetbody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
			}
			
			if(sublevel==0&&!stop&&gamestart){
			// Once the whale is fully off the left edge, it and its fountain go back to x 800 at
			// the right edge, keeping their y and the width/5 offset.
			if(whale.getX()<-whale.getWidth()){ 
				float angle = whalebody.getAngle();
				final Vector2 v1 = Vector2Pool.obtain((SCREEN_WIDTH+whale.getWidth()/2)
	                    / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
	                    (whale.getY() + whale.getHeight()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				whalebody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
				
				float angle1 = fountainbody.getAngle();
				final Vector2 v11 = Vector2Pool.obtain(((whale.getWidth()/5+SCREEN_WIDTH+fountain.getWidth()/2))
	                    / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
	                    	(whale.getY() - fountain.getHeight() + fountain.getHeight()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				fountainbody.setTransform(v11, angle1);
				Vector2Pool.recycle(v11);
			
		}
			whaleMovement();
			}
		
			// The ship goes back to the right edge once all but 20 px of it has passed the left
			// edge. sublevel 1 means ship is already set.
			if(sublevel==1&&ship.getX()<-ship.getWidth()+20){
				float angle = shipbody.getAngle();
				final Vector2 v1 = Vector2Pool.obtain((SCREEN_WIDTH+ship.getWidth()/2)
	                    / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
	                    (ship.getY() + ship.getHeight()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				shipbody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
		}
			
	}

	/**
	 * Makes the whale bob. It moves down while its top is above 530 minus the water height, and up
	 * once its bottom goes below 480. When both hold, the second check wins.
	 */
	private void whaleMovement() {
		if(whale.getY()< (530-
				mResourceManager.level4waterRegion.getHeight())){
			whalebody.setLinearVelocity(whalebody.getLinearVelocity().x,0.5f);
			fountainbody.setLinearVelocity(fountainbody.getLinearVelocity().x,0.5f);
		}
		
		if(whale.getY()+whale.getHeight()/2>SCREEN_HEIGHT-whale.getHeight()/2)	{
			whalebody.setLinearVelocity(whalebody.getLinearVelocity().x,-0.5f);
			fountainbody.setLinearVelocity(fountainbody.getLinearVelocity().x,-0.5f);
		}
	}

	private ContactListener createContactListener()
	{
		return new ContactListener() {
		
				@Override
				public void beginContact(Contact contact) {
					Fixture x1 = contact.getFixtureA();
	                Fixture x2 = contact.getFixtureB();
	                
	                for (int i = 0; i <coins.length ; i++) {
	                        	// Only contacts where fixture A carries "bird" and fixture B the
	                        	// tag are handled. A coin scores only while visible, so touching
	                        	// it again doesn't count it twice.
	                        	if(x2.getBody().getUserData().equals("coinbody"+i)&&x1.getBody().getUserData().equals("bird")&&!stop){
	                        		if(coins[i].isVisible()){
	                        		addToScore(1);
	                           		coins[i].setVisible(false);
	                        		}
	                        	}
	        		}

	                // Collecting the magnet hides it and turns on magnetEffect in the update
	                // handler.
	                if(x2.getBody().getUserData().equals("magnet")&&x1.getBody().getUserData().equals("bird")){
		                       	magnet.magnetflag = true;
		                       	magnet.setVisible(false);
		             }
	                if(x2.getBody().getUserData().equals("ground")&&x1.getBody().getUserData().equals("bird")){
		                  updateOnCollision();
		             }
		       
	                if(x2.getBody().getUserData().equals("tree")&&x1.getBody().getUserData().equals("bird")){
		                  updateOnCollision();
		             }
	                if(x2.getBody().getUserData().equals("lightfish")&&x1.getBody().getUserData().equals("bird")){
		            	  
		                  updateOnCollision();

		             }
	                

				}
		
				@Override
				public void endContact(Contact contact) {
					
				}
		
				@Override
				public void preSolve(Contact contact, Manifold oldManifold) {
					
				}
		
				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) {

					Fixture x1 = contact.getFixtureA();
					Fixture x2 = contact.getFixtureB();
					
					// Reaching the ground starts the one-second game-over countdown, once: the
					// bird then rests on the bar and this runs on every step.
					if(x2.getBody().getUserData().equals("ground")&&x1.getBody().getUserData().equals("bird"))
					{
						if(state!=State.DEAD){
							state = State.DEAD;
							registerUpdateHandler(timerHandler);
						}

					}
					else{
	  		           new TimerHandler(3f, false, new ITimerCallback() {

	  		                @Override
	  		                public void onTimePassed(TimerHandler pTimerHandler) {
	  		           			registerUpdateHandler(timerHandler);
	  		                }

	  		            });
					}
		
				}
		
			};
	}
	private void createBody(){

		// Density 1, elasticity 0.5, friction 0.5. The second definition is a sensor, so coins and
		// the magnet report overlaps without pushing the bird.
		objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		final FixtureDef objectFixtureDef2 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f,true);	

		bird.createPhysics(physicsWorld1, objectFixtureDef);
		for (int i = 0; i <coins.length ; i++) {
			coins[i].createPhysics(physicsWorld1, objectFixtureDef2,i);
		}
		
		magnet.createPhysics(physicsWorld1, objectFixtureDef2,15);

		
		for (int i = 0; i <lightfish.length ; i++) {
			lightfish[i].createPhysics(physicsWorld1,  objectFixtureDef,4,0);
		}
		
			float widthb = (fountain.getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			float heightb = (fountain.getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			final Vector2[] v1 = {new Vector2(-0.14545f * widthb, -0.46500f * heightb), 
					new Vector2(0.10909f * widthb, -0.44000f * heightb), 
					new Vector2(0.00000f * widthb, 0.49500f * heightb) 
					};
			fountainbody = PhysicsFactory.createPolygonBody(physicsWorld1, fountain, v1, BodyDef.BodyType.KinematicBody, objectFixtureDef);
			physicsWorld1.registerPhysicsConnector(new PhysicsConnector(fountain, fountainbody, true, true));
			// The fountain and the whale are both tagged "tree", so touching either one ends the
			// run like an obstacle.
			fountainbody.setUserData("tree");
		
			widthb = (whale.getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			heightb = (whale.getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			
			final Vector2[] v2 = {new Vector2(-0.42966f * widthb, -0.37838f * heightb), 
					new Vector2(-0.30418f * widthb, -0.45946f * heightb), 
					new Vector2(0.01521f * widthb, -0.43243f * heightb), 
					new Vector2(0.15589f * widthb, 0.00676f * heightb), 
					new Vector2(0.43726f * widthb, 0.14865f * heightb), 
					new Vector2(-0.08365f * widthb, 0.37162f * heightb), 
					new Vector2(-0.48669f * widthb, 0.16892f * heightb)
					};
	
			whalebody = PhysicsFactory.createPolygonBody(physicsWorld1, whale, v2, BodyDef.BodyType.KinematicBody, objectFixtureDef);
			physicsWorld1.registerPhysicsConnector(new PhysicsConnector(whale, whalebody, true, true));
			whalebody.setUserData("tree");
		
		// This comes last, since it reads objectFixtureDef, which is assigned at the top of this
		// method.
		createRoadBody();
	
	
	}

	/**
	 * Freezes every moving object. It can run more than once, but the !stop check lets sound,
	 * music and the Settings values be handled only on the first crash.
	 */
	private void updateOnCollision()
	{
		
		for (int i = 0; i <coins.length ; i++) {
			coins[i].coinsbody.setLinearVelocity(0,0);
		}
		
		for (int i = 0; i <lightfish.length ; i++) {

			lightfish[i].obsbody.setLinearVelocity(0,0);
			lightfish[i].initials(1);
		}
		
		for (int i = 0; i <props.length ; i++) {
			props[i].physicsHandler.setVelocityX(0);
		}
		
		// ship is null until the score passes 400, so shipbody may not exist yet.
		if(ship!=null){
			shipbody.setLinearVelocity(0,0);
		}
		whalebody.setLinearVelocity(0,0);
		fountainbody.setLinearVelocity(0,0);
		// This runs from beginContact inside the world step, so the bodies are deactivated on
		// the next frame; skipped once game over has disposed the scene and its world.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(mEngine.getScene()==GameScene4.this){
					for (int i = 0; i <lightfish.length ; i++) {
						lightfish[i].obsbody.setActive(false);
					}
					if(ship!=null){
						shipbody.setActive(false);
					}
					whalebody.setActive(false);
					fountainbody.setActive(false);
				}
			}
		});
		
		magnet.magnetbody.setLinearVelocity(0,0);

		if(!stop){
            if(Settings.stop_music)
			mResourceManager.collisionSound.play();
			mResourceManager.bgmusic.stop();
			

			  Settings.score= (int) score;
			  // Puts the shared speed back to 6 for the next run, undoing the speed-ups.
			  Settings.treeVelocityX = 6f;
		}

		stop = true;
		autoParallaxBackground.setParallaxChangePerSecond(0);

		bird.stopAnimation();
	}
	@Override
	public void onBackKeyPressed() {
		mActivity.setCurrentLevel(Settings.level);
		mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME4;
	}

	@Override
	public void disposeScene() {
		// Updates are ignored first so no handler runs on entities that are being detached and
		// unloaded.
		setIgnoreUpdate(true);
		function.detachEntityLevelUp();
		detachEntity();
		ResourceManager.getInstance().unloadLevel4();
		detachSelf();
		mEngine.unregisterUpdateHandler(fpsLogger);
		physicsWorld1.dispose();
	}

	/**
	 * Called by the repeating timerHandler once a crash has registered it.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		disposeScene();
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAMEOVER);
		
	}
	 enum State {
			 NEW, PAUSED, PLAY, DEAD, AFTERLIFE
	    }
		State state = State.NEW;
}
