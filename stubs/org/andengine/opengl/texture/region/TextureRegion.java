// Stand-in for AndEngine's TextureRegion (no GL): position and size of a rectangle in a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    protected final ITexture texture;
    /**
     * Final here; AndEngine's regions are settable and keep UV coordinates too.
     */
    protected final float x, y, width, height;

    public TextureRegion(ITexture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getTextureX() {
        return x;
    }

    public float getTextureY() {
        return y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public ITexture getTexture() {
        return texture;
    }
}
