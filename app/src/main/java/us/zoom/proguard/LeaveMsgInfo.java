/*
 * Mutable holder for leave-related state. It records whether the leave tip was dismissed, which
 * starts as false, and an optional invitation item that stays null until set. toString prints both
 * fields.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

public class LeaveMsgInfo {
    private boolean leaveTipDismissed = false;



    /**
     * Nullable, so callers must check the value returned by getInvitationItem() before using it.
     */
    @Nullable
    private  PTAppProtos.InvitationItem invitationItem;


    public LeaveMsgInfo() {}

    public boolean isLeaveTipDismissed() {
        return leaveTipDismissed;
    }

    public void setLeaveTipDismissed(boolean leaveTipDismissed) {
        this.leaveTipDismissed = leaveTipDismissed;
    }

    @Nullable
    public PTAppProtos.InvitationItem getInvitationItem() {
        return invitationItem;
    }

    public void setInvitationItem(@Nullable PTAppProtos.InvitationItem invitationItem) {
        this.invitationItem = invitationItem;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmLeaveMsgInfo{" +
                "mIsLeaveTipDissmiss=" + leaveTipDismissed +
                ", mInvitationItem=" + invitationItem +
                '}';
    }
}
