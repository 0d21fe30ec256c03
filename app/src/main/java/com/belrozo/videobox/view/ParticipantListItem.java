package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.util.PreferenceUtil;
import us.zoom.proguard.UserAudioHelper;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Row model for the participant list. setUser copies fields from a CmmUser, and getView binds them
 * onto a zm_plist_item view.
 */
public class ParticipantListItem {
	@Nullable
    public CmmUser user;

    public String screenName;
    
    @NonNull
    public String pronouns = "";

	public String userKey;

    @Nullable
    public String smallPicPath;

	public String userFbId;

    public boolean audioOn;

    public boolean videoOn;

    public boolean videoSource = true;

	public int unreadCount;

	private boolean unreadHidden = false;
	
	private boolean attentionMode = false;
	
	public long audioType = 0;
	
	private long raiseHandTime;

    private boolean picLoaded = false;

	public long uniqueUserId;
	
	public long nodeId;

    /**
     * Holds one of the ROLE_ constants. Any non-zero value renders a fixed admin row instead of
     * the user's data.
     */
    public int adminRole = 0;
    public final static int ROLE_NONE = 0;
    public final static int ROLE_REMOTE_ADMIN = 1;
    public final static int ROLE_ASSISTANT = 2;
    
    @NonNull
    private ParticipantAudioState avatarState = new ParticipantAudioState();

    public ParticipantListItem(CmmUser user) {
        setUser(user);
    }

    @NonNull
    private View inflateView(Context context) {
        View panelItem = View.inflate(context, R.layout.zm_plist_item, null);
        
        // get the tag for this view to be used in gettView
        panelItem.setTag("paneList");
        return panelItem;
    }

