/*
 * Tracks SIP conference state on top of the call manager: merging two calls, announcing conference
 * members who join or leave, and resolving member names. A merge request goes from the meeting
 * check to an optional mode prompt, then to either a client merge or a server merge. A server
 * merge may first start a conference and queue the other call in pendingMergeCalls until
 * onNotifyMergeResult reports success for that conference. Participant list updates are stored per
 * call in participantEvents, where the name lookups read them. Both maps are kept on one lazily
 * created instance and are emptied per call on termination or all at once by reset.
 */
package com.belrozo.videobox.sip.server.conference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.DialogHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPCallRemoteMemberProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPEntityProto;
import com.belrozo.videobox.ptapp.PhoneProtos.ConferenceNodeProto;
import com.belrozo.videobox.ptapp.PhoneProtos.ConferenceParticipantEventProto;
import com.belrozo.videobox.ptapp.PhoneProtos.ConferenceParticipantProto;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CallMeetingState;
import com.belrozo.videobox.sip.server.CallPromptManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.MergeCallNotifier;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ParticipantEvent;
import us.zoom.proguard.ConferenceParticipant;
import us.zoom.proguard.PbxFeatureOptions;
import us.zoom.videomeetings.R;

/**
 * Receives SIP call events through the inherited listener and owns a conference event listener
 * that eventSinkListener adds through refreshEventSink.
 */
