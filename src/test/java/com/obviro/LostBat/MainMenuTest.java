/*
 * Checks each main menu action on a MainActivity run by Robolectric: play, the level picker, exit,
 * invite, the sound toggle in the menu and in the level's HUD, the back key and reloading an
 * interstitial ad. Each test reaches the menu through menuAfterStart and taps items by ID: 0 play,
 * 1 levels, 2 exit, 4 invite, 5 sound, and in the picker 3 closes while 11 to 15 pick levels.
 * State outside the activity is shared between steps: Settings statics, the "local_data"
 * preferences and the music held by the ResourceManager singleton.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class MainMenuTest extends GameTestBase {
	/**
	 * Scene class for each level, indexed by level minus one: level 1 plays GameScene2 and level 2
	 * plays GameScene, as the asserts below expect.
	 */
	private static final Class<?>[] LEVEL_SCENES = { GameScene2.class, GameScene.class, GameScene3.class,
			GameScene4.class, GameScene5.class };
	/**
	 * Kept between calls so a loop that starts several activities can pause and stop the previous
	 * one before building the next.
	 */
	private ActivityController<MainActivity> controller;

	/** Starts to the menu, pausing the activity a previous round of the same test left running. */
	private MenuScene menuAfterStart() {
		if (controller != null)
			controller.pause().stop();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// 5.5 seconds of game time take the start from the splash to the main menu, which
		// StartTest also checks.
		idle(5.5f);
		return (MenuScene) scene().getChildScene();
	}

	private static void storeUnlockedLevel(int level) {
		// Same store and key the picker reads for the unlocked level; commit() writes
		// synchronously, so an activity built afterwards sees the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("local_data", Context.MODE_PRIVATE).edit()
				.putInt("level", level).commit();
	}

	private Music music() {
		return ResourceManager.getInstance().bgmusic;
	}

	@Test
	public void playStartsTheStoredCurrentLevelAndClosesTheMenu() {
		for (int level = 1; level <= 5; level++) {
			MenuScene menu = menuAfterStart();
			Scene mainMenu = scene();
			if (level > 1) // level 1: nothing stored
				activity.setCurrentLevel(level);
			// Play starts the stored current level: after setCurrentLevel(3), for example, the
			// scene must be GameScene3.
			tapItem(menu, 0);
			assertSame("level " + level, LEVEL_SCENES[level - 1], scene().getClass());
			assertFalse(mainMenu.hasChildScene());
			// one level scene built: one FPSLogger on the engine
			assertEquals(1, ((List<?>) get(activity.getEngine(), "mUpdateHandlers")).stream()
					.filter(h -> h instanceof FPSLogger).count());
		}
		assertEquals(SceneManager.SceneType.SCENE_GAME5, SceneManager.getInstance().getCurrentSceneType());
	}

	@Test
	public void pickerShowsPanelTitleLevelsAndNumbersOnUnlockedOnly() {
		storeUnlockedLevel(3);
		MenuScene menu = menuAfterStart();
		tapItem(menu, 1);
		MenuScene picker = (MenuScene) menu.getChildScene();
		assertNotNull(picker);
		List<Integer> ids = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		boolean panel = false;
		for (int i = 0; i < picker.getChildCount(); i++) {
			IEntity child = picker.getChildByIndex(i);
			// Menu items are tested first because sprite menu items are sprites too and would
			// otherwise count as the panel.
			if (child instanceof IMenuItem)
				ids.add(((IMenuItem) child).getID());
			else if (child instanceof Text)
				texts.add(((Text) child).getText().toString());
			else if (child instanceof Sprite)
				panel |= ((Sprite) child).getTextureRegion() == ResourceManager.getInstance().woodenRegion;
		}
		assertTrue(panel);
		// The close item 3 and items for all five levels are there whatever is unlocked; only the
		// number labels depend on it: a stored 3 gives the labels 1, 2 and 3 before the title.
		assertEquals(List.of(3, 11, 12, 13, 14, 15), ids);
		assertEquals(List.of("1", "2", "3", "Levels"), texts);
	}

	@Test
	public void pickerStartsEachUnlockedLevel() {
		storeUnlockedLevel(5);
		for (int level = 1; level <= 5; level++) {
			MenuScene menu = menuAfterStart();
			tapItem(menu, 1);
			// Level items have ID 10 plus the level, so level 1 is item 11 and level 5 is item 15.
			tapItem((MenuScene) menu.getChildScene(), 10 + level);
			assertSame("level " + level, LEVEL_SCENES[level - 1], scene().getClass());
		}
	}

	@Test
	public void pickerLockedLevelDoesNothingAndCloseButtonAndBackCloseIt() {
		MenuScene menu = menuAfterStart(); // nothing stored: only level 1 unlocked
		Scene mainMenu = scene();
		tapItem(menu, 1);
		MenuScene picker = (MenuScene) menu.getChildScene();
		// Item 12 is level 2, still locked, so the main menu stays the scene and the picker stays
		// open.
		tapItem(picker, 12);
		assertSame(mainMenu, scene());
		assertSame(picker, menu.getChildScene());

		tapItem(picker, 3);
		assertFalse(menu.hasChildScene());

		tapItem(menu, 1);
		music().play();
		// With the picker open, back closes only the picker and stops the music that was started
		// by hand; the activity keeps running.
		activity.onBackPressed();
		assertFalse(menu.hasChildScene());
		assertFalse(activity.isFinishing());
		assertFalse(music().isPlaying());
	}

	@Test
	public void backOnTheMenuFinishesAndStopsMusic() {
		menuAfterStart();
		music().play();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertFalse(music().isPlaying());
	}

	@Test
	public void exitFinishes() {
		tapItem(menuAfterStart(), 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inviteStartsShareChooserForWhatsApp() throws Exception {
		ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
		IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		sends.addCategory(Intent.CATEGORY_DEFAULT);
		// Registers an activity for the share package that accepts plain-text ACTION_SEND, so the
		// package manager can resolve it when invite runs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, sends);
		tapItem(menuAfterStart(), 4);
		// Invite starts a chooser whose EXTRA_INTENT is the plain-text send aimed at that package,
		// with the game's store listing as its text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("com.whatsapp", share.getPackage());
		assertEquals("https://play.google.com/store/apps/details?id=com.obviro.LostBat",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuSoundFlipsTileStopMusicAndMusic() {
		MenuScene menu = menuAfterStart(); // stop_music true
		AnimatedSpriteMenuItem sound = (AnimatedSpriteMenuItem) get(scene(), "soundbut");
		// Tile 0 means music off and tile 1 music on; each tap flips the tile, Settings.stop_music
		// and playback together.
		assertEquals(0, sound.getCurrentTileIndex());
		assertFalse(music().isPlaying());
		tapItem(menu, 5);
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(Settings.stop_music);
		assertTrue(music().isPlaying());
		tapItem(menu, 5);
		assertEquals(0, sound.getCurrentTileIndex());
		assertTrue(Settings.stop_music);
		assertFalse(music().isPlaying());
	}

	@Test
	public void menuBuiltWithMusicOnShowsTileOneAndPlays() {
		Settings.stop_music = false;
		menuAfterStart();
		assertEquals(1, ((AnimatedSpriteMenuItem) get(scene(), "soundbut")).getCurrentTileIndex());
		assertTrue(music().isPlaying());
	}

	@Test
	public void hudSoundFlipsTileStopMusicAndMusic() {
		tapItem(menuAfterStart(), 0);
		TiledSprite sound = null;
		// The HUD's sound button is recognised by its texture region, the soundRegion of the
		// ResourceManager.
		for (IEntity child : children(activity.getEngine().getCamera().getHUD()))
			if (child instanceof TiledSprite
					&& ((TiledSprite) child).getTiledTextureRegion() == ResourceManager.getInstance().soundRegion)
				sound = (TiledSprite) child;
		assertEquals(0, sound.getCurrentTileIndex());
		// A tap at the button's centre; the engine offers touches to the HUD before the scene.
		tap(sound.getX() + sound.getWidth() / 2, sound.getY() + sound.getHeight() / 2);
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(Settings.stop_music);
		assertTrue(music().isPlaying());
		tap(sound.getX() + sound.getWidth() / 2, sound.getY() + sound.getHeight() / 2);
		assertEquals(0, sound.getCurrentTileIndex());
		assertTrue(Settings.stop_music);
		assertFalse(music().isPlaying());
	}

	@Test
	public void showInterstitialAdsLoadsAndShowsAnotherAd() {
		menuAfterStart(); // the start's ad was loaded and shown
		// The ad stub logs only when show() finds a loaded ad and then clears the flag, so two
		// logs and a cleared flag mean the new ad was loaded during idle and shown.
		activity.showInterstitialAds();
		idle(1);
		assertFalse(activity.interstitialAd.isLoaded());
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	private static List<IEntity> children(IEntity parent) {
		List<IEntity> list = new ArrayList<>();
		for (int i = 0; i < parent.getChildCount(); i++)
			list.add(parent.getChildByIndex(i));
		return list;
	}
}
