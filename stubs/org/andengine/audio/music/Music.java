// Stand-in for AndEngine's Music (no audio output): keeps only the playing state.
package org.andengine.audio.music;

public class Music {
    private boolean playing;

    Music() {
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
