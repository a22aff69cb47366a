// Stand-in for AndEngine's PhysicsConnector over libGDX Box2D: moves a shape after its body.
package org.andengine.extension.physics.box2d;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.util.math.MathUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector implements IUpdateHandler {
    protected final IShape mShape;
    protected final Body mBody;
    protected final boolean mUpdatePosition;
    protected final boolean mUpdateRotation;

    public PhysicsConnector(final IShape shape, final Body body, final boolean updatePosition, final boolean updateRotation) {
        mShape = shape;
        mBody = body;
        mUpdatePosition = updatePosition;
        mUpdateRotation = updateRotation;
    }

    public IShape getShape() {
        return mShape;
    }

    /** Called by PhysicsWorld after each step: the body's position is the shape's centre. */
    @Override
    public void onUpdate(final float secondsElapsed) {
        // The ratio is fixed at the default here, while AndEngine's connector can take another
        // ratio in its constructor.
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        if (mUpdatePosition) {
            final Vector2 p = mBody.getPosition();
            mShape.setPosition(p.x * ratio - mShape.getWidth() / 2, p.y * ratio - mShape.getHeight() / 2);
        }
        if (mUpdateRotation) {
            mShape.setRotation(MathUtils.radToDeg(mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
