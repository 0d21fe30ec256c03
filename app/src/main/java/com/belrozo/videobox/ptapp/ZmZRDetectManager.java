/*
 * Runs ultrasound room detection and passes its results to listeners. detectZoomRoom needs the
 * record-audio permission on API 23 and up. When cloud PBX or SIP phone is enabled it hands the
 * request to PTApp; otherwise it starts detection through IMAudioSessionMgr and records a new UUID
 * request id with a timeout value of 3. A non-null requestId marks a detection in progress.
 * onDetectZoomRoom offers each result to ZmZRMgr first, then to the registered listeners in order
 * until one returns true.
 */
package com.belrozo.videobox.ptapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos.DetectZoomRoomResponse;
import com.belrozo.videobox.ptapp.mm.IMAudioSessionMgr;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.UUID;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmZRDetectManager {

    /**
     * Cap for growing the timeout in onUltraSoundDetectReturnPairCode: starting at 3, repeated
     * "000000" codes raise it 3→5→7→9→11, and the next one ends detection because 11 is not below
     * 10.
     */
    private static final int UltrasoundDetectionMaxTimeoutSeconds = 10;

    private static final String TAG = "ZmZRDetectManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ZmZRDetectManager mInstance;

    /**
     * Every entry must implement IZRDetectListener, because onDetectZoomRoom casts each entry to
     * that type.
     */
    @NonNull
    private ListenerList mZRDetectListenerList = new ListenerList();

    private Integer detectionResult;

    @NonNull
    public static ZmZRDetectManager getInstance() {
        if (mInstance == null) {
            mInstance = new ZmZRDetectManager();
        }

        return mInstance;
    }


    public interface IZRDetectListener extends IListener {
        boolean onDetectZoomRoom(@Nullable String requestId, int result, @Nullable DetectZoomRoomResponse response);
    }

    public static class SimpleZRDetectListener implements IZRDetectListener {

        @Override
        public boolean onDetectZoomRoom(@Nullable String requestId, int result, @Nullable DetectZoomRoomResponse response) {
            return false;
        }
    }

    /**
     * Null is ignored. The scan compares by identity and removes a matching instance before
     * adding, so calling this again with the same listener re-registers it instead of stacking
     * copies.
     */
    public void addZRDetectListener(@Nullable IZRDetectListener listener) {
        if (listener == null) {
            return;
        }
        IListener[] listeners = mZRDetectListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeZRDetectListener((IZRDetectListener)listeners[i]);
            }
        }
        mZRDetectListenerList.add(listener);
    }

    public void removeZRDetectListener(IZRDetectListener listener) {
        mZRDetectListenerList.remove(listener);
    }


    //=============================================================================================
    // The data structure stored for ultrasound detection
    //=============================================================================================


    // Request ID of detection request
    private String requestId;

    private String pairCode;

    // Timeout, none if zero
    private int maxSeconds;

    /**
     * Base time for the elapsed check in CheckUltrasoundDetection; zero disables that check just
     * as a zero maxSeconds does.
     */
    private long startTime;


    // reset the data for detection
    //
    // return:  true if there is no detection in process and the request id is valid
    private boolean resetUltrasoundDetectionData(@Nullable final String requestId) {
        ZMLog.i(TAG, "resetUltrasoundDetectionData  request id is " + requestId);
        // Already started
        if (hasUltrasoundDetection()) {
            ZMLog.i(TAG, "resetUltrasoundDetectionData   the request id is empty ");
            return false;
        }
        // Valid detection request check
        if (TextUtils.isEmpty(requestId)) {
            ZMLog.i(TAG, "resetUltrasoundDetectionData  However there is an ultrasound detection request already. ");
            return false;
        }


        // maxSeconds is cleared so that a timeout from an earlier detection does not carry over;
        // detectZoomRoom sets it to 3 straight after this call.
        this.requestId = requestId;
        this.maxSeconds = 0;
        this.startTime = System.currentTimeMillis();

        return true;
    }

    // check of ultrasound detection
    // @brief: if the timeout is a valid positive int we'd try to check if timeout
    private void CheckUltrasoundDetection() {
        // If there is no detection at all.
        if (!hasUltrasoundDetection()) {
            return;
        }

        // zero denotes none is set
        if (maxSeconds == 0 || startTime == 0) {
            return;
        }

        // we'd check time out
        long ellapsed = System.currentTimeMillis() - startTime;
        // A negative elapsed value, as when the wall clock is set back, also counts as timed out,
        // so a clock jump cannot leave a detection open.
        boolean is_time_out = ellapsed > maxSeconds || ellapsed < 0L ? true : false;

        if (is_time_out) {
            ZMLog.i(TAG, "CheckUltrasoundDetection overtime");
            stopUltraSoundDetection();
            onDetectZoomRoom(requestId, 1, null);
        }
    }

    private void dumpUltrasoundDetectionData() {
        if (requestId == null) {
            ZMLog.i(TAG, "dumpUltrasoundDetectionData empty");
            return;
        }

        ZMLog.i(TAG, "[CSIPAudioChannel::DumpUltrasoundDetectionData] the request id is " + requestId + " the pair_code is " + pairCode + " the timeout seconds is " + maxSeconds + " the start_time is " + startTime);
    }

    /**
     * An empty or null id returns false without touching the microphone. Otherwise the microphone
     * is released before PTApp is asked to stop, and the carrier call is cleared whatever PTApp
     * returns.
     */
    public static boolean stopDetectingZoomRoom(@Nullable String requestId) {
        if (ZmStringUtils.isEmptyOrNull(requestId)) {
            return false;
        }
        unSelectMicrophone();
        boolean ret = PTApp.getInstance().StopDetectingZoomRoom(requestId);
        CmmSIPCallManager.getInstance().setCarrierCall(null, null);
        return ret;
    }

    /**
     * The selected flag is always set, but the device is switched only when no call is in
     * progress, so an active call keeps its microphone.
     */
    public static void selectDefaultMicrophone() {
        AssistantAppClientMgr.getInstance().setMicrophoneSelected(true);
        if (!CmmSIPCallManager.getInstance().hasInCallItem()) {
            AssistantAppClientMgr.getInstance().selectDefaultMicrophone();
        }
    }

    public static void unSelectMicrophone() {
        AssistantAppClientMgr.getInstance().setMicrophoneSelected(false);
        if (!CmmSIPCallManager.getInstance().hasInCallItem()) {
            AssistantAppClientMgr.getInstance().unSelectMicrophone();
        }
    }

    /**
     * requestId is the only marker of an active detection; only destroyUltrasoundDetection sets it
     * back to null.
     */
    public boolean hasUltrasoundDetection() {
        return requestId != null;
    }

    public void destroyUltrasoundDetection() {
        ZMLog.i(TAG, "destroyUltrasoundDetection  ");
        if (!hasUltrasoundDetection()) {
            return;
        }

        stopUltraSoundDetection();

        requestId = null;
    }

    public boolean stopUltraSoundDetection() {
        ZMLog.i(TAG, "StopUltraSoundDetection ");

        // A missing detection is only logged, and the stop is still sent; the result is true only
        // when IMAudioSessionMgr returns 0.
        if (!hasUltrasoundDetection()) {
            ZMLog.e(TAG, "[StopUltraSoundDetection] try to stop the ultrasound detection. But from the perspective of CSIPAudioChannel the detection does not exists. However the stop procedure still goes on");
        }


        int ret = IMAudioSessionMgr.getInstance().stopUltraSoundDetection();

        return ret == 0;
    }

    /**
     * Fails when no request id is stored. The value is not range-checked, and zero turns the
     * timeout check off.
     */
    public boolean setUltrasoundDetectionParam(int max_seconds) {
        ZMLog.i(TAG, "setUltrasoundDetectionParam max_seconds:" + max_seconds);
        // If there is no detection at all,this function is expected to be failed
        if (!hasUltrasoundDetection()) {
            return false;
        }
        // Otherwise store the timeout
        maxSeconds = max_seconds;
        dumpUltrasoundDetectionData();
        return true;
    }

    /**
     * Neither checks nor sets requestId. On success the timer restarts only if a timeout is set;
     * on failure the stop call undoes any partial start.
     */
    public boolean StartUltraSoundDetection() {

        dumpUltrasoundDetectionData();

        int ret = IMAudioSessionMgr.getInstance().StartUltraSoundDetection();

        boolean is_success = ret == 0;

        if (is_success) {
            if (maxSeconds != 0) {
                startTime = System.currentTimeMillis();
            }
        } else {
            stopUltraSoundDetection();
        }

        return is_success;
    }

    public void onUltraSoundDetectReturnPairCode(@Nullable final String pair_code) {

        // With an active timeout below the cap, a "000000" code extends the wait by 2 and returns
        // without stopping. If maxSeconds is 0 or already 10 or more, control falls through to the
        // stop.
        if (TextUtils.equals(pair_code, "000000")) {
            ZMLog.i(TAG, "onUltraSoundDetectReturnPairCode  pair code is 000000, we'd continue to wait. now timeout: " + maxSeconds);

            if (maxSeconds != 0 && maxSeconds < UltrasoundDetectionMaxTimeoutSeconds) {
                maxSeconds += 2;
                return;
            }
        }

        IMAudioSessionMgr.getInstance().stopUltraSoundDetection();
        unSelectMicrophone();

        ZMLog.e(TAG, "onUltraSoundDetectReturnPairCode  " + pair_code);

        // With no request id, capture is stopped and the microphone released, but nobody is
        // notified.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        // Only an empty, null or "000000" code is reported, as result 1 with no response. Any
        // other code stops capture and releases the microphone without notifying anyone here.
        if (ZmStringUtils.isEmptyOrNull(pair_code) || TextUtils.equals(pair_code, "000000")) {
            onDetectZoomRoom(requestId, 1, null);
        }
    }

    /**
     * If ZmZRMgr handles the result, this returns true at once and skips releasing the microphone
     * and clearing the carrier call. Otherwise the result is true only when some listener returned
     * true.
     */
    public boolean onDetectZoomRoom(@Nullable String requestId, int result, @Nullable DetectZoomRoomResponse response) {
        ZMLog.i(TAG, "onDetectZoomRoom CODE:%s name:%s", response == null ? "" : response.getSharingCode(), response == null ? "" : response.getRoomName());
        if (ZmZRMgr.getInstance().onDetectZoomRoom(requestId, result, response)) {
            return true;
        }
        unSelectMicrophone();
        boolean isHandle = false;
        IListener[] listeners = mZRDetectListenerList.getAll();

        if (listeners != null) {
            for (IListener listener : listeners) {
                if (((IZRDetectListener) listener).onDetectZoomRoom(requestId, result, response)) {
                    isHandle = true;
                    break;
                }
            }
        }
        CmmSIPCallManager.getInstance().setCarrierCall(null, null);
        return isHandle;
    }

    @Nullable
    public String detectZoomRoom(@Nullable String pairCode) {
        // Runtime permissions start at API 23, so older versions skip the check. A missing
        // permission gives null, the same as a failed start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && VideoBoxApplication.getNonNullInstance().checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            ZMLog.e(TAG, "detectZoomRoom, require record audio permission failed.");
            return null;
        }
        ZMLog.i(TAG, "detectZoomRoom start");

        String reqId = null;
        // An empty pairCode means rooms mode: the default microphone is selected and the last
        // argument is 0 instead of 1. If PTApp returns no id and no call is in progress, the
        // microphone is released directly.
        if (PTApp.getInstance().isCloudPBXEnable() || PTApp.getInstance().isSipPhoneEnabled()) {
            boolean isRooms = false;
            if (ZmStringUtils.isEmptyOrNull(pairCode)) {
                isRooms = true;
                selectDefaultMicrophone();
            }
            reqId = PTApp.getInstance().detectZoomRoom(pairCode, null, false, true, false, 1, isRooms ? 0 : 1);
            if (TextUtils.isEmpty(reqId) && !CmmSIPCallManager.getInstance().hasInCallItem()) {
                AssistantAppClientMgr.getInstance().unSelectMicrophone();
            }
            ZMLog.i(TAG, "detectZoomRoom reqId %s, end", reqId);
            return reqId;
        }

        // A request id is created only after the engine reports 0. On failure reqId stays null.
        boolean isSuccess = IMAudioSessionMgr.getInstance().StartUltraSoundDetection() == 0;

        if (isSuccess) {
            reqId = UUID.randomUUID().toString();

            resetUltrasoundDetectionData(reqId);
            setUltrasoundDetectionParam(3);
        }

        return reqId;
    }
}
