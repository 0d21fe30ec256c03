/*
 * Carries the password, name and guest flags of a join confirmation and, when run, hands them to
 * notifyPasswordOrNameRequired, which chooses the prompt sent to listeners.
 */
package us.zoom.internal.impl;

class JoinConfirmMeetingInfoTask implements Runnable {
    final boolean passwordRequired;
    final boolean nameRequired;
    final boolean guest;
    final ConfUiEventListener listener;

    JoinConfirmMeetingInfoTask(ConfUiEventListener listener, boolean passwordRequired, boolean nameRequired, boolean guest) {
        this.listener = listener;
        this.passwordRequired = passwordRequired;
        this.nameRequired = nameRequired;
        this.guest = guest;
    }

    @Override
    public void run() {
        listener.service.notifyPasswordOrNameRequired(passwordRequired, nameRequired, guest);
    }
}
