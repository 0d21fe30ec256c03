/*
 * Mutable record of one call: a URI, a display name, a callee, extra text, an int status and error
 * code, active and held flags, and a long timestamp. reset puts most fields back to an empty
 * state. copyFrom and setAll overwrite the same six fields in one step. The remaining fields
 * change one at a time through their setters.
 */
package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

public final class SipCallInfo {
    @Nullable
    private String uri;
    @Nullable
    private String displayName;
    @Nullable
    private String callee;
    @Nullable
    private String extraInfo;
    private int status;
    private int errorCode;
    private boolean active;
    private boolean held;
    private long timestamp;

    /**
     * Clears the record: the strings become null, status and errorCode become -1 rather than 0,
     * active becomes false and timestamp becomes 0. The held flag is not touched, so a held value
     * survives a reset.
     */
    private void reset() {
        uri = null;
        displayName = null;
        callee = null;
        extraInfo = null;
        status = -1;
        errorCode = -1;
        active = false;
        timestamp = 0;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A null source leaves this object unchanged. Otherwise it copies the same six fields that
     * setAll takes, and errorCode, held and timestamp keep their current values. The strings are
     * copied by reference, which is harmless because String is immutable.
     */
    private void copyFrom(@Nullable SipCallInfo callInfo) {
        if (callInfo == null) {
            return;
        }

        status = callInfo.status;
        uri = callInfo.uri;
        displayName = callInfo.displayName;
        callee = callInfo.callee;
        extraInfo = callInfo.extraInfo;
        active = callInfo.active;
    }

    /**
     * Overwrites status, the four strings and active together, which is the same field set that
     * copyFrom copies.
     */
    private void setAll(int status, String uri, String displayName, String callee,
                     String extraInfo, boolean active) {
        this.status = status;
        this.uri = uri;
        this.displayName = displayName;
        this.callee = callee;
        this.extraInfo = extraInfo;
        this.active = active;
    }

    @Nullable
    private String getUri() {
        return this.uri;
    }

    private void setUri(@Nullable String uri) {
        this.uri = uri;
    }

    @Nullable
    private String getDisplayName() {
        return this.displayName;
    }

    private void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    @Nullable
    private String getCallee() {
        return this.callee;
    }

    private void setCallee(@Nullable String callee) {
        this.callee = callee;
    }

    @Nullable
    private String getExtraInfo() {
        return this.extraInfo;
    }

    private void setExtraInfo(@Nullable String extra) {
        this.extraInfo = extra;
    }

    private int getStatus() {
        return this.status;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    private int getErrorCode() {
        return this.errorCode;
    }

    private void setErrorCodeValue(int errorCode) {
        this.errorCode = errorCode;
    }

    private boolean isActive() {
        return this.active;
    }

    private void setActiveValue(boolean active) {
        this.active = active;
    }

    private boolean isHeld() {
        return this.held;
    }

    private void setHeldValue(boolean held) {
        this.held = held;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
