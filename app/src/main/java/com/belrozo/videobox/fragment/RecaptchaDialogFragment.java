/*
 * Shows a bottom dialog with a captcha image, an answer field, and buttons to play the audio
 * version, request a new captcha, submit or cancel. show passes the image path, the audio path and
 * an error flag as arguments, and the view code reads them and marks the error state. Refresh asks
 * PTApp for a new captcha and shows a spinner until updateCaptcha brings the new paths and flag.
 * Submit and cancel both report to PTApp.confirmRecaptchaChallenge and then dismiss, which stops
 * audio and finishes the host activity. At most one MediaPlayer is held in mediaPlayer, and it is
 * released by stopAudio or on completion.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class RecaptchaDialogFragment extends ZMDialogFragment
        implements View.OnClickListener, TextWatcher {
    public static final String TAG = "RecaptchaDialog";
    public static final String IMAGE_KEY = "image";
    public static final String AUDIO_KEY = "audio";
    public static final String LAST_STATUS_KEY = "last_status";
    private String imagePath = "";
    private String audioPath = "";
    /**
     * True makes updateErrorState show the error message and the error background on the input.
     */
    private boolean lastStatus = false;

    private ImageButton audioButton;
    private ImageButton refreshButton;
    private Button submitButton;
    private Button cancelButton;
    private ImageView captchaImageView;
    private EditText inputEditText;
    private ProgressBar loadingProgress;
    private TextView errorMessage;

    /**
     * The player for the current playback, or null. stopAudio and the completion listener set it
     * back to null once the player is released.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Does nothing when shouldShow returns false for this class-name tag. The dialog cannot be
     * cancelled by back or an outside touch, so the buttons close it, and showNow adds it at once.
     */
    public static void show(@NonNull FragmentManager fragmentManager, @NonNull String imagePath, @NonNull String audioPath, boolean lastStatus) {
        if (!shouldShow(fragmentManager, RecaptchaDialogFragment.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(IMAGE_KEY, imagePath);
        args.putString(AUDIO_KEY, audioPath);
        args.putBoolean(LAST_STATUS_KEY, lastStatus);

        RecaptchaDialogFragment fragment = new RecaptchaDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.showNow(fragmentManager, RecaptchaDialogFragment.class.getName());
    }

    /**
     * Places the dialog at the bottom centre, wrapping its content height, at full width or half
     * the display width. Example: a display 2400 px wide gives 1200. A missing dialog makes
     * requireNonNull throw, which is caught and logged like any other failure.
     */
    private void updateWindowLayout(boolean halfWidth) {
        try {
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Resize mode is set even when no context is available to size the window.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (getContext() == null) {
                    return;
                }
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (halfWidth) {
                    width = ZmUIUtils.getDisplayWidth(getContext()) / 2;
                }
                layoutParams.width = width;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                window.setAttributes(layoutParams);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "onStart: e " + e);
        }
    }

    /**
     * Shows the error text and error background when status is true, and the normal background
     * otherwise. Without a context, only the message visibility changes.
     */
    private void updateErrorState(boolean status) {
        if (errorMessage != null) {
            errorMessage.setVisibility(status ? View.VISIBLE : View.GONE);
        }

        if (inputEditText != null) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (status) {
                inputEditText.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_error));
            } else {
                inputEditText.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_normal));
            }
        }
    }

    /**
     * Submit is enabled only when the trimmed input has characters, so an answer made only of
     * spaces cannot be sent.
     */
    private void updateSubmitState() {
        if (submitButton != null) {
            submitButton.setEnabled(isInputNotEmpty());
        }
    }

    private boolean isInputNotEmpty() {
        return !ZmStringUtils.isEmptyOrNull(getInputText());
    }

    private String getInputText() {
        return inputEditText.getText().toString().trim();
    }

    /**
     * Reports the cancel as an empty answer with the flag set to true, then closes.
     */
    private void cancelChallenge() {
        PTApp.getInstance().confirmRecaptchaChallenge("", true);
        dismiss();
    }

    /**
     * Sends the trimmed input with the flag set to false, then closes.
     */
    private void submitChallenge() {
        PTApp.getInstance().confirmRecaptchaChallenge(getInputText(), false);
        dismiss();
    }

    /**
     * Hides the refresh button while keeping its space, and shows the spinner until updateCaptcha
     * reverses both. Any audio of the old captcha is stopped.
     */
    private void refreshCaptcha() {
        PTApp.getInstance().refreshRecaptcha();
        if (refreshButton != null) {
            refreshButton.setVisibility(View.INVISIBLE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        stopAudio();
    }

    /**
     * Stops any earlier playback first, so only one player exists. On completion the player
     * releases itself and clears the field. If opening or preparing audioPath fails, the failure
     * is logged and the player stays in mediaPlayer until stopAudio releases it.
     */
    private void playAudio() {
        stopAudio();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mp.stop();
                    mp.release();
                } catch (Exception ex1) {
                    ZMLog.e(TAG, ex1, "OnCompletionListener.onCompletion exception");
                }
                mediaPlayer = null;
            }
        });
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ZMLog.w(TAG, e, "can't open file");
        }
    }

    /**
     * Stop and release failures are logged, and the field is cleared anyway so the next call
     * starts fresh.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ex2) {
                ZMLog.e(TAG, ex2, "stopPlayAudioMessage exception");
            }
            mediaPlayer = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_recaptcha_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("captchaImagePath");
            audioPath = savedInstanceState.getString("captchaAudioPath");
            lastStatus = savedInstanceState.getBoolean("captchaLastStatus");
        }
        // Arguments are read only on first creation, so restored values are kept after
        // recreation.
        Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            imagePath = args.getString(IMAGE_KEY);
            audioPath = args.getString(AUDIO_KEY);
            lastStatus = args.getBoolean(LAST_STATUS_KEY, false);
        }

        audioButton = view.findViewById(R.id.audio);
        refreshButton = view.findViewById(R.id.refresh);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);
        captchaImageView = view.findViewById(R.id.recaptcha);
        inputEditText = view.findViewById(R.id.input);
        loadingProgress = view.findViewById(R.id.loading);
        errorMessage = view.findViewById(R.id.errorMsg);

        audioButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);

        // Loads the image from its path as a URI, then sets the submit button and error display to
        // match the current input and flag.
        captchaImageView.setImageURI(Uri.parse(imagePath));
        updateSubmitState();
        updateErrorState(lastStatus);

        inputEditText.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Landscape outside multi-window mode uses half the display width
        boolean allUseFull = ZmUIUtils.isPortraitMode(context) || ZmUIUtils.isInMultiWindowMode(context);
        updateWindowLayout(!allUseFull);
    }

    @Override
    public void onResume() {
        // With spoken feedback on, the hint carries the title as well, so the field's purpose is
        // read out together with the hint.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            inputEditText.setHint(getString(R.string.zm_text_recaptcha_title_172955) + "," + getString(R.string.zm_text_recaptcha_edit_hint_172955));
        } else {
            inputEditText.setHint(R.string.zm_text_recaptcha_edit_hint_172955);
        }
        super.onResume();
    }

    /**
     * Recomputes the window width on each configuration change, using the same rule as onStart.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean allUseFull = ZmUIUtils.isPortraitMode(context) || ZmUIUtils.isInMultiWindowMode(context);
        updateWindowLayout(!allUseFull);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the argument keys; after recreation onViewCreated reads these
        // instead of the arguments.
        outState.putString("captchaImagePath", imagePath);
        outState.putString("captchaAudioPath", audioPath);
        outState.putBoolean("captchaLastStatus", lastStatus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio) {
            playAudio();
        } else if (id == R.id.refresh) {
            refreshCaptcha();
        } else if (id == R.id.submit) {
            submitChallenge();
        } else if (id == R.id.cancel) {
            cancelChallenge();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the submit button after each edit.
        updateSubmitState();
    }

    /**
     * Receives a fresh captcha after a refresh. It stores the new paths and flag so that a later
     * save or audio play uses them, swaps the image, and undoes the refresh button and spinner
     * changes made by refreshCaptcha. Each view is checked for null, so it also works before the
     * view exists.
     */
    public void updateCaptcha(@NonNull String imagePath, @NonNull String audioPath, boolean lastStatus) {
        this.imagePath = imagePath;
        this.audioPath = audioPath;
        this.lastStatus = lastStatus;

        if (captchaImageView != null) {
            captchaImageView.setImageURI(Uri.parse(imagePath));
        }

        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }

        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.INVISIBLE);
        }
        updateErrorState(lastStatus);
    }

    /**
     * Stops audio before closing and also finishes the host activity, so submitting or cancelling
     * ends that activity too.
     */
    @Override
    public void dismiss() {
        stopAudio();

        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

        super.dismiss();
    }
}
