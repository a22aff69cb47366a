// Stand-in for AndEngine's SoundFactory (no audio output): checks the asset exists and can be opened.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class SoundFactory {
    private SoundFactory() {
    }

    /** Throws an IOException when the asset is missing. */
    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String path)
            throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            if (in.read() < 0) {
                throw new IOException("empty sound asset " + path);
            }
        }
        return new Sound();
    }
}
