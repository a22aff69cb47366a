// Stand-in for AndEngine's Entity (no GL): the tree node with position, look, update handlers, modifiers and children.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected boolean mVisible = true;
    protected boolean mIgnoreUpdate;
    protected boolean mDisposed;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }

    @Override
    public float getRotation() {
        return this.mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    @Override
    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    public void setColor(final Color pColor) {
        this.mRed = pColor.getRed();
        this.mGreen = pColor.getGreen();
        this.mBlue = pColor.getBlue();
        this.mAlpha = pColor.getAlpha();
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    // ----- tree -----

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        this.mParent = pEntity;
    }

    @Override
    public boolean hasParent() {
        return this.mParent != null;
    }

    @Override
    public int getChildCount() {
        return this.mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    /** Attaches on top of the other children. An entity that still has a parent is moved here from it. */
    public void attachChild(final IEntity pEntity) {
        // An entity that already has a parent is silently moved here. AndEngine's Entity throws
        // IllegalStateException when the entity already has a parent.
        if (pEntity.hasParent()) {
            pEntity.getParent().detachChild(pEntity);
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    /** Harmless (false) for null or an entity that is not a child. */
    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (pEntity == null || !this.mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    public boolean detachSelf() {
        final IEntity parent = this.mParent;
        return parent != null && parent.detachChild(this);
    }

    // ----- updates -----

    public boolean isIgnoreUpdate() {
        return this.mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!this.mIgnoreUpdate) {
            this.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Entity modifiers, then update handlers, then the children. Each list is run over a snapshot, so
     * (un)registering or detaching while it runs is safe; what was removed meanwhile is skipped.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (!this.mEntityModifiers.isEmpty()) {
            for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
                if (this.mEntityModifiers.contains(modifier)) {
                    modifier.onUpdate(pSecondsElapsed, this);
                    if (modifier.isFinished()) {
                        this.mEntityModifiers.remove(modifier);
                    }
                }
            }
        }
        this.mUpdateHandlers.onUpdate(pSecondsElapsed);
        if (!this.mChildren.isEmpty()) {
            for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
                if (child.getParent() == this) {
                    child.onUpdate(pSecondsElapsed);
                }
            }
        }
    }

    // ----- coordinates -----

    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        // Only the position offsets are summed, with rotation and scale ignored. An entity at (10,
        // 20) under a parent at (100, 0) maps local (5, 5) to (115, 25), even if the parent is
        // rotated or scaled. AndEngine uses the full transformation, so its result would differ.
        float x = pX + this.mX;
        float y = pY + this.mY;
        for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
            x += parent.getX();
            y += parent.getY();
        }
        return new float[] { x, y };
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float[] origin = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
        return new float[] { pX - origin[0], pY - origin[1] };
    }

    // ----- drawing and disposal -----

    /** Drawing hook; nothing draws here, so nothing calls it. */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    /**
     * A second call passes silently here; AndEngine's Entity throws AlreadyDisposedException when
     * it is disposed twice.
     */
    public void dispose() {
        this.mDisposed = true;
    }
}
