/* Stand-in for the AndEngine engine: the vertex buffer manager; it has nothing to manage. No GL, no drawing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
