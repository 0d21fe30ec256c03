package us.zoom.internal;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native breakout-room controller of the SDK (see NativeCore): the host of the
 * meeting creates, renames and removes rooms (with the creator rights the core granted; a room is
 * removed only while rooms are not open), opens and closes them (with the admin rights), and the data
 * rights list them and find one by its id; a renamed room is told as updated, a removed one as removed. Creation and status changes are raised through the
 * program's BOController, as the core raises them. Reset with the application.
 */
@Implements(BOController.class)
public class ShadowBOController {

    /** Status codes: rooms being set up, rooms open, rooms closed. */
    private static final int STATUS_EDIT = 1;
    private static final int STATUS_STARTED = 2;
    private static final int STATUS_ENDED = 4;

    private static final List<String> sRoomIds = new ArrayList<>();
    private static final List<String> sRoomNames = new ArrayList<>();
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
        return true;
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
