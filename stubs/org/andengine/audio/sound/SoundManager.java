// Stand-in for AndEngine's SoundManager (no audio output): a plain token the factory takes.
package org.andengine.audio.sound;

public class SoundManager {
    public SoundManager() {
    }
}
