// Stand-in for AndEngine's ITexture (no GL): a sized texture whose load/unload only mark state.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
