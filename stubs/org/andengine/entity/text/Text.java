// Stand-in for AndEngine's Text (no GL): a shape whose size is its text measured with its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    /** The default vertex layout of a Text; only a token here, as nothing is drawn. */
    public static final Object VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new Object();

    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        this.mFont = pFont;
        this.setText(pText);
    }

    /** pCharactersMaximum is not kept: longer texts are still accepted. */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pVertexBufferObjectManager);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /** Width: the widest line; height: the number of lines times the font's line height. */
    public void setText(final CharSequence pText) {
        this.mText = pText;
        int lines = 1;
        for (int i = 0; i < pText.length(); i++) {
            if (pText.charAt(i) == '\n') {
                lines++;
            }
        }
        this.mWidth = this.mFont.measureText(pText);
        this.mHeight = lines * this.mFont.getLineHeight();
    }
}
