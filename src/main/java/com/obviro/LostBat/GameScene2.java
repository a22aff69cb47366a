/*
 * Runs a level of a side-scrolling flying game: each tap pushes a bird upward in a Box2D world
 * under downward gravity, while trees, skull and sage obstacles, coins and a magnet scroll left.
 * createScene builds the sprites and registers a per-frame handler that moves through sublevels as
 * the score rises; onManagedUpdate adds score and moves trees, coins and the magnet back to the
 * right once they leave the screen. Physics bodies are only created on the first tap, by
 * createBody, so anything using objectFixtureDef or a body must run after that tap. The contact
 * listener turns bird contacts into coin points, a magnet pickup or a crash, and updateOnCollision
 * freezes the moving objects. A ground landing then starts a timer that disposes the scene and
 * shows game over.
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
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * The scene is its own touch listener and also the callback of timerHandler, whose onTimePassed
 * ends the level.
 */
public class GameScene2 extends BaseScene implements IOnSceneTouchListener, ITimerCallback
{
	/**
	 * One-second repeating timer, created in createScene but registered only from postSolve once
	 * the bird lands on the ground.
	 */
	private TimerHandler timerHandler;
	/**
	 * Kinematic floor and ceiling bodies, built by createRoadBody and rebuilt when the road
	 * changes at sublevel 3.
	 */
	private Body groundbody, upperbody;
	private Rectangle ground, upper;	
	private Functions function;
	private Tree  treesprite, treesprite3;
	private Bird bird;	
	private AutoParallaxBackground autoParallaxBackground;
	/**
	 * Stays false until the first tap. Score, jumping and coin recycling all wait on it.
	 */
	private boolean gamestart = false;
	/**
	 * Twenty tiles: indices 0 to 9 form the bottom row and 10 to 19 the top row.
	 */
	private RoadSprite[] road;  
	private Obstacle[] skull;  
	/**
	 * Six obstacles that move in even/odd pairs drifting in opposite vertical directions, so the
	 * length must stay even.
	 */
	private Obstacle[] skull1; 
	/**
	 * Stays null until sublevel2 runs, which is why detachEntity checks it.
	 */
	private Obstacle[] sage; 
	CoinSprite[] coins;
	private CoinSprite magnet;
	private RandomCoins random;
	/**
	 * start is the running x while road tiles are laid; bglastpos is the x just past the last top
	 * tile.
	 */
	float start = 0, bglastpos;
	private FixtureDef objectFixtureDef ;
	/**
	 * The x just past the last bottom tile, passed to every tile's initials.
	 */
	private float roadlastpos;
	private Sprite leveljoint, leveljoint1;
	private IEntityModifier.IEntityModifierListener[] bezierListener;	
	private AnimatedSprite[] spfire;
	/**
	 * flag and flag2 are true from the moment a tree is moved back to the right edge until it is
	 * back on screen. stopCollision is true between the end of the first and second background
	 * slides; during that time floor and ceiling contacts are switched off.
	 */
	private boolean flag, flag2, tapped, stopCollision;
	/**
	 * Bird angle in degrees at the last tap, compared against the current angle to see when the
	 * tilt has begun.
	 */
	private float score = 0, previousAngle;
	private int scoredPoints; 
	/**
	 * Score thresholds at which the scroll speed grows by 0.5; level indexes the next one to
	 * reach.
	 */
	private float[] scorearr = {2000, 3000, 4000, 5000, 6000, 8000, 10000, 12000, 15000};
	/**
	 * Upward speed set on each tap; it is negative y, because gravity here points along +y.
	 */
	public float birdVelocityY=7.5f;
	/**
	 * Leftward speed given to scrolling bodies. It is reapplied on every tap, so a speed-up takes
	 * effect on the next tap.
	 */
	private float treeVelocityX=6.5f;
	/**
	 * Target x values for leveljoint and leveljoint1 in the next slide; see upperBackground and
	 * the sublevel-3 step.
	 */
	private float changebg1;
	private int changebg;
	/**
	 * Stages: 0 at start, 1 past 400 points, 2 past 800, 3 past 900 with the new road and sage, 4
	 * once the road bodies have been replaced.
	 */
	int sublevel=0;
	enum State {
		NEW,
		PAUSED,
		PLAY,
		DEAD,
		AFTERLIFE,
	}	
	/**
	 * In this scene only postSolve changes the state, to DEAD, and that guards the single
	 * registration of the game-over timer.
	 */
	State state = State.NEW;		
	private int level=0;
	final float omegaFactor = 1.0f;
	/**
	 * Set by the first crash. It blocks taps, scoring and the magnet effect, and it pins the bird
	 * to a fixed downward speed.
	 */
	boolean stop ;
	private PhysicsWorld physicsWorld1;
	private FPSLogger fpsLogger;
	
