// Stand-in for AndEngine's Camera (no GL): the visible area, its update handlers and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;

public class Camera {
    /**
     * The visible area is fixed once built in this stub, unlike AndEngine's Camera, which can be
     * moved or resized after construction, for instance with setCenter.
     */
    private final float mXMin;
    private final float mYMin;
    private final float mWidth;
    private final float mHeight;
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mYMin = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getXMin() {
        return this.mXMin;
    }

    public float getYMin() {
        return this.mYMin;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Each frame: the camera's handlers (over a snapshot), then the HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        this.mUpdateHandlers.onUpdate(pSecondsElapsed);
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
    }
}
