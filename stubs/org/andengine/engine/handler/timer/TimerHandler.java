// Stand-in for AndEngine's TimerHandler: fires its callback after a number of seconds, once or repeatedly.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsPassed;
    private boolean mTriggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
        this.mTimerSeconds = pTimerSeconds;
        this.mAutoReset = pAutoReset;
        this.mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mAutoReset) {
            // Repeats: the time beyond the period carries over to the next round.
            this.mSecondsPassed += pSecondsElapsed;
            // This stub fires at most once per update: a 2.5 s update on a 1 s timer fires once
            // and carries 1.5 s over. AndEngine's TimerHandler loops and fires once for each full
            // period.
            if (this.mSecondsPassed >= this.mTimerSeconds) {
                this.mSecondsPassed -= this.mTimerSeconds;
                this.mTimerCallback.onTimePassed(this);
            }
        } else if (!this.mTriggered) {
            this.mSecondsPassed += pSecondsElapsed;
            if (this.mSecondsPassed >= this.mTimerSeconds) {
                this.mTriggered = true;
                this.mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        this.mSecondsPassed = 0;
        this.mTriggered = false;
    }
}
