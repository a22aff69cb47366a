// Stand-in for AndEngine's MathUtils: angle conversions.
package org.andengine.util.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static float radToDeg(float rad) {
        return (float) Math.toDegrees(rad);
    }

    public static float degToRad(float deg) {
        return (float) Math.toRadians(deg);
    }
}
