/*
 * Abstract user lookup on top of a conference instance. Subclasses find current users by id,
 * unique id, GUID or index, and departed users by id or unique id. They also report counts, the
 * host, raised hands and groups of no-audio and pure call-in users. Every object or list lookup is
 * marked nullable, so callers must check for null. Only the no-argument getPureCallInUsers has a
 * body here.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInst;

import java.util.List;

public abstract class ConfUserAccess extends ConfInst {
    /**
     * The instance type is handed straight to ConfInst.
     */
    public ConfUserAccess(int confInstType) {
        super(confInstType);
    }

    @Nullable
    @Deprecated
    public abstract CmmUser getUserById(long userId);

    @Nullable
    public abstract CmmUser getUserByUniqueUserId(long uniqueUserId);

    @Nullable
    public abstract List<CmmUser> getLeftUsers();

    @Nullable
    public abstract CmmUser getLeftUserById(long userId);

    @Nullable
    public abstract CmmUser getMyself();

    @Nullable
    public abstract CmmUser getPeerUser(boolean firstFlag, boolean secondFlag);

    @Nullable
    public abstract CmmUser getUserByGuid(@NonNull String guid);

    @Nullable
    public abstract CmmUser getUserAt(int index);

    public abstract int getUserCount();

    public abstract int getSilentModeUserCount();

    public abstract boolean hasNoAudioClientUser();

    /**
     * The no-audio queries come in flag and no-flag forms. Unlike getPureCallInUsers, both no-flag
     * forms here are abstract, so each subclass decides their default.
     */
    public abstract boolean hasNoAudioClientUser(boolean flag);

    @Nullable
    public abstract List<CmmUser> getNoAudioClientUsers(boolean flag);

    @Nullable
    public abstract List<CmmUser> getNoAudioClientUsers();

    public abstract boolean hasPureCallInUser();

    public abstract boolean hasPureCallInUser(boolean flag);

    @Nullable
    public abstract List<CmmUser> getPureCallInUsers(boolean flag);

    @Nullable
    public List<CmmUser> getPureCallInUsers() {
        // The no-argument form is fixed to false, so a subclass that overrides only the flag
        // overload changes both.
        return getPureCallInUsers(false);
    }

    @Nullable
    public abstract CmmUser getHostUser();

    public abstract int getRaiseHandCount();

    /**
     * Counterpart of getLeftUserById, keyed by the unique user id instead.
     */
    @Nullable
    public abstract CmmUser getLeftUserByUniqueUserId(long uniqueUserId);
}
