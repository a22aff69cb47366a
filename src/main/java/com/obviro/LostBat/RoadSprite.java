package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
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

    private RoadSprite road = this;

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
            // Places the tile a width plus 3 pixels before roadlastpos, then stores its new right
            // edge as the next reference point.
            this.setPosition(roadlastpos - this.getWidth()-3, this.getY());
            roadlastpos = (this.getX() + this.getWidth());

        }
    }

    public void createPhysics(PhysicsWorld physicsWorld1, FixtureDef objectFixtureDef, Vector2[] vtb1){
        // Kinematic body: moved by the sprite, unaffected by forces or collisions.
        roadbody = PhysicsFactory.createPolygonBody(physicsWorld1, road, vtb1, BodyDef.BodyType.KinematicBody, objectFixtureDef);

        physicsWorld1.registerPhysicsConnector(new PhysicsConnector(road, roadbody, true, true));
        // The "road" tag lets contact handlers tell road fixtures from tree fixtures.
        roadbody.setUserData("road");
    }

    /**
     * lastPos is the right edge of the last tile in the chain and is needed before the first wrap.
     */
    public void initials(float lastPos){
        gamestart = true;
        roadlastpos = lastPos;

    }

}
