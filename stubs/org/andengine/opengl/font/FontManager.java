// Stand-in for AndEngine's FontManager (no GL): loading a font only marks it loaded.
package org.andengine.opengl.font;

public class FontManager {
    public FontManager() {
    }

    public void loadFont(Font font) {
        font.load();
    }
}
