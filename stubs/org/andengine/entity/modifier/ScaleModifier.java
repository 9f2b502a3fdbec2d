/* Stand-in for the AndEngine engine: scales an entity to the end scale. No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {

	private final float mToScale;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEntityModifierListener pListener) {
		super(pListener);
		mToScale = pToScale;
	}

	protected void setEndValues(IEntity pItem) {
		pItem.setScale(mToScale);
	}
}
