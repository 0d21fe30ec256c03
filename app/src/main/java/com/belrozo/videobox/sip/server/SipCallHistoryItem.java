/*
 * Holds one call-history or voicemail record as mutable fields filled through setters, and works
 * out display values from them on demand. The formatted number and caller name are computed lazily
 * and cached in fields. Both getCallerName and resolveCallerName query PhoneSearchHelper and set
 * cachedSpam, which isSpamDetected reads and getStatusText combines with the numeric blockType and
 * spamType codes to pick a localized label. Setters never invalidate these caches, so after
 * changing the number callers must use refreshFormattedNumber and clearCachedCallerName before
 * derived values reflect it. No method is synchronized, so the cached fields are written by
 * whichever caller reaches them first.
 */
package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.sip.PhoneSearchHelper;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Only getId, getCreateTime, isReported and isAnonymous are marked as overrides of SipCallRecord;
 * every other accessor is specific to this class.
 */
public class SipCallHistoryItem implements SipCallRecord {
    private String id;
    private long createTime;
    private String name;
    private String number;
    private boolean saved;
    private List<AudioFileItem> items;
    private boolean pinned;
    private boolean hidden;
    private String alias;
    private String nickname;
    private String note;
    private int source;

    /**
     * Cache of PhoneNumberFormatter.format(number); null or empty means not yet computed.
     */
    private String formattedNumber;
    /**
     * The name shown for the call: it starts as whatever was set, may be replaced by a lookup
     * result, and falls back to name when empty.
     */
    private String callerName;
    /**
     * isSpam treats codes 2 and 3 as spam; getStatusText uses the same two codes to choose a
     * label.
     */
    private int spamType;
    /**
     * isBlocked checks for code 2 and isSystemBlocked for code 3; any other value counts as not
     * blocked.
     */
    private int blockType;
    /**
     * Null means resolveCallerName has not run since the last clear; any non-null value, including
     * the empty string, means it has.
     */
    private String cachedCallerName;
    private boolean read;
    private boolean newCall;
    private boolean anonymous;
    /**
     * Three states: null means not yet evaluated, TRUE means a lookup replaced the caller name,
     * and FALSE means a lookup found nothing (or, in resolveCallerName, nothing new).
     */
    private Boolean cachedSpam;
    private boolean reported;
    private boolean muted;
    private boolean recorded;
    private long duration;
    private int callCount;
    @Nullable
    private String tag;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * This is the key passed to both caller-name lookups.
     */
    public String getPhoneNumber() {
        return getNumber();
    }

    public List<AudioFileItem> getItems() {
        return items;
    }

    public void setItems(List<AudioFileItem> items) {
        this.items = items;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int sourceId) {
        this.source = sourceId;
    }

    /**
     * setNumber does not clear the formatted cache, so call this after changing the number.
     */
    public void refreshFormattedNumber() {
        // Unlike getFormattedNumber, this overwrites a non-empty cached value, so it picks up a
        // changed number.
        formattedNumber = PhoneNumberFormatter.format(number);
    }

    public String getFormattedNumber() {
        // Formatting is done lazily. An empty result is not kept, so it is formatted again on the
        // next call.
        if (TextUtils.isEmpty(formattedNumber)) {
            formattedNumber = PhoneNumberFormatter.format(number);
        }
        return formattedNumber;
    }

