package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.util.PreferenceUtil;
import us.zoom.proguard.UserAudioHelper;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * This is the participant-list row model. bindUser snapshots names, audio, video and unread state,
 * while updateItemView re-reads most status icons live from the conference.
 */
public final class ParticipantListItem
{
  public CmmUser user;
  public long nodeId;
  public long uniqueUserId;
  public String userFbId;
  public String screenName;
  public String confUserKey;
  public boolean audioOn;
  public boolean videoOn;
  public long audioType = 0L;
  public boolean videoSource = true;
  public boolean isAdmin = false;
  public int unreadCount;
  /**
   * bindUser reads this flag to zero unreadCount, so it must be set before binding for the count
   * itself to be 0. updateItemView also checks it, so setting it later still hides the badge.
   */
  private boolean unreadHidden = false;
  private boolean attentionMode = false;
  private long raiseHandTimestamp;
  @Nullable
  public String avatarPath;
  private boolean avatarLoaded = false;
  @NonNull
  private ParticipantItemState state = new ParticipantItemState();
  
  public ParticipantListItem(CmmUser user)
  {
    bindUser(user);
  }
  
  @NonNull
  private ParticipantListItem loadUser(long nodeId)
  {
    return bindUser(ConfMgr.getInstance().getUserById(nodeId));
  }
  
  @NonNull
  private ParticipantListItem bindUser(@Nullable CmmUser user)
  {
    this.user = user;
    // With a null user only the user field is cleared. Every other field keeps its previous value.
    if (user == null) {
      return this;
    }
    // View-only attendees keep their raise hand time on the Q&A buddy
    if (user.isViewOnlyUserCanTalk())
    {
      ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(user.getNodeId());
      if (buddy != null) {
        this.raiseHandTimestamp = buddy.getRaiseHandTimestamp();
      }
    }
    else
    {
      this.raiseHandTimestamp = user.getRaiseHandTimestamp();
    }
    this.screenName = user.getScreenName();
    this.userFbId = user.getUserFBID();
    this.nodeId = user.getNodeId();
    this.avatarLoaded = false;
    String[] unreadMessages = ConfMgr.getInstance().getUnreadChatMessagesByUser(this.nodeId, false);
    if (unreadMessages == null) {
      this.unreadCount = 0;
    } else {
      this.unreadCount = this.unreadHidden ? 0 : unreadMessages.length;
    }
    this.attentionMode = user.isInAttentionMode();
    ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
    // If the audio or video status object is null, the previous audio or video fields are kept.
    if (audioStatus != null)
    {
      this.audioOn = !audioStatus.getIsMuted();
      this.audioType = audioStatus.getAudiotype();
    }
    ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
    if (videoStatus != null)
    {
      this.videoOn = videoStatus.getIsSending();
      this.videoSource = videoStatus.getIsSource();
    }
    // The key is the conf user ID followed directly by the device ID with no separator. For
    // example, "u1" and "d9" give "u1d9".
    StringBuilder keyBuilder = new StringBuilder();
    keyBuilder.append(user.getConfUserID());
    keyBuilder.append(user.getUserDeviceId());
    this.confUserKey = keyBuilder.toString();
    this.uniqueUserId = user.getUniqueUserID();
    return this;
  }
  
  /**
   * A null or empty filter matches every participant. Otherwise the screen name is lowercased with
   * the default locale, but the filter is not, so callers must pass a lowercase filter to match
   * case-insensitively.
   */
  public final boolean matchesFilter(@Nullable String filter)
  {
    if (!ZmStringUtils.isEmptyOrNull(filter)) {
      return ZmStringUtils.safeString(this.screenName).toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(filter);
    }
    return true;
  }
  
  @NonNull
  private static View createView(Context context)
  {
    View view = View.inflate(context, R.layout.zm_plist_item, null);
    view.setTag("paneList");
    return view;
  }
  
  @Nullable
  private View getItemView(@NonNull Context context, View view)
  {
    return getItemView(context, view, 0);
  }
  
  @Nullable
  public final View getItemView(@NonNull Context context, View view, int rejoinCount)
  {
    if ((view == null) || (!"paneList".equals(view.getTag()))) {
      view = createView(context);
    }
    // createView always sets this tag, so for reused or new views this check holds for both paths.
    if ("paneList".equals(view.getTag())) {
      updateItemView(context, view, rejoinCount);
    }
    return view;
  }
  
