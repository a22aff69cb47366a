// Stand-in for AndEngine texturepacker's TexturePackLoader: parses TexturePacker's generic XML from the assets.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
    private final TextureManager textureManager;
    private final String assetBasePath;

    public TexturePackLoader(TextureManager textureManager, String assetBasePath) {
        this.textureManager = textureManager;
        this.assetBasePath = assetBasePath;
    }

    /**
     * Reads assetBasePath + file: a {@code <texture file width height>} root holding
     * {@code <textureregion id x y width height .../>} entries (other attributes are ignored). The image the root
     * names must exist beside the XML. Any missing file or bad value throws.
     */
    public TexturePack loadFromAsset(AssetManager assets, String file) throws TexturePackParseException {
        String path = assetBasePath + file;
        Element root;
        try (InputStream in = assets.open(path)) {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // report by throwing, print nothing
            root = builder.parse(in).getDocumentElement();
        } catch (IOException | SAXException | ParserConfigurationException e) {
            throw new TexturePackParseException("cannot read texture pack " + path, e);
        }
        try {
            if (!"texture".equals(root.getTagName())) {
                throw new TexturePackParseException(path + ": root element is <" + root.getTagName() + ">, not <texture>");
            }
            String image = assetBasePath + required(root, "file", path);
            try {
                // Only opens and closes the image to prove it exists; AndEngine's loader instead
                // reads the image into the pack's texture.
                assets.open(image).close(); // only checks that the pack's image is there
            } catch (IOException e) {
                throw new TexturePackParseException(path + ": image " + image + " is missing", e);
            }
            // Uses TextureOptions.DEFAULT whatever the XML says; AndEngine's loader takes the
            // filter and wrap settings from the root's attributes.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(textureManager,
                    Integer.parseInt(required(root, "width", path)),
                    Integer.parseInt(required(root, "height", path)), TextureOptions.DEFAULT);
            TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
            NodeList nodes = root.getElementsByTagName("textureregion");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                // Regions keep only position, size and id; AndEngine's loader also reads each
                // region's rotation and trim attributes.
                library.put(new TexturePackerTextureRegion(texture,
                        Integer.parseInt(required(e, "x", path)), Integer.parseInt(required(e, "y", path)),
                        Integer.parseInt(required(e, "width", path)), Integer.parseInt(required(e, "height", path)),
                        Integer.parseInt(required(e, "id", path))));
            }
            return new TexturePack(texture, library);
        } catch (NumberFormatException e) {
            throw new TexturePackParseException(path + ": bad number", e);
        }
    }

    private static String required(Element e, String name, String path) throws TexturePackParseException {
        if (!e.hasAttribute(name)) {
            throw new TexturePackParseException(path + ": <" + e.getTagName() + "> lacks '" + name + "'");
        }
        return e.getAttribute(name);
    }
}
