package com.belrozo.videobox.sip.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The link from the phone to the assistant app of a paired room, which can carry a call's audio
 * through the room's microphone. It keeps whether the link is set up, running and connected,
 * whether it reconnects by itself, and whether the room's microphone is chosen for calls. No
 * room is reachable here, so the link never connects by itself.
 */
public class AssistantAppClientMgr {

    @Nullable
    private static AssistantAppClientMgr instance;

    private boolean inited;
    private boolean started;
    private boolean connected;
    private boolean autoConnect = true;
    private boolean microphoneSelected;
    private boolean usingRoomMicrophone;

    @NonNull
    public static synchronized AssistantAppClientMgr getInstance() {
        if (instance == null) {
            instance = new AssistantAppClientMgr();
        }
        return instance;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void unInit() {
        stop();
        inited = false;
    }

    public void start() {
        started = inited;
    }

    public void stop() {
        disconnect();
        started = false;
    }

    public void disconnect() {
        releaseAudio();
        connected = false;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * The user's choice: calls are to use the room's microphone.
     */
    public void setMicrophoneSelected(boolean selected) {
        microphoneSelected = selected;
    }

    /**
     * Moves the call audio to the room's microphone when the user chose it and the room is
     * connected.
     */
    public void selectDefaultMicrophone() {
        usingRoomMicrophone = microphoneSelected && connected;
    }

    public void unSelectMicrophone() {
        usingRoomMicrophone = false;
    }

    public void releaseAudio() {
        usingRoomMicrophone = false;
    }

    /**
     * Forgets the choices made for the last room.
     */
    public void clear() {
        microphoneSelected = false;
        autoConnect = true;
        releaseAudio();
    }

    public void release() {
        unInit();
        clear();
    }
}
