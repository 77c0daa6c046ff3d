/*
 * Stand-in for the engine's scene-graph node (headless engine replacement, see README). Nothing is
 * drawn; position, rotation, scale, colour, visibility, z-order, user data, children, update handlers
 * and entity modifiers are kept and updated every frame. The lists may be changed from other threads
 * and from callbacks while a frame runs.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_ORDER = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return pA.getZIndex() < pB.getZIndex() ? -1 : pA.getZIndex() == pB.getZIndex() ? 0 : 1;
		}
	};

	protected float mX;
	protected float mY;
	protected final float mInitialX;
	protected final float mInitialY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	/**
	 * Visibility changes nothing in this stub, since nothing is drawn, whereas the engine skips
	 * drawing an invisible entity and its children; in both, an invisible entity is still updated.
	 */
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mChildrenIgnoreUpdate;
	private int mZIndex;
	private Object mUserData;
	private IEntity mParent;

	private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
		this.mInitialX = pX;
		this.mInitialY = pY;
	}

	/* Position, rotation, scale */

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getInitialX() {
		return this.mInitialX;
	}

	public float getInitialY() {
		return this.mInitialY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	/* Colour and state */

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public boolean isChildrenIgnoreUpdate() {
		return this.mChildrenIgnoreUpdate;
	}

	public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
		this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	/* Children */

	public IEntity getParent() {
		return this.mParent;
	}

	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void detachChildren() {
		for (IEntity child : this.mChildren) {
			this.detachChild(child);
		}
	}

	public boolean detachChildren(final IEntity.IEntityMatcher pEntityMatcher) {
		boolean any = false;
		for (IEntity child : this.mChildren) {
			if (pEntityMatcher.matches(child)) {
				any |= this.detachChild(child);
			}
		}
		return any;
	}

	public void sortChildren() {
		this.mChildren.sort(Z_INDEX_ORDER);
	}

	/* Modifiers and update handlers */

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/* Coordinates */

	/** The point of this entity's own space its centre sits on; a sized shape overrides it. */
	protected float[] getLocalCenter() {
		return new float[] { 0, 0 };
	}

	public float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		float x = (pX - this.mScaleCenterX) * this.mScaleX + this.mScaleCenterX;
		float y = (pY - this.mScaleCenterY) * this.mScaleY + this.mScaleCenterY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	public float[] convertParentToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX;
		float y = pY - this.mY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos + dy * sin;
			y = this.mRotationCenterY - dx * sin + dy * cos;
		}
		if (this.mScaleX != 0) {
			x = (x - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX;
		}
		if (this.mScaleY != 0) {
			y = (y - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY;
		}
		return new float[] { x, y };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = this.convertLocalToParentCoordinates(pX, pY);
		for (IEntity parent = this.getParent(); parent != null; parent = parent.getParent()) {
			point = parent.convertLocalToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<IEntity> chain = new ArrayList<IEntity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(0, entity);
		}
		float[] point = new float[] { pX, pY };
		for (IEntity entity : chain) {
			point = entity.convertParentToLocalCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] getSceneCenterCoordinates() {
		final float[] center = this.getLocalCenter();
		return this.convertLocalToSceneCoordinates(center[0], center[1]);
	}

	/* Updating */

	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Object[] modifiers = this.mEntityModifiers.toArray();
		// Newest first, as the engine does; a finished modifier goes unless its listener reset it.
		for (int i = modifiers.length - 1; i >= 0; i--) {
			final IEntityModifier modifier = (IEntityModifier) modifiers[i];
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (!this.mChildrenIgnoreUpdate) {
			for (IEntity child : this.mChildren) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Back to the state it was built with: initial position, no rotation, scale 1, white and opaque,
	 * visible and updating. Modifiers restart, update handlers and children are reset too.
	 */
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenIgnoreUpdate = false;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		for (IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.reset();
		}
		for (IEntity child : this.mChildren) {
			child.reset();
		}
	}
}
