// Stand-in for AndEngine texturepacker's TexturePack (no GL): the pack's texture and its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

public class TexturePack {
    private final ITexture texture;
    private final TexturePackTextureRegionLibrary library;

    public TexturePack(ITexture texture, TexturePackTextureRegionLibrary library) {
        this.texture = texture;
        this.library = library;
    }

    public void loadTexture() {
        texture.load();
    }

    public void unloadTexture() {
        texture.unload();
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return library;
    }
}
