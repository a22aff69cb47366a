// Stand-in for AndEngine's IEntity: a node of the scene tree (position = top-left, y grows down).
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    /** 0 for a plain entity. */
    float getWidth();

    float getHeight();

    /** Degrees, clockwise, about the centre. */
    float getRotation();

    void setRotation(float pRotation);

    boolean isVisible();

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    boolean detachChild(IEntity pEntity);

    /** Runs the entity's managed update unless it ignores updates. */
    void onUpdate(float pSecondsElapsed);

    /** Local point to scene coordinates (the offsets of the entity and its parents added up). */
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
}
