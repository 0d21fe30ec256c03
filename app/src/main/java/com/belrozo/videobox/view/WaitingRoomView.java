/*
 * Shows the waiting-room screen of a meeting and picks one of three layouts from the splash data
 * the conference manager reports: a default title and topic, a simple layout with logo and
 * description, or a looping splash video. updateData is the entry point; it reads the conference
 * context, decides the layout type and then calls the matching update method, which sets
 * visibility, colours and the topic's bottom constraint. The video layout drives an ExoPlayer
 * whose window, position, play-when-ready flag and mute volumes are stored in ConfDataHelper, so a
 * new instance of this view resumes where the last one stopped. The player is created when the
 * view becomes visible and released when it is hidden or detached, and click handling for leave,
 * sign-in, chat, mute and reload all goes through onClick.
 */
package com.belrozo.videobox.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmWaitingRoomSplashData;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.fragment.ChatPanelHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.util.FileDrawable;
import com.belrozo.videobox.view.panel.LeaveMeetingResult;
import com.belrozo.videobox.view.panel.LeaveMeetingType;
import com.belrozo.videobox.view.panel.ZmLeaveCancelPanel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class WaitingRoomView extends LinearLayout
        implements View.OnClickListener, Player.EventListener {

    private static final String TAG = "WaitingRoomView";

    /**
     * Layout modes returned by getWaitingRoomType; waitingRoomType holds the current one, and
     * initializePlayer and the visibility callbacks act only when it is TYPE_VIDEO.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SIMPLE = 1;
    private static final int TYPE_VIDEO = 2;

    private View leaveButton = null;
    private TextView meetingNumberView = null;
    private TextView titleView = null;
    private TextView topicView = null;
    private TextView descriptionView = null;
    private TextView bubbleView = null;
    private ImageView titleIconView = null;
    private View titleBar = null;
    private View descriptionPanel;
    @Nullable
    private View signInButton;
    private ImageView bubbleIcon;
    @Nullable
    private View dividerView;
    @Nullable
    private PlayerView playerView;
    @Nullable
    private SimpleExoPlayer player;
    @Nullable
    private ImageButton muteButton;
    @Nullable
    private View loadingView;
    @Nullable
    private View videoFailedView;
    @Nullable
    private View reloadVideoButton;

    /**
     * Volume last applied to the player; it is 0 while muted and is mirrored into ConfDataHelper
     * so the next player starts at the same level.
     */
    private float currentVolume = 0f;
    /**
     * Nonzero volume saved before muting, so that unmuting can restore it.
     */
    private float backupVolume = 0f;
    /**
     * Playback resume state; initViews loads it from ConfDataHelper, and releasePlayer refreshes
     * it from the live player and writes it back before the player is freed.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    /**
     * Description from the last splash data, kept only so updatePadding can choose the bottom
     * padding; it is reset to empty when no splash data exists.
     */
    private String splashDescription = "";
    /**
     * Path of the downloaded splash video, kept so onVisibilityChanged can rebuild the player
     * without fetching the splash data again.
     */
    private String videoPath = "";

    /**
     * Last state reported by the player; it is only logged, and releasePlayer resets it to 0.
     */
    private int playbackState = 0;
    private int waitingRoomType = TYPE_DEFAULT;

    /**
     * Static, so the unread flag is shared by every instance of this view in the process and
     * survives a view being recreated; setUnreadMsgCount sets it and updateChatButtonVisibility
     * reads it.
     */
    private static boolean hasUnreadMsg = false;

    @Nullable
    private ZmLeaveCancelPanel leaveCancelPanel;

    /**
     * Runs the delayed accessibility announcement; onDetachedFromWindow clears everything posted
     * here so the runnable never fires after detach.
     */
    @NonNull
    private Handler handler = new Handler();

    public WaitingRoomView(Context context) {
        super(context);
        initViews(context);
    }

    public WaitingRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout, looks up every child view, wires the click targets and loads the saved
     * playback state, then fills the view through updateData. The saved state has to be read
     * before updateData, because updateData can start the player and initializePlayer seeks to
     * currentWindow and playbackPosition.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        inflateLayout();
        leaveCancelPanel = findViewById(R.id.zmWaitRoomLeaveCancelPanel);
        descriptionPanel = findViewById(R.id.panelDescriptionView);
        leaveButton = (View) findViewById(R.id.btnLeave);
        meetingNumberView = (TextView) findViewById(R.id.txtMeetingNumber);
        titleBar = findViewById(R.id.vTitleBar);
        titleView = (TextView) findViewById(R.id.txtTitle);
        titleIconView = (ImageView) findViewById(R.id.imgTitleIcon);
        topicView = findViewById(R.id.meetingTopic);
        descriptionView = (TextView) findViewById(R.id.txtDescription);
        bubbleView = (TextView) findViewById(R.id.txtBubble);
        signInButton = findViewById(R.id.btnSignIn);
        bubbleIcon = (ImageView) findViewById(R.id.ivBubble);
        dividerView = findViewById(R.id.layourDivider);
        playerView = findViewById(R.id.video_view);
        videoFailedView = findViewById(R.id.tvVidoeFailed);
        reloadVideoButton = findViewById(R.id.btnReloadVideo);
        if (playerView != null) {
            // The ExoPlayer controller lives inside the player view, so the mute button and time
            // bar are looked up under it and not on this layout.
            controlView = playerView.findViewById(R.id.exo_controller);
        }
        if (controlView != null) {
            muteButton = (ImageButton) controlView.findViewById(R.id.btnMute);
            DefaultTimeBar timeBar = (DefaultTimeBar) playerView.findViewById(R.id.exo_progress);
            // Returning true consumes every touch on the progress bar, so the user sees the
            // position but cannot seek the splash video.
            timeBar.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            if (muteButton != null) {
                muteButton.setOnClickListener(this);
                // Sets the mute icon from the stored mute flag before any player exists, so the
                // button matches the state saved by an earlier instance.
                updateMuteButton();
            }
        }
        loadingView = findViewById(R.id.pbLoadingVidoe);

        leaveButton.setOnClickListener(this);
        if (signInButton != null) {
            signInButton.setOnClickListener(this);
        }
        if (bubbleIcon != null) {
            bubbleIcon.setOnClickListener(this);
        }
        if (bubbleView != null) {
            bubbleView.setOnClickListener(this);
        }
        if (reloadVideoButton != null) {
            reloadVideoButton.setOnClickListener(this);
        }

        currentWindow = ConfDataHelper.getInstance().getCurrentWindow();
        playbackPosition = ConfDataHelper.getInstance().getPlaybackPosition();
        playWhenReady = ConfDataHelper.getInstance().isPlayWhenReady();
        ZMLog.d(TAG, "mCurrentWindow ==%d", currentWindow);
        ZMLog.d(TAG, "mPlaybackPosition ==%d", playbackPosition);
        // On this first call splashDescription is still empty, so the panel gets the 60dp padding;
        // onLayout and onConfigurationChanged recompute it once updateData has stored the real
        // description.
        updatePadding(context);
        updateData();
        updateChatButtonVisibility();
    }

    /**
     * Sets the description panel's bottom padding from the splash description and the orientation:
     * 60dp with no description, otherwise 20dp in portrait and 10dp in landscape. Because it runs
     * on every layout pass and every configuration change, a rotation updates the padding without
     * another updateData call.
     */
    private void updatePadding(@Nullable Context context) {
        if (context == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(splashDescription)) {
            descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(getContext(), 60));
        } else {
            if (ZmUIUtils.isPortraitMode(context)) {
                if (!ZmStringUtils.isEmptyOrNull(splashDescription)) {
                    descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(getContext(), 20));
                }
            } else {
                descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(getContext(), 10));
            }
        }
    }

    /**
     * Default layout: hides the description, logo and player and releases any running player, so
     * switching away from video saves its position. splashData may be null here, as updateData
     * passes null when no splash data exists; the title then falls back to the standard waiting
     * message.
     */
    private void updateDefaultType(@NonNull MeetingInfoProto meetingItem,
                                   CmmWaitingRoomSplashData splashData) {
        ZMLog.d(TAG, "updateDefaultType ");
        setViewVisibility(descriptionView, View.GONE);
        setViewVisibility(titleIconView, View.GONE);
        setViewVisibility(playerView, View.GONE);
        releasePlayer();
        if (isInEditMode()) {
            topicView.setText("In Meeting");
            return;
        }
        String title = "";
        if (splashData != null) {
            title = splashData.getTitle();
        }
        if (ZmStringUtils.isEmptyOrNull(title)) {
            title = getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592);
        }
        updateTitle(title, View.VISIBLE);
        String topic = getTopicText(meetingItem);
        if (topicView != null) {
            boolean hasTopic = !ZmStringUtils.isEmptyOrNull(topic);
            if (hasTopic) {
                topicView.setVisibility(VISIBLE);
                topicView.setText(topic);
            } else {
                topicView.setVisibility(GONE);
            }
        }
        // The default layout anchors the topic's bottom to guidelineLow; the simple and video
        // layouts use guidelineBottom instead.
        applyLowConstraint();
    }

    /**
     * Returns the meeting topic as a plain String; an empty topic gives an empty string, which the
     * callers treat as "hide the topic view".
     */
    private String getTopicText(@NonNull MeetingInfoProto meetingItem) {
        StringBuilder builder = new StringBuilder();
        builder.append(meetingItem.getTopic());
        return builder.toString();
    }

    /**
     * Moves audio from call mode to media playback so the splash video is heard: it stops the
     * conference audio and playout, puts the system audio manager in normal mode and sets the
     * voice engine's stream type to music. Any exception in these steps is only logged; the
     * loudspeaker is switched on after the try block, so that step runs even if an earlier one
     * threw.
     */
    private void configureAudio() {
        try {
            AudioSessionMgr am = ConfMgr.getInstance().getAudioObj();
            if (am != null) {
                am.stopAudio();
                am.stopPlayout();
            }

            android.media.AudioManager audioManager = (AudioManager) getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                ZMLog.d(TAG, "Could not set audio mode - no audio manager");
                return;
            }

            audioManager.setMode(AudioManager.MODE_NORMAL);
            org.webrtc.voiceengine.VoiceEngineStreamType.setStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception ex) {
            ZMLog.d(TAG, "AudioManager - exception");
        }

        AudioSessionMgr am = ConfMgr.getInstance().getAudioObj();
        if (am != null) {
            am.setLoudSpeakerStatus(true);
        }
    }

    /**
     * Video layout: shows the player view, paints the divider, description panel and title bar
     * black and the title and meeting number white. What happens next depends on the download
     * status. For example, status 2 with a path releases any old player and starts a new one on
     * that path; status 3, or status 2 with an empty path, shows the failure text and reload
     * button; status 1 shows only the loading spinner.
     */
    private void updateWaitingByPlayVideo(@NonNull MeetingInfoProto meetingItem,
                                          @NonNull CmmWaitingRoomSplashData splashData) {
        ZMLog.d(TAG, "updateWaitingByPlayVideo ");
        setViewVisibility(playerView, View.VISIBLE);
        setViewVisibility(titleIconView, View.GONE);
        // In the layout editor the conference manager is not used, so fixed sample text is shown
        // and the rest is skipped.
        if (isInEditMode() && null != topicView && null != titleView) {
            topicView.setText("In Meeting");
            titleView.setText(getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592));
            return;
        }
        String topic = getTopicText(meetingItem);
        if (topicView != null
                && !ZmStringUtils.isEmptyOrNull(topic)) {
            topicView.setVisibility(VISIBLE);
            topicView.setText(topic);
        }
        updateTitle(splashData.getTitle(), View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.zm_v1_white));
        setViewVisibility(titleIconView, View.GONE);
        setViewVisibility(descriptionView, View.GONE);
        setViewBackgroundColor(dividerView, getResources().getColor(R.color.zm_black));
        setViewBackgroundColor(descriptionPanel, getResources().getColor(R.color.zm_black));
        setViewBackgroundColor(titleBar, getResources().getColor(R.color.zm_black));

        String vidoePath = splashData.getVideoPath();
        ZMLog.d(TAG, "vidoePath= " + vidoePath);
        ZMLog.d(TAG, "getVideoDownloadStatus= " + splashData.getVideoDownloadStatus());
        int vidoeDownloadStatus = splashData.getVideoDownloadStatus();
        // 1: downloading, 2: downloaded, 3: failed
        if (vidoeDownloadStatus == 2 && !ZmStringUtils.isEmptyOrNull(vidoePath)) {
            // Releasing first saves the old player's position into the fields, so the new player
            // created by initializePlayer resumes from that position.
            releasePlayer();
            videoPath = vidoePath;
            initializePlayer(videoPath);
        } else if (vidoeDownloadStatus == 3 || vidoeDownloadStatus == 2) {
            setViewVisibility(loadingView, View.GONE);
            setViewVisibility(videoFailedView, View.VISIBLE);
            setViewVisibility(reloadVideoButton, View.VISIBLE);
        } else if (vidoeDownloadStatus == 1) {
            setViewVisibility(loadingView, View.VISIBLE);
        }
        meetingNumberView.setTextColor(getResources().getColor(R.color.zm_v1_white));
        applyBottomConstraint();
    }

    /**
     * Simple layout: title, optional scrollable description, topic and an optional logo loaded
     * from a local file. The player is hidden and released first. If the logo file does not give a
     * valid drawable, the icon stays hidden, as it was set to GONE at the top of this method.
     */
    private void updateSimpleType(@NonNull MeetingInfoProto meetingItem,
                                  @NonNull CmmWaitingRoomSplashData splashData) {
        ZMLog.d(TAG, "updateSimpleType ");
        setViewVisibility(titleIconView, View.GONE);
        setViewVisibility(playerView, View.GONE);
        releasePlayer();
        if (isInEditMode()) {
            topicView.setText("In Meeting");
            titleView.setText(getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592));
            return;
        }
        setViewVisibility(topicView, View.VISIBLE);
        setViewVisibility(titleView, View.VISIBLE);
        String title = splashData.getTitle();
        if (ZmStringUtils.isEmptyOrNull(title)) {
            title = getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592);
        }
        updateTitle(title, View.VISIBLE);
        String description = splashData.getDescription();
        if (!ZmStringUtils.isEmptyOrNull(description)) {
            setViewVisibility(descriptionView, View.VISIBLE);
            descriptionView.setText(description);
        } else {
            descriptionView.setVisibility(GONE);
        }
        // ScrollingMovementMethod lets a long description scroll inside its own text view instead
        // of growing the panel.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        String topic = getTopicText(meetingItem);
        if (!ZmStringUtils.isEmptyOrNull(topic)) {
            topicView.setVisibility(VISIBLE);
            topicView.setText(topic);
        } else {
            topicView.setVisibility(GONE);
        }
        String logoIconPath = splashData.getLogoPath();
        if (!ZmStringUtils.isEmptyOrNull(logoIconPath)) {
            FileDrawable drawable = new FileDrawable(logoIconPath);
            if (drawable.isValid()) {
                titleIconView.setVisibility(View.VISIBLE);
                titleIconView.setImageDrawable(drawable);
            }
        } else {
            titleIconView.setVisibility(GONE);
        }
        applyBottomConstraint();
    }

    /**
     * Maps splash data to a layout type. Null data or layout 0 gives TYPE_DEFAULT; any other
     * layout with a download status other than 0 gives TYPE_VIDEO; with status 0 it gives
     * TYPE_SIMPLE if a logo path or description exists and TYPE_DEFAULT if not. For example,
     * layout 1, status 0 and only a description gives TYPE_SIMPLE.
     */
    private int getWaitingRoomType(CmmWaitingRoomSplashData splashData) {
        if (splashData == null) {
            return TYPE_DEFAULT;
        }
        int layout = splashData.getLayout();
        if (layout == 0) {
            return TYPE_DEFAULT;
        } else {
            int videoDownloadStatus = splashData.getVideoDownloadStatus();
            if (videoDownloadStatus != 0) {
                return TYPE_VIDEO;
            } else {
                if (!ZmStringUtils.isEmptyOrNull(splashData.getLogoPath())
                        || !ZmStringUtils.isEmptyOrNull(splashData.getDescription())) {
                    return TYPE_SIMPLE;
                } else {
                    return TYPE_DEFAULT;
                }
            }
        }
    }

    /**
     * Shows the chat icon only while the shared unread flag is set; without unread messages both
     * the icon and the count bubble are hidden.
     */
    private void updateChatButtonVisibility() {
        if (hasUnreadMsg) {
            setViewVisibility(bubbleIcon, View.VISIBLE);
        } else {
            setViewVisibility(bubbleIcon, View.GONE);
            setViewVisibility(bubbleView, View.GONE);
        }
    }

    /**
     * Asks the conference manager to download the video again and shows the spinner in place of
     * the failure text; the player itself is started later, by an updateData call that sees the
     * downloaded status.
     */
    private void reloadVideo() {
        ConfMgr.getInstance().requestToDownloadWaitingRoomVideo();
        setViewVisibility(loadingView, View.VISIBLE);
        setViewVisibility(videoFailedView, View.GONE);
        setViewVisibility(reloadVideoButton, View.GONE);
    }

    /**
     * Opens the leave/cancel panel as a normal meeting leave; if the layout has no such panel the
     * click does nothing.
     */
    private void showLeavePanel() {
        if (leaveCancelPanel != null) {
            leaveCancelPanel.show(new LeaveMeetingResult(LeaveMeetingType.NORMAL_MEETING_LEAVE));
        }
    }

    /**
     * Starts the login flow and hides the sign-in button right away, so it cannot be tapped twice
     * while login runs.
     */
    private void onSignInClicked() {
        ConfMgr.getInstance().loginWhenInWaitingRoom();
        hideSignInButton();
    }

    /**
     * The view context must be a ZMActivity, because ChatPanelHelper.start needs one to open the
     * chat panel.
     */
    private void openChat() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        ChatPanelHelper.start(activity);
    }

    /**
     * Sets the title text and its accessibility description. A given title is spoken as the title
     * followed by the standard waiting message, for example "Welcome.<waiting message>"; a null or
     * empty title shows and speaks only the standard message. When spoken feedback is on and the
     * view is visible, the announcement is posted with a delay, and any pending one is removed
     * first so repeated updates announce only once.
     */
    private void updateTitle(@Nullable String title, int visibility) {
        ZMLog.d(WaitingRoomView.class.getName(), "visibility =%d", visibility);
        AppConfig.notifyViewUpdated(WaitingRoomView.class.getName());
        titleView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (!ZmStringUtils.isEmptyOrNull(title)) {
                titleView.setText(title);
                titleView.setContentDescription(String.format("%1$s.%2$s", title,
                        getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592)));
            } else {
                titleView.setText(getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592));
                titleView.setContentDescription(titleView.getText());
            }
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())
                    && getVisibility() == View.VISIBLE && ConfLeaveHelper.canAnnounceForAccessibility()) {
                handler.removeCallbacks(firstFocusRunnable);
                handler.postDelayed(firstFocusRunnable, TimeoutConfig.ACCESSIBILITY_FOCUS_DELAY);
            }
        }
    }

    /**
     * Switches the player between muted and its saved volume. For example, at volume 1.0, muting
     * stores 1.0 in backupVolume and sets 0; the next tap restores 1.0. The mute flag and volumes
     * are written to ConfDataHelper so the next player and the mute icon follow the same state.
     * Without a player the tap is ignored, and the flag is not changed.
     */
    private void toggleMute() {
        ZMLog.d(TAG, "onClickMute ");
        if (player == null) {
            return;
        }
        if (ConfDataHelper.getInstance().isMuted()) {
            currentVolume = backupVolume;
            player.setVolume(currentVolume);
            ConfDataHelper.getInstance().setIsMuted(false);
            ConfDataHelper.getInstance().setCurrentVolume(currentVolume);
        } else {
            backupVolume = player.getVolume();
            currentVolume = 0f;
            player.setVolume(currentVolume);
            ConfDataHelper.getInstance().setIsMuted(true);
            ConfDataHelper.getInstance().setBackupVolume(backupVolume);
            ConfDataHelper.getInstance().setCurrentVolume(0f);
        }
        updateMuteButton();
    }

    /**
     * Builds the player if needed and starts the looping video at path. It does nothing for an
     * empty path or when the layout type is not TYPE_VIDEO, so updateData must set waitingRoomType
     * before it calls the video update.
     */
    private void initializePlayer(String path) {
        ZMLog.d(TAG, "initializePlayer");
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        if (waitingRoomType != TYPE_VIDEO) {
            return;
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build();
            player.setAudioAttributes(audioAttributes, false);
        }
        if (playerView != null) {
            // Detaching and re-attaching the player binds the view to the current instance even
            // when the view was holding a player that has since been released.
            playerView.setPlayer(null);
            playerView.setPlayer(player);
            Uri uri = Uri.parse(path);
            MediaItem item = MediaItem.fromUri(uri);
            player.addListener(this);
            player.setMediaItem(item);
            player.setPlayWhenReady(playWhenReady);
            // Seeks to the saved window and position before prepare, so a recreated view or a view
            // shown again continues the video and does not restart it.
            player.seekTo(currentWindow, playbackPosition);
            player.prepare();
            // REPEAT_MODE_ONE loops the single splash video for as long as the room is shown.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // A fresh player reports a nonzero volume, which is saved as the restore level; a 0 is
            // skipped so the saved pre-mute level is not overwritten. The stored current volume is
            // applied afterwards, so a muted session stays muted.
            if (player.getVolume() != 0f) {
                backupVolume = player.getVolume();
                ConfDataHelper.getInstance().setBackupVolume(backupVolume);
            }
            currentVolume = ConfDataHelper.getInstance().getCurrentVolume();
            player.setVolume(currentVolume);
            playerView.showController();
            // Audio is rerouted for video playback only while ConfDataHelper reports the
            // waiting-room state.
            if (ConfDataHelper.getInstance().isWaingRoom()) {
                configureAudio();
            }
        }
    }

    /**
     * Saves play-when-ready, content position and window index both in the fields and in
     * ConfDataHelper, then removes the listener and frees the player. The state must be read
     * before release, because the player cannot report it afterwards. Calling it with no player
     * only resets playbackState.
     */
    private void releasePlayer() {
        ZMLog.d(TAG, "releasePlayer");
        playbackState = 0;
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            ConfDataHelper.getInstance().setIsPlayWhenReady(playWhenReady);
            ZMLog.d(TAG, "releasePlayer mPlayWhenReady= " + playWhenReady);
            playbackPosition = player.getContentPosition();
            currentWindow = player.getCurrentWindowIndex();
            ZMLog.d(TAG, "releasePlayer mPlaybackPosition= " + playbackPosition);
            ConfDataHelper.getInstance().setCurrentWindow(currentWindow);
            ConfDataHelper.getInstance().setPlaybackPosition(playbackPosition);
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * Rebuilds the topic's bottom constraint from the panel's current constraints. The old bottom
     * link is cleared before the topic is connected to the top of guidelineBottom, so only one
     * bottom anchor remains.
     */
    private void applyBottomConstraint() {
        ConstraintLayout layout = findViewById(R.id.panelDescriptionView);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        set.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineBottom, ConstraintSet.TOP, 0);
        set.applyTo(layout);
    }

    /**
     * Same as applyBottomConstraint but anchors the topic to guidelineLow, which the default
     * layout uses.
     */
    private void applyLowConstraint() {
        ConstraintLayout layout = findViewById(R.id.panelDescriptionView);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        set.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineLow, ConstraintSet.TOP, 0);
        set.applyTo(layout);
    }

    /**
     * Null-tolerant helpers, because several optional views may be absent from the inflated
     * layout.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setViewBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Swaps in the white chat icon only when AppConfig asks for it; otherwise the icon from the
     * layout stays.
     */
    private void updateChatIcon() {
        if (AppConfig.useWhiteChatIcon() && bubbleIcon != null) {
            bubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
        }
    }

    /**
     * Shows the icon for the current state and a content description naming the action a tap will
     * perform, for example "unmute" while muted.
     */
    private void updateMuteButton() {
        if (muteButton == null) {
            return;
        }
        if (ConfDataHelper.getInstance().isMuted()) {
            muteButton.setImageResource(R.drawable.zm_icon_mute);
            muteButton.setContentDescription(getResources().getString(R.string.zm_mi_unmute));
        } else {
            muteButton.setImageResource(R.drawable.zm_icon_unmute);
            muteButton.setContentDescription(getResources().getString(R.string.zm_mi_mute));
        }
    }

    /**
     * Clears all pending handler work, including the delayed announcement, and releases the player
     * so its position is saved before the view goes away.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        ZMLog.d(TAG, "onDetachedFromWindow ==%d");
        super.onDetachedFromWindow();
    }

    /**
     * Protected, so a subclass can inflate a different layout; initViews calls it first, and that
     * layout must provide the view ids looked up there.
     */
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_waiting_room_view, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePadding(getContext());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadding(getContext());
    }

    public void setTitleBarPadding(int left, int top, int right, int bottom) {
        if (titleBar == null) {
            return;
        }
        titleBar.setPadding(left, top, right, bottom);
    }

    /**
     * Refreshes the whole view from the conference manager. It stops early in the layout editor,
     * without a conference context, when the waiting-list-on-entry feature is unsupported, or when
     * the layout has no sign-in button. Otherwise it sets the sign-in button, the title bar, the
     * layout for the splash data and the unread chat count, in that order.
     */
    public void updateData() {
        ZMLog.d(TAG, "updateData ()");
        if (isInEditMode()) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.supportPutUserinWaitingListUponEntryFeature() || signInButton == null) {
            return;
        }

        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        // sign-in button visibility
        if (confContext.needRemindLoginWhenInWaitingRoom()
                && (confStatusObj != null && !confStatusObj.isVerifyingMyGuestRole())) {
            signInButton.setVisibility(View.VISIBLE);
        } else {
            signInButton.setVisibility(View.GONE);
        }

        MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }
        // update title bar
        Context context = getContext();
        // The shared title-bar helper needs an activity; in any other context only the meeting
        // number is cleared.
        if (context instanceof ZMActivity) {
            ConfLeaveHelper.updateTitleBar((ZMActivity) context, titleBar, null, false,
                    true);
        } else {
            meetingNumberView.setText("");
        }


        CmmWaitingRoomSplashData splashData = ConfMgr.getInstance().getWaitingRoomSplashData();
        if (splashData == null) {
            updateDefaultType(meetingItem, null);
            setUnreadMsgCount(ConfMgr.getInstance().getUnreadCount());
            splashDescription = "";
            return;
        }
        splashDescription = splashData.getDescription();
        // waitingRoomType must be set before the type update runs, because initializePlayer
        // returns early unless the type is TYPE_VIDEO.
        waitingRoomType = getWaitingRoomType(splashData);
        ZMLog.d(TAG, "mWaitingRoomType == " + waitingRoomType);
        if (waitingRoomType == TYPE_VIDEO) {
            updateWaitingByPlayVideo(meetingItem, splashData);
        } else if (waitingRoomType == TYPE_SIMPLE) {
            updateSimpleType(meetingItem, splashData);
        } else {
            updateDefaultType(meetingItem, splashData);
        }

        setUnreadMsgCount(ConfMgr.getInstance().getUnreadCount());
    }

    /**
     * Player controller found inside the player view in initViews; it is null when the layout has
     * no player view.
     */
    PlayerControlView controlView;

    /**
     * Hides the sign-in button if it is showing, for example once login has started.
     */
    public void hideSignInButton() {
        if (isInEditMode()) {
            return;
        }
        if (signInButton != null) {
            if (signInButton.getVisibility() == View.VISIBLE) {
                signInButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the unread count bubble and sets the chat icon's spoken description. It does nothing
     * while chat is turned off for the meeting. For example, a count of 3 sets the shared unread
     * flag, shows "3" and uses the plural text for quantity 3; a count of 0 hides the bubble but
     * leaves the icon and the flag as they were. The video layout always uses the white chat icon.
     */
    public void setUnreadMsgCount(int nCount) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isChatOff()) {
            return;
        }
        String showNum = "";
        String content = "";
        if (nCount > 0 && bubbleView != null) {
            hasUnreadMsg = true;
            setViewVisibility(bubbleIcon, View.VISIBLE);
            setViewVisibility(bubbleView, View.VISIBLE);
            showNum = String.valueOf(nCount);
            bubbleView.setText(showNum);
            content = getResources().getQuantityString(R.plurals.zm_accessibility_waiting_room_unread_message_button_46304, nCount, String.valueOf(nCount));
        } else {
            setViewVisibility(bubbleView, View.GONE);
            content = getResources().getString(R.string.zm_accessibility_waiting_room_chat_button_46304);
        }
        if (bubbleIcon != null) {
            if (waitingRoomType == TYPE_VIDEO) {
                bubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
            } else {
                updateChatIcon();
            }
            bubbleIcon.setContentDescription(content);
        }
    }

    /**
     * Dispatches by view id. The chat icon and the count bubble both open chat, so a tap on either
     * number or icon works.
     */
    @Override
    public void onClick(@NonNull View v) {
        ZMLog.d(TAG, "onClick state to ");
        int id = v.getId();
        if (id == R.id.btnLeave) {
            showLeavePanel();
        } else if (id == R.id.btnSignIn) {
            onSignInClicked();
        } else if (id == R.id.ivBubble || id == R.id.txtBubble) {
            openChat();
        } else if (id == R.id.btnMute) {
            toggleMute();
        } else if (id == R.id.btnReloadVideo) {
            reloadVideo();
        }
    }

    /**
     * Records the player state and logs it. On buffering and ready the player view is hidden and
     * shown again, which passes it through a visibility change each time playback starts or
     * stalls.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (playerView == null) {
            return;
        }
        playbackState = state;

        String stateString;
        switch (state) {
            case Player.STATE_IDLE:
                stateString = "ExoPlayer.STATE_IDLE      -";
                break;
            case Player.STATE_BUFFERING:
                stateString = "ExoPlayer.STATE_BUFFERING -";
                playerView.setVisibility(GONE);
                playerView.setVisibility(VISIBLE);
                break;
            case Player.STATE_READY:
                stateString = "ExoPlayer.STATE_READY     -";
                playerView.setVisibility(GONE);
                playerView.setVisibility(VISIBLE);
                break;
            case Player.STATE_ENDED:
                stateString = "ExoPlayer.STATE_ENDED     -";
                break;
            default:
                stateString = "UNKNOWN_STATE             -";
                break;
        }
        ZMLog.d(TAG, "changed state to " + stateString);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        ZMLog.d(TAG, "onVisibilityChanged ==%d", visibility);
        ZMLog.d(TAG, "mPlaybackState ==%d", playbackState);
        if (visibility == View.VISIBLE) {
            if (waitingRoomType == TYPE_VIDEO) {
                if (playerView != null) {
                    playerView.setControllerShowTimeoutMs(0);
                    initializePlayer(videoPath);
                    if (playerView.isControllerVisible()) {
                        playerView.showController();
                    }
                }
            }
        } else {
            if (waitingRoomType == TYPE_VIDEO) {
                releasePlayer();
            }
        }
    }

    /**
     * Announces the title's content description posted by updateTitle. Spoken feedback, an active
     * activity and the leave helper's permission are checked again when it runs, because any of
     * them may have changed during the delay.
     */
    private Runnable firstFocusRunnable = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(WaitingRoomView.class.getName(), "mFirstFocusRunnable =" + getContext());
            if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                return;
            }
            if (getContext() instanceof ZMActivity) {
                if (!((ZMActivity) getContext()).isActive()) {
                    return;
                }
            } else if (getContext() == null) {
                return;
            }
            if (!ConfLeaveHelper.canAnnounceForAccessibility()) {
                return;
            }
            if (titleView != null) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(titleView, titleView.getContentDescription());
            }
        }
    };
}
