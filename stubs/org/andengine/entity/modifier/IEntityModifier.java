/* Stand-in for the AndEngine engine: a change applied to an entity, and its listener. No GL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	// Sets the end values on the entity, then tells the listener it started and finished.
	void apply(IEntity pItem);

	public interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);
		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
