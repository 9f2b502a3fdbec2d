/* Stand-in for the AndEngine engine: the engine's sound manager; it has nothing to manage. No GL, no drawing. */
package org.andengine.audio.sound;

public class SoundManager {
}
