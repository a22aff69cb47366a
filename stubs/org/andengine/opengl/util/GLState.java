// Stand-in for AndEngine's GLState (no GL): draw-state calls are no-ops.
package org.andengine.opengl.util;

public class GLState {
    public void enableDither() {
    }
}
