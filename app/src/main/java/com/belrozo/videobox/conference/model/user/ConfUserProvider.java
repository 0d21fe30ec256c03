/*
 * Declares the user lookups a conference instance must supply: counting and indexing current
 * users; finding a user by id, GUID or unique id; finding users who have left; and querying groups
 * such as pure call-in users and clients connected without audio. The instance type given to the
 * constructor is passed to the base session class. Subclasses implement each abstract lookup, and
 * the no-argument getPureCallInUsers simply calls its boolean overload.
 */
package com.belrozo.videobox.conference.model.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;

import java.util.List;

/**
 * @brief provide user info
 */
public abstract class ConfUserProvider extends ConfInstSession {

    public ConfUserProvider(int instType) {
        super(instType);
    }

    public abstract int getUserCount();

    /**
     * The result is nullable, so callers walking users by position with getUserCount must check
     * each entry.
     */
    @Nullable
    public abstract CmmUser getUserAt(int index);

    @Deprecated
    @Nullable
    public abstract CmmUser getUserById(long userId);

    @Nullable
    public abstract CmmUser getUserByGuid(@NonNull String guid);

    @Nullable
    public abstract CmmUser getLeftUserById(long userId);

    @Nullable
    public abstract CmmUser getMyself();

    /**
     * Both call-direction flags are passed through to the subclass; the result may be null.
     */
    @Nullable
    public abstract CmmUser getPeerUser(boolean calledOut, boolean calledIn);

    @Nullable
    public abstract CmmUser getHostUser();

    /**
     * @return whether exit pure call-in user
     */
    public abstract boolean hasPureCallInUser();

    /**
     * @return whether exit pure call-in user
     */
    public abstract boolean hasPureCallInUser(boolean calledOut);

    /**
     * @return whether exit client connect without audio user
     */
    public abstract boolean hasNoAudioClientUser();

    /**
     * @return whether exit client connect without audio user
     */
    public abstract boolean hasNoAudioClientUser(boolean accountVideo);

    /**
     * Passes false for calledOut, so this gives exactly the result of getPureCallInUsers(false).
     */
    @Nullable
    public List<CmmUser> getPureCallInUsers() {
        return getPureCallInUsers(false);
    }

    @Nullable
    public abstract List<CmmUser> getPureCallInUsers(boolean calledOut);

    @Nullable
    public abstract List<CmmUser> getNoAudioClientUsers();

    @Nullable
    public abstract List<CmmUser> getNoAudioClientUsers(boolean accountVideo);

    @Nullable
    public abstract List<CmmUser> getLeftUsers();

    /**
     * @return get silent mode count
     */
    public abstract int getSilentModeUserCount();

    /**
     * Lookups by unique id exist for current users and for users who have left; a caller looking
     * for someone who may have departed has to query both.
     */
    @Nullable
    public abstract CmmUser getUserByUniqueUserId(long uniqueUserId);

    @Nullable
    public abstract CmmUser getLeftUserByUniqueUserId(long uniqueUserId);

    /**
     * @return raise hand count
     */
    public abstract int getRaiseHandCount();
}
