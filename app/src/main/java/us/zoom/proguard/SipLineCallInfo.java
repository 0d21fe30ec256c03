/*
 * Turns a SIP line call proto into a value object. The constructor copies each field once. It
 * replaces names that equal their number with the formatted number and turns the call duration
 * into a start time. Peer and owner display names are resolved on first request through
 * PhoneSearchHelper and cached once non-empty. The monitor permission value is read only through
 * MonitorPermissionUtils, whose checks feed both the can methods and the numeric ids from
 * getPermissionIds.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.MonitorPermissionUtils;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Arrays;

import us.zoom.androidlib.utils.ZmStringUtils;

public class SipLineCallInfo {

    private String lineCallId;

    private String lineId;

    private String userId;

    private String peerName;

    private String peerNumber;

    private String peerDisplayName;

    private String peerFormattedNumber;

    private String ownerName;

    private String ownerNumber;

    private String ownerDisplayName;

    private String ownerFormattedNumber;

    private int status;

    private int previousStatus;

    private boolean belongsToMe;

    private String relatedLocalCallId;

    private boolean mergedMember;

    private boolean mergedHost;

    private String anotherMergedCallItemId;

    private long startTime;

    private long monitorPermission;

    private String traceId;

    private int peerAttestLevel;
    
    private boolean e2eEncrypted;

    public SipLineCallInfo(PTAppProtos.CmmSIPLineCallItem call) {
        lineCallId = call.getLineCallID();
        lineId = call.getLineID();
        userId = call.getUserID();
        peerName = call.getPeerName();
        peerNumber = call.getPeerNumber();
        // When ZmStringUtils reports the proto's name and number as the same string, the name is
        // swapped for the formatted number. The owner fields below follow the same rule.
        if (ZmStringUtils.isSameStringForNotAllowNull(peerName, peerNumber)) {
            peerName = PhoneNumberFormatter.formatNumber(peerNumber);
        }
        peerFormattedNumber = PhoneNumberFormatter.formatNumber(peerNumber);
        ownerName = call.getOwnerName();
        ownerNumber = call.getOwnerNumber();
        if (ZmStringUtils.isSameStringForNotAllowNull(ownerName, ownerNumber)) {
            ownerName = PhoneNumberFormatter.formatNumber(ownerNumber);
        }
        ownerFormattedNumber = PhoneNumberFormatter.formatNumber(ownerNumber);
        status = call.getStatus();
        previousStatus = call.getPreviousStatus();
        belongsToMe = call.getIsItBelongToMe();
        relatedLocalCallId = call.getRelatedLocalCallID();
        mergedMember = call.getIsMergedLineCallMember();
        mergedHost = call.getIsMergedLineCallHost();
        anotherMergedCallItemId = call.getAnotherMergedLineCallItemID();
        // The duration is in seconds and becomes milliseconds: with a duration of 90, the start is
        // now minus 90000 ms. The value is fixed here, so an instance kept around still reports
        // the start time computed at construction.
        startTime = System.currentTimeMillis() - call.getDurationTime() * 1000L;
        monitorPermission = call.getSLGMonitorPermission();
        traceId = call.getTraceID();
        peerAttestLevel = call.getPeerAttestLevel();
        e2eEncrypted = call.getIsE2EEncrypted();
    }

    /**
     * Read only through the MonitorPermissionUtils checks below.
     */
    private long getMonitorPermission() {
        return monitorPermission;
    }

    @Nullable
    public String getLineCallId() {
        return lineCallId;
    }

    @Nullable
    public String getLineId() {
        return lineId;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getPeerName() {
        return peerName;
    }

    @Nullable
    public String getPeerNumber() {
        return peerNumber;
    }

    @NonNull
    public String getPeerDisplayName() {
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            String normalizedNumber = PhoneNumberFormatter.normalizeNumber(peerNumber);
            peerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(normalizedNumber);
            // If the lookup hands back the same normalized number, it is replaced by the formatted
            // form of that number.
            if (ZmStringUtils.isSameStringForNotAllowNull(peerDisplayName, normalizedNumber)) {
                peerDisplayName = PhoneNumberFormatter.formatNumber(normalizedNumber);
            }
        }
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        peerDisplayName = peerName;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        peerDisplayName = peerFormattedNumber;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        peerDisplayName = PhoneNumberFormatter.formatNumber(ZmStringUtils.safeString(peerNumber));
        return peerDisplayName;
    }

    @Nullable
    public String getPeerFormattedNumber() {
        return peerFormattedNumber;
    }


    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    @Nullable
    public String getOwnerNumber() {
        return ownerNumber;
    }

    @NonNull
    public String getOwnerDisplayName() {
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        if (!ZmStringUtils.isEmptyOrNull(ownerNumber)) {
            ownerDisplayName = PhoneNumberFormatter.normalizeNumber(ownerNumber);
            ownerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(ownerDisplayName);
        }
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }

        ownerDisplayName = ownerName;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }

        ownerDisplayName = ownerFormattedNumber;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }

        ownerDisplayName = ZmStringUtils.safeString(ownerNumber);
        return ownerDisplayName;
    }

    @Nullable
    public String getOwnerFormattedNumber() {
        return ownerFormattedNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    public boolean getBelongsToMe() {
        return belongsToMe;
    }

    @Nullable
    public String getRelatedLocalCallId() {
        return relatedLocalCallId;
    }

    public boolean isMergedMember() {
        return mergedMember;
    }

    public boolean isMergedHost() {
        return mergedHost;
    }

    @Nullable
    public String getAnotherMergedCallItemId() {
        return anotherMergedCallItemId;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean canBargeIn() {
        return MonitorPermissionUtils.hasBargePermission(getMonitorPermission());
    }

    public boolean canMonitorSilently() {
        return MonitorPermissionUtils.hasMonitorPermission(getMonitorPermission());
    }

    public boolean canWhisper() {
        return MonitorPermissionUtils.hasWhisperPermission(getMonitorPermission());
    }

    public boolean canTakeOver() {
        return MonitorPermissionUtils.hasTakeOverPermission(getMonitorPermission());
    }

    public boolean canMonitorVoice() {
        return MonitorPermissionUtils.hasRecordMonitorPermission(getMonitorPermission());
    }

    public boolean canMonitorAll() {
        return MonitorPermissionUtils.hasFullMonitorPermission(getMonitorPermission());
    }

    public boolean isPendingPeerCall() {
        // True only for status code 3 on a call that does not belong to this user and that
        // canBargeIn allows.
        return status == 3 && !belongsToMe && canBargeIn();
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    public int getPeerAttestLevel() {
        return peerAttestLevel;
    }

    public boolean isE2EEncrypted() {
        return e2eEncrypted;
    }

    public int[] getTopTwoPermissions() {
        // Returns at most the first two ids in getPermissionIds order. For example, ids [1, 2, 4]
        // yield [1, 2], while [3] is returned as the same array.
        int[] permissions = getPermissionIds();
        if (permissions.length <= 2) {
            return permissions;
        }
        return Arrays.copyOf(permissions, 2);
    }

    public int[] getPermissionIds() {
        // Ids come in a fixed ascending order: 1 canMonitorSilently, 2 canWhisper, 3 canTakeOver,
        // 4 canMonitorVoice, 5 canMonitorAll. Barge permission gets no id. With no permissions,
        // the result is an empty array, not null.
        ArrayList<Integer> permissions = new ArrayList<>();
        if (canMonitorSilently()) {
            permissions.add(1);
        }
        if (canWhisper()) {
            permissions.add(2);
        }
        if (canTakeOver()) {
            permissions.add(3);
        }
        if (canMonitorVoice()) {
            permissions.add(4);
        }
        if (canMonitorAll()) {
            permissions.add(5);
        }
        // Unboxes the list into a primitive array of the same length and order.
        int[] permissionIds = new int[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionIds[i] = permissions.get(i);
        }
        return permissionIds;
    }
}
