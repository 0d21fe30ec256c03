/*
 * Shows the scheduled start time and topic of the meeting held by the default conference context,
 * and toggles the toolbar when the screen is tapped. onViewCreated binds the text views and fills
 * them at once. refreshUi formats the start time from the meeting item. It then picks the normal
 * or picture-in-picture topic view depending on whether the UI status manager reports its
 * resources as released. Each real resume reports this scene to the shared SceneConfModel and
 * refreshes again.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.videomeetings.R;

/**
 * 离线（off-air）界面，显示网络研讨会开始时间
 */
public class ShareFragment extends ConfToolbarFragment {

    private static final String TAG = "ZmOffAirFragment";
    /**
     * These views stay null until onViewCreated binds them, and refreshUi does nothing while any
     * of the three is missing.
     */
    @Nullable
    private TextView timeView;
    @Nullable
    private TextView topicView;
    @Nullable
    private TextView topicPipView;

    public ShareFragment() {
        super();
    }

    public static ShareFragment newInstance() {

        return new ShareFragment();
    }

    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }

    @Override
    @NonNull
    protected String getTAG() {
        return TAG;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.zm_backstage_offair_mode_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeView = view.findViewById(R.id.txtTime);
        topicView = view.findViewById(R.id.txtTopic);
        topicPipView = view.findViewById(R.id.txtTopicPip);
        // Any tap on the root view toggles the toolbar through the base class's switchToolbar.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToolbar();
            }
        });
        // The views are filled here so the first display already has the time, and onRealResume
        // repeats the refresh later.
        refreshUi();
    }

    private void refreshUi() {
        if (timeView == null || topicView == null || topicPipView == null) {
            return;
        }
        // Each guard returns without touching the views, so whatever text was shown before stays
        // if there is no conference context or meeting item.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = defaultConfContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }
        final Context context = timeView.getContext();
        // The meeting start time is kept in seconds and the formatters take milliseconds, so a
        // start time of 90 becomes 90000.
        String time = ZmTimeUtils.formatDate(context, meetingItem.getStartTime() * 1000L);
        String hour = ZmTimeUtils.formatTime(context, meetingItem.getStartTime() * 1000L);

        // The current time is reduced to whole seconds so it matches the unit of getStartTime
        // before timeDiff compares them.
        long currentSecond = System.currentTimeMillis() / 1000;
        long diff = ZmTimeUtils.timeDiff(currentSecond, meetingItem.getStartTime());
        // When timeDiff reports more than 12, the date-and-time string is used and gets both time
        // and hour. Otherwise only the hour string is used.
        if (diff > 12) {
            timeView.setText(
                    String.format(context.getString(R.string.zm_gr_backstage_webinar_start_date_time_267913), time, hour));
        } else {
            timeView.setText(
                    String.format(context.getString(R.string.zm_gr_backstage_webinar_start_time_267913), hour));
        }

        // While resources are not released, the normal topic and the time are shown. Once they are
        // released, only the picture-in-picture topic stays visible.
        if (!ConfUiStatusMgr.getInstance().isResourceReleased()) {
            topicView.setVisibility(View.VISIBLE);
            topicPipView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);

        } else {
            topicView.setVisibility(View.GONE);
            topicPipView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void registerUIs() {

    }


    @Override
    protected void unRegisterUIs() {

    }

    @Override
    protected void initLiveData() {

    }


    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Without an activity there is no view model to reach, so the problem is reported through
        // ZmExceptionDumpUtils and the rest of the resume is skipped, including the refresh.
        if (getActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }
        SceneConfModel model = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneConfModel.class.getName());
        if (model != null) {
            // Tells the shared scene model which scene is on screen, using the scene codes 2 and 6
            // as they stand.
            model.onSceneShown(new ZmSceneUIInfo(2,
                    new ZmMainSceneUIInfo<>(6, null)));
        }
        refreshUi();
    }

}
