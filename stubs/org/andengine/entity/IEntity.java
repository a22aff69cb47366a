// Stand-in for AndEngine's IEntity: a node of the scene tree (position = top-left, y grows down).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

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

    void setVisible(boolean pVisible);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    float getRed();

    float getGreen();

    float getBlue();

    float getAlpha();

    void setColor(Color pColor);

    void setColor(float pRed, float pGreen, float pBlue);

    void setAlpha(float pAlpha);

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    boolean isIgnoreUpdate();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    /** Runs the entity's managed update unless it ignores updates. */
    void onUpdate(float pSecondsElapsed);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    /** Local point to scene coordinates (the offsets of the entity and its parents added up). */
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    boolean isDisposed();

    void dispose();
}
