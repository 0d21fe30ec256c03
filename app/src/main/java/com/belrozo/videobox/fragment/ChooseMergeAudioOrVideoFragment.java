/*
 * Lets the user pick a participant to merge with a source participant's audio or video. show()
 * packs the merge type and source user id into the fragment arguments, and onCreateView reads them
 * back to choose the title and build the list adapter. A tap on a participant row passes both user
 * ids to ConfMgr.bindTelephoneUser and then closes the page.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ChooseMergeAudioOrVideoAdapter;
import com.belrozo.videobox.view.ParticipantItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ChooseMergeAudioOrVideoFragment extends SelectParticipantsFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ChooseMergeAudioOrVideoFragment";

    public static final int MAX_USERS = 500;

    public static final String ARG_SELECT_TYPE = "select_type";
    public static final String ARG_SOURCE_USER_ID = "source_user_id";
    public static final String ARG_SOURCE_USER_IS_MYSELF = "source_user_is_myself";

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;


    private int selectType;
    private long sourceUserId;
    private boolean sourceUserIsMyself;


    /**
     * Does nothing unless the activity is a ZMActivity, so a null activity is ignored. The myself
     * flag is written only when it is true, and the reader falls back to false when it is absent.
     */
    public static void show(@Nullable Activity activity, int selectType, long sourceUserId) {
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_SELECT_TYPE, selectType);
        args.putLong(ARG_SOURCE_USER_ID, sourceUserId);
        if (ZmMeetingUtils.isMyself(sourceUserId)) {
            args.putBoolean(ARG_SOURCE_USER_IS_MYSELF, true);
        }

        SimpleInMeetingActivity.show((ZMActivity) activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                ChooseMergeAudioOrVideoFragment.class.getName(),
                args, 0, 3, false, 2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Without arguments the fields keep their defaults, so selectType stays 0, no title is set
        // and the adapter is built with type 0.
        Bundle args = getArguments();
        if (args != null) {
            selectType  = args.getInt(ARG_SELECT_TYPE, 0);
            sourceUserId = args.getLong(ARG_SOURCE_USER_ID, 0);
            sourceUserIsMyself = args.getBoolean(ARG_SOURCE_USER_IS_MYSELF, false);

            ZMLog.i(TAG,"type=" + selectType + ", sourceUserId=" + sourceUserId + ", sourceIsMyself=" + sourceUserIsMyself);
        }

        if (selectType == TYPE_AUDIO) {
            setTitle(R.string.zm_mi_merge_audio_title_116180);
        } else if (selectType == TYPE_VIDEO) {
            setTitle(R.string.zm_mi_merge_video_title_116180);
        }
        setParticipantsAdapter(new ChooseMergeAudioOrVideoAdapter(getActivity(), selectType));

        setAdapterListener(this);
        // Runs after the adapter and listener are set, so the rows load into the new adapter and
        // taps reach onItemClick.
        reloadParticipants();
        return  v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions that do not hold a ParticipantItem are ignored, and the page stays open.
        Object item = getItemAt(position);
        if (!(item instanceof ParticipantItem)) {
            return;
        }
        ZMLog.i(TAG, "onItemClick, name: " + ((ParticipantItem)item).getScreenName());
        // The audio user is always passed first, the video user second
        if (selectType == TYPE_AUDIO) {
            // In audio mode the source supplies the audio and the tapped user the video. In video
            // mode the tapped user supplies the audio and the source the video. With any other
            // type nothing is bound, but the page still closes.
            ConfMgr.getInstance().bindTelephoneUser(sourceUserId, ((ParticipantItem)item).getUserId());

        } else if (selectType == TYPE_VIDEO) {
            ConfMgr.getInstance().bindTelephoneUser(((ParticipantItem)item).getUserId(), sourceUserId);
        }

        dismiss();
    }

    @Override
    protected final boolean shouldEnableQuickSearch() {
        // Quick search is offered only up to MAX_USERS participants, so a count of 500 enables it
        // and 501 turns it off.
        return getParticipantCount() <= MAX_USERS;
    }

}
