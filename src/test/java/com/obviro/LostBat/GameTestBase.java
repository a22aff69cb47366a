package com.obviro.LostBat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity under Robolectric as the program starts, moves the engine on by idling the
 * main looper, and touches the render view in camera coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected MainActivity activity;

	@Before
	public void resetSettings() {
		// Settings is static and outlives one test in the same sandbox.
		Settings.treeVelocityX = 8.5f;
		Settings.birdVelocityY = 5.5f;
		Settings.score = 0;
		Settings.stop_music = true;
		Settings.level = 0;
		Settings.coinScore = 0;
	}

	/** Builds MainActivity and lets the splash pass, so the menu shows. */
	protected MainActivity startToMenu() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(5.5f);
		return activity;
	}

	protected void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Menu, the level stored as the current one, Play tapped: the level just shown. */
	protected BaseScene playLevel(int level) {
		startToMenu();
		activity.setCurrentLevel(level);
		tapItem(scene().getChildScene(), 0);
		return (BaseScene) scene();
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected View renderView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** A down and an up at camera point (x, y), sent through the render view. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tapCentre(IEntity entity) {
		tap(entity.getX() + entity.getWidth() / 2, entity.getY() + entity.getHeight() / 2);
	}

	/** Taps the item with this id in a menu scene. */
	protected void tapItem(Scene menu, int id) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			IEntity child = menu.getChildByIndex(i);
			if (child instanceof IMenuItem && ((IMenuItem) child).getID() == id) {
				tapCentre(child);
				return;
			}
		}
		throw new AssertionError("no item " + id);
	}

	protected void touch(int action, float x, float y) {
		View view = renderView();
		float sx = view.getWidth() > 0 ? view.getWidth() / 800f : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected static String text(Object text) {
		return ((Text) text).getText().toString();
	}

	/** The text of one of the level's Functions texts (its HUD and level-up panel). */
	protected static String hudText(Object level, String name) {
		return text(get(get(level, "function"), name));
	}

	/** Puts a body's centre at pixel (x, y). */
	protected static void moveTo(Body body, float x, float y) {
		body.setTransform(x / 32, y / 32, body.getAngle());
	}

	protected static Object get(Object target, String name) {
		try {
			return field(target.getClass(), name).get(target);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object target, String name, Object value) {
		try {
			field(target.getClass(), name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name + " in " + type);
	}
}
