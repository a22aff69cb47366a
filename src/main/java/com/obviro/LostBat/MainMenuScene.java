/*
 * Builds the main menu: a dithered background sprite with a modal MenuScene of buttons over it
 * and, on demand, a level-select submenu shown modally over that menu. This class is the click
 * listener for both menus, so all item IDs must differ across them, and onMenuItemClicked routes
 * each click by ID. The unlocked level count is read once in createScene and then decides both
 * which submenu buttons get number labels and which level buttons start a scene. The sound
 * button's tile and Settings.stop_music are kept in step: tile 0 means music off and tile 1 means
 * music on.
 */
package com.obviro.LostBat;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	private Sprite icon;
	/**
	 * Rebuilt on every options click and null until the first one; back-key handling, the close
	 * item and disposeScene all use whichever instance was built last.
	 */
	private MenuScene mSubMenuScene;

	protected MenuScene mMenuScene;
	/**
	 * IDs for the items of both menus, which share one listener; the level IDs 11 to 15 stand for
	 * levels 1 to 5 in the unlock checks.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;
	private final int MENU_QUIT=2;
	private final int MENU_SUBMENU_CLOSE = 3;
	private final int MENU_INSTRUCTIONS=4;
	private final int MENU_SOUND_CONTROL=5;
	private final int MENU_LEVEL1=11;
	private final int MENU_LEVEL2=12;
	private final int MENU_LEVEL3=13;
	private final int MENU_LEVEL4=14;
	private final int MENU_LEVEL5=15;
	
	private AnimatedSpriteMenuItem soundbut;
	
	private Sprite settingSprite;
	
	private Text text;
	private Text[] levels;
	/**
	 * Unlocked level count, read once when the scene is created, so a later change shows only in a
	 * newly created scene. It is compared with 1 to 5 to gate the level buttons and bounds the
	 * label loop, so it must not exceed the five slots of levels.
	 */
	private int level;
	
	//---------------------------------------------
	// METHODS FROM SUPERCLASS
	//---------------------------------------------
	
	@Override
	public void createScene()
	{
		icon=new Sprite(0,0,mResourceManager.menubgRegion,mVertexBufferObjectManager)
	 	  {
	 		@Override
	 		protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					// Dithering is switched on only for this sprite's draw, after the superclass
					// has prepared the GL state.
					pGLState.enableDither();
				}
	 	  };
        this.attachChild(icon);
        level=mActivity.getLevel();
		this.mMenuScene = createMenuScene();
		// With these flags this scene keeps drawing the background, while updates and touches go
		// only to the menu.
		this.setChildScene(this.mMenuScene, false, true, true);
		
		if (this.mCamera.getHUD() != null) {
			this.mCamera.getHUD().setVisible(false);
		}
	}

	@Override
	public void onBackKeyPressed()
	{
		// An open level submenu is the main menu's child scene, so the back key first closes it
		// and finishes the activity only when no submenu is open.
		if(mMenuScene.hasChildScene())
		{
			// Close the open level submenu.
			this.mSubMenuScene.back();
		}
		else
		{
			mActivity.finish();
		}    
		 if(mResourceManager.bgmusic != null){
		        if(mResourceManager.bgmusic.isPlaying()) { 
		        	mResourceManager.bgmusic.stop();
		        	
		        }
		 }
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene()
	{
		// The submenu is detached from the menu that owns it before this scene detaches itself
		// from its parent.
		this.icon.detachSelf();
		this.mMenuScene.detachChild(this.mSubMenuScene);
        this.detachSelf();
	}
	
	protected MenuScene createMenuScene()
	{
		MenuScene menuScene = new MenuScene(mCamera);

		final IMenuItem settingMenuItem =new SpriteMenuItem(MENU_OPTIONS, mResourceManager.settingbuttonRegion, mVertexBufferObjectManager);
		final IMenuItem playMenuItem =new SpriteMenuItem(MENU_PLAY, mResourceManager.playbuttonRegion, mVertexBufferObjectManager);
		final IMenuItem exitMenuItem =new SpriteMenuItem(MENU_QUIT, mResourceManager.exitbuttonRegion, mVertexBufferObjectManager);
		// ID 10 has no case in onMenuItemClicked, so a click on this item falls to default and
		// returns false.
		final IMenuItem bottomMenuItem =new SpriteMenuItem(10, mResourceManager.bottomRegion, mVertexBufferObjectManager);
		final IMenuItem invite =new SpriteMenuItem(MENU_INSTRUCTIONS, mResourceManager.inviteRegion, mVertexBufferObjectManager);
		
		
		// Buttons stack upward from the bottom of the 480-high screen, in the order bottom, exit,
		// setting, play. With every region 60 high, bottom is at y 420, exit at 360, setting at 300
		// and play at 240.
		settingMenuItem.setPosition(50,SCREEN_HEIGHT-mResourceManager.bottomRegion.getHeight()-
				mResourceManager.exitbuttonRegion.getHeight()-mResourceManager.settingbuttonRegion.getHeight());
		playMenuItem.setPosition(50,SCREEN_HEIGHT-mResourceManager.bottomRegion.getHeight()-
				mResourceManager.exitbuttonRegion.getHeight()-mResourceManager.settingbuttonRegion.getHeight()-mResourceManager.playbuttonRegion.getHeight());
		exitMenuItem.setPosition(50,SCREEN_HEIGHT-mResourceManager.bottomRegion.getHeight()-
				mResourceManager.exitbuttonRegion.getHeight());
		bottomMenuItem.setPosition(50,SCREEN_HEIGHT-mResourceManager.bottomRegion.getHeight());
		// The invite button sits two sound-button widths left of its own width from the right
		// edge. On an 800-wide screen with a 100-wide invite and a 50-wide sound region, x is 800
		// - 100 - 100 = 600.
		invite.setPosition(SCREEN_WIDTH-mResourceManager.inviteRegion.getWidth()-
				mResourceManager.soundRegion.getWidth()*2,10);
		
		menuScene.addMenuItem(settingMenuItem);
		menuScene.addMenuItem(playMenuItem);
		menuScene.addMenuItem(exitMenuItem);
		menuScene.addMenuItem(bottomMenuItem);
		menuScene.addMenuItem(invite);
		
		soundbut=new AnimatedSpriteMenuItem(MENU_SOUND_CONTROL, mResourceManager.soundRegion, mVertexBufferObjectManager);
		// One and a half widths in from the right leaves half a width of margin; a 50-wide button
		// gets x 725 on an 800-wide screen and is placed its own height below the top.
		soundbut.setPosition(SCREEN_WIDTH-soundbut.getWidth()*3/2, soundbut.getHeight());
	   // The button is built to match the saved music setting, and music is started here whenever
	   // the setting is not stopped.
	   if(Settings.stop_music)
	   {
		   soundbut.setCurrentTileIndex(0);
	   }
	   else
	   {
		   soundbut.setCurrentTileIndex(1);
		   mResourceManager.bgmusic.play();
	   }
	   
	   menuScene.addMenuItem(soundbut);
		
		menuScene.setBackgroundEnabled(false);

		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// Returning true marks the click as handled; any ID without a case returns false.
		switch(pMenuItem.getID()) {
			case MENU_PLAY:
				/* Start the game. */
				currentLevel(mActivity.getCurrentLevel());
				// The scene switch happens before the menu closes, so the game scene is already
				// requested when the menu goes away.
				this.mMenuScene.closeMenuScene();
				
				return true;
			case MENU_OPTIONS:
				// A new submenu is built each time, so labels and lock state reflect the level
				// value held by this scene.
				mSubMenuScene = createSubMenuScene2();
				pMenuScene.setChildSceneModal(mSubMenuScene);
				
				return true;
				
				
			case MENU_QUIT:
				/* End Activity. */
				mActivity.finish();
				
				return true;
				
			case MENU_INSTRUCTIONS:
				mActivity.inviteFriends();
				return true;
			case MENU_SUBMENU_CLOSE:
				mSubMenuScene.back();
				return true;
				
			case MENU_LEVEL1:
				// Level buttons below the unlocked count do nothing and still report the click as
				// handled. Level 1 opens SCENE_GAME2 and level 2 opens SCENE_GAME, the same
				// mapping that currentLevel uses.
				if(level>=1)
				{
					mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME2);
				}
				return true;
			case MENU_LEVEL2:
				if(level>=2)
				{
					mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
				}
				return true;
			case MENU_LEVEL3:
				if(level>=3)
				{
					mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME3);
				}
				return true;

			case MENU_LEVEL4:
				if(level>=4)
				{
					mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME4);
				}
				return true;
			case MENU_LEVEL5:
				if(level>=5)
				{
					mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME5);
				}
				return true;
			
			case MENU_SOUND_CONTROL:
				// Tile 0 means music is off, so a click turns it on and saves that; otherwise it
				// pauses the music, so turning it back on continues the track.
				if(soundbut.getCurrentTileIndex()==0)
				{
					soundbut.setCurrentTileIndex(1);
					Settings.stop_music=false;
					mResourceManager.bgmusic.play();
				}
				else
				{
				soundbut.setCurrentTileIndex(0);
				Settings.stop_music=true;
				mResourceManager.bgmusic.pause();
				}
				
				return true;
			default:
				return false;
		}
	}

	/**
	 * Maps a level number to its game scene; any value outside 1 to 5 leaves the current scene
	 * unchanged.
	 */
	private void currentLevel(int currentLevel)
	{
		switch(currentLevel)
		{
		case 1:
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME2);
		break;
		case 2:
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
		break;	
		case 3:
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME3);
		break;
		case 4:
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME4);
		break;
		case 5:
		mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME5);
		break;
		}
	}
	
