// Stand-in for AndEngine's LimitedFPSEngine: an Engine that ticks at the given number of frames per second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    private final long mFrameIntervalMillis;

    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions);
        this.mFrameIntervalMillis = 1000 / pFramesPerSecond;
    }

    @Override
    protected long getFrameIntervalMillis() {
        return this.mFrameIntervalMillis;
    }
}
