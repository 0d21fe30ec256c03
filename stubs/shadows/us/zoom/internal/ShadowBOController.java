package us.zoom.internal;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native breakout-room controller of the SDK (see NativeCore): the host of the
 * meeting creates, renames and removes rooms (with the creator rights the core granted; a room is
 * removed only while rooms are not open), opens and closes them (with the admin rights), and the data
 * rights list them and find one by its id; a renamed room is told as updated, a removed one as removed. The host assigns
 * the other participants (user id: the node id as text, their GUID) to a room and takes them out of it; the data rights
 * read a participant's name, whether he is assigned (status 1) and who is in no room (a removed room's users go back).
 * Creation, status and unassigned-user changes are raised through the
 * program's BOController, as the core raises them. Reset with the application.
 */
@Implements(BOController.class)
public class ShadowBOController {

    /** Status codes: rooms being set up, rooms open, rooms closed. */
    private static final int STATUS_EDIT = 1;
    private static final int STATUS_STARTED = 2;
    private static final int STATUS_ENDED = 4;
    /** A participant's status: assigned to a room (0: in none). */
    private static final int USER_ASSIGNED = 1;

    private static final List<String> sRoomIds = new ArrayList<>();
    private static final List<String> sRoomNames = new ArrayList<>();
    /** The participants assigned to a room: user id to the room's id. */
    private static final Map<String, String> sRoomOfUser = new HashMap<>();
    private static int sStatus;
    private static int sNextRoom;
    @Nullable private static Object sApplication;

    @RealObject
    private BOController realController;

    private static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            sRoomIds.clear();
            sRoomNames.clear();
            sRoomOfUser.clear();
            sStatus = 0;
            sNextRoom = 1;
        }
    }

    private static boolean isHostInMeeting(long rightsHandle) {
        ensureFresh();
        return rightsHandle != 0 && NativeCore.inMeeting() && NativeCore.isHost;
    }

    @Implementation
    protected long nativeInitImpl() {
        return 1;
    }

    @Implementation
    protected boolean isBOEnabledImpl() {
        return isHostInMeeting(1);
    }

    @Implementation
    protected boolean isBOStartedImpl() {
        ensureFresh();
        return NativeCore.inMeeting() && sStatus == STATUS_STARTED;
    }

    @Implementation
    protected int getBOStatusImpl() {
        ensureFresh();
        return NativeCore.inMeeting() ? sStatus : 0;
    }

    @Implementation
    protected String createBOImpl(String boName, long creatorHandle) {
        if (!isHostInMeeting(creatorHandle) || boName == null || boName.isEmpty()) {
            return null;
        }
        String id = "bo_" + sNextRoom++;
        sRoomIds.add(id);
        sRoomNames.add(boName);
        if (sStatus == 0 || sStatus == STATUS_ENDED) {
            sStatus = STATUS_EDIT;
        }
        realController.onBOCreateSuccess(id);
        return id;
    }

    @Implementation
    protected boolean updateBONameImpl(String boId, String newBOName, long creatorHandle) {
        int index = sRoomIds.indexOf(boId);
        if (!isHostInMeeting(creatorHandle) || index < 0 || newBOName == null || newBOName.trim().isEmpty()) {
            return false;
        }
        sRoomNames.set(index, newBOName);
        realController.onBOInfoUpdated(boId);
        return true;
    }

    @Implementation
    protected boolean removeBOImpl(String boId, long creatorHandle) {
        int index = sRoomIds.indexOf(boId);
        if (!isHostInMeeting(creatorHandle) || index < 0 || sStatus == STATUS_STARTED) {
            return false;
        }
        sRoomIds.remove(index);
        sRoomNames.remove(index);
        realController.onRemoveBOMeeting(boId);
        if (sRoomOfUser.values().removeIf(boId::equals)) {
            realController.onUnAssignedUserUpdated();
        }
        return true;
    }

    /** The name of another participant of the meeting, by its user id; null for none. */
    @Nullable
    private static String participantName(String userId) {
        ensureFresh();
        if (!NativeCore.inMeeting()) {
            return null;
        }
        for (Map.Entry<Long, String> other : NativeCore.others.entrySet()) {
            if (String.valueOf(other.getKey()).equals(userId)) {
                return other.getValue();
            }
        }
        return null;
    }

    /** Assigning an assigned participant moves him to the room. */
    @Implementation
    protected boolean assignUserToBOImpl(String boId, String userId, long creatorHandle) {
        if (!isHostInMeeting(creatorHandle) || !sRoomIds.contains(boId) || participantName(userId) == null) {
            return false;
        }
        if (sRoomOfUser.put(userId, boId) == null) {
            realController.onUnAssignedUserUpdated();
        }
        return true;
    }

    @Implementation
    protected boolean removeUserFromBOImpl(String boId, String userId, long creatorHandle) {
        if (!isHostInMeeting(creatorHandle) || boId == null || !boId.equals(sRoomOfUser.get(userId))) {
            return false;
        }
        sRoomOfUser.remove(userId);
        realController.onUnAssignedUserUpdated();
        return true;
    }

    @Implementation
    protected List<String> getUnassginedUserListImpl(long dataHandle) {
        ensureFresh();
        List<String> users = new ArrayList<>();
        if (dataHandle == 0 || !NativeCore.inMeeting()) {
            return users;
        }
        for (long nodeId : NativeCore.others.keySet()) {
            String userId = String.valueOf(nodeId);
            if (!sRoomOfUser.containsKey(userId)) {
                users.add(userId);
            }
        }
        return users;
    }

    @Implementation
    protected String getBOUserNameImpl(String userId, long dataHandle) {
        return dataHandle != 0 ? participantName(userId) : null;
    }

    @Implementation
    protected int getBOUserStatusImpl(String userId, long dataHandle) {
        return dataHandle != 0 && participantName(userId) != null && sRoomOfUser.containsKey(userId) ? USER_ASSIGNED : 0;
    }

    /** A room's handle is the number in its id. */
    @Implementation
    protected long getBOMeetingByIDImpl(String boId, long dataHandle) {
        ensureFresh();
        return dataHandle != 0 && NativeCore.inMeeting() && sRoomIds.contains(boId) ? Long.parseLong(boId.substring(3)) : 0;
    }

    @Implementation
    protected List<String> getBOMeetingIDListImpl(long dataHandle) {
        ensureFresh();
        return dataHandle != 0 && NativeCore.inMeeting() ? new ArrayList<>(sRoomIds) : new ArrayList<>();
    }

    @Implementation
    protected boolean canStartBOImpl(long adminHandle) {
        return isHostInMeeting(adminHandle) && !sRoomIds.isEmpty() && sStatus != STATUS_STARTED;
    }

    @Implementation
    protected boolean startBOImpl(long adminHandle) {
        if (!canStartBOImpl(adminHandle)) {
            return false;
        }
        setStatus(STATUS_STARTED);
        return true;
    }

    @Implementation
    protected boolean stopBOImpl(long adminHandle) {
        if (!isHostInMeeting(adminHandle) || sStatus != STATUS_STARTED) {
            return false;
        }
        setStatus(STATUS_ENDED);
        return true;
    }

    private void setStatus(int status) {
        sStatus = status;
        realController.onBOStatusChanged(status);
    }
}
