/*
 * Holds a snapshot of one webinar attendee who may talk and binds it into a list row. The
 * constructor reads the user, the QA buddy found by node id, and the audio status once, so a new
 * item is needed to show later changes. getView inflates a row or reuses a tagged one and fills
 * name, guest role, raised hand, attention and audio icons from these fields. updateView does the
 * same binding on a given view without inflating.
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

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import us.zoom.proguard.UserAudioHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.videomeetings.R;

public final class WebinarAttendeeItem
{
  public long nodeId;
  public String screenName;
  /**
   * While this stays 2, getView hides the audio icon; it changes only if updateAudioStatus finds a
   * status.
   */
  public long audioType = 2L;
  public boolean audioOn;
  public boolean guest;
  public boolean raiseHand;
  /**
   * Skin tone 0 is used for the raised hand drawable when no QA buddy is found.
   */
  public int skinTone = 0;
  public boolean inAttentionMode;
  
  /**
   * A null user, or one who cannot talk, leaves every field at its default: nodeId 0, null name,
   * no hand, audio icon hidden.
   */
  public WebinarAttendeeItem(@Nullable CmmUser user)
  {
    // Only view-only attendees who are allowed to talk are filled in
    if ((user != null) && (user.isViewOnlyUserCanTalk()))
    {
      this.screenName = user.getScreenName();
      this.nodeId = user.getNodeId();
      // The guest highlight is shown only when the local user is not a guest as well.
      this.guest = (ZmMeetingUtils.needHighlightGuest(user)) && (!ZmMeetingUtils.amIGuest());
      // Raised hand and skin tone come from the QA buddy; with no buddy they keep false and 0.
      ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(this.nodeId);
      if (buddy != null) {
        this.raiseHand = ZmMeetingUtils.isHandRaised(buddy.getJID());
      }
      this.inAttentionMode = user.isInAttentionMode();
      if (buddy != null) {
        this.skinTone = buddy.getSkinTone();
      }
      // Audio is read last because the lookup is keyed on the nodeId set above.
      updateAudioStatus(this.nodeId);
    }
  }
  
  @Nullable
  private ConfChatAttendeeItem getChatAttendeeItem()
  {
    // A new chat item is built from the buddy on each call; null when no buddy matches this node
    // id.
    ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(this.nodeId);
    if (buddy != null) {
      return new ConfChatAttendeeItem(buddy);
    }
    return null;
  }
  
  @Nullable
  public final View getView(@NonNull Context context, @Nullable View view)
  {
    // Reuse the view only if it was inflated for a webinar attendee
    if ((view == null) || (!"webinar".equals(view.getTag())))
    {
      // The tag set here is what lets a later call reuse this view instead of inflating again.
      view = View.inflate(context, R.layout.zm_qa_webinar_attendee_email_item, null);
      view.setTag("webinar");
    }
    if (view != null)
    {
      TextView txtName = (TextView)view.findViewById(R.id.txtName);
      TextView txtRole = (TextView)view.findViewById(R.id.txtRole);
      view.findViewById(R.id.txtEmail);
      ImageView imgAudio = (ImageView)view.findViewById(R.id.imgAudio);
      ImageView imgRaiseHand = (ImageView)view.findViewById(R.id.imgRaiseHand);
      ImageView imgAttention = (ImageView)view.findViewById(R.id.imgAttention);
      txtName.setText(this.screenName);
      if (this.guest)
      {
        view.setBackgroundResource(R.drawable.zm_list_selector_guest);
        txtRole.setText(R.string.zm_lbl_role_guest_128136);
        txtRole.setVisibility(View.VISIBLE);
      }
      else
      {
        view.setBackgroundResource(R.drawable.zm_list_selector_normal);
        txtRole.setVisibility(View.GONE);
      }
      // The drawable is set even when hidden, so showing it later needs no other call.
      imgRaiseHand.setVisibility(this.raiseHand ? View.VISIBLE : View.GONE);
      imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(this.skinTone));
      CmmAttentionTrackMgr attentionTrackMgr = ConfMgr.getInstance().getAttentionTrackAPI();
      ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
      // Only share statuses 2 and 3 count as sharing, and the attention icon appears only then
      // with attention tracking enabled.
      boolean sharing = (shareObj != null) && ((shareObj.getShareStatus() == 3) || (shareObj.getShareStatus() == 2));
      if ((sharing) && (attentionTrackMgr != null) && (attentionTrackMgr.isConfAttentionTrackEnabled())) {
        // INVISIBLE rather than GONE keeps the icon's space in the row for attendees in attention
        // mode.
        imgAttention.setVisibility(this.inAttentionMode ? View.INVISIBLE : View.VISIBLE);
      } else {
        imgAttention.setVisibility(View.GONE);
      }
      if (this.audioType != 2L)
      {
        imgAudio.setVisibility(View.VISIBLE);
        // The content description follows audioOn so accessibility reads the same state the icon
        // shows.
        imgAudio.setContentDescription(context.getString(this.audioOn ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off));
        imgAudio.setImageResource(UserAudioHelper.getAudioIcon(0, view.isInEditMode(), this.audioOn, this.audioType, this.nodeId));
        Drawable drawable = imgAudio.getDrawable();
        // An animated audio icon is started here; setting the image alone leaves it on its first
        // frame.
        if ((drawable instanceof AnimationDrawable)) {
          ((AnimationDrawable)drawable).start();
        }
      }
      else
      {
        imgAudio.setVisibility(View.GONE);
      }
    }
    return view;
  }
  
  /**
   * Repeats the binding of getView on a view the caller already has; a null view does nothing.
   */
  private void updateView(@NonNull Context context, @Nullable View view)
  {
    if (view == null) {
      return;
    }
    TextView txtName = (TextView)view.findViewById(R.id.txtName);
    TextView txtRole = (TextView)view.findViewById(R.id.txtRole);
    view.findViewById(R.id.txtEmail);
    ImageView imgAudio = (ImageView)view.findViewById(R.id.imgAudio);
    ImageView imgRaiseHand = (ImageView)view.findViewById(R.id.imgRaiseHand);
    ImageView imgAttention = (ImageView)view.findViewById(R.id.imgAttention);
    txtName.setText(this.screenName);
    if (this.guest)
    {
      view.setBackgroundResource(R.drawable.zm_list_selector_guest);
      txtRole.setText(R.string.zm_lbl_role_guest_128136);
      txtRole.setVisibility(View.VISIBLE);
    }
    else
    {
      view.setBackgroundResource(R.drawable.zm_list_selector_normal);
      txtRole.setVisibility(View.GONE);
    }
    imgRaiseHand.setVisibility(this.raiseHand ? View.VISIBLE : View.GONE);
    imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(this.skinTone));
    CmmAttentionTrackMgr attentionTrackMgr = ConfMgr.getInstance().getAttentionTrackAPI();
    ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
    boolean sharing = (shareObj != null) && ((shareObj.getShareStatus() == 3) || (shareObj.getShareStatus() == 2));
    if ((sharing) && (attentionTrackMgr != null) && (attentionTrackMgr.isConfAttentionTrackEnabled())) {
      imgAttention.setVisibility(this.inAttentionMode ? View.INVISIBLE : View.VISIBLE);
    } else {
      imgAttention.setVisibility(View.GONE);
    }
    if (this.audioType != 2L)
    {
      imgAudio.setVisibility(View.VISIBLE);
      imgAudio.setContentDescription(context.getString(this.audioOn ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off));
      imgAudio.setImageResource(UserAudioHelper.getAudioIcon(0, view.isInEditMode(), this.audioOn, this.audioType, this.nodeId));
      Drawable drawable = imgAudio.getDrawable();
      if ((drawable instanceof AnimationDrawable)) {
        ((AnimationDrawable)drawable).start();
      }
      // The early return replaces the else branch that hides the audio icon.
      return;
    }
    imgAudio.setVisibility(View.GONE);
  }
  
  private void updateAudioStatus(long nodeId)
  {
    // A null status leaves audioOn false and audioType 2, so the audio icon stays hidden.
    ConfAppProtos.CmmAudioStatus audioStatus = UserAudioHelper.getAudioStatus(0, nodeId);
    if (audioStatus == null) {
      return;
    }
    // audioOn is the inverse of the muted flag, so a muted attendee gets the audio-off
    // description.
    this.audioOn = !audioStatus.getIsMuted();
    this.audioType = audioStatus.getAudiotype();
  }
}
