// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (no GL): regions sized from the PNG header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
    private static final int IHDR = 0x49484452;
    private static String assetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /** The path must be empty or end with '/'. */
    public static void setAssetBasePath(String path) {
        if (path.length() != 0 && !path.endsWith("/")) {
            throw new IllegalArgumentException("asset base path must end with '/': " + path);
        }
        assetBasePath = path;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String path,
            int x, int y) {
        // No pixels are put into the atlas here; AndEngine's factory adds the image as an atlas
        // source that is drawn in when the texture loads.
        int[] size = place(atlas, context, path, x, y);
        return new TextureRegion(atlas, x, y, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context,
            String path, int x, int y, int columns, int rows) {
        int[] size = place(atlas, context, path, x, y);
        return TiledTextureRegion.create(atlas, x, y, size[0], size[1], columns, rows);
    }

    /** Reads the image's size and checks that it fits the atlas at (x, y). */
    private static int[] place(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
        String file = assetBasePath + path;
        int[] size;
        try (InputStream in = context.getAssets().open(file)) {
            size = readPngSize(in, file);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read asset " + file, e);
        }
        if (x < 0 || y < 0 || x + size[0] > atlas.getWidth() || y + size[1] > atlas.getHeight()) {
            throw new IllegalArgumentException(file + " (" + size[0] + "x" + size[1] + ") at " + x + "," + y
                    + " does not fit the " + atlas.getWidth() + "x" + atlas.getHeight() + " atlas");
        }
        return size;
    }

    /** Width and height from the IHDR chunk, which a PNG has right after its signature. */
    private static int[] readPngSize(InputStream in, String file) throws IOException {
        // Only a PNG header is read, so a JPEG or other image that AndEngine's factory decodes
        // through Android fails here with an IOException.
        DataInputStream data = new DataInputStream(in);
        if (data.readLong() != PNG_SIGNATURE) {
            throw new IOException(file + " is not a PNG");
        }
        data.readInt(); // chunk length
        if (data.readInt() != IHDR) {
            throw new IOException(file + " has no IHDR chunk");
        }
        int w = data.readInt(), h = data.readInt();
        if (w <= 0 || h <= 0) {
            throw new IOException(file + " has a bad size " + w + "x" + h);
        }
        return new int[] {w, h};
    }
}