public class CmmSIPConferenceManager extends SIPCallEventListenerUI.SipCallEventListener {
    private static final String TAG = "CmmSIPConferenceManager";
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static CmmSIPConferenceManager instance;
    /**
     * Maps the id of a conference, or of a call that is becoming one, to the call ids still
     * waiting to be merged into it; filled by doServerMergeCall and read by onNotifyMergeResult.
     */
    private Map<String, List<String>> pendingMergeCalls = new HashMap();
    /**
     * Participant events stored per call id from list updates; lookups read them to name members
     * and to find members already recorded as joined.
     */
    @NonNull
    private Map<String, List<ParticipantEvent>> participantEvents = new HashMap();
    /**
     * Turns failed merge and drop results from the conference event sink into tips; a result of 0
     * means success and shows nothing.
     */
    private ISIPConferenceEventSinkUI.SimpleConferenceEventListener eventSinkListener = new ISIPConferenceEventSinkUI.SimpleConferenceEventListener() {
        // Error 7 has its own blocked message; every other nonzero error gets the generic merge
        // failure tip.
        @Override
        public void onMergeMemberResult(@Nullable String currentCallId, @Nullable String currentMemberId, int error) {
            if (error != 0) {
                if (error == 7) {
                    CmmSIPCallManager.getInstance().showTipMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.pbx_blocked_by_ib_332627), true);
                } else {
                    CmmSIPCallManager.getInstance().showTipMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_conf_merge_member_fail_313012), true);
                }
            }
        }

        // A failed drop is reported with the member's name, resolved from stored events or the
        // conference node; when no name resolves, nothing is shown.
        @Override
        public void onDropMemberResult(@Nullable String currentCallId, @Nullable String currentMemberId, int error) {
            if (error != 0) {
                String memberName = CmmSIPConferenceManager.this.getMemberNameById(currentCallId, currentMemberId);
                if (!ZmStringUtils.isEmptyOrNull(memberName)) {
                    CmmSIPCallManager.getInstance().showTipMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_conf_drop_member_fail_313012, memberName), true);
                }
            }
        }
    };

    /**
     * The second null check inside the lock keeps two threads that passed the first check from
     * creating two instances.
     */
    public static CmmSIPConferenceManager getInstance() {
        if (instance == null) {
            synchronized (CmmSIPConferenceManager.class) {
                if (instance == null) {
                    instance = new CmmSIPConferenceManager();
                }
            }
        }
        return instance;
    }

    private CmmSIPConferenceManager() {
    }

    /**
     * Appends destCallId to the list under srcCallId and creates that list on first use, so one
     * source can queue several calls; adding the same id twice keeps both copies.
     */
    private void addPendingMerge(@NonNull String srcCallId, @NonNull String destCallId) {
        List<String> mergedCallIds = (List) this.pendingMergeCalls.get(srcCallId);
        if (mergedCallIds == null) {
            mergedCallIds = new ArrayList();
            this.pendingMergeCalls.put(srcCallId, mergedCallIds);
        }
        mergedCallIds.add(destCallId);
    }

    /**
     * Accepts either a source id or a queued id: a source drops its whole entry, while a queued id
     * is taken out of every list that holds it.
     */
    private void removePendingMerge(@Nullable String callId) {
        if (!ZmStringUtils.isEmptyOrNull(callId)) {
            // A source key removes its entire queue at once and ends the search, because queued
            // ids under it no longer have a target.
            if (this.pendingMergeCalls.containsKey(callId)) {
                this.pendingMergeCalls.remove(callId);
                return;
            }
            // Removing a map entry during iteration happens only right before the return, so the
            // loop never continues over a changed map.
            for (Entry<String, List<String>> entty : this.pendingMergeCalls.entrySet()) {
                List<String> calls = (List) entty.getValue();
                if (calls.contains(callId)) {
                    calls.remove(callId);
                    // An emptied list takes its source entry out of the map, so a source with
                    // nothing queued does not linger.
                    if (calls.isEmpty()) {
                        this.pendingMergeCalls.remove(entty.getKey());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Applies one batch to the stored list for callId: codes 0 and 1 append a new event, while
     * codes 2 and 3 remove every stored event for that member id. Example: stored join of m1, then
     * a code 2 event for m1 leaves the list empty. An empty batch changes nothing and creates no
     * list.
     */
    private void updateParticipantEvents(@NonNull String callId, @NonNull List<ConferenceParticipantEventProto> events) {
        if (!events.isEmpty()) {
            List<ParticipantEvent> eventList = (List) this.participantEvents.get(callId);
            if (eventList == null) {
                eventList = new ArrayList();
                this.participantEvents.put(callId, eventList);
            }
            for (ConferenceParticipantEventProto event : events) {
                if (event.hasEvent() && event.hasParticipant()) {
                    switch (event.getEvent()) {
                        case 0:
                        case 1:
                            eventList.add(new ParticipantEvent(event));
                            break;
                        // Removal compares member ids, so all stored events for a departing member
                        // go, whichever code added them.
                        case 2:
                        case 3:
                            int i = 0;
                            while (i < eventList.size()) {
                                ParticipantEvent oldEvent = (ParticipantEvent) eventList.get(i);
                                // A stored event without a participant is compared as the empty
                                // string and so only matches a departing member whose id is also
                                // empty.
                                if (ZmStringUtils.isSameStringForNotAllowNull(oldEvent.getParticipant() != null ? oldEvent.getParticipant().getMemberId() : "", event.getParticipant().getMemberId())) {
                                    eventList.remove(i);
                                    // Steps the index back after a removal so the element that
                                    // shifted into slot i is checked next.
                                    i--;
                                }
                                i++;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Lists the member ids of stored events whose type is 0; returns null when the call has no
     * stored events, and an empty list when none has type 0.
     */
    @Nullable
    private List<String> getJoinedMemberIds(@NonNull String callId) {
        List<ParticipantEvent> eventList = (List) this.participantEvents.get(callId);
        if (eventList == null || eventList.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList();
        for (ParticipantEvent event : eventList) {
            if (event.getParticipant() != null && event.getEventType() == 0) {
                ids.add(event.getParticipant().getMemberId());
            }
        }
        return ids;
    }

    /**
     * Walks events in order and keeps the first two non-empty names, so the result is padded with
     * null. Example: names "Ann", empty, "Bob", "Cy" give ["Ann", "Bob"]; only "Ann" gives ["Ann",
     * null].
     */
    @NonNull
    @Size(max = 2)
    private String[] getFirstTwoNames(@Nullable String callId, List<ConferenceParticipantEventProto> events) {
        List<String> greetingsNames = new ArrayList(2);
        for (ConferenceParticipantEventProto event : events) {
            String name = getParticipantName(callId, event.getParticipant());
            if (!ZmStringUtils.isEmptyOrNull(name)) {
                greetingsNames.add(name);
                // Stops after two names because the tip strings show at most two names and give
                // the rest as a count.
                if (greetingsNames.size() == 2) {
                    break;
                }
            }
        }
        // toArray fills the fixed two-slot array in place, leaving unused slots null.
        String[] names = new String[2];
        greetingsNames.toArray(names);
        return names;
    }

    /**
     * Builds a join or leave tip for one remote member of currentCallId; happenType 1 is a join, 2
     * a leave, and any other value shows nothing. The wording differs when currentCallId is the
     * current call, in which case only the member is named, versus another call, which is also
     * named by its display name.
     */
    private void showMemberEventTip(@Nullable String currentCallId, int happenType, @Nullable CmmSIPCallRemoteMemberProto remoteMember) {
        if (!ZmStringUtils.isEmptyOrSpace(currentCallId)) {
            String tip;
            Context context = VideoBoxApplication.getNonNullInstance();
            CmmSIPCallManager sipManager = CmmSIPCallManager.getInstance();
            String initCallId = sipManager.getCurrentCallId();
            String memberName = getRemoteMemberName(remoteMember);
            if (TextUtils.isEmpty(memberName)) {
                return;
            }
            // A name made only of digits is split into single characters and passed to digitJoin
            // with a space separator before it goes into the tip.
            if (TextUtils.isDigitsOnly(memberName)) {
                memberName = ZmStringUtils.digitJoin(memberName.split(""), " ");
            }
            switch (happenType) {
                case 1:
                    // For a call other than the current one, the tip also needs that call's
                    // display name; without it the method returns and no tip is shown.
                    if (currentCallId.equals(initCallId)) {
                        tip = context.getString(R.string.zm_pbx_remote_member_has_joined_current_103630, new Object[]{memberName});
                        break;
                    }
                    String otherMemberName = sipManager.getCallDisplayName(currentCallId);
                    if (TextUtils.isEmpty(otherMemberName)) {
                        return;
                    }
                    if (TextUtils.isDigitsOnly(otherMemberName)) {
                        otherMemberName = ZmStringUtils.digitJoin(otherMemberName.split(""), " ");
                    }
                    tip = context.getString(R.string.zm_pbx_remote_member_has_joined_other_103630, new Object[]{memberName, otherMemberName});
                    break;
                case 2:
                    if (currentCallId.equals(initCallId)) {
                        tip = context.getString(R.string.zm_pbx_remote_member_has_left_current_103630, new Object[]{memberName});
                        break;
                    }
                    String afterOtherMemberName = sipManager.getCallDisplayName(currentCallId);
                    if (TextUtils.isEmpty(afterOtherMemberName)) {
                        return;
                    }
                    if (TextUtils.isDigitsOnly(afterOtherMemberName)) {
                        afterOtherMemberName = ZmStringUtils.digitJoin(afterOtherMemberName.split(""), " ");
                    }
                    tip = context.getString(R.string.zm_pbx_remote_member_has_left_other_103630, new Object[]{memberName, afterOtherMemberName});
                    break;
                default:
                    tip = null;
                    break;
            }
            // The default branch leaves tip null, so unknown event types end here without
            // announcing anything.
            if (!ZmStringUtils.isEmptyOrSpace(tip)) {
                sipManager.announceTip(tip);
            }
        }
    }

    /**
     * Merges at once unless both calls exist, their call modes differ, and at least one has its
     * mode enabled; only that case asks the user to continue. The prompt dialog for the
     * destination is dismissed before merging in both paths, and doneRunnable runs after the merge
     * call in both.
     */
    private void mergeCallWithPrompt(@NonNull final ZMActivity context, final String srcCallId, final String _destCallId, final Runnable doneRunnable) {
        final CmmSIPCallManager sipManager = CmmSIPCallManager.getInstance();
        final CmmSIPCallItem holdCall = sipManager.getCallItemByCallID(srcCallId);
        final CmmSIPCallItem activeCall = sipManager.getCallItemByCallID(_destCallId);
        // Example: hold call with mode enabled, active call with a different mode and disabled:
        // the condition is false, so the dialog opens.
        if (holdCall == null || activeCall == null || sipManager.getCallMode(holdCall) == sipManager.getCallMode(activeCall) || !(holdCall.isModeEnabled() || activeCall.isModeEnabled())) {
            if (CallPromptManager.getInstance().hasPrompt(_destCallId)) {
                CallPromptManager.getInstance().dismissPrompt(_destCallId);
            }
            mergeCall(srcCallId, _destCallId);
            if (doneRunnable != null) {
                doneRunnable.run();
            }
            return;
        }
        // On continue, the mode is switched off on the hold call if it is enabled, otherwise on
        // the active call, so that only one call's mode is disabled before the merge.
        DialogUtil.showPromptDialog(context, context.getString(R.string.zm_sip_merge_call_prompt_title_285599), context.getString(R.string.zm_sip_merge_call_prompt_msg_285599), R.string.zm_sip_btn_continue_upcase_285599, R.string.zm_sip_btn_cancel_upcase_285599, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (holdCall.isModeEnabled()) {
                    sipManager.setCallModeEnabled(holdCall, false);
                } else {
                    if (activeCall.isModeEnabled()) {
                        sipManager.setCallModeEnabled(activeCall, false);
                    }
                }
                String destCallId = _destCallId;
                // Dismisses any prompt still shown for the destination before the merge changes
                // that call.
                if (CallPromptManager.getInstance().hasPrompt(destCallId)) {
                    CallPromptManager.getInstance().dismissPrompt(destCallId);
                }
                String destCallId2 = _destCallId;
                CmmSIPConferenceManager.this.mergeCall(srcCallId, destCallId2);
                if (doneRunnable != null) {
                    doneRunnable.run();
                }
            }
        });
    }

    /**
     * Returns false for an empty source or destination; otherwise the server merge option chooses
     * the server conference path or the direct client merge.
     */
    private boolean mergeCall(String srcCallId, String destCallId) {
        if (TextUtils.isEmpty(srcCallId)) {
            ZMLog.i(TAG, "[mergeCall] , srcCallId is NULL");
            return false;
        } else if (TextUtils.isEmpty(destCallId)) {
            ZMLog.i(TAG, "[mergeCall] , destCallId is NULL");
            return false;
        } else if (PbxFeatureOptions.isServerMergeEnabled()) {
            return doServerMergeCall(srcCallId, destCallId);
        } else {
            return doClientMergeCall(srcCallId, destCallId);
        }
    }

    /**
     * Returns false when no SIP call API is available; otherwise the API's own mergeCall result is
     * returned.
     */
    private boolean doClientMergeCall(@NonNull String srcCallId, @NonNull String destCallId) {
        ZMLog.i(TAG, "[doClientMergeCall],src:%s,dest:%s", srcCallId, destCallId);
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (sipAPI == null) {
            ZMLog.i(TAG, "[mergeCall], sipAPI is NULL");
            return false;
        }
        // Meeting state is told about the merge before the API call starts it.
        CallMeetingState.getInstance().prepareMerge();
        return sipAPI.mergeCall(srcCallId, destCallId);
    }

    /**
     * Reads the name only from stored participant events, not from the conference node.
     */
    private String getParticipantDisplayName(@Nullable String callId, @Nullable String memberId) {
        return getDisplayName(findParticipant(callId, memberId));
    }

    /**
     * Prefers the entity's name, then its jid; returns null when the participant or entity is
     * missing or both values are empty.
     */
    @Nullable
    private String getDisplayName(@Nullable ConferenceParticipant participant) {
        if (participant == null) {
            return null;
        }
        String name = null;
        String nickName = null;
        String jid = null;
        if (participant.getEntity() != null) {
            nickName = participant.getEntity().getName();
            jid = participant.getEntity().getJid();
        }
        if (!ZmStringUtils.isEmptyOrNull(nickName)) {
            name = nickName;
        } else if (!ZmStringUtils.isEmptyOrNull(jid)) {
            name = jid;
        }
        return name;
    }

    /**
     * Adds eventSinkListener to the conference event sink so merge and drop results reach it.
     */
    public void refreshEventSink() {
        addListener(this.eventSinkListener);
    }

    /**
     * Connects the conference controller to the event sink; does nothing when the controller is
     * not available.
     */
    public void registerEventSink() {
        ISIPConferenceControllerAPI api = ISIPConferenceControllerAPI.getInstance();
        if (api != null) {
            api.setEventSink(ISIPConferenceEventSinkUI.getInstance());
        }
    }

    /**
     * Releases the conference controller when one is available.
     */
    public void releaseControllerApi() {
        ISIPConferenceControllerAPI api = ISIPConferenceControllerAPI.getInstance();
        if (api != null) {
            api.release();
        }
    }

    public void addListener(@Nullable ISIPConferenceEventSinkUI.IConferenceEventListener listener) {
        ISIPConferenceEventSinkUI.getInstance().addListener(listener);
    }

    public void removeListener(@Nullable ISIPConferenceEventSinkUI.IConferenceEventListener listener) {
        ISIPConferenceEventSinkUI.getInstance().removeListener(listener);
    }

    /**
     * Drops the stored participant events and any pending merge links for the ended call, whether
     * it was a source or a queued call.
     */
    @Override
    public void OnCallTerminate(String callId, int reason) {
        super.OnCallTerminate(callId, reason);
        if (!ZmStringUtils.isEmptyOrNull(callId)) {
            this.participantEvents.remove(callId);
        }
        removePendingMerge(callId);
    }

    /**
     * Handles the outcome of a server conference step for callId: a nonzero code shows the merge
     * failure tip, while 0 sends merge requests for the calls queued under callId.
     */
    public void onNotifyMergeResult(@Nullable String callId, int errorCode) {
        if (!ZmStringUtils.isEmptyOrNull(callId)) {
            // An empty callId is ignored entirely, including on failure.
            if (errorCode == 0) {
                List<String> pendingCallIds = (List) this.pendingMergeCalls.get(callId);
                if (pendingCallIds != null && !pendingCallIds.isEmpty()) {
                    List<String> moveCallIds = new ArrayList();
                    // Each queued id is merged into callId by canMergeCalls, which issues the
                    // controller's mergeCalls request; ids whose request returns false are
                    // collected in moveCallIds.
                    for (String pendingId : pendingCallIds) {
                        if (!canMergeCalls(callId, pendingId)) {
                            moveCallIds.add(pendingId);
                        }
                    }
                    return;
                }
                return;
            }
            // Reached only for a nonzero code with a non-empty callId.
            CmmSIPCallManager.getInstance().showErrorTip(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_conf_merge_member_fail_313012));
        }
    }

    /**
     * Returns the controller's mergeCalls result for the two ids, so calling it sends the merge
     * request; false for an empty id or when no controller is available.
     */
    public boolean canMergeCalls(@Nullable String srcCallId, @Nullable String destCallId) {
        if (ZmStringUtils.isEmptyOrNull(srcCallId)) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(destCallId)) {
            return false;
        }
        ISIPConferenceControllerAPI api = ISIPConferenceControllerAPI.getInstance();
        if (api == null) {
            return false;
        }
        return api.mergeCalls(srcCallId, destCallId);
    }

    /**
     * Returns the controller's moveCall result for the two ids; false for an empty id or when no
     * controller is available.
     */
    public boolean canMoveCall(@Nullable String srcCallId, @Nullable String destCallId) {
        if (ZmStringUtils.isEmptyOrNull(srcCallId)) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(destCallId)) {
            return false;
        }
        ISIPConferenceControllerAPI api = ISIPConferenceControllerAPI.getInstance();
        if (api == null) {
            return false;
        }
        return api.moveCall(srcCallId, destCallId);
    }

    /**
     * Announces remote joins or leaves from one participant list batch and stores the batch.
     * Events about the local user are skipped. When the batch has remote joins, only the join tip
     * is built; otherwise remote leaves build the leave tip. The tip, if any, is announced and
     * followed by the matching tone.
     */
    public void onParticipantListUpdate(@Nullable String callId, @Nullable List<ConferenceParticipantEventProto> events) {
        if (!ZmStringUtils.isEmptyOrNull(callId)) {
            if (events != null) {
                if (!events.isEmpty()) {
                    int i;
                    List<ConferenceParticipantEventProto> remoteLeftEvents = new ArrayList();
                    List<ConferenceParticipantEventProto> remoteJoinedEvents = new ArrayList();
                    for (ConferenceParticipantEventProto event : events) {
                        // Codes 0 and 1 count as joins and 2 and 3 as leaves, matching how
                        // updateParticipantEvents adds and removes stored events.
                        if (event.hasEvent() && event.hasParticipant() && !event.getParticipant().getIsmyself()) {
                            switch (event.getEvent()) {
                                case 0:
                                case 1:
                                    remoteJoinedEvents.add(event);
                                    break;
                                case 2:
                                case 3:
                                    remoteLeftEvents.add(event);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    Context context = VideoBoxApplication.getNonNullInstance();
                    Resources resources = context.getResources();
                    String tip2 = null;
                    int event2 = 0;
                    String tip3 = null;
                    // The whole batch is stored, leaves included, before joins are filtered
                    // against the stored member ids.
                    if (!remoteJoinedEvents.isEmpty()) {
                        updateParticipantEvents(callId, events);
                        List<String> joinedMemberIds = getJoinedMemberIds(callId);
                        if (!(joinedMemberIds == null || joinedMemberIds.isEmpty())) {
                            i = 0;
                            while (i < remoteJoinedEvents.size()) {
                                String joinedMemberId;
                                ConferenceParticipantEventProto joinedMemberEvent = (ConferenceParticipantEventProto) remoteJoinedEvents.get(i);
                                if (joinedMemberEvent.getParticipant() != null) {
                                    joinedMemberId = joinedMemberEvent.getParticipant().getMemberId();
                                } else {
                                    joinedMemberId = null;
                                }
                                // Members already known from earlier updates are not announced again
                                if (joinedMemberId != null && joinedMemberIds.contains(joinedMemberId)) {
                                    remoteJoinedEvents.remove(joinedMemberEvent);
                                    i--;
                                }
                                i++;
                            }
                        }
                        if (!remoteJoinedEvents.isEmpty()) {
                            String[] fNames = getFirstTwoNames(callId, remoteJoinedEvents);
                            // One name alone uses the single-member string. With two names the
                            // count of remaining events picks the string: 2 events name both, 3
                            // use the form for one more, and 4 or more add the count. Example: 5
                            // joins with two names give the count 5 - 2 = 3.
                            if (ZmStringUtils.isEmptyOrNull(fNames[0]) || ZmStringUtils.isEmptyOrNull(fNames[1])) {
                                if (!ZmStringUtils.isEmptyOrNull(fNames[0])) {
                                    tip3 = resources.getString(R.string.zm_pbx_remote_member_has_joined_current_103630, new Object[]{fNames[0]});
                                } else if (!ZmStringUtils.isEmptyOrNull(fNames[1])) {
                                    tip3 = resources.getString(R.string.zm_pbx_remote_member_has_joined_current_103630, new Object[]{fNames[1]});
                                }
                            } else if (remoteJoinedEvents.size() == 2) {
                                tip3 = resources.getString(R.string.zm_pbx_remote_member_has_joined_current_2_313012, new Object[]{fNames[0], fNames[1]});
                            } else if (remoteJoinedEvents.size() == 3) {
                                tip3 = resources.getString(R.string.zm_pbx_remote_member_has_joined_current_3_313012, new Object[]{fNames[0], fNames[1]});
                            } else {
                                tip3 = resources.getString(R.string.zm_pbx_remote_member_has_joined_current_4_313012, new Object[]{fNames[0], fNames[1], Integer.valueOf(remoteJoinedEvents.size() - 2)});
                            }
                            tip2 = tip3;
                            event2 = 1;
                        }
                    } else if (!remoteLeftEvents.isEmpty()) {
                        // Names are read before the batch is stored, because storing leave events
                        // removes the members whose stored entries the name lookup still needs.
                        String[] fNames2 = getFirstTwoNames(callId, remoteLeftEvents);
                        if (ZmStringUtils.isEmptyOrNull(fNames2[0]) || ZmStringUtils.isEmptyOrNull(fNames2[1])) {
                            if (!ZmStringUtils.isEmptyOrNull(fNames2[0])) {
                                tip3 = resources.getString(R.string.zm_pbx_remote_member_has_left_current_103630, new Object[]{fNames2[0]});
                            } else if (!ZmStringUtils.isEmptyOrNull(fNames2[1])) {
                                tip3 = resources.getString(R.string.zm_pbx_remote_member_has_left_current_103630, new Object[]{fNames2[1]});
                            }
                        } else if (remoteLeftEvents.size() == 2) {
                            tip3 = resources.getString(R.string.zm_pbx_remote_member_has_left_current_2_313012, new Object[]{fNames2[0], fNames2[1]});
                        } else if (remoteLeftEvents.size() == 3) {
                            tip3 = resources.getString(R.string.zm_pbx_remote_member_has_left_current_3_313012, new Object[]{fNames2[0], fNames2[1]});
                        } else {
                            tip3 = resources.getString(R.string.zm_pbx_remote_member_has_left_current_4_313012, new Object[]{fNames2[0], fNames2[1], Integer.valueOf(remoteLeftEvents.size() - 2)});
                        }
                        tip2 = tip3;
                        event2 = 2;
                        // The batch is stored here for leaves only; when joins were present it was
                        // stored earlier, and a batch with only local-user events is not stored.
                        updateParticipantEvents(callId, events);
                    }
                    ZMLog.i(TAG, "[OnNotifyPListUpdates]callId:%s,tip:%s,event:%d", callId, tip2, Integer.valueOf(event2));
                    // The tone uses event2, 1 for joins and 2 for leaves, which are the values
                    // playTone accepts.
                    if (!ZmStringUtils.isEmptyOrNull(tip2)) {
                        CmmSIPCallManager.getInstance().announceTip(tip2);
                        playTone(event2);
                    }
                }
            }
        }
    }

    /**
     * Only a successful merge is passed on, first to the merge notifier and then to the call
     * manager; a failed result is dropped here.
     */
    @Override
    public void OnMergeCallResult(boolean bsuccess, String srcCallId, String toCallId) {
        if (bsuccess) {
            MergeCallNotifier.getInstance().onCallsMerged(srcCallId, toCallId);
            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            sipCallManager.OnMergeCallResult(bsuccess, srcCallId, toCallId);
        }
    }

    @Override
    public void OnMergeCallHostChanged(boolean bsucess, String srcCallId, String toCallId) {
    }

    /**
     * An empty call id skips both the tip and the tone.
     */
    @Override
    public void OnCallRemoteMergerEvent(@Nullable String currentCallId, int happenType, @Nullable CmmSIPCallRemoteMemberProto remoteMember, int code) {
        if (!TextUtils.isEmpty(currentCallId)) {
            showMemberEventTip(currentCallId, happenType, remoteMember);
            // The tone follows happenType even when showMemberEventTip returned without a tip, for
            // example when no member name was found.
            playTone(happenType);
        }
    }

    /**
     * Returns false when the data path is empty or happenType is neither 1 nor 2; otherwise plays
     * the join or leave tone file through the call manager and returns its result.
     */
    public boolean playTone(int happenType) {
        String fileName = null;
        int toneId = 0;
        if (ZmStringUtils.isEmptyOrNull(AppUtil.getDataPath(true, true))) {
            return false;
        }
        switch (happenType) {
            case 1:
                fileName = "dingdong.pcm";
                toneId = 32;
                break;
            case 2:
                fileName = "leave.pcm";
                toneId = 33;
                break;
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Type 1 plays dingdong.pcm as tone 32 and type 2 plays leave.pcm as tone 33.
        return CmmSIPCallManager.getInstance().playTone(fileName, toneId, 2);
    }

    /**
     * Entry point for a user-started merge: when the user is in a meeting with meeting audio
     * connected, a confirmation must be accepted first, then mergeCallWithPrompt carries on.
     */
    public void mergeCallWithMeetingCheck(@NonNull final ZMActivity context, final String srcCallId, final String _destCallId, final Runnable doneRunnable) {
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        // Both conditions are needed; being in a meeting without connected audio goes straight to
        // the prompt step.
        if (sipCallManager.isInMeeting() && CallMeetingState.getInstance().isMeetingAudioConnected()) {
            DialogHelper.showConfirmDialog(context, context.getString(R.string.zm_sip_callpeer_inmeeting_title_108086), context.getString(R.string.zm_sip_merge_call_inmeeting_msg_108086), new DialogHelper.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    CmmSIPConferenceManager.this.mergeCallWithPrompt(context, srcCallId, _destCallId, doneRunnable);
                }
            });
            return;
        }
        mergeCallWithPrompt(context, srcCallId, _destCallId, doneRunnable);
    }

    /**
     * Server-side merge: the calls must both exist and must not both be server conferences. The
     * queued pair is recorded before either request is sent.
     */
    public boolean doServerMergeCall(@NonNull String srcCallId, @NonNull String destCallId) {
        ZMLog.i(TAG, "[doServerMergeCall],src:%s,dest:%s", srcCallId, destCallId);
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem srcCallItem = sipCallManager.getCallItemByCallID(srcCallId);
        if (srcCallItem == null) {
            return false;
        }
        CmmSIPCallItem destCallItem = sipCallManager.getCallItemByCallID(destCallId);
        if (destCallItem == null) {
            return false;
        }
        boolean isConfCallSelectd = destCallItem.isServerConference();
        boolean isConfCallSelected = srcCallItem.isServerConference();
        // Two server conferences cannot be combined this way, so nothing is queued and false is
        // returned.
        if (isConfCallSelectd && isConfCallSelected) {
            ZMLog.i(TAG, "[doServerMergeCall],src:%s,dest:%s can not do server merge,because they are all conference calls", srcCallId, destCallId);
            return false;
        }
        // The conference call, if any, becomes the source of the merge
        if (isConfCallSelectd) {
            srcCallItem = destCallItem;
            destCallItem = srcCallItem;
            String temp = srcCallId;
            srcCallId = destCallId;
            destCallId = temp;
        }
        // Without a controller nothing is queued and false is returned.
        ISIPConferenceControllerAPI api = ISIPConferenceControllerAPI.getInstance();
        if (api == null) {
            return false;
        }
        // Recording first lets onNotifyMergeResult find destCallId under srcCallId when the
        // conference result arrives.
        addPendingMerge(srcCallId, destCallId);
        // Example: src A is a plain call and dest B is a conference, so they swap to src B, dest
        // A; B is a conference, so A is merged into B right away.
        if (srcCallItem.isServerConference()) {
            return canMergeCalls(srcCallId, destCallId);
        }
        // A plain source first becomes a conference; the queued destination is merged once
        // onNotifyMergeResult reports success for srcCallId.
        return api.startConference(srcCallId);
    }

    /**
     * Checks every call on the call id stack with isInConference; stack entries with no call item
     * are skipped.
     */
    public boolean hasConferenceCall() {
        Stack<String> callIds = CmmSIPCallManager.getInstance().getCallIdStack();
        int size = callIds.size();
        for (int i = 0; i < size; i++) {
            CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID((String) callIds.get(i));
            if (callItem != null) {
                if (callItem.isInConference()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any existing call on the stack is not a server conference; uses
     * isServerConference, unlike hasConferenceCall.
     */
    public boolean hasNonConferenceCall() {
        Stack<String> callIds = CmmSIPCallManager.getInstance().getCallIdStack();
        int size = callIds.size();
        for (int i = 0; i < size; i++) {
            CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID((String) callIds.get(i));
            if (callItem != null) {
                if (!callItem.isServerConference()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a call that is in a conference and whose conference role is 0.
     */
    public boolean isConferenceOwner(@Nullable CmmSIPCallItem callItem) {
        boolean isOwner = false;
        if (callItem == null) {
            return false;
        }
        if (!callItem.isInConference()) {
            return false;
        }
        if (callItem.getConferenceRole() == 0) {
            isOwner = true;
        }
        return isOwner;
    }

    /**
     * Looks up the call item by id; an unknown id gives false.
     */
    public boolean isModeratorByCallId(@Nullable String callId) {
        return isModerator(CmmSIPCallManager.getInstance().getCallItemByCallID(callId));
    }

    /**
     * Decided by the local user's own entry in the conference node: true only when that entry is
     * flagged as moderator. A call that is not a server conference, has no node, has no
     * participants or has no entry for the local user gives false.
     */
    public boolean isModerator(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) {
            return false;
        }
        if (!callItem.isServerConference()) {
            return false;
        }
        ConferenceNodeProto node = callItem.getConferenceNode();
        if (node == null || node.getPListCount() <= 0) {
            return false;
        }
        // Returns at the first entry marked as the local user, so later entries are not checked.
        for (int index = 0; index < node.getPListCount(); index++) {
            ConferenceParticipantProto participants = node.getPList(index);
            if (participants.getIsmyself()) {
                return participants.getIsmoderator();
            }
        }
        return false;
    }

    /**
     * Resolves the conference host from the given call, then lists the host item first followed by
     * each merged call item that still exists. Returns null when the call is missing, not in a
     * conference, or the host item is gone.
     */
    @Nullable
    public List<CmmSIPCallItem> getMergedCalls(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) {
            return null;
        }
        if (!callItem.isInConference()) {
            return null;
        }
        CmmSIPCallItem confCalItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callItem.getConferenceHostCallId());
        if (confCalItem == null) {
            return null;
        }
        int mergeCallIdCount = confCalItem.getMergedCallIdCount();
        List<CmmSIPCallItem> callItems = new ArrayList();
        callItems.add(confCalItem);
        // Merged ids with no call item are skipped. Example: a host with 3 merged ids of which one
        // has ended gives a list of 3 items.
        for (int index = 0; index < mergeCallIdCount; index++) {
            CmmSIPCallItem mergedCallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(confCalItem.getMergedCallIdAt(index));
            if (mergedCallItem != null) {
                callItems.add(mergedCallItem);
            }
        }
        return callItems;
    }

    /**
     * Collects the other calls that may be merged with currentCallId, walking the list from its
     * end so the result is in reverse order. Returns null when there are no other calls, or when
     * server merge is on and there is no current call item.
     */
    @Nullable
    public List<String> getMergeableCallIds(@Nullable String currentCallId) {
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        List<String> callIds = sipCallManager.getCallIdsExcluding(currentCallId);
        if (ZmCollectionsUtils.isCollectionEmpty(callIds)) {
            return null;
        }
        boolean notInConfCall = false;
        // With server merge on, a current call that is a server conference sets notInConfCall,
        // which excludes other server conference calls.
        if (PbxFeatureOptions.isServerMergeEnabled()) {
            CmmSIPCallItem currentCallItem = CmmSIPCallManager.getInstance().getCurrentCallItem();
            if (currentCallItem == null) {
                return null;
            }
            notInConfCall = currentCallItem.isServerConference();
        }
        List<String> mergeableCallIds = new ArrayList();
        // Calls that are unavailable are skipped before any item checks.
        for (int index = callIds.size() - 1; index >= 0; index--) {
            String existCallId = (String) callIds.get(index);
            if (!sipCallManager.isCallUnavailable(existCallId)) {
                CmmSIPCallItem existCallItem = sipCallManager.getCallItemByCallID(existCallId);
                // Locked, excluded, restricted and monitored calls are filtered out, as are server
                // conferences when notInConfCall is set.
                if (existCallItem == null || !(existCallItem.isLocked() || sipCallManager.isExcludedFromMerge(existCallItem) || existCallItem.isRestricted() || CmmSIPLineManager.getInstance().isMonitorCall(existCallItem) || (notInConfCall && existCallItem.isServerConference()))) {
                    mergeableCallIds.add(existCallId);
                }
            }
        }
        return mergeableCallIds;
    }

    /**
     * Joins each remote member's name with " & ", so members A, B and C give "A & B & C"; returns
     * null for a missing call or no remote members.
     */
    @Nullable
    public String getRemoteMembersText(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) {
            return null;
        }
        List<CmmSIPCallRemoteMemberProto> remoteMembers = callItem.getRemoteMembers();
        if (remoteMembers == null || remoteMembers.isEmpty()) {
            return null;
        }
        // The separator goes only between names, not after the last one.
        String sp = " & ";
        StringBuilder remoteMemberStr = new StringBuilder();
        int remoteMemberCount = remoteMembers.size();
        for (int index = 0; index < remoteMemberCount; index++) {
            remoteMemberStr.append(getRemoteMemberName((CmmSIPCallRemoteMemberProto) remoteMembers.get(index)));
            if (index < remoteMemberCount - 1) {
                remoteMemberStr.append(sp);
            }
        }
        return remoteMemberStr.toString();
    }

    /**
     * Tries the name found for the member's number first, then the formatted member name, then the
     * formatted number; returns null only for a null member.
     */
    @Nullable
    public String getRemoteMemberName(@Nullable CmmSIPCallRemoteMemberProto remoteMember) {
        String name;
        if (remoteMember == null) {
            return null;
        }
        name = PhoneSearchHelper.getInstance().getDisplayName(remoteMember.getNumber());
        if (TextUtils.isEmpty(name)) {
            name = PhoneNumberFormatter.formatNumber(remoteMember.getName());
        }
        if (TextUtils.isEmpty(name)) {
            name = PhoneNumberFormatter.formatNumber(remoteMember.getNumber());
        }
        return name;
    }

    /**
     * Finds a member's name in two places: stored participant events first, then the call's
     * conference node. Returns null for an empty member id, or when neither source has the member.
     */
    @Nullable
    public String getMemberNameById(@Nullable String callId, @Nullable String memberId) {
        if (ZmStringUtils.isEmptyOrNull(memberId)) {
            return null;
        }
        // Stored events are read first because a null or unknown call id still reaches this lookup
        // before the call item check.
        String nameFromPListUpdate = getParticipantDisplayName(callId, memberId);
        if (!ZmStringUtils.isEmptyOrNull(nameFromPListUpdate)) {
            return nameFromPListUpdate;
        }
        CmmSIPCallItem currentCallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (currentCallItem == null) {
            return null;
        }
        // The first node entry with a matching member id supplies the name through
        // getSipParticipantName.
        ConferenceNodeProto node = currentCallItem.getConferenceNode();
        if (node == null || node.getPListCount() <= 0) {
            return null;
        }
        for (int index = 0; index < node.getPListCount(); index++) {
            ConferenceParticipantProto participant = node.getPList(index);
            if (ZmStringUtils.isSameStringForNotAllowNull(memberId, participant.getMemberId())) {
                return getSipParticipantName(participant);
            }
        }
        return null;
    }

    /**
     * Joins the names of every participant other than the local user with spStr, skipping those
     * with no name. Returns null for a missing call, node or participant list, and an empty string
     * when every entry is the local user or has no name.
     */
    @Nullable
    public String getOtherParticipantNames(@Nullable String currentCallId, @NonNull String spStr) {
        String name;
        CmmSIPCallItem currentCallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(currentCallId);
        if (currentCallItem == null) {
            return null;
        }
        ConferenceNodeProto node = currentCallItem.getConferenceNode();
        if (node == null || node.getPListCount() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < node.getPListCount(); index++) {
            ConferenceParticipantProto participant = node.getPList(index);
            if (!participant.getIsmyself()) {
                name = getParticipantName(currentCallId, participant);
                if (!ZmStringUtils.isEmptyOrNull(name)) {
                    // The separator is added before each name except the first, so none trails.
                    if (sb.length() > 0) {
                        sb.append(spStr);
                    }
                    sb.append(name);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Prefers the name stored from participant list updates and falls back to the participant's
     * SIP entity.
     */
    @Nullable
    public String getParticipantName(@Nullable String callId, @Nullable ConferenceParticipantProto participant) {
        if (participant == null) {
            return null;
        }
        String nameFromPListUpdate = getParticipantDisplayName(callId, participant.getMemberId());
        if (ZmStringUtils.isEmptyOrNull(nameFromPListUpdate)) {
            return getSipParticipantName(participant);
        }
        return nameFromPListUpdate;
    }

    /**
     * Returns the participant of the first stored event for callId with the given member id; null
     * for empty ids, no stored events or no match.
     */
    @Nullable
    public ConferenceParticipant findParticipant(@Nullable String callId, @Nullable String memberId) {
        List<ParticipantEvent> events;
        if (!ZmStringUtils.isEmptyOrNull(memberId) && !ZmStringUtils.isEmptyOrNull(callId)) {
            events = (List) this.participantEvents.get(callId);
            if (events == null || events.isEmpty()) {
                return null;
            }
            // Stored events without a participant are passed over.
            for (ParticipantEvent event : events) {
                if (event.getParticipant() != null && ZmStringUtils.isSameStringForNotAllowNull(event.getParticipant().getMemberId(), memberId)) {
                    return event.getParticipant();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Derives a name from the SIP entity: a name found for the jid and number wins, then the
     * entity's own name, then the formatted number.
     */
    @Nullable
    public String getSipParticipantName(@Nullable ConferenceParticipantProto participant) {
        String name;
        if (participant == null) {
            return null;
        }
        // Fields start empty so a participant without a SIP entity still goes through the lookup
        // and formatting below.
        String number = "";
        String displayName = "";
        String jid = "";
        if (participant.hasSipEntity()) {
            if (participant.getSipEntity() != null) {
                CmmSIPEntityProto sipEntity = participant.getSipEntity();
                number = sipEntity.getNumber();
                displayName = sipEntity.getName();
                jid = sipEntity.getJid();
            }
        }
        // A non-empty lookup result replaces the entity's own name.
        name = PhoneSearchHelper.getInstance().getDisplayName(jid, number);
        if (!TextUtils.isEmpty(name)) {
            displayName = name;
        }
        // Used only when both the lookup and the entity name are empty.
        if (TextUtils.isEmpty(displayName)) {
            displayName = PhoneNumberFormatter.formatNumber(number);
        }
        return displayName;
    }

    /**
     * Decided by the first node entry whose member id matches; false for an empty id, an unknown
     * call, no node or no match.
     */
    public boolean isMyself(@Nullable String callId, @Nullable String memberId) {
        if (ZmStringUtils.isEmptyOrNull(memberId)) {
            return false;
        }
        CmmSIPCallItem currentCallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (currentCallItem == null) {
            return false;
        }
        ConferenceNodeProto node = currentCallItem.getConferenceNode();
        if (node == null) {
            return false;
        }
        for (int index = 0; index < node.getPListCount(); index++) {
            ConferenceParticipantProto participant = node.getPList(index);
            if (ZmStringUtils.isSameStringForNotAllowNull(memberId, participant.getMemberId())) {
                return participant.getIsmyself();
            }
        }
        return false;
    }

    /**
     * Empties both the pending merge map and the stored participant events; listeners and the
     * controller are left as they are.
     */
    public void reset() {
        this.pendingMergeCalls.clear();
        this.participantEvents.clear();
    }
}
