/*
 * Shows a lobby tip fragment under a fixed tag and keeps its start area in step with meeting
 * commands while the fragment is resumed. The static showTip, isTipShowing and dismissTip helpers
 * all look the fragment up by TAG, so the tag must stay the same in every one of them. On each
 * resume, unless the fragment was restored from saved state, two observer maps are registered
 * through commandLiveData, and on each pause the registry is released. A change under key 56 goes
 * to onLobbyStatusChanged, which either reveals the start button or marks the tip as shown and
 * closes it.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 新的卡片状态下的内置前浮层.
 */
public class LobbyCardViewTip extends BaseConfTip {

    /**
     * Used both to add the fragment and to find it again, and also returned as the log tag, so
     * renaming it changes all of these.
     */
    private static final String TAG = "ZmNewLobbyCardViewTip";

    /**
     * Holds this fragment's command observers from onResume until onPause; each fragment instance
     * has its own registry.
     */
    @NonNull
    private ConfLiveDataRegistry commandLiveData = new ConfLiveDataRegistry();

    /**
     * 显示提示.
     *
     * @param anchorId 锚点View的ID
     */
    public static void showTip(@Nullable FragmentManager fm, int anchorId) {
        // A null manager makes the call a no-op, so callers need not check first.
        if (fm == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Fragment arguments survive recreation, so the anchor id is stored there rather than in a
        // field.
        bundle.putInt("anchorId", anchorId);

        LobbyCardViewTip fragment = new LobbyCardViewTip();
        fragment.setArguments(bundle);
        fragment.show(fm, TAG);
    }


    public static boolean isTipShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        // True as soon as the manager holds any fragment under TAG; a null manager counts as not
        // showing.
        return (LobbyCardViewTip) fm.findFragmentByTag(TAG) != null;
    }

    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        // Returns true only when a fragment was found and dismiss was called on it.
        BaseConfTip fragment = (LobbyCardViewTip) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    private void observeShowState(@NonNull FragmentActivity activity) {
        // A new map is built on each call, keyed by command number; only key 56 is observed here.
        SparseArray<Observer<Boolean>> showStateMap = new SparseArray<>();
        showStateMap.put(56, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null value is reported through the exception dump helper and skipped, since
                // passing it on would unbox it and throw.
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SHOW_PARCTICESESSION_STATUS_CHANGED");
                    return;
                }
                onLobbyStatusChanged(value);
            }
        });
        commandLiveData.observeConfCmdLiveDatas(activity, activity,  showStateMap);
    }

    private void observeHostChanges(@NonNull FragmentActivity activity) {
        // The three keys 1, 51 and 50 all lead to the same updateStartAreaVisibility call, so the
        // start area is recomputed whichever of them fires.
        SparseArray<Observer<EmojiReactionInfo>> shareStateMap = new SparseArray<>();
        shareStateMap.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo info) {
                // A null payload is reported and skipped; the payload is not otherwise read.
                if (info == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                updateStartAreaVisibility();
            }
        });
        shareStateMap.put(51, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo info) {
                if (info == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                updateStartAreaVisibility();
            }
        });

        shareStateMap.put(50, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo info) {
                if (info == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                updateStartAreaVisibility();
            }
        });
        commandLiveData.observeUserCmdLiveDatas(activity, activity, shareStateMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tip restored after recreation closes itself and registers no observers.
        if (savedTipState != null) {
            dismiss();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Observers are added on every resume, and releaseLiveData in onPause is the matching
            // step for these registrations.
            observeShowState(activity);
            observeHostChanges(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(getLogTag(), "onPause");
        // Paired with the registrations in onResume, so a pause followed by a resume registers a
        // fresh set of maps.
        commandLiveData.releaseLiveData();
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onLobbyStatusChanged(boolean isStarted) {
        // This also stops a detached fragment, because getActivity then returns null and fails the
        // instanceof test.
        if (!(getActivity() instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        // ConfViewModel is fetched by its class name through the shared provider; a null result is
        // reported and the status change is dropped.
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfLobbyStatusChanged");
            return;
        }

        // Example: isStarted true for a host or co-host shows the start button and hides the text.
        // A false isStarted, or a user who is neither, takes the else branch.
        if (isStarted && InMeetingUtils.isHostOrCoHost()) {
            // Both views must exist and the tip must still be registered under the activity's
            // manager, otherwise nothing changes.
            if (startButton != null && tipsText != null) {
                if (isTipShowing(activity.getSupportFragmentManager())) {
                    confViewModel.setTipShowed(true);
                    startButton.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.GONE);
                }
            }
        } else {
            // Otherwise the tip is marked as shown and the toolbar hides after 5000 ms (5
            // s). Then the alert dialog and the tip close.
            if (isTipShowing(activity.getSupportFragmentManager())) {
                confViewModel.setTipShowed(true);
                confViewModel.hideToolbarDelayed(5000L);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                dismiss();
            }
        }
    }
}
