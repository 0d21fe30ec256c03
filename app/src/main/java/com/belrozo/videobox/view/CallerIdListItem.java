/*
 * Builds the rows of a caller-ID list for a phone call from one of three sources: a live call
 * item, a monitored agent's status, or a line call record. Each builder starts with the peer row
 * and then appends optional rows for an emergency contact, a supervisor and any remote members. It
 * ends with a row for the local user, or for the line owner, when one can be found. Each row holds
 * a label, an optional sub-label and an attested flag, and getView binds the row to a reusable row
 * view. The builders read shared singletons (call manager, call state manager, line manager, phone
 * search helper), so each result reflects the state at the moment it is built.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import us.zoom.proguard.SipLineCallInfo;
import com.belrozo.videobox.view.sip.AttestLevelHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.IZMListItem;

/**
 * One party of a call shown as a list row; it implements both list-item interfaces so the same
 * object can serve a plain list and a caller-action list.
 */
public class CallerIdListItem implements IZMListItem, CallerActionListItem {
    /**
     * Main text of the row, usually a name; bind stores it as given, so it may be null or empty.
     */
    @Nullable
    private String label;

    /**
     * Secondary text, usually a number; after bind it is never an empty string, because empty
     * input is stored as null.
     */
    @Nullable
    private String subLabel;
    
    /**
     * False by default; only peer, agent and remote-member rows set it, so emergency, supervisor,
     * monitor and self rows always stay false.
     */
    private boolean attested;

    public CallerIdListItem() {
    }

    /**
     * Returns null for a null call; otherwise the rows come in this order: peer, emergency,
     * supervisor, remote members, self. The self row is always present here, since createSelfItem
     * returns null only for a null call.
     */
    @Nullable
    public static List<CallerIdListItem> buildListFromCallItem(Context context, CmmSIPCallItem callItemBase) {
        if (callItemBase == null) {
            return null;
        }
        List<CallerIdListItem> list = new ArrayList<>();
        CallerIdListItem callerIdListItem = new CallerIdListItem();
        callerIdListItem.bind(context, CmmSIPCallManager.getInstance().getDisplayName(callItemBase), callItemBase.getPeerNumber());
        // The peer row passes the call's own attest type; remote-member rows and the other
        // builders pass 0 instead.
        callerIdListItem.setAttested(AttestLevelHelper.isAttested(callItemBase.getPeerNumber(), callItemBase.getAttestLevel(), callItemBase.getAttestType()));
        list.add(callerIdListItem);

        PhoneProtos.CmmSIPCallEmergencyInfo emInfo = callItemBase.getEmergencyInfo();
        // The emergency row is added only when the safety-team call type equals 2 and the begin
        // time is positive, so a begin time of 0 skips it even when the type matches.
        if (emInfo != null && emInfo.getEmSafetyTeamCallType() == 2 && emInfo.getEmBegintime() > 0) {

            callerIdListItem = new CallerIdListItem();
            callerIdListItem.bind(context, emInfo.getEmNationalNumber(), emInfo.getEmNumber());
            list.add(callerIdListItem);
        }

        // Monitor info is looked up by this call's ID, and a supervisor row is added only when the
        // monitor type equals 3.
        SipMonitorInfo currentSipMonitorInfo = CallStateManager.getInstance().getCallMonitor(callItemBase.getCallID());

        if (currentSipMonitorInfo != null) {
            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto sipProto = currentSipMonitorInfo.getMonitorInfo();
            if (sipProto != null && sipProto.getMonitorType() == 3) {
                callerIdListItem = new CallerIdListItem();
                callerIdListItem.bind(context, sipProto.getSupervisorName(), sipProto.getSupervisorNumber());
                list.add(callerIdListItem);
            }
        }
        
        CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
        
        List<PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = callItemBase.getRemoteMembers();
        // Adds one row per member in list order; the label comes from the call manager, the
        // sub-label is the formatted number, and attestation is checked on the raw number.
        if (remoteMembers != null && !remoteMembers.isEmpty()) {
            for (int i = 0; i < remoteMembers.size(); i++) {
                PTAppProtos.CmmSIPCallRemoteMemberProto remoteMember = remoteMembers.get(i);
                callerIdListItem = new CallerIdListItem();
                callerIdListItem.bind(context, callManager.getRemoteMemberName(remoteMember),
                        PhoneNumberFormatter.formatNumber(remoteMember.getNumber()));
                callerIdListItem.setAttested(AttestLevelHelper.isAttested(
                        remoteMember.getNumber(), remoteMember.getAttestLevel(), 0));
                list.add(callerIdListItem);
            }
        }

        CallerIdListItem selfItem = createSelfItem(context, callItemBase);
        if (selfItem != null) {
            list.add(selfItem);
        }

        return list;
    }

