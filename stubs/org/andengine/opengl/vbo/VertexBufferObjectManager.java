// Stand-in for AndEngine's VertexBufferObjectManager (no GL): a plain token handed to entities.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
    public VertexBufferObjectManager() {
    }
}