    public String getCallerName() {
        // Only resolveCallerName sets cachedCallerName, so until it runs every call here repeats
        // the lookup. An equal non-empty name leaves cachedSpam unchanged, possibly still null.
        if (cachedCallerName == null) {
            // Passes true as the second flag, while resolveCallerName passes false; the result is
            // not cached in cachedCallerName.
            String displayName = PhoneSearchHelper.getInstance().getDisplayNameWithCache(getPhoneNumber(), true);
            if (!TextUtils.isEmpty(displayName)) {
                if (!ZmStringUtils.isSameStringForNotAllowNull(callerName, displayName)) {
                    callerName = displayName;
                    cachedSpam = Boolean.TRUE;
                }
            } else {
                // An empty lookup turns cachedSpam to FALSE even if an earlier call set it to
                // TRUE. For example, a first lookup returning "Ann" gives TRUE, and a later empty
                // lookup gives FALSE.
                cachedSpam = Boolean.FALSE;
            }
        }
        // Falls back to the stored name when no display name was found and none was set.
        if (TextUtils.isEmpty(callerName)) {
            // If name is also null or empty, that empty value is returned.
            callerName = name;
        }
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public int getSpamType() {
        return spamType;
    }

    public void setSpamType(int spamType) {
        this.spamType = spamType;
    }

    public boolean isSpam() {
        // 2: spam, 3: maybe spam
        return spamType == 2
                || spamType == 3;
    }

    public int getBlockType() {
        return blockType;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public boolean isBlocked() {
        return blockType == 2;
    }

    public boolean isSystemBlocked() {
        return blockType == 3;
    }

    public boolean isSpamDetected() {
        // cachedSpam is filled as a side effect of getCallerName. It can stay null, so the null
        // check below is still needed.
        if (cachedSpam == null) {
            // This can trigger a PhoneSearchHelper lookup, so isSpamDetected, and getStatusText
            // through it, are not plain field reads.
            getCallerName();
        }
        // && binds tighter than ||: true when a lookup marked it, or when a non-empty caller name
        // normalizes to an empty number.
        return cachedSpam != null && cachedSpam == Boolean.TRUE
                || (!ZmStringUtils.isEmptyOrNull(callerName)
                && ZmStringUtils.isEmptyOrNull(PhoneNumberFormatter.normalize(callerName)));
    }

    /**
     * Returns true only when the lookup gives a non-empty name that differs from the current
     * caller name. Only then is callerName replaced.
     */
    public boolean resolveCallerName() {
        // First call with the lookup returning "Bob" and callerName null: callerName becomes
        // "Bob", cachedSpam TRUE, result true. A second call skips the block because the cache is
        // non-null, and returns false.
        if (cachedCallerName == null) {
            cachedCallerName = PhoneSearchHelper.getInstance().getDisplayNameWithCache(getPhoneNumber(), false);
            if (!TextUtils.isEmpty(cachedCallerName)) {
                if (!ZmStringUtils.isSameStringForNotAllowNull(callerName, cachedCallerName)) {
                    callerName = cachedCallerName;
                    cachedSpam = Boolean.TRUE;
                    return true;
                }
            } else if (cachedCallerName == null) {
                // Storing "" marks the lookup as done, so later calls do not repeat it and
                // hasCachedCallerName reports true.
                cachedCallerName = "";
            }
            // Reached when the lookup is empty or equals the current caller name. Here the equal
            // case sets FALSE, whereas getCallerName leaves cachedSpam untouched in that case.
            cachedSpam = Boolean.FALSE;
        }
        return false;
    }

    public void clearCachedCallerName() {
        // This lets resolveCallerName look up again on its next call; callerName and cachedSpam
        // keep their current values until then.
        this.cachedCallerName = null;
    }

    public boolean hasCachedCallerName() {
        return cachedCallerName != null;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isNew() {
        return newCall;
    }

    public void setNew(boolean isNew) {
        this.newCall = isNew;
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * System block is checked before user block, and either one wins over the plain spam text. A
     * spam label is added only when the spam type and detection agree. Returns null when nothing
     * applies, including detected spam with any other spamType.
     */
    @Nullable
    public String getStatusText() {
        // Example: blockType 3, spamType 2 and cachedSpam TRUE give the system-blocked-spam text.
        // With spamType 3 the result is the maybe-spam variant. If spamType is 2 but detection is
        // false, the plain system-blocked text is returned.
        if (isSystemBlocked()) {
            if (isSpam() && isSpamDetected()) {
                // Strings are read through the application instance, so this method needs that
                // instance to be available.
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(spamType == 2
                                                  ? R.string.zm_sip_history_system_blocked_spam_183009
                                                  : R.string.zm_sip_history_system_blocked_maybe_spam_183009);
            } else {
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(R.string.zm_sip_history_system_blocked_183009);
            }
        } else if (isBlocked()) {
            // Follows the same spam rules as the system-blocked branch, but uses the user-blocked
            // strings.
            if (isSpam() && isSpamDetected()) {
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(spamType == 2
                                                  ? R.string.zm_sip_history_blocked_spam_183009
                                                  : R.string.zm_sip_history_blocked_maybe_spam_183009);
            } else {
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(R.string.zm_sip_history_blocked_183009);
            }
        } else if (isSpamDetected()) {
            if (spamType == 2) {
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(R.string.zm_sip_history_spam_183009);
            } else if (spamType == 3) {
                return VideoBoxApplication.getNonNullInstance()
                                          .getString(R.string.zm_sip_history_maybe_spam_183009);
            }
        }
        return null;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isRecorded() {
        return recorded;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Stored as given, with no unit conversion or range check.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    // The voicemail's own state, as the phone core reports it.
    private boolean changeStatusPending;
    private long deleteTime;
    private boolean trashedVoiceMail;
    private boolean deletePending;
    private String forwardExtensionId;
    private String forwardExtensionName;
    private int forwardExtensionLevel;
    private boolean restricted;
    private boolean allowPlay;
    private boolean allowDownload;
    private boolean allowDelete;
    private int peerAttestLevel;

    public void setChangeStatusPending(boolean changeStatusPending) {
        this.changeStatusPending = changeStatusPending;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setTrashedVoiceMail(boolean trashedVoiceMail) {
        this.trashedVoiceMail = trashedVoiceMail;
    }

    public void setDeletePending(boolean deletePending) {
        this.deletePending = deletePending;
    }

    public void setForwardExtensionId(String forwardExtensionId) {
        this.forwardExtensionId = forwardExtensionId;
    }

    public void setForwardExtensionName(String forwardExtensionName) {
        this.forwardExtensionName = forwardExtensionName;
    }

    public void setForwardExtensionLevel(int forwardExtensionLevel) {
        this.forwardExtensionLevel = forwardExtensionLevel;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    public void setPeerAttestLevel(int peerAttestLevel) {
        this.peerAttestLevel = peerAttestLevel;
    }
}
