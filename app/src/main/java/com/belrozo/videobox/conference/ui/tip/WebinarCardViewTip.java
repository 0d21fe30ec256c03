/*
 * Shows a webinar practice-session tip fragment under a fixed tag, and updates or closes it as
 * meeting commands arrive while it is resumed. On each resume, unless the fragment was restored
 * from saved state, one practice-status observer under key 28 and three observers under keys 1, 51
 * and 50 are registered through commandLiveData. Each pause releases that registry. A practice
 * status change either replaces the progress bar with the start button for a host or co-host, or
 * marks the tip as shown, closes it and its practice dialog, and re-applies the current scene.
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
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 新的卡片状态下的webinar attendee join practice session tips
 */
public class WebinarCardViewTip extends WebinarPracticeTipFragment {

    /**
     * Used to add and to find the fragment and also returned as the log tag, so renaming it
     * changes all three.
     */
    private static final String TAG = "ZmNewWebinarCardViewTip";

    /**
     * Holds this fragment's command observers from onResume until onPause.
     */
    @NonNull
    private ConfLiveDataRegistry commandLiveData = new ConfLiveDataRegistry();

    /**
     * 显示提示.
     *
     * @param anchorId 锚点View的ID
     */
    public static void showTip(@Nullable FragmentManager fm, int anchorId) {
        if (fm == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("anchorId", anchorId);

        WebinarCardViewTip fragment = new WebinarCardViewTip();
        fragment.setArguments(bundle);
        fragment.show(fm, TAG);
    }


    public static boolean isTipShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        // True when the manager holds any fragment under TAG; false for a null manager.
        return (WebinarCardViewTip) fm.findFragmentByTag(TAG) != null;
    }

    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        // Returns true only when a fragment was found and dismiss was called on it.
        WebinarPracticeTipFragment fragment = (WebinarCardViewTip) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    private void onPracticeStatusChanged(boolean isStarted) {
        // The fragment's activity is expected to be a ZMActivity; a detached fragment returns
        // early on null.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity,
                ConfViewModel.class.getName());
        // Without ConfViewModel the change is reported and dropped.
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("handlerConfPracticeSessionStatusChanged");
            return;
        }

        // Example: isStarted true for a host swaps the progress bar for the start button.
        // isStarted false, or a plain attendee, takes the closing branch.
        if(isStarted && InMeetingUtils.isHostOrCoHost()){

            // Both views must exist and the tip must still be registered under the activity's
            // manager, otherwise nothing changes.
            if (startButton != null && progressBar != null) {
                if (isTipShowing(activity.getSupportFragmentManager())) {
                    confViewModel.setTipShowed(true);
                    startButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

        }else {
            // Otherwise the tip is marked as shown, the toolbar hides after 5000 ms (5 s),
            // and the practice dialog and the tip close.
            if (isTipShowing(activity.getSupportFragmentManager())) {
                confViewModel.setTipShowed(true);
                confViewModel.hideToolbarDelayed(5000L);
                if (practiceDialog != null) {
                    practiceDialog.dismiss();
                }
                dismiss();
                // Runs after dismiss and switches to the scene that is already current. A missing
                // scene model is only reported.
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
                if (sceneConfModel != null) {
                    sceneConfModel.switchToScene(sceneConfModel.getSceneState().getCurrentScene());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handlerConfPracticeSessionStatusChanged");
                }
            }
        }
    }


    private void observePracticeStatus(@NonNull FragmentActivity activity) {
        // A new map is built per call; only key 28 is observed, and its value goes to
        // onPracticeStatusChanged.
        SparseArray<Observer<Boolean>> stopPracticeMap = new SparseArray<>();
        stopPracticeMap.put(28, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null Boolean is reported and skipped, since passing it on would unbox it and
                // throw.
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SHOW_PARCTICESESSION_STATUS_CHANGED");
                    return;
                }
                onPracticeStatusChanged(value);
            }
        });
        commandLiveData.observeConfCmdLiveDatas(activity, activity, stopPracticeMap);
    }

    private void observeHostChanges(@NonNull FragmentActivity activity) {
        // The three keys run the same updateStartAreaVisibility, so any of them recomputes the
        // start area.
        SparseArray<Observer<EmojiReactionInfo>> shareStateMap = new SparseArray<>();
        shareStateMap.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo info) {
                // A null payload is reported and skipped; the payload is not otherwise used.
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
        // When there is no activity, no observers are registered for this resume.
        if (activity != null) {
            observePracticeStatus(activity);
            observeHostChanges(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(getLogTag(), "onPause");
        // Matches the registrations made in onResume; the next resume builds and registers new
        // maps.
        commandLiveData.releaseLiveData();
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return TAG;
    }
}
