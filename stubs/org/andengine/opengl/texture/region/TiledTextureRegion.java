// Stand-in for AndEngine's TiledTextureRegion (no GL): a rectangle cut into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITextureRegion[] tiles;

    public TiledTextureRegion(ITextureRegion... tiles) {
        if (tiles.length == 0) {
            throw new IllegalArgumentException("a tiled region needs at least one tile");
        }
        this.tiles = tiles;
    }

    /** Cuts the rectangle (x, y, w, h) into columns x rows tiles, row by row. */
    public static TiledTextureRegion create(ITexture texture, float x, float y, float w, float h,
            int columns, int rows) {
        if (columns < 1 || rows < 1) {
            throw new IllegalArgumentException("columns and rows must be at least 1");
        }
        float tw = w / columns, th = h / rows;
        ITextureRegion[] tiles = new ITextureRegion[columns * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                tiles[r * columns + c] = new TextureRegion(texture, x + c * tw, y + r * th, tw, th);
            }
        }
        return new TiledTextureRegion(tiles);
    }

    @Override
    public int getTileCount() {
        return tiles.length;
    }

    @Override
    public float getWidth() {
        return tiles[0].getWidth();
    }

    @Override
    public float getHeight() {
        return tiles[0].getHeight();
    }
}
