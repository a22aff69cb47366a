package com.obviro.LostBat;

import org.andengine.entity.sprite.Sprite;

/**
 * Splash screen: the splash background with the loading image over it, shown while the game's
 * resources load.
 */
public class SplashScene extends BaseScene
{
	private Sprite splash, loading;

	@Override
	public void createScene()
	{
		splash = new Sprite(0, 0, mResourceManager.splashbgRegion, mVertexBufferObjectManager);
		attachChild(splash);
		// The loading image is centred near the bottom of the 800x480 screen.
		loading = new Sprite(SCREEN_WIDTH / 2 - mResourceManager.loadingRegion.getWidth() / 2,
				SCREEN_HEIGHT - 2 * mResourceManager.loadingRegion.getHeight(),
				mResourceManager.loadingRegion, mVertexBufferObjectManager);
		attachChild(loading);
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	/**
	 * The scene manager disposes the splash on every return to the menu, so this may run more
	 * than once.
	 */
	@Override
	public void disposeScene()
	{
		splash.detachSelf();
		loading.detachSelf();
		this.detachSelf();
	}
}
