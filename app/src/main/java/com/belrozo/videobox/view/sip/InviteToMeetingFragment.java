/*
 * Screen that invites the current SIP call into a meeting, either from a typed meeting link or
 * from one of the upcoming scheduled meetings listed below it. start records the id of the call
 * that was current at launch, and callEventListener closes the screen when that call ends, when no
 * calls remain, or when a watched PBX feature option becomes set. A typed link goes through
 * inviteByUrl, which parses it and hands a meeting number or personal link to inviteMeeting. A
 * scheduled item goes through inviteFromScheduledItem, which uses its number directly or its
 * personal link as a URL. refreshList reloads the meetings and schedules further refreshes around
 * each meeting's start time. Meeting manager listeners are registered in onResume and removed in
 * onPause; the call listener lives from onCreateView to onDestroyView.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.adapter.ScheduledMeetingAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

/**邀请界面*/
public class InviteToMeetingFragment extends ZMDialogFragment implements View.OnClickListener, ZMPTIMeetingMgr.IMeetingStatusListener, ZMPTIMeetingMgr.IPTUIStatusListener{
	
	private static final String TAG = InviteToMeetingFragment.class.getSimpleName();
    /**
     * Bundle key for the call id captured by start; OnCallTerminate compares terminated calls
     * against it.
     */
    private static final String ARG_CURRENT_CALL_ID = "arg_cur_call_id";

    /**
     * Runs delayed refreshRunnable posts; refreshList cancels all pending ones before scheduling
     * new ones.
     */
    private Handler handler = new Handler();

    //关闭Fragment的按钮
    private View closeButton;
    //会议链接输入框
    private EditText meetingLinkEditText;
    //邀请参会按钮
    private Button inviteButton;
    //错误提示
    private TextView invalidUrlText;
    //暂无会议
    private TextView noScheduledMeetingText;
    //邀请提示，有会议时显示
    private TextView inviteHintText;
    //会议的列表
    private RecyclerView upComingListView;
    //适配器
    @Nullable
    private ScheduledMeetingAdapter meetingAdapter;

    public static void start(@NonNull ZMActivity activity) {
        Bundle bundle = new Bundle();
        // The id is taken at launch, so only the end of this call, not of any other call, closes
        // the screen.
        bundle.putString(ARG_CURRENT_CALL_ID, CmmSIPCallManager.getInstance().getCurrentCallId());
        SimpleActivity.show(activity, InviteToMeetingFragment.class.getName(), bundle, 0, 1, false, 1);
    }

