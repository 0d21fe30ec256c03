/*
 * Builds a screen for reporting a meeting participant: the user picks an issue category, may
 * attach one photo and, when not logged in, enters an email, then submits. The report state is
 * held by the in-meeting report manager's issue controller, not by this fragment. onCreateView
 * rebuilds the ticks, image preview and email from that controller, and every user change writes
 * back to it before the Send button is re-evaluated. The controller gets the activity as context
 * when the view is created and loses it when the view is destroyed. Attaching a photo first checks
 * storage permission, resumes through a deferred permission callback, then opens a picker whose
 * result is saved and previewed.
 */
package com.belrozo.videobox.fragment;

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
import android.view.accessibility.AccessibilityNodeInfo;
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
import com.belrozo.videobox.photopicker.PhotoPickerBuilder;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.TextLinkUtils;

import java.util.ArrayList;
import java.util.List;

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

public class ReportParticipantIssuesFragment extends ZMDialogFragment implements View.OnClickListener {

    private static final boolean DEBUG_ENABLED = false; // debug switch

    private static final String LOG_TAG = "ReportParticipantIssuesFragment";

    // close, submit
    @Nullable
    private View closeButton;
    @Nullable
    private View sendButton;

    // add image
    @Nullable
    private View attachPhotoButton;
    // options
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

    // selection ticks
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

    // email
    @Nullable
    private EditText emailEdit;
    @Nullable
    private TextView emailTitle;

    @Nullable
    private TextView privacyDeclaration;

    // Image preview
    @Nullable
    private View previewContainer;
    @Nullable
    private ImageView previewDelete;
    @Nullable
    private ImageView previewImage;

    // the whole scroll view
    @Nullable
    private NestedScrollView scrollView;

    /**
     * Serves as both the permission request code and the picker's activity request code, so
     * handlePermissionResult and onActivityResult both match on it.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;

    private static final int DEFAULT_ISSUE_FLAG = 1; // Other

    /**
     * Show the fragment.
     */
    public static void show(@Nullable final Context context) {
        // Any context that is not a ZMActivity, null included, is ignored, because the call below
        // needs the cast.
        if (!(context instanceof ZMActivity)) {
            return;
        }

        SimpleActivity.show((ZMActivity) context, ReportParticipantIssuesFragment.class.getName(),
                null, 0, 3, false, 2);
    }

    /**
     * Looks up every view from the inflated layout and wires all the clickable ones to this
     * fragment's onClick. Any lookup may return null, so each later use is null-checked. This must
     * run before the other init steps in onCreateView, since they read these fields.
     */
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

        emailEdit = view.findViewById(R.id.ZMReportEmail);
        emailTitle = view.findViewById(R.id.txtEmailTitle);

        privacyDeclaration = view.findViewById(R.id.ZMReportPrivacyDeclaration);
        
        previewContainer = view.findViewById(R.id.previewContainer);
        previewDelete = view.findViewById(R.id.previewDelete);
        previewImage = view.findViewById(R.id.previewImage);

        scrollView = view.findViewById(R.id.scrollView);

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

