package com.common.ui;

public class AnimatedSprite extends org.andengine.c.e.e {
	
	/**
	 * 
	 * @param pX x position in the scene.
	 * @param pY y position in the scene.
	 * @param pTextureRegion, texture region of the sprite.
	 * @param pVertexBufferObjectManager
	 */
	public AnimatedSprite(float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
	
	/**
	 * The owner must call this each frame. The region is advanced before g(dt) runs, so g(dt) sees
	 * the new frame.
	 */
	public void updateAnimation(float dt)
	{
		((org.andengine.opengl.c.c.d) F()).a(dt);
		/** we want to force update of the texture. **/
		g(dt);
		I().c(this);
			
		}
		
	}