    @Nullable
    public static List<CallerIdListItem> buildListFromMonitorInfo(Context context, AgentStatusInfo agentStatusInfo) {
        if (agentStatusInfo == null) {
            return null;
        }
        List<CallerIdListItem> list = new ArrayList<>();
        CallerIdListItem item = null;
        String name = agentStatusInfo.getName();
        String number = agentStatusInfo.getNumber();
        IMAddrBookItem imAddrBookItem = PhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(number);
        if (imAddrBookItem != null) {
            String buddyName = imAddrBookItem.getScreenName();
            if (!ZmStringUtils.isEmptyOrNull(buddyName)) {
                name = buddyName;
            }
        }

        item = new CallerIdListItem();
        item.bind(context, name, agentStatusInfo.getFormattedNumber());
        // Attestation is checked on the raw number, while the row itself shows the formatted
        // number.
        item.setAttested(AttestLevelHelper.isAttested(number, agentStatusInfo.getAttestLevel(), 0));
        list.add(item);

        // The monitoring agent is found by monitor ID; its row uses the raw number, unformatted,
        // with the same screen-name override.
        MonitorAgent monitor = CmmSIPLineManager.getInstance().findAgentByMonitorId(agentStatusInfo.getMonitorId());
        if (monitor != null) {
            String monitorNumber = monitor.getNumber();
            String monitorName = monitor.getName();
            imAddrBookItem = PhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(monitorNumber);
            if (imAddrBookItem != null) {
                String buddyName = imAddrBookItem.getScreenName();
                if (!ZmStringUtils.isEmptyOrNull(buddyName)) {
                    monitorName = buddyName;
                }
            }
            item = new CallerIdListItem();
            item.bind(context, monitorName, monitorNumber);
            list.add(item);
        }

        // A self row is added only when the line manager maps the monitor ID to a non-empty call
        // ID; if no call item exists for that ID, createSelfItem returns null and the row is
        // skipped.
        String callId = CmmSIPLineManager.getInstance().findCallIdByMonitorId(agentStatusInfo.getMonitorId());
        if (!TextUtils.isEmpty(callId)) {
            CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
            CallerIdListItem selfItem = createSelfItem(context, callItem);
            if (selfItem != null) {
                list.add(selfItem);
            }
        }

        return list;
    }

