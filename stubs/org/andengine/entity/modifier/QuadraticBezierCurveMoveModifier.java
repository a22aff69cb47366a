// Stand-in for AndEngine's QuadraticBezierCurveMoveModifier: moves an entity along a quadratic Bezier curve.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class QuadraticBezierCurveMoveModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mX1, mY1, mX2, mY2, mX3, mY3;

    /** From (x1, y1) to (x3, y3), pulled towards the control point (x2, y2). */
    public QuadraticBezierCurveMoveModifier(final float pDuration, final float pX1, final float pY1,
            final float pX2, final float pY2, final float pX3, final float pY3,
            final IEaseFunction pEaseFunction, final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEaseFunction, pEntityModifierListener);
        this.mX1 = pX1;
        this.mY1 = pY1;
        this.mX2 = pX2;
        this.mY2 = pY2;
        this.mX3 = pX3;
        this.mY3 = pY3;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float t) {
        final float u = 1 - t;
        pEntity.setPosition(u * u * this.mX1 + 2 * u * t * this.mX2 + t * t * this.mX3,
                u * u * this.mY1 + 2 * u * t * this.mY2 + t * t * this.mY3);
    }
}
