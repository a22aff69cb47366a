// Stand-in for AndEngine's MoveModifier: moves an entity's top-left corner in a straight line over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public class MoveModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
        super(pDuration, null, null);
        this.mFromX = pFromX;
        this.mToX = pToX;
        this.mFromY = pFromY;
        this.mToY = pToY;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * pPercentage,
                this.mFromY + (this.mToY - this.mFromY) * pPercentage);
    }
}
