// Stand-in for AndEngine's AudioOptions (no audio output): takes whether sound and music are wanted, keeps nothing.
package org.andengine.engine.options;

public class AudioOptions {
    public AudioOptions setNeedsSound(final boolean pNeedsSound) {
        return this;
    }

    public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
        return this;
    }
}
