// Stand-in for AndEngine's ITiledTextureRegion (no GL): equal tiles; width/height are one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
