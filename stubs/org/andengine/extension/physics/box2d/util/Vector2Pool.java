// Stand-in for AndEngine's Vector2Pool over libGDX Box2D: a small pool of libGDX Vector2s.
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public final class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

    private Vector2Pool() {
    }

    public static synchronized Vector2 obtain() {
        final Vector2 v = POOL.poll();
        return v != null ? v.set(0, 0) : new Vector2();
    }

    public static Vector2 obtain(final float x, final float y) {
        return obtain().set(x, y);
    }

    public static synchronized void recycle(final Vector2 v) {
        // Null is ignored; AndEngine's pool throws IllegalArgumentException for null.
        if (v != null) {
            POOL.push(v);
        }
    }
}
