// Stand-in for AndEngine's TextureManager (no GL): textures keep their own loaded state.
package org.andengine.opengl.texture;

public class TextureManager {
    public TextureManager() {
    }
}
