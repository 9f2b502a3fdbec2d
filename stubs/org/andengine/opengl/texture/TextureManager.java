/* Stand-in for the AndEngine engine: the engine's texture manager; it has nothing to manage. No GL, no drawing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
