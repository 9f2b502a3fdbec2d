/* Stand-in for the AndEngine engine: moves an entity to (toX, toY). No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Jumps straight to the end point; AndEngine instead animates there over the duration, with
 * easing.
 */
public class MoveModifier extends EntityModifier {

	private final float mToX, mToY;

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY) {
		this(pDuration, pFromX, pFromY, pToX, pToY, (IEntityModifierListener) null);
	}

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, EaseBounceOut pEaseFunction) {
		this(pDuration, pFromX, pFromY, pToX, pToY, (IEntityModifierListener) null);
	}

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEntityModifierListener pListener) {
		super(pListener);
		mToX = pToX;
		mToY = pToY;
	}

	protected void setEndValues(IEntity pItem) {
		pItem.setPosition(mToX, mToY);
	}
}