	@Override
	public void createScene() 
	{	
		score=0;	
		// This is the value onBackKeyPressed passes to setCurrentLevel.
		Settings.level=1;
		fpsLogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpsLogger);
		// Coin count starts from the saved total and is written back on level-up, so coins carry
		// over between levels.
		scoredPoints = Settings.coinScore;	
		function=new Functions(this);
		function.createHUD(); 
		bird = new Bird(133,160,mResourceManager.birdRegion, mVertexBufferObjectManager);
		createBackground();
		upperBackground(); 
		start=0;
		ITiledTextureRegion roadregion=mResourceManager.level2roadRegion;			
		// Attach order sets draw order, so the road is drawn over the obstacles, the coins over
		// the road, and the bird and fireflies on top.
		createObstacle();	
		createRoad(start,roadregion,roadregion, 1);
		createCoins(); 
		function.createEntityLevelUp();
		spfire = new AnimatedSprite[10];
		bezierListener = new IEntityModifier.IEntityModifierListener[10];
		random=new RandomCoins();
		state = State.NEW;			
		// Gravity of 9.80665 m/s² along +y, which points down here.
		physicsWorld1=new PhysicsWorld(new Vector2(0,SensorManager.GRAVITY_EARTH), false);			 
		registerUpdateHandler(physicsWorld1);
		bird.animate(50);  
		attachChild(bird);
		createparticles(SCREEN_WIDTH,SCREEN_HEIGHT);
		// Repeats every second, but onTimePassed disposes the scene on its first run.
		timerHandler=new TimerHandler(1f, true, this);
		registerUpdateHandler(new IUpdateHandler()
		{	
			private float finalAngle;

			@Override
			public void reset() 
			{

			}

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// Ignoring updates stops the scene's own update handlers, including this one and
				// the physics world registered on the scene. The level therefore freezes while the
				// level-up entity is shown, and the score and coins are saved.
				if(score > 1200)				
				{
					Settings.score = (int)score;
					GameScene2.this.setIgnoreUpdate(true);	
					function.attachEntityLevelUp();	
					Settings.coinScore = scoredPoints;
		
				}
				// At 400 points the two skulls are reset through initials(1) and the six skull1
				// obstacles start moving, even ones drifting up and odd ones down.
				if(sublevel==0 && score>400 ){
					sublevel=1;	
					skull[0].initials(1);
					skull[1].initials(1);
					for(int i=0;i<skull1.length;i+=2){
						skull1[i].obsbody.setLinearVelocity(-treeVelocityX, -0.5f);
						skull1[i+1].obsbody.setLinearVelocity(-treeVelocityX,0.5f);
					}
				}
				// At 800 points the skull1 obstacles are reset and the joint backgrounds start
				// their first slide (to -500 and 600). When that slide ends, stopCollision becomes
				// true.
				if(score>800 && sublevel==1){
					sublevel=2;
					for(int i=0;i<skull1.length;i++)
						skull1[i].initials(1);
					moveBackground(changebg,changebg1,1);
				}
				// At 900 points the joint backgrounds slide further left, and sublevel2 swaps in
				// the new road and sage obstacles.
				if(score>900 && sublevel==2){
					changebg = -2400;
					changebg1 = -1600f;
					moveBackground(changebg,changebg1,2);
					sublevel2();
					sublevel=3;
					
				}
				// Waits until the right edge of leveljoint1 has left the screen on the left.
				if(leveljoint1.getX() + leveljoint1.getWidth() <= 0 && sublevel == 3){					
					// The first road's bodies make way for the ones of the level-two road.
					physicsWorld1.destroyBody(groundbody);
					physicsWorld1.destroyBody(upperbody);
					detachChild(ground);
					detachChild(upper);
					createRoadBody();
					sublevel=4;					
				}				
				// body1 exists only after the first tap.
				if(bird.body1!=null){	
					// After a tap the bird spins nose-up at 1 rad/s until its angle differs from
					// the angle recorded at the tap.
					if(tapped)
					{
						bird.body1.setAngularVelocity(-1);																		
						finalAngle = MathUtils.radToDeg(bird.body1.getAngle());	
						if(previousAngle!=finalAngle)
							tapped = false;
					}
					else
					{
						// Without a tap, any spin is stopped once the angle passes -5° or 0°,
						// which keeps the resting tilt near that range.
						if(MathUtils.radToDeg( bird.body1.getAngle() ) < -5)
							bird.body1.setAngularVelocity(0);
						if(MathUtils.radToDeg( bird.body1.getAngle() ) > 0)
							bird.body1.setAngularVelocity(0);
					}
				}
		
				if(gamestart){					
					// birdJump is called whenever the bird is not rising faster than 4 m/s.
					if(bird.body1.getLinearVelocity().y > -4)
						function.birdJump(bird);			
					if(stop)	
					{
		                // A crashed bird is driven straight down at a fixed speed until it meets
		                // the ground.
		                bird.body1.setLinearVelocity(0,12.80665f);		
					}
					// The magnet pulls coins only while it is picked up and the bird has not
					// crashed.
					if(gamestart && magnet.magnetflag && !stop)
					{	
						function.magnetEffect(coins, bird);
					}
					
				}
				
			}			 
		});
		physicsWorld1.setContactListener(createContactListener());
		// The one-shot 0.8 s delay means taps during the first moments do not start the game.
		registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() 
        {                      
			@Override
          public void onTimePassed(final TimerHandler pTimerHandler) 
          {  	             		     
	             if(!gamestart)
	        	   setOnSceneTouchListener(GameScene2.this);
          }
         }));	
	}
	

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
	// Taps after a crash are ignored.
	if(pSceneTouchEvent.isActionDown() && stop==false)			
	{
		 // The first tap creates every physics body, starts the road tiles and the parallax, and
		 // sets the two skulls drifting apart vertically.
		 if(!gamestart){
			createBody();
			gamestart = true; 	
			for(int i=0;i<road.length;i++)  
				road[i].initials(roadlastpos);	   			 
			autoParallaxBackground.setParallaxChangePerSecond(5);	
			 for(int i=0;i<skull.length;i+=2){
				 skull[i].obsbody.setLinearVelocity(-treeVelocityX, -0.5f);
				 skull[i+1].obsbody.setLinearVelocity(-treeVelocityX,0.5f);
			 }
		 }
		 bird.animate(50);
		 tapped= true;
		 // Records the tilt before the tap, so the update handler can release tapped once the spin
		 // has begun.
		 previousAngle = MathUtils.radToDeg( bird.body1.getAngle() );
		 // Settings.stop_music must be true for the tap sound to play, and it stays silent while
		 // the scene is frozen for level-up.
		 if(Settings.stop_music==true&&isIgnoreUpdate()==false)			
			 mResourceManager.tapSound.play();
		 bird.body1.setLinearVelocity(0,-birdVelocityY); 
		 // The trees are pushed only before the background slide begins.
		 if(sublevel<2){
			treesprite.treebody.setLinearVelocity(new Vector2(-treeVelocityX,0));
			treesprite3.treebody.setLinearVelocity(new Vector2(-treeVelocityX,0));
		 }
		// Every tap resets all coins and the magnet to the current scroll speed.
		for(int i=0;i<coins.length;i++)
		{	
				coins[i].coinsbody.setLinearVelocity(-treeVelocityX, 0);	
		}
		magnet.magnetbody.setLinearVelocity(-treeVelocityX, 0);	
		if(sublevel>=3){
			// Only the first half of sage, indices 0 to 2, is pushed.
			for(int i=0;i<sage.length/2;i++){
				sage[i].obsbody.setLinearVelocity(-treeVelocityX, 0);
			}
		}
		// false is returned in both branches.
		return false;
	}
	return false;	
}

	/**
	 * Replaces the first road with the level-two road and adds the sage obstacles. It runs at 900
	 * points, which is after the first tap, so objectFixtureDef already exists.
	 */
	private void sublevel2() {
		start=0;
		ITiledTextureRegion roadregion1 = mResourceManager.level2road1Region;
		ITiledTextureRegion roadregion = mResourceManager.level2road2Region;
		// The first road is taken off, as the road array will hold only the new one.
		for(int i=0;i<road.length;i++)
		{
			// The old tiles' movement handlers are removed before they are detached, so they stop
			// moving once off screen.
			road[i].unregisterUpdateHandler(road[i].physicsHandler);
			detachChild(road[i]);
		}
		createRoad(start, roadregion, roadregion1, 2);
		sage=new Obstacle[6];
		// Six sage obstacles sit on the bottom edge, from x 1600 to 3600 in steps of 400.
		float temp1= 1600;
		for(int i = 0; i < 6 ; i++)
		{
			sage[i] = new Obstacle(temp1,SCREEN_HEIGHT-mResourceManager.sageRegion.getHeight(),mResourceManager.sageRegion, mVertexBufferObjectManager);	
			attachChild(sage[i]);	
			temp1 +=400;
			sage[i].animate(50); 
			sage[i].createPhysics(physicsWorld1,objectFixtureDef,2,2);						
		} 
		// Detaching and reattaching the bird moves it to the end of the child list, so it draws
		// above the newly attached road and sage.
		detachChild(bird);
		attachChild(bird);
	}

	private void upperBackground(){		
		
		// The second joint is flipped horizontally and placed 100 px before the first one's right
		// edge, so the two overlap.
		leveljoint=new Sprite(1600,0,mResourceManager.level2jointbgRegion,mVertexBufferObjectManager);	
		attachChild(leveljoint); 
		leveljoint1=new Sprite(leveljoint.getX()+leveljoint.getWidth()-100,0,mResourceManager.level2jointbgRegion,mVertexBufferObjectManager);
		leveljoint1.setFlippedHorizontal(true);
		attachChild(leveljoint1);
		// First slide targets: leveljoint to x -500 and leveljoint1 to x 600.
		changebg= - 500;
		changebg1= 600f;
	}

	private void createBackground() 
	{	
		// The parallax speed stays 0 until the first tap sets it to 5. The first layer has factor
		// 0, so only the second layer scrolls.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mResourceManager.level2bg1Region, mVertexBufferObjectManager)));
		ParallaxBackground.ParallaxEntity bg2 = new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0, 0, mResourceManager.level2bg2Region, mVertexBufferObjectManager));
		autoParallaxBackground.attachParallaxEntity(bg2);
		setBackground(autoParallaxBackground);
	}
	
	/**
	 * Slides both joint sprites horizontally over 5 seconds from their current x to the given
	 * targets. Only leveljoint's finish sets stopCollision: true after stage 1 and false after
	 * stage 2.
	 */
	private void moveBackground(float changebg, float changebg1, final int stage) {
		MoveModifier movebg = new MoveModifier(5,leveljoint.getX(), changebg,leveljoint.getY(),leveljoint.getY())
			{
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);	
					if(stage == 1)
						stopCollision = true;
					if(stage == 2)
						stopCollision = false;
												
				}
			
			};
			MoveModifier movebg1 = new MoveModifier(5,leveljoint1.getX(), changebg1,leveljoint1.getY(),leveljoint1.getY());
				leveljoint.registerEntityModifier(movebg); 
				leveljoint1.registerEntityModifier(movebg1);					
	}

	/**
	 * Builds the two trees, the two skulls at random heights, 400 px apart from x 700, and the six
	 * skull1 obstacles.
	 */
	private void createObstacle() 
	{
		treesprite=new Tree(400, 240, mResourceManager.branch3Region.deepCopy(), mVertexBufferObjectManager);
		// randomtree1 reads treesprite's height, so treesprite must be created first.
		treesprite3=new Tree(900, randomtree1(), mResourceManager.branch4Region.deepCopy(), mVertexBufferObjectManager);
		attachChild(treesprite);	
		attachChild(treesprite3);
		skull= new Obstacle[2];  
		 float temp1 = 700;
		 int i;
		 for(i = 0; i < skull.length ; i++)
		{
			skull[i] = new Obstacle(temp1,(float) (Math.random() * SCREEN_HEIGHT),mResourceManager.skullRegion, mVertexBufferObjectManager);	
			attachChild(skull[i]);	
			temp1 +=400;
			skull[i].animate(50); 
		} 
		skull1= new Obstacle[6];
		float temp11 = 1000; 
		// Each skull1 obstacle is two widths to the right of the one before, with alternating
		// heights. For a 50 px width, x runs 1000, 1100 up to 1500.
		float temp2 = mResourceManager.skullRegion.getHeight();
		skull1[0] = new Obstacle(temp11,temp2,mResourceManager.skullRegion, mVertexBufferObjectManager);		
		temp11+=skull1[0].getWidth()*2;
		skull1[1] = new Obstacle(temp11,250,mResourceManager.skullRegion, mVertexBufferObjectManager);
		temp11+=skull1[1].getWidth()*2;
		skull1[2] = new Obstacle(temp11,240- temp2,mResourceManager.skullRegion, mVertexBufferObjectManager);
		temp11+=skull1[2].getWidth()*2;
		skull1[3] = new Obstacle(temp11,temp2*2,mResourceManager.skullRegion, mVertexBufferObjectManager);
		temp11+=skull1[3].getWidth()*2;
		skull1[4] = new Obstacle(temp11,240,mResourceManager.skullRegion, mVertexBufferObjectManager);
		temp11+=skull1[4].getWidth()*2;
		skull1[5] = new Obstacle(temp11,temp2,mResourceManager.skullRegion, mVertexBufferObjectManager);
		for( i = 0; i < skull1.length ; i++)
		{
			attachChild(skull1[i]);
			skull1[i].animate(50);
		}
		
	} 
	/**
	 * Lays ten bottom tiles and ten top tiles, both rows starting at roadStart. Set 1 flips the
	 * top row; set 2 starts every tile moving at once, because the game is already under way.
	 */
	private void createRoad(float roadStart,ITiledTextureRegion roadregion,ITiledTextureRegion roadregion2,int roadSet) 
	{ 
		start=roadStart;
		road = new RoadSprite[20];
		int i;
		for(i = 0; i < road.length-10 ; i++)
		{ 
			road[i] = new RoadSprite(start, SCREEN_HEIGHT-roadregion.getHeight(),roadregion,mVertexBufferObjectManager);	
			road[i].setCurrentTileIndex(randombg());
			// Each tile overlaps the last by a quarter. For a 400 px tile the step is 300, so ten
			// tiles end 3000 px past roadStart.
			start+=road[i].getWidth()*3/4;    		 
			attachChild(road[i]);
			roadlastpos=start; 
		} 
		start=roadStart; 
		for( i = 10; i < road.length ; i++)  { 
			road[i] = new RoadSprite(start, 0,roadregion2,mVertexBufferObjectManager);
			if(roadSet==1)
				road[i].setFlippedVertical(true);
			road[i].setCurrentTileIndex(randombg());
			start+=road[i].getWidth()*3/4; 			
			attachChild(road[i]);
			bglastpos=start; 
		}if(roadSet==2){
			for( i = 0; i < road.length; i++)
				road[i].initials(roadlastpos);	   
	}
		
		
	}   
	
	/**
	 * Reads road[0] and road[15], so after sublevel2 the floor and ceiling match the new road's
	 * height.
	 */
	private void createRoadBody() 
	{		   	
		//upper and ground rectangle.
        upper =new Rectangle(-200, road[15].getHeight()*2/3, 800, 0, mVertexBufferObjectManager);
   		upper.setColor(Color.TRANSPARENT);
   		// The floor's top sits one third of a tile height above the bottom of the screen, and it
   		// is 200 px deep.
   		ground =new Rectangle(-300, SCREEN_HEIGHT-road[0].getHeight()*2/3, 800, 200, mVertexBufferObjectManager);
   		ground.setColor(Color.TRANSPARENT);
        groundbody = PhysicsFactory.createBoxBody(physicsWorld1, ground,BodyDef.BodyType.KinematicBody,objectFixtureDef);
  		upperbody = PhysicsFactory.createBoxBody(physicsWorld1, upper,BodyDef.BodyType.KinematicBody,objectFixtureDef);
   		// Contacts with the ceiling are matched as "tree", so hitting the top counts as hitting a
   		// tree.
   		groundbody.setUserData("ground");
   		upperbody.setUserData("tree");	   		
   		attachChild(upper);
   		attachChild(ground); 	
	}


	/**
	 * Coins 0 to 4 form an arc starting at x 600, and coins 5 to 9 a rising diagonal starting at x
	 * 1000. The magnet starts at x 1600.
	 */
	private void createCoins() 
{
			//create gold coins 
	coins = new CoinSprite[10];
	float temp = 200; 
	int st, i;
	for(i = 0; i < 5; i++)
	{
		// st runs 0, 1, 2, 1, 0. With a 40 px coin, y is 260, 280, 300, 280, 260, while x steps by
		// the coin height.
		st=i;
		if(st==3) 
			st=1;
		if(st==4)
			st=0;
		coins[i] = new CoinSprite(400+temp,240+mResourceManager.coinButttonRegion.getHeight()/2*(st+1),mResourceManager.coinButttonRegion, mVertexBufferObjectManager);	
		temp+=coins[i].getHeight();
	}	  
	temp = 200;
	for( i = 5; i < 10; i++)
	{
		// For i from 5 to 9, y climbs half a coin height per index, starting from the road's top
		// edge, and x steps 50 px.
		coins[i] = new CoinSprite(800+temp,(SCREEN_HEIGHT-mResourceManager.level2roadRegion.getHeight())-(coins[0].getHeight()/2)*i,mResourceManager.coinButttonRegion, mVertexBufferObjectManager);	
		temp+=50; 	
	} 	
	magnet= new CoinSprite(1600,280,mResourceManager.magnetButttonRegion, mVertexBufferObjectManager);	
	for( i = 0; i < coins.length; i++) 
	{ 
		attachChild(coins[i]);		 			
	}	
	attachChild(magnet);
}    
	
	/**
	 * Places firefly i at a random x below width and a random y in the lower half of height. It
	 * then loops a sine-eased quadratic Bézier path lasting 10 to 15 seconds, whose control point
	 * and end point are chosen once.
	 */
	public void addModifier(int i,float width,float height)
	{        
		height=height/2;
		spfire[i] = new AnimatedSprite((float) Math.random()*width,(float) (Math.random()*height)+height,mResourceManager.fireflyRegion, mVertexBufferObjectManager);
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
				QuadraticBezierCurveMoveModifier path2 = new QuadraticBezierCurveMoveModifier(5* (float) Math.random()+10,spfire[i].getX(), spfire[i].getY(),(float) Math.random()*SCREEN_WIDTH,(float) Math.random()*SCREEN_HEIGHT,(float) Math.random()*SCREEN_WIDTH,(float) Math.random()*SCREEN_HEIGHT,EaseSineInOut.getInstance(),bezierListener[i])
				{            
					@Override
					protected void onModifierFinished(IEntity pItem) 
					{
						super.onModifierFinished(pItem);
					}
				};                                

				// The loop replays the same path, so each firefly repeats one route.
				LoopEntityModifier loop = new LoopEntityModifier(path2);
				spfire[i].registerEntityModifier(loop);
	}

   
	/**
	 * spfire and bezierListener hold ten entries each, matching this loop.
	 */
	public void createparticles(float width,float height)
	{
		for(int i=0;i<10;i++)      	 
        {             
			addModifier(i, width, height);    
          attachChild(spfire[i]);
            spfire[i].animate(50);   
        } 
	} 		

     /**
      * Returns a tile index of 0, 1 or 2.
      */
     public int randombg(){    	
    	return (int) (Math.random() *3);
     }

     /**
      * Returns a y between roadH + 2·birdH and SCREEN_HEIGHT/2 + roadH + 2·birdH, where roadH is
      * the road height and birdH the bird height.
      */
     private float randomtree(){ 
    	 return (float) ((Math.random()*SCREEN_HEIGHT/2)+ mResourceManager.level2roadRegion.getHeight()+ (mResourceManager.birdRegion.getHeight()+mResourceManager.birdRegion.getHeight())); 
     }
     private float randomtree1(){ 
    	 // Spans from 240 down by the road height and two bird heights. The result starts at 240
    	 // minus treesprite's height.
    	 float temp =(240 -(mResourceManager.level2roadRegion.getHeight())-(mResourceManager.birdRegion.getHeight()+mResourceManager.birdRegion.getHeight()));
    	 return (float) (Math.random()*temp)+240-treesprite.getHeight(); 
     }
	/**
	 * Adds collected coins to scoredPoints and refreshes the coin text on the HUD.
	 */
	private void addToScore(int i){
		 scoredPoints += i;
		 function.coinText.setText(scoredPoints+"");
	 }