    @Nullable
    public static List<CallerIdListItem> buildListFromCallRecord(Context context, SipLineCallInfo sipLineCallInfo) {
        if (sipLineCallInfo == null) {
            return null;
        }
        List<CallerIdListItem> list = new ArrayList<>();
        CallerIdListItem item = null;

        String name = sipLineCallInfo.getPeerName();
        String number = sipLineCallInfo.getPeerNumber();
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        IMAddrBookItem imAddrBookItem = PhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(number);
        if (imAddrBookItem != null) {
            String buddyName = imAddrBookItem.getScreenName();
            if (!ZmStringUtils.isEmptyOrNull(buddyName)) {
                name = buddyName;
            }
        }
        item = new CallerIdListItem();
        item.bind(context, name, sipLineCallInfo.getPeerFormattedNumber());
        item.setAttested(AttestLevelHelper.isAttested(
                sipLineCallInfo.getPeerNumber(), sipLineCallInfo.getPeerAttestLevel(), 0));
        list.add(item);

        String relatedCallId = sipLineCallInfo.getRelatedLocalCallId();
        // Emergency, supervisor and member rows need both a non-empty related call ID and a call
        // item for it. Unlike the call-item builder, the supervisor row here also requires the
        // line manager to report the call as monitored.
        if (!TextUtils.isEmpty(relatedCallId)) {
            CmmSIPCallItem callItem = manager.getCallItemByCallID(relatedCallId);
            if (callItem != null) {
                PhoneProtos.CmmSIPCallEmergencyInfo emInfo = callItem.getEmergencyInfo();
                if (emInfo != null && emInfo.getEmSafetyTeamCallType() == 2 && emInfo.getEmBegintime() > 0) {

                    item = new CallerIdListItem();
                    item.bind(context, emInfo.getEmNationalNumber(), emInfo.getEmNumber());
                    list.add(item);
                }

                if (CmmSIPLineManager.getInstance().isMonitoredCall(relatedCallId)) {
                    SipMonitorInfo currentSipMonitorInfo = CallStateManager.getInstance().getCallMonitor(relatedCallId);
                    if (currentSipMonitorInfo != null) {
                        PhoneProtos.CmmSIPCallRemoteMonitorInfoProto sipProto = currentSipMonitorInfo.getMonitorInfo();
                        if (sipProto != null && sipProto.getMonitorType() == 3) {
                            item = new CallerIdListItem();
                            item.bind(context, sipProto.getSupervisorName(), sipProto.getSupervisorNumber());
                            list.add(item);
                        }
                    }
                }

                List<PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = callItem.getRemoteMembers();
                if (remoteMembers != null && !remoteMembers.isEmpty()) {
                    for (int i = 0; i < remoteMembers.size(); i++) {
                        PTAppProtos.CmmSIPCallRemoteMemberProto remoteMember = remoteMembers.get(i);
                        item = new CallerIdListItem();
                        item.bind(context, manager.getRemoteMemberName(remoteMember),
                                PhoneNumberFormatter.formatNumber(remoteMember.getNumber()));
                        item.setAttested(AttestLevelHelper.isAttested(
                                remoteMember.getNumber(), remoteMember.getAttestLevel(), 0));
                        list.add(item);
                    }
                }
            }
        }

        // The related call is looked up a second time, so a self row is tried even when the block
        // above was skipped.
        CallerIdListItem selfItem = null;
        if (!TextUtils.isEmpty(relatedCallId)) {
            CmmSIPCallItem callItem = manager.getCallItemByCallID(relatedCallId);
            selfItem = createSelfItem(context, callItem);
        }

        // no active call for this line: fall back to the line owner's info
        if (selfItem == null) {
            number = sipLineCallInfo.getOwnerNumber();
            name = sipLineCallInfo.getOwnerName();
            imAddrBookItem = PhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(number);
            if (imAddrBookItem != null) {
                String buddyName = imAddrBookItem.getScreenName();
                if (!ZmStringUtils.isEmptyOrNull(buddyName)) {
                    name = buddyName;
                }
            }
            selfItem = new CallerIdListItem();
            selfItem.bind(context, name,
                    sipLineCallInfo.getOwnerFormattedNumber());
        }

        // selfItem cannot be null at this point, so a record list always has at least two rows:
        // the peer and a self or owner row.
        list.add(selfItem);

        return list;
    }

    @Nullable
    public static CallerIdListItem createSelfItem(Context context, @Nullable final CmmSIPCallItem callItemBase) {
        if (callItemBase == null) {
            return null;
        }

        PTApp ptApp = PTApp.getInstance();
        String name = ptApp.getMyName();
        CallerIdListItem item = new CallerIdListItem();
        item.bind(context, name, CmmSIPCallManager.getInstance().getMyCallerIdWithExtension(context, callItemBase));
        return item;
    }

    /**
     * Runs init first, then stores the label unchanged, including null. Null and empty sub-labels
     * both become null, so views only have to test for null.
     */
    public void bind(Context context, @Nullable String label, @Nullable String subLabel) {
        init(context);
        this.label = label;
        if (TextUtils.isEmpty(subLabel)) {
            this.subLabel = null;
        } else {
            this.subLabel = subLabel;
        }
    }

    @Override
    public void init(Context context) {}

    @Override
    @Nullable
    public String getLabel() {
        return label;
    }

    @Override
    @Nullable
    public String getSubLabel() {
        return subLabel;
    }

    /**
     * Always false, so no row in these lists is ever shown as selected.
     */
    @Override
    public boolean isSelected() {
        return false;
    }
    
    public void setAttested(boolean attested) {
        this.attested = attested;
    }
    
    public boolean getAttested() {
        return attested;
    }

    @Override
    @Nullable
    public CallItemCallerIdListItemView getView(Context context, int position, View convertView, ViewGroup parent, CallerActionListItem.CallerActionListener handler) {
        CallItemCallerIdListItemView view;
        if (convertView instanceof CallItemCallerIdListItemView) {
            view = (CallItemCallerIdListItemView)convertView;
        } else {
            view = new CallItemCallerIdListItemView(context);
        }
        view.bind(this);

        return view;
    }
}
