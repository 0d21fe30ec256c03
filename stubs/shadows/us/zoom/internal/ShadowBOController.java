package us.zoom.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.BOCore;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.internal.jni.bean.BOConfigData;

/**
 * Stand-in for the native breakout-room controller of the SDK (see NativeCore): the host of the
 * meeting creates, renames and removes rooms (with the creator rights the core granted; a room is
 * removed only while rooms are not open), opens and closes them (with the admin rights), and the data
 * rights list them and find one by its id; a renamed room is told as updated, a removed one as removed. The host assigns
 * the other participants (user id: the node id as text, their GUID) to a room and takes them out of it; the data rights
 * read a participant's name, whether he is assigned (status 1) and who is in no room (a removed room's users go back).
 * The host keeps the rooms' options (their closing countdown). Rooms opened are BOCore's open rooms (as the app's
 * breakout-room manager sees them), and the host gets the assistant rights to go to any of them; while they run, he
 * assigns a new participant or moves an assigned one, goes to the room of a participant who asked for help or ignores
 * the request, sends a message to the rooms and asks a participant back. Another host may assign me to a room he
 * opened (assignMe): I get the attendee and data rights, go to my room and leave it (the room I am in is BOCore's, as
 * for the app), ask for help (the host answers by coming to my room) and go back when he asks me.
 * Creation, status, unassigned-user, rights, help and invitation events are raised through the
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
    /** The host's answer to a request for help: he is coming to the room. */
    private static final int HELP_HOST_JOINING = 0;

    private static final List<String> sRoomIds = new ArrayList<>();
    private static final List<String> sRoomNames = new ArrayList<>();
    /** The participants assigned to a room: user id to the room's id. */
    private static final Map<String, String> sRoomOfUser = new HashMap<>();
    private static int sStatus;
    private static int sNextRoom;
    /** The participants who asked the host for help from their room. */
    private static final Set<String> sHelpRequests = new HashSet<>();
    /** The room the other host came to at my request for help (null: none). */
    @Nullable private static String sHostRoom;
    private static int sStopWaitingSeconds;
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
            sHelpRequests.clear();
            sHostRoom = null;
            sStopWaitingSeconds = 0;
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

    /** The rooms are open, mine or another host's. */
    @Implementation
    protected boolean isBOStartedImpl() {
        ensureFresh();
        return BOCore.controlStatus() == BOCore.STATUS_STARTED;
    }

    @Implementation
    protected int getBOStatusImpl() {
        ensureFresh();
        return !NativeCore.inMeeting() ? 0 : sStatus == 0 && isBOStartedImpl() ? STATUS_STARTED : sStatus;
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
        for (int i = 0; i < sRoomIds.size(); i++) {
            BOCore.openRoom(sRoomIds.get(i), sRoomNames.get(i));
        }
        setStatus(STATUS_STARTED);
        realController.onHasAssistantRightsNotification(NativeCore.HANDLE_BO_RIGHTS);
        return true;
    }

    @Implementation
    protected boolean stopBOImpl(long adminHandle) {
        if (!isHostInMeeting(adminHandle) || sStatus != STATUS_STARTED) {
            return false;
        }
        BOCore.closeRooms();
        sHelpRequests.clear();
        setStatus(STATUS_ENDED);
        return true;
    }

    private void setStatus(int status) {
        sStatus = status;
        realController.onBOStatusChanged(status);
    }

    @Implementation
    protected boolean setBOOptionImpl(BOConfigData option, long creatorHandle) {
        if (!isHostInMeeting(creatorHandle) || option == null) {
            return false;
        }
        sStopWaitingSeconds = option.stopWaitingSeconds;
        return true;
    }

    @Implementation
    protected BOConfigData getBOOptionImpl(long creatorHandle) {
        if (!isHostInMeeting(creatorHandle)) {
            return null;
        }
        BOConfigData option = new BOConfigData();
        option.stopWaitingSeconds = sStopWaitingSeconds;
        return option;
    }

    private static boolean runningForHost(long adminHandle) {
        return isHostInMeeting(adminHandle) && sStatus == STATUS_STARTED;
    }

    /** The first id is the participant's, the second the room's (as the app's BOController names them). */
    @Implementation
    protected boolean assignNewUserToRunningBOImpl(String userId, String boId, long adminHandle) {
        if (!runningForHost(adminHandle) || !sRoomIds.contains(boId) || participantName(userId) == null
                || sRoomOfUser.containsKey(userId)) {
            return false;
        }
        sRoomOfUser.put(userId, boId);
        realController.onUnAssignedUserUpdated();
        return true;
    }

    @Implementation
    protected boolean switchAssignedUserToRunningBOImpl(String userId, String boId, long adminHandle) {
        if (!runningForHost(adminHandle) || !sRoomIds.contains(boId) || !sRoomOfUser.containsKey(userId)
                || boId.equals(sRoomOfUser.get(userId))) {
            return false;
        }
        sRoomOfUser.put(userId, boId);
        return true;
    }

    /** The host goes to the room of the participant who asked for help. */
    @Implementation
    protected boolean joinBOByUserRequestImpl(long adminHandle, String userId) {
        return runningForHost(adminHandle) && sHelpRequests.contains(userId)
                && enter(BOCore.byBid(sRoomOfUser.get(userId))) && sHelpRequests.remove(userId);
    }

    @Implementation
    protected boolean ignoreUserHelpRequestImpl(long adminHandle, String userId) {
        return runningForHost(adminHandle) && sHelpRequests.remove(userId);
    }

    /** The message goes to the participants in the rooms. */
    @Implementation
    protected boolean broadcastMessageImpl(long adminHandle, String text) {
        return runningForHost(adminHandle) && text != null && !text.trim().isEmpty();
    }

    /** The participant in a room is asked back to the main session. */
    @Implementation
    protected boolean inviteBOUserReturnToMainSessionImpl(long adminHandle, String userId) {
        return runningForHost(adminHandle) && sRoomOfUser.containsKey(userId) && participantName(userId) != null;
    }

    /** A participant assigned to a running room asks the host for help: the host's admin hears it. */
    public static boolean askForHelp(String userId) {
        ensureFresh();
        if (sStatus != STATUS_STARTED || !sRoomOfUser.containsKey(userId) || participantName(userId) == null) {
            return false;
        }
        sHelpRequests.add(userId);
        post(() -> BOController.getInstance().onHelpRequestReceived(userId));
        return true;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static String myUserId() {
        return String.valueOf(NativeCore.MY_NODE_ID);
    }

    /** The open room I am in (BOCore's, as for the app); null in the main session. */
    @Nullable
    private static BOCore.Room myRoom() {
        ensureFresh();
        return BOCore.controlStatus() == BOCore.STATUS_STARTED ? BOCore.myRoom : null;
    }

    /** I go to the room (BOCore's, as the app's breakout-room manager joins it). */
    private static boolean enter(@Nullable BOCore.Room room) {
        if (room == null) {
            return false;
        }
        BOCore.myRoom = room;
        return true;
    }

    private static boolean leaveRoom() {
        if (myRoom() == null) {
            return false;
        }
        BOCore.myRoom = null;
        return true;
    }

    /**
     * Another host assigns me to a room he opened (BOCore.openRoom): the core grants me the attendee and data rights.
     */
    public static boolean assignMe(String bid) {
        ensureFresh();
        if (NativeCore.isHost || BOCore.controlStatus() != BOCore.STATUS_STARTED || BOCore.byBid(bid) == null) {
            return false;
        }
        sRoomOfUser.put(myUserId(), bid);
        post(() -> {
            BOController.getInstance().onHasAttendeeRightsNotification(NativeCore.HANDLE_BO_RIGHTS);
            BOController.getInstance().onHasDataHelperRightsNotification(NativeCore.HANDLE_BO_RIGHTS);
        });
        return true;
    }

    /** The host asks me back to the main session from my room. */
    public static boolean inviteMeBack() {
        BOCore.Room room = myRoom();
        if (room == null) {
            return false;
        }
        post(() -> BOController.getInstance().onHostInviteReturnToMainSession(room.bid));
        return true;
    }

    @Implementation
    protected boolean isInBOMeetingImpl() {
        return myRoom() != null;
    }

    @Implementation
    protected boolean returnToMainSessionImpl() {
        return leaveRoom();
    }

    /** The room the host assigned me to, while the rooms are open. */
    @Nullable
    private static BOCore.Room assignedRoom(long attendeeHandle) {
        ensureFresh();
        return attendeeHandle != 0 && BOCore.controlStatus() == BOCore.STATUS_STARTED
                ? BOCore.byBid(sRoomOfUser.get(myUserId())) : null;
    }

    @Implementation
    protected boolean joinBOImpl(long attendeeHandle) {
        return enter(assignedRoom(attendeeHandle));
    }

    @Implementation
    protected boolean leaveBOImpl(long attendeeHandle) {
        return attendeeHandle != 0 && leaveRoom();
    }

    @Implementation
    protected String getBONameImpl(long attendeeHandle) {
        BOCore.Room room = assignedRoom(attendeeHandle);
        return room == null ? null : room.name;
    }

    /** From my room I ask the host for help, as the app does; the host answers that he comes, and comes to my room. */
    @Implementation
    protected boolean requestForHelpImpl(long attendeeHandle) {
        BOCore.Room room = myRoom();
        if (attendeeHandle == 0 || room == null) {
            return false;
        }
        BOCore.helpRequested = true;
        post(() -> {
            if (room == myRoom()) {
                sHostRoom = room.bid;
                BOController.getInstance().onHelpRequestHandleResultReceived(HELP_HOST_JOINING);
                BOController.getInstance().onHostJoinedThisBOMeeting();
            }
        });
        return true;
    }

    @Implementation
    protected boolean isHostInThisBOImpl(long attendeeHandle) {
        BOCore.Room room = myRoom();
        return attendeeHandle != 0 && room != null && room.bid.equals(sHostRoom);
    }

    /** The host's assistant rights take him to any open room and back. */
    @Implementation
    protected boolean joinBOByIdImpl(String boId, long assistantHandle) {
        return isHostInMeeting(assistantHandle) && BOCore.controlStatus() == BOCore.STATUS_STARTED
                && enter(BOCore.byBid(boId));
    }

    @Implementation
    protected boolean leaveBOByIDImpl(long assistantHandle) {
        return assistantHandle != 0 && leaveRoom();
    }

    @Implementation
    protected String getCurrentBoNameImpl(long dataHandle) {
        BOCore.Room room = myRoom();
        return dataHandle != 0 && room != null ? room.name : "";
    }

    @Implementation
    protected boolean isBOUserMyselfImpl(long dataHandle, String userId) {
        ensureFresh();
        return dataHandle != 0 && NativeCore.inMeeting() && myUserId().equals(userId);
    }
}
