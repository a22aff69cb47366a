package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Road tile that scrolls left and wraps to the end of the road chain once it leaves the screen; it
 * only moves after initials is called.
 */
public class RoadSprite extends AnimatedSprite{

    private Body roadbody;
    private float roadlastpos;
    private boolean gamestart = false;

        PhysicsHandler physicsHandler = new PhysicsHandler(this);

    public RoadSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                      VertexBufferObjectManager vertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
        physicsHandler.setEntity(this);
        registerUpdateHandler(physicsHandler);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Velocity is re-set every frame while gamestart is true, so changes to
        // Settings.treeVelocityX take effect at once; e.g. 8.5 gives -170 pixels per second.
        if (gamestart)
            physicsHandler.setVelocityX(-Settings.treeVelocityX * 20);

        // jalan yang keluar layar dipindah kembali berdasarkan posisi terakhir
        if(this.getX() < -(this.getWidth()-3)) {
            // Moves the tile on by the chain's length, roadlastpos, so it stands right after the
            // last tile, at the chain's own spacing.
            this.setPosition(this.getX() + roadlastpos, this.getY());

        }
        // The kinematic body follows the tile, so the connector keeps the tile where it is.
        if (roadbody != null)
            roadbody.setTransform((this.getX() + this.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + this.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, roadbody.getAngle());
    }

    public void createPhysics(PhysicsWorld physicsWorld1, FixtureDef objectFixtureDef, Vector2[] vtb1){
        // Kinematic body: moved by the sprite, unaffected by forces or collisions.
        roadbody = PhysicsFactory.createPolygonBody(physicsWorld1, this, vtb1, BodyDef.BodyType.KinematicBody, objectFixtureDef);

        physicsWorld1.registerPhysicsConnector(new PhysicsConnector(this, roadbody, true, true));
        // The "road" tag lets contact handlers tell road fixtures from tree fixtures.
        roadbody.setUserData("road");
    }

    /**
     * lastPos is the end of the chain, where a next tile would stand; the chain starts at x 0, so
     * it is also the chain's length. It is needed before the first wrap.
     */
    public void initials(float lastPos){
        gamestart = true;
        roadlastpos = lastPos;

    }

}
