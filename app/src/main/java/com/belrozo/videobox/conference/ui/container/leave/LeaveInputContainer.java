package com.belrozo.videobox.conference.ui.container.leave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The buttons of the leave tip for one kind of meeting. A button hands its leave action to the
 * screen's LeaveTipViewModel, which has the screen leave or end the meeting, and closes the tip.
 */
public abstract class LeaveInputContainer implements View.OnClickListener {

    @Nullable
    protected ViewGroup contentView;

    @LayoutRes
    protected abstract int getLayoutId();

    /** Looks up the buttons in the inflated layout. */
    protected abstract void onBindView(@NonNull View root);

    /** Shows the buttons that fit my role and the meeting now. */
    public abstract void refresh();

    public void bindView(@NonNull ViewGroup container) {
        contentView = container;
        View root = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, true);
        onBindView(root);
        refresh();
    }

    public void setVisibility(int visibility) {
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    @Nullable
    protected ZMActivity getActivity() {
        return contentView == null ? null : ActivityUtils.getZMActivity(contentView);
    }

    protected static boolean isHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    protected static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected static void listen(@Nullable View view, @NonNull View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Closes the tip and hands the action to the screen. */
    protected void onLeaveAction(@NonNull LeaveBtnAction action) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
        LeaveTipViewModel model = (LeaveTipViewModel) ConfViewModelProvider.getInstance()
                .getConfModel(activity, LeaveTipViewModel.class.getName());
        if (model != null) {
            model.onLeaveButtonAction(action);
        }
    }
}
