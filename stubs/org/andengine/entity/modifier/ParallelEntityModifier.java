/* Stand-in for the AndEngine engine: applies several modifiers together. No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		super(null);
		mModifiers = pModifiers;
	}

	protected void setEndValues(IEntity pItem) {
		for (IEntityModifier m : mModifiers) {
			m.apply(pItem);
		}
	}
}
