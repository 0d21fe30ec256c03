/*
 * Routes a conference status code to the service. Code 1 first resets per-meeting state and code
 * 114 first reports the reclaim host key. Every code, these included, then goes to
 * handleMeetingEvent with the same argument.
 */
package us.zoom.internal.impl;

class ConfStatusTask implements Runnable {
    final int statusCode;
    final long arg;
    final ConfUiEventListener listener;

    ConfStatusTask(ConfUiEventListener listener, int statusCode, long arg) {
        this.listener = listener;
        this.statusCode = statusCode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (statusCode) {
            case 1:
                listener.service.resetMeetingState();
                break;
            case 114:
                listener.service.notifyInvalidReclaimHostKey(arg);
                break;
        }
        listener.service.handleMeetingEvent(statusCode, arg);
    }
}
