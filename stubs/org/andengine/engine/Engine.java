// Stand-in for AndEngine's Engine (no GL, no update thread): ticks on the main looper, owns the managers, routes touches.
package org.andengine.engine;


import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final int DEFAULT_FRAMES_PER_SECOND = 60;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    /**
     * Both managers are always built here; AndEngine builds the sound and music managers only when
     * the engine options ask for them, and its getters throw otherwise.
     */
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!Engine.this.mRunning) {
                return;
            }
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
            Engine.this.mLastTickMillis = now;
            try {
                Engine.this.onUpdate(secondsElapsed);
            } finally {
                if (Engine.this.mRunning) {
                    Engine.this.mHandler.postDelayed(this, Engine.this.getFrameIntervalMillis());
                }
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    /** Milliseconds between two ticks. */
    protected long getFrameIntervalMillis() {
        // A fixed 60 ticks a second here, whereas AndEngine's base Engine does not cap its rate;
        // LimitedFPSEngine is the class that limits it.
        return 1000 / DEFAULT_FRAMES_PER_SECOND;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Runs the runnable at the start of the next frame, before any handler (so outside a physics step). */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    /** Starts ticking on the main looper, one tick every frame interval. */
    public synchronized void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMillis = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mTick, this.getFrameIntervalMillis());
        }
    }

    public synchronized void stop() {
        if (this.mRunning) {
            this.mRunning = false;
            this.mHandler.removeCallbacks(this.mTick);
        }
    }

    /** One frame: runnables posted to the update thread, engine handlers, then the scene (unless it ignores updates), then the camera and its HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        final Runnable[] runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
        this.mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        this.mUpdateHandlers.onUpdate(pSecondsElapsed);
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        this.mCamera.onUpdate(pSecondsElapsed);
    }

    /** Surface coordinates are scaled to the camera; the HUD is offered the event first, then the scene. */
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final float scaleX = pView != null && pView.getWidth() > 0 ? this.mCamera.getWidth() / pView.getWidth() : 1;
        final float scaleY = pView != null && pView.getHeight() > 0 ? this.mCamera.getHeight() / pView.getHeight() : 1;
        final float cameraX = pMotionEvent.getX() * scaleX;
        final float cameraY = pMotionEvent.getY() * scaleY;
        final int action = pMotionEvent.getActionMasked();

        final HUD hud = this.mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(cameraX, cameraY, action))) {
            return true;
        }
        final Scene scene = this.mScene;
        if (scene != null) {
            return scene.onSceneTouchEvent(new TouchEvent(this.mCamera.getXMin() + cameraX,
                    this.mCamera.getYMin() + cameraY, action));
        }
        return false;
    }
}