    /**刷新会议列表*/
    private void refreshList() {
        if (meetingAdapter == null) {
            return;
        }

        // An empty meeting list hides the list and the hint and shows the no-meetings text
        // instead.
        meetingAdapter.setMeetings(PtUtils.getUpcomingMeetings());
        upComingListView.setVisibility(meetingAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        noScheduledMeetingText.setVisibility(meetingAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        inviteHintText.setVisibility(meetingAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

        List<Long> intervals = computeRefreshDelays(meetingAdapter.getMeetings());
        // removeCallbacks cancels every pending post of refreshRunnable, so repeated refreshes
        // don't stack up.
        handler.removeCallbacks(refreshRunnable);
        if (!ZmCollectionsUtils.isListEmpty(intervals)) {
            ZMLog.d(TAG, "onRefresh");
            for (Long interval : intervals) {
                if (interval != null) {
                    ZMLog.d(TAG, "onRefresh interval=" + interval);
                    // Each refresh runs 2000 ms after its boundary; a meeting starting in 60000 ms
                    // schedules refreshes at 62000 and 662000 ms.
                    handler.postDelayed(refreshRunnable, interval + 2000);
                }
            }
        } else {
            ZMLog.d(TAG, "onRefresh clear");
        }
    }

    /**解析出会议链接内容，更新UI*/
    private boolean inviteByUrl(String meetingLink, String idbMeetingCode) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // Without a meeting helper the invite fails quietly, with no error text.
        if (meetingHelper == null) {
            return false;
        }

        MeetingInfoProtos.MeetingURLInfo info = meetingHelper.parseMeetingURL(meetingLink);
        // An unparseable link shows the invalid-URL message and reports failure.
        if (info == null) {
            invalidUrlText.setVisibility(View.VISIBLE);
            invalidUrlText.setText(R.string.zm_pbx_invite_to_meeting_invalid_url_131469);
            return false;
        }

        long meetingNo = 0;
        // meetingNo stays 0 when the number is missing or not numeric, which makes inviteMeeting
        // fall back to the personal link.
        try {
            meetingNo = Long.parseLong(info.getMeetingNumber());
        } catch (Exception e) {

        }
        String pmi = info.getPersonalName();
        // A non-empty idbMeetingCode overrides the link's password; both callers pass null, so the
        // password parsed from the link is used.
        String passwd = TextUtils.isEmpty(idbMeetingCode) ? info.getMeetingPassword() : idbMeetingCode;
        return inviteMeeting(meetingNo, pmi, passwd);
    }

    /**
     * 发送邀请
     */
    private boolean inviteMeeting(long meetingNo, @Nullable String pmi, @Nullable String passwd) {
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        boolean ret = false;
        // A meeting number takes priority; the personal link is tried only when the number is 0
        // and pmi is non-empty.
        if (meetingNo != 0) {
            ret = sipCallMgr.inviteToMeetingByNumber(meetingNo, passwd);
        } else if (!TextUtils.isEmpty(pmi)) {
            if (sipCallMgr.isPmiInviteSupported()) {
                ret = sipCallMgr.inviteToMeetingByPersonalLink(pmi, passwd);
            } else {
                // When personal-link invites are unsupported, ret stays false, so the failure tip
                // below is shown as well.
                invalidUrlText.setVisibility(View.VISIBLE);
                invalidUrlText.setText(R.string.zm_pbx_invite_to_meeting_pmi_not_support_131469);
            }
        }
        if (ret) {
            Context context = getContext();
            if (context != null) {
                int inviteCount = this.getInviteCount();
                // The success message is pluralised by the number of people counted in the current
                // call.
                sipCallMgr.showTipMessage(context.getResources().getQuantityString(
                        R.plurals.zm_pbx_invite_to_meeting_invitation_sent_131469, inviteCount, inviteCount));
            }
        } else {
            // Also reached when there is neither a number nor a personal link, because ret stays
            // false.
            sipCallMgr.showErrorTip(getString(R.string.zm_pbx_invite_to_meeting_send_fail_131469));
        }
        return ret;
    }

    /**获取当前通话的人数（有合并通话的情况）*/
    private int getInviteCount() {
        // Counts 1 for the current call plus its members, then 1 per merged call plus that call's
        // members. For example, 2 members and one merged call with 1 member give 1+2+1+1 = 5.
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        //当前通话信息
        CmmSIPCallItem curCallItem = sipCallMgr.getCurrentCallItem();
        if (curCallItem == null) {
            // With no current call the count is 1.
            return 1;
        }
        List<?> callerList = curCallItem.getMemberList();
        int count = 1;
        if (callerList != null) {
            count += callerList.size();
        }
        if (curCallItem.hasMergedCalls()) {
            int subCallCount = curCallItem.getMergedCallCount();
            count += subCallCount;
            for (int i = 0; i < subCallCount; i++) {
                CmmSIPCallItem subItem = sipCallMgr.getCallItemById(curCallItem.getMergedCallId(i));
                // A merged call that can't be found still counts as 1 through subCallCount, but
                // adds no members.
                if (subItem == null) {
                    continue;
                }
                List<?> list = subItem.getMemberList();
                if (list != null) {
                    count += list.size();
                }
            }
        }
        return count;
    }

    //关闭Fragment
    private void closeFragment() {
        finishFragment(true);
    }

    /**计算当前时刻与已安排会议的间隔时间*/
    @NonNull
    private List<Long> computeRefreshDelays(@Nullable List<ScheduledMeetingItem> list) {
        // Returns delays in ms from now, not absolute times.
        List<Long> intervals = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return intervals;
        }
        ScheduledMeetingAdapter adapter = meetingAdapter;
        // Gives no delays when the adapter is missing or empty, even if the list passed in has
        // items.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return intervals;
        }

        final long now = System.currentTimeMillis();
        for (ScheduledMeetingItem item : list) {
            final long offset = item.getRealStartTime() - now;
            //已开始的会议，在开始10分钟后再刷新
            if (offset < 0) {
                // A meeting that started 4 minutes ago gives -240000 + 600000 = 360000; one that
                // started 15 minutes ago gives a negative value and is skipped.
                final long endDelay = offset + 600 * 1000;
                if (endDelay >= 0 && !intervals.contains(endDelay)) {
                    intervals.add(endDelay);
                }
            } else if (!intervals.contains(offset)) {
                intervals.add(offset);
                intervals.add(offset + 600 * 1000);
            }
        }
        return intervals;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZmStatusBarUtils.renderStatueBar(getActivity(), !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_invite_to_meeting_fragment, container, false);
        closeButton = view.findViewById(R.id.btnClose);
        meetingLinkEditText = view.findViewById(R.id.meetingLinkEditText);
        inviteButton = view.findViewById(R.id.inviteButton);
        invalidUrlText = view.findViewById(R.id.invalidUrlText);
        noScheduledMeetingText = view.findViewById(R.id.noScheduledMeetingText);
        inviteHintText = view.findViewById(R.id.inviteHintText);
        upComingListView = view.findViewById(R.id.upComingListView);
        // The clicked button's tag carries its ScheduledMeetingItem; a missing tag or context
        // makes the click do nothing.
        meetingAdapter = new ScheduledMeetingAdapter(getContext(), true, new ScheduledMeetingAdapter.ButtonClickListener() {
            @Override
            public void onButtonClick(@NonNull View view) {
                ScheduledMeetingItem item = (ScheduledMeetingItem)view.getTag();
                if (item == null) {
                    return;
                }
                ZMActivity zmActivity = (ZMActivity)getContext();
                if (zmActivity == null) {
                    return;
                }
                inviteFromScheduledItem(item);
            }
        });
        upComingListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Disables item animations, so resetting the meetings refreshes the rows without
        // animation.
        upComingListView.setItemAnimator(null);
        upComingListView.setAdapter(meetingAdapter);

        closeButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        meetingLinkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Invite is enabled only while the field has text, and any edit hides a stale
                // error message.
                inviteButton.setEnabled(s.length() != 0);
                if (invalidUrlText.getVisibility() == View.VISIBLE) {
                    invalidUrlText.setVisibility(View.GONE);
                }
            }
        });
        // Starts disabled because the link field is empty when the view is created.
        inviteButton.setEnabled(false);

        // Paired with removeListener in onDestroyView, so call events reach this screen only while
        // its view exists.
        CmmSIPCallManager.getInstance().addListener(callEventListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CmmSIPCallManager.getInstance().removeListener(callEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume also reschedules the timed refreshes, since refreshRunnable skips
        // runs made while not resumed.
        refreshList();
        ZMPTIMeetingMgr mtgMgr = ZMPTIMeetingMgr.getInstance();
        // These registrations let meeting list and call status callbacks trigger refreshList;
        // onPause removes each one.
        mtgMgr.addMySelfToPTUIListener();
        mtgMgr.addMySelfToMeetingMgrListener();
        mtgMgr.addIMeetingStatusListener(this);
        mtgMgr.addIPTUIStatusListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMPTIMeetingMgr mtgMgr = ZMPTIMeetingMgr.getInstance();
        mtgMgr.removeIPTUIStatusListener(this);
        mtgMgr.removeMySelfFromPTUIListener();
        mtgMgr.removeIMeetingStatusListener(this);
        mtgMgr.removeMySelfFromMeetingMgrListener();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            closeFragment();
        } else if (v == inviteButton) {
            // The screen closes only on success, so after a failure the user can correct the link.
            boolean ret = inviteByUrl(meetingLinkEditText.getText().toString(), null);
            if (ret) {
                closeFragment();
            }
        }
    }

    @Override
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        refreshList();
    }

    public void inviteFromScheduledItem(ScheduledMeetingItem item) {
        boolean ret;
        // A scheduled item with no meeting number is invited through its personal link, parsed as
        // a URL; otherwise its number and password are used directly.
        if (item.getMeetingNo() == 0) {
            ret = inviteByUrl(item.getPersonalLink(), null);
        } else {
            ret = inviteMeeting(item.getMeetingNo(), null, item.getPassword());
        }
        if (ret) {
            closeFragment();
        }
    }

    @Override
    public void onCalendarConfigReady(long l) {

    }

    @Override
    public void onCallStatusChanged(long l) {
        refreshList();
    }

    @Override
    public void onWebLogin(long l) {
        refreshList();
    }

    @Override
    public void onRefreshMyNotes() {

    }

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts still pending after onPause land here and are ignored until the screen is
            // resumed again.
            if (!isResumed()) {
                return;
            }
            ZMLog.d(TAG, "start refresh");
            refreshList();
        }
    };

    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        /**
         * 通话结束
         * 如果还有通话，只在发起邀请的通话结束时关闭；否则直接关闭
         */
        @Override
        public void OnCallTerminate(String callID, int errorCode) {
            super.OnCallTerminate(callID, errorCode);
            CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
            // With no calls left the screen closes whichever call ended.
            if (!manager.hasCalls()) {
                closeFragment();
                return;
            }
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            // When other calls remain, only the end of the call recorded by start closes the
            // screen.
            if (TextUtils.equals(bundle.getString(ARG_CURRENT_CALL_ID), callID)) {
                closeFragment();
            }
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> bitsList) {
            if (bitsList == null || bitsList.size() == 0) {
                return;
            }
            // The screen closes only when the changed options include this bit and it is now set.
            if (PhoneNumberFormatter.containsFeatureOption(bitsList, 140737488355328L)) {
                if (!SipCallSupport.isFeatureOptionSet(140737488355328L)) {
                    return;
                }
                InviteToMeetingFragment.this.closeFragment();
            }
        }
    };
}
