/*
 * Keeps a tree sprite tied to a kinematic Box2D body and sends it back to the right edge of the
 * camera once it has left on the left side. The level passed to initials chooses the rule for
 * this. createPhysics must run before any level-3 update, because that branch reads the body
 * without a null check.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*Tree Sebagai Sprite dari scene game itu sendiri, sprite yang bisa digerakkan tentunya
 */

public class Tree extends Sprite {

    /**
     * The kinematic body made by createPhysics. Its connector copies the body's position and angle
     * to the sprite, so moving the body is what moves the tree.
     */
    Body treebody;

    /**
     * Only 3 and 5 have wrapping rules in onManagedUpdate; any other value leaves the tree where
     * it drifts.
     */
    int level = 0;

    PhysicsHandler physicsHandler = new PhysicsHandler(this);



    public Tree(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        registerUpdateHandler(physicsHandler);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (level == 3) {
            // Wraps once the tree is more than its width plus 100 px past the left edge. The new
            // body center is the camera width plus half the sprite width, with the same center
            // height, so the sprite's left edge lands on the camera width and its angle is kept.
            if (this.getX() < -(this.getWidth() + 100)) {
                float pRotation = treebody.getAngle();
                // Pixel coordinates are divided by the pixel-to-meter ratio because Box2D bodies
                // take positions in meters.
                final Vector2 pVector = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + (this.getWidth() / 2)) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + (this.getHeight() / 2)) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                treebody.setTransform(pVector, pRotation);
                // Hands the borrowed vector back to the pool, so a wrap allocates no new vector.
                Vector2Pool.recycle(pVector);
            }
        }
        /*
        khusus level 5 pembuatan pohon sebagai runtime
         */
        else if (level == 5) {


            if (this.getX() < -(this.getWidth() + 20)) {
                this.setPosition(MainActivity.CAMERA_WIDTH, 0);

            }

            // Moves the body only when the sprite is both below the camera height and fully past
            // the left edge. The new center height is randomtree plus half the sprite height, so
            // randomtree sets the top edge.
            if (treebody != null)
                if (this.getY() > MainActivity.CAMERA_HEIGHT && this.getX() < -(this.getWidth())) {
                    float pRotation = treebody.getAngle();
                    final Vector2 pVector = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + (this.getWidth() / 2)) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (randomtree() + (this.getHeight() / 2)) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    treebody.setTransform(pVector, pRotation);
                    Vector2Pool.recycle(pVector);
                }

        }


    }

    //buat body untuk si sprite
    public void createPhysics(PhysicsWorld physicsWorld1, FixtureDef objectFixtureDef, Vector2[] vtb1){
        treebody = PhysicsFactory.createPolygonBody(physicsWorld1, this, vtb1, BodyDef.BodyType.KinematicBody, objectFixtureDef);

        // The two true flags make the connector copy both position and rotation from the body to
        // the sprite.
        physicsWorld1.registerPhysicsConnector(new PhysicsConnector(this, treebody, true, true));
        treebody.setUserData("tree");
    }

    public void initials(int levels) {
        level = levels;
    }

    private float randomtree() {

        double r = Math.random();
        double range = 120;
        // Returns a value in [-720, -600). For example, r = 0.5 gives 0.5 × 120 − 720 = −660,
        // which becomes the tree's new top-edge y in pixels.
        return (float) ((r * range) - 720);
    }

}
