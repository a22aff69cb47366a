/*
 * Checks a fresh start of MainActivity: the splash scene first, then, after 5.5 seconds of game
 * time, the loaded resources, the main menu with its items in child order, and one interstitial ad
 * shown.
 */
package com.obviro.LostBat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTestBase {

	@Test
	public void splashThenMenuWithItemsAndAd() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash is already the scene right after setup.
		assertTrue(scene() instanceof SplashScene);
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, ((BaseScene) scene()).getSceneType());

		idle(5.5f);

		ResourceManager resources = ResourceManager.getInstance();
		assertNotNull(resources.font);
		assertNotNull(resources.birdRegion);
		assertNotNull(resources.bgmusic);
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		MenuScene menu = (MenuScene) scene().getChildScene();
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildByIndex(i) instanceof IMenuItem)
				ids.add(((IMenuItem) menu.getChildByIndex(i)).getID());
		// levels, play, exit, bottom, invite, sound
		assertEquals(List.of(1, 0, 2, 10, 4, 5), ids);

		// The ad stub logs once for each show of a loaded ad and clears its flag, so one log and
		// no loaded ad mean the start's ad was shown once.
		assertFalse(activity.interstitialAd.isLoaded());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
