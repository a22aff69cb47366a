// Stand-in for AndEngine's FPSLogger: an update handler that only counts frames (it logs nothing).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private int mFrames;
    private float mSeconds;

    public FPSLogger() {
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mFrames++;
        this.mSeconds += pSecondsElapsed;
    }

    @Override
    public void reset() {
        this.mFrames = 0;
        this.mSeconds = 0;
    }
}
