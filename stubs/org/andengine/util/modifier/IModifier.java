/* Stand-in for the AndEngine engine: the modifier type that listeners receive. No GL, no drawing. */
package org.andengine.util.modifier;

/**
 * Empty here, unlike AndEngine's interface, which declares methods.
 */
public interface IModifier<T> {
}
