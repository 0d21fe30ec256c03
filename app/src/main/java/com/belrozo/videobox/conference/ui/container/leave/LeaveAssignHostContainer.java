/*
 * Builds the leave tip's host hand-off list; bindView must come first. rebuild clears the list and
 * adds a button for each master-meeting user, other than the user themselves, whom the breakout
 * manager allows as host. Each button captures its user. A tap asks the manager to make that user
 * host, and only when this succeeds tells the leave tip's view model to carry out the
 * assign-and-leave action. Visibility and keyboard calls act on the bound views and do nothing
 * while unbound.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

/**
 * The leave tip's step where the host hands the host role on before leaving: one button per
 * participant who may become host; a tap makes that one host and leaves.
 */
public class LeaveAssignHostContainer {

    @Nullable
    private ViewGroup contentView;
    @Nullable
    private ViewGroup listView;

    public void bindView(@NonNull ViewGroup contentView) {
        this.contentView = contentView;
        listView = contentView.findViewById(R.id.leaveAssignHostContainer);
    }

    @Nullable
    public View getContentView() {
        return contentView;
    }

    public int getVisibility() {
        // Reports GONE while unbound, so an unbound list counts as hidden.
        return listView == null ? View.GONE : listView.getVisibility();
    }

    public void setVisibility(int visibility) {
        if (listView != null) {
            listView.setVisibility(visibility);
        }
    }

    /** The participants may have changed: the list is made again. */
    public void refresh() {
        rebuild();
    }

    public void rebuild() {
        if (listView == null) {
            return;
        }
        // Old buttons are removed first, so repeated rebuilds never duplicate users. If the
        // manager or its user list is missing, the list stays empty.
        listView.removeAllViews();
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        CmmMasterUserList users = boMgr == null ? null : boMgr.getMasterConfUserList();
        if (users == null) {
            return;
        }
        Context context = listView.getContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        for (int i = 0; i < users.getUserCount(); i++) {
            final CmmUser user = users.getUserAt(i);
            // Skips null entries, the user themselves (matched by node id) and anyone the manager
            // rejects as host.
            if (user == null || (myself != null && user.getNodeId() == myself.getNodeId())
                    || !boMgr.canBeAssignedHost(user.getNodeId(), false)) {
                continue;
            }
            Button button = new Button(context);
            // The user's screen name is filled into the assign-and-leave string.
            button.setText(context.getString(R.string.zm_btn_assign_host_and_leave, user.getScreenName()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The node id is what assignAndLeave passes to assignMasterConfHost.
                    assignAndLeave(user.getNodeId());
                }
            });
            listView.addView(button);
        }
    }

    private void assignAndLeave(long userId) {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        // Leaving is requested only when the assignment returns true and the view is still bound;
        // otherwise nothing more happens and the list stays on screen.
        if (boMgr == null || !boMgr.assignMasterConfHost(userId) || contentView == null) {
            return;
        }
        ZMActivity activity = ActivityUtils.getZMActivity(contentView);
        LeaveTipViewModel model = (LeaveTipViewModel) ConfViewModelProvider.getInstance()
                .getConfModel(activity, LeaveTipViewModel.class.getName());
        if (model != null) {
            model.onLeaveButtonAction(LeaveBtnAction.ASSIGN_AND_LEAVE_BTN);
        }
    }

    public void onPause() {
        if (contentView != null) {
            // Hides the soft keyboard from the content view when the tip pauses.
            ZmKeyboardUtils.closeSoftKeyboard(contentView.getContext(), contentView);
        }
    }
}
