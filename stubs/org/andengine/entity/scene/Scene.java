// Stand-in for AndEngine's Scene (no GL): the root entity with background, touch areas, touch listener and child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Background mBackground = new Background(0, 0, 0);
    private Scene mParentScene;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public Scene() {
    }

    // ----- background -----

    public Background getBackground() {
        return this.mBackground;
    }

    public void setBackground(final Background pBackground) {
        this.mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    // ----- child scene -----

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
            final boolean pModalTouch) {
        pChildScene.mParentScene = this;
        this.mChildScene = pChildScene;
        this.mChildSceneModalUpdate = pModalUpdate;
        this.mChildSceneModalTouch = pModalTouch;
    }

    public void setChildSceneModal(final Scene pChildScene) {
        this.setChildScene(pChildScene, true, true, true);
    }

    public boolean hasChildScene() {
        return this.mChildScene != null;
    }

    public Scene getChildScene() {
        return this.mChildScene;
    }

    public void clearChildScene() {
        if (this.mChildScene != null) {
            this.mChildScene.mParentScene = null;
            this.mChildScene = null;
        }
    }

    /** Closes this scene as a child scene: drops its own child and its parent's link to it. */
    public void back() {
        this.clearChildScene();
        if (this.mParentScene != null) {
            this.mParentScene.clearChildScene();
        }
    }

    // ----- update -----

    /** Background, then (unless a child scene is modal for updates) the entity update, then the child scene. */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (this.mBackground != null) {
            this.mBackground.onUpdate(pSecondsElapsed);
        }
        if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        final Scene childScene = this.mChildScene;
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // ----- touch -----

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /**
     * The child scene first (it keeps the touch if it handles it or is modal for touch), then the touch
     * areas containing the point, last registered first, until one handles it, then the scene touch listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = this.mChildScene;
        if (childScene != null) {
            final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
            if (handled || this.mChildSceneModalTouch) {
                return true;
            }
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            final ITouchArea area = areas[i];
            if (area.contains(x, y)) {
                final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (this.onAreaTouched(pSceneTouchEvent, area, local[0], local[1])) {
                    return true;
                }
            }
        }
        if (this.mOnSceneTouchListener != null) {
            return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        return false;
    }

    /** Hands a touch to one area; MenuScene turns touches on its items into clicks. */
    protected boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
