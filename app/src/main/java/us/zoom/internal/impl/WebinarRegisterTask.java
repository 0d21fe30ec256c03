/*
 * Passes the registered flag to notifyWebinarRegistration, where true sends the registration URL
 * and false asks for a user name and email.
 */
package us.zoom.internal.impl;

class WebinarRegisterTask implements Runnable {
    final boolean registered;
    final ConfUiEventListener listener;

    WebinarRegisterTask(ConfUiEventListener listener, boolean registered) {
        this.listener = listener;
        this.registered = registered;
    }

    @Override
    public void run() {
        listener.service.notifyWebinarRegistration(registered);
    }
}
