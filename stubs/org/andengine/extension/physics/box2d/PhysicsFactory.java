// Stand-in for AndEngine's PhysicsFactory over libGDX Box2D: fixture defs and bodies made for shapes.
package org.andengine.extension.physics.box2d;

import org.andengine.entity.shape.IShape;
import org.andengine.util.math.MathUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public final class PhysicsFactory {
    /**
     * Fixed at the default ratio: unlike AndEngine's PhysicsFactory, no overload here takes
     * another pixel-to-metre ratio.
     */
    private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float density, final float elasticity, final float friction) {
        return createFixtureDef(density, elasticity, friction, false);
    }

    public static FixtureDef createFixtureDef(final float density, final float elasticity, final float friction, final boolean sensor) {
        final FixtureDef def = new FixtureDef();
        def.density = density;
        def.restitution = elasticity;
        def.friction = friction;
        def.isSensor = sensor;
        return def;
    }

    /** A box of the shape's size, centred on the shape's centre. */
    public static Body createBoxBody(final PhysicsWorld world, final IShape shape, final BodyType type, final FixtureDef fixtureDef) {
        final PolygonShape box = new PolygonShape();
        box.setAsBox(shape.getWidth() / 2 / RATIO, shape.getHeight() / 2 / RATIO);
        return createBody(world, shape, type, fixtureDef, box);
    }

    /** A circle of radius width/2 at the shape's centre. */
    public static Body createCircleBody(final PhysicsWorld world, final IShape shape, final BodyType type, final FixtureDef fixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(shape.getWidth() / 2 / RATIO);
        return createBody(world, shape, type, fixtureDef, circle);
    }

    /** A polygon (vertices in metres around the shape's centre; at most 8, Box2D takes their convex hull). */
    public static Body createPolygonBody(final PhysicsWorld world, final IShape shape, final Vector2[] vertices, final BodyType type, final FixtureDef fixtureDef) {
        final PolygonShape polygon = new PolygonShape();
        polygon.set(vertices);
        return createBody(world, shape, type, fixtureDef, polygon);
    }

    private static Body createBody(final PhysicsWorld world, final IShape shape, final BodyType type, final FixtureDef fixtureDef, final Shape b2Shape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set((shape.getX() + shape.getWidth() / 2) / RATIO, (shape.getY() + shape.getHeight() / 2) / RATIO);
        bodyDef.angle = MathUtils.degToRad(shape.getRotation());
        final Body body = world.createBody(bodyDef);
        final Shape previous = fixtureDef.shape;
        fixtureDef.shape = b2Shape;
        try {
            body.createFixture(fixtureDef);
        } finally {
            fixtureDef.shape = previous;
            b2Shape.dispose();
        }
        return body;
    }
}
