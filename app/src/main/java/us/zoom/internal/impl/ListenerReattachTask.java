/*
 * Runs on the main thread after certain conference status changes: it ensures the language cache
 * is filled, then attaches the controller's sinkUiListener when the interpretation handler exists.
 */
package us.zoom.internal.impl;

import us.zoom.internal.event.SDKInterpretationUIEventHandler;

class ListenerReattachTask implements Runnable {
    final MeetingEventListener listener;

    ListenerReattachTask(MeetingEventListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.controller.loadLanguages();
        SDKInterpretationUIEventHandler handler = SDKInterpretationUIEventHandler.getInstance();
        if (handler != null) {
            handler.addListener(this.listener.controller.sinkUiListener);
        }
    }
}
