/*
 * Keeps one shared instance that switches the engine between the splash, menu, level and game-over
 * scenes. A caller passes a scene type to setScene, and the matching create method loads that
 * scene's graphics through ResourceManager, builds the scene and shows it through the private
 * setScene overload. It then releases what the previous screen used. The splash scene is built by
 * its own public method. The menu and the first game scene dispose the scene before them, so those
 * calls need the order splash, menu, game.
 */
package com.obviro.LostBat;

public class SceneManager {

    /* class SceneManager
    berfungsi untuk membuat scene dan mengatur scene, controller scene
    */
    public enum SceneType {
        
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_GAME2,
        SCENE_GAME3,
        SCENE_GAME4,
        SCENE_GAME5,
        SCENE_GAMEOVER
    }

    private static final SceneManager INSTANCE = new SceneManager();
    private SceneType mCurrentSceneType;
    /**
     * Each field holds the last scene built of its kind. mCurrentScene is the one last shown or,
     * after createSplashScene, the splash scene.
     */
    private BaseScene mCurrentScene, mSplashScene, mMenuScene, mGameScene, mGameOverScene, mGameScene2, mGameScene3, mGameScene4, mGameScene5;

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public void setScene(SceneType sceneType) {

        // SCENE_SPLASH has no case here, so it falls to default and leaves the shown scene
        // unchanged; the splash scene comes only from createSplashScene.
        switch (sceneType) {
            case SCENE_MENU:
                this.setScene(createMenuScene());
                break;
            case SCENE_GAME:
                this.setScene(createGameScene());
                break;

            case SCENE_GAME2:
                this.setScene(createGameScene2());
                break;
            case SCENE_GAME3:
                this.setScene(createGameScene3());
                break;
            case SCENE_GAME4:
                this.setScene(createGameScene4());
                break;
            case SCENE_GAME5:
                this.setScene(createGameScene5());
                break;
            case SCENE_GAMEOVER:
                this.setScene(createGameOverScene());
                break;

            default:
                break;
        }
    }

    /**
     * Shows the scene on the engine and records it. The type is read from the scene itself, so
     * getCurrentSceneType reports what the scene says it is, not the enum value that was
     * requested.
     */
    private void setScene(BaseScene scene) {

        ResourceManager.getInstance().mActivity.getEngine().setScene(scene);
        mCurrentScene = scene;
        mCurrentSceneType = scene.getSceneType();
    }

    public SceneType getCurrentSceneType() {
        return mCurrentSceneType;
    }

    public BaseScene getCurrentScene() {
        return mCurrentScene;
    }

    /**
     * Create the splash scene
     *
     * @return SplashScene
     */
    public BaseScene createSplashScene() {
        // Unlike the other create methods, this one records the scene as current but never passes
        // it to the engine's setScene.
        ResourceManager.getInstance().loadSplashResources();
        mSplashScene = new SplashScene();
        mCurrentScene = mSplashScene;
        return mSplashScene;
    }

    /**
     * Create the menu scene
     *
     * @return MainMenuScene
     */
    public BaseScene createMenuScene() {
        ResourceManager.getInstance().loadMenuGraphics();
        mMenuScene = new MainMenuScene();
        // The menu is shown before the splash scene is released. disposeSplashScene dereferences
        // mSplashScene, so createSplashScene must have run first.
        SceneManager.getInstance().setScene(mMenuScene);
        disposeSplashScene();
        return mMenuScene;
    }

    private void disposeSplashScene() {
        ResourceManager.getInstance().unloadSplashResources();
        mSplashScene.disposeScene();
    }

    private BaseScene createGameScene() {

        // Level graphics must be loaded before GameScene is constructed. The one instance is
        // stored, shown and returned.
        ResourceManager.getInstance().loadGraphics();
        mGameScene = new GameScene();
        SceneManager.getInstance().setScene(mGameScene);
        ResourceManager.getInstance().unloadMenuResources();
        // Only this level disposes the menu scene object. The other levels and the game-over scene
        // unload menu resources but leave that object as it is.
        mMenuScene.disposeScene();

        return mGameScene;


    }

    private BaseScene createGameOverScene() {
        // Unlike the level scenes, nothing is loaded before construction here.
        mGameOverScene = new GameOverScene();
        SceneManager.getInstance().setScene(mGameOverScene);
        ResourceManager.getInstance().unloadMenuResources();
        return mGameOverScene;
    }

    //level 1
    private BaseScene createGameScene2() {
        ResourceManager.getInstance().loadGraphicsLevel2();
        mGameScene2 = new GameScene2();
        SceneManager.getInstance().setScene(mGameScene2);

        ResourceManager.getInstance().unloadMenuResources();

        return mGameScene2;
    }

    //level 3
    private BaseScene createGameScene3() {
        ResourceManager.getInstance().loadGraphicsLevel3();
        mGameScene3 = new GameScene3();
        SceneManager.getInstance().setScene(mGameScene3);
        ResourceManager.getInstance().unloadMenuResources();
        return mGameScene3;
    }
    //level 5
    private BaseScene createGameScene5() {
        ResourceManager.getInstance().loadGraphicsLevel5();
        mGameScene5 = new GameScene5();
        SceneManager.getInstance().setScene(mGameScene5);
        ResourceManager.getInstance().unloadMenuResources();
        return mGameScene5;
    }

    private BaseScene createGameScene4() {
        ResourceManager.getInstance().loadGraphicsLevel4();
        mGameScene4 = new GameScene4();
        SceneManager.getInstance().setScene(mGameScene4);
        ResourceManager.getInstance().unloadMenuResources();
        return mGameScene4;
    }


}
