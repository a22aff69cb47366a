/*
 * Coin or magnet pickup sprite backed by a kinematic circle body, which body field it fills
 * depending on the index given to createPhysics. Each frame it hides itself on touching the tree
 * or the obstacle, unless magnetflag is set.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CoinSprite extends Sprite {
	
	Body coinsbody;
	CoinSprite magnet;
	Body magnetbody;
    boolean magnetflag=false;
	private Tree tree;
	private Obstacle obs;


	

	public CoinSprite(float pX, float pY, TexturePackerTextureRegion coinButttonRegion,  VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, coinButttonRegion, vertexBufferObjectManager);
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(collidesWith(tree) && !magnetflag){
			setVisible(false);
		}
		if(!magnetflag && collidesWith(obs)){
			setVisible(false);
		}
	}
	
	
	public void createPhysics(PhysicsWorld physicsWorld,FixtureDef objectFixtureDef,int i) {
		// index 15 is the magnet pickup, all others are coins
		if(i==15){
			// Kinematic bodies ignore gravity and move only by the velocity set on them.
			// magnetEffect moves only coinsbody, so the index-15 magnet is not pulled.
			magnetbody = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody,objectFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, magnetbody, true, true));
			magnetbody.setUserData("magnet");
		}
		else{
		coinsbody = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody,objectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, coinsbody, true, true));
		// The index is appended to the tag, so coin 3 gets "coinbody3" and each coin body can be
		// identified on its own.
		coinsbody.setUserData("coinbody"+i);
		}
	}

}
