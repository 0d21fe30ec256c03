/*
 * Shows a bottom-anchored, non-cancelable dialog in which the user reads a challenge image (or
 * plays its audio) and types the answer. show() passes the image path, audio path and last-attempt
 * status as arguments; onViewCreated takes them from saved state or from those arguments, binds
 * the views and routes clicks to onClick. Submit, cancel and refresh go to PTApp. A new challenge
 * comes back through updateCaptcha, which swaps the image and ends the loading state that
 * refreshChallenge started. dismiss() stops any audio and also finishes the hosting activity.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener and text watcher so that every edit re-checks whether submit is
 * allowed. The fields imagePath, audioPath and lastStatus are the challenge state that
 * onSaveInstanceState keeps across recreation.
 */
public class CaptchaDialogFragment extends ZMDialogFragment implements TextWatcher, View.OnClickListener {
    public static final String TAG = "RecaptchaDialog";
    public static final String IMAGE_KEY = "image";
    public static final String AUDIO_KEY = "audio";
    public static final String LAST_STATUS_KEY = "last_status";
    private String imagePath = "";
    private String audioPath = "";
    private boolean lastStatus = false;
    private ImageButton audioButton;
    private ImageButton refreshButton;
    private Button submitButton;
    private Button cancelButton;
    private ImageView captchaImage;
    private EditText inputEdit;
    private ProgressBar loadingProgress;
    private TextView errorMessage;
    /**
     * The audio player for the current tap, or null when nothing is playing. It is package-visible
     * because the completion listener in playAudio reads and clears it.
     */
    MediaPlayer mediaPlayer = null;

