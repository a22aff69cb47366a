// Stand-in for AndEngine's RenderOptions (no renderer): takes the dithering flag, keeps nothing.
package org.andengine.engine.options;

public class RenderOptions {
    public RenderOptions setDithering(final boolean pDithering) {
        return this;
    }
}
