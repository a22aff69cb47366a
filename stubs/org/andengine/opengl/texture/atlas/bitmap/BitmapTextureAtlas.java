// Stand-in for AndEngine's BitmapTextureAtlas (no GL): a sized texture whose load/unload only mark state.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int width, height;
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void load() {
        // Only a flag; AndEngine's atlas loads through its TextureManager, ignored here.
        loaded = true;
    }

    @Override
    public void unload() {
        loaded = false;
    }
}
