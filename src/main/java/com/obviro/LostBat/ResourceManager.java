/*
 * Loads and frees the game's textures, font and sounds through one shared instance, and every load
 * method reads its managers and assets from the activity that prepare or prepareManager stored
 * first. Texture packs are parsed from XML files under graphics/, and named regions are then
 * looked up in each pack's region library. Single images and sprite sheets go into bitmap atlases
 * that are created, cut into regions at (0,0) and then loaded. Each level's load method fills its
 * region fields, and the matching unload method unloads the textures and nulls those fields. A
 * pack parse error is only logged, so the lookups after it use whatever library the field still
 * holds, which is null on a first load.
 */
package com.obviro.LostBat;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * The region ids used unqualified below, such as PLAY_ID or LEVEL4_SHIP_ID, are constants
 * inherited from the Gamegraphics interface, since this class declares no such fields.
 */
public class ResourceManager implements Gamegraphics {
	public MainActivity mActivity;
	/**
	 * Built during class initialisation, so every getInstance call returns this same object, and
	 * the private constructor stops any other instance from being made.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	private static Engine engine;
	private static BoundCamera camera;
	private static VertexBufferObjectManager vbom;
	TextureRegion splashbgRegion;
	TextureRegion splashbatRegion;
	TextureRegion loadingRegion;
	TextureRegion settingbuttonRegion;
	TextureRegion gameoverRegion;
	TiledTextureRegion lightfishRegion;
	TiledTextureRegion sageRegion;
	TiledTextureRegion volcanoRegion;
	TiledTextureRegion skullRegion;
	TextureRegion whaleRegion;
	TiledTextureRegion whalefountainRegion;
	/**
	 * Tiled regions hold a row-major grid of equal frames, which animated sprites step through;
	 * plain TextureRegion fields are single images.
	 */
	ITiledTextureRegion cycloneRegion;
	TextureRegion shipRegion;
	TextureRegion homeRegion;
	TextureRegion inviteRegion;
	TextureRegion home2Region;
	TextureRegion level4bg1Region;
	TextureRegion level4waterRegion;
	TextureRegion level4waterlight1Region;
	TextureRegion level4waterlight2Region;
	TextureRegion level4props1Region;
	TextureRegion level4props2Region;
	TextureRegion level4props3Region;
	TextureRegion level4props4Region;
	TextureRegion level3_layer1Region;
	TextureRegion level3_layer2Region;
	TextureRegion level3_layer3Region;
	TextureRegion cactus1Region;
	TextureRegion cactus2Region;
	TextureRegion level3_desert1Region;
	TextureRegion level3_desert2Region;
	TextureRegion level3bg1Region;
	TextureRegion level3bg2Region;
	TextureRegion level2bg2Region;
	TextureRegion level2bg1Region;
	TextureRegion level2jointbgRegion;
	TextureRegion cloudbgRegion;
	TextureRegion congratulationRegion;
	/** XML regions */
	/**menu level**/
	TextureRegion menubgRegion;
	TexturePackerTextureRegion bottomRegion;
	TexturePackerTextureRegion exitbuttonRegion;
	TexturePackerTextureRegion playbuttonRegion;
	TextureRegion level_butRegion;
	TexturePackerTextureRegion treeRegion;
	TexturePackerTextureRegion closeRegion;
	TexturePackerTextureRegion closeButttonRegion;
	TexturePackerTextureRegion levelUpTextRegion;
	TexturePackerTextureRegion menu_downRegion;
	TexturePackerTextureRegion next_levelDownRegion;
	TexturePackerTextureRegion restartRegion;
	TexturePackerTextureRegion woodenRegion;//menu 2nd level
	TexturePackerTextureRegion woodenRegion1;//game menu 2nd level
	ITiledTextureRegion bgRegion;
	/** Sound and Music **/
	Sound collisionSound;
	Sound tapSound;
	Music bgmusic;
	TexturePackerTextureRegion darkbgRegion;
	//level1
	ITiledTextureRegion roadRegion;
	//level2
	ITiledTextureRegion level2road1Region;
	ITiledTextureRegion level2road2Region;
	ITiledTextureRegion level2roadRegion;
	TexturePackerTextureRegion branch3Region;
	TexturePackerTextureRegion branch4Region;