    /**
     * iItem is the leftTime passed to getView and drives the rejoin-count label.
     */
    private void bindView(@NonNull Context context, View panelItem, int iItem) {
    	AvatarView avatar = (AvatarView) panelItem.findViewById(R.id.avatarView);
        TextView textName = (TextView) panelItem.findViewById(R.id.txtScreenName);
        TextView textPronouns = (TextView) panelItem.findViewById(R.id.txtPronouns);
        TextView textRole = (TextView) panelItem.findViewById(R.id.txtRole);
        TextView textUnreadCount = (TextView) panelItem.findViewById(R.id.txtUnreadMessageCount);
        ImageView imgAudio = (ImageView) panelItem.findViewById(R.id.imgAudio);
        ImageView imgVideo = (ImageView) panelItem.findViewById(R.id.imgVideo);
        ImageView imgRecording = (ImageView) panelItem.findViewById(R.id.imgRecording);
        ImageView imgCMRRecording = (ImageView) panelItem.findViewById(R.id.imgCMRRecording);
        ImageView imgRaiseHand = (ImageView) panelItem.findViewById(R.id.imgRaiseHand);
        ImageView imgEmoji = (ImageView) panelItem.findViewById(R.id.imgEmoji);
        EmojiTextView imgEmojiText = (EmojiTextView) panelItem.findViewById(R.id.txtEmoji);
        TextView imgLan = (TextView) panelItem.findViewById(R.id.imgLan);
        ImageView imgAttention = (ImageView) panelItem.findViewById(R.id.imgAttention);
        ImageView imgCc = (ImageView) panelItem.findViewById(R.id.imgCc);
        ImageView imgPureAudio = (ImageView) panelItem.findViewById(R.id.imgPureAudio);
        TextView txtLeftCC = (TextView) panelItem.findViewById(R.id.txtLeftCount);
        ImageView imgArrow = (ImageView) panelItem.findViewById(R.id.imgArrow);

        // The rejoin count shows only from 4 up. For example, 5 formats the plural with 5, while 0
        // to 3 hide the label.
        if (iItem >= 4) {
        	txtLeftCC.setText(context.getResources().getQuantityString(
					R.plurals.zm_e2e_plist_rejoin_times_171869, iItem, iItem));
        	txtLeftCC.setVisibility(View.VISIBLE);
        }
        else {
        	txtLeftCC.setVisibility(View.GONE);
        }

        // Display admin node
        if(this.adminRole != ParticipantListItem.ROLE_NONE) {
            int labelRes = R.string.zm_remote_admin_label_218048;
            if (this.adminRole != ParticipantListItem.ROLE_REMOTE_ADMIN){
                labelRes = R.string.zm_assistant_admin_name_255811;
            }
            textName.setText(labelRes);
            avatar.setVisibility(View.VISIBLE);
            AvatarView.AvatarParamsBuilder paramBuilder = new AvatarView.AvatarParamsBuilder();
            if (AppConfig.isDarkMode()) {
                paramBuilder.setResource(R.drawable.zm_ic_admin_avatar_dark, null);
            } else {
                paramBuilder.setResource(R.drawable.zm_ic_admin_avatar, null);
            }
            avatar.setAvatar(paramBuilder);
            panelItem.setBackgroundResource(R.drawable.zm_list_selector_normal);
            textRole.setVisibility(View.GONE);
            textUnreadCount.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
            imgVideo.setVisibility(View.GONE);
            imgRecording.setVisibility(View.GONE);
            imgCMRRecording.setVisibility(View.GONE);
            imgRaiseHand.setVisibility(View.GONE);
            imgLan.setVisibility(View.GONE);
            imgAttention.setVisibility(View.GONE);
            imgCc.setVisibility(View.GONE);
            imgPureAudio.setVisibility(View.GONE);
            txtLeftCC.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
            panelItem.setBackgroundResource(R.drawable.zm_list_selector_normal);
            return;
        }
        imgArrow.setVisibility(View.VISIBLE);
        textName.setText(this.screenName);
        if (!pronouns.isEmpty()) {
            textPronouns.setVisibility(View.VISIBLE);
            textPronouns.setText("(" + pronouns + ")");
        } else
        {
            textPronouns.setVisibility(View.GONE);
        }
        
        panelItem.setBackgroundResource(R.drawable.zm_list_selector_normal);

        // Edit mode is the layout preview, where conference state is skipped. Only the audio,
        // video and unread parts below run there.
        if (!panelItem.isInEditMode()) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfStatus confStatus = confMgr.getConfStatusObj();
            CmmUser myself = confMgr.getMyself();
            // The user is fetched live by nodeId rather than taken from this.user. If the lookup
            // fails, nothing below is bound, including audio, video and unread state.
            CmmUser user = confMgr.getUserById(nodeId);
            CmmAttentionTrackMgr attentionTrackAPI = confMgr.getAttentionTrackAPI();
            confMgr.getShareObj();

            if (user == null) {
                return;
            }

            boolean isHost = ConfLeaveHelper.isHost(nodeId);
            boolean isCoHost = ConfLeaveHelper.isCoHost(nodeId);

            textRole.setVisibility(View.VISIBLE);
            // On your own row the role label is always shown, with host taking precedence over
            // co-host and co-host over plain "me".
            if (confStatus != null && confStatus.isMyself(nodeId)) {
				if (isHost) {
					textRole.setText(context.getResources().getString(R.string.zm_lbl_role_me_host_128136));
				} else if (isCoHost){
					textRole.setText(context.getResources().getString(R.string.zm_lbl_role_me_cohost_128136));
				} else{
					textRole.setText(context.getResources().getString(R.string.zm_lbl_role_me));
				}
            } else {
                boolean isE2EMeetingEnabled = false;
                if (ConfMgr.getInstance().getConfContext() != null) {
                    isE2EMeetingEnabled = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
                }
                // Guest highlighting needs a guest user, the guest hint not disabled, and a
                // meeting that is not end-to-end encrypted. For other rows the role order is host,
                // co-host, silent mode, then guest; otherwise the label is hidden.
                boolean isGuest = ConfLeaveHelper.isGuest(user) && !ConfLeaveHelper.isGuestHintDisabled() && !isE2EMeetingEnabled;
                int resId = isGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal;
                panelItem.setBackgroundResource(resId);
                if (isHost){
                    textRole.setText(context.getResources().getString(R.string.zm_lbl_role_host_128136));
                }else if (isCoHost){
                    textRole.setText(context.getResources().getString(R.string.zm_lbl_role_cohost_128136));
                }else if (user.inSilentMode()) {
                    textRole.setText(context.getResources().getString(R.string.zm_lbl_role_in_silent_mode));
                }else if (isGuest){
                    textRole.setText(context.getResources().getString(R.string.zm_lbl_role_guest_128136));
                }else{
                    textRole.setVisibility(View.GONE);
                }

            }

			// The CC icon needs the feature enabled and a user who can both act as CC editor and
			// edit CC.
			boolean isCCEditor = ConfLeaveHelper.isCCEditorEnabled();
			imgCc.setVisibility((isCCEditor && user.canActAsCCEditor() && user.canEditCC())
					? View.VISIBLE : View.GONE);

			boolean isRecord = user.isRecording();
			boolean isCmrRecord = false;
			RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
			if (recordMgr != null) {
				// The cloud-recording icon replaces the local one only on host or co-host rows
				// while cloud recording runs unpaused. recordMgr is non-null whenever isCmrRecord
				// is true.
				if (recordMgr.recordingMeetingOnCloud()
						&& !recordMgr.isCMRPaused()
						&& (isHost || isCoHost)) {
					isCmrRecord = true;
				}
			}

			if (isCmrRecord) {
				imgRecording.setVisibility(View.GONE);
				// Even then the icon shows only if the record indicator is available.
				imgCMRRecording.setVisibility(recordMgr.isMyRecordIndicatorAvailable() ? View.VISIBLE : View.GONE);
				imgCMRRecording.setContentDescription(context.getResources()
						.getString(R.string.zm_description_plist_status_recording));
			} else if (isRecord) {
				imgCMRRecording.setVisibility(View.GONE);
				imgRecording.setVisibility(View.VISIBLE);
				imgRecording.setContentDescription(context.getResources()
						.getString(R.string.zm_description_plist_status_recording));

			} else {
				imgRecording.setVisibility(View.GONE);
				imgCMRRecording.setVisibility(View.GONE);
			}
            
            AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
            avatarParamsBuilder.setName(this.screenName,this.screenName);
            
            // When avatars are not allowed, an empty path drops any picture and leaves only the
            // name set above.
            if (confStatus != null && !confStatus.isAvatarAllowed()) {
                avatarParamsBuilder.setPath("");
            }
            else {                	
                if (user.isPureCallInUser()) {
                    avatarParamsBuilder.setResource(R.drawable.avatar_phone_green, null);
                } else if (user.isH323User()){
                    avatarParamsBuilder.setResource(R.drawable.zm_h323_avatar, null);
                } else {
                    // The picture path is read from the user once per setUser. Later binds reuse
                    // the cached path until setUser resets picLoaded.
                    if(!picLoaded) {
                        smallPicPath = user.getSmallPicPath();
                        picLoaded = true;
                    }
                    avatarParamsBuilder.setPath(smallPicPath);
                }
            }
            avatar.setAvatar(avatarParamsBuilder);

			// show emoji reaction
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl()
                    .setEmojiView(imgEmoji, imgEmojiText, user.getEmojiReactionUnicode(),
                            user.getEmojiReactionType(), user.getEmojiReactionSkinTone());
			// Show emoji for raise hand state and NVF
			// raise hand state is highest priority
            if (user.getRaiseHandState()) {
                imgRaiseHand.setVisibility(View.VISIBLE);
                imgRaiseHand.setContentDescription(context.getResources()
                        .getString(R.string.zm_description_plist_status_raise_hand));
                Drawable sDrawable = ZmEmojiReactionMgr.getInstance()
                        .getEmojiDrawableCtrl()
                        .getRaiseHandVideoReactionDrawable(user.getSkinTone());
                imgRaiseHand.setImageDrawable(sDrawable);
            } else {
                Drawable drawable = null;
                int feedback = user.getFeedback();
                // Feedback shows only when it has not expired and the video reaction feature is
                // on. A null drawable hides the icon.
                if (!user.isNonVerbalFeedbackExpired()
                        && ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable()){
                    drawable = ZmEmojiReactionMgr.getInstance()
                            .getEmojiDrawableCtrl()
                            .getNVFVideoReactionDrawable(feedback, user.getEmojiReactionSkinTone());
                }

                if (drawable != null) {
                    imgRaiseHand.setVisibility(View.VISIBLE);
                    imgRaiseHand.setImageDrawable(drawable);
                    imgRaiseHand.setContentDescription(CmmFeedbackMgr.getEmoijAccTxt(feedback, false));
                } else{
                    imgRaiseHand.setVisibility(View.GONE);
                }
            }

            InterpretationMgr interpretationObj = ConfMgr.getInstance().getInterpretationObj();
            if (ConfLeaveHelper.isInterpretationStarted(interpretationObj)) {
                imgLan.setVisibility(View.VISIBLE);
                int iActiveLanguageID = -1;
                if (user.isInterpreter()) {  
                	iActiveLanguageID = user.getInterpreterActiveLan();
                } else {
                	iActiveLanguageID = user.getParticipantActiveLan(); 
                }
                // Language ids outside 0 to 15 hide the icon. In range, the icon is set only when
                // a language detail is found.
                if ((iActiveLanguageID < 0) || (iActiveLanguageID >= 16)) {
                	imgLan.setVisibility(View.GONE);
                }
                else {
                    ConfAppProtos.CustomInterpreteLanInfo customIerprtLan = interpretationObj.getInterpreteLanDetailByIntID(iActiveLanguageID);
                    if (customIerprtLan != null) {
                        interpretationObj.setIcon(imgLan, customIerprtLan.getIconContent());
                    }
                }
            } else {
                imgLan.setVisibility(View.GONE);
            }
            //attention
            if (attentionTrackAPI == null || !attentionTrackAPI.isConfAttentionTrackEnabled()
                    || !ShareUtils.isShareActive()
                    || myself == null) {
                imgAttention.setVisibility(View.GONE);
            }
            else {
            	if(myself.isHost() || myself.isCoHost() || myself.isBOModerator()) {
            		// INVISIBLE rather than GONE keeps the icon's space while the user is in
            		// attention mode.
            		imgAttention.setVisibility(attentionMode ? 
            				View.INVISIBLE : View.VISIBLE);
            	}
            	else {
            		imgAttention.setVisibility(View.GONE);
            	}
            }
            if (user.isSharingPureComputerAudio()) {
            	imgPureAudio.setVisibility(View.VISIBLE);
            	imgPureAudio.setContentDescription(context.getResources()
						.getString(R.string.zm_accessibility_audio_sharing_41468));
            } else {
            	imgPureAudio.setVisibility(View.GONE);
            }
        }
        // The audio icon stays invisible for audio type 2
        boolean isAudio = this.audioType != 2;
        avatar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the slot, so the video icon does not shift.
        imgAudio.setVisibility(isAudio ? View.VISIBLE : View.INVISIBLE);

