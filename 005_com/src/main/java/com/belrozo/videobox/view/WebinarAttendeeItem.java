/*
 * Captures one webinar attendee's display state from a CmmUser into plain public fields and later
 * binds them into a list row. The constructor fills the name, node id, guest flag, raised-hand
 * flag, attention flag and skin tone from the user and the matching QA buddy. It then calls
 * loadAudioStatus to read audio state by node id. createView reuses a row tagged as a webinar row
 * or inflates a new one, and bindViews maps the fields onto its name, role, raise-hand, attention
 * and audio views. toChatItem looks the QA buddy up again by node id to build a chat attendee.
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

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import us.zoom.proguard.UserAudioHelper;

import us.zoom.videomeetings.R;

/**
 * List item for a webinar attendee.
 */
public class WebinarAttendeeItem {

    public String screenName;

    /**
     * Read from the user in the constructor; while sharing with attention tracking on, true hides
     * the attention icon (keeping its space) and false shows it.
     */
    public boolean inAttentionMode;

    /**
     * True when ConfLeaveHelper reports a raised hand for the buddy's JID; drives the raise-hand
     * icon's visibility.
     */
    public boolean buddyJidValid;

    /**
     * Guest user whose guest label is not hidden; selects the guest background and shows the role
     * label.
     */
    public boolean guest;

    public long nodeId;

    public boolean audioOn;

    /**
     * Starts at 2 so the audio icon stays hidden unless loadAudioStatus finds a status.
     */
    public long audioType = 2;

    /**
     * Passed to the raise-hand emoji drawable; stays 0 when no buddy is found.
     */
    public int skinTone = 0;

    public WebinarAttendeeItem(@Nullable CmmUser user) {
        // A null user, or one for whom isViewOnlyUserCanTalk is false, leaves every field at its
        // default: null name, node id 0, audio off and audio type 2.
        if (user != null && user.isViewOnlyUserCanTalk()) {
            this.screenName = user.getScreenName();
            nodeId = user.getNodeId();
            guest = ConfLeaveHelper.isGuestUser(user) && !ConfLeaveHelper.isGuestLabelHidden();
            ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(nodeId);
            if (buddy != null) {
                String buddyJid = buddy.getJID();
                buddyJidValid = ConfLeaveHelper.isHandRaised(buddyJid);
            }
            inAttentionMode = user.isInAttentionMode();
            if (buddy != null) {
                this.skinTone = buddy.getSkinTone();
            }
            loadAudioStatus(nodeId);
        }
    }

    @Nullable
    public ConfChatAttendeeItem toChatItem() {
        ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(nodeId);
        if (buddy != null) {
            return new ConfChatAttendeeItem(buddy);
        }
        return null;
    }

    private void bindViews(@NonNull Context context, @Nullable View convertView) {
        // A null row is left alone.
        if (convertView == null) {
            return;
        }
        TextView txtName = convertView.findViewById(R.id.txtName);
        TextView txtRole = convertView.findViewById(R.id.txtRole);
        TextView txtEmail = convertView.findViewById(R.id.txtEmail);
        ImageView imgAudio = convertView.findViewById(R.id.imgAudio);
        ImageView imgRaiseHand = convertView.findViewById(R.id.imgRaiseHand);
        ImageView imgAttention = convertView.findViewById(R.id.imgAttention);

        txtName.setText(screenName);
        if (guest) {
            convertView.setBackgroundResource(R.drawable.zm_list_selector_guest);
            txtRole.setText(R.string.zm_lbl_role_guest_128136);
            txtRole.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.zm_list_selector_normal);
            txtRole.setVisibility(View.GONE);
        }
        imgRaiseHand.setVisibility(buddyJidValid ? View.VISIBLE : View.GONE);
        imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance()
                .getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));

        CmmAttentionTrackMgr trackMgr = ConfMgr.getInstance().getAttentionTrackAPI();
        // The attention icon appears only while sharing is active and attention tracking is
        // available and enabled; otherwise it is removed from layout.
        if (ShareUtils.isShareActive() && trackMgr != null && trackMgr.isConfAttentionTrackEnabled()) {
            imgAttention.setVisibility(inAttentionMode ? View.INVISIBLE : View.VISIBLE);
        } else {
            imgAttention.setVisibility(View.GONE);
        }

        // audio type 2 means the user has no audio connection
        if (audioType != 2) {
            imgAudio.setVisibility(View.VISIBLE);
            imgAudio.setContentDescription(context.getString(audioOn ?
                    R.string.zm_description_plist_status_audio_on :
                    R.string.zm_description_plist_status_audio_off));
            imgAudio.setImageResource(UserAudioHelper.getAudioIcon(0, convertView.isInEditMode(), audioOn, audioType, nodeId));
            Drawable drawable = imgAudio.getDrawable();
            // An animated icon only plays once start() is called on it.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            imgAudio.setVisibility(View.GONE);
        }
    }

    @Nullable
    public View createView(@NonNull Context context, @Nullable View convertView) {
        View ret = convertView;
        // The "webinar" tag marks rows built here, so a recycled view of another kind is replaced
        // rather than bound with missing children.
        if (ret == null || !"webinar".equals(ret.getTag())) {
            ret = View.inflate(context, R.layout.zm_qa_webinar_attendee_email_item, null);
            ret.setTag("webinar");
        }
        bindViews(context, ret);
        return ret;
    }

    protected void loadAudioStatus(long userId) {
        // A null status keeps the previous values, so a fresh item keeps audio type 2 and its
        // audio icon stays hidden.
        ConfAppProtos.CmmAudioStatus audioStatus = UserAudioHelper.getAudioStatus(0, userId);
        if (audioStatus == null) {
            return;
        }
        // Audio counts as on whenever the status is not muted.
        audioOn = !audioStatus.getIsMuted();
        audioType = audioStatus.getAudiotype();
    }
}