	/*****
	 * create reusable buttons, Texture regions, Fonts
	 *******/
	BitmapTextureAtlas birdbat;
	/**
	 * Each atlas is sized to hold one asset image at (0,0), and it is kept in a field so its
	 * unload method can free it later.
	 */
	private BitmapTextureAtlas home, home2,sage, whalefountain,
			loading, invite,lightfish,congratulation, levels, gameover;
	BitmapTextureAtlas skull;
	private BitmapTextureAtlas level2jointbg, level3jointbg, level5jointbg;
	BitmapTextureAtlas cyclone;
	private BitmapTextureAtlas volcano;
	BitmapTextureAtlas road;
	BitmapTextureAtlas bg;
	BitmapTextureAtlas level2road;
	BitmapTextureAtlas level2bg2;
	BitmapTextureAtlas cloudbg;
	ITiledTextureRegion pauseRegion;
	ITiledTextureRegion soundRegion;
	TiledTextureRegion birdRegion;
	ITiledTextureRegion fireflyRegion;
	TexturePackerTextureRegion m1;
	TexturePackerTextureRegion coinButttonRegion;
	TexturePackerTextureRegion magnetButttonRegion;
	private BitmapTextureAtlas firefly;
	// level 5
	TexturePackerTextureRegion lava_drop;
	TexturePackerTextureRegion lava_fire;
	TexturePackerTextureRegion level5_bg;
	TexturePackerTextureRegion level5_layer1;
	TexturePackerTextureRegion level5_layer2;
	TexturePackerTextureRegion level5_layer3;
	TexturePackerTextureRegion level5_obs;
	TexturePackerTextureRegion level5_hill;
	TexturePackerTextureRegion level5_bgs3;
	TexturePackerTextureRegion level5_bgs2;
	TexturePackerTextureRegion level5_bgs1;
	ITiledTextureRegion level5_road;
	
	/****
	 * Texture pack (xml, png) to draw backgrounds & sprites ,level Texture and
	 * Font
	 ****/
	private TexturePack texturePacksplash, texturePackmenu, texturePack1,
			texturePacklevel3, texturePacklevel4,
			texturePacklevel5,texturePacklevel5_2,texturePacklevel3_2;
	/**
	 * A pack is kept in a field after loading because unloading needs the pack itself, not just
	 * its library or regions.
	 */
	TexturePack texturePacklevel2;
	TexturePack texturePacklevel3_1;
	/**
	 * A library maps the region ids from a pack's XML to its regions; get(id) returns a plain
	 * region and get(id, columns, rows) returns a tiled one.
	 */
	private TexturePackTextureRegionLibrary texturePackSplashLibrary,texturePackLibrary1,
			texturePackLibrarymenu,texturePackLibrary2,texturePackLibrary3_1,texturePackLibrary3_2,
			texturePackLibrary3,texturePackLibrary4,texturePackLibrary5;
	/**
	 * Filled only by loadFonts.
	 */
	Font font;
	private ResourceManager() {
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Sets only the activity, leaving engine, camera and vbom as they were; either this or
	 * prepareManager must run before any load method, or the first mActivity call throws a
	 * NullPointerException.
	 */
	public void prepare(MainActivity activity) {
		ResourceManager.getInstance().mActivity = activity;
	}

	/**
	 * Engine, camera and vbom are static, so every caller of getInstance() sees them. The activity
	 * is stored on the single instance.
	 */
	public static void prepareManager(Engine engine, MainActivity activity,
			BoundCamera camera, VertexBufferObjectManager vbom) {
		ResourceManager.engine = engine;
		getInstance().mActivity = activity;
		ResourceManager.camera = camera;
		ResourceManager.vbom = vbom;
	}

	/**
	 * Must run before loadGameResources, whose menu lookups need nothing from here, but the splash
	 * and menu background regions are only set by this method.
	 */
	public void loadSplashResources() {

		try {
			// The pack texture is loaded before its library is read, so the regions looked up next
			// already belong to a loaded texture.
			texturePacksplash = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "splash.xml");
			texturePacksplash.loadTexture();
			texturePackSplashLibrary = texturePacksplash
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			// Only the parse error is caught here. After it the splash library stays null, so the
			// get(MENUBG_ID) call just below throws a NullPointerException.
			Debug.e(e);
		}
		// ui
		menubgRegion = texturePackSplashLibrary.get(MENUBG_ID);
		splashbgRegion = texturePackSplashLibrary.get(SPLASHBG_ID);
		// Load Splash Graphics

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");

		// 447 by 51 is the atlas size the loading image must fit into when it is placed at (0,0).
		loading = new BitmapTextureAtlas(mActivity.getTextureManager(), 447,
				51, TextureOptions.DEFAULT);
		loadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(loading, mActivity, "loading.png", 0, 0);
		// The region is cut first and the atlas loaded afterwards, which uploads the image data
		// placed in it; the same create, cut, load order repeats for every atlas below.
		loading.load();
		
		invite = new BitmapTextureAtlas(mActivity.getTextureManager(), 225,
				42, TextureOptions.DEFAULT);
		inviteRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(invite, mActivity, "invite.png", 0, 0);
		invite.load();
		
	
	}

