// Stand-in for AndEngine's PhysicsConnectorManager over libGDX Box2D: the list of a world's connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    private static final long serialVersionUID = 1L;

    /** The first connector of this shape, or null. */
    public PhysicsConnector findPhysicsConnectorByShape(final IShape shape) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getShape() == shape) {
                return get(i);
            }
        }
        return null;
    }
}
