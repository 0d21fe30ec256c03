/*
 * Implements a press-and-hold voice message control. Pressing the hint icon checks the microphone
 * permission, locks the orientation and posts startRecorder, which writes an AMR temp file through
 * VoiceRecorder and reports progress to a bound VoiceTalkRecordView. Dragging above the icon shows
 * a cancel hint. Releasing stops the recorder, and its onRecordEnd callback either deletes the
 * file or hands it to VoiceRecordCallback.onRecordSent. The int state field, cancelRecord and
 * pendingSend are shared by the touch handler, the posted runnables and the recorder callbacks.
 * bindRecordView must run before touches are handled, since it installs the touch listener.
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

import java.io.File;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class VoiceTalkView extends RelativeLayout {
    /**
     * States of one recording cycle: IDLE, then RECORDING, which toggles with CANCEL_HINT as the
     * finger moves. stopRecord turns these into SENDING or CANCELING, and cancelRecordAction turns
     * them into CANCELED; resetState returns to IDLE.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_CANCEL_HINT = 2;
    private static final int STATE_SENDING = 3;
    private static final int STATE_CANCELING = 4;
    public static final int STATE_CANCELED = 5;

    /**
     * The recorder is capped at 60000, and onRecordFinished rejects results whose duration times
     * 1000 is below 1000.
     */
    private static final int MAX_DURATION_MS = 60000;
    private static final int MIN_DURATION_MS = 1000;


    /**
     * Set true by stopRecord when the finger is released over the cancel hint; the posted start
     * runnable and onRecordEnd read it to skip starting or to discard the file.
     */
    boolean cancelRecord = false;
    /**
     * Set by onRecordEnd just before onRecordFinished, so the first resetState shows the sending
     * feedback instead of resetting at once.
     */
    boolean pendingSend = false;
    /**
     * Non-null only between startRecorder creating it and its release on end, error, failed start
     * or detach; the posted stop and cancel runnables do nothing while it is null.
     */
    @Nullable
    VoiceRecorder recorder;
    /**
     * Current step of the cycle, one of the STATE_ constants; it is public, so callers can read it
     * or compare it with STATE_IDLE and STATE_CANCELED.
     */
    public int state = STATE_IDLE;

    private static final String TAG = "VoiceRecordView";

    @Nullable
    private VoiceTalkCancelHintView cancelHintView;
    @Nullable
    private ImageView hintIcon;
    @Nullable
    TextView hintText;
    @Nullable
    VoiceTalkRecordView recordView;
    /**
     * Directory for temp recordings; if it is still null at start, it falls back to
     * AppUtil.getCachePath().
     */
    @Nullable
    String cachePath;
    @Nullable
    VoiceRecordCallback listener;
    /**
     * Orders start, stop and cancel on the looper of the thread that creates the view;
     * onDetachedFromWindow clears all of its pending work.
     */
    @NonNull
    private Handler handler = new Handler();

    public VoiceTalkView(Context context) {
        super(context);
        initViews();
    }

    public VoiceTalkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoiceTalkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Drops pending runnables, including the delayed second resetState, then releases any live
     * recorder and deletes its partial file. The field is cleared before release, so callbacks
     * that fire during release see null and return early.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        VoiceRecorder activeRecorder = recorder;
        if (activeRecorder != null) {
            recorder = null;
            String localPath = activeRecorder.getOutputFile();
            activeRecorder.release();
            ZmFileUtils.deleteFile(localPath);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Stores the temp directory and the progress view and attaches the touch listener to the hint
     * icon; until this runs, presses on the icon start nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindRecordView(String cachePath, @NonNull VoiceTalkRecordView recordView) {
        this.cachePath = cachePath;
        this.recordView = recordView;
        if (this.hintIcon != null) {
            this.hintIcon.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    return handleTouch(event);
                }
            });
        }
    }

    /**
     * Needed for sends to reach a listener and for the cancel hint to appear; without a
     * cancelHintView, moving above the icon never enters CANCEL_HINT.
     */
    public final void bindCallbacks(@NonNull VoiceRecordCallback callback, @NonNull VoiceTalkCancelHintView cancelHintView) {
        this.listener = callback;
        this.cancelHintView = cancelHintView;
    }

    /**
     * Always returns true so the icon receives the rest of the gesture. Y is relative to the hint
     * icon, so a negative Y means the finger is above its top edge.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (state == STATE_IDLE) {
                    ZMActivity activity = (ZMActivity) getContext();
                    if (activity == null) {
                        break;
                    }
                    // On API 23 and later with RECORD_AUDIO denied, only the permission request is
                    // made and the state stays IDLE, so the user must press again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                        activity.zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    } else {
                        if (this.hintText != null) {
                            this.hintText.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
                        }

                        if (this.hintIcon != null) {
                            this.hintIcon.setImageResource(R.drawable.ic_voice_talk_processing);
                        }

                        // Locks the current orientation while recording; resetState sets it again
                        // afterwards.
                        activity.setRequestedOrientation(ZmUIUtils.getCurrentOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        cancelRecord = false;
                        state = STATE_RECORDING;

                        // Recording starts on a later looper pass; cancelRecord is checked when
                        // the runnable runs, not when it is posted.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (cancelRecord) return;
                                VoiceTalkView.this.startRecorder();
                            }
                        });
                    }
                }
                break;
            // Lifting the finger and a cancelled gesture both end through stopRecord, which
            // decides between send and discard from the state at that point.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = event.getY();
                // Example: a move to y = -20 while RECORDING reveals the hint from the icon centre
                // and enters CANCEL_HINT; moving back to y >= 0 hides it and returns to RECORDING.
                if (offset < 0) {
                    if (state == STATE_RECORDING) {
                        ZMActivity activity = (ZMActivity) getContext();
                        if (activity != null && cancelHintView != null && hintIcon != null) {
                            int pos[] = new int[2];
                            hintIcon.getLocationInWindow(pos);
                            cancelHintView.showWithReveal(pos[0] + hintIcon.getWidth() / 2, pos[1] + hintIcon.getHeight() / 2);
                            state = STATE_CANCEL_HINT;
                        }
                    }
                } else if (state == STATE_CANCEL_HINT) {
                    ZMActivity activity = (ZMActivity) this.getContext();
                    if (activity != null && cancelHintView != null) {
                        cancelHintView.hideHint();
                        state = STATE_RECORDING;
                    }
                }
        }
        return true;
    }

    /**
     * Inflates the layout into this view and makes the icon clickable so it keeps receiving touch
     * events.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_mm_voice_talk_view, this);
        this.hintIcon = (ImageView) this.findViewById(R.id.imgVoiceRcdHint);
        this.hintText = this.findViewById(R.id.txtRcdHintText);

        if (this.hintIcon != null) {
            this.hintIcon.setClickable(true);
        }
    }

    /**
     * Same transition as the negative-Y move in handleTouch: reveals the hint centred on the icon,
     * and only from RECORDING.
     */
    private void showCancelHint() {
        if (state != STATE_RECORDING) return;

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null)
            return;

        if (cancelHintView != null && hintIcon != null) {
            int pos[] = new int[2];
            hintIcon.getLocationInWindow(pos);
            cancelHintView.showWithReveal(pos[0] + hintIcon.getWidth() / 2, pos[1] + hintIcon.getHeight() / 2);
            state = STATE_CANCEL_HINT;
        }
    }

    /**
     * Hides the hint and returns to RECORDING without checking the current state.
     */
    private void hideCancelHint() {
        ZMActivity activity = (ZMActivity) this.getContext();
        if (activity == null) {
            return;
        }
        if (cancelHintView == null) {
            return;
        }
        cancelHintView.hideHint();
        state = STATE_RECORDING;
    }

    /**
     * Same start sequence as ACTION_DOWN in handleTouch, written with early returns instead of
     * nesting.
     */
    private void startRecording() {
        if (state != STATE_IDLE)
            return;

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            activity.zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }

        if (this.hintText != null) {
            this.hintText.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
        }

        if (this.hintIcon != null) {
            this.hintIcon.setImageResource(R.drawable.ic_voice_talk_processing);
        }

        activity.setRequestedOrientation(ZmUIUtils.getCurrentOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cancelRecord = false;
        state = STATE_RECORDING;


        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (cancelRecord) return;
                VoiceTalkView.this.startRecorder();
            }
        });
    }

    /**
     * Creates the temp file path and the recorder, wires the callbacks, then prepares and starts.
     * Either failure releases the recorder and reports failure with duration 0, which deletes the
     * file and shows the failure toast.
     */
    private void startRecorder() {
        if (this.cachePath == null)
            this.cachePath = AppUtil.getCachePath();

        String outputPath = AppUtil.createTempFile("voice", this.cachePath, "amr");
        recorder = new VoiceRecorder();
        recorder.setMaxDuration(MAX_DURATION_MS);
        recorder.setOutputFile(outputPath);
        recorder.setListener(new VoiceRecorder.IVoiceRecorderListener() {
            // Last duration reported by onTimeUpdate; it is passed on as the recording length when
            // the recorder ends or errors.
            private long lastTime = 0;
            @Override
            public final void onError(int i, int extra) {
                if (recorder == null) {
                    return;
                }
                // Releases and clears the recorder, then reports failure so the partial file is
                // deleted.
                String loclPath = recorder.getOutputFile();
                recorder.release();
                recorder = null;
                onRecordFinished(false, loclPath, lastTime);
            }

            @Override
            public final void onInfo(int i, int j) {
            }

            @Override
            public final void onTimeUpdate(long duration) {
                // Updates are ignored once stop or cancel has moved the state on, so lastTime
                // keeps the value from before the stop.
                if (state == STATE_RECORDING || state == STATE_CANCEL_HINT) {
                    lastTime = duration;
                    updateTime(duration);
                }
            }

            @Override
            public final void onVolumeUpdate(float ampratio) {
                if (state == STATE_RECORDING || state == STATE_CANCEL_HINT) {
                    updateVolume(ampratio);
                }
            }

            @Override
            public final void onRecordEnd() {
                if (recorder == null)
                    return;

                String localPath = recorder.getOutputFile();
                recorder.release();
                recorder = null;

                // Discard path, taken when the finger was released over the cancel hint or when
                // cancelRecordAction was called.
                if (cancelRecord || state == STATE_CANCELED) {
                    if (localPath != null) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    // 取消
                    onRecordCanceled();
                } else {
                    // Lets resetState show the sending feedback, as stopRecord has set STATE_SENDING.
                    pendingSend = true;
                    onRecordFinished(true, localPath, lastTime);
                }
            }
        });

        if (!recorder.prepare()) {
            recorder.release();
            recorder = null;

            onRecordFinished(false, outputPath, 0);
            return;
        }

        if (!recorder.startRecord()) {
            recorder.release();
            recorder = null;

            onRecordFinished(false, outputPath, 0);
            return;
        }

        // The listener and the record view are told that recording began only after a successful
        // start.
        notifyRecordStarted();
    }

    private void notifyRecordStarted() {
        if (this.listener != null) {
            this.listener.onRecordStart();
        }

        if (this.recordView != null) {
            this.recordView.startRecording();
        }

    }

    private void updateTime(long duration) {
        if (this.recordView != null) {
            this.recordView.setElapsedTime(duration);
        }
    }

    private void updateVolume(float ampRatio) {
        if (this.recordView != null) {
            // Scales the ratio by 7 and rounds it; for example, 0.5 gives 3.5, which rounds to
            // level 4.
            int level = Math.round(ampRatio * 7);
            this.recordView.setVolume(level);
        }
    }

    /**
     * Ignored when idle or already cancelled. The decision is posted, so it runs after any pending
     * start and reads the state at that time: CANCEL_HINT becomes CANCELING with cancelRecord set,
     * and any other state becomes SENDING. The result then arrives through onRecordEnd.
     */
    public final void stopRecord() {
        if (state == STATE_IDLE || state == STATE_CANCELED)
            return;

        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (recorder == null)
                    return;
                cancelRecord = state == STATE_CANCEL_HINT;
                state = state == STATE_CANCEL_HINT ? STATE_CANCELING : STATE_SENDING;

                recorder.stopRecord();
            }
        });
    }

    /**
     * Cancels from outside the gesture; ignored when idle or already stopping. Setting CANCELED
     * before stopRecord makes onRecordEnd delete the file and skip the cancel announcement.
     */
    public final void cancelRecordAction() {
        if (state == STATE_IDLE || state == STATE_SENDING || state == STATE_CANCELING)
            return;

        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (recorder == null)
                    return;
                state = STATE_CANCELED;
                recorder.stopRecord();
            }
        });
    }

    /**
     * Does nothing once the view is detached. Otherwise it resets the UI first. On success it
     * checks the path and the minimum length before passing the file to the listener. On failure
     * it deletes the file and shows a toast, which is also announced when spoken feedback is on.
     */
    final void onRecordFinished(boolean success, String localPath, long duration) {
        if (!this.isAttachedToWindow())
            return;

        this.resetState();
        if (success) {
            if (ZmStringUtils.isEmptyOrNull(localPath)) {
                ZMLog.e(TAG, "onVoiceRecordEnd, failed");
                return;
            }

            // Example: a duration of 0 gives 0 < 1000 and shows the too-short toast; a duration of
            // 1 gives 1000 and goes on to be sent.
            if (duration * 1000 < MIN_DURATION_MS) {
                // 时长过短. 
                Context context = this.getContext();
                if (context == null)
                    return;

                Toast.makeText(context, R.string.zm_mm_msg_audio_too_short, Toast.LENGTH_SHORT).show();
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(this.hintText, R.string.zm_mm_msg_audio_too_short);
                }
                return;
            }


            // Without a listener, a successful recording is neither announced nor delivered.
            if (this.listener != null) {
                Context context = this.getContext();
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(this.hintText, R.string.zm_mm_msg_rcd_hint_sent_acc_171833);
                }
                this.listener.onRecordSent(localPath, duration);
            }

        } else {
            // 删除本地文件. 
            if (!ZmStringUtils.isEmptyOrNull(localPath)) {
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
            }

            Context context = this.getContext();
            if (context == null)
                return;

            Toast.makeText(context, R.string.zm_mm_msg_record_voice_failed, Toast.LENGTH_SHORT).show();
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(this.hintText, R.string.zm_mm_msg_record_voice_failed);
            }
        }


    }

    /**
     * Resets the UI after a discarded recording; onRecordEnd has already deleted the file.
     */
    private void onRecordCanceled() {
        boolean canceledExternally = this.state == STATE_CANCELED;
        this.resetState();

        Context context = this.getContext();
        // The state is read before resetState, so a cancel from cancelRecordAction
        // (STATE_CANCELED) makes no announcement.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context) &&
                !canceledExternally) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(this.hintText, R.string.zm_mm_msg_rcd_hint_canceled_acc_171833);
        }

    }

    /**
     * Skipped entirely while the view is not shown. The full reset restores the default icon and
     * text, clears both flags, hides the cancel hint and resets the record view. It then sets the
     * orientation: tablets go back to sensor orientation, and other devices are set to portrait
     * only when PTApp reports a messenger.
     */
    final void resetState() {
        if (!this.isShown())
            return;

        // Shows "sending" for 1500 ms, then calls resetState again. By then pendingSend is
        // cleared, so the second call performs the full reset.
        if (pendingSend && this.state == STATE_SENDING) {
            this.pendingSend = false;
            if (this.hintIcon != null) {
                this.hintIcon.setImageResource(R.drawable.ic_voice_talk_sending);
            }

            if (this.hintText != null) {
                this.hintText.setText(R.string.zm_msg_sending_feedback);
            }

            if (this.recordView != null) {
                this.recordView.pauseRecording();
            }

            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    VoiceTalkView.this.resetState();
                }
            }, 1500);

            return;
        }

        if (this.hintIcon != null) {
            this.hintIcon.setImageResource(R.drawable.ic_voice_talk_def);
        }

        if (this.hintText != null) {
            this.hintText.setText(R.string.zm_mm_msg_rcd_hint_def_171833);
        }

        this.cancelRecord = false;
        this.pendingSend = false;
        this.state = STATE_IDLE;

        if (this.cancelHintView != null) {
            this.cancelHintView.hideHint();
        }

        if (this.recordView != null) {
            this.recordView.resetRecording();
        }

        ZMActivity zmActivity = (ZMActivity) getContext();
        if (zmActivity == null)
            return;

        if (ZmDeviceUtils.isTablet(zmActivity)) {
            zmActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (PTApp.getInstance().hasMessenger()) {
                zmActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Receives the recording start and each delivered file with its duration; cancelled, failed
     * and too-short recordings are not reported here.
     */
    public interface VoiceRecordCallback {
        void onRecordStart();

        void onRecordSent(String localPath, long duration);
    }
}
