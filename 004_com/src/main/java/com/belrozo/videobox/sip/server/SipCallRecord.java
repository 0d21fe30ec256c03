/*
 * Call-history record that implements SipHistoryItem and carries the number, time, flags and
 * attached audio entries set through plain setters. It also resolves a caller name through
 * PhoneSearchHelper and formats the number through PhoneNumberFormatter, caching both results in
 * fields. The name lookups fill lookupCache and spamCheckResult, which isSpamNumber then reads.
 * spamLevel and blockStatus, set from outside, combine with isSpamNumber in getBlockedLabel to
 * pick one localized label from the application's resources. isSpamNumber runs resolveCallerName
 * itself when no check result exists yet, so callers need no fixed call order.
 */
package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class SipCallRecord implements SipHistoryItem {
    private String number;
    private long timestamp;
    private boolean spam;
    private boolean hidden;
    private String fallbackName;
    private String rawNumber;
    /**
     * setEntries stores the list reference it is given and getEntries returns that same reference,
     * so changes made through either side are shared.
     */
    private List<SipAudioFileBean> entries;
    private boolean starred;
    private boolean pinned;
    private String contactName;
    private String subtitle;
    private int callType;
    /**
     * Cached output of PhoneNumberFormatter for rawNumber; setRawNumber does not clear it, so a
     * changed number shows the old text until refreshFormattedNumber runs.
     */
    private String formattedNumber;
    private String resolvedName;
    /**
     * Only the values 2 and 3 are read here, by isSpamFlagged and getBlockedLabel; any other value
     * counts as not flagged.
     */
    private int spamLevel;
    /**
     * Read only through isBlocked (value 2) and isAutoBlocked (value 3).
     */
    private int blockStatus;
    /**
     * Three states: null means no lookup has set it yet, TRUE means a lookup returned a new name,
     * FALSE means a lookup returned nothing or no new name.
     */
    private Boolean spamCheckResult;
    private boolean favorite;
    /**
     * Null means refreshResolvedName has not run since the last clearLookupCache; any non-null
     * value, including an empty string, makes both name methods skip their lookups.
     */
    private String lookupCache;
    private boolean read;
    private boolean ignored;
    private boolean removed;
    private String displayName;

    @Override
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isSpam() {
        return spam;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private String getFallbackName() {
        return fallbackName;
    }

    public void setFallbackName(String fallbackName) {
        this.fallbackName = fallbackName;
    }

    public String getRawNumber() {
        return rawNumber;
    }

    public void setRawNumber(String rawNumber) {
        this.rawNumber = rawNumber;
    }

    /**
     * Returns the same field as getRawNumber.
     */
    public String getOriginalNumber() {
        return rawNumber;
    }

    public List<SipAudioFileBean> getEntries() {
        return entries;
    }

    public void setEntries(List<SipAudioFileBean> entries) {
        this.entries = entries;
    }

    private boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    private boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    private String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Formats rawNumber again even when a cached value exists, for use after rawNumber changes.
     */
    public void refreshFormattedNumber() {
        formattedNumber = PhoneNumberFormatter.formatPhoneNumber(rawNumber, false);
    }

    /**
     * Formats lazily: an empty or null cache triggers formatting on every call until a non-empty
     * result is stored.
     */
    public String getFormattedNumber() {
        if (TextUtils.isEmpty(formattedNumber)) {
            formattedNumber = PhoneNumberFormatter.formatPhoneNumber(rawNumber, false);
        }
        return formattedNumber;
    }

    /**
     * Unlike refreshResolvedName, this lookup passes true and never fills lookupCache, so while
     * the cache stays null every call looks the number up again. A non-empty result equal to
     * resolvedName leaves spamCheckResult unchanged.
     */
    public String resolveCallerName() {
        if (lookupCache == null) {
            String tempResolved = PhoneSearchHelper.getInstance().getDisplayNameWithCache(rawNumber, true);
            if (!TextUtils.isEmpty(tempResolved)) {
                if (!ZmStringUtils.isSameStringForNotAllowNull(resolvedName, tempResolved)) {
                    resolvedName = tempResolved;
                    spamCheckResult = Boolean.TRUE;
                }
            } else {
                spamCheckResult = Boolean.FALSE;
            }
        }
        // Falls back to fallbackName once the name is still empty, and stores it, so later calls
        // return it without a successful lookup.
        if (TextUtils.isEmpty(resolvedName)) {
            resolvedName = fallbackName;
        }
        return resolvedName;
    }

    private void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }

    public int getSpamLevel() {
        return spamLevel;
    }

    public void setSpamLevel(int spamLevel) {
        this.spamLevel = spamLevel;
    }

    public boolean isSpamFlagged() {
        return spamLevel == 2 || spamLevel == 3;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public boolean isBlocked() {
        return blockStatus == 2;
    }

    public boolean isAutoBlocked() {
        return blockStatus == 3;
    }

    /**
     * Runs resolveCallerName first if no check result exists; if lookupCache is already set, that
     * call skips the lookup and the result can stay null.
     */
    public boolean isSpamNumber() {
        if (spamCheckResult == null) {
            resolveCallerName();
        }
        // Returns false when there is no result, or when the result is FALSE and the name is empty
        // or is the number itself. For example, FALSE with resolvedName equal to rawNumber gives
        // false, while TRUE always gives true. Because resolveCallerName may copy fallbackName
        // into resolvedName, a FALSE result with a non-number fallback name gives true.
        if (spamCheckResult == null || (!spamCheckResult && (TextUtils.isEmpty(resolvedName) || PhoneNumberFormatter.isSameNumber(rawNumber, resolvedName)))) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a non-empty lookup produced a name different from the stored one. An
     * empty lookup is cached as an empty string, so hasLookupCache turns true and later calls skip
     * the lookup. A lookup that returns false sets the check result to false; calls made after the
     * cache is already filled leave it as it is.
     */
    public boolean refreshResolvedName() {
        if (lookupCache == null) {
            lookupCache = PhoneSearchHelper.getInstance().getDisplayNameWithCache(rawNumber, false);
            if (!TextUtils.isEmpty(lookupCache)) {
                if (!ZmStringUtils.isSameStringForNotAllowNull(resolvedName, lookupCache)) {
                    resolvedName = lookupCache;
                    spamCheckResult = Boolean.TRUE;
                    return true;
                }
            } else if (lookupCache == null) {
                lookupCache = "";
            }
            spamCheckResult = Boolean.FALSE;
        }
        return false;
    }

    /**
     * Lets the next refreshResolvedName or resolveCallerName call run the contact lookup again.
     */
    public void clearLookupCache() {
        lookupCache = null;
    }

    public boolean hasLookupCache() {
        return lookupCache != null;
    }

    private boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Checks auto-block first, then block, then spam alone, so a record with blockStatus 3 never
     * gets a plain blocked label. Inside each block case, spamLevel 2 picks the spam string and 3
     * picks the maybe-spam string, but only when isSpamNumber also holds. For example, blockStatus
     * 2, spamLevel 3 and a spam result give the blocked-maybe-spam string.
     */
    @Nullable
    public String getBlockedLabel() {
        if (isAutoBlocked()) {
            if (isSpamFlagged() && isSpamNumber()) {
                return VideoBoxApplication.getNonNullInstance().getString(spamLevel == 2 ? R.string.zm_sip_history_system_blocked_spam_183009 : R.string.zm_sip_history_system_blocked_maybe_spam_183009);
            }
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_history_system_blocked_183009);
        }
        if (isBlocked()) {
            if (isSpamFlagged() && isSpamNumber()) {
                return VideoBoxApplication.getNonNullInstance().getString(spamLevel == 2 ? R.string.zm_sip_history_blocked_spam_183009 : R.string.zm_sip_history_blocked_maybe_spam_183009);
            }

            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_history_blocked_183009);
        }
        // Without any block, only spamLevel 2 or 3 yields a label; a spam number with another
        // level falls through to null.
        if (isSpamNumber()) {
            if (spamLevel == 2) {
                return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_history_spam_183009);
            } else if (spamLevel == 3) {
                return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_history_maybe_spam_183009);
            }
        }
        return null;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
