// Stand-in for AndEngine's AnimatedSprite (no GL): steps through its tiles in a loop as time passes.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private boolean mAnimationRunning;
    private long mFrameDurationMillis;
    private float mAnimationSeconds;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /** Loops over all tiles, each shown for pFrameDurationEach milliseconds, from the first tile. */
    public void animate(final long pFrameDurationEach) {
        this.mFrameDurationMillis = pFrameDurationEach;
        this.mAnimationSeconds = 0;
        this.mAnimationRunning = true;
        this.setCurrentTileIndex(0);
    }

    /** Stops on the tile shown now. */
    public void stopAnimation() {
        this.mAnimationRunning = false;
    }

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mAnimationRunning && this.mFrameDurationMillis > 0) {
            this.mAnimationSeconds += pSecondsElapsed;
            final long frame = (long) (this.mAnimationSeconds * 1000 / this.mFrameDurationMillis);
            this.setCurrentTileIndex((int) (frame % Math.max(1, this.getTileCount())));
        }
    }
}
