/*
 * Hold-to-talk voice message control. Pressing the hint image starts an AMR recording of up to 60
 * seconds. Dragging above the image's top edge arms a cancel, and releasing either sends or
 * discards the clip. Touches drive a small state machine held in the state field, and starting,
 * stopping and cancelling are posted to the handler so they run in order on one looper. The
 * recorder's listener reports through onRecordEnd or onError, which feed onRecordFinished or
 * onRecordCanceled; both end in resetState, which returns to idle and releases the orientation
 * lock. setup must run before touches do anything, and setCallbacks supplies the cancel hint and
 * the receiver of finished clips.
 */
package com.belrozo.videobox.view.mm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class VoiceTalkView extends RelativeLayout {

    /**
     * Only IDLE and CANCELED are public, so outside code can compare them against the public state
     * field; the other states are set by this class's own methods.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_CANCEL_PENDING = 2;
    private static final int STATE_SENDING = 3;
    private static final int STATE_STOPPING = 4;

    public static final int STATE_CANCELED = 5;

    /**
     * Moves from IDLE to RECORDING on press and between RECORDING and CANCEL_PENDING while
     * dragging. It becomes SENDING, STOPPING or CANCELED on release or cancel, and goes back to
     * IDLE in resetState.
     */
    public int state = STATE_IDLE;
    /**
     * Minimum measured height in pixels; see onMeasure.
     */
    private int keyboardHeight;

    private static final String TAG = "VoiceRecordView";
    private static final int MAX_DURATION_MS = 60 * 1000;
    private static final int MILLIS_PER_SECOND = 1000;

    @Nullable
    private ImageView hintImage;
    @Nullable
    private TextView hintText;
    @Nullable
    private VoiceTalkCancelHintView cancelHintView;
    @Nullable
    private VoiceTalkRecordView recordView;

    @Nullable
    private String cachePath;

    @NonNull
    private Handler handler = new Handler();

    @Nullable
    private VoiceRecordCallback callback;

    @Nullable
    private VoiceRecorder voiceRecorder;
    /**
     * Set by a release inside the cancel zone; onRecordEnd then deletes the file instead of
     * reporting it.
     */
    private boolean cancelled = false;
    /**
     * Set just before a finished clip is reported, so resetState shows the sending feedback once
     * before going idle.
     */
    private boolean pendingSend = false;

    public VoiceTalkView(Context context) {
        super(context);
        initView();
    }

    public VoiceTalkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceTalkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns true for every event so the hint image keeps receiving MOVE and UP after the DOWN. A
     * y below 0 means the finger is above the image's top edge, which arms the cancel; moving back
     * down disarms it. ACTION_CANCEL is handled like a release.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prepareRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() < 0) {
                    enterCancelZone();
                } else if (state == STATE_CANCEL_PENDING) {
                    exitCancelZone();
                }
                break;
            default:
                break;
        }

        return true;
    }

    private void initView() {
        inflate(getContext(), R.layout.zm_mm_voice_talk_view, this);

        this.hintImage = findViewById(R.id.imgVoiceRcdHint);
        this.hintText = findViewById(R.id.txtRcdHintText);

        if (this.hintImage != null) {
            this.hintImage.setClickable(true);
        }

        loadKeyboardHeight();
    }

    /**
     * Only moves RECORDING to CANCEL_PENDING; without a cancel hint view from setCallbacks the
     * state stays RECORDING and a release sends. The hint is centred on the image: an image at
     * window position (100, 40) sized 80 by 80 puts it at (140, 80).
     */
    private void enterCancelZone() {
        if (state != STATE_RECORDING) {
            return;
        }

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }

        if (cancelHintView == null || hintImage == null) {
            return;
        }

        int[] leftTop = new int[2];
        hintImage.getLocationInWindow(leftTop);
        cancelHintView.show(leftTop[0] + hintImage.getWidth() / 2, leftTop[1] + hintImage.getHeight() / 2);

        state = STATE_CANCEL_PENDING;
    }

    /**
     * Reached from handleTouch only while CANCEL_PENDING; going back to RECORDING means a release
     * now sends the clip.
     */
    private void exitCancelZone() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }

        if (cancelHintView == null) {
            return;
        }

        cancelHintView.dismiss();

        state = STATE_RECORDING;
    }

    /**
     * Ignores presses unless idle. On Android M and later, a missing microphone permission
     * triggers the request and ends this press, so the user presses again once it is granted.
     */
    private void prepareRecording() {
        if (state != STATE_IDLE) {
            return;
        }

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                activity.zm_requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
                return;
            }
        }

        if (hintText != null) {
            hintText.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
        }
        if (hintImage != null) {
            hintImage.setImageResource(R.drawable.ic_voice_talk_processing);
        }

        // Locks the activity to its current orientation so the screen does not rotate while
        // recording; resetState releases the lock.
        int orientation;
        if (ZmUIUtils.getCurrentOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(orientation);


        // State becomes RECORDING before the recorder exists; the recorder is started on a later
        // pass of the handler, and the runnable skips it if cancelled has been set by then.
        cancelled = false;
        state = STATE_RECORDING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }

                startRecorder();
            }
        });
    }

    /**
     * Builds a new recorder for each press, writing to a fresh temporary .amr file under
     * cachePath, or under the app cache path when setup gave null. A failed prepare or startRecord
     * releases the recorder and reports failure with duration 0, which deletes the file and shows
     * an error toast.
     */
    private void startRecorder() {
        if (cachePath == null) {
            cachePath = AppUtil.getCachePath();
        }

        String path = AppUtil.createTempFile("voice", cachePath, "amr");

        voiceRecorder = new VoiceRecorder();
        voiceRecorder.setMaxDuration(MAX_DURATION_MS);
        voiceRecorder.setOutputFile(path);
        voiceRecorder.setListener(new VoiceRecorder.IVoiceRecorderListener() {

            // Last elapsed time in milliseconds seen while recording; passed on as the clip
            // duration.
            private long duration = 0L;

            @Override
            public void onInfo(int what, int extra) {
                // do nothing
            }

            // Errors take the failure path of onRecordFinished, so the partial file is deleted;
            // the null check drops the call if the recorder was already released.
            @Override
            public void onError(int what, int extra) {
                if (voiceRecorder == null) {
                    return;
                }

                String path = voiceRecorder.getOutputFile();
                voiceRecorder.release();
                voiceRecorder = null;

                onRecordFinished(false, path, duration);
            }

            @Override
            public void onTimeUpdate(long ms) {
                // Time and volume reach the UI only while recording or cancel pending, so updates
                // after a release are dropped.
                if (state == STATE_RECORDING || state == STATE_CANCEL_PENDING) {
                    duration = ms;
                    updateTime(ms);
                }
            }

            @Override
            public void onVolumeUpdate(float volume) {
                if (state == STATE_RECORDING || state == STATE_CANCEL_PENDING) {
                    updateVolume(volume, duration);
                }
            }

            // Releases the recorder and clears the field before acting on the file, so stop or
            // cancel runnables that run later find it null and do nothing.
            @Override
            public void onRecordEnd() {
                if (voiceRecorder == null) {
                    return;
                }

                String path = voiceRecorder.getOutputFile();
                voiceRecorder.release();
                voiceRecorder = null;

                if (cancelled || state == STATE_CANCELED) {
                    if (path != null) {
                        File f = new File(path);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    onRecordCanceled();
                } else {
                    // Set before onRecordFinished so its resetState call shows the sending
                    // feedback when the state is SENDING.
                    pendingSend = true;
                    onRecordFinished(true, path, duration);
                }
            }
        });

        boolean success = voiceRecorder.prepare();
        if (success) {
            success = voiceRecorder.startRecord();
            if (success) {
                onRecordingStarted();
            } else {
                voiceRecorder.release();
                voiceRecorder = null;

                onRecordFinished(false, path, 0);
            }
        } else {
            voiceRecorder.release();
            voiceRecorder = null;

            onRecordFinished(false, path, 0);
        }
    }

    private void onRecordingStarted() {
        if (callback != null) {
            callback.onRecordStarted();
        }

        if (recordView != null) {
            recordView.start();
        }
    }

    private void updateTime(long ms) {
        if (recordView != null) {
            recordView.updateTime(ms);
        }
    }

    private void updateVolume(float volume, long time) {
        if (recordView != null) {
            // Scales the volume by 7 and rounds: 0.5 gives round(3.5) = 4 and 1.0 gives 7.
            int scaled = Math.round(7 * volume);
            recordView.updateVolume(scaled);
        }
    }

    /**
     * Does nothing once the view is detached. Otherwise the view is reset first. A success with a
     * non-empty path goes to callback.onRecordSent, and a failure deletes the file, shows a toast
     * and, with spoken feedback on, announces it.
     */
    private void onRecordFinished(boolean success, String path, long duration) {
        if (!isAttachedToWindow()) {
            return;
        }

        resetState();

        if (success) {
            if (ZmStringUtils.isEmptyOrNull(path)) {
                ZMLog.e(TAG, "onVoiceRecordEnd, failed");
                return;
            }

            // Clips that fail this length check get a too-short toast and are not passed to the
            // callback.
            if (duration * MILLIS_PER_SECOND < MILLIS_PER_SECOND) {

                Context context = getContext();
                if (context == null) {
                    return;
                }

                ZMToast.show(context, R.string.zm_mm_msg_audio_too_short, Toast.LENGTH_SHORT);
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(hintText, R.string.zm_mm_msg_audio_too_short);
                }

                return;
            }

            if (callback != null) {
               if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                   ZmAccessibilityUtils.announceForAccessibilityCompat(hintText, R.string.zm_mm_msg_rcd_hint_sent_acc_171833);
               }
               callback.onRecordSent(path, duration);
            }
        } else {
            // failed
            if (!ZmStringUtils.isEmptyOrNull(path)) {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }

            Context context = getContext();
            if (context == null) {
                return;
            }

            ZMToast.show(context, R.string.zm_mm_msg_record_voice_failed, Toast.LENGTH_SHORT);

            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(hintText, R.string.zm_mm_msg_record_voice_failed);
            }
        }
    }

    /**
     * Reads the state before resetState sets it to IDLE. A cancel from cancelRecording stays
     * silent, while a drag-to-cancel is announced when spoken feedback is on.
     */
    private void onRecordCanceled() {
        boolean canceledExternally = state == STATE_CANCELED;
        resetState();

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext()) && !canceledExternally) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(hintText, R.string.zm_mm_msg_rcd_hint_canceled_acc_171833);
        }
    }

    /**
     * Returns without changing anything while the view is not shown. Otherwise it restores the
     * default hint, clears both flags, returns to IDLE, and dismisses the cancel hint and record
     * view state. It then releases the orientation lock: tablets follow the sensor again, and
     * other devices go back to portrait when the messenger is present.
     */
    private void resetState() {
        if (!isShown()) {
            return;
        }

        // The first pass shows the sending feedback for 1500 ms and then calls itself again. At
        // that point pendingSend is cleared, so it falls through to the reset below.
        if (pendingSend && state == STATE_SENDING) {
            pendingSend = false;

            if (hintImage != null) {
                hintImage.setImageResource(R.drawable.ic_voice_talk_sending);
            }

            if (hintText != null) {
                hintText.setText(R.string.zm_msg_sending_feedback);
            }

            if (recordView != null) {
                recordView.onSending();
            }

            // onDetachedFromWindow removes this pending reset along with all other posted work.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            }, 1500);
            return;
        }

        if (hintImage != null) {
            hintImage.setImageResource(R.drawable.ic_voice_talk_def);
        }
        if (hintText != null) {
            hintText.setText(R.string.zm_mm_msg_rcd_hint_def_171833);
        }

        cancelled = false;
        pendingSend = false;
        state = STATE_IDLE;

        if (cancelHintView != null) {
            cancelHintView.dismiss();
        }

        if (recordView != null){
            recordView.reset();
        }

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }

        if (ZmDeviceUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (PTApp.getInstance().hasMessenger()){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Drops every posted runnable, then releases any live recorder and deletes its file, so a clip
     * still in progress when the view goes away is discarded rather than sent. The field is
     * cleared before release so listener calls that check it return early.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        VoiceRecorder recorder = voiceRecorder;
        if (recorder != null) {
            voiceRecorder = null;
            String path = recorder.getOutputFile();
            recorder.release();
            if (path != null) {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Must run before any recording can start, since only this attaches the touch listener to the
     * hint image; a null cachePath falls back to the app cache path when recording starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setup(String cachePath, @NonNull VoiceTalkRecordView recordView) {
        this.cachePath = cachePath;
        this.recordView = recordView;

        if (this.hintImage != null) {
            this.hintImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleTouch(event);
                }
            });
        }
    }

    /**
     * The cancel hint view is what enterCancelZone shows; without it, dragging up never arms a
     * cancel.
     */
    public void setCallbacks(@NonNull VoiceRecordCallback callback, @NonNull VoiceTalkCancelHintView cancelHintView) {
        this.callback = callback;
        this.cancelHintView = cancelHintView;
    }

    /**
     * Reads the stored keyboard height in pixels, defaulting to 275 dp converted to pixels; call
     * again after the stored value changes so the next measure uses it.
     */
    public void loadKeyboardHeight() {
        keyboardHeight = PreferenceUtil.readIntValue("keyboard_height", ZmUIUtils.dip2px(getContext(), 275));
    }

    /**
     * Ignores the parent's height constraint and measures to exactly the larger of 275 dp and the
     * keyboard height: at a density of 2, 275 dp is 550 px, so a stored 600 gives 600 and a stored
     * 400 gives 550.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.max(ZmUIUtils.dip2px(getContext(), 275), keyboardHeight);
        ZMLog.i(TAG, "onMeasure height %d %d", height, keyboardHeight);
        super.onMeasure(widthMeasureSpec,  MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Ignored when idle or already cancelled. The posted runnable runs after any pending start. A
     * release in the cancel zone becomes STOPPING with cancelled set, and any other release
     * becomes SENDING. Then the recorder is stopped, and its end callback acts on that state.
     */
    public void stopRecording() {
        if (state == STATE_IDLE || state == STATE_CANCELED) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (voiceRecorder == null) {
                    return;
                }

                cancelled = state == STATE_CANCEL_PENDING;
                if (state == STATE_CANCEL_PENDING) {
                    state = STATE_STOPPING;
                } else {
                    state = STATE_SENDING;
                }

                voiceRecorder.stopRecord();
            }
        });
    }

    /**
     * Lets outside code abort a recording; ignored when idle or after a release. CANCELED makes
     * onRecordEnd delete the file without the spoken cancel notice, and stopRecording ignores
     * releases until the reset.
     */
    public void cancelRecording() {
        if (state == STATE_IDLE || state == STATE_SENDING || state == STATE_STOPPING) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (voiceRecorder == null) {
                    return;
                }

                state = STATE_CANCELED;
                voiceRecorder.stopRecord();
            }
        });
    }

    /**
     * Receives the start of each recording, and the path and duration of each clip that passes the
     * checks in onRecordFinished.
     */
    public interface VoiceRecordCallback {

        void onRecordStarted();

        void onRecordSent(String path, long duration);
    }
}