        // Toggle the video icon based on it's source type
        imgVideo.setVisibility(videoSource ? View.VISIBLE : View.INVISIBLE);
        imgAudio.setImageResource(UserAudioHelper.getAudioIcon(0, /**  if in editmode */
                panelItem.isInEditMode(), audioOn, audioType, nodeId));
        imgVideo.setImageResource(videoOn ? R.drawable.zm_video_on : R.drawable.zm_video_off);
        imgAudio.setContentDescription(context.getResources()
				.getString(audioOn
						? R.string.zm_description_plist_status_audio_on
						: R.string.zm_description_plist_status_audio_off));
        imgVideo.setContentDescription(context.getResources()
        	       .getString(videoOn
                       ? R.string.zm_description_plist_status_video_on
                       : R.string.zm_description_plist_status_video_off));
        Drawable audioStatusImg = imgAudio.getDrawable();
        // Animated audio drawables do not run on their own and must be started here.
        if (audioStatusImg instanceof AnimationDrawable) {
            ((AnimationDrawable) audioStatusImg).start();
        }

        // The badge caps at "99+". For example, 120 shows "99+" and 99 shows "99".
        if (unreadHidden || unreadCount <= 0) {
        	textUnreadCount.setVisibility(View.GONE);
        } else {        
            textUnreadCount.setVisibility(View.VISIBLE);
            String text = (unreadCount < 100) ? String.valueOf(unreadCount) : "99+";
            textUnreadCount.setText(text);
            textUnreadCount.setContentDescription(context.getResources()
					.getString(
							R.string.zm_description_plist_status_unread_chat_message,
							text));
            // The sdk_no_chat preference hides the badge even after its text is set.
            if (PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
            	textUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
	public ParticipantListItem setUserId(long userId) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUser user = confMgr.getUserById(userId);
        
        return setUser(user);
	}

    @NonNull
	public ParticipantListItem setUser(@Nullable CmmUser user) {
        this.user = user;
        if (user == null) {
        	return this;
        }
		// Raise-hand time for view-only users who can talk comes from their QA buddy. Without a
		// buddy the previous value is kept.
		if (user.isViewOnlyUserCanTalk()) {
            ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(user.getNodeId());
			if (buddy != null) {
                raiseHandTime = buddy.getRaiseHandTimestamp();
            }
        } else {
            raiseHandTime = user.getRaiseHandTimestamp();
        }
        screenName = user.getScreenName();
        pronouns = user.getPronouns();
        userFbId = user.getUserFBID();
        nodeId = user.getNodeId();
        // Reset so the next bind reads the avatar path again.
        picLoaded = false;
        
        String[] arrUnreadChatIDs = ConfMgr.getInstance().getUnreadChatMessagesByUser(this.nodeId, false);
        if (arrUnreadChatIDs == null) {
        	unreadCount = 0;		        
        } else {
        	// A hidden unread state forces the count to 0.
        	unreadCount = unreadHidden ? 0 : arrUnreadChatIDs.length;
        }

		attentionMode = user.isInAttentionMode();
		
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        // When the audio or video status object is null, the related fields keep their previous or
        // default values.
        if (audioStatus != null) {
            audioOn = !audioStatus.getIsMuted();
            audioType = audioStatus.getAudiotype();
        }

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus != null) {
            videoOn = videoStatus.getIsSending();
            videoSource = videoStatus.getIsSource();
        }

		// userKey concatenates the conference user id and the device id.
		userKey = user.getConfUserID() + user.getUserDeviceId();

		uniqueUserId = user.getUniqueUserID();
        return this;
    }

