// Stand-in for AndEngine's BaseDurationModifier: runs for a duration and sets a value from the eased progress.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected BaseDurationModifier(final float pDuration, final IEaseFunction pEaseFunction,
            final IModifierListener<T> pModifierListener) {
        super(pModifierListener);
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction;
    }

    /** pPercentage runs from 0 to 1 (after easing). */
    protected abstract void onSetValue(T pItem, float pPercentage);

    @Override
    public float onUpdate(final float pSecondsElapsed, final T pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pItem);
        }
        final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
        this.mSecondsElapsed += used;
        final float linear = this.mDuration <= 0 ? 1 : Math.min(1, this.mSecondsElapsed / this.mDuration);
        // Easing is applied here for every subclass, falling back to linear when none is given; in
        // AndEngine easing belongs to the span modifiers.
        this.onSetValue(pItem, this.mEaseFunction == null ? linear
                : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mFinished = true;
            this.onModifierFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsed = 0;
    }
}
