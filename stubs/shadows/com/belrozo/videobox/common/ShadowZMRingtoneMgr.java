package com.belrozo.videobox.common;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the native ringtone manager of the signed-in user: it keeps what the program sets
 * (the ringtone and call-waiting volumes, the chosen ringtone, the contacts' ringtones, each of
 * which gets an id when added) and answers with it.
 */
@Implements(ZMRingtoneMgr.class)
public class ShadowZMRingtoneMgr {

    /** A ringtone plays as recorded until the user sets a volume. */
    private static final float VOLUME_AS_RECORDED = 1.0f;

    private static float ringtoneVolume = VOLUME_AS_RECORDED;
    private static float waitingVolume = VOLUME_AS_RECORDED;
    private static String selectedRingtoneId;
    private static final List<PTAppProtos.ContactRingtoneProto> contactRingtones = new ArrayList<>();
    private static long nextContactRingtoneId = 1;

    static {
        NativeCore.onReset(ShadowZMRingtoneMgr::reset);
    }

    static void reset() {
        ringtoneVolume = VOLUME_AS_RECORDED;
        waitingVolume = VOLUME_AS_RECORDED;
        selectedRingtoneId = null;
        contactRingtones.clear();
        nextContactRingtoneId = 1;
    }

    @Implementation
    protected float getRingtoneVolumeImpl(long nativeHandle) {
        return ringtoneVolume;
    }

    @Implementation
    protected boolean setRingtoneVolumeImpl(long nativeHandle, float volume) {
        ringtoneVolume = volume;
        return true;
    }

    @Implementation
    protected float getWaitingVolumeImpl(long nativeHandle) {
        return waitingVolume;
    }

    @Implementation
    protected boolean setWaitingVolumeImpl(long nativeHandle, float volume) {
        waitingVolume = volume;
        return true;
    }

    @Implementation
    protected String getSelectedRingtoneDataImpl(long nativeHandle) {
        return selectedRingtoneId;
    }

    @Implementation
    protected boolean setSelectedRingtoneDataImpl(long nativeHandle, String ringtoneId) {
        selectedRingtoneId = ringtoneId;
        return true;
    }

    @Implementation
    protected List<PTAppProtos.ContactRingtoneProto> getContactRingtonesImpl(long nativeHandle) {
        return new ArrayList<>(contactRingtones);
    }

    @Implementation
    protected boolean addContactRingtoneImpl(long nativeHandle, byte[] ringtone) {
        try {
            contactRingtones.add(PTAppProtos.ContactRingtoneProto.parseFrom(ringtone).toBuilder()
                    .setId(nextContactRingtoneId++).build());
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected boolean updateContactRingtoneImpl(long nativeHandle, byte[] ringtone) {
        try {
            PTAppProtos.ContactRingtoneProto updated = PTAppProtos.ContactRingtoneProto.parseFrom(ringtone);
            for (int i = 0; i < contactRingtones.size(); i++) {
                if (contactRingtones.get(i).getId() == updated.getId()) {
                    contactRingtones.set(i, updated);
                    return true;
                }
            }
            return false;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected boolean deleteContactRingtoneImpl(long nativeHandle, long id) {
        return contactRingtones.removeIf(ringtone -> ringtone.getId() == id);
    }
}
