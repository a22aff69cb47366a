/*
 * Abstract base for the game's scenes. Its constructor pulls the activity, engine, camera, vertex
 * buffer manager and scene manager from the ResourceManager and SceneManager singletons, then
 * calls createScene, so subclasses build their content with these fields already set.
 */
package com.obviro.LostBat;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	protected static final int SCREEN_WIDTH = 800;
	protected static final int SCREEN_HEIGHT = 480;
	protected ResourceManager mResourceManager;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	protected Engine mEngine;
	protected MainActivity mActivity;
	protected Camera mCamera;
	protected SceneManager mSceneManager;

	public BaseScene() 
	{
		this.mResourceManager = ResourceManager.getInstance();
		this.mActivity = mResourceManager.mActivity;
		this.mVertexBufferObjectManager = mActivity.getVertexBufferObjectManager();
		this.mEngine = mActivity.getEngine();
		this.mCamera = mEngine.getCamera();
		this.mSceneManager = SceneManager.getInstance();
        // createScene runs inside this superclass constructor, before any subclass field
        // initializers, so it must not rely on them.
        createScene();
	}
	
	public abstract void createScene();
	public abstract void onBackKeyPressed();
	public abstract SceneManager.SceneType getSceneType();
	public abstract void disposeScene();
	
}
