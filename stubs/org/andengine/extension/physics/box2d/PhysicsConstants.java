// Stand-in for AndEngine's PhysicsConstants over libGDX Box2D: the pixel/metre ratio.
package org.andengine.extension.physics.box2d;

public final class PhysicsConstants {
    /** Pixels in one Box2D metre. */
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    private PhysicsConstants() {
    }
}
