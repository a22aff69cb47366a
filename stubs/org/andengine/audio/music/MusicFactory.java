// Stand-in for AndEngine's MusicFactory (no audio output): checks the asset exists and can be opened.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class MusicFactory {
    private MusicFactory() {
    }

    /** Throws an IOException when the asset is missing. */
    public static Music createMusicFromAsset(MusicManager musicManager, Context context, String path)
            throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            if (in.read() < 0) {
                throw new IOException("empty music asset " + path);
            }
        }
        return new Music();
    }
}
