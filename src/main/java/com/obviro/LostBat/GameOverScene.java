/*
 * Builds the screen shown when a run ends. It shows a dithered background, a centred board with a
 * title image, the run score, the saved best for the level and two buttons. The best comes from
 * mActivity.setLevelScore, which also resets Settings.score, so the run-score text must be built
 * before that call. The restart button reopens the game scene for Settings.level through
 * loadLevel. The menu button and the back key both store the current level and then open the menu.
 */
package com.obviro.LostBat;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class GameOverScene extends BaseScene {
	private Sprite splash,menuSprite,reloadSprite;
	private Sprite gameOverText;
	private Sprite wooden;
	private AnimatedSprite sp;
	private Text yourScore,highScore;
	private int most;

	//---------------------------------------------
	// INHERITED METHODS
	//---------------------------------------------
	
	@Override
	public void createScene() {
		splash = new Sprite(0, 0, mResourceManager.menubgRegion,
				mVertexBufferObjectManager) {
			// Dithering is switched on in preDraw before each draw of the background, in line with
			// the dithering the engine's render options request.
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(splash);
		// Centres the board on the 800 by 480 camera; for a board 400 wide, x = 400 - 200 = 200.
		float mainX = MainActivity.CAMERA_WIDTH / 2 - mResourceManager.woodenRegion1.getWidth() / 2;
		float mainY = MainActivity.CAMERA_HEIGHT / 2 - mResourceManager.woodenRegion1.getHeight() / 2;
		wooden = new Sprite(mainX, mainY,
				mResourceManager.woodenRegion1,
				mEngine.getVertexBufferObjectManager()); 
		// The title image starts at the board's top-left corner, 10 px lower.
		gameOverText = new Sprite(wooden.getX(), wooden.getY()+10.0f,
				mResourceManager.gameoverRegion,
				mVertexBufferObjectManager);

		// Built before setLevelScore runs on the next line, which zeroes Settings.score; built
		// after it, the text would always read 0. Its real position is set further down, once the
		// high score text can be measured.
		yourScore = new Text(350, 0, mResourceManager.font,
				"Your Score : " + Settings.score,
			mEngine.getVertexBufferObjectManager());
		most=(int) mActivity.setLevelScore(Settings.level);
		highScore = new Text(350, wooden.getY()+5,
				mResourceManager.font, "High Score : "+most, mVertexBufferObjectManager);
		// Both texts are centred by their measured width. The high score sits 1.5 title heights
		// below the title's top, and the run score sits two text heights below that.
		highScore.setPosition(MainActivity.CAMERA_WIDTH / 2-highScore.getWidth()/2, gameOverText.getY()+3* gameOverText.getHeight()/2);
		yourScore.setPosition(MainActivity.CAMERA_WIDTH / 2-yourScore.getWidth()/2, highScore.getY()+2*highScore.getHeight());
		float mY = yourScore.getY() + 2* yourScore.getHeight();
		// Both buttons share one row, two text heights below the run score. Restart starts 5 px
		// right of centre (x = 405) and menu ends 5 px left of it, which leaves a 10 px gap.
		float mX = MainActivity.CAMERA_WIDTH / 2 + 5;
		reloadSprite = new Sprite(mX, mY,mResourceManager.restartRegion,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				loadLevel(Settings.level);
				return true;
			}
		};
		float gX = MainActivity.CAMERA_WIDTH / 2 - mResourceManager.restartRegion
				.getWidth()
				- 5;
		menuSprite = new Sprite(gX, reloadSprite.getY(),mResourceManager.menu_downRegion,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Stores the level being played as the current level before the menu opens.
				mActivity.setCurrentLevel(Settings.level);
				mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
				return true;
			}
		};
		attachChild(wooden);
		attachChild(gameOverText);
		attachChild(yourScore);
		attachChild(highScore);
		attachChild(reloadSprite);
		attachChild(menuSprite);
		// Only the two buttons are registered as touch areas, so only they receive touches.
		registerTouchArea(reloadSprite);
		registerTouchArea(menuSprite);
		// Hides the camera's HUD while this scene is up.
		mCamera.getHUD().setVisible(false);
	}
	
	/**
	 * Maps level numbers to game scenes: 1 opens SCENE_GAME2, 2 opens SCENE_GAME, and 3 to 5 open
	 * the scene with the same number. Any other value leaves the current scene unchanged.
	 */
	public void loadLevel(int level)
	{
		if(level==1)
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME2);	
		if(level==2)
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
		if(level==3)
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME3);
		if(level==4)
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME4);
		if(level==5)
			mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME5);
	}

	@Override
	public void onBackKeyPressed() {
		mActivity.setCurrentLevel(Settings.level);
		mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAMEOVER;
	}

	@Override
	public void disposeScene() {
		// Only splash and sp are detached before disposal, and sp is skipped when null. The scene
		// detaches and disposes itself last.
		splash.detachSelf();
		splash.dispose();
		if (sp != null) {
			sp.detachSelf();
			sp.dispose();
		}
		wooden.dispose();
		gameOverText.dispose();
		yourScore.dispose();
		highScore.dispose();
		reloadSprite.dispose();
		menuSprite.dispose();
		this.detachSelf();
		this.dispose();
	}
}
