package com.belrozo.videobox.renderer.user;

import com.belrozo.videobox.confapp.IRendererUnit;

/**
 * A render unit that shows one user of one conference instance. A user id of 0 means no user.
 */
public abstract class AbstractUserRenderer implements IRendererUnit {
    private int confInstType;
    private long userId;

    public int getConfInstType() {
        return confInstType;
    }

    public long getUser() {
        return userId;
    }

    /**
     * Shows the given user instead of the present one; the same user again changes nothing.
     */
    public void setUser(int confInstType, long userId) {
        if (this.confInstType == confInstType && this.userId == userId) {
            return;
        }
        removeUser();
        this.confInstType = confInstType;
        this.userId = userId;
        if (userId != 0) {
            onUserSet();
        }
    }

    /**
     * Stops showing the present user, if any.
     */
    public void removeUser() {
        if (userId == 0) {
            return;
        }
        onUserRemoved();
        userId = 0;
    }

    /**
     * Starts showing the user just set.
     */
    protected abstract void onUserSet();

    /**
     * Stops showing the user, who is still set while this runs.
     */
    protected abstract void onUserRemoved();
}
