// Stand-in for AndEngine's UpdateHandlerList: the handlers of an engine, camera or entity, run each frame.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
    private static final long serialVersionUID = 1L;

    /** Runs over a snapshot, so handlers may (un)register during the run; one removed meanwhile is skipped. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[0])) {
            if (this.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
    }

    @Override
    public void reset() {
    }
}
