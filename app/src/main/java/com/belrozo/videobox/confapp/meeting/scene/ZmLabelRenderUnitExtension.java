/*
 * Builds and maintains a small overlay panel on a render unit's cover. The panel can show the
 * user's name with pronouns, a mute icon, a network quality icon, a spotlight icon and the audio
 * connection status. showLabelOnRender is the one refresh path: start, update, the visibility
 * operation and the status callbacks all call it. It inflates the panel when none exists, fills it
 * through configureLabelPanel, records which parts are shown and removes the panel when nothing
 * is. The enabled flags are fixed by the constructor, while the Set flags mirror the last refresh.
 * A delayed re-run keeps the audio connection success or fail image visible for about a second
 * after connecting ends.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.RenderUnitUtils;
import us.zoom.videomeetings.R;

/**
 * Label extension for {@link ZmBaseRenderUnit}
 */
public class ZmLabelRenderUnitExtension extends ZmBaseRenderUnitExtension {
    private static final String TAG = "ZmLabelRenderUnitExtension";

    private static final int LABEL_ALIGNMENT = 131073;
    /**
     * Four dp converted to pixels once, when the class loads. It is used for all four panel
     * margins and by the group when spacing the name tag above the label.
     */
    public static final int LABEL_MARGIN_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0f);

    /**
     * Which indicators this unit may show; only the constructor assigns these.
     */
    private boolean mIsNameLabelEnabled;
    private boolean mIsAudioLabelEnabled;
    private boolean mIsNetworkLabelEnabled;
    private boolean mIsAudioConnectionLabelEnabled;

    /**
     * Which parts the last refresh actually displayed; removing the panel clears them all.
     */
    private boolean mIsNameLabelSet;
    private boolean mIsAudioLabelSet;
    private boolean mIsNetworkLabelSet;
    private boolean mIsAudioConnectionLabelSet;
    private boolean mIsSpotlightLabelSet;

    /**
     * Changed by SET_SHOW_LABEL_EXTENSION and starts as true; false makes the next refresh remove
     * the panel.
     */
    private boolean mIsExtensionVisible;

    /**
     * Set while the connecting animation is showing. While it stays set, status 2 or 3 shows the
     * success or fail image in place of the name.
     */
    private boolean mNeedShowAudioConnectEndImage;

    /**
     * Inflated lazily by showLabelOnRender and set back to null when the panel is removed.
     */
    @Nullable
    private View mLabelPanel;

    public ZmLabelRenderUnitExtension(boolean isNameLabelEnabled, boolean isAudioLabelEnabled,
                                      boolean isNetworkLabelEnabled, boolean isAudioConnectionLabelEnabled) {
        super(4);
        mIsNameLabelEnabled = isNameLabelEnabled;
        mIsAudioLabelEnabled = isAudioLabelEnabled;
        mIsNetworkLabelEnabled = isNetworkLabelEnabled;
        mIsAudioConnectionLabelEnabled = isAudioConnectionLabelEnabled;
        mIsExtensionVisible = true;
    }

    /**
     * Refreshes the panel. The order matters: the flags must be copied from configureLabelPanel
     * before hasDisplayedLabel can decide whether to keep or drop the panel.
     */
    private void showLabelOnRender() {
        if (!allowShowExtension()) {
            return;
        }

        // Spotlight has no enabled flag here, so with every label disabled even a spotlighted user
        // gets no panel.
        if (!hasEnabledLabel() || !mIsExtensionVisible) {
            removeLabelOnRender();
            return;
        }

        FrameLayout cover = getUnitCover();
        if (cover == null) {
            return;
        }

        boolean isNew = false;
        // The panel is reused across refreshes; isNew records whether it still has to be added to
        // the cover below.
        if (mLabelPanel == null) {
            isNew = true;
            mLabelPanel = View.inflate(VideoBoxApplication.getNonNullInstance(), R.layout.zm_layout_video_unit_label, null);
            if (mLabelPanel == null) {
                return;
            }
        }

        Label labelSet = configureLabelPanel(mLabelPanel);
        observeExtensionSize(mLabelPanel);

        mIsNameLabelSet = labelSet.hasName;
        mIsAudioLabelSet = labelSet.hasAudio;
        mIsNetworkLabelSet = labelSet.hasNetwork;
        mIsAudioConnectionLabelSet = labelSet.hasAudioConnection;
        mIsSpotlightLabelSet = labelSet.hasSpotlight;


        // Nothing to show, for example because the host is not running or its user was not found
        // and configureLabelPanel returned an all-false result. The panel is discarded even if it
        // was inflated moments ago.
        if (!hasDisplayedLabel()) {
            removeLabelOnRender();
            return;
        }

        // The panel is added only on first creation: wrap-content size, anchored bottom-start,
        // with LABEL_MARGIN_PX on every side. Later refreshes only update its child views.
        if (isNew) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.leftMargin = LABEL_MARGIN_PX;
            params.bottomMargin = LABEL_MARGIN_PX;
            params.rightMargin = LABEL_MARGIN_PX;
            params.topMargin = LABEL_MARGIN_PX;
            cover.addView(mLabelPanel, params);
        }

        // Trace: status 1 sets the flag. When a later refresh no longer shows the animation
        // (status 2 or 3), the success or fail image appears and a 1000 ms delayed task clears the
        // flag and refreshes again. That second refresh hides the status and brings the name back.
        if (mIsAudioConnectionLabelSet && labelSet.isShowingAudioConnectionAnim) {
            mNeedShowAudioConnectEndImage = true;
        } else if (mNeedShowAudioConnectEndImage) {
            VideoBoxApplication.getNonNullInstance().runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks the host and the flag again, so a stopped unit, or a
                    // run that already cleared the flag, skips the refresh.
                    if (mHostUnit != null && mHostUnit.isInRunning() && mNeedShowAudioConnectEndImage) {
                        mNeedShowAudioConnectEndImage = false;
                        showLabelOnRender();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Detaches and forgets the panel and clears every displayed flag; if the cover or the panel is
     * missing, nothing changes.
     */
    private void removeLabelOnRender() {
        FrameLayout cover = getUnitCover();
        if (cover == null || mLabelPanel == null) {
            return;
        }

        stopObserveExtensionSize(mLabelPanel);
        clearExtensionSize();

        cover.removeView(mLabelPanel);
        mLabelPanel = null;

        mIsNameLabelSet = false;
        mIsAudioLabelSet = false;
        mIsNetworkLabelSet = false;
        mIsAudioConnectionLabelSet = false;
        mIsSpotlightLabelSet = false;
    }

    /**
     * Fills the panel's views for the host's user and returns which parts were made visible. When
     * the host is missing or not running, or its user cannot be found, it returns an all-false
     * Label without touching any view.
     */
    @NonNull
    private Label configureLabelPanel(@NonNull View labelPanel) {
        Label label = new Label();

        final ZmUserSubscribingRenderUnit renderUnit = getHostUnit();
        if (renderUnit == null || !renderUnit.isInRunning()) {
            return label;
        }

        final CmmUser user = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getUserById(renderUnit.mUserId);
        if (user == null) {
            return label;
        }

        final ZmRenderUnitArea area = renderUnit.getRenderUnitArea();
        final int width = area.getWidth();
        final int height = area.getHeight();

        final ImageView netImg = labelPanel.findViewById(R.id.imgNetwork);
        final ImageView audioImg = labelPanel.findViewById(R.id.imgAudio);
        final ImageView spotlightImg = labelPanel.findViewById(R.id.imgSpotlight);

        final ImageView audioConnectStatusImg = labelPanel.findViewById(R.id.imgAudioConnectStatus);
        final LottieAnimationView audioConnectingAnim = labelPanel.findViewById(R.id.animAudioConnectStatus);

        final TextView nameText = labelPanel.findViewById(R.id.txtName);
        final TextView audioConnectText = labelPanel.findViewById(R.id.txtAudioConnectStatus);

        // The name can wrap to three lines unless single-line name labels are configured.
        int maxLines = InMeetingUtils.isSingleLineNameLabel() ? 1 : 3;
        nameText.setMaxLines(maxLines);

        // Spotlight is checked regardless of the enabled flags.
        if (ZmNativeUIMgr.getInstance().isUserSpotlighted(renderUnit.mConfInstType, renderUnit.mUserId)) {
            spotlightImg.setVisibility(View.VISIBLE);
            spotlightImg.setImageResource(R.drawable.zm_icon_video_spotlight);
            label.hasSpotlight = true;
        } else {
            label.hasSpotlight = false;
        }

        // network indicator
        if (mIsNetworkLabelEnabled && ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getClientWithoutOnHoldUserCount(false) >= 2) {
            // The network icon needs three things: the enabled flag, at least two clients in the
            // conference that are not on hold, and a video status. Quality 0 maps to the bad icon,
            // 1 to normal and any other value to good.
            ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
            if (videoStatus != null) {
                netImg.setVisibility(View.VISIBLE);
                int resId;
                switch (videoStatus.getVideoQuality()) {
                    case 0:
                        resId = R.drawable.zm_network_bad;
                        break;
                    case 1:
                        resId = R.drawable.zm_network_normal;
                        break;
                    default:
                        resId = R.drawable.zm_network_good;
                }
                netImg.setImageResource(resId);
                label.hasNetwork = true;
            }
        }

        // audio indicator
        if (mIsAudioLabelEnabled) {
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            // The mute icon appears only for a muted user whose audio type is not 2; every other
            // case hides it.
            if (audioStatus != null && audioStatus.getAudiotype() != 2L && audioStatus.getIsMuted()) {
                audioImg.setVisibility(View.VISIBLE);
                audioImg.setImageResource(R.drawable.zm_btn_unmute_audio_normal_small);
                label.hasAudio = true;
            } else {
                audioImg.setVisibility(View.GONE);
                label.hasAudio = false;
            }
        } else {
            audioImg.setVisibility(View.GONE);
            label.hasAudio = false;
        }
        // name
        if (mIsNameLabelEnabled && !RenderUnitUtils.isNameHidden(renderUnit) && !ZmStringUtils.isEmptyOrNull(user.getScreenName())) {
            // Pronouns are appended in parentheses, so the screen name Name with pronouns she/her
            // becomes "Name (she/her)".
            nameText.setVisibility(View.VISIBLE);

            String nameWithPronouns = ZmStringUtils.safeString(user.getScreenName());
            String pronouns = user.getPronouns();
            if (!pronouns.isEmpty()) {
                nameWithPronouns += " (" + pronouns + ")";
            }
            nameText.setText(nameWithPronouns);
            label.hasName = true;
        }
        // audio connection status: 1 connecting, 2 connected, 3 failed
        if (mIsAudioConnectionLabelEnabled && !InMeetingUtils.isAudioConnectionLabelHidden(renderUnit.getConfInstType(), renderUnit.getUserId())) {
            // Status 1 shows the text and plays the animation. Statuses 2 and 3 show the success
            // or fail image, but only while mNeedShowAudioConnectEndImage is set. Any status that
            // is shown hides the name.
            int audioConnectStatus = user.getAudioConnectStatus();

            if (audioConnectStatus == 1) {
                audioConnectText.setVisibility(View.VISIBLE);
                audioConnectText.setText(R.string.zm_lbl_connecting_to_audio_123338);
                audioConnectStatusImg.setVisibility(View.GONE);
                audioConnectingAnim.setVisibility(View.VISIBLE);
                audioConnectingAnim.setAnimation(R.raw.zm_anim_audio_connecting);
                audioConnectingAnim.playAnimation();

                label.hasName = false;
                label.hasAudioConnection = true;
                label.isShowingAudioConnectionAnim = true;
            } else {
                if (mNeedShowAudioConnectEndImage) {
                    if (audioConnectStatus == 2) {
                        audioConnectText.setVisibility(View.VISIBLE);
                        audioConnectText.setText(R.string.zm_lbl_connecting_to_audio_123338);
                        audioConnectStatusImg.setVisibility(View.VISIBLE);
                        audioConnectStatusImg.setImageResource(R.drawable.ic_audio_connect_status_success);
                        audioConnectingAnim.cancelAnimation();
                        audioConnectingAnim.setVisibility(View.GONE);

                        label.hasName = false;
                        label.hasAudioConnection = true;
                    } else if (audioConnectStatus == 3) {
                        audioConnectText.setVisibility(View.VISIBLE);
                        audioConnectText.setText(R.string.zm_lbl_connecting_to_audio_123338);
                        audioConnectStatusImg.setVisibility(View.VISIBLE);
                        audioConnectStatusImg.setImageResource(R.drawable.ic_audio_connect_status_fail);
                        audioConnectingAnim.cancelAnimation();
                        audioConnectingAnim.setVisibility(View.GONE);

                        label.hasName = false;
                        label.hasAudioConnection = true;
                    }
                }
            }
        }

        // The panel is reused between refreshes, so every part not set in this pass is hidden
        // here, which clears whatever an earlier pass made visible.
        if (!label.hasNetwork) {
            netImg.setVisibility(View.GONE);
        }
        if (!label.hasAudio) {
            audioImg.setVisibility(View.GONE);
        }
        if (!label.hasSpotlight) {
            spotlightImg.setVisibility(View.GONE);
        }
        if (!label.hasName) {
            nameText.setVisibility(View.GONE);
        }
        if (!label.hasAudioConnection) {
            audioConnectingAnim.cancelAnimation();
            audioConnectingAnim.setVisibility(View.GONE);
            audioConnectStatusImg.setVisibility(View.GONE);
            audioConnectText.setVisibility(View.GONE);
        }

        return label;
    }

    /**
     * True if any indicator is enabled; spotlight has no flag of its own.
     */
    private boolean hasEnabledLabel() {
        return mIsNameLabelEnabled || mIsAudioLabelEnabled || mIsNetworkLabelEnabled || mIsAudioConnectionLabelEnabled;
    }

    /**
     * Returns the host as a subscribing unit, or null for any other host type; configureLabelPanel
     * then displays nothing.
     */
    @Nullable
    private ZmUserSubscribingRenderUnit getHostUnit() {
        if (mHostUnit instanceof ZmUserSubscribingRenderUnit) {
            return (ZmUserSubscribingRenderUnit) mHostUnit;
        }
        return null;
    }

    /**
     * Start and update both run the full refresh after the base class has run.
     */
    @Override
    public void checkStartExtension() {
        super.checkStartExtension();

        showLabelOnRender();
    }

    @Override
    public void checkUpdateExtension() {
        super.checkUpdateExtension();

        showLabelOnRender();
    }

    /**
     * Stopping removes the panel and resets the displayed flags.
     */
    @Override
    public void checkStopExtension() {
        super.checkStopExtension();

        removeLabelOnRender();
    }

    /**
     * Handles only SET_SHOW_LABEL_EXTENSION, whose value is cast to Boolean. It refreshes only if
     * the flag changed during the loop and the host is running.
     */
    @Override
    public void doRenderOperations(@NonNull List<RenderItem> opList) {
        super.doRenderOperations(opList);

        boolean isChanged = false;
        for (RenderItem op: opList) {
            switch (op.getOperationType()) {
                case SET_SHOW_LABEL_EXTENSION:
                    if (mIsExtensionVisible != (Boolean)op.getValue()) {
                        isChanged = true;
                        mIsExtensionVisible = (Boolean)op.getValue();
                    }
                    break;
            }
        }

        if (isChanged) {
            if (mHostUnit != null && mHostUnit.isInRunning()) {
                showLabelOnRender();
            }
        }
    }

    /**
     * True if the last refresh displayed any part; false after the panel has been removed.
     */
    public boolean hasDisplayedLabel() {
        return mIsNameLabelSet || mIsAudioLabelSet || mIsNetworkLabelSet
                || mIsAudioConnectionLabelSet || mIsSpotlightLabelSet;
    }

    /**
     * Refreshes only for the host's own user, and only when the name label is enabled and the host
     * is running.
     */
    @Override
    public void onNameChanged(@NonNull EmojiReactionInfo uinfo) {
        ZmUserSubscribingRenderUnit renderUnit = getHostUnit();
        if (mIsNameLabelEnabled && (renderUnit != null && renderUnit.isInRunning())
                && InMeetingUtils.isSameUser(renderUnit.getConfInstType(), renderUnit.getUserId(), uinfo.getConfInstType(), uinfo.getUserId())) {
            showLabelOnRender();
        }
    }

    /**
     * Unfiltered variant: any audio change refreshes a running host when the audio or connection
     * label is enabled.
     */
    @Override
    public void onAudioStatusChanged() {
        ZmBaseRenderUnit renderUnit = getHostUnit();
        if ((mIsAudioLabelEnabled || mIsAudioConnectionLabelEnabled) && (renderUnit != null && renderUnit.isInRunning())) {
            showLabelOnRender();
        }
    }

    /**
     * Filtered variant: refreshes only when isUserAffected matches the host's user.
     */
    @Override
    public void onAudioStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        ZmUserSubscribingRenderUnit renderUnit = getHostUnit();
        if ((mIsAudioLabelEnabled || mIsAudioConnectionLabelEnabled) && (renderUnit != null && renderUnit.isInRunning())
            && InMeetingUtils.isUserAffected(renderUnit.getConfInstType(), renderUnit.getUserId(), audioInfo)) {
            showLabelOnRender();
        }
    }

    /**
     * Unfiltered variant: any network change refreshes a running host when the network label is
     * enabled.
     */
    @Override
    public void onNetworkStatusChanged() {
        ZmBaseRenderUnit renderUnit = getHostUnit();
        if (mIsNetworkLabelEnabled && (renderUnit != null && renderUnit.isInRunning())) {
            showLabelOnRender();
        }
    }

    /**
     * Filtered variant: refreshes only when isUserAffected matches the host's user.
     */
    @Override
    public void onNetworkStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        ZmUserSubscribingRenderUnit renderUnit = getHostUnit();
        if ((mIsNetworkLabelEnabled) && (renderUnit != null && renderUnit.isInRunning())
                && InMeetingUtils.isUserAffected(renderUnit.getConfInstType(), renderUnit.getUserId(), audioInfo)) {
            showLabelOnRender();
        }
    }

    /**
     * Refreshes a running host whatever the enabled flags are, in line with the unconditional
     * spotlight check in configureLabelPanel.
     */
    @Override
    public void onSpotlightStatusChanged() {
        ZmBaseRenderUnit renderUnit = getHostUnit();
        if ((renderUnit != null && renderUnit.isInRunning())) {
            showLabelOnRender();
        }
    }

    /**
     * Result of one configureLabelPanel pass. isShowingAudioConnectionAnim marks the connecting
     * state for the delayed end-image logic in showLabelOnRender.
     */
    private static class Label {
        public boolean hasName;
        public boolean hasAudio;
        public boolean hasNetwork;
        public boolean hasAudioConnection;
        public boolean hasSpotlight;

        public boolean isShowingAudioConnectionAnim;

        @Nullable
        public Bitmap bitmap;
    }
}
