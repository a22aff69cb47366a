// Stand-in for AndEngine's FontFactory (no GL): reads a TTF from the assets into java.awt for measuring.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
    private static String assetBasePath = "";

    private FontFactory() {
    }

    /** The path must be empty or end with '/'. */
    public static void setAssetBasePath(String path) {
        if (path.length() != 0 && !path.endsWith("/")) {
            throw new IllegalArgumentException("asset base path must end with '/': " + path);
        }
        assetBasePath = path;
    }

    /** A missing or bad font file throws a RuntimeException. */
    public static Font createFromAsset(FontManager fontManager, ITexture texture, AssetManager assets,
            String file, float size, boolean antialias, int color) {
        String path = assetBasePath + file;
        try (InputStream in = assets.open(path)) {
            java.awt.Font awt = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(size);
            return new Font(texture, awt, antialias);
        } catch (IOException | FontFormatException e) {
            throw new RuntimeException("cannot read font " + path, e);
        }
    }
}
