// Stand-in for AndEngine's BaseModifier: listeners plus the overridable started/finished hooks.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
    private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
    protected boolean mStarted;
    protected boolean mFinished;

    protected BaseModifier() {
    }

    protected BaseModifier(final IModifierListener<T> pModifierListener) {
        this.addModifierListener(pModifierListener);
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void reset() {
        this.mStarted = false;
        this.mFinished = false;
    }

    public void addModifierListener(final IModifierListener<T> pModifierListener) {
        if (pModifierListener != null) {
            this.mModifierListeners.add(pModifierListener);
        }
    }

    /** Called once, on the first update. */
    protected void onModifierStarted(final T pItem) {
        for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
            listener.onModifierStarted(this, pItem);
        }
    }

    /** Called once, when the modifier has run its course; subclasses override it and call super. */
    protected void onModifierFinished(final T pItem) {
        for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }
}