        // A missing conference context counts as not logged in, so the email title and field stay
        // visible; for a logged-in user both are hidden.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        boolean isLoginUser = confContext != null && confContext.isLoginUser();
        if (emailTitle != null) {
            emailTitle.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }
        if (emailEdit != null) {
            emailEdit.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the first chosen image is shown. An empty list or a null first entry hides the preview
     * container instead.
     */
    private void initChosenImages() {
        if (previewContainer == null || previewImage == null) {
            return;
        }

        List<String> images = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenImagesList();
        if(!images.isEmpty() && images.get(0) != null){
            ZMLog.d(LOG_TAG, "initChosenImages, imagePaths.size = " + images.size() + ", imagePaths[0] = " + images.get(0));
            previewContainer.setVisibility(View.VISIBLE);
            String imagePath = images.get(0);
            // Paths starting with content: are loaded through a parsed Uri; anything else is
            // passed to Glide as a plain string path.
            if (imagePath.startsWith("content:")) {
                Glide.with(this).load(Uri.parse(imagePath)).into(previewImage);
            } else {
                Glide.with(this).load(imagePath).into(previewImage);
            }
        }else{
            previewContainer.setVisibility(View.GONE);
        }
    }

    // setup the email edit view
    private void initEmailField() {
        if (emailEdit == null) {
            return;
        }

        // read the content, or else the hint, without ellipsis
        emailEdit.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                // The spoken text is the field content with every "..." removed. If that leaves
                // nothing, the hint with "..." removed is used instead. If both are empty, info
                // keeps the text set by super. Example: an empty field whose hint ends in three
                // dots is read as the hint without them.
                super.onInitializeAccessibilityNodeInfo(v, info);

                CharSequence hintChars = emailEdit.getHint();
                String hintText = "";
                if (hintChars != null) {
                    hintText = hintChars.toString();
                    hintText = hintText.replaceAll("\\.\\.\\.", "");
                    if (ZmStringUtils.isEmptyOrNull(hintText)) {
                        hintText = "";
                    }
                }

                CharSequence contentChars = emailEdit.getText();
                String readText = hintText;
                if (contentChars != null) {
                    readText = contentChars.toString();
                    readText = readText.replaceAll("\\.\\.\\.", "");
                    if (ZmStringUtils.isEmptyOrNull(readText)) {
                        readText = hintText;
                    }
                }

                if (!ZmStringUtils.isEmptyOrNull(readText)) {
                    info.setText(readText);
                }
            }
        });

        // set text changed listener
        emailEdit.addTextChangedListener(emailTextWatcher);
    }

    /**
     * Clears focus before closing the keyboard. onClick calls this after every click, so tapping
     * an option also dismisses the keyboard.
     */
    private void hideEmailKeyboard(){
        FragmentActivity activity = getActivity();
        if (emailEdit != null && activity != null) {
            emailEdit.clearFocus();
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailEdit);
        }
    }

    // fill the email field with the data from saved status
    private void restoreEmail(){
        // Setting the text fires emailTextWatcher, which writes the same value back to the
        // controller and refreshes the Send button.
        if(emailEdit != null){
            emailEdit.setText(ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail());
        }
    }

    // set the privacy declaration text with the privacy policy link
    private void setupPrivacyDeclaration(){
        // Skipped when the host is not a ZMActivity, which leaves privacyDeclaration with its
        // layout text. The URL type requested depends on whether the UI language is Chinese. The
        // URL passes through safeString before it is linked under the privacy policy title.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        PTAppDelegation appDelegation = PTAppDelegation.getInstance();
        String urlPrivacyPolicy = appDelegation.getURLByType(
                ZmLanguageUtils.isChineseLanguage() ? 20 : 21);
        urlPrivacyPolicy = ZmStringUtils.safeString(urlPrivacyPolicy);

        TextLinkUtils.setHtmlWithLinks((ZMActivity)activity,  privacyDeclaration, R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
                getString(R.string.zm_title_privacy_policy), urlPrivacyPolicy);
    }

    // Delete Image clicked action
    private void onDeleteImage(){
        // Clears the image in the controller first, then blanks and hides the preview, and finally
        // re-evaluates the Send button against the updated controller state.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().onClickDeleteImage();
        if(previewImage != null){
            previewImage.setImageResource(R.drawable.zm_transparent);
        }
        if(previewContainer != null){
            previewContainer.setVisibility(View.GONE);
        }
        updateSendButton();
    }

    // Submit clicked action
    private void submitReport(){
        // Records the send event and lets the controller finish the report with done(), then
        // schedules this fragment's dismissal.
        EmojiReactionTracker.onSendReport();
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().done();
        postDismiss();
    }

    // AttachPhoto clicked action
    private void onAttachPhotoClick() {
        ZMLog.i(LOG_TAG, "onClickBtnAttachPhoto");
        // If the check returns false, the method stops here. A later grant for this request code
        // reaches handlePermissionResult, which calls this method again.
        if (!ZmPermissionUtils.checkAndRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", REQUEST_CODE_CHOOSE_PICTURE)) {
            return;
        }

        openPhotoPicker();
    }

    private void openPhotoPicker() {
        // Limits the picker to a single non-GIF photo, with preview and camera. The result returns
        // to onActivityResult under REQUEST_CODE_CHOOSE_PICTURE.
        PhotoPickerBuilder.builder()
                .setPhotoCount(1)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .setShowCamera(true)
                .start(this, REQUEST_CODE_CHOOSE_PICTURE);
    }
    
    // Report Option clicked action
    private void onReportItemClicked(View view) {
        ZMLog.i(LOG_TAG, "onClickReportItem");
        // Each option maps to one bit of the chosen-issues mask, and these are the same bits
        // updateTicks tests (64 is 0x40 for offensive, 1 for other). A view that matches no option
        // leaves flag at 0 and announceTitle empty.
        int flag = 0x00;
        String announceTitle = "";
        if (view == offensiveItem) {
            flag = 64;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_offensive_200528);
        } else if (view == suicideItem) {
            flag = 128;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_suicide_200528);
        } else if (view == privateInfoItem) {
            flag = 256;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_private_info_200528);
        } else if (view == spamItem) {
            flag = 512;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_spam_200528);
        } else if (view == uninvitedGuestItem) {
            flag = 4;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_uninvited_200528);
        } else if (view == copyrightItem) {
            flag = 1024;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_copyright_200528);
        } else if (view == impersonationItem) {
            flag = 2048;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_impersonation_200528);
        } else if (view == otherItem) {
            flag = 1;
            announceTitle = getString(R.string.zm_lbl_report_participant_issue_other_200528);
        }
        // An option counts as newly chosen when its bit is not set in the current mask. In that
        // case only that bit is saved, and a tap on an option that is already set saves 0.
        // Example: with mask 64, tapping offensive gives 64 & 64 = 64, so newChosen is false and 0
        // is saved; tapping spam instead gives 64 & 512 = 0, so 512 is saved. With flag 0 the AND
        // is always 0, so 0 is saved as a new choice.
        boolean newChosen = (ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues() & flag) == 0;
        if (newChosen) {
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveIssues(flag);
        } else {
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveIssues(0);
        }

        // Ticks and the Send button are refreshed from the controller after saving, so they show
        // what it stored rather than the local flag.
        updateTicks();
        updateSendButton();

        // The announcement carries the option title and whether the option was selected or
        // cleared.
        if (view != null)  {
            ZmInMeetingReportMgr.getInstance().announceOnClickOption(view, announceTitle, newChosen);
        }
    }
    //update tick markers
    private void updateTicks(){
        // Each tick is visible exactly when its bit is set in the controller's mask; a mask of 0
        // hides all of them.
        int flag = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
        if(offensiveTick != null){
            offensiveTick.setVisibility((flag & 0x40) != 0 ? View.VISIBLE : View.GONE);
        }
        if(suicideTick != null){
            suicideTick.setVisibility((flag & 0x80) != 0 ? View.VISIBLE : View.GONE);
        }
        if(privateInfoTick != null){
            privateInfoTick.setVisibility((flag & 0x100) != 0 ? View.VISIBLE : View.GONE);
        }
        if(spamTick != null){
            spamTick.setVisibility((flag & 0x200) != 0 ? View.VISIBLE : View.GONE);
        }
        if(uninvitedGuestTick != null){
            uninvitedGuestTick.setVisibility((flag & 4) != 0 ? View.VISIBLE : View.GONE);
        }
        if(copyrightTick != null){
            copyrightTick.setVisibility((flag & 0x400) != 0 ? View.VISIBLE : View.GONE);
        }
        if(impersonationTick != null){
            impersonationTick.setVisibility((flag & 0x800) != 0 ? View.VISIBLE : View.GONE);
        }
        if(otherTick != null){
            otherTick.setVisibility((flag & 1) != 0 ? View.VISIBLE : View.GONE);
        }
    }

    // scroll up, down
    private void scrollFullByDirection(final int direction){
        // The scroll is posted so it runs after the current layout work, which lets fullScroll see
        // the laid-out content. The field is checked again when the runnable runs.
        if (scrollView == null) {
            return;
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if(scrollView != null){
                    scrollView.fullScroll(direction);
                }
            }
        });
    }

    // enable or disable Send button by checking the data validity
    private void updateSendButton(){
        if(sendButton == null){
            return;
        }
        // The button's enabled state follows isDataComplete exactly. This runs after every change
        // to the issues, the image or the email.
        boolean dataComplete = ZmInMeetingReportMgr.getInstance().isDataComplete();
        if(dataComplete){
            sendButton.setEnabled(true);
        }else{
            sendButton.setEnabled(false);
        }
    }

    // -------------- overrides -------------
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The controller receives the activity before inflation and keeps it until onDestroyView
        // clears it.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(getActivity());
        View view = inflater.inflate(R.layout.zm_meeting_report_issues, container, false);
        if (view == null) {
            return null;
        }

        // Binding comes first because every later step reads the bound fields. The ticks, preview,
        // email and Send button are then rebuilt from the controller, so a recreated view shows
        // the state saved earlier.
        bindViews(view);
        initEmailField();
        setupPrivacyDeclaration();
        initChosenImages();
        updateTicks();
        // initEmailField has already attached the watcher, so restoring the text also saves it
        // back and refreshes the Send button.
        restoreEmail();
        updateSendButton();
        // Opens the form scrolled to its top.
        scrollFullByDirection(View.FOCUS_UP);
        return view;
    }

    @Override
    public void dismiss() {
        // Records the dismissal and closes the keyboard before finishing the fragment. The close
        // button also goes through here.
        EmojiReactionTracker.onDismissReport();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailEdit);
        }
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the four fixed buttons is treated as a report option, and an
        // unmatched view reaches onReportItemClicked with flag 0. The keyboard is hidden after
        // every branch, including after dismiss or submit.
        if (v == closeButton) {
            dismiss();
        } else if (v == sendButton) {
            submitReport();
        } else if (v == attachPhotoButton) {
            onAttachPhotoClick();
        } else if(v == previewDelete){
            onDeleteImage();
        }else{
            onReportItemClicked(v);
        }
        hideEmailKeyboard();
    }

    @Override
    public void onDestroyView() {
        // Drops the activity reference the controller was given in onCreateView.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(null);

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos are saved only for a successful picker result that carries data. The extra may be
        // null if it is absent, and that value goes to saveImages as is. Whatever the outcome, the
        // Send button is refreshed and the view scrolls to the bottom.
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveImages(photos);
            initChosenImages();
        } else {
            ZMLog.d(LOG_TAG, "onActivityResult, requestCode = REQUEST_CODE_CHOOSE_PICTURE, photos empty");
        }
        updateSendButton();
        scrollFullByDirection(View.FOCUS_DOWN);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not handled inline. It is queued with pushLater on the event task manager,
        // and the getter throws if there is none. The queued action casts the element it receives
        // back to this fragment.
        getNonNullEventTaskManagerOrThrowException().pushLater("ReportParticipantPermissionResult",
                new EventAction("ReportParticipantPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement iuIElement) {
                        ((ReportParticipantIssuesFragment)iuIElement).handlePermissionResult(
                                requestCode,
                                permissions,
                                grantResults
                        );
                    }
                }
        );
    }

    protected void handlePermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Reads permissions and grantResults by the same index. Each granted storage entry under
        // REQUEST_CODE_CHOOSE_PICTURE reruns onAttachPhotoClick, which checks the permission again
        // before opening the picker.
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])
                    && (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    && (requestCode == REQUEST_CODE_CHOOSE_PICTURE)) {
                onAttachPhotoClick();
            }
        }
    }

    // -------------- callbacks --------------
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
            if (emailEdit == null) {
                return;
            }

            // Every edit is written to the controller and the Send button is re-evaluated, so
            // email changes affect at once whether the report can be sent.
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveMsgEmaill(emailEdit.getText());
            updateSendButton();
        }
    };
}
