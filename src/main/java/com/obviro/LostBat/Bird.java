/*
 * Player sprite whose Box2D body drives its on-screen position and rotation once createPhysics has
 * run. Code that uses body1, such as the jump or the coin magnet, must wait for that call.
 */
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

public class Bird extends AnimatedSprite {
	Body body1;
	PhysicsHandler physicsHandler=new PhysicsHandler(this);
	public Bird(float pX, float pY,ITiledTextureRegion pTiledTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		 this .registerUpdateHandler(this.physicsHandler);


	}
	public void createPhysics(PhysicsWorld physicsWorld,FixtureDef objectFixtureDef) {

		// Box2D works in meters, so the pixel size is divided by the default ratio of 32 pixels
		// per meter before the vertices are scaled.
		final float entityWidth = this.getWidth() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		 final float entityHeight = this.getHeight() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		 // Five vertices, each a fraction under one half of the width or height measured from the
		 // sprite centre, form a hull that lies inside the image rectangle.
		 final Vector2[] vertices = {
					new Vector2(-0.4375f * entityWidth, 0.1125f * entityHeight),
					new Vector2(0.2250f * entityWidth, -0.2250f * entityHeight),
					new Vector2(0.3375f * entityWidth, 0.1250f * entityHeight),
					new Vector2(0.0375f * entityWidth, 0.3250f * entityHeight),
					new Vector2(-0.1875f * entityWidth, 0.2375f * entityHeight) };
		 body1 = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		// Both flags are true, so the sprite follows the body's angle as well as its position.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body1, true, true));

		// The tag "bird" tells this body apart from those tagged "magnet" and "coinbody" plus an
		// index.
		body1.setUserData("bird");
	}

}
