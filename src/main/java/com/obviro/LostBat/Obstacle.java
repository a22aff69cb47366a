/*
 * A tiled animated sprite on a kinematic Box2D body whose shape, tag and per-frame behaviour
 * depend on the level and sublevel passed to createPhysics. createPhysics must be called before
 * the first update, because it stores level and sublevel and creates obsbody, which the update
 * then moves. Each frame the update checks whether the sprite has passed far enough off the left
 * edge and moves the body to a new start point. For some levels it also flips the vertical
 * velocity when the sprite reaches a top or bottom limit. The stop flag, set through initials,
 * turns this off only for level 2 sublevel 1 and for levels 4 and 5.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Obstacle extends AnimatedSprite{

	/**
	 * Taken from the singleton at construction; it is used only for the level 4 water height.
	 */
	private ResourceManager mResourceManager = ResourceManager.getInstance();
	Body obsbody;
	/**
	 * Zero lets the update run the recycle and bounce steps that check this flag; any other value
	 * freezes them.
	 */
	private int stop=0;
	private int level;
	int sublevel;
	public Obstacle(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,VertexBufferObjectManager vertexBufferObjectManager ) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	@Override
	    protected void onManagedUpdate(final float pSecondsElapsed) {
	        super.onManagedUpdate(pSecondsElapsed);
	        
	      if( level==2)
	      {
	    	  
	    	  
	    	 // Once past 100 pixels beyond its own width off the left edge, the body is placed
	    	 // half a width past the camera's right edge at the same height. The sprite is made
	    	 // visible again in case it was hidden while in play.
	    	 if(sublevel==1&&stop==0)
	    	 {
	    		if (this.getX() < -(this.getWidth()+100)) 
	          {
				
				    final float angle = obsbody.getAngle();
					final Vector2 position = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					 
			        this.obsbody.setTransform(position,angle);
			        this.setVisible(true);
			        Vector2Pool.recycle(position);
	       
	          }
	    	 
	    	  // Bounce vertically between the screen edges
	    	  if(this.getY()<-(this.getHeight()))
	    	  {
	    		  // Only the y velocity changes, so the horizontal scroll speed is kept. While the
	    		  // sprite stays beyond a limit the same value is set each frame, until it moves
	    		  // back inside.
	    		  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,0.5f);
	    		   
	    	  }
	    	  else if(this.getY()>MainActivity.CAMERA_HEIGHT-this.getHeight())
	    	  {
	    		  
	    		  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,-0.5f);   
	    		  
	    	  }
	    	  
	      }
	    	 
	    	 if(sublevel==2)
	    	 {
	    	 if (this.getX() < -(this.getWidth()+100)) 
	         {
				
				    final float angle = obsbody.getAngle();
					// Sublevel 2 starts again far to the right, at x 2000 pixels, with its bottom
					// edge on the bottom of the camera: a centre y of CAMERA_HEIGHT - height +
					// height/2. With a 480-high camera and an 80-high sprite, that centre is 440.
					// This branch ignores stop.
					final Vector2 position = Vector2Pool.obtain((2000 + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (MainActivity.CAMERA_HEIGHT-this.getHeight()+ this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					 
			        this.obsbody.setTransform(position,angle);
			        Vector2Pool.recycle(position);
	       
	          }
	    	 }
	    	  
	      }
 
	      // Level 3 ignores stop, so it always wraps and bounces.
	      if(level==3)
	      {
	    	  if (this.getX() < -(this.getWidth()+100)) 
	          {
				
				    final float angle = obsbody.getAngle();
					final Vector2 position = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					 
			        this.obsbody.setTransform(position,angle);
			        Vector2Pool.recycle(position);
	       
	          }
		      // The bounce limits are not symmetric: the top limit is y 0, but the sprite may sink
		      // until only its top quarter is still on screen before it turns back up.
		      if(this.getY()<0)
		    	  {
		    	  
		    	  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,0.5f);
		    	   
		    	  }
		    	  else if(this.getY()>MainActivity.CAMERA_HEIGHT-this.getHeight()/4)
		    	  {
		    		  
		    		  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,-0.5f);   
		    		  
		    	  }
	    	  
	    	  
	      }
	      
	      if(level==4&&stop==0)
	      {
	    	  if (this.getX() < -(this.getWidth()+100)) 
	          {
				
				    final float angle = obsbody.getAngle();
					final Vector2 position = Vector2Pool.obtain((MainActivity.CAMERA_WIDTH + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (this.getY() + this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					 
			        this.obsbody.setTransform(position,angle);
			        Vector2Pool.recycle(position);
	       
	          }

		      // The lower limit sits a quarter of the sprite's height below the top of the water
		      // region, so the sprite turns back before going deep into the water strip at the
		      // bottom of the screen.
		      if(this.getY()<-(this.getHeight()/4))
		    	  {
		    	  
		    	  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,0.5f);
		    	   
		    	  }
		    	  else if(this.getY()>MainActivity.CAMERA_HEIGHT-mResourceManager.level4waterRegion.getHeight()-this.getHeight()/4)
		    	  {
		    		  
		    		  this.obsbody.setLinearVelocity(this.obsbody.getLinearVelocity().x,-0.5f);   
		    		  
		    	  }
	    	  
	      }
	      if(level==5&&stop==0)
	      {
	    	  if (this.getX() < -(this.getWidth()+100)) 
	          {
				
				    final float angle = obsbody.getAngle();
					// Level 5 uses the same far-right, bottom-aligned start point as level 2
					// sublevel 2, but only while stop is 0.
					final Vector2 position = Vector2Pool.obtain((2000 + this.getWidth()/2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (MainActivity.CAMERA_HEIGHT-this.getHeight() + this.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					 
			        this.obsbody.setTransform(position,angle);
			        Vector2Pool.recycle(position);
	          }
	    	  
	      }
	    }

    /**
     * Sets the stop flag used by the update; 0 keeps the sprite recycling and bouncing.
     */
    public void initials(int i) {
        this.stop=i;
    }
    
    
    /**
     * Stores level and sublevel for the update, then builds a polygon body for the matching case.
     * The vertex sets are fractions of the sprite size in metres around its centre. Level 4 builds
     * a body only for sublevel 0, and a level with no case here leaves obsbody null.
     */
    public void createPhysics(PhysicsWorld physicsWorld,FixtureDef objectFixtureDef,int level,int sublevel) {
    	this.level=level;
    	this.sublevel=sublevel;
    	
    	if(level==2)
    	{
    		if(sublevel==1)
    		{
    		float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
         float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
         

         Vector2[] vec = {
        		 new Vector2(-0.36471f*width, -0.04615f*height),
        		 new Vector2(-0.01176f*width, -0.02308f*height),
        		 new Vector2(0.4f*width, -0.04615f*height),
        		 new Vector2(0.25882f*width, 0.17692f*height),
        		 new Vector2(0.23529f*width, 0.39231f*height),
        		 new Vector2(0.01176f*width, 0.45385f*height),
        		 new Vector2(-0.28235f*width, 0.41538f*height),
        		 new Vector2(-0.31765f*width, 0.23846f*height)	 
         };
         obsbody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);     
         physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,obsbody , true, true));
         // Both level 2 sublevels use the same tag, so anything that reads the body's user data
         // sees them as one kind of obstacle.
         obsbody.setUserData("skul");
    		}
    		
    		else if(sublevel==2)
    		{
    			
    			 float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    	         float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    	         

    	         Vector2[] vec = {
    	        		 new Vector2(-0.04396f*width, -0.18182f*height),
    	        		 new Vector2(0.15385f*width, -0.14015f*height),
    	        		 new Vector2(0.26374f*width, -0.3447f*height),
    	        		 new Vector2(0.45055f*width, -0.3447f*height),
    	        		 new Vector2(0.36264f*width, 0.07576f*height),
    	        		 new Vector2(-0.45055f*width, 0.07576f*height)
    	         };
    	         obsbody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);     
    	         physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,obsbody , true, true));
    	         obsbody.setUserData("skul");
    			
    		}
    		
    	}
    	if(level==3)
    	{
    		

         float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
         float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
         

         Vector2[] vec = {
        		 new Vector2(-0.21667f*width, -0.41429f*height),
        		 new Vector2(0.03333f*width, -0.5f*height),
        		 new Vector2(0.26667f*width, -0.41429f*height),
        		 new Vector2(0.10833f*width, 0.18571f*height),
        		 new Vector2(-0.06667f*width, 0.43571f*height),
        		 new Vector2(-0.05f*width, 0.22143f*height)
         };
         obsbody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);     
         physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,obsbody , true, true));
         obsbody.setUserData("cyclone");
    		}
    	// Level 4 needs sublevel 0, while levels 3 and 5 ignore sublevel.
    	if(level==4&&sublevel==0)
    	{
    		float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            

            Vector2[] vec = {
           		 new Vector2(-0.04706f*width, 0.06154f*height),
           		 new Vector2(-0.23529f*width, -0.16923f*height),
           		 new Vector2(-0.04706f*width, -0.09231f*height),
           		 new Vector2(0.23529f*width, -0.07692f*height),
           		 new Vector2(0.45882f*width, 0.09231f*height),
           		 new Vector2(0.42353f*width, 0.44615f*height),
           		    new Vector2(0.10588f*width, 0.36923f*height)
            };
            obsbody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);     
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,obsbody , true, true));
            obsbody.setUserData("lightfish"); 
    		
    		
    	}
    	if(level==5)
    	{

    		float width= this.getWidth()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            float height=this.getHeight()/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            

            Vector2[] vec = {
           		 new Vector2(-0.10843f*width, -0.28f*height),
           		 new Vector2(-0.43373f*width, -0.36f*height),
           		 new Vector2(-0.07229f*width, -0.49f*height),
           		 new Vector2(0.10843f*width, -0.48f*height),
           		 new Vector2(0.36145f*width, -0.365f*height),
           		 new Vector2(0.13253f*width, -0.27f*height),
           		 new Vector2(0.08434f*width, 0.065f*height),
           		 new Vector2(-0.12048f*width, 0.05f*height)
            };
            obsbody = PhysicsFactory.createPolygonBody(physicsWorld, this, vec, BodyDef.BodyType.KinematicBody, objectFixtureDef);     
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,obsbody , true, true));
            obsbody.setUserData("volcano"); 
    		
    	}
    }
    
}
