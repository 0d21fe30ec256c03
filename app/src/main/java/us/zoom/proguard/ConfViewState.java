/*
 * Keeps the meeting screen's view options in one process-wide object reached through getInstance.
 * Most options are plain stored flags, but several getters return false whenever GRMgr reports the
 * meeting is in GR. Their setters still store the raw value, so the stored choice comes back once
 * GR ends. Layout bits, the participant list, a listener for local video order and a weak link to
 * the current ConfActivity are also held here, and some hide options are read straight from
 * SdkConfState.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.sdk.SdkCustomButtonHandler;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConfViewState {
    /**
     * Bit masks tested against layoutFlags; each is a distinct power of two, so several can be set
     * at once, e.g. 48 holds both the split and overlay bits.
     */
    private static final int FLAG_GR_HIDDEN = 8;
    private static final int FLAG_GR_SPLIT_MAIN_SCREEN = 16;
    private static final int FLAG_GR_OVERLAY = 32;
    private static final int FLAG_GR_COMPACT_MODE = 64;
    /**
     * volatile so the unlocked first check in getInstance never sees a partly built object.
     */
    private static volatile ConfViewState instance = null;

    /**
     * Single slot: setting a new listener replaces the old one, and setting null stops
     * notifications.
     */
    private LocalVideoOrderListener listener;

    private boolean localVideoOrderEnabled = false;
    private boolean speakerViewEnabled = false;
    private boolean galleryViewEnabled = false;
    private boolean shareViewEnabled = false;
    private boolean followSpeaker = false;
    private boolean virtualBackgroundEnabled = false;

    private boolean mirrorVideo = false;
    private boolean showMyVideo = true;
    /**
     * Starts at 2 and is changed only by setViewMode, which stores any value without a range
     * check.
     */
    private int viewMode = 2;
    private boolean showLowerThird = false;
    private boolean showNameTag = false;

    private int layoutFlags;

    /**
     * Null until setParticipants is called; the getter returns this same list, not a copy.
     */
    private List<MenuItemInfo> participants;
    private boolean showPreview = true;
    private boolean highlightActive = false;
    private boolean noVideoMode = false;
    private boolean spotlightEnabled = false;
    private boolean showNameOnVideo = false;

    private boolean showAnnotation = false;
    private String label = "";
    private boolean captionEnabled = false;
    private boolean signLanguageEnabled = false;

    /**
     * Held weakly so this long-lived singleton does not keep a finished activity in memory.
     */
    private WeakReference<ConfActivity> activityRef;

    public static ConfViewState getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check inside stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ConfViewState.class) {
                if (instance == null) {
                    instance = new ConfViewState();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a row of video units into the ordered list of their user ids and hands it to the
     * listener. Null units and ids of 0 or below are skipped, e.g. units with ids 7, 0 and 3 yield
     * [7, 3].
     */
    public void updateLocalVideoOrder(VideoUnit[] videoUnits) {
        // A null array ends the call without notifying the listener.
        if (videoUnits == null) {
            return;
        }

        List<Long> localVideoOrder = new ArrayList<>(videoUnits.length);

        for (VideoUnit videoUnit : videoUnits) {
            VideoUnit unit = videoUnit;
            if (unit != null && unit.getUser() > 0) {
                localVideoOrder.add(unit.getUser());
            }
        }

        // Nothing is sent when no unit had a positive id, so the listener never receives an empty
        // list.
        if (listener != null && localVideoOrder.size() > 0) {
            listener.onLocalVideoOrderUpdated(localVideoOrder);
        }
    }

    public void setLocalVideoOrderListener(LocalVideoOrderListener listener) {
        this.listener = listener;
    }

    public boolean isLocalVideoOrderEnabled() {
        // While in GR this reports false no matter what was set; the same gate guards speaker,
        // gallery, share, virtual background, lower third, name tag, caption, sign language and
        // spotlight.
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return localVideoOrderEnabled;
    }

    public void setLocalVideoOrderEnabled(boolean localVideoOrderEnabled) {
        this.localVideoOrderEnabled = localVideoOrderEnabled;
    }

    public boolean isSpeakerViewEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return speakerViewEnabled;
    }

    public void setSpeakerViewEnabled(boolean speakerViewEnabled) {
        this.speakerViewEnabled = speakerViewEnabled;
    }

    public boolean isGalleryViewEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return galleryViewEnabled;
    }

    public void setGalleryViewEnabled(boolean galleryViewEnabled) {
        this.galleryViewEnabled = galleryViewEnabled;
    }

    /**
     * A gallery that is not enabled outright is restricted: it is offered only when enough users
     * fill a page (see getGalleryMinUserCount).
     */
    public boolean isGalleryRestricted() {
        // Follows the GR gate of isGalleryViewEnabled, so inside GR this is always true.
        return !isGalleryViewEnabled();
    }

    /** The fewest users a restricted gallery needs: 1 in a view-only meeting or in GR, else 2. */
    public int getGalleryMinUserCount() {
        return MeetingVideoUtils.getViewModeForConf();
    }

    public boolean isShareViewEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return shareViewEnabled;
    }

    public void setShareViewEnabled(boolean shareViewEnabled) {
        this.shareViewEnabled = shareViewEnabled;
    }

    public boolean isFollowSpeaker() {
        return followSpeaker;
    }

    public void setFollowSpeaker(boolean followSpeaker) {
        this.followSpeaker = followSpeaker;
    }

    public boolean isVirtualBackgroundEnabled() {
        // Checks GR only when the flag is set, but the result matches the other gated getters:
        // false in GR, the stored value otherwise.
        if (virtualBackgroundEnabled && GRMgr.getInstance().isInGR()) {
            return false;
        }

        return virtualBackgroundEnabled;
    }

    public void setVirtualBackgroundEnabled(boolean virtualBackgroundEnabled) {
        this.virtualBackgroundEnabled = virtualBackgroundEnabled;
    }

    public void setMirrorVideo(boolean mirrorVideo) {
        this.mirrorVideo = mirrorVideo;
    }

    public boolean isMirrorVideo() {
        return mirrorVideo;
    }

    public void setShowMyVideo(boolean showMyVideo) {
        this.showMyVideo = showMyVideo;
    }

    public boolean isShowMyVideo() {
        return showMyVideo;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isShowLowerThird() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return showLowerThird;
    }

    public void setShowLowerThird(boolean showLowerThird) {
        this.showLowerThird = showLowerThird;
    }

    public boolean isShowNameTag() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return showNameTag;
    }

    public void setShowNameTag(boolean showNameTag) {
        this.showNameTag = showNameTag;
    }

    public int getLayoutFlags() {
        return layoutFlags;
    }

    public void setLayoutFlags(int flags) {
        // Replaces the whole bit set, so to add one bit a caller must OR it into getLayoutFlags()
        // first.
        this.layoutFlags = flags;
    }

    public boolean hasOverlayFlag() {
        // Each has-method masks one bit, e.g. with flags 96 (32 | 64) overlay and compact are true
        // while split and hidden are false.
        return (layoutFlags & FLAG_GR_OVERLAY) != 0;
    }

    public boolean hasCompactFlag() {
        return (layoutFlags & FLAG_GR_COMPACT_MODE) != 0;
    }

    public boolean hasSplitFlag() {
        return (layoutFlags & FLAG_GR_SPLIT_MAIN_SCREEN) != 0;
    }

    public boolean hasHiddenFlag() {
        return (layoutFlags & FLAG_GR_HIDDEN) != 0;
    }

    public List<MenuItemInfo> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MenuItemInfo> participants) {
        this.participants = participants;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public boolean isHighlightActive() {
        return highlightActive;
    }

    public void setHighlightActive(boolean highlightActive) {
        this.highlightActive = highlightActive;
    }

    public boolean isShowNameOnVideo() {
        return showNameOnVideo;
    }

    public boolean isShowAnnotation() {
        return showAnnotation;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCaptionEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return captionEnabled;
    }

    public boolean isSignLanguageEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return signLanguageEnabled;
    }

    public void setShowNameOnVideo(boolean showNameOnVideo) {
        this.showNameOnVideo = showNameOnVideo;
    }

    public void setShowAnnotation(boolean showAnnotation) {
        this.showAnnotation = showAnnotation;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCaptionEnabled(boolean captionEnabled) {
        this.captionEnabled = captionEnabled;
    }

    public void setSignLanguageEnabled(boolean signLanguageEnabled) {
        this.signLanguageEnabled = signLanguageEnabled;
    }

    public boolean isNoVideoMode() {
        return noVideoMode;
    }

    public void setNoVideoMode(boolean noVideoMode) {
        this.noVideoMode = noVideoMode;
    }

    public boolean isSpotlightEnabled() {
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }

        return spotlightEnabled;
    }

    public void setSpotlightEnabled(boolean spotlightEnabled) {
        this.spotlightEnabled = spotlightEnabled;
    }

    public void setActivity(ConfActivity activity) {
        // Each call wraps the activity in a new WeakReference that replaces the old one; passing
        // null makes getActivity return null.
        this.activityRef = new WeakReference<>(activity);
    }

    @Nullable
    public ConfActivity getActivity() {
        // Null both when no activity was ever set and when the one that was set has been garbage
        // collected.
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * The host app's hide options, kept by SdkConfState: ZoomUIService.hideReactionsOnMeetingUI
     * writes its audio flag, hideDisconnectAudio its video flag, and the meeting option no_record
     * its record flag.
     */
    public boolean isEmojiReactionHidden() {
        return SdkConfState.getInstance().isAudioOn();
    }

    public boolean isRecordHidden() {
        return SdkConfState.getInstance().isNoRecord();
    }

    public boolean isDisconnectAudioHidden() {
        return SdkConfState.getInstance().isVideoOn();
    }

    public boolean isSdkCustomMenuShown() {
        return SdkCustomButtonHandler.getInstance().isShown();
    }

    /**
     * Receives the id list built by updateLocalVideoOrder, which is never empty and keeps the
     * units' order.
     */
    public interface LocalVideoOrderListener {
        void onLocalVideoOrderUpdated(List<Long> localVideoOrder);
    }

}
