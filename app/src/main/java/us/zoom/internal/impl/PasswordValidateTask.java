/*
 * Carries a password check result and, when run, passes it to notifyMeetingPasswordRequired, which
 * asks listeners for a password only when the password was not valid.
 */
package us.zoom.internal.impl;

class PasswordValidateTask implements Runnable {
    final boolean passwordValid;
    final boolean retry;
    final ConfUiEventListener listener;

    PasswordValidateTask(ConfUiEventListener listener, boolean passwordValid, boolean retry) {
        this.listener = listener;
        this.passwordValid = passwordValid;
        this.retry = retry;
    }

    @Override
    public void run() {
        listener.service.notifyMeetingPasswordRequired(passwordValid, retry);
    }
}
