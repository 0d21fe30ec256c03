package com.belrozo.videobox.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the home screen and the video recorders ask of the device and the core: the user's upcoming
 * meetings and when their list must change, and the cameras to record with.
 */
public class RecordPathProvider {
    private RecordPathProvider() {
    }

    /** The scheduled meetings that have not ended, soonest first; null before the core is up. */
    @Nullable
    public static List<ScheduledMeetingItem> getUpcomingMeetingItems() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (helper == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<ScheduledMeetingItem> items = new ArrayList<>();
        int count = helper.getFilteredMeetingCount();
        for (int i = 0; i < count; i++) {
            MeetingInfoProtos.MeetingInfoProto info = helper.getFilteredMeetingItemByIndex(i);
            if (info == null) {
                continue;
            }
            ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(info);
            if (item.isRecurring() || endTime(item) > now) {
                items.add(item);
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(a.getRealStartTime(), b.getRealStartTime()));
        return items;
    }

    /** The meetings that start next (several when they start at the same time). */
    @Nullable
    public static List<ScheduledMeetingItem> getLatestUpcomingMeetingItems() {
        List<ScheduledMeetingItem> items = getUpcomingMeetingItems();
        if (items == null || items.isEmpty()) {
            return items;
        }
        List<ScheduledMeetingItem> latest = new ArrayList<>();
        long first = items.get(0).getRealStartTime();
        for (ScheduledMeetingItem item : items) {
            if (item.getRealStartTime() == first) {
                latest.add(item);
            }
        }
        return latest;
    }

    private static long endTime(@NonNull ScheduledMeetingItem item) {
        return item.getRealStartTime() + item.getDuration() * 60_000L;
    }

    /** In how many milliseconds each meeting starts and ends, for the times still to come. */
    @NonNull
    public static List<Long> getRefreshIntervals(@Nullable List<ScheduledMeetingItem> items) {
        List<Long> intervals = new ArrayList<>();
        if (items == null) {
            return intervals;
        }
        long now = System.currentTimeMillis();
        for (ScheduledMeetingItem item : items) {
            if (item.getRealStartTime() > now) {
                intervals.add(item.getRealStartTime() - now);
            }
            if (endTime(item) > now) {
                intervals.add(endTime(item) - now);
            }
        }
        return intervals;
    }

    /** Chat is on unless the account's policy turns it off. */
    public static boolean isIMEnabled() {
        return PTApp.getInstance().hasZoomMessenger();
    }

    /** Video can be recorded: the device has a camera. */
    public static boolean isAvailable() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @NonNull
    private static String[] cameraIds() {
        Context context = VideoBoxApplication.getGlobalContext();
        CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return manager == null ? new String[0] : manager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    public static boolean canSwitchCamera() {
        return cameraIds().length > 1;
    }

    /** The front camera, for recording oneself; else the first camera; null without any. */
    @Nullable
    public static String getDefaultCameraId() {
        String[] ids = cameraIds();
        Context context = VideoBoxApplication.getGlobalContext();
        CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (String id : ids) {
            try {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return id;
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                // This camera is gone; the next is tried.
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }
}
