// Stand-in for AndEngine's EngineOptions: what the activity asks of the engine (camera, orientation, ...).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * Fullscreen, orientation and resolution policy are dropped here, while AndEngine's
     * EngineOptions keeps them.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public RenderOptions getRenderOptions() {
        return this.mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    /**
     * The wake lock option is ignored in this stub, unlike AndEngine, which keeps it.
     */
    public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
        return this;
    }
}
