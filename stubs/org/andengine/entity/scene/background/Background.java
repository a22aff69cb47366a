// Stand-in for AndEngine's Background (no GL): the scene's clear colour (not kept: nothing is drawn); updated with the scene.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public class Background implements IUpdateHandler {
    public Background(final float pRed, final float pGreen, final float pBlue) {
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
