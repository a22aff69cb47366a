// Stand-in for AndEngine's PhysicsHandler: moves its entity by a velocity in px/s on each update.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
    private IEntity mEntity;
    private float mVelocityX;
    private float mVelocityY;

    public PhysicsHandler(final IEntity pEntity) {
        this.mEntity = pEntity;
    }

    public void setEntity(final IEntity pEntity) {
        this.mEntity = pEntity;
    }

    public float getVelocityX() {
        return this.mVelocityX;
    }

    public void setVelocityX(final float pVelocityX) {
        this.mVelocityX = pVelocityX;
    }

    public void setVelocity(final float pVelocity) {
        this.mVelocityX = pVelocity;
        this.mVelocityY = pVelocity;
    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        this.mVelocityX = pVelocityX;
        this.mVelocityY = pVelocityY;
    }

    /**
     * This stub applies velocity only; AndEngine's PhysicsHandler also applies acceleration and
     * angular velocity.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mEntity != null && (this.mVelocityX != 0 || this.mVelocityY != 0)) {
            this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
                    this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        this.mVelocityX = 0;
        this.mVelocityY = 0;
    }
}