  private void updateItemView(@NonNull Context context, View view, int rejoinCount)
  {
    AvatarView avatarView = (AvatarView)view.findViewById(R.id.avatarView);
    TextView txtScreenName = (TextView)view.findViewById(R.id.txtScreenName);
    TextView txtRole = (TextView)view.findViewById(R.id.txtRole);
    TextView txtUnreadMessageCount = (TextView)view.findViewById(R.id.txtUnreadMessageCount);
    ImageView imgAudio = (ImageView)view.findViewById(R.id.imgAudio);
    ImageView imgVideo = (ImageView)view.findViewById(R.id.imgVideo);
    ImageView imgRecording = (ImageView)view.findViewById(R.id.imgRecording);
    ImageView imgCMRRecording = (ImageView)view.findViewById(R.id.imgCMRRecording);
    ImageView imgRaiseHand = (ImageView)view.findViewById(R.id.imgRaiseHand);
    ImageView imgEmoji = (ImageView)view.findViewById(R.id.imgEmoji);
    TextView imgLan = (TextView)view.findViewById(R.id.imgLan);
    ImageView imgAttention = (ImageView)view.findViewById(R.id.imgAttention);
    ImageView imgCc = (ImageView)view.findViewById(R.id.imgCc);
    ImageView imgPureAudio = (ImageView)view.findViewById(R.id.imgPureAudio);
    TextView txtLeftCount = (TextView)view.findViewById(R.id.txtLeftCount);
    ImageView imgArrow = (ImageView)view.findViewById(R.id.imgArrow);
    // The rejoin counter appears only from 4 rejoins upward. The plural form is chosen by
    // rejoinCount itself.
    if (rejoinCount >= 4)
    {
      txtLeftCount.setText(context.getResources().getQuantityString(R.plurals.zm_e2e_plist_rejoin_times_171869, rejoinCount, new Object[] { Integer.valueOf(rejoinCount) }));
      txtLeftCount.setVisibility(0);
    }
    else
    {
      txtLeftCount.setVisibility(8);
    }
    // The admin row hides the status icons and returns early, so none of the live-conference
    // lookups below run for it.
    if (this.isAdmin)
    {
      txtScreenName.setText(R.string.zm_remote_admin_label_218048);
      avatarView.setVisibility(0);
      AvatarView.AvatarParams adminParams = new AvatarView.AvatarParams();
      if (ColorModeUtil.isDarkMode()) {
        adminParams.setResource(R.drawable.zm_ic_admin_avatar_dark, null);
      } else {
        adminParams.setResource(R.drawable.zm_ic_admin_avatar, null);
      }
      avatarView.setAvatar(adminParams);
      view.setBackgroundResource(R.drawable.zm_list_selector_normal);
      txtRole.setVisibility(8);
      txtUnreadMessageCount.setVisibility(8);
      imgAudio.setVisibility(8);
      imgVideo.setVisibility(8);
      imgRecording.setVisibility(8);
      imgCMRRecording.setVisibility(8);
      imgRaiseHand.setVisibility(8);
      imgLan.setVisibility(8);
      imgAttention.setVisibility(8);
      imgCc.setVisibility(8);
      imgPureAudio.setVisibility(8);
      txtLeftCount.setVisibility(8);
      imgArrow.setVisibility(8);
      return;
    }
    imgArrow.setVisibility(0);
    txtScreenName.setText(this.screenName);
    view.setBackgroundResource(R.drawable.zm_list_selector_normal);
    // In the layout editor this skips all conference calls, so only the snapshot-based audio,
    // video and unread views below are bound.
    if (!view.isInEditMode())
    {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmConfStatus confStatus = confMgr.getConfStatusObj();
      CmmUser myself = confMgr.getMyself();
      CmmUser userById = confMgr.getUserById(this.nodeId);
      CmmAttentionTrackMgr attentionTrackMgr = confMgr.getAttentionTrackAPI();
      ShareSessionMgr shareObj = confMgr.getShareObj();
      // If the participant is no longer found, this returns before the audio, video and
      // unread-count section, so those views keep their previous state.
      if (userById == null) {
        return;
      }
      boolean isHost = ZmMeetingUtils.isMasterHostId(this.nodeId);
      boolean isCoHost = ZmMeetingUtils.isCoHostOrModerator(this.nodeId);
      txtRole.setVisibility(0);
      // The local user's row gets a "me" role label and is never guest-highlighted.
      if ((confStatus != null) && (confStatus.isMyself(this.nodeId)))
      {
        if (isHost) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_me_host_128136));
        } else if (isCoHost) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_me_cohost_128136));
        } else {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_me));
        }
      }
      else
      {
        boolean e2eMeeting = false;
        if (ConfMgr.getInstance().getConfContext() != null) {
          e2eMeeting = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
        }
        // Guest highlighting is off in end-to-end encrypted meetings and when the local user is a
        // guest.
        boolean guest = (ZmMeetingUtils.shouldHighlightGuest(userById)) && (!ZmMeetingUtils.amIGuest()) && (!e2eMeeting);
        view.setBackgroundResource(guest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
        // Role label precedence is host, then co-host, then silent mode, then guest. If none
        // applies, the label is hidden.
        if (isHost) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_host_128136));
        } else if (isCoHost) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_cohost_128136));
        } else if (userById.inSilentMode()) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_in_silent_mode));
        } else if (guest) {
          txtRole.setText(context.getResources().getString(R.string.zm_lbl_role_guest_128136));
        } else {
          txtRole.setVisibility(8);
        }
      }
      // The CC icon shows only if the local user is master host and the participant can both act
      // as CC editor and edit CC.
      imgCc.setVisibility((ZmMeetingUtils.isMyselfMasterHost()) && (userById.canActAsCCEditor()) && (userById.canEditCC()) ? 0 : 8);
      boolean recording = userById.isRecording();
      // Cloud recording is shown only on the host's or co-host's row
      boolean cloudRecording = false;
      RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
      if ((recordMgr != null) && (recordMgr.recordingMeetingOnCloud()) && (!recordMgr.isCMRPaused()) && ((isHost) || (isCoHost))) {
        cloudRecording = true;
      }
      // Cloud recording takes precedence over local recording, so at most one recording icon is
      // visible.
      if (cloudRecording)
      {
        imgRecording.setVisibility(8);
        imgCMRRecording.setVisibility(0);
        imgCMRRecording.setContentDescription(context.getResources().getString(R.string.zm_description_plist_status_recording));
      }
      else if (recording)
      {
        imgCMRRecording.setVisibility(8);
        imgRecording.setVisibility(0);
        imgRecording.setContentDescription(context.getResources().getString(R.string.zm_description_plist_status_recording));
      }
      else
      {
        imgRecording.setVisibility(8);
        imgCMRRecording.setVisibility(8);
      }
      AvatarView.AvatarParams avatarParams = new AvatarView.AvatarParams();
      avatarParams.setName(this.screenName, this.screenName);
      if ((confStatus != null) && (!confStatus.isAvatarAllowed())) {
        avatarParams.setPath("");
      } else if (userById.isPureCallInUser()) {
        avatarParams.setResource(R.drawable.avatar_phone_green, null);
      } else if (userById.isH323User()) {
        avatarParams.setResource(R.drawable.zm_h323_avatar, null);
      } else {
        // The picture path is read once and cached until the next bindUser resets avatarLoaded.
        if (!this.avatarLoaded)
        {
          this.avatarPath = userById.getSmallPicPath();
          this.avatarLoaded = true;
        }
        avatarParams.setPath(this.avatarPath);
      }
      avatarView.setAvatar(avatarParams);
      Drawable emojiDrawable = null;
      int emojiReactionType = userById.getEmojiReactionType();
      if (!userById.isEmojiReactionExpired()) {
        emojiDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(emojiReactionType, userById.getEmojiReactionSkinTone());
      }
      if (emojiDrawable != null)
      {
        imgEmoji.setVisibility(0);
        imgEmoji.setImageDrawable(emojiDrawable);
        imgEmoji.setContentDescription(CmmFeedbackMgr.getEmoijAccTxt(emojiReactionType, true));
      }
      else
      {
        imgEmoji.setVisibility(8);
      }
      // A raised hand takes over the imgRaiseHand slot. Non-verbal feedback uses the same slot
      // only when no hand is raised.
      if (userById.getRaiseHandState())
      {
        imgRaiseHand.setVisibility(0);
        imgRaiseHand.setContentDescription(context.getResources().getString(R.string.zm_description_plist_status_raise_hand));
        imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(userById.getSkinTone()));
      }
      else
      {
        Drawable feedbackDrawable = null;
        int feedback = userById.getFeedback();
        if ((!userById.isNonVerbalFeedbackExpired()) && (ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable())) {
          feedbackDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(feedback, userById.getEmojiReactionSkinTone());
        }
        if (feedbackDrawable != null)
        {
          imgRaiseHand.setVisibility(0);
          imgRaiseHand.setImageDrawable(feedbackDrawable);
          imgRaiseHand.setContentDescription(CmmFeedbackMgr.getEmoijAccTxt(feedback, false));
        }
        else
        {
          imgRaiseHand.setVisibility(8);
        }
      }
      InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
      if (ZmMeetingUtils.isInterpretationActive(interpretationMgr))
      {
        imgLan.setVisibility(0);
        int activeLan;
        if (userById.isInterpreter()) {
          activeLan = userById.getInterpreterActiveLan();
        } else {
          activeLan = userById.getParticipantActiveLan();
        }
        // Only language IDs 0 to 15 are looked up. Any value outside that range hides the language
        // icon.
        if ((activeLan >= 0) && (activeLan < 16))
        {
          ConfAppProtos.CustomInterpreteLanInfo lanInfo = interpretationMgr.getInterpreteLanDetailByIntID(activeLan);
          if (lanInfo != null) {
            interpretationMgr.setIcon(imgLan, lanInfo.getIconContent());
          }
        }
        else
        {
          imgLan.setVisibility(8);
        }
      }
      else
      {
        imgLan.setVisibility(8);
      }
      boolean sharing = (shareObj != null) && ((shareObj.getShareStatus() == 3) || (shareObj.getShareStatus() == 2));
      // The attention icon requires tracking enabled, sharing (status 2 or 3), and a local user
      // who is host, co-host or BO moderator. It is INVISIBLE for users in attention mode so the
      // column stays aligned.
      if ((attentionTrackMgr != null) && (attentionTrackMgr.isConfAttentionTrackEnabled()) && (sharing) && (myself != null) && ((myself.isHost()) || (myself.isCoHost()) || (myself.isBOModerator()))) {
        imgAttention.setVisibility(this.attentionMode ? 4 : 0);
      } else {
        imgAttention.setVisibility(8);
      }
      if (userById.isSharingPureComputerAudio())
      {
        imgPureAudio.setVisibility(0);
        imgPureAudio.setContentDescription(context.getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
      }
      else
      {
        imgPureAudio.setVisibility(8);
      }
    }
    boolean audioVisible = this.audioType != 2L;
    avatarView.setVisibility(0);
    // INVISIBLE instead of GONE keeps the audio and video columns aligned across rows. The icon is
    // hidden only for audioType 2.
    imgAudio.setVisibility(audioVisible ? 0 : 4);
    imgVideo.setVisibility(this.videoSource ? 0 : 4);
    imgAudio.setImageResource(UserAudioHelper.getAudioIcon(0, view.isInEditMode(), this.audioOn, this.audioType, this.nodeId));
    imgVideo.setImageResource(this.videoOn ? R.drawable.zm_video_on : R.drawable.zm_video_off);
    imgAudio.setContentDescription(context.getResources().getString(this.audioOn ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off));
    imgVideo.setContentDescription(context.getResources().getString(this.videoOn ? R.string.zm_description_plist_status_video_on : R.string.zm_description_plist_status_video_off));
    // An animated audio drawable must be started explicitly, or it shows only its first frame.
    Drawable audioDrawable = imgAudio.getDrawable();
    if ((audioDrawable instanceof AnimationDrawable)) {
      ((AnimationDrawable)audioDrawable).start();
    }
    if ((!this.unreadHidden) && (this.unreadCount > 0))
    {
      txtUnreadMessageCount.setVisibility(0);
      // The count is capped for display. For example, 7 shows "7" and 150 shows "99+".
      String countText = this.unreadCount < 100 ? String.valueOf(this.unreadCount) : "99+";
      txtUnreadMessageCount.setText(countText);
      txtUnreadMessageCount.setContentDescription(context.getResources().getString(R.string.zm_description_plist_status_unread_chat_message, new Object[] { countText }));
      // The "sdk_no_chat" preference hides the badge even after it has been filled in.
      if (PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
        txtUnreadMessageCount.setVisibility(8);
      }
      return;
    }
    txtUnreadMessageCount.setVisibility(8);
  }
  
  public final void setUnreadHidden(boolean unreadHidden)
  {
    this.unreadHidden = unreadHidden;
  }
  
  /**
   * For view-only-can-talk users this comes from the Q&A buddy, and it keeps its previous value
   * when no buddy is found.
   */
  public final long getRaiseHandTimestamp()
  {
    return this.raiseHandTimestamp;
  }
  
  @NonNull
  public final ParticipantItemState getState()
  {
    return this.state;
  }
}
