/*
 * Snapshot of one line call taken from a CmmSIPLineCallItem message. The constructor copies the
 * IDs, peer and owner names and numbers, the status pair and the merge links, and formats both
 * numbers once. The peer and owner display names are resolved lazily through the same fallback
 * chain and cached in fields. Nothing changes after construction except those two cached names, so
 * a new status or duration needs a new instance.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class LineCallItem {
    @Nullable
    private String callId;
    @Nullable
    private String lineId;
    @Nullable
    private String userId;
    @Nullable
    private String peerName;
    @Nullable
    private String peerNumber;
    @Nullable
    private String peerDisplayName;

    private boolean mergedMember;
    @Nullable
    private String formattedPeerNumber;

    @Nullable
    private String ownerName;
    @Nullable
    private String ownerNumber;
    @Nullable
    private String ownerDisplayName;
    @Nullable
    private String formattedOwnerNumber;

    private int status;
    private int previousStatus;

    private boolean belongsToMe;

    @Nullable
    private String relatedLocalCallId;

    private boolean mergedHost;
    private long startTime;
    @Nullable
    private String anotherMergedItemId;

    public LineCallItem(@NonNull PTAppProtos.CmmSIPLineCallItem item) {
        this.callId = item.getLineCallID();
        this.lineId = item.getLineID();
        this.userId = item.getUserID();
        this.peerName = item.getPeerName();
        this.peerNumber = item.getPeerNumber();
        // Formatted once here; getFormattedPeerNumber and the display-name fallback both reuse
        // this value.
        this.formattedPeerNumber = PhoneNumberFormatter.formatPhoneNumber(this.peerNumber, false);

        this.ownerName = item.getOwnerName();
        this.ownerNumber = item.getOwnerNumber();
        this.formattedOwnerNumber = PhoneNumberFormatter.formatPhoneNumber(this.ownerNumber, false);

        this.status = item.getStatus();
        this.previousStatus = item.getPreviousStatus();

        this.belongsToMe = item.getIsItBelongToMe();

        this.relatedLocalCallId = item.getRelatedLocalCallID();

        this.mergedMember = item.getIsMergedLineCallMember();
        this.mergedHost = item.getIsMergedLineCallHost();
        this.anotherMergedItemId = item.getAnotherMergedLineCallItemID();

        // startTime is an estimate made at construction and never updated: with a duration of 90,
        // it is the current time minus 90000 milliseconds.
        long durationTime = item.getDurationTime();
        // durationTime 为通话时的时间,单位秒
        this.startTime = System.currentTimeMillis() - durationTime * 1000;

    }

    @Nullable
    public String getCallId() {
        return callId;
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
    private String getPeerName() {
        return peerName;
    }

    @Nullable
    public String getPeerNumber() {
        return peerNumber;
    }

    /**
     * Tries, in order, the cached name, a contact lookup on the normalized number, the peer name
     * from the message, the formatted number, and the raw number passed through safeString. Each
     * non-empty step is stored, so later calls return at once. If every step is empty, the cache
     * stays empty and the next call repeats the lookup.
     */
    @NonNull
    public String getPeerDisplayName() {
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            String normalizedNumber = PhoneNumberFormatter.normalizeNumber(peerNumber);
            peerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(normalizedNumber);
        }
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        // The lookup result is overwritten here, which is safe because control only reaches this
        // line when it was empty.
        peerDisplayName = peerName;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        peerDisplayName = formattedPeerNumber;
        if (!ZmStringUtils.isEmptyOrNull(peerDisplayName)) {
            return peerDisplayName;
        }

        peerDisplayName = ZmStringUtils.safeString(peerNumber);

        return peerDisplayName;
    }

    @Nullable
    public String getFormattedPeerNumber() {
        return formattedPeerNumber;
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
     * Same fallback chain as getPeerDisplayName, using the owner's number, name and formatted
     * number with its own cache.
     */
    @NonNull
    public String getOwnerDisplayName() {
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        if (!ZmStringUtils.isEmptyOrNull(ownerNumber)) {
            String normalizedNumber = PhoneNumberFormatter.normalizeNumber(ownerNumber);
            ownerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(normalizedNumber);
        }
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }
        ownerDisplayName = ownerName;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }

        ownerDisplayName = formattedOwnerNumber;
        if (!ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
            return ownerDisplayName;
        }

        ownerDisplayName = ZmStringUtils.safeString(ownerNumber);

        return ownerDisplayName;
    }

    @Nullable
    public String getFormattedOwnerNumber() {
        return formattedOwnerNumber;
    }

    public int getStatus() {
        return status;
    }

    private int getPreviousStatus() {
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
        return mergedMember;
    }

    private boolean isMergedHost() {
        return mergedHost;
    }

    @Nullable
    private String getAnotherMergedItemId() {
        return anotherMergedItemId;
    }

    public long getStartTime() {
        return startTime;
    }
}
