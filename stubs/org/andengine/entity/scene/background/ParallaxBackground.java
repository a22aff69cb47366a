// Stand-in for AndEngine's ParallaxBackground (no GL): layers that would be drawn shifted by value * factor.
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

public class ParallaxBackground extends Background {
    private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
    protected float mParallaxValue;

    public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    public float getParallaxValue() {
        return this.mParallaxValue;
    }

    public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
        this.mParallaxEntities.add(pParallaxEntity);
    }

    public boolean detachParallaxEntity(final ParallaxEntity pParallaxEntity) {
        return this.mParallaxEntities.remove(pParallaxEntity);
    }

    public static class ParallaxEntity {
        /**
         * The factor and shape are dropped because nothing is drawn; AndEngine's ParallaxEntity
         * keeps both to draw the shape shifted by value times factor.
         */
        public ParallaxEntity(final float pParallaxFactor, final IShape pShape) {
        }
    }
}
