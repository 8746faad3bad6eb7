/*
 * Stand-in for Nokia's com.nokia.mid.sound.Sound: there is no phone speaker, so it
 * plays nothing and only keeps its state (SOUND_PLAYING 0, SOUND_STOPPED 1).
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }
}
