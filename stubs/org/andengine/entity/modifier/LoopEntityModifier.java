// Stand-in for AndEngine's LoopEntityModifier: runs its modifier over and over, without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        this.mModifier = pEntityModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pItem);
        }
        // Time left over when a round ends goes into the next round.
        float left = pSecondsElapsed;
        while (left > 0) {
            final float used = this.mModifier.onUpdate(left, pItem);
            left -= used;
            if (this.mModifier.isFinished()) {
                this.mModifier.reset();
            }
            if (used <= 0) {
                break;
            }
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        this.mModifier.reset();
    }
}
