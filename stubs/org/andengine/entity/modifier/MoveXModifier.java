/* Stand-in for the AndEngine engine: moves an entity to x = toX. No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {

	private final float mToX;

	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener) {
		super(pListener);
		mToX = pToX;
	}

	protected void setEndValues(IEntity pItem) {
		pItem.setX(mToX);
	}
}