	/**
	 * Only the loading atlas and two regions are cleared; the splash pack, the invite atlas and
	 * menubgRegion stay loaded and usable.
	 */
	public void unloadSplashResources() {
		loading.unload();
		loadingRegion = null;
		splashbgRegion = null;
	}

	/**
	 * commonTexture has to come after loadLevelUpGraphics, because it reads
	 * texturePackLibrarymenu, which loadLevelUpGraphics sets just before it.
	 */
	public void loadGameResources() {
		loadFonts();
		loadSound();
		loadLevelUpGraphics();
		commonTexture();
	}

	/**
	 * Parses menu_level1.xml into its own pack and sets texturePackLibrarymenu; a later
	 * loadLevelUpGraphics replaces both fields with a fresh parse of the same file.
	 */
	public void loadMenuGraphics() {

		try {
			texturePackmenu = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "menu_level1.xml");
			texturePackmenu.loadTexture();
			texturePackLibrarymenu = texturePackmenu
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		playbuttonRegion = texturePackLibrarymenu.get(PLAY_ID);
		exitbuttonRegion = texturePackLibrarymenu.get(EXIT_ID);
		bottomRegion = texturePackLibrarymenu.get(BUTTOM_ID);
		woodenRegion = texturePackLibrarymenu.get(WOODEN_ID);
		closeButttonRegion = texturePackLibrarymenu.get(CLOSE_ID);
		level_butRegion = texturePackLibrarymenu.get(LEVEL_BUT_ID);
	}
	/**
	 * Reads from texturePackLibrarymenu without loading it, so loadMenuGraphics or
	 * loadLevelUpGraphics must have run first, or the first get throws a NullPointerException.
	 */
	public void commonTexture(){
		coinButttonRegion = texturePackLibrarymenu.get(COIN_ID);
		magnetButttonRegion = texturePackLibrarymenu.get(MAGNET_ID);
		
		branch3Region = texturePackLibrarymenu.get(BRANCH3_ID);
		branch4Region = texturePackLibrarymenu.get(BRANCH4_ID);

		// Both are two-frame strips (2 columns, 1 row), so frame 0 and frame 1 hold the two states
		// of the pause and sound buttons.
		pauseRegion = texturePackLibrarymenu.get(PLAY_PAUSE_ID, 2, 1);
		soundRegion = texturePackLibrarymenu.get(SOUND_SPRITESHEET_ID, 2, 1);
		
		// The factory's asset base path is static shared state, so it is set again here before the
		// createFromAsset calls that rely on it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");
		
		// If birdbat.png fills the 800 by 80 atlas, its 10 by 1 grid gives ten frames of 80 by 80.
		birdbat = new BitmapTextureAtlas(mActivity.getTextureManager(), 800,
				80, TextureOptions.BILINEAR);
		// BILINEAR filtering smooths these sprites when they are scaled or moved, whereas DEFAULT
		// uses nearest-neighbour sampling.
		birdRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(birdbat, mActivity, "birdbat.png", 0, 0,
						10, 1);
		// In the same way, a 120 by 12 firefly image split into 10 columns gives ten frames of 12
		// by 12.
		firefly = new BitmapTextureAtlas(mActivity.getTextureManager(), 120,
				12, TextureOptions.BILINEAR);
		fireflyRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(firefly, mActivity, "firefly.png", 0, 0,
						10, 1);
		firefly.load();
		birdbat.load();
		levels = new BitmapTextureAtlas(mActivity.getTextureManager(), 274, 74,
				TextureOptions.DEFAULT);
		settingbuttonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(levels, mActivity, "levels.png", 0, 0);
		levels.load();
		
		gameover = new BitmapTextureAtlas(mActivity.getTextureManager(), 350,
				50, TextureOptions.DEFAULT);
		gameoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameover, mActivity, "gameover.png", 0, 0);
		gameover.load();
	}

	/**
	 * Regions from this pack that are not cleared here, such as pauseRegion, woodenRegion or the
	 * coin and magnet buttons, still refer to the now unloaded texture and must not be drawn until
	 * the pack is loaded again.
	 */
	public void unloadMenuResources() {
		// Unloads whichever pack texturePackmenu holds now, which after loadGameResources is the
		// one parsed by loadLevelUpGraphics.
		texturePackmenu.unloadTexture();
		playbuttonRegion = null;
		exitbuttonRegion = null;
		bottomRegion = null;
		level_butRegion = null;
		closeButttonRegion = null;
	}
	

	/**
	 * Parses menu_level1.xml a second time into texturePack1, so level 1 has its own texture that
	 * unloadLevel1 can free without touching the menu pack.
	 */
	public void loadGraphics() {
		try {
			texturePack1 = new TexturePackLoader(mActivity.getTextureManager(),
					"graphics/").loadFromAsset(mActivity.getAssets(),
					"menu_level1.xml");
			texturePack1.loadTexture();
			texturePackLibrary1 = texturePack1
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		treeRegion = texturePackLibrary1.get(BRANCH1_ID);
		darkbgRegion = texturePackLibrary1.get(DARKNESS_ID);
		
		// The road is a four-frame strip and the background a three-frame strip, both one row
		// high.
		roadRegion = texturePackLibrary1.get(ROAD_ID, 4, 1);
		bgRegion = texturePackLibrary1.get(BATBG_ID, 3, 1);
	}

	/**
	 * Throws a NullPointerException if loadGraphics never ran, since texturePack1 would still be
	 * null.
	 */
	public void unloadLevel1() {
		texturePack1.unloadTexture();
		roadRegion = null;
		bgRegion = null;
		treeRegion = null;
		darkbgRegion = null;

	}

	/**
	 * Reassigns texturePackmenu and texturePackLibrarymenu, so every later lookup and
	 * unloadMenuResources works on this fresh pack.
	 */
	public void loadLevelUpGraphics() {
		try {
			texturePackmenu = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "menu_level1.xml");
			texturePackmenu.loadTexture();
			texturePackLibrarymenu = texturePackmenu
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		closeRegion = texturePackLibrarymenu.get(CLOSE_ID);
		levelUpTextRegion = texturePackLibrarymenu.get(LEVEL_UP_ID);
		
		 menu_downRegion = texturePackLibrarymenu.get(OPTION_ID);
		 next_levelDownRegion = texturePackLibrarymenu.get(NEXT_UP_ID);
		 restartRegion = texturePackLibrarymenu.get(RESTART_ID);
		
		woodenRegion1 = texturePackLibrarymenu.get(WOODEN_ID);
	}

	/**
	 * Only nulls the fields; the menu pack and the firefly atlas behind them stay loaded.
	 */
	public void unloadLevel1and2() {
	
		branch3Region = null;
		branch4Region = null;
		fireflyRegion = null;
	}

	/**
	 * Level 2 loads two packs: the backgrounds come from level2_bg.xml and the road strips from
	 * level3_2.xml.
	 */
	public void loadGraphicsLevel2() {
		try {
			texturePacklevel2 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level2_bg.xml");
			texturePacklevel2.loadTexture();
			texturePackLibrary2 = texturePacklevel2
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		level2bg1Region = texturePackLibrary2.get(LEVEL2_BG1_ID);
		level2bg2Region = texturePackLibrary2.get(LEVEL2_BG2_ID);
		// A second try block keeps its own parse error apart from the first, but a failure still
		// leaves texturePackLibrary3_2 as it was before.
		try {
			texturePacklevel3_2 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level3_2.xml");
			texturePacklevel3_2.loadTexture();
			texturePackLibrary3_2 = texturePacklevel3_2
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		// Each road strip is taken as four frames in one row.
		level2roadRegion = texturePackLibrary3_2.get(LEVEL2_ROAD_ID, 4, 1);
		level2road2Region = texturePackLibrary3_2.get(LEVEL2_ROAD2_ID, 4, 1);
		level2road1Region = texturePackLibrary3_2.get(0, 4, 1);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");
		
		level2jointbg = new BitmapTextureAtlas(
				mActivity.getTextureManager(), 1200, 480,
				TextureOptions.DEFAULT);
		level2jointbgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(level2jointbg, mActivity,
						"level2jointbg.png", 0, 0);
		level2jointbg.load();
		
		// If skull.png fills the 1105 by 130 atlas, 13 columns give frames of 85 by 130.
		skull = new BitmapTextureAtlas(mActivity.getTextureManager(), 1105,
				130, TextureOptions.BILINEAR);
		skullRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(skull, mActivity, "skull.png", 0, 0, 13,
						1);
		skull.load();
		
		sage = new BitmapTextureAtlas(mActivity.getTextureManager(), 546,
				792, TextureOptions.BILINEAR);
		// If level2_sage.png fills the 546 by 792 atlas, 6 columns and 3 rows give 18 frames of 91
		// by 264.
		sageRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(sage, mActivity, "level2_sage.png", 0, 0,
						6, 3);
		sage.load();

	}

	/**
	 * Needs every pack and atlas from loadGraphicsLevel2, or the first null unload throws a
	 * NullPointerException.
	 */
	public void unloadLevel2() {

		texturePacklevel2.unloadTexture();
		texturePacklevel3_2.unloadTexture();
		skull.unload();
		sage.unload();
		level2jointbg.unload();
		level2jointbgRegion = null;
		level2bg1Region = null;
		level2bg2Region = null;
		level2roadRegion = null;
		level2road1Region = null;
		level2road2Region = null;
		skullRegion = null;
		sageRegion = null;
	}

	/**
	 * Level 3 draws on level3_2.xml, the same file level 2 uses for its roads, but parses it again
	 * into texturePacklevel3, so unloadLevel3 frees this copy and not level 2's.
	 */
	public void loadGraphicsLevel3() {
		try {
			texturePacklevel3 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level3_2.xml");
			texturePacklevel3.loadTexture();
			texturePackLibrary3 = texturePacklevel3
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		level3_layer1Region = texturePackLibrary3.get(LEVEL3_LAYER1_ID);
		level3_layer2Region = texturePackLibrary3.get(LEVEL3_LAYER2_ID);
		level3_layer3Region = texturePackLibrary3.get(LEVEL3_LAYER3_ID);
		
		// If cyclone.png fills the 360 by 140 atlas, 3 columns give frames of 120 by 140.
		cyclone = new BitmapTextureAtlas(mActivity.getTextureManager(), 360,
				140, TextureOptions.BILINEAR);
		cycloneRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(cyclone, mActivity, "cyclone.png", 0, 0,
						3, 1);
		cyclone.load();

		try {
			texturePacklevel3_1 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level3_1.xml");
			texturePacklevel3_1.loadTexture();
			texturePackLibrary3_1 = texturePacklevel3_1
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		// These six regions all come from level3_1.xml, the second level-3 pack.
		cactus1Region = texturePackLibrary3_1.get(CACTUS1_ID);
		cactus2Region = texturePackLibrary3_1.get(CACTUS2_ID);
		level3_desert1Region = texturePackLibrary3_1.get(LEVEL3_DESERT1_ID);
		level3_desert2Region = texturePackLibrary3_1.get(LEVEL3_DESERT2_ID);
		level3bg1Region = texturePackLibrary3_1.get(LEVEL3_SKY_ID);
		level3bg2Region = texturePackLibrary3_1.get(LEVEL3_SKYBLACK_ID);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");
		
		// Level 3 keeps its joint atlas in its own field, so a level-2 atlas still loaded stays
		// reachable for unloadLevel2.
		level3jointbg = new BitmapTextureAtlas(
				mActivity.getTextureManager(), 1200, 480,
				TextureOptions.DEFAULT);
		level2jointbgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(level3jointbg, mActivity,
						"level2jointbg.png", 0, 0);
		level3jointbg.load();
	}

	public void unloadLevel3() {
		texturePacklevel3.unloadTexture();
		texturePacklevel3_1.unloadTexture();
		level3jointbg.unload();
		level2jointbgRegion = null;
		level3bg1Region = null;
		level3bg2Region = null;
		level3_layer3Region = null;
		level3_layer2Region = null;
		level3_layer1Region = null;
		cyclone.unload();
		cycloneRegion = null;
		cactus1Region = null;
		cactus2Region = null;
		level3_desert1Region = null;
		level3_desert2Region = null;
	}

	/**
	 * Every level-4 plain region comes from level4.xml, and the two animated ones come from their
	 * own atlases.
	 */
	public void loadGraphicsLevel4() {
		try {
			texturePacklevel4 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level4.xml");
			texturePacklevel4.loadTexture();
			texturePackLibrary4 = texturePacklevel4
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		
		level4props1Region = texturePackLibrary4.get(LEVEL4_PROPS1_ID);
		level4props2Region = texturePackLibrary4.get(LEVEL4_PROPS2_ID);
		level4props3Region = texturePackLibrary4.get(LEVEL4_PROPS3_ID);
		level4props4Region = texturePackLibrary4.get(LEVEL4_PROPS4_ID);
		shipRegion = texturePackLibrary4.get(LEVEL4_SHIP_ID);
		level4bg1Region = texturePackLibrary4.get(LEVEL4_SKY_ID);
		level4waterRegion = texturePackLibrary4.get(LEVEL4_WATER_ID);
		level4waterlight1Region = texturePackLibrary4.get(LEVEL4_WATERLIGHT1_ID);
		level4waterlight2Region = texturePackLibrary4.get(LEVEL4_WATERLIGHT2_ID);
		whaleRegion = texturePackLibrary4.get(WHALE_ID);
		
		whalefountain = new BitmapTextureAtlas(mActivity.getTextureManager(),
				330, 400, TextureOptions.DEFAULT);
		// If level4_fountain.png fills the 330 by 400 atlas, 6 columns and 2 rows give 12 frames
		// of 55 by 200.
		whalefountainRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(whalefountain, mActivity,
						"level4_fountain.png", 0, 0, 6, 2);
		whalefountain.load();
		
		lightfish = new BitmapTextureAtlas(mActivity.getTextureManager(),
				255, 260, TextureOptions.BILINEAR);
		// If level4_lightfish.png fills the 255 by 260 atlas, 3 columns and 4 rows give 12 frames
		// of 85 by 65.
		lightfishRegion = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(lightfish, mActivity, "level4_lightfish.png", 0, 0,
						3, 4);
		lightfish.load();
		

	}

	/**
	 * shipRegion is read from level4.xml but is not nulled here, so after this call it points at
	 * the unloaded level-4 texture.
	 */
	public void unloadLevel4() {
		texturePacklevel4.unloadTexture();
		whalefountain.unload();
		lightfish.unload();
		level4bg1Region = null;
		level4waterRegion = null;
		level4waterlight1Region = null;
		level4waterlight2Region = null;
		level4props1Region = null;
		level4props2Region = null;
		level4props3Region = null;
		level4props4Region = null;
		whaleRegion = null;
		whalefountainRegion = null;
		lightfishRegion = null;
	}

	/**
	 * Level 5 also loads the home, home2 and congratulation images, and unloadLevel5 frees them
	 * together with the level.
	 */
	public void loadGraphicsLevel5() {
		try {
			texturePacklevel5 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level5.xml");
			texturePacklevel5.loadTexture();
			texturePackLibrary5 = texturePacklevel5
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		
		// These five reads must happen before texturePackLibrary5 is reassigned below, since
		// afterwards the field points at level5_2's library.
		lava_drop = texturePackLibrary5.get(LAVA_DROP_ID);
		lava_fire = texturePackLibrary5.get(LAVA_FIRE_ID);
		level5_bg = texturePackLibrary5.get(LEVEL5_BG_ID);
		level5_layer1 = texturePackLibrary5.get(LEVEL5_LAYER1_ID);
		level5_layer2 = texturePackLibrary5.get(LEVEL5_LAYER2_ID);

		// The second pack has its own field, so unloadLevel5 unloads both packs.
		try {
			texturePacklevel5_2 = new TexturePackLoader(
					mActivity.getTextureManager(), "graphics/").loadFromAsset(
					mActivity.getAssets(), "level5_2.xml");
			texturePacklevel5_2.loadTexture();
			// The same library field is reused, so from here on every lookup reads from
			// level5_2.xml.
			texturePackLibrary5 = texturePacklevel5_2
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		level5_road = texturePackLibrary5.get(LAND_ID, 4, 1);
		level5_bgs1 = texturePackLibrary5.get(LEVEL5_BGO1_ID);
		level5_bgs2 = texturePackLibrary5.get(LEVEL5_BGO2_ID);
		level5_bgs3 = texturePackLibrary5.get(LEVEL5_BGO3_ID);
		level5_layer3 = texturePackLibrary5.get(LEVEL5_LAYER3_ID);
		level5_obs = texturePackLibrary5.get(LEVEL5_OBSTACLE_ID);
		level5_hill = texturePackLibrary5.get(HILL_ID);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");
		
		volcano = new BitmapTextureAtlas(mActivity.getTextureManager(), 960,
				960, TextureOptions.BILINEAR);
		// If volcano.png fills the 960 by 960 atlas, 4 columns and 3 rows give 12 frames of 240 by
		// 320.
		volcanoRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(volcano, mActivity, "volcano.png", 0, 0,
						4, 3);
		volcano.load();
		
		// Level 5 reuses level2jointbg.png and level2jointbgRegion but keeps the atlas in
		// level5jointbg, so unloadLevel5 frees its own copy.
		level5jointbg = new BitmapTextureAtlas(
				mActivity.getTextureManager(), 1200, 480,
				TextureOptions.DEFAULT);
		level2jointbgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(level5jointbg, mActivity,
						"level2jointbg.png", 0, 0);
		level5jointbg.load();
		
		home = new BitmapTextureAtlas(mActivity.getTextureManager(), 250,430,
				TextureOptions.DEFAULT);
		homeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				home, mActivity, "home.png", 0, 0);
		home.load();
		
		home2 = new BitmapTextureAtlas(mActivity.getTextureManager(), 250,430,
				TextureOptions.DEFAULT);
		home2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				home2, mActivity, "home2.png", 0, 0);
		home2.load();
		
		congratulation = new BitmapTextureAtlas(mActivity.getTextureManager(), 800,480,
				TextureOptions.DEFAULT);
		congratulationRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				congratulation, mActivity, "congratulation.png", 0, 0);
		congratulation.load();
		
	}

	/**
	 * Unloads both level-5 packs, level5 and level5_2, and clears their regions.
	 */
	public void unloadLevel5() {
		// Needs both packs and every atlas from loadGraphicsLevel5; if any of them is null, that
		// unload call throws a NullPointerException.
		texturePacklevel5.unloadTexture();
		texturePacklevel5_2.unloadTexture();
		lava_drop = null;
		lava_fire = null;
		level5_bg = null;
		level5_layer1 = null;
		level5_layer2 = null;
		level5_road = null;
		level5_bgs1 = null;
		level5_bgs2 = null;
		level5_bgs3 = null;
		level5_layer3 = null;
		level5_obs = null;
		level5_hill = null;
		level5jointbg.unload();
		level2jointbgRegion = null;
		volcano.unload();
		volcanoRegion = null;
		home.unload();
		homeRegion = null;
		home2.unload();
		home2Region = null;
		congratulation.unload();
		congratulationRegion = null;
	

	}

	/**
	 * Loads nothing; the game-over image is loaded by commonTexture instead.
	 */
	public void loadGameOverResources() {
	}

	/**
	 * Called from loadGameResources before any text can be drawn; font stays null until this runs.
	 */
	public void loadFonts() {
		// FontFactory keeps its own static base path, so font.ttf resolves to font/font.ttf in the
		// assets.
		FontFactory.setAssetBasePath("font/");
		// The glyphs are drawn into this 256 by 256 texture with premultiplied-alpha bilinear
		// filtering.
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				mActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 30 with antialiasing; the color -1 is the int 0xFFFFFFFF, which is opaque white as
		// an ARGB value.
		font = FontFactory.createFromAsset(mActivity.getFontManager(),
				mainFontTexture, mActivity.getAssets(), "font.ttf", 30,
				true, -1);
		// The font texture is loaded first and the font is then also registered with the engine's
		// font manager.
		font.load();
		mActivity.getEngine().getFontManager().loadFont(this.font);
	}

	/**
	 * All three files are loaded in one try block, so an IOException on an earlier file skips the
	 * ones after it, leaving their fields unchanged, which is null on a first load.
	 */
	public void loadSound() {
		try {
			// Load the sfx
			collisionSound = SoundFactory.createSoundFromAsset(mActivity
					.getEngine().getSoundManager(), mActivity, "sounds/collision.mp3");
			// touch.mp3 becomes the tap sound and bgmusic4.ogg becomes the streamed background
			// music.
			tapSound = SoundFactory.createSoundFromAsset(mActivity.getEngine()
					.getSoundManager(), mActivity, "sounds/touch.mp3");
			bgmusic = MusicFactory.createMusicFromAsset(mActivity.getEngine()
					.getMusicManager(), mActivity, "sounds/bgmusic4.ogg");

		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unloads levels 1 to 4 in order, so each of them must have been loaded before this, or the
	 * first null pack throws a NullPointerException; level 5 and the menu pack are not touched
	 * here.
	 */
	public void unloadGameResources() {
		unloadLevel1();
		unloadLevel2();
		unloadLevel1and2();
		unloadLevel3();
		unloadLevel4();
		
	}

}