@Override
		protected void onManagedUpdate(float pSecondsElapsed) 
		{
		    super.onManagedUpdate(pSecondsElapsed);
		    // Score grows 0.2 per frame, so 400 points takes 2000 frames of play.
		    if(gamestart && !stop)
		   	 {		   	    			 
		   	   score+=0.2f;
		   	   function.text.setText("score "+(int)score); 
		   	}
		    // The window is one point wide and level advances on the first hit, so each threshold
		    // raises the speed exactly once.
		    if(score>=scorearr[level] && (score<(scorearr[level]+1))){
		   		Settings.treeVelocityX = Settings.treeVelocityX + 0.5f;
		   		treeVelocityX=treeVelocityX+0.5f;
		   		level++;
		   	 }		   	     
		   	


	         // Tree recycling runs only before sublevel 1.
	         if(sublevel==0 && !stop)
	         { 	   	
	        	// Clearing the flag once the tree is back on screen arms it for the next recycle.
	        	if(treesprite.getX() > 0 && flag == true) 
	        		flag = false;
	        	// Once a tree is fully past the left edge (with 100 px to spare), its body is
	        	// moved just past the right edge at a new random height. The flag stops this from
	        	// repeating before the tree reappears.
	        	if( (treesprite.getX() < -(mResourceManager.branch3Region.getWidth()+100)) && flag == false)
	 	     	{	 	     		
	 	     		float y= randomtree();	
	 	     		float angle = treesprite.treebody.getAngle();
	        		// The division converts pixels to Box2D metres at AndEngine's default
	        		// ratio. The tree is put back just past the right edge.
	        		final Vector2 v1 = Vector2Pool.obtain(((SCREEN_WIDTH + treesprite.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT),(treesprite.getHeight()/2+y) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	        		treesprite.treebody.setTransform(v1, angle);
	        		Vector2Pool.recycle(v1);
	 	     	    flag=true;
	 	     	} 
	        	if(treesprite3.getX() > 0 && flag2 == true) 
	        		flag2 = false;	        		
	 	     	if((treesprite3.getX() < -(mResourceManager.branch3Region.getWidth()+100)) && flag2 == false)
	 	     	{	 
	 	     		float y=randomtree1();
	 	     		// The angle is read from treesprite even though treesprite3 is the one moved.
	 	     		float angle = treesprite.treebody.getAngle();
	 	     		final Vector2 v1 = Vector2Pool.obtain(((SCREEN_WIDTH + treesprite3.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT),(treesprite3.getHeight()/2+y) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	 	     		treesprite3.treebody.setTransform(v1, angle);
	 	     		Vector2Pool.recycle(v1);
	 	     		flag2=true;
	 	     	}
	         }
	         
	         if(gamestart && sublevel==0){
		    	for(int i=0;i<coins.length;i++)
		    	{
			    	// Coins overlapping a tree are hidden unless the magnet is active, which also
			    	// stops them from scoring.
			    	if(coins[i].collidesWith(treesprite) && (magnet.magnetflag==false) ){
							coins[i].setVisible(false);
		    		}
			    	if(coins[i].collidesWith(treesprite3) && (magnet.magnetflag==false)){
							coins[i].setVisible(false);
		    		}
		    	}
	         }
	   	     if(gamestart)
	   	     {
	   	    	 // The coin group is re-laid only while the matching tree flag is false.
	   	    	 if (coins[4].getX() < -(coins[4].getWidth() + 200) && flag==false) 				
	   	    	{ 
						// startY falls between roadH + coinH and SCREEN_HEIGHT − roadH − 2·coinH,
						// where roadH is the road height and coinH the coin height.
						float startY = (float) (Math.random() * (SCREEN_HEIGHT -(road[0].getHeight()*2) -(coins[0].getHeight()*3)) +  road[0].getHeight() + coins[0].getHeight());	  	    	 			
	   	    	 			float coin_hgap = 800;
	   	    	 		random.randomCoins_Level2(startY,coin_hgap,0,coins);	   	    		 
	   	     	}			
	   	    	 
	   	    	if (coins[9].getX() < -(coins[9].getWidth()+600) && flag2==false) 					
		   	    {
	    	 		float startY = (float) (Math.random() * (SCREEN_HEIGHT -(road[0].getHeight()*2) -(coins[0].getHeight()*3)) +  road[0].getHeight() + coins[0].getHeight());	  	    	 			
	    	 			float coin_hgap = 800;
		    	 		 
	    	 		random.randomCoins_Level2(startY,coin_hgap,1,coins);	    	 		
		     	} 
	   	     }  
	   	    // Past x -3200 the magnet is reset: it becomes visible and inactive again and is moved
	   	    // to x 2400 with its center at y 240.
	   	    if(magnet.getX() < -3200)
	   	    {		   	    
	   	    	float angle = magnet.magnetbody.getAngle();
	   	    	magnet.magnetflag=false;
	   	    	magnet.setVisible(true);
	   	    	final Vector2 v1 = Vector2Pool.obtain(((2400 + magnet.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT),(240+magnet.getHeight()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	   	    	magnet.magnetbody.setTransform(v1, angle);
	   	    	Vector2Pool.recycle(v1);
	   	    }  
		}  
		private ContactListener createContactListener()
		{
		   // Each check matches only when fixture A belongs to the bird and fixture B to the other
		   // body.
		   return new ContactListener()
		    {		
				@Override		
				public void beginContact(Contact contact) 		
				{ 			
					final Fixture x1 = contact.getFixtureA(); 			
					final Fixture x2 = contact.getFixtureB();		

					for(int i=0;i<coins.length;i++)
					{
						// Coins are matched by the user data "coinbody" followed by their index. A
						// coin pays out only while visible, so a collected or hidden coin gives
						// nothing.
						if(x2.getBody().getUserData().equals("coinbody"+i) && x1.getBody().getUserData().equals("bird")&&!stop&&coins[i].isVisible())
						{
							addToScore(1);
							coins[i].setVisible(false);
						}
					}
					if(x2.getBody().getUserData().equals("magnet") && x1.getBody().getUserData().equals("bird"))
					{
						magnet.magnetflag=true; 
						magnet.setVisible(false);												
					} 
					// Skulls end the run even during the stopCollision window.
					if(x2.getBody().getUserData().equals("skul") && x1.getBody().getUserData().equals("bird"))
					{
						updateOnCollision();															
					}
					// After a crash the ground counts again, so the bird lands and the run ends.
					if(!stopCollision || stop)
					{
						if(x2.getBody().getUserData().equals("ground") && x1.getBody().getUserData().equals("bird"))
						{
							updateOnCollision();															
						}
						if(x2.getBody().getUserData().equals("tree") && x1.getBody().getUserData().equals("bird"))
						{
							updateOnCollision();															
						}
						// After a crash, every road tile is halted on each further contact.
						if(stop)	
						{
							for(int i=0;i<road.length;i++) 
							{
								road[i].physicsHandler.setVelocity(0);
								road[i].unregisterUpdateHandler(road[i].physicsHandler);		
							}
						}
					}
				} 
					
				@Override			
				public void endContact(Contact contact)			
				{		

				}  
		
				@Override			
				public void preSolve(Contact contact, Manifold oldManifold)			
				{
					final Fixture x1 = contact.getFixtureA(); 	    			
					final Fixture x2 = contact.getFixtureB();
					// A disabled contact only lasts for this step, so it has to be disabled again
					// on every preSolve. A crashed bird is no longer let through.
					if(stopCollision && !stop)
					{
						if(x2.getBody().getUserData().equals("tree") && x1.getBody().getUserData().equals("bird"))
						{
							contact.setEnabled(false); 																		
						}
						if(x2.getBody().getUserData().equals("ground") && x1.getBody().getUserData().equals("bird"))
						{	
							contact.setEnabled(false);
						}
					}
					} 
				@Override			
				public void postSolve(Contact contact, ContactImpulse impulse)			
				{	   
		    		final Fixture x1 = contact.getFixtureA(); 	    			
		    		final Fixture x2 = contact.getFixtureB();
		    		
					// Landing on the ground moves the state to DEAD and registers the game-over
					// timer, which then fires one second later.
					if(x2.getBody().getUserData().equals("ground") && x1.getBody().getUserData().equals("bird") && state != State.DEAD)
					{	
					  		// Runs after each ground contact is solved; the game-over timer is
					  		// registered on the first such step only.
					  		state = State.DEAD;
					  		registerUpdateHandler(timerHandler);					
						}
				}						
		    };
		    	    			    
		}
		/**
		 * Runs once, on the first tap. It sets objectFixtureDef, which createRoadBody, sublevel2
		 * and the tree bodies all rely on.
		 */
		private void createBody() 
	    {
		   // Density 1, elasticity 0.5, friction 0.5. The second definition is the same but marked
		   // as a sensor, so coins, the magnet and skulls report contacts without physically
		   // blocking the bird.
		   objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		   FixtureDef objectFixtureDef2 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f,true);
		    	bird.createPhysics(physicsWorld1,objectFixtureDef);  
		    	//tree physics	
		    	final float widthb=treesprite.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		    	final float heightb=treesprite.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		        final Vector2[] vtb1 = { 
			            new Vector2(-0.47059f*widthb, -0.035f*heightb),
			            new Vector2(-0.29412f*widthb, -0.48f*heightb),
			            new Vector2(0.29412f*widthb, -0.485f*heightb),
			            new Vector2(0.45882f*widthb, 0.485f*heightb),
			            new Vector2(-0.44706f*widthb, 0.49f*heightb),
			        };
		       final Vector2[] vtb4 = { 
			            new Vector2(-0.44186f*widthb,-0.495f*heightb),
			            new Vector2(0.34884f*widthb,-0.475f*heightb),
			            new Vector2(0.23256f*widthb ,0.465f*heightb),
			            new Vector2(-0.30233f*widthb,0.47f*heightb),
			        };	 	
		    	treesprite.createPhysics(physicsWorld1,objectFixtureDef,vtb1);	
		    	treesprite3.createPhysics(physicsWorld1,objectFixtureDef,vtb4);
		    	int i;
		    	//coins physics
		    	for(i=0;i<coins.length;i++)
		    	{
		    		coins[i].createPhysics(physicsWorld1,objectFixtureDef2,i);
		    	}
		    	magnet.createPhysics(physicsWorld1,objectFixtureDef2,15);
		    	
		    			    	
		    	for(i=0;i<skull.length;i++)
		    		skull[i].createPhysics(physicsWorld1,objectFixtureDef2,2,1);
		    	for(i=0;i<skull1.length;i++)
		    		skull1[i].createPhysics(physicsWorld1,objectFixtureDef2,2,1);

		    	createRoadBody();	    	
	    	}


		  /**
		   * Stops every scrolling body. On the first call only, it plays the crash sound, stops
		   * the music, saves the score and resets the saved scroll speed to 6.0. Setting stop
		   * makes every later call skip that part.
		   */
		  private void updateOnCollision()
		  {							
			for(int i=0;i<coins.length;i++)
			{				
				coins[i].coinsbody.setLinearVelocity(0, 0);	
			} 
			treesprite.treebody.setLinearVelocity(0,0);	
			treesprite3.treebody.setLinearVelocity(0,0);	  
			// Inactive bodies leave the simulation, so the trees neither move nor report contacts
			// after a crash. Bodies may not be switched off while the world steps (beginContact runs
			// inside the step), so it is done at the start of the next frame, unless the scene has
			// been torn down and left the screen by then.
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if(mEngine.getScene()!=GameScene2.this)
						return;
					treesprite.treebody.setActive(false);	
					treesprite3.treebody.setActive(false);	 
					if(skull!=null)
					{
						for(int i=0;i<skull.length;i++)
							{
								skull[i].obsbody.setLinearVelocity(0,0);
								skull[i].obsbody.setActive(false);
							}
						for(int i=0;i<skull1.length;i++)
						{
							skull1[i].obsbody.setLinearVelocity(0,0);
							skull1[i].obsbody.setActive(false);
						}
					}
				}
			});
			
			magnet.magnetbody.setLinearVelocity(0, 0);	
			if(stop==false)
			{
				if(Settings.stop_music==true)
					mResourceManager.collisionSound.play();	
				mResourceManager.bgmusic.stop();
				Settings.score = (int)score;
				Settings.treeVelocityX = 6.0f;
			}
			stop=true;
			// The bird's animation stops; its fall continues through the downward speed set in the
			// update handler.
			bird.stopAnimation();
		}   	
		/**
		 * For each physics-backed sprite, it unregisters the connector, destroys the body and
		 * detaches the sprite. It needs physicsWorld1 still alive, so disposeScene disposes the
		 * world afterwards.
		 */
		private void detachEntity()
		{
			int i;
			if(skull!=null)
			{
				for(i=0;i<skull.length;i++)
				{
					physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(skull[i]));
					physicsWorld1.destroyBody(skull[i].obsbody);
					detachChild(skull[i]);	
				}
			}
			if(skull1!=null)
			{
				for(i=0;i<skull1.length;i++)
				{
					physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(skull1[i]));
					physicsWorld1.destroyBody(skull1[i].obsbody);
					detachChild(skull1[i]);	
				}
			}
			leveljoint.clearEntityModifiers();
			leveljoint1.clearEntityModifiers();
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(treesprite));
			physicsWorld1.destroyBody(treesprite.treebody);
			detachChild(treesprite);
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(treesprite3));
			physicsWorld1.destroyBody(treesprite3.treebody);
			detachChild(treesprite3);
			// sage is null when the level never reached 900 points.
			if(sage!=null)
				for(i=0;i<sage.length;i++)
		    	{
					physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(sage[i]));
					physicsWorld1.destroyBody(sage[i].obsbody);
					detachChild(sage[i]);	
		    	}
			if(road!=null)
				for(i=0;i<road.length;i++)
		    	{
					road[i].unregisterUpdateHandler(road[i].physicsHandler);
					detachChild(road[i]);	
		    	}
			for(i=0;i<coins.length;i++)
			{
				physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(coins[i]));
				// A coin body is null if no tap ever happened.
				if(coins[i].coinsbody!=null)
				physicsWorld1.destroyBody(coins[i].coinsbody);
				detachChild(coins[i]);
			}
			physicsWorld1.unregisterPhysicsConnector(physicsWorld1.getPhysicsConnectorManager().findPhysicsConnectorByShape(bird));
			physicsWorld1.destroyBody(bird.body1);
			detachChild(bird);
			physicsWorld1.destroyBody(upperbody);
			detachChild(upper);
			physicsWorld1.destroyBody(groundbody);
			detachChild(ground);
		}
		
		@Override
		public void onBackKeyPressed() 
		{
			// Passes Settings.level, which createScene set to 1.
			mActivity.setCurrentLevel(Settings.level);			
			mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
		}
		
		@Override
		public SceneManager.SceneType getSceneType() 
		{
			return SceneManager.SceneType.SCENE_GAME2;
		}

		/**
		 * Updates are ignored first so nothing steps while entities are torn down. The world is
		 * disposed last, after detachEntity has used it.
		 */
		@Override
		public void disposeScene()  
		{						   
			this.setIgnoreUpdate(true);
			function.detachEntityLevelUp();  
			detachEntity();	
			ResourceManager.getInstance().unloadLevel2();		  
			detachSelf();
			mEngine.unregisterUpdateHandler(fpsLogger);
			physicsWorld1.dispose();
		}
 
		/**
		 * Timer callback, first run one second after the bird lands: it disposes the scene and
		 * switches to the game-over scene.
		 */
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			disposeScene();	 											
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAMEOVER);			
		} 
 
	}
