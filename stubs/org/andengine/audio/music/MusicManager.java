// Stand-in for AndEngine's MusicManager (no audio output): a plain token the factory takes.
package org.andengine.audio.music;

public class MusicManager {
    public MusicManager() {
    }
}
