/*
 * Shows the in-meeting settings screen and hides or shows its host, share and general panels by
 * the user's role and the meeting state. onCreateView binds every view and click listener before
 * calling refreshAll, because each update method closes the activity when a bound view is null.
 * onResume registers a handler for the command types in CMD_SET, and onPause removes it. Handler
 * events queue actions through the event task manager, and those actions later call refreshAll or
 * updateMeetingTopicText. Each click flips one check and sends the new value to the conference,
 * audio, share or policy objects.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.TopicEditFragment;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.tracking.EmojiReactionTracker;

import java.util.HashSet;
import java.util.List;

import us.belrozo.mdm.PolicyUIHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * A single onClick serves every option row and the back button, telling them apart by view id.
 */
public class InMeetingSettingDialog extends ZMDialogFragment implements View.OnClickListener {
  private static final String TAG = "ZmInMeetingSettingDialog";
  /**
   * Holds the four command types added by the static block; the same set is used both to register
   * the handler in onResume and to remove it in onPause.
   */
  private static final HashSet<ZmConfUICmdType> CMD_SET = new HashSet<>();

  @Nullable
  private View hostControlPanel;
  @Nullable
  private View nonHostGeneralPanel;
  @Nullable
  private View nonHostContentShare;
  @Nullable
  private View meetingTopicPanel;
  @Nullable
  private TextView meetingTopicView;
  @Nullable
  private TextView meetingTopicTitleView;
  @Nullable
  private View playEnterExitChimeOption;
  @Nullable
  private CheckedTextView playEnterExitChimeCheck;
  @Nullable
  private View showAnnotatorNameOption;
  @Nullable
  private CheckedTextView showAnnotatorNameCheck;
  @Nullable
  private View allowAnnotationOption;
  @Nullable
  private CheckedTextView allowAnnotationCheck;
  @Nullable
  private TextView generalText;
  @Nullable
  private View nonEditMeetingTopicOption;
  @Nullable
  private TextView nonEditMeetingTopicText;
  @Nullable
  private View muteOnEntryOption;
  @Nullable
  private CheckedTextView muteOnEntryCheck;
  @Nullable
  private View raiseHandChimeOption;
  @Nullable
  private CheckedTextView raiseHandChimeCheck;
  @Nullable
  private View showMyVideoOption;
  @Nullable
  private CheckedTextView showMyVideoCheck;
  @Nullable
  private View showNoVideoOption;
  @Nullable
  private CheckedTextView showNoVideoCheck;
  @Nullable
  private View joinLeaveTipOption;
  @Nullable
  private CheckedTextView joinLeaveTipCheck;
  /**
   * Created on the first onResume and kept afterwards, so later resumes only retarget it, and
   * onPause removes the same instance it registered.
   */
  @Nullable
  private InMeetingSettingHandler handler;

