package com.belrozo.videobox.common;

import android.content.Context;
import android.util.TypedValue;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.videomeetings.R;

/**
 * Stands in for the native ringtone manager of the signed-in user: its ringtones are the program's
 * own sounds (its raw .wav resources), unpacked to files as the core unpacks its ringtone package;
 * the first of them is its default; it keeps what the program sets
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

    /** The ringtones, each unpacked to the app's files on first use; named after its resource. */
    private static List<PTAppProtos.RingtoneDataProto> ringtones() {
        Context context = RuntimeEnvironment.getApplication();
        List<PTAppProtos.RingtoneDataProto> list = new ArrayList<>();
        for (Field field : R.raw.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            try {
                int resId = field.getInt(null);
                TypedValue value = new TypedValue();
                context.getResources().getValue(resId, value, true);
                if (!value.string.toString().endsWith(".wav")) {
                    continue;
                }
                File file = new File(context.getFilesDir(), "ringtones/" + field.getName() + ".wav");
                if (!file.exists() && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                    try (InputStream in = context.getResources().openRawResource(resId)) {
                        Files.copy(in, file.toPath());
                    }
                }
                list.add(PTAppProtos.RingtoneDataProto.newBuilder().setId(field.getName())
                        .setDisplayName(field.getName().replaceFirst("^zm_", "")).setPath(file.getPath()).build());
            } catch (IllegalAccessException | IOException e) {
                // a sound that cannot be unpacked is not offered
            }
        }
        return list;
    }

    @Implementation
    protected byte[] getRingtoneListImpl(long nativeHandle) {
        return PTAppProtos.RingtoneDataProtoList.newBuilder().addAllRingtoneList(ringtones()).build().toByteArray();
    }

    @Implementation
    protected byte[] getRingtoneByIDImpl(long nativeHandle, String ringtoneId) {
        for (PTAppProtos.RingtoneDataProto ringtone : ringtones()) {
            if (ringtone.getId().equals(ringtoneId)) {
                return ringtone.toByteArray();
            }
        }
        return null;
    }

    /** The core's default ringtone, offered until the user picks one: the first of its ringtones. */
    @Implementation
    protected byte[] getDefaultRingtoneDataImpl(long nativeHandle) {
        List<PTAppProtos.RingtoneDataProto> list = ringtones();
        return list.isEmpty() ? null : list.get(0).toByteArray();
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
