/*
 * A sprite driven by a kinematic Box2D body that is recycled as it scrolls off the left side.
 * createPhysics must run first: it builds a seven-point polygon scaled to the sprite's size, links
 * the body to the sprite with a PhysicsConnector and tags the body "tree" so other code can
 * recognise it. After that, each frame, while stop is 0, a sprite that has moved far enough off
 * the left edge is moved back just past the right edge at the same height and angle.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ObsSprite extends Sprite{

	Body treebody;
	/**
	 * Any nonzero value stops the wrap-around, leaving the sprite to keep moving off screen.
	 */
	public int stop;
	public ObsSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager mVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, mVertexBufferObjectManager);
	}

	@Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        
     	 if(stop==0)
     	       	 { 
           // Wrap around to the right edge once fully off screen
           if (this.getX() < -(this.getWidth()+50)) 
           {
			
			    final float angle = treebody.getAngle();
				// Body positions are centres in metres, while getX and getY give the top-left in
				// pixels. A 100-wide sprite therefore triggers once x drops below -150, and its
				// centre is set to CAMERA_WIDTH + 50 pixels, divided by the pixel-to-metre ratio.
				final Vector2 position = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				 
		        this.treebody.setTransform(position,angle);
		        // The pooled vector goes back to the pool only after setTransform has read it.
		        Vector2Pool.recycle(position);
        
           }
     	   }  
      
    }

    public void createPhysics(PhysicsWorld physicsWorld,FixtureDef objectFixtureDef) {
     float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
     float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
     
     // Vertices are fractions of the sprite size around its centre, so the outline scales with the
     // texture region.
     Vector2[] vec = {
     new Vector2(-0.4186f*width, -0.32632f*height),
     new Vector2(0.4093f*width, -0.30526f*height),
     new Vector2(0.35814f*width, 0.12632f*height),
     new Vector2(0.16744f*width, 0.11579f*height),
     new Vector2(-0.0093f * width, 0.31579f * height),
     new Vector2(-0.18605f*width, 0.16842f*height),
     new Vector2(-0.4186f*width, 0.09474f*height)
     };
     
    
        treebody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);
        // The connector copies the body's position and rotation onto the sprite each step, which
        // is why the update moves the body rather than the sprite.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, treebody, true, true));
        treebody.setUserData("tree");
   }
	
}
