// Stand-in for AndEngine texturepacker's TexturePackerTextureRegion (no GL): a pack region with its id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * AndEngine's pack regions also carry source name, rotation and trim data.
 */
public class TexturePackerTextureRegion extends TextureRegion {
    private final int id;

    public TexturePackerTextureRegion(ITexture texture, float x, float y, float width, float height, int id) {
        super(texture, x, y, width, height);
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public TexturePackerTextureRegion deepCopy() {
        return new TexturePackerTextureRegion(texture, x, y, width, height, id);
    }
}
