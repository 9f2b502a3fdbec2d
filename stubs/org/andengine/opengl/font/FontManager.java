/* Stand-in for the AndEngine engine: the engine's font manager; it has nothing to manage. No GL, no drawing. */
package org.andengine.opengl.font;

public class FontManager {
}
