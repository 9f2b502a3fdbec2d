/* Stand-in for the AndEngine engine: base of the modifiers, which apply their end values at once. No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {

	private final IEntityModifierListener mListener;

	protected EntityModifier(IEntityModifierListener pListener) {
		mListener = pListener;
	}

	protected abstract void setEndValues(IEntity pItem);

	public void apply(IEntity pItem) {
		setEndValues(pItem);
		if (mListener != null) {
			mListener.onModifierStarted(this, pItem);
			mListener.onModifierFinished(this, pItem);
		}
	}
}
