// Stand-in for AndEngine's HUD: a Scene fixed to the camera, updated and touched before the scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
    public HUD() {
        // A HUD lies over the scene, so it has no background of its own.
        this.setBackgroundEnabled(false);
    }
}
