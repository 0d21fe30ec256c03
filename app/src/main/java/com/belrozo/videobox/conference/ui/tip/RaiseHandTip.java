/*
 * Shows a raise-hand tip with a message, reusing a live instance where it can, and reports the
 * tip's height to ConfViewModel as a bottom offset. The height is sent once the view has been laid
 * out. It is reset to zero whenever the tip is dismissed through this class.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.utils.DebugLogger;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.videomeetings.R;

/**
 * 举手提示.
 */
public class RaiseHandTip extends RaiseHandBaseTip {

    private static final String TAG = "ZmNewRaiseHandTip";

    /**
     * 显示Tip
     *
     * @param anchorId 锚点View的ID
     */
    @UiThread
    public static void showTip(@Nullable FragmentManager fm, String message, int anchorId) {
        if (fm == null) {
            return;
        }

        // No tip is shown while GRMgr reports isInGR.
        if (GRMgr.getInstance().isInGR()) {
            return;
        }

        RaiseHandTip fragment = (RaiseHandTip) fm.findFragmentByTag(TAG);
        // Reuse needs the fragment added and its state not saved, because Fragment.setArguments
        // throws once the state is saved.
        if (fragment != null && fragment.isAdded() && !fragment.isStateSaved()) {
            if (fragment.getArguments() != null) {
                Bundle args = new Bundle();
                args.putString("message", message);
                args.putInt("anchorId", anchorId);
                // Replaces the arguments with the new message and anchor, then refreshMessage
                // redraws the open tip without creating a new fragment.
                fragment.setArguments(args);
                fragment.refreshMessage();
                return;
            }

            // An existing fragment without arguments is closed, and a fresh one is shown in its
            // place.
            fragment.dismiss();
        }

        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("anchorId", anchorId);

        fragment = new RaiseHandTip();
        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    public static boolean isTipShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        return (RaiseHandTip) fm.findFragmentByTag(TAG) != null;
    }

    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        RaiseHandTip fragment = (RaiseHandTip) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }

        return false;
    }

    /**
     * 将提示的高度通知给ConfViewModel
     */
    private void setSceneViewType(int viewType){
        // The given value, a height in pixels or zero, is passed on as the bottom offset; nothing
        // happens when the model is missing.
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                ConfViewModel.class.getName());
        if (confViewModel != null){
            confViewModel.setBottomOffset(viewType);
        }
    }

    @Override
    public void dismiss() {
        DebugLogger.log("setSceneViewType dismiss");
        // The offset is cleared before closing, so both dismissTip and the replacement path in
        // showTip leave it at zero.
        setSceneViewType(0);
        super.dismiss();
    }

    @Override
    protected void initViews(@NonNull final View view) {
        // Posting waits until the view has been laid out, because getHeight returns 0 before that.
        view.post(new Runnable() {
                      @Override
                      public void run() {
                          setSceneViewType(view.getHeight());
                      }
                  }
        );
    }

    @Override
    protected int getArrowOffsetDp() {
        // Example: on a tablet with a small-margin dimension of 8.5, 8.5 + 60 = 68.5, which
        // truncates to 68. Other devices always get 60.
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            return (int) (getResources().getDimension(R.dimen.zm_margin_small_size) + 60);
        }
        return 60;
    }
}
