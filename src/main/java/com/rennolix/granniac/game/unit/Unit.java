/*
 * Wraps an animated sprite with an invisible child collision rectangle and a list that records the
 * entity modifiers registered on it. The rectangle starts at the size of one texture tile, and is
 * kept on reset, on texture swaps and when children are detached. The recorded list is filled
 * through registerEntityModifier and emptied through clearEntityModifiers, so callers can read
 * back what is running. die tears the sprite down by clearing modifiers and update handlers before
 * detaching it.
 */
package com.rennolix.granniac.game.unit;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Unit extends AnimatedSprite {
	
    Rectangle collisionRectangle;
    ArrayList<IEntityModifier> entityModifiers;
    
	public Unit(float x, float y, TiledTextureRegion pTiledTextureRegion) {
        super(x, y, pTiledTextureRegion); 
        // The rectangle is a child, so its 0,0 is the unit's own top-left corner.
        collisionRectangle=new Rectangle(0,0,pTiledTextureRegion.getTileWidth(),pTiledTextureRegion.getTileHeight() );
        // Red with zero alpha, so the rectangle is attached but not visible.
        collisionRectangle.setColor(1, 0, 0, 0);
        attachChild(collisionRectangle);
        entityModifiers = new ArrayList<IEntityModifier>();
        
    }
	
	public void setCollisionRectangle(float x,float y,float width,float height){
		collisionRectangle.setPosition(x, y);
		collisionRectangle.setSize(width, height);
	}
	
	public void setCollisionRectangle(Rectangle rectangle){
		collisionRectangle.setPosition(rectangle.getX(), rectangle.getY());
		collisionRectangle.setSize(rectangle.getWidth(), rectangle.getHeight());
	}
	
	public Rectangle getCollisionRectangle(){
		return collisionRectangle;
	}
	
	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		entityModifiers.add(pEntityModifier);
		super.registerEntityModifier(pEntityModifier);
	}
	
	@Override
	public void clearEntityModifiers() {
		entityModifiers.clear();
		super.clearEntityModifiers();
	}
	
	public ArrayList<IEntityModifier> getEntityModifiers() {
		return entityModifiers;
	}

	/**
	 * Each incoming modifier is registered, which also appends it to the currently recorded list;
	 * afterwards the passed list itself becomes the recorded list.
	 */
	public void setEntityModifiers(
			ArrayList<IEntityModifier> entityModifiers) {
		for (int i = 0; i < entityModifiers.size(); i++) {
			registerEntityModifier(entityModifiers.get(i));
		}
		this.entityModifiers = entityModifiers;
	}

	/**
	 * Returns whatever detachSelf reports.
	 */
	public boolean die(){
		clearEntityModifiers();
		clearUpdateHandlers();
		return detachSelf();
	}
	
	/**
	 * Keeps the sprite's centre fixed while the tile size changes: with an old 64x64 tile and a
	 * new 32x32 one, x and y each move by (64-32)/2 = 16.
	 */
	public void setTextureRegion(TiledTextureRegion texture){
		TiledTextureRegion oldTextureRegion=(TiledTextureRegion) mTextureRegion;
		float oldWidth=oldTextureRegion.getTileWidth();
		float oldHeight=oldTextureRegion.getTileHeight();
		
		mTextureRegion=texture;
		
		super.setSize(texture.getTileWidth(), texture.getTileHeight());
		super.setPosition(mX+((oldWidth-texture.getTileWidth())/2), mY+((oldHeight-texture.getTileHeight())/2));
		// The collision rectangle is a child, so it sits at the unit's own origin.
		setCollisionRectangle(0, 0, mWidth, mHeight);
	}
	
	@Override
	public void detachChildren() {
		// Every child except the collision rectangle is removed, so the unit keeps its hitbox.
		detachChildren(new IEntity.IEntityMatcher() {
			@Override
			public boolean matches(IEntity pEntity) {
				return !collisionRectangle.equals(pEntity);
			}
		});
	}
	
	@Override
	public void reset() {
		super.reset();
        // Re-applies the transparent red to the collision rectangle after the base reset.
        collisionRectangle.setColor(1, 0, 0, 0);
	}
	
}