  public static InMeetingSettingDialog newInstance() {
    return new InMeetingSettingDialog();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // The bind calls below must run before refreshAll, since the update methods treat a null bound
    // view as a reason to close the activity.
    View root = inflater.inflate(R.layout.zm_fragment_in_meeting_settings, null);
    bindMeetingTopicViews(root);
    bindShareViews(root);
    bindGeneralViews(root);
    root.findViewById(R.id.btnBack).setOnClickListener(this);

    final ConfMgr confMgr = ConfMgr.getInstance();
    final CmmConfContext confContext = confMgr.getConfContext();
    // If there is no conference context, the title keeps whatever text the layout gives it.
    if (confContext != null) {
      TextView txtTitle = root.findViewById(R.id.txtTitle);
      if (confContext.isWebinar()) {
        txtTitle.setText(R.string.zm_title_setting_webniar_147675);
      } else {
        txtTitle.setText(R.string.zm_title_setting_meeting);
      }
    }

    // Fills the initial state; onResume refreshes again once the handler is registered.
    refreshAll();

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The handler is kept across pause and resume, so it is only built when missing and otherwise
    // pointed back at this dialog.
    if (handler == null) {
      handler = new InMeetingSettingHandler(this);
    } else {
      handler.setTarget(this);
    }
    // Listening only between onResume and onPause means queued refreshes are requested only while
    // the dialog is in the foreground.
    ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, handler, CMD_SET);
    refreshAll();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (handler != null) {
      ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, handler, CMD_SET);
    }
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.btnBack) {
      // This finishes the activity only when it is an InMeetingSettingsActivity; in any other
      // activity the back button does nothing.
      closeActivity();

    } else if (id == R.id.panelAllowParticipantsChatWith || id == R.id.panelAllowAttendeesChatWith) {
      showChatPrivilegeDialog();
    } else if (id == R.id.panelMeetingTopic) {
      onMeetingTopicClick();
    } else if (id == R.id.optionPlayEnterExitChime) {
      togglePlayEnterExitChime();
    } else if (id == R.id.optionAllowAnnotation) {
      toggleAllowAnnotation();
    } else if (id == R.id.optionShowAnnotatorName) {
      toggleShowAnnotatorName();
    } else if (id == R.id.optionMuteOnEntry) {
      toggleMuteOnEntry();
    } else if (id == R.id.optionPlayMessageRaiseHandChime) {
      toggleRaiseHandChime();
    } else if (id == R.id.optionShowMyVideo) {
      toggleShowMyVideo();
    } else if (id == R.id.optionShowNoVideo) {
      toggleShowNoVideo();
    } else if (id == R.id.optionShowJoinLeaveTip) {
      toggleJoinLeaveTip();
    }
  }

  private void toggleJoinLeaveTip() {
    if (joinLeaveTipCheck != null) {
      // The check is flipped first, then read back, so the stored value always equals newChecked.
      final boolean newChecked = !joinLeaveTipCheck.isChecked();
      joinLeaveTipCheck.setChecked(newChecked);

      // Stores the new state through the policy helper under key 277.
      ZMPolicyDataHelper.getInstance().setBooleanValue(277, joinLeaveTipCheck.isChecked());
    }
  }

  private void toggleShowNoVideo() {
    final ConfMgr confMgr = ConfMgr.getInstance();
    // With no video object nothing is toggled, but the show-my-video row below is still
    // re-evaluated.
    if (confMgr.getVideoObj() != null && showNoVideoCheck != null) {
      showNoVideoCheck.setChecked(!showNoVideoCheck.isChecked());

      final ContextGroupSessionManager groupSessionManager = ContextGroupSessionManager.getInstance();
      // The value is inverted: a check that has just turned on sends 0, and one turned off sends
      // 1.
      groupSessionManager.processUICommand(new UiCommand<>(
              ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS, showNoVideoCheck.isChecked() ? 0 : 1));
    }

    // Applies the same rule as updateGeneralControls: the row is hidden in view-only-without-talk
    // mode and otherwise checked from ConfDataHelper's gallery-view flag.
    if (showMyVideoOption != null && showMyVideoCheck != null) {
      if (!ZmMeetingUtils.isViewOnlyWithoutTalk()) {
        showMyVideoOption.setVisibility(View.VISIBLE);
        showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
      } else {
        showMyVideoOption.setVisibility(View.GONE);
      }
    }
  }

  private void toggleShowMyVideo() {
    if (showMyVideoCheck != null) {
      showMyVideoCheck.setChecked(!showMyVideoCheck.isChecked());

      final ContextGroupSessionManager groupSessionManager = ContextGroupSessionManager.getInstance();
      // Unlike the no-video toggle, this one is not inverted: checked sends 1 and unchecked sends
      // 0.
      groupSessionManager.processUICommand(new UiCommand<>(
              ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, showMyVideoCheck.isChecked() ? 1 : 0));
    }
  }

  private void toggleShowAnnotatorName() {
    if (showAnnotatorNameCheck != null) {
      boolean newChecked = !showAnnotatorNameCheck.isChecked();
      // The check and the tracker both change even when there is no share object, so the UI can
      // differ from the session in that case.
      showAnnotatorNameCheck.setChecked(newChecked);
      final ConfMgr confMgr = ConfMgr.getInstance();
      ShareSessionMgr shareObj = confMgr.getShareObj();
      if (shareObj != null) {
        shareObj.EnableShowAnnotatorName(newChecked);
      }
      EmojiReactionTracker.trackShowAnnotatorName(newChecked);
    }
  }

  private void toggleRaiseHandChime() {
    if (raiseHandChimeCheck != null) {
      final boolean newChecked = !raiseHandChimeCheck.isChecked();
      final ConfMgr confMgr = ConfMgr.getInstance();
      // This is the only toggle where the UI follows the result. Command 92 turns it on and 93
      // turns it off, and the check changes only if handleConfCmd returns true; on false it stays
      // as it was.
      if (confMgr.handleConfCmd(newChecked ? 92 : 93)) {
        raiseHandChimeCheck.setChecked(newChecked);
      }

    }
  }

  private void toggleMuteOnEntry() {
    if (muteOnEntryCheck != null) {
      boolean newChecked = !muteOnEntryCheck.isChecked();
      // The check is updated before the audio object is looked up, so a null audio object leaves
      // the UI changed without calling setMuteOnEntry.
      muteOnEntryCheck.setChecked(newChecked);
      final ConfMgr confMgr = ConfMgr.getInstance();
      AudioSessionMgr audioObj = confMgr.getAudioObj();
      if (audioObj != null) {
        audioObj.setMuteOnEntry(newChecked);
      }
    }
  }

  private void togglePlayEnterExitChime() {
    if (playEnterExitChimeCheck != null) {
      boolean newChecked = !playEnterExitChimeCheck.isChecked();
      playEnterExitChimeCheck.setChecked(newChecked);
      ConfMgr.getInstance().setPlayChimeOnOff(newChecked);
    }
  }

  private void onMeetingTopicClick() {
    final ConfMgr confMgr = ConfMgr.getInstance();
    final CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null) {
      return;
    }

    // Only the original host can open the topic editor; a click from anyone else does nothing.
    if (confContext.getOrginalHost()) {
      TopicEditFragment.show(this);
    }
  }

  private void toggleAllowAnnotation() {
    if (allowAnnotationCheck == null) {
      return;
    }

    final ConfMgr confMgr = ConfMgr.getInstance();
    final ShareSessionMgr shareObj = confMgr.getShareObj();
    // With no share object the method returns before touching the check, so this toggle never
    // changes the UI without a session.
    if (shareObj == null) {
      return;
    }

    // A checked box means annotation is allowed now, so clicking it disables annotation. For
    // example, isChecked true gives disable true, both managers get true, and the check ends up
    // false.
    boolean disable = allowAnnotationCheck.isChecked();
    shareObj.DisableAttendeeAnnotationForMySharedContent(disable);
    // Keeps AnnoHelper's flag in step with the share session's flag.
    AnnoHelper.getInstance().setAttendeeAnnotateDisable(disable);
    if (!disable) {
      // The running share is told only when annotation is allowed again while a share is active.
      if (ShareController.getInstance().isSharing()) {
        // annotation is allowed again, let the running share know
        ShareController.getInstance().onAttendeeAnnotationAllowed();
      }
    }
    allowAnnotationCheck.setChecked(!disable);
    EmojiReactionTracker.trackAllowAnnotation(!disable);
  }


  private void showChatPrivilegeDialog() {
    // This cast assumes the host activity is a ZMActivity; getActivity returns null once the
    // fragment is detached.
    ZMActivity currentActivity = (ZMActivity) getActivity();
    if (currentActivity == null) {
      return;
    }

    FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
    final ConfMgr confMgr = ConfMgr.getInstance();
    CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null) {
      return;
    }
    CmmConfStatus confStatus = confMgr.getConfStatusObj();
    if (confStatus != null) {
      int priviledge = confStatus.getAttendeeChatPriviledge();
      // Passes 1 for a webinar and 0 otherwise; the dialog is not shown when there is no
      // conference status object.
      ChatPrivilegeDialog.show(fragmentManager, confContext.isWebinar() ? 1 : 0, priviledge);
    }
  }

  private void closeActivity() {
    FragmentActivity activity = getActivity();
    if (activity instanceof InMeetingSettingsActivity) {
      ((InMeetingSettingsActivity) activity).finish();
    }
  }

  /**
   * Only looks up views and sets listeners here; updateHostControls decides what is visible.
   */
  private void bindMeetingTopicViews(@NonNull View root) {
    hostControlPanel = root.findViewById(R.id.hostHostControlPanel);
    meetingTopicPanel = root.findViewById(R.id.panelMeetingTopic);
    meetingTopicView = root.findViewById(R.id.txtMeetingTopic);
    meetingTopicTitleView = root.findViewById(R.id.txtMeetingTopicTitle);
    if (meetingTopicPanel != null) {
      meetingTopicPanel.setOnClickListener(this);
    }

    if (meetingTopicTitleView != null) {
      // Picks the title with ZmMeetingUtils.isWebinar, while onCreateView picks the screen title
      // from the conference context.
      meetingTopicTitleView.setText(
          ZmMeetingUtils.isWebinar() ? R.string.zm_mi_webinar_topic_title_150183
              : R.string.zm_mi_meeting_topic_title_105983);
    }

    playEnterExitChimeOption = root.findViewById(R.id.optionPlayEnterExitChime);
    playEnterExitChimeCheck = (CheckedTextView) root.findViewById(R.id.chkPlayEnterExitChime);
    if (playEnterExitChimeOption != null) {
      playEnterExitChimeOption.setOnClickListener(this);
    }
  }

  /**
   * Sets the initial check states from the share object when it exists; updateShareControls reads
   * them again on every refresh.
   */
  private void bindShareViews(@NonNull View root) {
    nonHostContentShare = root.findViewById(R.id.nonHostContentShare);
    showAnnotatorNameOption = root.findViewById(R.id.optionShowAnnotatorName);
    showAnnotatorNameCheck = (CheckedTextView) root.findViewById(R.id.chkShowAnnotatorName);
    final ConfMgr confMgr = ConfMgr.getInstance();
    final ShareSessionMgr shareObj = confMgr.getShareObj();
    if (showAnnotatorNameOption != null) {
      if (showAnnotatorNameCheck != null && shareObj != null) {
        showAnnotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
      }
      showAnnotatorNameOption.setOnClickListener(this);
    }
    allowAnnotationOption = root.findViewById(R.id.optionAllowAnnotation);
    allowAnnotationCheck = (CheckedTextView) root.findViewById(R.id.chkAllowAnnotation);
    if (allowAnnotationOption != null) {
      if (allowAnnotationCheck != null && shareObj != null) {
        // The check shows "allowed", so it is the negation of the share session's disabled flag.
        allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
      }
      allowAnnotationOption.setOnClickListener(this);
    }
  }

  /**
   * Binds the general panel views without setting any state; updateGeneralControls fills them in.
   */
  private void bindGeneralViews(@NonNull View root) {
    nonHostGeneralPanel = root.findViewById(R.id.nonHostGeneralPanel);
    generalText = root.findViewById(R.id.txtGeneral);
    nonEditMeetingTopicOption = root.findViewById(R.id.optionNonEditMeetingTopic);
    nonEditMeetingTopicText = root.findViewById(R.id.txtNonEditMeetingTopic);
    muteOnEntryOption = root.findViewById(R.id.optionMuteOnEntry);
    muteOnEntryCheck = (CheckedTextView) root.findViewById(R.id.chkMuteOnEntry);
    if (muteOnEntryOption != null) {
      muteOnEntryOption.setOnClickListener(this);
    }
    raiseHandChimeOption = root.findViewById(R.id.optionPlayMessageRaiseHandChime);
    raiseHandChimeCheck = (CheckedTextView) root.findViewById(R.id.chkPlayMessageRaiseHandChime);
    if (raiseHandChimeOption != null) {
      raiseHandChimeOption.setOnClickListener(this);
    }
    showMyVideoOption = root.findViewById(R.id.optionShowMyVideo);
    showMyVideoCheck = (CheckedTextView) root.findViewById(R.id.chkShowMyVideo);
    if (showMyVideoOption != null) {
      showMyVideoOption.setOnClickListener(this);
    }
    showNoVideoOption = root.findViewById(R.id.optionShowNoVideo);
    showNoVideoCheck = (CheckedTextView) root.findViewById(R.id.chkShowNoVideo);
    if (showNoVideoOption != null) {
      showNoVideoOption.setOnClickListener(this);
    }
    joinLeaveTipOption = root.findViewById(R.id.optionShowJoinLeaveTip);
    joinLeaveTipCheck = (CheckedTextView) root.findViewById(R.id.chkShowJoinLeaveTip);
    if (joinLeaveTipOption != null) {
      joinLeaveTipOption.setOnClickListener(this);
    }
  }

  /**
   * Runs the host, share and general updates in that order, each on its own, so when state is
   * missing closeActivity can be called more than once in one refresh.
   */
  final void refreshAll() {
    updateHostControls();
    updateShareControls();
    updateGeneralControls();
  }

  /**
   * Any missing view or conference state closes the activity instead of drawing a partial host
   * panel.
   */
  private void updateHostControls() {
    if (hostControlPanel == null
        || playEnterExitChimeOption == null
        || meetingTopicPanel == null
        || playEnterExitChimeCheck == null) {
      closeActivity();
      return;
    }

    final ConfMgr confMgr = ConfMgr.getInstance();
    if (!confMgr.isConfConnected()) {
      closeActivity();
      return;
    }

    final CmmUser myself = confMgr.getMyself();
    if (myself == null) {
      closeActivity();
      return;
    }

    final CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null) {
      closeActivity();
      return;
    }

    // isVisible becomes true only if the topic panel or the chime row is shown. For example, a
    // breakout moderator who is not the original host gets neither, so the whole host panel is
    // hidden.
    boolean isVisible = false;
    if (myself.isHostCoHost() || myself.isBOModerator()) {
      if (confContext.getOrginalHost()) {
        isVisible = true;
        meetingTopicPanel.setVisibility(View.VISIBLE);
        updateMeetingTopicText();
      } else {
        meetingTopicPanel.setVisibility(View.GONE);
      }

      // The enter/exit chime row is for hosts and co-hosts who are not breakout moderators, and it
      // is checked from the current chime setting.
      if (!myself.isBOModerator()) {
        isVisible = true;
        playEnterExitChimeOption.setVisibility(View.VISIBLE);
        playEnterExitChimeCheck.setChecked(confMgr.isPlayChimeOn());
      } else {
        playEnterExitChimeOption.setVisibility(View.GONE);
      }
    }

    hostControlPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * The share rows appear only while this user is sending a share and a share object exists;
   * otherwise both rows and their container are hidden.
   */
  public final void updateShareControls() {
    if (showAnnotatorNameOption == null
        || showAnnotatorNameCheck == null
        || allowAnnotationOption == null
        || allowAnnotationCheck == null
        || nonHostContentShare == null) {
      closeActivity();
      return;
    }

    final ConfMgr confMgr = ConfMgr.getInstance();
    if (!confMgr.isConfConnected()) {
      closeActivity();
      return;
    }

    final CmmUser myself = confMgr.getMyself();
    if (myself == null) {
      closeActivity();
      return;
    }

    CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null) {
      closeActivity();
      return;
    }

    boolean isShow = false;
    ShareSessionMgr shareObj = confMgr.getShareObj();
    if (shareObj != null && ZmMeetingUtils.isSendingShare()) {
      showAnnotatorNameOption.setVisibility(View.VISIBLE);
      showAnnotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
      isShow = true;

      allowAnnotationOption.setVisibility(View.VISIBLE);
      // When attendee annotation is locked, both the row and the check are disabled, so the row
      // does not deliver clicks to toggleAllowAnnotation.
      boolean lock = confContext.isAttendeeAnnotationLocked();
      allowAnnotationOption.setEnabled(!lock);
      allowAnnotationCheck.setEnabled(!lock);
      allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
    } else {
      allowAnnotationOption.setVisibility(View.GONE);
      showAnnotatorNameOption.setVisibility(View.GONE);
    }
    nonHostContentShare.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  /**
   * Writes the same topic to the editable host view and to the read-only general view; it is
   * called from both update methods and from MeetingTopicUpdateAction.
   */
  final void updateMeetingTopicText() {
    if (meetingTopicView != null && nonEditMeetingTopicText != null) {
      String topic = ZmMeetingUtils.getMeetingTopic();
      meetingTopicView.setText(topic);
      nonEditMeetingTopicText.setText(topic);
    } else {
      closeActivity();
    }
  }

  /**
   * Needs every general-panel view except joinLeaveTipOption, plus a connected conference, the
   * current user and the context; if any is missing, it closes the activity.
   */
  private void updateGeneralControls() {
    if (nonHostGeneralPanel == null
        || muteOnEntryOption == null
        || raiseHandChimeOption == null
        || muteOnEntryCheck == null
        || generalText == null
        || raiseHandChimeCheck == null
        || showMyVideoOption == null
        || nonEditMeetingTopicOption == null
        || showMyVideoCheck == null
        || showNoVideoOption == null
        || showNoVideoCheck == null
        || joinLeaveTipCheck == null) {
      closeActivity();
      return;
    }

    final ConfMgr confMgr = ConfMgr.getInstance();
    if (!confMgr.isConfConnected()) {
      closeActivity();
      return;
    }

    final CmmUser myself = confMgr.getMyself();
    if (myself == null) {
      closeActivity();
      return;
    }

    final CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null) {
      closeActivity();
      return;
    }

    // Hosts, co-hosts and breakout moderators also need the audio and status objects, and the
    // activity closes if either is missing.
    if (myself.isHostCoHost() || myself.isBOModerator()) {
      AudioSessionMgr audioObj = confMgr.getAudioObj();
      if (audioObj == null) {
        closeActivity();
        return;
      }

      CmmConfStatus confStatus = confMgr.getConfStatusObj();
      if (confStatus == null) {
        closeActivity();
        return;
      }

      generalText.setText(R.string.zm_lbl_in_meeting_settings_general_147675);

      if (!myself.isBOModerator()) {
        muteOnEntryOption.setVisibility(View.VISIBLE);
        muteOnEntryCheck.setChecked(audioObj.isMuteOnEntryOn());
      } else {
        muteOnEntryOption.setVisibility(View.GONE);
      }

      // The raise-hand chime row appears only when the context enables message and feedback
      // notifications, and it is checked from the conference status.
      if (confContext.isMessageAndFeedbackNotifyEnabled()) {
        raiseHandChimeOption.setVisibility(View.VISIBLE);
        raiseHandChimeCheck.setChecked(confStatus.isAllowMessageAndFeedbackNotify());
      } else {
        raiseHandChimeOption.setVisibility(View.GONE);
      }

    } else {
      generalText.setText(R.string.zm_lbl_meetings_75334);
      muteOnEntryOption.setVisibility(View.GONE);
      raiseHandChimeOption.setVisibility(View.GONE);
    }

    // The read-only topic row is shown to anyone who is not the original host, who sees the
    // editable topic in the host panel instead.
    if (confContext.getOrginalHost()) {
      nonEditMeetingTopicOption.setVisibility(View.GONE);
    } else {
      nonEditMeetingTopicOption.setVisibility(View.VISIBLE);
      updateMeetingTopicText();
    }

    if (!ZmMeetingUtils.isViewOnlyWithoutTalk()) {
      showMyVideoOption.setVisibility(View.VISIBLE);
      showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
    } else {
      showMyVideoOption.setVisibility(View.GONE);
    }

    // The no-video row is hidden when policy disables it or a share is visible; otherwise
    // PolicyUIHelper binds its check and row.
    if (PolicyUIHelper.isNoVideoOptionDisabledByPolicy() || ShareUtils.isShareVisible()) {
      showNoVideoOption.setVisibility(View.GONE);
    } else {
      showNoVideoOption.setVisibility(View.VISIBLE);
      PolicyUIHelper.bindShowNoVideoOption(showNoVideoCheck, showNoVideoOption);
    }

    PolicyUIHelper.bindJoinLeaveTipOption(joinLeaveTipCheck, joinLeaveTipOption);

    // Once all the guards pass, the general panel is always shown, whatever the role.
    nonHostGeneralPanel.setVisibility(View.VISIBLE);
  }

  /**
   * Holds the dialog through the weak reference mRef, so every callback checks both the reference
   * and its target before using it.
   */
  private static final class InMeetingSettingHandler extends WeakConfUIListener<InMeetingSettingDialog> {
    private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZmInMeetingSettingDialog";

    public InMeetingSettingHandler(@NonNull InMeetingSettingDialog target) {
      super(target);
    }

    @Override
    public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
      ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

      if (mRef == null) {
        return false;
      }

      InMeetingSettingDialog target = mRef.get();
      if (target == null) {
        return false;
      }

      final ZmConfUICmdType cmdType = cmd.getType();
      final T data = cmd.getData();

      // Only CONF_CMD_STATUS_CHANGED with ConfStatusData is acted on: codes 31, 38 and 149 queue a
      // full refresh, 167 queues a topic refresh, and anything else returns false.
      switch (cmdType) {
        case CONF_CMD_STATUS_CHANGED:
          if (data instanceof ConfStatusData) {
            switch (((ConfStatusData) data).getCmd()) {
              case 31:
              case 38:
              case 149:
                target.pushUpdateInMeetingSetting();
                return true;
              case 167:
                target.pushMeetingTopicUpdate();
                return true;
            }
          }
      }
      return false;
    }

    @Override
    public final boolean onUserStatusChanged(int status, long userId, int data) {
      // User status values 1, 27 and 50 queue a full refresh; every other value is ignored.
      switch (status) {
        case 1:
        case 27:
        case 50:
          if (mRef == null) {
            return false;
          }
          InMeetingSettingDialog target = mRef.get();
          if (target == null) {
            return false;
          }
          target.pushUpdateInMeetingSetting();
          return true;
        default:
          return false;
      }
    }

    @Override
    public final boolean onUsersStatusChanged(boolean isNew, int status, @NonNull List<Long> userList) {
      // Only status 5 queues a refresh, and the user list is not read.
      switch (status) {
        case 5:
          if (mRef == null) {
            return false;
          }
          InMeetingSettingDialog target = mRef.get();
          if (target == null) {
            return false;
          }
          target.pushUpdateInMeetingSetting();
          return true;
      }
      return false;
    }

    @Override
    public final boolean onUserEvents(boolean isNew, int users, @NonNull List<ConfUserEvent> events) {
      // Only users values 0 and 1 are handled, and any such call queues a full refresh without
      // reading the events list.
      if (users != 0 && users != 1) {
        return false;
      }
      if (mRef == null) {
        return false;
      }
      InMeetingSettingDialog target = mRef.get();
      if (target == null) {
        return false;
      }

      target.pushUpdateInMeetingSetting();
      return true;
    }
  }

  static {
    // Runs at class load, so the set is filled before any instance registers with it.
    CMD_SET.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    CMD_SET.add(ZmConfUICmdType.USER_EVENTS);
    CMD_SET.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    CMD_SET.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
  }

  private void pushUpdateInMeetingSetting() {
    final String key = "sinkUpdateInMeetingSetting";
    // Queues an action that later calls refreshAll on the element it runs against.
    getNonNullEventTaskManagerOrThrowException().pushLater(new UpdateInMeetingSettingAction(this, key));
  }

  private void pushMeetingTopicUpdate() {
    final String key = "sinkMeetingTopicUpdateUI";
    // Passes the key both to pushLater and to the action it queues.
    getNonNullEventTaskManagerOrThrowException().pushLater(key, new MeetingTopicUpdateAction(this, key));
  }
}
