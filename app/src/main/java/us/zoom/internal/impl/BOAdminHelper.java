/*
 * Wraps a native breakout-room admin handle and forwards each admin action to the BOController
 * singleton together with that handle. A handle of 0 means released: every action then returns
 * false, or for setEvent does nothing, without touching the controller. The owner must therefore
 * call releaseHandle once the handle is no longer valid. The owner also pushes native callbacks in
 * through notifyHelpRequest and notifyStartError, which relay them to the single registered
 * IBOAdminEvent, if any.
 */
package us.zoom.internal.impl;

import us.zoom.internal.BOController;
import us.zoom.sdk.BOControllerError;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAdminEvent;

public class BOAdminHelper implements IBOAdmin{

    /**
     * Native handle passed to every BOController call; 0 marks the helper as unusable.
     */
    private long boId = 0;
    /**
     * Single listener; a later setEvent replaces it, and notifications are dropped while it is
     * null. releaseHandle does not clear it.
     */
    private IBOAdminEvent adminEvent = null;

    protected BOAdminHelper(long id) {
        boId = id;
    }

    protected void releaseHandle() {
        boId = 0;
    }

    protected void notifyHelpRequest(String user) {
        // Read into a local once so the null check and the call use the same reference even if
        // setEvent runs in between.
        IBOAdminEvent event = adminEvent;
        if (event != null) {
            event.onHelpRequestReceived(user);
        }
    }

    protected void notifyStartError(BOControllerError error) {
        IBOAdminEvent event = adminEvent;
        if (event != null) {
            event.onStartBOError(error);
        }
    }

    @Override
    public boolean startBO() {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().startBO(boId);
    }

    @Override
    public boolean stopBO() {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().stopBO(boId);
    }

    @Override
    public boolean canStartBO() {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().canStartBO(boId);
    }

    @Override
    public boolean assignNewUserToRunningBO(String oldUserId, String newUserId) {
        if (boId == 0) {
            return false;
        }
        // Here the handle goes last, while joinBOByUserRequest and the methods after it pass it
        // first; keep each call in the order its controller method expects.
        return BOController.getInstance().assignNewUserToRunningBO(oldUserId, newUserId, boId);
    }

    @Override
    public boolean switchAssignedUserToRunningBO(String oldUserId, String newUserId) {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().switchAssignedUserToRunningBO(oldUserId, newUserId, boId);
    }

    @Override
    public void setEvent(IBOAdminEvent event) {
        // After release the new listener is ignored and any earlier one stays registered.
        if (boId == 0) {
            return;
        }
        adminEvent = event;
    }

    @Override
    public boolean joinBOByUserRequest(String userId) {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().joinBOByUserRequest(boId, userId);
    }

    @Override
    public boolean ignoreUserHelpRequest(String userId) {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().ignoreUserHelpRequest(boId, userId);
    }

    @Override
    public boolean broadcastMessage(String text) {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().broadcastMessage(boId, text);
    }

    @Override
    public boolean inviteBOUserReturnToMainSession(String userId) {
        if (boId == 0) {
            return false;
        }
        return BOController.getInstance().inviteBOUserReturnToMainSession(boId, userId);
    }

}
