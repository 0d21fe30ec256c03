/*
 * Copies one PTAppProtos.CmmSIPLineCallItem into plain fields when constructed. Along the way it
 * replaces names that merely repeat the number with the formatted number, precomputes formatted
 * numbers and turns the reported duration into a start time. Peer and owner display names are
 * worked out lazily: a contact lookup by raw number comes first, then the name, then the formatted
 * number, and the first non-empty result is cached. The stored monitor permission value is passed
 * to MonitorPermissionUtils for each permission check, and getMonitorTypes turns the granted
 * permissions into the codes 1 to 4.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.MonitorPermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;

import us.zoom.androidlib.utils.ZmStringUtils;

public class SipLineCallInfo {
    private String lineCallId;
    private String lineId;
    private String userId;
    private String peerName;
    private String peerNumber;
    /**
     * Null until getPeerDisplayName fills it; ownerDisplayName below is filled the same way by
     * getOwnerDisplayName.
     */
    private String peerDisplayName;
    private String peerNumberFormatted;
    private String ownerName;
    private String ownerNumber;
    private String ownerDisplayName;
    private String ownerNumberFormatted;
    private int status;
    private int previousStatus;
    private boolean belongsToMe;
    private String relatedLocalCallId;
    private boolean isMergedMember;
    private boolean isMergedHost;
    private String anotherMergedItemId;
    private long startTime; // 根据DurationTime反向计算
    /**
     * Stored once from the item and handed unchanged to every MonitorPermissionUtils check through
     * getSlgPermission.
     */
    private long slgMonitorPermission;
    private String traceId;
    private int peerAttestLevel;
    private boolean isE2EEncrypted;

    public SipLineCallInfo(PTAppProtos.CmmSIPLineCallItem lineCallItem) {
        this.lineCallId = lineCallItem.getLineCallID();
        this.lineId = lineCallItem.getLineID();
        this.userId = lineCallItem.getUserID();
        this.peerName = lineCallItem.getPeerName();
        this.peerNumber = lineCallItem.getPeerNumber();
        // When the item's name is just its number, the formatted number is shown as the name
        // instead, so peerName and peerNumberFormatted then hold the same text; the owner fields
        // below follow the same rule.
        if (ZmStringUtils.isSameStringForNotAllowNull(peerName, peerNumber)) {
            peerName = PhoneNumberFormatter.formatNumber(peerNumber);
        }
        this.peerNumberFormatted = PhoneNumberFormatter.formatNumber(peerNumber);
        this.ownerName = lineCallItem.getOwnerName();
        this.ownerNumber = lineCallItem.getOwnerNumber();
        if (ZmStringUtils.isSameStringForNotAllowNull(ownerName, ownerNumber)) {
            ownerName = PhoneNumberFormatter.formatNumber(ownerNumber);
        }
        this.ownerNumberFormatted = PhoneNumberFormatter.formatNumber(ownerNumber);
        this.status = lineCallItem.getStatus();
        this.previousStatus = lineCallItem.getPreviousStatus();
        this.belongsToMe = lineCallItem.getIsItBelongToMe();
        this.relatedLocalCallId = lineCallItem.getRelatedLocalCallID();
        this.isMergedMember = lineCallItem.getIsMergedLineCallMember();
        this.isMergedHost = lineCallItem.getIsMergedLineCallHost();
        this.anotherMergedItemId = lineCallItem.getAnotherMergedLineCallItemID();
        // The duration is multiplied by 1000 to get milliseconds. For example, a duration of 90
        // gives a start time 90 000 ms before construction. The value is fixed at that moment and
        // is not updated later.
        this.startTime = System.currentTimeMillis() - lineCallItem.getDurationTime() * 1000L;
        this.slgMonitorPermission = lineCallItem.getSLGMonitorPermission();
        this.traceId = lineCallItem.getTraceID();
        this.peerAttestLevel = lineCallItem.getPeerAttestLevel();
        this.isE2EEncrypted = lineCallItem.getIsE2EEncrypted();
    }

    private long getSlgPermission() {
        return slgMonitorPermission;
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

    /**
     * 获取peer显示名称, 优先使用通讯录中的名称
     * @return 显示名称，不为 null
     */
    @NonNull
    public String getPeerDisplayName() {
        // Once a non-empty name is cached, later calls return it without repeating the contact
        // lookup.
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }
        // 优先从通讯录里找到备注，展示备注
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            // The lookup uses the raw form of the number, and its result replaces any earlier
            // cached value before the checks below.
            String num = PhoneNumberFormatter.toRawNumber(peerNumber);
            String name = PhoneSearchHelper.getInstance().getDisplayName(num);
            peerDisplayName = name;
            // 查到的名称与原始号码相同时，改用格式化后的号码
            if (ZmStringUtils.isSameStringForNotAllowNull(name, num)) {
                peerDisplayName = PhoneNumberFormatter.formatNumber(num);
            }
        }
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }
        // 使用默认的peerName以及PeerNumberFormatted
        peerDisplayName = peerName;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }
        // 没有peerName使用peerNumberFormatted
        peerDisplayName = peerNumberFormatted;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }
        // peerNumberFormatted依然为空，格式化peerNumber显示，peerNumber为null时按空字符串处理
        peerDisplayName = PhoneNumberFormatter.formatNumber(ZmStringUtils.safeString(peerNumber));
        return peerDisplayName;
    }

    @Nullable
    public String getPeerNumberFormatted() {
        return peerNumberFormatted;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    @Nullable
    public String getOwnerNumber() {
        return ownerNumber;
    }

    /**
     * 获取本侧 Display Name
     * @return 显示名称，不为 null
     */
    @NonNull
    public String getOwnerDisplayName() {
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        // 优先从通讯录里找到备注，展示备注
        if (!ZmStringUtils.isEmptyOrNull(ownerNumber)) {
            String num = PhoneNumberFormatter.toRawNumber(ownerNumber);
            // Unlike the peer side, a lookup result equal to the raw number is kept as it is,
            // without formatting.
            ownerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(num);
        }
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        // 使用默认的ownerName以及ownerNumberFormatted
        ownerDisplayName = ownerName;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        // 没有ownerName使用ownerNumberFormatted
        ownerDisplayName = ownerNumberFormatted;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        // ownerNumberFormatted依然为空，直接使用ownerNumber，为null时按空字符串处理
        ownerDisplayName = ZmStringUtils.safeString(ownerNumber);
        return ownerDisplayName;
    }

    @Nullable
    public String getOwnerNumberFormatted() {
        return ownerNumberFormatted;
    }

    public int getStatus() {
        return status;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    public boolean isBelongToMe() {
        return belongsToMe;
    }

    @Nullable
    public String getRelatedLocalCallId() {
        return relatedLocalCallId;
    }

    public boolean isMergedMember() {
        return isMergedMember;
    }

    public boolean isMergedHost() {
        return isMergedHost;
    }

    @Nullable
    public String getAnotherMergedItemId() {
        return anotherMergedItemId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Each permission check is recomputed on every call from the same stored value; none of them
     * is cached.
     */
    public boolean hasFullMonitorPermission() {
        return MonitorPermissionUtils.hasFullMonitorPermission(getSlgPermission());
    }

    public boolean hasBargePermission() {
        return MonitorPermissionUtils.hasBargePermission(getSlgPermission());
    }

    public boolean hasWhisperPermission() {
        return MonitorPermissionUtils.hasWhisperPermission(getSlgPermission());
    }

    public boolean hasMonitorPermission() {
        return MonitorPermissionUtils.hasMonitorPermission(getSlgPermission());
    }

    public boolean hasRecordMonitorPermission() {
        return MonitorPermissionUtils.hasRecordMonitorPermission(getSlgPermission());
    }

    /**
     * 判断是否为呼入响铃状态
     *
     * @return 如果是呼入响铃状态返回 true，否则返回 false
     */
    public boolean isRingingIncoming() {
        // status 为 3、不属于本端，且有 full monitor 权限
        return status == 3
            && !belongsToMe
            && hasFullMonitorPermission();
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    public int getPeerAttestLevel() {
        return peerAttestLevel;
    }

    public boolean isE2EEncrypted() {
        return isE2EEncrypted;
    }

    /***
     * @return 最多返回前两个 monitor 类型
     */
    public int[] getMonitorTypesLimited() {
        // For example, if getMonitorTypes returns 1, 3 and 4, this returns 1 and 3; arrays of
        // length 2 or less are returned as they are.
        int[] types = getMonitorTypes();
        if (types.length <= 2) {
            return types;
        }
        return Arrays.copyOf(types, 2);
    }

    public int[] getMonitorTypes() {
        ArrayList<Integer> monitorTypes = new ArrayList<>();
        // Codes are added in a fixed order from 1 to 4, so the array is always ascending and the
        // limited form keeps the lowest codes.
        if (hasBargePermission()) {
            monitorTypes.add(1);
        }
        if (hasWhisperPermission()) {
            monitorTypes.add(2);
        }
        if (hasMonitorPermission()) {
            monitorTypes.add(3);
        }
        if (hasRecordMonitorPermission()) {
            monitorTypes.add(4);
        }
        // Copies the boxed list into a primitive array; with no permissions granted the result is
        // an empty array, not null.
        int[] types = new int[monitorTypes.size()];
        for (int i = 0; i < monitorTypes.size(); i++) {
            types[i] = monitorTypes.get(i);
        }
        return types;
    }
}
