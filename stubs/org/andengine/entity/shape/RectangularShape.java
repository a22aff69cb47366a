// Stand-in for AndEngine's RectangularShape (no GL): an entity with width and height, bounds tests for touch and collision.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Entity implements IShape {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    /** Unscaled, unrotated bounds in scene coordinates. */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] origin = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
        return pX >= origin[0] && pX < origin[0] + this.getWidth()
                && pY >= origin[1] && pY < origin[1] + this.getHeight();
    }

    /** Axis-aligned overlap of the two shapes' bounds; false for null. */
    public boolean collidesWith(final IShape pOtherShape) {
        if (pOtherShape == null) {
            return false;
        }
        final float[] a = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
        final float[] b = pOtherShape.convertLocalCoordinatesToSceneCoordinates(0, 0);
        return a[0] < b[0] + pOtherShape.getWidth() && b[0] < a[0] + this.getWidth()
                && a[1] < b[1] + pOtherShape.getHeight() && b[1] < a[1] + this.getHeight();
    }

    /** Not handled unless a subclass says so. */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
