/* Stand-in for the AndEngine engine: a loaded sound effect; playing it makes no sound. No GL, no drawing. */
package org.andengine.audio.sound;

public class Sound {

	Sound() {
	}

	public void play() {
	}
}
