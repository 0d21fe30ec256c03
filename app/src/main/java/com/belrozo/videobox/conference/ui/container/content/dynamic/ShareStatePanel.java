/*
 * Draws the title over a shared screen for the meeting instance and active user of this activity.
 * The PiP activity asks for its own instance and user. updateContent either leaves the whole title
 * to MeetingUiHelper or, while the waiting flag is set, writes a waiting message that names the
 * sharer. The flag is only read on the next updateContent or refresh, so callers set it first and
 * then refresh.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

/**
 * The title over a share: who shares, or, while the share is still starting, that the user waits
 * for it.
 */
public class ShareStatePanel extends DynamicContentContainer {

    /**
     * Set through setWaiting; nothing on screen changes until the next updateContent.
     */
    private boolean waiting;

    public ShareStatePanel(@NonNull ContainerHost host) {
        super(host);
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    /** Draws the title for the active share user of this screen (the PiP window has its own). */
    public void updateContent() {
        ZMActivity activity = getActivity();
        // With no bound view or no activity there is nothing to draw into.
        if (container == null || activity == null) {
            return;
        }
        // inPip makes ConfUserMgr answer for the PiP window instead of the main screen.
        boolean inPip = activity instanceof ZmConfPipActivity;
        int confInstType = ConfUserMgr.getInstance().getConfInstType(inPip);
        long userId = ConfUserMgr.getInstance().getActiveUserInfo(inPip).getUserId();
        if (!waiting) {
            MeetingUiHelper.updateSharingTitle(activity, confInstType, userId, container);
            return;
        }
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        CmmUser user = confInst.getUserById(userId);
        TextView title = container.findViewById(R.id.txtSharingTitle);
        // If no user has that id, or the layout has no title view, the title stays as it was.
        if (user == null || title == null) {
            return;
        }
        String name = ZmStringUtils.safeString(user.getScreenName());
        // Instance type 2 gets its own message. Otherwise a name ending in a lowercase s, such as
        // "Chris", takes the string variant for such names, and any other name, such as "Anna" or
        // "CHRIS", takes the plain one, since endsWith is case-sensitive.
        if (confInst.getConfinstType() == 2) {
            title.setText(activity.getString(R.string.zm_msg_waiting_share_222609, name));
        } else if (name.endsWith("s")) {
            title.setText(activity.getString(R.string.zm_msg_waiting_share_s, name));
        } else {
            title.setText(activity.getString(R.string.zm_msg_waiting_share, name));
        }
    }

    @Override
    public void refresh() {
        updateContent();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicShareStatePanel";
    }
}
