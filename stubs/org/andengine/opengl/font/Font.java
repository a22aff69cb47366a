// Stand-in for AndEngine's Font (no GL): measures text with java.awt.Font from the real TTF.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture texture;
    private final java.awt.Font awtFont;
    private final FontRenderContext context;

    /** Load and unload mark the glyph texture's state; the colour is not kept (nothing is drawn). */
    public Font(ITexture texture, java.awt.Font awtFont, boolean antialias) {
        this.texture = texture;
        this.awtFont = awtFont;
        this.context = new FontRenderContext(null, antialias, true);
    }

    public void load() {
        texture.load();
    }

    /** Height of one line in px: ascent + descent at the font's size. */
    public float getLineHeight() {
        LineMetrics m = awtFont.getLineMetrics("Hg", context);
        return m.getAscent() + m.getDescent();
    }

    /** Width in px of the widest line; '\n' separates lines. */
    public float measureText(CharSequence text) {
        float widest = 0;
        for (String line : text.toString().split("\n", -1)) {
            if (!line.isEmpty()) {
                widest = Math.max(widest, (float) awtFont.getStringBounds(line, context).getWidth());
            }
        }
        return widest;
    }
}
