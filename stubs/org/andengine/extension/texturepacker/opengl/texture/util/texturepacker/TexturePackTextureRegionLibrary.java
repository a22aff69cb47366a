// Stand-in for AndEngine texturepacker's TexturePackTextureRegionLibrary: a pack's regions by id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TexturePackerTextureRegion> regions = new HashMap<>();

    void put(TexturePackerTextureRegion region) {
        regions.put(region.getID(), region);
    }

    /** The region with that id, or null when the pack has none. */
    public TexturePackerTextureRegion get(int id) {
        return regions.get(id);
    }

    /** The region with that id cut into columns x rows equal tiles, or null when the pack has none. */
    public TiledTextureRegion get(int id, int columns, int rows) {
        TexturePackerTextureRegion r = regions.get(id);
        if (r == null) {
            return null;
        }
        return TiledTextureRegion.create(r.getTexture(), r.getTextureX(), r.getTextureY(),
                r.getWidth(), r.getHeight(), columns, rows);
    }
}
