/*
 * Shows the host-will-be-back notice as a full page, choosing between the main and
 * picture-in-picture text views by whether conference resources are released. The text comes from
 * the GRMgr singleton and is refreshed when the view is created, on each resume and when certain
 * conference user commands arrive. Tapping anywhere on the page switches the toolbar. No UIs are
 * registered or released, and the fragment reports true for recreation on configuration change.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.videomeetings.R;

/**
 * Full-page notice that shows the host-will-be-back text. On resume it switches to a scene built
 * from fixed values rather than from a content subscription.
 */
public class HostWillBeBackFragment extends ConfToolbarFragment {
    private static final String LOG_TAG = "ZmHostWillBeBackFragment";
    /**
     * Either view may be null if the layout lacks its id, so updateNoticeText checks each one.
     */
    @Nullable
    private TextView noticeText;
    @Nullable
    private TextView noticePipText;

    /**
     * Takes no arguments, since the notice needs no per-instance state.
     */
    public static HostWillBeBackFragment newInstance() {
        return new HostWillBeBackFragment();
    }

    /**
     * At most one text view is visible: the main one while resources are not released, the pip one
     * once they are. If noticeText is null, noticePipText is left untouched.
     */
    private void updateNoticeText() {
        String hostWillBeBack = GRMgr.getInstance().getHostWillBeBackText();
        boolean hidePipIfAudioOnly = ConfUiStatusMgr.getInstance().isResourceReleased();
        if (noticeText == null) {
            return;
        }
        // The main text is set even when it is hidden, so it is already current if the released
        // state flips.
        noticeText.setText(hostWillBeBack);
        noticeText.setVisibility(hidePipIfAudioOnly ? View.GONE : View.VISIBLE);

        if (noticePipText == null) {
            return;
        }
        noticePipText.setText(hostWillBeBack);
        noticePipText.setVisibility(hidePipIfAudioOnly ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(LOG_TAG, "onCreateView: ");
        return inflater.inflate(R.layout.zm_backstage_host_will_be_back_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此处要切换toolbar
                switchToolbar();
            }
        });

        // Looked up after the click listener is set and before the first text update, which needs
        // them.
        noticeText = rootView.findViewById(R.id.tvNotice);
        noticePipText = rootView.findViewById(R.id.tvNoticePip);
        // The text is refreshed here, on every resume and on the observed events.
        updateNoticeText();
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        if (getActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }
        SceneConfModel sceneConfModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        // A missing scene model skips only the switch; the notice text is still refreshed below.
        if (sceneConfModel != null) {
            sceneConfModel.switchToScene(new ZmSceneUIInfo(2,
                    new ZmMainSceneUIInfo<>(7, null)));
        }
        updateNoticeText();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return LOG_TAG;
    }

    /**
     * There is nothing to register here, since this page has no render view or UI proxy.
     */
    @Override
    protected void registerUIs() {

    }

    @Override
    protected void unRegisterUIs() {

    }

    @Override
    protected void initLiveData() {
        // Events with a null payload are reported and skipped. For keys 51 and 50 the text
        // refreshes only when the event concerns the current user. Observers are bound to this
        // fragment, not its view lifecycle.
        SparseArray<Observer> observers = new SparseArray<Observer>();
        // 只要有主持人更新的事件就刷新上面的提示文案
        observers.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo changedInfo) {
                // The payload is only null-checked, so any non-null event triggers a refresh.
                if (changedInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                // 这里不判断是否是主持人变更事件
                updateNoticeText();
            }
        });
        observers.put(51, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo userID) {
                if (userID == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                if (InMeetingUtils.isMyself(userID)) {
                    updateNoticeText();
                }

            }
        });
        observers.put(50, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo userID) {
                if (userID == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                if (InMeetingUtils.isMyself(userID)) {
                    updateNoticeText();
                }

            }
        });
        super.mAddOrRemoveConfLiveDataImpl.addConfUserCmdObservers(getActivity(), this, observers);
    }


    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }
}
