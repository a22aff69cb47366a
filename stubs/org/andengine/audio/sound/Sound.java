// Stand-in for AndEngine's Sound (no audio output): play() only counts.
package org.andengine.audio.sound;

public class Sound {
    private int playCount;

    Sound() {
    }

    public void play() {
        playCount++;
    }

    /** How often play() was called (nothing is heard). */
    public int getPlayCount() {
        return playCount;
    }
}