protected MenuScene createSubMenuScene2()
{
	MenuScene subMenuScene = new MenuScene(mCamera);

	// The board is centred on (400, 240), half of an 800 by 480 screen, by subtracting half its
	// size from that point.
	settingSprite= new Sprite(400-mResourceManager.woodenRegion.getWidth()/2,240-mResourceManager.woodenRegion.getHeight()/2,mResourceManager.woodenRegion,mVertexBufferObjectManager);
	subMenuScene.attachChild(settingSprite);
	
	final IMenuItem closeMenuItem =new SpriteMenuItem(MENU_SUBMENU_CLOSE, mResourceManager.closeButttonRegion, mVertexBufferObjectManager);
	
	// The close button's right edge lines up with the board's right edge and its top with the
	// board's top.
	closeMenuItem.setPosition(400+settingSprite.getWidth()/2-mResourceManager.closeButttonRegion.getWidth(), 240-mResourceManager.woodenRegion.getHeight()/2);
	subMenuScene.addMenuItem(closeMenuItem);
	
	 IMenuItem[] levelMenuItem=new IMenuItem[5];
	 
	 levelMenuItem[0] =new SpriteMenuItem(MENU_LEVEL1, mResourceManager.level_butRegion, mVertexBufferObjectManager);
	 // Level buttons form rows of two, one, two below the close button, laid out from the close
	 // button's width. With a 50-wide close button, the left column starts at 325 and the right at
	 // 425.
	 levelMenuItem[0].setPosition(400-closeMenuItem.getWidth()*3/2, closeMenuItem.getHeight()+closeMenuItem.getY());
	 
	 levelMenuItem[1] =new SpriteMenuItem(MENU_LEVEL2, mResourceManager.level_butRegion, mVertexBufferObjectManager);
	 levelMenuItem[1].setPosition(400+closeMenuItem.getWidth()/2, closeMenuItem.getHeight()+closeMenuItem.getY());
	 
	 levelMenuItem[2] =new SpriteMenuItem(MENU_LEVEL3, mResourceManager.level_butRegion, mVertexBufferObjectManager);
	 // Level 3 is centred on x 400 in the middle row, below level 2; levels 4 and 5 then sit below
	 // level 3.
	 levelMenuItem[2].setPosition(400-levelMenuItem[0].getWidth()/2, levelMenuItem[1].getY()+levelMenuItem[1].getHeight());
	
	 levelMenuItem[3] =new SpriteMenuItem(MENU_LEVEL4, mResourceManager.level_butRegion, mVertexBufferObjectManager);
	 levelMenuItem[3].setPosition(400-closeMenuItem.getWidth()*3/2, levelMenuItem[2].getY()+levelMenuItem[2].getHeight());
	 
	 levelMenuItem[4] =new SpriteMenuItem(MENU_LEVEL5, mResourceManager.level_butRegion, mVertexBufferObjectManager);
	 levelMenuItem[4].setPosition(400+closeMenuItem.getWidth()/2, levelMenuItem[2].getY()+levelMenuItem[2].getHeight());
	 
	 text=new Text(0, 0, mResourceManager.font, "Levels", new TextOptions(HorizontalAlign.LEFT), mVertexBufferObjectManager);
	 // The heading is centred on x 400, with its top at the close button's vertical midpoint.
	 text.setPosition(400-text.getWidth()/2, closeMenuItem.getY()+closeMenuItem.getHeight()/2);
	for(int i=0;i<levelMenuItem.length;i++)
	{
		subMenuScene.addMenuItem(levelMenuItem[i]);
	}
	
	levels=new Text[5];
	// Each number label is set a quarter of a button's width and height in from the button's
	// top-left corner.
	float  offsetY=levelMenuItem[0].getHeight()/4;
	float  offsetX=levelMenuItem[0].getWidth()/4;
	 // Number labels only on unlocked levels
	 for(int i=0;i<level;i++)
	 {
	 levels[i]=new Text(levelMenuItem[i].getX()+offsetX, levelMenuItem[i].getY()+offsetY, mResourceManager.font, ""+(i+1), new TextOptions(HorizontalAlign.CENTER), mVertexBufferObjectManager);
	 levels[i].setColor(Color.BLACK);
	 subMenuScene.attachChild(levels[i]);
	 }
	subMenuScene.attachChild(text);
	// The animator is set after all items are added, so the slide covers the full layout when the
	// submenu opens.
	subMenuScene.setMenuAnimator(new SlideMenuAnimator());

	subMenuScene.setBackgroundEnabled(false);

	subMenuScene.setOnMenuItemClickListener(this);
	return subMenuScene;
}

	
}
