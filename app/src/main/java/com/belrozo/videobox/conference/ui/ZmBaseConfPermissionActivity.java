/*
 * Batches runtime permission requests from the conference screen and sends them to the system
 * after a delay. Each requestPermission call queues a permission with its request code, and only
 * the first call of a batch posts the runnable. When the runnable runs, device test mode blocks
 * the request. On Android M and later the first run only shows an explanation dialog and stores a
 * preference flag; later runs, and older versions, call doRequestPermission. doRequestPermission
 * sends the whole queue when all codes match and otherwise only the head. A result that arrives
 * within 100 ms shows one denied dialog per refused permission.
 */
package com.belrozo.videobox.conference.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.dialog.conf.MeetingPermissionDialog;
import com.belrozo.videobox.dialog.PermissionDeniedDialog;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class ZmBaseConfPermissionActivity extends ZMActivity {
    @NonNull
    private Handler mHandler = new Handler();
    @NonNull
    private ArrayList<String> mPendingRequestPermissions = new ArrayList<>();
    @NonNull
    private ArrayList<Integer> mPendingRequestPermissionCodes = new ArrayList<>();
    /**
     * True from scheduling until doRequestPermission finishes; while true, new permissions join
     * the queue without being posted again.
     */
    private boolean mInPendingRequestPermission = false;
    /**
     * Time of the last system request, reset to 0 once a result arrives; used to measure how fast
     * the result came back.
     */
    private long mRequestPermissionTime = 0;
    @NonNull
    private Runnable mHandleRequestPermissionsRunnable = new Runnable() {
        @Override
        public void run() {
            if (ZmBaseConfPermissionActivity.this.mPendingRequestPermissions.isEmpty()) {
                return;
            }
            // In device test mode nothing is requested and the queue stays unchanged.
            if (ConfDataHelper.getInstance().isDeviceTestMode()) {
                ZMLog.d("ZmBaseConfPermissionActivity", "isDeviceTestMode return: ");
            } else if (PreferenceUtil.readBooleanValue("permission_promt_for_meeting", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ZmBaseConfPermissionActivity.this.doRequestPermission();
            } else {
                // Runs the first time on M and later; this run requests nothing, and the saved
                // flag sends the next run straight to doRequestPermission.
                MeetingPermissionDialog.showPermissionDialog(ZmBaseConfPermissionActivity.this.getSupportFragmentManager());
                PreferenceUtil.saveBooleanValue("permission_promt_for_meeting", true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    public void requestPermission(String permission, int requestCode, long delayMillis) {
        // Empty or null names are ignored, as are duplicates, so a repeat call with a different
        // code keeps the first code.
        if (!ZmStringUtils.isEmptyOrNull(permission) && !this.mPendingRequestPermissions.contains(permission)) {
            this.mPendingRequestPermissions.add(permission);
            this.mPendingRequestPermissionCodes.add(Integer.valueOf(requestCode));
            // Only the first call of a batch schedules the run. The delay counts from that call,
            // and later calls join without extending it.
            schedulePendingRequest(delayMillis);
        }
    }

    private void schedulePendingRequest(long delay) {
        if (!this.mInPendingRequestPermission) {
            this.mInPendingRequestPermission = true;
            // Removing before posting leaves at most one copy of the runnable queued.
            this.mHandler.removeCallbacks(this.mHandleRequestPermissionsRunnable);
            this.mHandler.postDelayed(this.mHandleRequestPermissionsRunnable, delay);
        }
    }

    /**
     * Example: a queue of CAMERA with code 1 and RECORD_AUDIO with code 1 becomes one request with
     * both and code 1, and the queue is emptied. With codes 1 and 2, only CAMERA is requested with
     * code 1, and RECORD_AUDIO stays queued.
     */
    public void doRequestPermission() {
        int size = this.mPendingRequestPermissions.size();
        if (size > 0) {
            int requestCode = ((Integer) this.mPendingRequestPermissionCodes.get(0)).intValue();
            // all pending permissions can be requested together only if they share one request code
            boolean sameRequestCode = true;
            int i = 1;
            while (true) {
                if (i >= size) {
                    break;
                } else if (requestCode != ((Integer) this.mPendingRequestPermissionCodes.get(i)).intValue()) {
                    sameRequestCode = false;
                    break;
                } else {
                    i++;
                }
            }
            if (!sameRequestCode) {
                String permission = (String) this.mPendingRequestPermissions.get(0);
                this.mRequestPermissionTime = System.currentTimeMillis();
                zm_requestPermissions(new String[]{permission}, requestCode);
                this.mPendingRequestPermissions.remove(0);
                this.mPendingRequestPermissionCodes.remove(0);
            } else {
                String[] permissions = (String[]) this.mPendingRequestPermissions.toArray(new String[size]);
                if (permissions.length > 0) {
                    this.mRequestPermissionTime = System.currentTimeMillis();
                    zm_requestPermissions(permissions, requestCode);
                }
                this.mPendingRequestPermissions.clear();
                this.mPendingRequestPermissionCodes.clear();
            }
            // Reset in both branches, so a later requestPermission or requestPendingPermission can
            // schedule whatever is left.
            this.mInPendingRequestPermission = false;
        }
    }

    /**
     * Schedules leftover entries with no delay; does nothing while a batch is already scheduled.
     */
    protected void requestPendingPermission() {
        if (!this.mPendingRequestPermissions.isEmpty()) {
            schedulePendingRequest(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: a request at 1000 ms and a result at 1060 ms give 60, which is at most 100, so
        // the denied dialogs show. If no request time was recorded (0), the difference is the full
        // clock value and no dialog appears.
        final long currentTimeMillis = System.currentTimeMillis() - this.mRequestPermissionTime;
        this.mRequestPermissionTime = 0;
        // The final results are captured into an EventAction. It receives the activity as an
        // IUIElement and casts it back to ZMActivity to reach the fragment manager.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
            public void run(@NonNull IUIElement iUIElement) {
                int i = 0;
                // denied-permission dialogs only when the result came back within 100 ms of the request
                if (permissions != null && grantResults != null && currentTimeMillis <= 100) {
                    while (i < permissions.length) {
                        // One dialog is shown per denied permission.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PermissionDeniedDialog.show(((ZMActivity) iUIElement).getSupportFragmentManager(), permissions[i]);
                        }
                        i++;
                    }
                }
            }
        });
    }
}
