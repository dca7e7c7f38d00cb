/*
 * Only holds the AudioState enum, whose single value is Paused.
 */
package com.mivorio.dev649829.app678969;

final class AudioPlayback {
    /**
     * Playback states carried by name in the audio service's broadcasts.
     */
    enum AudioState {
        Paused
    }

    private AudioPlayback() {
    }
}
