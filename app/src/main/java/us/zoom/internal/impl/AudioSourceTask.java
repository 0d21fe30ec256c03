/*
 * Holds an audio source type and, when run, passes it unchanged to notifyAudioSourceType on the
 * listener's service, which delivers it to every listener.
 */
package us.zoom.internal.impl;

class AudioSourceTask implements Runnable {
    final ConfUiEventListener listener;
    final int audioSourceType;

    AudioSourceTask(ConfUiEventListener listener, int audioSourceType) {
        this.listener = listener;
        this.audioSourceType = audioSourceType;
    }

    @Override
    public void run() {
        listener.service.notifyAudioSourceType(audioSourceType);
    }
}
