// Stand-in for AndEngine's TextureOptions (no GL): named filter presets, nothing more.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions("DEFAULT");
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

    private final String name;

    private TextureOptions(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
