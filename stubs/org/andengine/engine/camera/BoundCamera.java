// Stand-in for AndEngine's BoundCamera: a Camera (the game only names the type; no bounds are used).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
}
