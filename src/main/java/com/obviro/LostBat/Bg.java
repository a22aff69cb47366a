/*
 * Background sprite that moves by its PhysicsHandler's velocity and, once almost fully off the
 * left edge, jumps behind a stored x so the tiles repeat.
 */
package com.obviro.LostBat;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class Bg extends Sprite{
	private float bg2lastpos;
	PhysicsHandler physicsHandler=new PhysicsHandler(this);
	public Bg(float pX, float pY,  ITextureRegion pTextureRegion,VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		physicsHandler.setEntity(this);
		this .registerUpdateHandler(this.physicsHandler);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Trace with width 800 and bg2lastpos 1600: past x -797 the sprite moves to 797 and
		// bg2lastpos becomes 1594. bg2lastpos is 0 until initials is called.
		if(this.getX()< (-(this.getWidth()-3.0f))){
			this.setPosition(bg2lastpos-this.getWidth()-3.0f, this.getY());
			bg2lastpos=this.getX()+this.getWidth()-3.0f;
		}		

	}
	
	public void initials(float lastPos){
    bg2lastpos=lastPos;
	}
}
