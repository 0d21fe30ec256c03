/*
 * Gives Java access to a user list held in native code, for the conference instance type passed to
 * the constructor. Each public method forwards to a private native method, passing mConfinstType
 * first. Lookups that get back a long treat 0 as no user and return null; any other value is
 * wrapped in a new CmmUser. Array results are turned into lists with one new CmmUser per element.
 * Counts and boolean queries come straight from native code. Because every call builds fresh
 * wrappers, two lookups of the same user yield distinct CmmUser objects.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.model.user.ConfUserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 主副会主会议中，User列表集合的实现
 */
public class CmmMasterUserList extends ConfUserProvider {

    public CmmMasterUserList(int confinstType) {
        super(confinstType);
    }


    /**
     * Every native method takes the instance type first; those returning a single long return a
     * handle that the Java side treats as absent when it is 0.
     */
    private native int getUserCountImpl(int confinstType);

    private native long getUserAtImpl(int confinstType, int index);

    private native long getUserByIdImpl(int confinstType, long nodeId);

    private native long getUserByGuidImpl(int confinstType, String userGuid);

    private native long getLeftUserByIdImpl(int confinstType, long nodeId);

    private native long getMyselfImpl(int confinstType);

    private native long getPeerUserImpl(int confinstType, boolean includeMyself, boolean excludeHost);

    private native long getHostUserImpl(int confinstType);

    private native boolean hasPureCallInUserImpl(int confinstType, boolean includeMyself);

    private native boolean hasNoAudioClientUserImpl(int confinstType, boolean includeMyself);

    /**
     * The three array methods may return null, and the public wrappers handle that case
     * differently.
     */
    @Nullable
    private native long[] getPureCallInUsersImpl(int confinstType, boolean includeMyself);

    @Nullable
    private native long[] getNoAudioClientUsersImpl(int confinstType, boolean includeMyself);

    @Nullable
    private native long[] getLeftUsersImpl(int confinstType);

    private native int getSilentModeUserCountImpl(int confinstType);

    private native long getUserByUniqueUserIdImpl(int confinstType, long uniqueUserId);

    private native long getLeftUserByUniqueUserIdImpl(int confinstType, long uniqueUserId);

    private native int getRaiseHandCountImpl(int confinstType);

    // ******** native method end **********//

    @Override
    @NonNull
    protected String getTag() {
        // Fixed tag identifying this provider.
        return "CmmMasterUserList";
    }

    @Override
    public int getUserCount() {
        return getUserCountImpl(mConfinstType);
    }

    @Override
    @Nullable
    public CmmUser getUserAt(int nIndex) {
        // A native result of 0 is reported as null; otherwise a new CmmUser wraps the handle on
        // each call, so compare users by their data rather than by reference.
        long ptr = getUserAtImpl(mConfinstType, nIndex);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Deprecated
    @Nullable
    public CmmUser getUserById(long userId) {
        // Same 0-to-null mapping as getUserAt, keyed by node id.
        long ptr = getUserByIdImpl(mConfinstType, userId);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Nullable
    public CmmUser getUserByGuid(@NonNull String userGuid) {
        long ptr = getUserByGuidImpl(mConfinstType, userGuid);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Nullable
    public CmmUser getLeftUserById(long userId) {
        // Searches users who have left, a separate native lookup from getUserById.
        long ptr = getLeftUserByIdImpl(mConfinstType, userId);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Nullable
    public CmmUser getMyself() {
        long ptr = getMyselfImpl(mConfinstType);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Nullable
    public CmmUser getPeerUser(boolean includeMyself, boolean excludeHost) {
        // Both flags are passed to native code unchanged.
        long ptr = getPeerUserImpl(mConfinstType, includeMyself, excludeHost);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    @Nullable
    public CmmUser getHostUser() {
        long ptr = getHostUserImpl(mConfinstType);
        if (ptr == 0) {
            return null;
        }
        return (new CmmUser(ptr));
    }

    @Override
    public boolean hasPureCallInUser() {
        // The no-argument form passes false.
        return hasPureCallInUser(false);
    }

    @Override
    public boolean hasPureCallInUser(boolean excludeHost) {
        // The flag is passed straight through as the second native argument.
        return hasPureCallInUserImpl(mConfinstType, excludeHost);
    }

    @Override
    public boolean hasNoAudioClientUser() {
        return hasNoAudioClientUser(false);
    }

    @Override
    public boolean hasNoAudioClientUser(boolean excludeHost) {
        return hasNoAudioClientUserImpl(mConfinstType, excludeHost);
    }

    @Override
    public List<CmmUser> getPureCallInUsers() {
        return getPureCallInUsers(false);
    }

    @Override
    public List<CmmUser> getPureCallInUsers(boolean excludeHost) {
        // Unlike getNoAudioClientUsers and getLeftUsers, a null native array becomes an empty list
        // here, so this method never returns null. For example, null gives [], while the other two
        // would return null.
        long[] nodes = getPureCallInUsersImpl(mConfinstType, excludeHost);
        if (nodes == null) {
            return new ArrayList<>();
        }
        List<CmmUser> userList = new ArrayList<>();
        // Each handle is wrapped without a zero check, in native order.
        for (int i = 0; i < nodes.length; i++) {
            userList.add(new CmmUser(nodes[i]));
        }
        return userList;
    }

    @Override
    @Nullable
    public List<CmmUser> getNoAudioClientUsers() {
        return getNoAudioClientUsers(false);
    }

    @Override
    @Nullable
    public List<CmmUser> getNoAudioClientUsers(boolean excludeHost) {
        // A null native array is returned as null, so callers must check before iterating.
        long[] nodes = getNoAudioClientUsersImpl(mConfinstType, excludeHost);
        if (nodes == null) {
            return null;
        }
        List<CmmUser> userList = new ArrayList<>();
        for (int i = 0; i < nodes.length; i++) {
            userList.add(new CmmUser(nodes[i]));
        }
        return userList;
    }

    @Override
    @Nullable
    public List<CmmUser> getLeftUsers() {
        // Same null-passing behaviour as getNoAudioClientUsers.
        long[] nodes = getLeftUsersImpl(mConfinstType);
        if (nodes == null) {
            return null;
        }
        List<CmmUser> userList = new ArrayList<>();
        for (int i = 0; i < nodes.length; i++) {
            userList.add(new CmmUser(nodes[i]));
        }
        return userList;
    }

    @Override
    public int getSilentModeUserCount() {
        return getSilentModeUserCountImpl(mConfinstType);
    }

    @Override
    @Nullable
    public CmmUser getUserByUniqueUserId(long uniqueUserId) {
        // Same 0-to-null mapping, keyed by the unique user id.
        final long ptr = getUserByUniqueUserIdImpl(mConfinstType, uniqueUserId);
        if (ptr == 0) {
            return null;
        }
        return new CmmUser(ptr);
    }

    @Override
    @Nullable
    public CmmUser getLeftUserByUniqueUserId(long uniqueUserId) {
        // Left-user counterpart of getUserByUniqueUserId.
        final long ptr = getLeftUserByUniqueUserIdImpl(mConfinstType, uniqueUserId);
        if (ptr == 0) {
            return null;
        }
        return new CmmUser(ptr);
    }

    @Override
    public int getRaiseHandCount() {
        return getRaiseHandCountImpl(mConfinstType);
    }

}
