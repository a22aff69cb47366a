// Stand-in for AndEngine's RenderOptions (no renderer): keeps the dithering flag.
package org.andengine.engine.options;

public class RenderOptions {
    private boolean mDithering;

    public boolean isDithering() {
        return this.mDithering;
    }

    public RenderOptions setDithering(final boolean pDithering) {
        this.mDithering = pDithering;
        return this;
    }
}