    public static void show(
            @NonNull FragmentManager fragmentManager,
            @NonNull String imagePath,
            @NonNull String audioPath,
            boolean lastStatus
    ) {
        // Returns without creating a dialog when shouldShow reports false for this tag.
        if (!shouldShow(fragmentManager, CaptchaDialogFragment.class.getName(), null)) {
            return;
        }
        Bundle args = new Bundle();
        // These literal keys equal the IMAGE_KEY, AUDIO_KEY and LAST_STATUS_KEY values, and
        // onViewCreated reads them back under the same keys.
        args.putString("image", imagePath);
        args.putString("audio", audioPath);
        args.putBoolean("last_status", lastStatus);
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        fragment.setArguments(args);
        // Being non-cancelable means back or an outside tap does not close the dialog, so it ends
        // only through submit or cancel, each of which reports to PTApp.
        fragment.setCancelable(false);
        // showNow commits the transaction at once rather than later.
        fragment.showNow(fragmentManager, CaptchaDialogFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_recaptcha_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is read first; the arguments are read only when there is no saved state,
        // so the saved values win.
        if (savedInstanceState != null) {
            this.imagePath = savedInstanceState.getString("captchaImagePath");
            this.audioPath = savedInstanceState.getString("captchaAudioPath");
            this.lastStatus = savedInstanceState.getBoolean("captchaLastStatus");
        }
        Bundle args = getArguments();
        if (savedInstanceState == null && args != null) {
            this.imagePath = args.getString("image");
            this.audioPath = args.getString("audio");
            this.lastStatus = args.getBoolean("last_status", false);
        }
        this.audioButton = (ImageButton) view.findViewById(R.id.audio);
        this.refreshButton = (ImageButton) view.findViewById(R.id.refresh);
        this.submitButton = (Button) view.findViewById(R.id.submit);
        this.cancelButton = (Button) view.findViewById(R.id.cancel);
        this.captchaImage = (ImageView) view.findViewById(R.id.recaptcha);
        this.inputEdit = (EditText) view.findViewById(R.id.input);
        this.loadingProgress = (ProgressBar) view.findViewById(R.id.loading);
        this.errorMessage = (TextView) view.findViewById(R.id.errorMsg);
        this.audioButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.inputEdit.addTextChangedListener(this);
        // The stored path is parsed as a URI, so the image is read from that location.
        this.captchaImage.setImageURI(Uri.parse(this.imagePath));
        updateSubmitButton();
        // Shows the error text and the red input background when the previous answer was rejected.
        setErrorState(this.lastStatus);
        this.inputEdit.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context ctx = getContext();
        if (ctx != null) {
            // Only a non-portrait, non-multi-window screen counts as landscape, so a landscape
            // split-screen window still gets full width.
            boolean isLandscape = !ZmUIUtils.isPortraitMode(ctx) && !ZmUIUtils.isInMultiWindowMode(ctx);
            adjustDialogLayout(isLandscape);
        }
    }

    @Override
    public void onResume() {
        // With a screen reader on, the hint also carries the dialog title before a comma, so
        // focusing the field announces the purpose too.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            this.inputEdit.setHint(getString(R.string.zm_text_recaptcha_title_172955) + ","
                    + getString(R.string.zm_text_recaptcha_edit_hint_172955));
        } else {
            this.inputEdit.setHint(R.string.zm_text_recaptcha_edit_hint_172955);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context ctx = getContext();
        if (ctx != null) {
            boolean isLandscape = !ZmUIUtils.isPortraitMode(ctx) && !ZmUIUtils.isInMultiWindowMode(ctx);
            adjustDialogLayout(isLandscape);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These save keys differ from the argument keys, and onViewCreated reads each set under
        // its own names.
        outState.putString("captchaImagePath", this.imagePath);
        outState.putString("captchaAudioPath", this.audioPath);
        outState.putBoolean("captchaLastStatus", this.lastStatus);
    }

    // In landscape the dialog takes half the display width, otherwise the full width.
    private void adjustDialogLayout(boolean isLandscape) {
        try {
            Dialog dialog = getDialog();
            // A missing dialog makes requireNonNull throw, and the catch below only logs it,
            // leaving the layout unchanged.
            Window window = ((Dialog) Objects.requireNonNull(dialog)).getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Resize mode makes the keyboard shrink the window instead of covering the input
                // and the buttons.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                Context ctx = getContext();
                if (ctx != null) {
                    // For example, a display 1920 px wide in landscape gives a 960 px dialog; in
                    // portrait or multi-window MATCH_PARENT spans the whole width.
                    int maxWidth = isLandscape ? ZmUIUtils.getDisplayWidth(ctx) / 2 : ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                    params.width = maxWidth;
                    window.setAttributes(params);
                }
            }
        } catch (Exception e) {
            ZMLog.e("RecaptchaDialog", "onStart: e " + e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio) {
            playAudio();
        } else if (id == R.id.refresh) {
            refreshChallenge();
        } else if (id == R.id.submit) {
            submitChallenge();
        } else if (id == R.id.cancel) {
            cancelChallenge();
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Runs after each edit so that submit is enabled exactly while the trimmed text is non-empty.
     */
    public void afterTextChanged(Editable editable) {
        updateSubmitButton();
    }

    /**
     * Called with a new challenge once a refresh or a rejected answer completes. Each view is
     * null-checked, so a call before the view exists still updates the fields and onViewCreated
     * shows them later. The typed text is kept.
     */
    public final void updateCaptcha(@NonNull String imagePath, @NonNull String audioPath, boolean lastStatus) {
        this.imagePath = imagePath;
        this.audioPath = audioPath;
        this.lastStatus = lastStatus;
        if (this.captchaImage != null) {
            this.captchaImage.setImageURI(Uri.parse(this.imagePath));
        }
        if (this.refreshButton != null) {
            // Brings back the refresh button and hides the spinner, undoing the loading state set
            // by refreshChallenge.
            this.refreshButton.setVisibility(View.VISIBLE);
        }
        if (this.loadingProgress != null) {
            this.loadingProgress.setVisibility(View.INVISIBLE);
        }
        setErrorState(this.lastStatus);
    }

    private void setErrorState(boolean hasError) {
        if (this.errorMessage != null) {
            this.errorMessage.setVisibility(hasError ? View.VISIBLE : View.GONE);
        }
        if (this.inputEdit != null) {
            Context ctx = getContext();
            // Without a context the method returns here, after the error text has been updated but
            // before the input background is changed.
            if (ctx == null) {
                return;
            }
            if (hasError) {
                this.inputEdit.setBackgroundDrawable(ctx.getDrawable(R.drawable.zm_textview_verify_code_error));
            } else {
                this.inputEdit.setBackgroundDrawable(ctx.getDrawable(R.drawable.zm_textview_verify_code_normal));
            }
        }
    }

    @Override
    public void dismiss() {
        // Audio is stopped first so that no player keeps running after the dialog is gone.
        stopAudio();
        Activity activity = getActivity();
        if (activity != null) {
            // Closing this dialog also ends the activity that hosts it.
            activity.finish();
        }
        super.dismiss();
    }

    private void updateSubmitButton() {
        if (this.submitButton != null) {
            this.submitButton.setEnabled(isInputValid());
        }
    }

    private boolean isInputValid() {
        // Trimming first means input of only spaces, such as "   ", gives an empty string and
        // keeps submit disabled.
        return !ZmStringUtils.isEmptyOrNull(getInputText());
    }

    private String getInputText() {
        return this.inputEdit.getText().toString().trim();
    }

    private void cancelChallenge() {
        // Cancel is reported as an empty answer with the flag set to true; submit sends the
        // trimmed text with the flag false.
        PTApp.getInstance().confirmRecaptchaChallenge("", true);
        dismiss();
    }

    private void submitChallenge() {
        PTApp.getInstance().confirmRecaptchaChallenge(getInputText(), false);
        dismiss();
    }

    private void refreshChallenge() {
        // Asks for a new challenge; the spinner stays until updateCaptcha delivers it, and audio
        // stops because it belongs to the old challenge.
        PTApp.getInstance().refreshRecaptcha();
        if (this.refreshButton != null) {
            this.refreshButton.setVisibility(View.INVISIBLE);
        }
        if (this.loadingProgress != null) {
            this.loadingProgress.setVisibility(View.VISIBLE);
        }
        stopAudio();
    }

    private void playAudio() {
        // Any earlier player is stopped and a new player is created on every tap. On completion
        // it releases itself and clears the field if it is still the current player.
        stopAudio();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer player) {
                try {
                    player.stop();
                    player.release();
                } catch (Exception e) {
                    ZMLog.e("RecaptchaDialog", e, "OnCompletionListener.onCompletion exception");
                }
                if (mediaPlayer == player) {
                    mediaPlayer = null;
                }
            }
        });
        try {
            this.mediaPlayer.setDataSource(this.audioPath);
            // prepare() is synchronous, so the tap handler waits until the player is ready to
            // start.
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (Exception e) {
            ZMLog.w("RecaptchaDialog", e, "can't open file");
            // Any failure in setting the source, preparing or starting releases the player and
            // clears the field, leaving no half-built player behind.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }
    }

    private void stopAudio() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            } catch (Exception e) {
                ZMLog.e("RecaptchaDialog", e, "stopPlayAudioMessage exception");
            }

            // The field is cleared even when stop or release throws, so the next call never reuses
            // a broken player.
            this.mediaPlayer = null;
        }
    }
}
