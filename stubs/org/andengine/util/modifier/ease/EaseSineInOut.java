// Stand-in for AndEngine's EaseSineInOut: slow start, slow end, along half a cosine wave.
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static EaseSineInOut INSTANCE;

    private EaseSineInOut() {
    }

    public static EaseSineInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseSineInOut();
        }
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // AndEngine's version divides without this guard or the clamp below.
        if (pDuration <= 0) {
            return 1;
        }
        final float t = Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        return (float) (0.5 * (1 - Math.cos(Math.PI * t)));
    }
}
