/*
 * Gameplay helpers that a level scene builds around itself: the HUD with score, coin count,
 * countdown, pause and sound buttons; the level-complete panel and its buttons; the bird's jump
 * and the coin magnet pull; and score totals. The scene passed in must be a BaseScene, because its
 * scene type picks which level resources are unloaded on restart or level change. createHUD sets
 * up gameHUD before its pause and sound parts attach to it. createEntityLevelUp must run before
 * attachEntityLevelUp or detachEntityLevelUp. Pause and countdown share time_count and
 * countDownTimer to freeze and resume scene updates.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class Functions {
	
	private CoinSprite coinIcon;
	Text coinText;
	Sprite wooden,close,next,restart;
	Text text,taptext;
	private Text levelUpScore;
	Sprite levelUp,menu;
	SceneManager mSceneManager;
	private int SCREEN_WIDTH,SCREEN_HEIGHT;
	private Scene scene;
	private ResourceManager mResourceManager;
	private Camera mCamera;
	private Engine mEngine;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private SceneManager.SceneType scene_type;
	private HUD gameHUD;
	/**
	 * Seconds left after the displayed 3. It is reset to 2 whenever a countdown ends or is
	 * cancelled.
	 */
	private int time_count=2;
	private Text count_down;
	private TimerHandler countDownTimer;
	final float omegaFactor=1f;
	private MainActivity mActivity;
   
	public Functions(final Scene scene){
		this.mResourceManager = ResourceManager.getInstance();
		this.mActivity = mResourceManager.mActivity;
		this.mVertexBufferObjectManager = mActivity.getVertexBufferObjectManager();
		this.mEngine = mActivity.getEngine();
		this.mCamera = mEngine.getCamera();
		this.mSceneManager =SceneManager.getInstance();
		this.scene=scene;
		this.scene_type= ((BaseScene) scene).getSceneType();
		this.  SCREEN_WIDTH = 800;
		this.  SCREEN_HEIGHT = 480;
	
	}

	public void magnetEffect(CoinSprite[] coins,Bird bird){
		final float followVelX=80;
		final float followVelY=100;
		for(int i=0;i<coins.length;i++){ 
			// Only coins with x above 0 that are no more than three bird widths past the bird's
			// left edge are pulled.
			if(bird.getX()+bird.getWidth()*3>coins[i].getX() && coins[i].getX()>0){
				final float coinx=coins[i].coinsbody.getPosition().x;
				final float coiny=coins[i].coinsbody.getPosition().y;
				final float diffX=bird.body1.getPosition().x-coinx;
				final float diffY=bird.body1.getPosition().y-coiny;
			// Velocity is proportional to the gap in meters: 2.5 times horizontally and 3.125
			// times vertically. A coin 2 m to the right of the bird gets vx = 80 * -2 / 32 = -5
			// m/s, and the pull weakens as the gap closes on later calls.
			coins[i].coinsbody.setLinearVelocity(new Vector2((followVelX*(diffX)/32), (followVelY*(diffY)/32)));

			}
		}
	}
	
	public void createHUD() {
		gameHUD=new HUD();
		// A Text's character capacity is fixed by its initial string, so the long placeholder
		// leaves room for the real score set below.
		text = new Text(20, 20, this.mResourceManager.font, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		 gameHUD.attachChild(text);
		 text.setColor(Color.WHITE);
		 // Placed at the bottom-left, 10 pixels above the screen edge.
		 coinIcon = new CoinSprite(20,SCREEN_HEIGHT-this.mResourceManager.coinButttonRegion.getHeight()-10f,this.mResourceManager.coinButttonRegion,this.mVertexBufferObjectManager);		
		gameHUD.attachChild(coinIcon);
		coinText = new Text(coinIcon.getX()+coinIcon.getWidth()*3/2, coinIcon.getY() , this.mResourceManager.font, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		coinText.setText(Settings.coinScore+"");
		
		text.setText("Score: "+0);
		coinText.setColor(Color.WHITE);
		gameHUD.attachChild(coinText);
		
		// Centred countdown digit, hidden until a tap while paused starts the resume countdown.
		count_down = new Text(SCREEN_WIDTH/2-5,SCREEN_HEIGHT/2-5, this.mResourceManager.font, " ", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		gameHUD.attachChild(count_down);
		count_down.setVisible(false);
		count_down.setScale(2f);
		// gameHUD is set up here so that the pause and sound buttons created next can attach to
		// it.
		mCamera.setHUD(gameHUD);
		creategamePause();
		soundController();
	}
	
	/**
	 * Tile 1 shows the game running. A tap pauses the scene, and a tap while paused starts the
	 * countdown instead of resuming at once; a pause during the countdown cancels it.
	 */
	public void creategamePause(){
		TiledSprite pauseSprite = new TiledSprite(SCREEN_WIDTH-this.mResourceManager.pauseRegion.getWidth(),10f, this.mResourceManager.pauseRegion, this.mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// A tap while running freezes scene updates and cancels any countdown in
					// progress, resetting time_count so the next resume starts again from 3.
					if(getCurrentTileIndex()==1){
					this.setCurrentTileIndex(0);
					scene.setIgnoreUpdate(true);
					mCamera.unregisterUpdateHandler(countDownTimer);
					count_down.setVisible(false);
					time_count=2;
					}
					else{
						// A tap while paused shows 3 and starts the timer. Scene updates resume
						// only when countDown finishes.
						this.setCurrentTileIndex(1);
						count_down.setText("3");
						count_down.setVisible(true);
						countDown();
					}
				}
					return true;
			}
		};
			// The button starts on the running tile, so the first tap pauses.
			pauseSprite.setCurrentTileIndex(1);
			gameHUD.attachChild(pauseSprite);
			gameHUD.registerTouchArea(pauseSprite);

	}
	

	public void soundController() {
		// Placed left of the pause button, two sound-region widths plus 10 pixels from the right
		// edge.
		final TiledSprite soundSprite = new TiledSprite(SCREEN_WIDTH - this.mResourceManager.soundRegion.getWidth()*2 - 10, 10,this.mResourceManager.soundRegion, this.mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {    //mute tile index , 0

					// Tile 1 means sound on. The choice is kept in Settings.stop_music, so later
					// HUDs start in the same state.
					if (getCurrentTileIndex() == 1) {
						this.setCurrentTileIndex(0);
						Settings.stop_music=true;
						mResourceManager.bgmusic.pause();

					}

					else {
						this.setCurrentTileIndex(1);
						Settings.stop_music=false;
						mResourceManager.bgmusic.play();
					}
				}

				return true;
			}
			
		};
		
		// Restores the saved mute state and starts the music only when it is not muted.
		if(Settings.stop_music){
			soundSprite.setCurrentTileIndex(0);
		}
		else{
			soundSprite.setCurrentTileIndex(1);	
			mResourceManager.bgmusic.play();
		}
		
		gameHUD.attachChild(soundSprite);
		gameHUD.registerTouchArea(soundSprite);

	}
	
	public void countDown() {
		// Repeating one-second timer on the camera. Trace: the tap shows 3; the first tick shows 2
		// and sets time_count to 1; the second shows 1 and sets it to 0; the third hides the text,
		// resumes updates and unregisters itself, so play resumes about three seconds after the
		// tap.
		mCamera.registerUpdateHandler(countDownTimer = new TimerHandler(1,true,new ITimerCallback() {	
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				if(time_count==0){
					time_count=2;
					count_down.setVisible(false);
					scene.setIgnoreUpdate(false);
					mCamera.unregisterUpdateHandler(pTimerHandler);
				}
				else{
					count_down.setText(time_count+"");
					if(time_count>0)
					time_count=time_count-1;
				}
				
			}
		}));

	}
	
	public void createEntityLevelUp() {
		wooden =new Sprite(SCREEN_WIDTH/2-this.mResourceManager.woodenRegion1.getWidth()/2, SCREEN_HEIGHT/2-this.mResourceManager.woodenRegion1.getHeight()/2, this.mResourceManager.woodenRegion1, this.mVertexBufferObjectManager);
		levelUp= new Sprite(wooden.getX(), wooden.getY(), this.mResourceManager.levelUpTextRegion, this.mVertexBufferObjectManager);
		levelUpScore = new Text(0, 0, mResourceManager.font, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		levelUpScore.setColor(232.0f/255, 211.0f/255, 184.0f/255);
		// The next button acts on the release only, as the pause and sound buttons do.
		next=new Sprite(SCREEN_WIDTH/2-this.mResourceManager.next_levelDownRegion.getWidth()/2,wooden.getY()+wooden.getHeight()/2-this.mResourceManager.next_levelDownRegion.getHeight()/2, this.mResourceManager.next_levelDownRegion, this.mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// Runs MainActivity's level bookkeeping before changeLevel switches scenes.
					mActivity.setLevelScore(Settings.level);
					mActivity.setLevel();	
					changeLevel();
				}
				return true;
			}
		};
		// The close, restart and menu buttons act on any touch action, not only the release.
		close=new Sprite(wooden.getX()+wooden.getWidth()-this.mResourceManager.closeRegion.getWidth(),wooden.getY()+10, this.mResourceManager.closeRegion, this.mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				detachEntityLevelUp();
				return true;
			}
		};
		// Restart and menu sit two next-button heights below next. Restart is left-aligned with
		// next, and menu is right-aligned with it using the restart region's width.
		restart= new Sprite(next.getX(), next.getY()+next.getHeight()*2, this.mResourceManager.restartRegion, this.mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Removes the panel, unloads this level's resources, then asks SceneManager for
				// the same scene type to start the level over.
				detachEntityLevelUp();
				restart();
				mSceneManager.setScene(scene_type);
				return true;
			}
		};
		menu= new Sprite(next.getX()+next.getWidth()-this.mResourceManager.restartRegion.getWidth(), next.getY()+next.getHeight()*2, this.mResourceManager.menu_downRegion, this.mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {


				mActivity.setCurrentLevel(Settings.level);
				mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
				return true;
			}
		};
		
	}
	
	public void attachEntityLevelUp() {
		// The text is set before it is centred, because getWidth depends on the current string; it
		// is then placed below the level-up image.
		levelUpScore.setText("Score : "+Settings.score);
		levelUpScore.setPosition(SCREEN_WIDTH/2-levelUpScore.getWidth()/2, levelUp.getY()+levelUp.getHeight()+levelUpScore.getHeight()/2);

		scene.registerTouchArea(menu);
		scene.registerTouchArea(restart);
		scene.registerTouchArea(next);
		scene.attachChild(wooden);
		scene.attachChild(levelUp);
		scene.attachChild(levelUpScore);
		scene.attachChild(restart);
		scene.attachChild(menu);
		scene.attachChild(next);
	}
	
	/**
	 * Reverses attachEntityLevelUp, so the panel's buttons stop receiving touches and its sprites
	 * leave the scene.
	 */
	public void detachEntityLevelUp(){
		scene.unregisterTouchArea(next);
		scene.unregisterTouchArea(close);
		scene.unregisterTouchArea(restart);
		scene.unregisterTouchArea(menu);
		scene.detachChild(menu);
		scene.detachChild(restart);
		scene.detachChild(next);
		scene.detachChild(wooden);
		scene.detachChild(levelUp);
		// levelUpScore stays attached when the panel is hidden.
		close.detachSelf();
	}
	
	
	public void birdJump(Bird bird){
		// Keeps the horizontal speed and replaces the vertical speed with a fixed 11.80665 on each
		// jump, so repeated taps do not add up.
		bird.body1.setLinearVelocity(bird.body1.getLinearVelocity().x, 11.80665f);
        // A negative angle starts a rotation at 1 rad/s back toward level; at zero or above,
        // rotation stops.
        if(MathUtils.radToDeg(bird.body1.getAngle())<0)
        bird.body1.setAngularVelocity(1);
        if(MathUtils.radToDeg(bird.body1.getAngle())>=0)
        bird.body1.setAngularVelocity(0);
        bird.stopAnimation();
	}
	
	private void changeLevel() {
		// Each level scene maps to the scene set next, and the old level's resources are unloaded
		// after the switch: GAME to GAME3, GAME2 to GAME, GAME3 to GAME4, GAME4 to GAME5. Any
		// other type, including SCENE_GAME5, does nothing.
		switch(scene_type){
		case SCENE_GAME:
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME3);
			mResourceManager.unloadLevel1();
			break;
		case SCENE_GAME2:
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
			mResourceManager.unloadLevel2();
	    	break;
		case SCENE_GAME3:
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME4);
			mResourceManager.unloadLevel3();
	    	break;
		case SCENE_GAME4:
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME5);
			mResourceManager.unloadLevel4();
			break;	
		default:
			break;
		}
	}
	
	public int totalScore(int no_of_coins1, int score1) {
		// Each coin is worth 10 points, so 7 coins and a score of 40 give 110.
		return (no_of_coins1*10)+score1;
	}
	
	private void restart() {
		// Only unloads the current level's resources; the caller sets the scene again afterwards.
		switch(scene_type){
		case SCENE_GAME:
			mResourceManager.unloadLevel1();
			break;
		case SCENE_GAME2:
			mResourceManager.unloadLevel2();
	    	break;
		case SCENE_GAME3:
			mResourceManager.unloadLevel3();
	    	break;
		case SCENE_GAME4:
			mResourceManager.unloadLevel4();
			break;	
		case SCENE_GAME5:
			mResourceManager.unloadLevel5();
			break;
		default:
			break;
		}
	}
	
}