	/**
	 * A null or empty search matches every row. Only the name is lowercased, using the default
	 * locale, so the search is expected in lowercase.
	 */
	public boolean matchesSearch(@Nullable String search) {
		return ZmStringUtils.isEmptyOrNull(search)
				|| ZmStringUtils
						.safeString(screenName)
						.toLowerCase(ZmLocaleUtils.getLocalDefault())
						.contains(search);
    }
	
	@Nullable
    public View getView(PListView parent, @NonNull Context context, View itemView) {
		return getView(parent, context, itemView, 0);
	}
	
    /**
     * The three-argument overload passes 0, which hides the rejoin count.
     */
    @Nullable
    public View getView(PListView parent, @NonNull Context context, View itemView, int leftTime) {
        View ret = itemView;
        boolean needInflate = (ret == null || !("paneList".equals(ret.getTag())));
        // Inflate this participant list item only when itemView is null or not a list item
        if (needInflate) {
            ret = inflateView(context);
        }
        // Only bind views inflated from zm_plist_item.xml
        if ("paneList".equals(ret.getTag())) {
            bindView(context, ret, leftTime);
        }
        return ret;
    }

	public void setUnreadHidden(boolean unreadHidden) {
		this.unreadHidden = unreadHidden;
	}

	public long getRaiseHandTimestamp() {
        return raiseHandTime;
    }

    @NonNull
    public ParticipantAudioState getAvatarState() {
        return avatarState;
    }
    
}
