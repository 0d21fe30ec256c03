/*
 * Shows a dialog where a meeting participant picks one issue category, may attach a photo and,
 * when not logged in, enters an email before submitting the report. All report state lives in the
 * issue controller reached through ZmInMeetingReportMgr, and the views only mirror it. Each change
 * is written to the controller first, and the ticks and the send button are then refreshed from
 * it. onCreateView binds the views, restores the saved photo, ticks and email, and scrolls to the
 * top. Attaching a photo runs through a storage permission check, the photo picker and
 * onActivityResult, which saves the chosen paths and redraws the preview.
 */
package com.belrozo.videobox.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.photopicker.builder.PhotoPickerBuilder;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The controller's context is set in onCreateView and cleared in onDestroyView, so the controller
 * holds the activity only while the view exists.
 */
public class ReportParticipantIssuesFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ReportParticipantIssuesFragment";

    private static final boolean IS_DEBUG = false;
    /**
     * Serves both as the permission request code and as the picker's request code, so both
     * handlePermissionResult and onActivityResult match against it.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1000;

    @Nullable
    private View closeButton;
    @Nullable
    private View sendButton;
    @Nullable
    private View attachPhotoButton;
    @Nullable
    private View offensiveItem;
    @Nullable
    private View suicideItem;
    @Nullable
    private View privateInfoItem;
    @Nullable
    private View spamItem;
    @Nullable
    private View uninvitedGuestItem;
    @Nullable
    private View copyrightItem;
    @Nullable
    private View impersonationItem;
    @Nullable
    private View otherItem;
    @Nullable
    private View offensiveTick;
    @Nullable
    private View suicideTick;
    @Nullable
    private View privateInfoTick;
    @Nullable
    private View spamTick;
    @Nullable
    private View uninvitedGuestTick;
    @Nullable
    private View copyrightTick;
    @Nullable
    private View impersonationTick;
    @Nullable
    private View otherTick;
    @Nullable
    private TextView emailTitle;
    /**
     * Not private because ReportIssueAccessibilityDelegate reads this field's hint and text
     * directly.
     */
    @Nullable
    EditText emailInput;
    @Nullable
    private TextView privacyDeclaration;
    @Nullable
    private View previewContainer;
    @Nullable
    private ImageView previewDelete;
    @Nullable
    private ImageView previewImage;
    @Nullable
    private NestedScrollView scrollView;

    /**
     * Copies every edit into the issue controller, so the email outlives the view and onCreateView
     * can restore it; the send button is rechecked after each change.
     */
    @NonNull
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (emailInput == null) {
                return;
            }
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveMsgEmaill(emailInput.getText());
            updateSubmitButton();
        }
    };

    /**
     * Passed as the picker's photo count, so one pick yields one photo; initChosenImages also
     * shows only the first path.
     */
    private static final int CHOICE_FLAG = 1;

    /**
     * Opens this fragment inside SimpleActivity; a null context or any context that is not a
     * ZMActivity does nothing.
     */
    public static void showReportDialog(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        SimpleActivity.show(
                (ZMActivity) context,
                ReportParticipantIssuesFragment.class.getName(),
                null,
                0,
                3,
                false,
                2);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before inflation so the controller has the activity while the view lives;
        // onDestroyView sets it back to null.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(getActivity());
        View view = inflater.inflate(R.layout.zm_meeting_report_issues, container, false);
        if (view == null) {
            return null;
        }
        // bindViews attaches the text watcher, so the setText below fires it, which writes the
        // same email back to the controller and rechecks the send button.
        bindViews(view);
        initChosenImages();
        updateIssueTicks();
        if (emailInput != null) {
            emailInput.setText(ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail());
        }
        updateSubmitButton();
        // FOCUS_UP makes the form start scrolled to the top.
        scrollFocus(View.FOCUS_UP);
        return view;
    }

    private void bindViews(@NonNull View view) {
        closeButton = view.findViewById(R.id.btnClose);
        sendButton = view.findViewById(R.id.btnSend);
        attachPhotoButton = view.findViewById(R.id.btnAttachPhoto);
        offensiveItem = view.findViewById(R.id.ZMReportIssueOffensive);
        suicideItem = view.findViewById(R.id.ZMReportIssueSuicide);
        privateInfoItem = view.findViewById(R.id.ZMReportIssuePrivateInfo);
        spamItem = view.findViewById(R.id.ZMReportIssueSpam);
        uninvitedGuestItem = view.findViewById(R.id.ZMReportIssueUninvitedGuest);
        copyrightItem = view.findViewById(R.id.ZMReportIssueCopyright);
        impersonationItem = view.findViewById(R.id.ZMReportIssueImpersonation);
        otherItem = view.findViewById(R.id.ZMReportIssueOther);
        offensiveTick = view.findViewById(R.id.offensiveTick);
        suicideTick = view.findViewById(R.id.suicideTick);
        privateInfoTick = view.findViewById(R.id.privateInfoTick);
        spamTick = view.findViewById(R.id.spamTick);
        uninvitedGuestTick = view.findViewById(R.id.uninvitedGuestTick);
        copyrightTick = view.findViewById(R.id.copyrightTick);
        impersonationTick = view.findViewById(R.id.impersonationTick);
        otherTick = view.findViewById(R.id.otherTick);
        emailInput = view.findViewById(R.id.ZMReportEmail);
        emailTitle = view.findViewById(R.id.txtEmailTitle);
        privacyDeclaration = view.findViewById(R.id.ZMReportPrivacyDeclaration);
        previewContainer = view.findViewById(R.id.previewContainer);
        previewDelete = view.findViewById(R.id.previewDelete);
        previewImage = view.findViewById(R.id.previewImage);
        scrollView = view.findViewById(R.id.scrollView);

        // Every listener is this fragment, so onClick tells the sources apart by identity and
        // treats any view other than close, send, attach and delete as an issue item.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        if (attachPhotoButton != null) {
            attachPhotoButton.setOnClickListener(this);
        }
        if (offensiveItem != null) {
            offensiveItem.setOnClickListener(this);
        }
        if (suicideItem != null) {
            suicideItem.setOnClickListener(this);
        }
        if (privateInfoItem != null) {
            privateInfoItem.setOnClickListener(this);
        }
        if (spamItem != null) {
            spamItem.setOnClickListener(this);
        }
        if (uninvitedGuestItem != null) {
            uninvitedGuestItem.setOnClickListener(this);
        }
        if (copyrightItem != null) {
            copyrightItem.setOnClickListener(this);
        }
        if (impersonationItem != null) {
            impersonationItem.setOnClickListener(this);
        }
        if (otherItem != null) {
            otherItem.setOnClickListener(this);
        }
        if (previewDelete != null) {
            previewDelete.setOnClickListener(this);
        }

        // With no conference context the user counts as not logged in, so the email title and
        // field stay visible.
        final CmmConfContext context = ConfMgr.getInstance().getConfContext();
        boolean isLoginUser = context != null && context.isLoginUser();

        if (emailTitle != null) {
            emailTitle.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }
        if (emailInput != null) {
            emailInput.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }

        setupEmailInput();
        showPrivacyDeclaration();
    }

    /**
     * Redraws the preview from the controller's saved paths rather than from a picker result, so
     * the same code serves onCreateView and onActivityResult.
     */
    private void initChosenImages() {
        if (null == previewContainer || null == previewImage) {
            return;
        }
        ArrayList<String> imagePaths = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenImagesList();
        if (!imagePaths.isEmpty() && imagePaths.get(0) != null) {
            ZMLog.d(TAG, "initChosenImages, imagePaths.size = "
                    + imagePaths.size()
                    + ", imagePaths[0] = "
                    + imagePaths.get(0),
                new Object[0]);
            previewContainer.setVisibility(View.VISIBLE);
            String path = imagePaths.get(0);
            // A path starting with "content:" is parsed into a Uri before loading; any other path
            // is loaded as a plain string.
            if (path.startsWith("content:")) {
                Glide.with(this).load(Uri.parse(path)).into(previewImage);
            } else {
                Glide.with(this).load(path).into(previewImage);
            }
        } else {
            // An empty list or a null first entry hides the preview.
            previewContainer.setVisibility(View.GONE);
        }
    }

    private void setupEmailInput() {
        if (emailInput == null) {
            return;
        }
        // The delegate reads emailInput through this fragment each time a node is built, so it
        // always reports the current hint and text.
        emailInput.setAccessibilityDelegate(new ReportIssueAccessibilityDelegate(this));
        emailInput.addTextChangedListener(emailTextWatcher);
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (emailInput != null && activity != null) {
            emailInput.clearFocus();
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailInput);
        }
    }

    private void restoreEmail() {
        if (emailInput == null) {
            return;
        }
        String email = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail();
        emailInput.setText(email);
    }

    private void showPrivacyDeclaration() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            // The URL type depends only on whether the UI language is Chinese; the cast below is
            // why this runs only when the host activity is a ZMActivity.
            int urlType = ZmLanguageUtils.isChineseLanguage() ? 20 : 21;
            String url = PTAppDelegation.getInstance().getURLByType(urlType);
            TextLinkUtil.setTextWithLink((ZMActivity) activity,
                privacyDeclaration,
                R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
                getString(R.string.zm_title_privacy_policy),
                ZmStringUtils.safeString(url));
        }
    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // emailInput may still be null here; it is passed on as it is.
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailInput);
        }
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == sendButton) {
            // This branch can only be reached through an enabled send button, and
            // updateSubmitButton enables it only when isDataComplete holds.
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().done();
            postDismiss();
        } else if (v == attachPhotoButton) {
            requestPhotoPermission();
        } else if (v == previewDelete) {
            clearPreviewImage();
        } else {
            toggleReportIssue(v);
        }

        // Runs after every branch, so even closing or sending clears focus from the email field
        // and closes the keyboard.
        hideKeyboard();
    }

    private void clearPreviewImage() {
        // The controller's image is cleared first; the preview is then reset to a transparent
        // drawable and hidden, and the send button is rechecked because the data changed.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().onClickDeleteImage();
        if (previewImage != null) {
            previewImage.setImageResource(R.drawable.zm_transparent);
        }
        if (previewContainer != null) {
            previewContainer.setVisibility(View.GONE);
        }
        updateSubmitButton();
    }

    private void submitReport() {
        // Same done-then-postDismiss sequence as the send branch of onClick.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().done();
        postDismiss();
    }

    private void requestPhotoPermission() {
        ZMLog.i(TAG, "onClickBtnAttachPhoto", new Object[0]);
        // The picker opens here when the check succeeds; when a request is raised instead,
        // handlePermissionResult calls this method again after a grant.
        if (ZmPermissionUtils.checkAndRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_PICK_PHOTO)) {
            openPhotoPicker();
        }
    }

    private void openPhotoPicker() {
        PhotoPickerBuilder builder = new PhotoPickerBuilder();
        // One photo, camera and GIF choices shown, preview off; the chosen paths come back in
        // onActivityResult under REQUEST_CODE_PICK_PHOTO.
        builder
            .setPhotoCount(CHOICE_FLAG)
            .showCamera()
            .showGif()
            .disablePreview()
            .start(this, REQUEST_CODE_PICK_PHOTO);
    }

    private void toggleReportIssue(View v) {
        ZMLog.i(TAG, "onClickReportItem", new Object[0]);
        // A view that matches no item leaves selectFlag at 0 and optionName empty; since 0 &
        // anything is 0, that case saves 0 with isOptionSelected true.
        int selectFlag = 0;
        String optionName = "";
        if (v == offensiveItem) {
            selectFlag = 64;
            optionName = getString(R.string.zm_lbl_report_participant_issue_offensive_200528);
        } else if (v == suicideItem) {
            selectFlag = 128;
            optionName = getString(R.string.zm_lbl_report_participant_issue_suicide_200528);
        } else if (v == privateInfoItem) {
            selectFlag = 256;
            optionName = getString(R.string.zm_lbl_report_participant_issue_private_info_200528);
        } else if (v == spamItem) {
            selectFlag = 512;
            optionName = getString(R.string.zm_lbl_report_participant_issue_spam_200528);
        } else if (v == uninvitedGuestItem) {
            selectFlag = 4;
            optionName = getString(R.string.zm_lbl_report_participant_issue_uninvited_200528);
        } else if (v == copyrightItem) {
            selectFlag = 1024;
            optionName = getString(R.string.zm_lbl_report_participant_issue_copyright_200528);
        } else if (v == impersonationItem) {
            selectFlag = 2048;
            optionName = getString(R.string.zm_lbl_report_participant_issue_impersonation_200528);
        } else if (v == otherItem) {
            selectFlag = 1;
            optionName = getString(R.string.zm_lbl_report_participant_issue_other_200528);
        }

        // Only one issue is kept; clicking the chosen issue again clears the choice.
        int flag;
        boolean isOptionSelected;
        // Example: offensive (64) is chosen and spam is clicked. 64 & 512 is 0, so saveIssues gets
        // 512 alone and isOptionSelected is true. Clicking spam again gives 512 & 512, which is
        // nonzero, so 0 is saved and isOptionSelected is false.
        if ((ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues() & selectFlag) == 0) {
            flag = selectFlag;
            isOptionSelected = true;
        } else {
            flag = 0;
            isOptionSelected = false;
        }
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveIssues(flag);

        // Ticks and the send button are read back from the controller, not from the local flag.
        updateIssueTicks();
        updateSubmitButton();

        if (v != null) {
            ZmInMeetingReportMgr.getInstance().announceOnClickOption(v, optionName, isOptionSelected);
        }
    }

    private void updateIssueTicks() {
        int flag = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();

        if (offensiveTick != null) {
            offensiveTick.setVisibility((flag & 0x40) != 0 ? View.VISIBLE : View.GONE);
        }
        if (suicideTick != null) {
            suicideTick.setVisibility((flag & 0x80) != 0 ? View.VISIBLE : View.GONE);
        }
        if (privateInfoTick != null) {
            privateInfoTick.setVisibility((flag & 0x100) != 0 ? View.VISIBLE : View.GONE);
        }
        if (spamTick != null) {
            spamTick.setVisibility((flag & 0x200) != 0 ? View.VISIBLE : View.GONE);
        }
        if (uninvitedGuestTick != null) {
            uninvitedGuestTick.setVisibility((flag & 4) != 0 ? View.VISIBLE : View.GONE);
        }
        if (copyrightTick != null) {
            copyrightTick.setVisibility((flag & 0x400) != 0 ? View.VISIBLE : View.GONE);
        }
        if (impersonationTick != null) {
            impersonationTick.setVisibility((flag & 0x800) != 0 ? View.VISIBLE : View.GONE);
        }
        if (otherTick != null) {
            otherTick.setVisibility((flag & 1) != 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void scrollFocus(final int flag) {
        if (scrollView == null) {
            return;
        }

        // Posting defers fullScroll to a later pass of the UI thread, so it runs after the layout
        // changes made just before, such as a newly shown preview.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(flag);
                }
            }
        });
    }

    private void updateSubmitButton() {
        if (sendButton == null) {
            return;
        }
        // Called after every change to issues, email or photo, so the button tracks whether the
        // manager reports the data complete.
        if (ZmInMeetingReportMgr.getInstance().isDataComplete()) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the activity that onCreateView handed to the controller.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data skips saving, but the send button
        // check and the scroll to the bottom still run.
        if (requestCode == REQUEST_CODE_PICK_PHOTO
            && resultCode == Activity.RESULT_OK
            && data != null) {
            // The paths are saved to the controller first because initChosenImages reads them from
            // there.
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveImages(selectedPhotos);
            initChosenImages();
        } else {
            ZMLog.d(TAG, "onActivityResult, requestCode = REQUEST_CODE_CHOOSE_PICTURE, photos empty", new Object[0]);
        }
        updateSubmitButton();
        scrollFocus(View.FOCUS_DOWN);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final String[] paramPermissions = permissions;
        final int[] paramResults = grantResults;
        // The result is queued on the event task manager instead of being handled at once; the
        // queued action gets this fragment as its listener and calls handlePermissionResult, with
        // the arrays held in final locals for capture.
        getNonNullEventTaskManagerOrThrowException().pushLater("ReportParticipantPermissionResult",
                new EventAction("ReportParticipantPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        ((ReportParticipantIssuesFragment) listener).handlePermissionResult(requestCode, paramPermissions,
                                paramResults);
                    }
                });
    }

    protected final void handlePermissionResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }

        // Only a granted storage permission under REQUEST_CODE_PICK_PHOTO re-enters
        // requestPhotoPermission, which checks again and opens the picker; denied entries are
        // skipped.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                    requestPhotoPermission();
                }
            }
        }
    }
}
