/* Stand-in: the engine's object pool (headless engine replacement, see README). */
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

/** Hands out recycled items first and allocates a new one when none is left. */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems;

	public GenericPool(final int pInitialCapacity) {
		this.mAvailableItems = new ArrayList<T>(pInitialCapacity);
	}

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		if (this.mAvailableItems.isEmpty()) {
			return this.onAllocatePoolItem();
		}
		return this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
	}

	public synchronized void recyclePoolItem(final T pItem) {
		if (pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		this.mAvailableItems.add(pItem);
	}
}
