// Stand-in for AndEngine texturepacker's TexturePackParseException: a pack file is missing or bad.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public TexturePackParseException(String message) {
        super(message);
    }

    public TexturePackParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
