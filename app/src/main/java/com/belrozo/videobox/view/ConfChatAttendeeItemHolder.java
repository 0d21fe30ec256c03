/*
 * Builds one attendee row for the in-meeting chat list from a meeting user. The constructor
 * snapshots the user's name, node id, guest label, raised hand, attention mode, emoji skin tone
 * and audio status into public fields. getView then reuses or inflates a row view and bindView
 * paints those fields onto it. The lookups happen once, so a holder shows the state from when it
 * was built, while getAttendeeItem repeats the buddy lookup by node id each time it is called.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.proguard.UserAudioHelper;
import us.zoom.videomeetings.R;

public class ConfChatAttendeeItemHolder {

  @Nullable
  public String screenName;

  public long nodeId;

  /**
   * Starts false and is set only by loadAudioStatus when an audio status exists.
   */
  public boolean audioOn;//default to OFF
  /**
   * Stays 2 unless loadAudioStatus finds a status; bindView hides the audio icon whenever the
   * value is 2.
   */
  public long audioType = 2;
  public boolean guest;

  public boolean raiseHand;

  public boolean inAttentionMode;

  public int skinTone = 0;

  /**
   * A null user, or one for whom isViewOnlyUserCanTalk is false, leaves every field at its
   * default: null name, node id 0, audio type 2, all flags false.
   */
  public ConfChatAttendeeItemHolder(@Nullable CmmUser user) {
    if (user == null) {
      return;
    }
    if (!user.isViewOnlyUserCanTalk()) {
      return;
    }
    screenName = user.getScreenName();
    nodeId = user.getNodeId();
    // The guest label shows only when the user is a guest and guest labels are not hidden.
    guest = InMeetingUtils.isGuest(user)
        && !InMeetingUtils.isGuestLabelHidden();
    // Raised hand and skin tone come from the buddy found by node id; with no buddy both keep
    // their defaults.
    ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(this.nodeId);
    if (buddy != null) {
      raiseHand = InMeetingUtils.isHandRaised(
          buddy.getJID()
      );
    }
    inAttentionMode = user.isInAttentionMode();
    if (buddy != null) {
      skinTone = buddy.getSkinTone();
    }
    loadAudioStatus(nodeId);
  }

  @Nullable
  public ConfChatAttendeeItem getAttendeeItem() {
    // Looks the buddy up again at call time, so the result can be null even for a holder built
    // from a valid user.
    ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(this.nodeId);
    if (buddy != null) {
      return new ConfChatAttendeeItem(buddy);
    }
    return null;
  }

  @Nullable
  public View getView(@NonNull Context context, @Nullable View view) {
    // A recycled view is reused only when its tag is "webinar", meaning this method inflated it;
    // any other view is replaced by a fresh inflation.
    if (view == null || !"webinar".equals(view.getTag())) {
      view = View.inflate(context, R.layout.zm_qa_webinar_attendee_email_item, null);
      view.setTag("webinar");
    }

    bindView(context, view);
    return view;
  }

  private void bindView(@NonNull Context context, @Nullable View view) {
    if (view == null) {
      return;
    }
    TextView txtName = view.findViewById(R.id.txtName);
    TextView txtRole = view.findViewById(R.id.txtRole);
    ImageView imgAudio = view.findViewById(R.id.imgAudio);
    ImageView imgRaiseHand = view.findViewById(R.id.imgRaiseHand);
    ImageView imgAttention = view.findViewById(R.id.imgAttention);

    txtName.setText(screenName);

    if (guest) {
      view.setBackgroundResource(R.drawable.zm_list_selector_guest);
      txtRole.setText(R.string.zm_lbl_role_guest_128136);
      txtRole.setVisibility(View.VISIBLE);
    } else {
      view.setBackgroundResource(R.drawable.zm_list_selector_normal);
      txtRole.setVisibility(View.GONE);
    }

    imgRaiseHand.setVisibility(raiseHand ? View.VISIBLE : View.GONE);
    imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));
    CmmAttentionTrackMgr attentionTrackMgr = ConfInstMgr.getInstance()
        .getDefaultConfInst()
        .getAttentionTrackAPI();
    boolean isValidAttentionTracking = ShareUtils.isSharingOrViewing()
        && attentionTrackMgr != null
        && attentionTrackMgr.isConfAttentionTrackEnabled();
    // The attention icon appears only while sharing or viewing a share and attention tracking is
    // enabled. INVISIBLE keeps its space for users in attention mode, so icons in other rows stay
    // aligned.
    if (isValidAttentionTracking) {
      imgAttention.setVisibility(inAttentionMode ? View.INVISIBLE : View.VISIBLE);
    } else {
      imgAttention.setVisibility(View.GONE);
    }
    // With audio type 2 the icon is removed; otherwise its image and spoken description follow
    // audioOn.
    if (audioType != 2L) {
      imgAudio.setVisibility(View.VISIBLE);
      imgAudio.setContentDescription(context.getString(audioOn ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off));
      imgAudio.setImageResource(UserAudioHelper.getAudioIcon(1, view.isInEditMode(), audioOn, audioType, nodeId));
      Drawable drawable = imgAudio.getDrawable();
      // An animated audio icon would show only its first frame unless started here.
      if (drawable instanceof AnimationDrawable) {
        ((AnimationDrawable) drawable).start();
      }
    } else {
      imgAudio.setVisibility(View.GONE);
    }
  }

  /**
   * Leaves audioOn and audioType unchanged when no status is returned for the node.
   */
  protected void loadAudioStatus(long nodeId) {
    ConfAppProtos.CmmAudioStatus audioStatus = UserAudioHelper.getAudioStatus(
        1, nodeId);
    if (audioStatus != null) {
      audioOn = !audioStatus.getIsMuted();
      audioType = audioStatus.getAudiotype();
    }
  }
}
