/*
 * Drives one renderer slot of a video conference. It binds a user to a renderer id, starts or
 * stops that user's video through the session manager, and draws overlay pictures (avatar, name
 * strip, mute and network icons, border, watermark) onto fixed layers of that renderer. Each
 * overlay is built as a bitmap, uploaded with addPic and cached as a PicInfo holding the returned
 * handle and the bitmap size; while that cache is set the overlay is only moved with movePic2, and
 * clearing it forces a rebuild. setUser, applyLayout, pause/resume and the refresh methods are the
 * entry points. onDestroy sets released, after which overlay show and remove calls return early,
 * and initTextStyle must run before any name strip is drawn.
 */
package us.zoom.internal;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.VideoUnit;
import com.belrozo.videobox.util.BitmapDecodeUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper;
import us.zoom.videomeetings.R;

/**
 * Keeps its own copy of the unit rectangle, the bound user, and show and cache state for each
 * overlay. Renderer work goes through ConfMgr's video session object, fetched fresh on each call,
 * and the calling method returns without acting when it is null.
 */
public class VideoRenderUnit implements VideoUnit {
    private String logTag;

    /**
     * Values from getVideoTypeByID that this class branches on: 0 draws the avatar in place of
     * video, and DEFAULT_VIDEO_TYPE (2) is the value onIdle and onUserVideoStatus treat as showing
     * video, so they remove the avatar.
     */
    public static final int VIDEO_TYPE_AVATAR = 0;
    public static final int VIDEO_TYPE_VIDEO = 1;

    // audio bitmap
    public static final int AUDIO_TYPE_PHONE = 1;

    // NetWork bitmap
    public static final int NETWORK_BAD = 0;
    /**
     * Quality values mapped to icons by createNetworkBitmap. NETWORK_GOOD and any value not listed
     * fall through to the good icon, while a videoQuality of -1 means no icon is drawn at all.
     */
    public static final int NETWORK_NORMAL = 1;
    public static final int NETWORK_GOOD = 2;

    /**
     * Fixed layer index for each overlay on the renderer. Before each addPic the same layer is
     * cleared with removePic. The left and right borders share one bitmap, as do the top and
     * bottom borders, but every bar still uses its own layer.
     */
    private static final int LAYER_AVATAR = 0;
    private static final int LAYER_USER_NAME = 1;
    private static final int LAYER_AUDIO_OFF = 3;
    private static final int LAYER_WATER_MARK = 4;
    private static final int LAYER_NETWORK = 5;
    private static final int LAYER_BORDER_LEFT = 6;
    private static final int LAYER_BORDER_TOP = 7;
    private static final int LAYER_BORDER_RIGHT = 8;
    private static final int LAYER_BORDER_BOTTOM = 9;

    /**
     * Selects the border colour resource in createVerticalBorder and createHorizontalBorder; any
     * other value draws the normal colour.
     */
    private static final int BORDER_MODE_NORMAL = 0;
    private static final int BORDER_MODE_ACTIVE = 1;
    private static final int BORDER_MODE_LOCKED = 2;

    // 视频类型为2时显示视频画面
    private static final int DEFAULT_VIDEO_TYPE = 2;
    private static final int TEXT_PADDING_DP = 16;

    /**
     * Pixel budget handed to BitmapDecodeUtil.decodeBitmap for both avatar files.
     */
    private static final int MAX_BITMAP_PIXELS = 320 * 500;

    /**
     * Shared by every unit and assigned only in initTextStyle. drawUserNameBitmap draws with
     * textPaint, and the icon layout code centres icons within textLineHeight.
     */
    private static TextPaint textPaint;
    private static Typeface defaultTypeface;
    private static int textLineHeight;

    /**
     * getAudioIconWidth and getNetworkIconWidth return these only when positive; otherwise they
     * measure the drawable plus 2dp on each call.
     */
    private static int audioIconWidth = 0;
    private static int networkIconWidth = 0;

    private boolean myself = false;

    /**
     * While paused, subscribeVideo stores the requested user in pendingUserId instead of binding
     * it, and updateRenderContainer returns at once.
     */
    private boolean paused = false;
    private boolean nameVisible = true;
    private boolean borderEnabled = false;
    private boolean audioStatusEnabled = false;
    private boolean networkStatusEnabled = false;
    private boolean waterMarkEnabled = false;

    private String unitName = null;
    private String userName;
    private String smallPicPath;
    private String localPicPath;
    private boolean pureCallUser = false;
    private boolean h323User = false;

    /**
     * Holds the mute state as displayed: updateAudioStatus forces it false for audio type 2. A
     * nonzero audioType switches the mute icon to the phone drawable.
     */
    private boolean audioMuted = false;
    private long audioType = 0;
    /**
     * 2 for the local picture or the phone/H.323 icon, 1 for the small picture, 0 for the
     * placeholder. showAvatar scales the avatar up to at least 200dp for 2 and to at least 60dp
     * otherwise.
     */
    private int avatarSource = 0;
    private int borderColorMode = BORDER_MODE_NORMAL;

    /**
     * Passed to showAttendeeVideo. In display type 1 it forces a resolution request of 90.
     */
    private boolean attendeeVideoFlag = false;

    /**
     * userId 0 means no user is bound; the name, mute and network overlays are not shown in that
     * state.
     */
    private long rendererId;
    private long userId = 0;
    /**
     * User requested while paused. resume binds it in preference to userId, and removeUser or a
     * later unpaused subscribeVideo reset it to 0.
     */
    private long pendingUserId = 0;

    /**
     * Video type last acted on, or -1 for none. stopVideo resets it to -1 so that the next type
     * comparison in updateRenderContainer sees a change.
     */
    private long lastVideoType = -1;

    private boolean mainView;
    private boolean previewing = false;
    private boolean videoStarted = false;
    private boolean avatarShown = false;
    /**
     * audioIconShown and networkIconShown record whether the current name strip left room for each
     * icon. showUserName rebuilds the strip when these no longer match the live mute and quality
     * state.
     */
    private boolean borderShown = false;
    private boolean audioIconShown = false;
    private boolean networkIconShown = false;
    private int videoType = DEFAULT_VIDEO_TYPE;
    /**
     * -1 means no quality is known: no network icon is drawn and the name strip reserves no room
     * for one.
     */
    private int videoQuality = -1;

    /**
     * Each PicInfo caches the handle returned by addPic and the uploaded bitmap's size. Non-null
     * means the layer already holds that picture and only needs movePic2; null forces a rebuild on
     * the next show.
     */
    private PicInfo avatarPic;//头像图片
    private PicInfo userNamePic;//用户名
    private PicInfo borderLeftPic;//左
    private PicInfo borderTopPic;//top
    private PicInfo borderRightPic;//right
    private PicInfo borderBottomPic;//bottom
    private PicInfo audioOffPic;//静音图标
    private PicInfo networkPic;//网络状态图片
    private PicInfo waterMarkPic;//水印

    /**
     * Picks the start call in startVideo: 0 shows attendee video, and 1 shows active video with
     * its own resolution rules. With full logging on, 1 also adds the stream stats to the user
     * name.
     */
    private int displayType = 0;
    private int left, top, width, height;
    private int backgroundColor = 0;
    /**
     * Set by restartVideo. It raises the requested resolution to 90 in display type 0 and to 360
     * in display type 1.
     */
    private boolean highResolution = false;

    /**
     * Builds the white, anti-aliased, 16sp paint shared by all units, using a TextView's default
     * typeface. textLineHeight is the font's top-to-bottom span plus 4dp and becomes the height of
     * every name strip. For example, a 42px span at density 2 gives 42 + 8 = 50px.
     */
    public static void initTextStyle() {
        textPaint = new TextPaint();
        defaultTypeface = new TextView(VideoBoxApplication.getInstance()).getTypeface();
        textPaint.setTypeface(defaultTypeface);
        textPaint.setTextSize(ZmUIUtils.sp2px(VideoBoxApplication.getInstance(), 16));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textLineHeight = (int) (fontMetrics.bottom - fontMetrics.top) + ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 4);
    }

    /**
     * A null unitInfo leaves the rectangle at zero until applyLayout supplies one. logTag stays
     * the plain class name until setUnitName appends the unit name.
     */
    public VideoRenderUnit(boolean mainView, long rendererId, RendererUnitInfo unitInfo) {
        this.logTag = VideoRenderUnit.class.getSimpleName();
        this.mainView = mainView;
        this.rendererId = rendererId;
        if (unitInfo != null) {
            this.left = unitInfo.left;
            this.top = unitInfo.top;
            this.width = unitInfo.width;
            this.height = unitInfo.height;
        }
    }

    /**
     * Set by onDestroy once the unit is destroyed and cleared by onCreate. While it is set,
     * overlay show and remove methods return before touching the renderer.
     */
    private boolean released = false;

    /**
     * Does nothing when visibility is unchanged, so networkStatusEnabled is only updated together
     * with an actual visibility change. With a user bound, it adds or removes the name strip. When
     * the network flag was updated, it also re-reads the video status to add or remove the network
     * icon.
     */
    private void applyNameVisibility(boolean nameVisible, boolean updateNetworkStatus, boolean networkStatusEnabled) {
        if (this.nameVisible == nameVisible) {
            return;
        }
        this.nameVisible = nameVisible;
        if (updateNetworkStatus) {
            this.networkStatusEnabled = networkStatusEnabled;
        }
        if (userId != 0) {
            if (this.nameVisible) {
                showUserName();
            } else {
                removeUserName();
            }
            if (updateNetworkStatus) {
                updateVideoStatus();
            }
        }
    }

    /**
     * Compares all four edges; a null unitInfo counts as different.
     */
    private boolean isSameLayout(RendererUnitInfo unitInfo) {
        if (unitInfo == null) {
            return false;
        }
        return left == unitInfo.left && top == unitInfo.top && width == unitInfo.width && height == unitInfo.height;
    }

    /**
     * Returns the screen name. With full logging on and displayType 1, it appends stream stats:
     * bits 16 to 30 of the resolution and the low byte of fps. For example, resolution 0x02D00000
     * with fps 30 appends "(720p@30)". Returns null for a null user.
     */
    private String buildDisplayName(CmmUser user) {
        if (user == null) {
            return null;
        }
        String userName = user.getScreenName();
        if (PTApp.isEnableFullLog && displayType == 1) {
            ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
            if (videoStatus != null) {
                long resolution = videoStatus.getResolution();
                long fps = videoStatus.getFps();
                userName += "(" + (int) ((resolution & 0x7FFF0000L) >> 16) + "p@" + (int) (fps & 0x000000FF) + ")";
            }
        }
        return userName;
    }

    /**
     * Refreshes a user already bound to the same video. A user other than 1 who is not in the
     * selected set is reprocessed only when its video type changed. Otherwise the cached avatar
     * and name are dropped, and the name, picture paths and call flags are reloaded. Then type 0
     * switches to the avatar, and a change to any other type restarts video for the local user.
     */
    private void updateRenderContainer(long userId) {
        if (isPaused()) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "updateRenderContainer: videoMgr is null");
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            ZMLog.e(logTag, "updateRenderContainer: confStatus is null");
            return;
        }

        // The type is stored in the field before any early return, so onIdle and later calls see
        // the latest value.
        this.videoType = videoObj.getVideoTypeByID(userId);
        //如果不在我的视频列表，且当前renderer的视图类型没有变化，不更新渲染容器
        if (userId != 1 && !videoObj.isSelectedUser(userId)) {
            if (videoType == this.lastVideoType) {
                return;
            }
        } else {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user != null) {
                //清空已显示的图片，重新显示
                avatarPic=null;//头像
                userNamePic=null;//用户名
                userName = buildDisplayName(user);
                smallPicPath = user.getSmallPicPath();
                localPicPath = user.getLocalPicPath();
                pureCallUser = user.isPureCallInUser();
                h323User = user.isH323User();

                ZMLog.i(logTag, "updateRenderContainer: mUserName=%s, fbid=%s, mAvatarBig=%s", userName, user.getUserFBID(), localPicPath);
                if (isNameVisible()) {
                    showUserName();
                }
            }
        }

        // Checks the currently bound userId, not the argument; setUser calls this only when both
        // refer to the same video.
        boolean myself = confStatus.isMyself(this.userId);

        // In avatar mode the local user's own video is stopped and the renderer is cleared. The
        // avatar is then drawn unless the local camera is still running or previewing; in that
        // case lastVideoType is left unchanged so that a later call tries again.
        if (videoType == VideoRenderUnit.VIDEO_TYPE_AVATAR) {
            //渲染类型为头像模式时，需要停止我自己的视频
            if (myself) {
                //关闭 视频
                stopVideo(true);
            }
            clearRenderer();
            ZMLog.i(logTag, "updateRenderContainer, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b", this.myself, ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted(), videoObj.isPreviewing());
            if (!(myself && (ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted() || videoObj.isPreviewing()))) {
                this.lastVideoType = videoType;
                showAvatar();
            }
        } else {
            //只在渲染类型改变时才更新视频渲染
            if (videoType != this.lastVideoType) {
                // For non-avatar types, video is restarted only when the type changed, and only
                // for the local user; nothing is started here for other users.
                this.lastVideoType = videoType;
                if (myself) {//是自己
                    startVideo();
                }
            }
        }
        ZMLog.i(logTag, "updateRenderContainer, mVideoType=%d", videoType);
    }

    /**
     * subscribe
     */
    private void subscribeVideo(long userId) {
        // Binds userId to this unit and starts its video. A different current user is cleared
        // first. While previewing, the preview is torn down, and the renderer is cleared unless
        // the new user is the local one. When paused, the user is parked in pendingUserId. A user
        // other than 1 must report a subscription from querySubStatus; otherwise userId becomes 0
        // and nothing starts. Afterwards the avatar, border and name overlays are redrawn.
        ZMLog.e(logTag, "subscribeVideo: userId=%d", userId);
        if (userId == 0) {
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            ZMLog.e(logTag, "subscribeVideo: confStatus is null");
            return;
        }

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        if (this.userId != 0 && !videoObj.isSameVideo(this.userId, userId)) {
            clearUser();
        } else if (previewing) {
            removeUser(!confStatus.isMyself(userId));
        }

        if (isPaused()) {
            pendingUserId = userId;
            return;
        }
        pendingUserId = 0;

        if (userId != 1) {
            boolean isSubed = videoObj.querySubStatus(userId);
            if (!isSubed) {
                this.userId = 0;
                return;
            }
        }
        // userId is assigned before startVideo because startVideo passes this.userId to the
        // session manager.
        this.userId = userId;
        startVideo();
        avatarPic = null;
        userNamePic = null;
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null) {
            userName = buildDisplayName(user);
            smallPicPath = user.getSmallPicPath();
            localPicPath = user.getLocalPicPath();
            pureCallUser = user.isPureCallInUser();
            h323User = user.isH323User();
            ZMLog.i(logTag, "subscribeVideo: mUserName=%s, fbid=%s, mAvatarBig=%s, mAvatarSmall=%s", userName, user.getUserFBID(), localPicPath, smallPicPath);
        }
        if (this.userId == 0) {
            myself = false;
        } else {
            myself = confStatus.isMyself(this.userId);
        }
        // A negative type from the session manager is treated as type 2, so no avatar is drawn for
        // it.
        videoType = videoObj.getVideoTypeByID(this.userId);
        if (videoType < 0) {
            videoType = DEFAULT_VIDEO_TYPE;
        }
        if (videoType == VIDEO_TYPE_AVATAR) {
            clearRenderer();
            ZMLog.i(logTag, "subscribeVideo, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b", this.myself, ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted(), videoObj.isPreviewing());
            if (!(myself && (ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted() || videoObj.isPreviewing()))) {
                lastVideoType = videoType;
                showAvatar();
            }
        } else {
            lastVideoType = videoType;
        }
        if (isBorderEnabled()) {
            showBorder();
        }
        if (isNameVisible()) {
            showUserName();
        }
        ZMLog.i(logTag, "subscribeVideo, userId=%d", this.userId);
    }

    /**
     * Chooses the avatar source. Phone-in and H.323 users get a built-in icon. Other users try the
     * local picture and then the small picture, or the reverse order when no local path is set. If
     * nothing decodes, the placeholder drawable is drawn at its own size. avatarSource records
     * which source was used. Returns null only when allocating the placeholder fails with
     * OutOfMemoryError.
     */
    private Bitmap loadAvatarBitmap() {
        Bitmap avatarBitmap = null;
        if (pureCallUser || h323User) {
            int id = R.drawable.zm_phone_inmeeting;
            if (!pureCallUser) {
                id = R.drawable.zm_h323_inmeeting;
            }
            Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(id);
            int width = getWidth();
            int height = getHeight();
            // The icon is drawn into a square no larger than the unit's shorter side or the icon's
            // width. For example, a 300x200 unit with a 96px icon gives 96x96, and a 64x200 unit
            // gives 64x64.
            int size = Math.min(width, height);
            size = Math.min(size, drawable.getIntrinsicWidth());
            avatarBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(avatarBitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            avatarSource = 2;
        } else {
            if (!ZmStringUtils.isEmptyOrNull(localPicPath)) {
                avatarBitmap = BitmapDecodeUtil.decodeBitmap(localPicPath, MAX_BITMAP_PIXELS, false, false);
                if (avatarBitmap != null) {
                    avatarSource = 2;
                } else if (!ZmStringUtils.isEmptyOrNull(smallPicPath)) {
                    avatarBitmap = BitmapDecodeUtil.decodeBitmap(smallPicPath, MAX_BITMAP_PIXELS, false, false);
                    avatarSource = 1;
                }
            } else if (!ZmStringUtils.isEmptyOrNull(smallPicPath)) {
                avatarBitmap = BitmapDecodeUtil.decodeBitmap(smallPicPath, MAX_BITMAP_PIXELS, false, false);
                if (avatarBitmap != null) {
                    avatarSource = 1;
                } else if (!ZmStringUtils.isEmptyOrNull(localPicPath)) {
                    avatarBitmap = BitmapDecodeUtil.decodeBitmap(localPicPath, MAX_BITMAP_PIXELS, false, false);
                    avatarSource = 1;
                }
            }
        }
        // Reached when every decode failed or no path was set. An OutOfMemoryError is caught and
        // logged, so the caller just gets null.
        if (avatarBitmap == null) {
            Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(R.drawable.zm_conf_no_avatar);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            try {
                avatarBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ZMLog.e(logTag, e, "");
            }
            if (avatarBitmap != null) {
                Canvas canvas = new Canvas(avatarBitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
            avatarSource = 0;
        }
        return avatarBitmap;
    }

    /**
     * @return 返回位图
     */
    private Bitmap buildUserNameBitmap() {
        // Decides how much room to leave before the text. It reserves the audio icon's width when
        // the user is muted and audio status is on. It adds the network icon's width when a
        // quality is known and network status is on. The shown flags are updated here so that
        // showUserName can later tell whether the strip is stale. Returns null when there is no
        // user name.
        if (userName == null) {
            return null;
        }

        int rightOffset = 0;
        if (audioMuted && audioStatusEnabled) {
            rightOffset += getAudioIconWidth();
            audioIconShown = true;
        } else {
            audioIconShown = false;
        }
        if (videoQuality == -1 || !networkStatusEnabled) {
            networkIconShown = false;
        } else {
            rightOffset += getNetworkIconWidth();
            networkIconShown = true;
        }
        return drawUserNameBitmap(userName, rightOffset, width);
    }

    /**
     * Measures the mute icon plus a 2dp gap, using the phone variant when audioType is nonzero,
     * unless the static cache holds a positive width.
     */
    private int getAudioIconWidth() {
        if (audioIconWidth > 0) {
            return audioIconWidth;
        }

        int id = R.drawable.zm_btn_unmute_audio_normal_small;
        if (audioType != 0) {
            id = R.drawable.zm_btn_unmute_phone_normal_small;
        }
        Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(id);
        return drawable.getIntrinsicWidth() + ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
    }

    /**
     * Measures the good-quality network icon plus 2dp; this width is reserved whichever quality
     * icon is actually drawn.
     */
    private int getNetworkIconWidth() {
        if (networkIconWidth > 0) {
            return networkIconWidth;
        }

        Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(R.drawable.zm_network_good);
        return drawable.getIntrinsicWidth() + ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
    }

    /**
     * Draws the avatar centred in the unit. When avatarPic is cached, it supplies the size and the
     * picture is only moved. Otherwise the bitmap from loadAvatarBitmap is uploaded to the avatar
     * layer and then recycled. avatarShown is set even when addPic returned 0; avatarPic then
     * stays null, so the next call uploads again.
     */
    private void showAvatar() {
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showAvatar: videoMgr is null(2)");
            return;
        }
        Bitmap avatarBitmap = null;
        int avatarWidth = 0;
        int avatarHeight = 0;

        if (avatarPic != null) {
            //如果之前已经加载过，填充进去
            avatarWidth = avatarPic.width;
            avatarHeight = avatarPic.height;
        } else {
            //从文件中加载图片
            avatarBitmap = loadAvatarBitmap();
            if (avatarBitmap == null) {
                return;
            }
            avatarWidth = avatarBitmap.getWidth();
            avatarHeight = avatarBitmap.getHeight();
        }
        if (avatarWidth == 0 || avatarHeight == 0) {
            ZMLog.e(logTag, "showAvatar: avatar width or height is 0");
            return;
        }

        // Small avatars are first scaled up to at least min on each side, then scaled down to fit
        // the unit, keeping the aspect ratio. For example, with min at 120px, a 100x50 avatar
        // becomes 120x60 and then 240x120. In a 200x300 unit it shrinks to 200x100 and sits at
        // left 0, top 100.
        int min = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), avatarSource == 2 ? 200 : 60);
        int viewWidth = width;
        int viewHeight = height;
        if (avatarWidth < min) {
            if (avatarWidth < min) {
                avatarHeight = min * avatarHeight / avatarWidth;
                avatarWidth = min;
            }
            if (avatarHeight < min) {
                avatarWidth = min * avatarWidth / avatarHeight;
                avatarHeight = min;
            }
        }
        if (avatarWidth > viewWidth) {
            avatarHeight = viewWidth * avatarHeight / avatarWidth;
            avatarWidth = viewWidth;
        }
        if (avatarHeight > viewHeight) {
            avatarWidth = viewHeight * avatarWidth / avatarHeight;
            avatarHeight = viewHeight;
        }
        int left = (viewWidth - avatarWidth) / 2;
        int right = left + avatarWidth;
        int top = (viewHeight - avatarHeight) / 2;
        int bottom = top + avatarHeight;
        long handle = 0;
        // avatarPic stores the unscaled bitmap size, so a move recomputes the same scaling from
        // it.
        if (avatarPic == null) {
            videoObj.removePic(rendererId, LAYER_AVATAR);
            handle = videoObj.addPic(rendererId, LAYER_AVATAR, avatarBitmap, 0xFF, 0, left, top, right, bottom);
            if (handle != 0) {
                avatarPic = new PicInfo(handle, avatarBitmap.getWidth(), avatarBitmap.getHeight());
            }
            // The bitmap is recycled right after addPic and must not be used again; avatarPic
            // keeps only the handle and size.
            avatarBitmap.recycle();
            ZMLog.i(logTag, "showAvatar, mUserId=%d, bounds=[%d,%d,%d,%d], dataHandle=%d", userId, left, top, right, bottom, handle);
        } else {
            videoObj.movePic2(rendererId, LAYER_AVATAR, left, top, right, bottom);
        }
        avatarShown = true;
    }

    /**
     * avatarPic and avatarShown are cleared only when removePic reports success. After a failed
     * removal, the unit still treats the avatar as shown.
     */
    private void removeAvatar() {
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "removeAvatar: videoMgr is null");
            return;
        }
        ZMLog.i(logTag, "removeAvatar, mUserId=%d", userId);

        boolean result = videoObj.removePic(rendererId, LAYER_AVATAR);
        if (result) {
            avatarPic = null;
            avatarShown = false;
        }
    }

    /**
     * Draws the name strip flush with the unit's bottom-left corner. The strip is rebuilt when it
     * is not cached, or when the icon space it reserved no longer matches the mute or quality
     * state. For example, muting with audio status on sets audioMuted true while audioIconShown is
     * still false, so a wider strip is drawn. Otherwise the cached strip is only moved.
     */
    private void showUserName() {
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showUserName: videoMgr is null(2)");
            return;
        }
        Bitmap userNameBitmap = null;
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        if ((userNamePic == null) || (audioStatusEnabled && audioIconShown != audioMuted) ||
                (networkStatusEnabled && (networkIconShown != (videoQuality != -1)))) {
            userNamePic = null;
            //如果还未添加，则创建userName画面
            userNameBitmap = buildUserNameBitmap();
            if (userNameBitmap == null) {
                return;
            }
            bitmapWidth = userNameBitmap.getWidth();
            bitmapHeight = userNameBitmap.getHeight();
        } else {
            //如果已经加载过了，则填充进去
            bitmapWidth = userNamePic.width;
            bitmapHeight = userNamePic.height;
        }
        int left = 0;
        int right = left + bitmapWidth;
        int bottom = getHeight();
        int top = bottom - bitmapHeight;
        long handle = 0;
        if (userNamePic == null) {
            videoObj.removePic(rendererId, LAYER_USER_NAME);
            // The name layer is uploaded with 128 in the argument where the other overlays pass
            // 0xFF or 255.
            handle = videoObj.addPic(rendererId, LAYER_USER_NAME, userNameBitmap, 128, 0, left, top, right, bottom);
            if (handle != 0) {
                userNamePic = new PicInfo(handle, userNameBitmap.getWidth(), userNameBitmap.getHeight());
            }
            userNameBitmap.recycle();
            ZMLog.i(logTag, "showUserName, mUserId=%d, dataHandle=%d", userId, handle);
        } else {
            videoObj.movePic2(rendererId, LAYER_USER_NAME, left, top, right, bottom);
        }
    }

    /**
     * @param fullname
     * @param rightOffset
     */
    private Bitmap drawUserNameBitmap(String fullname, int rightOffset, int viewWidth) {
        // Draws the name strip: a black fill, with the text ellipsized to the width left after
        // rightOffset and padding. The text starts at rightOffset plus half the padding, leaving a
        // gap on the left for the icons drawn on their own layers. Example: viewWidth 300,
        // rightOffset 40 and padding 12 allow at most 248px of text, and 100px of text makes a
        // 152px strip. A failed allocation, such as one with a non-positive width, returns null.
        TextPaint paint = textPaint;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 6);
        String text = ellipsizeText(fullname, paint, viewWidth - rightOffset - padding);

        int width = rightOffset + (int) paint.measureText(text) + padding;
        int height = textLineHeight;
        if (width > viewWidth) {
            width = viewWidth;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            ZMLog.e(logTag, e, null);
            return null;
        }
        Canvas canvas = new Canvas(bitmap);

        RectF background = new RectF(0, 0, width, height);
        Paint bgPaint = new Paint();
        bgPaint.setColor(0xFF000000);
        canvas.drawRect(background, bgPaint);
        // The baseline offset centres the font's top-to-bottom box vertically. FontMetrics.top is
        // negative, so subtracting it moves the baseline down by the ascent.
        canvas.drawText(text, rightOffset + padding / 2, canvas.getHeight() / 2 - (metrics.bottom - metrics.top) / 2 - metrics.top, paint);
        return bitmap;
    }

    /**
     * userNamePic is cleared only after a successful removePic, so the next showUserName rebuilds
     * the strip only then.
     */
    private void removeUserName() {
        ZMLog.i(logTag, "removeUserName, mUserId=%d", userId);
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "removeUserName: videoMgr is null");
            return;
        }
        boolean result = videoObj.removePic(rendererId, LAYER_USER_NAME);
        if (result) {
            userNamePic = null;
        }
    }

    /**
     * Frames the unit with four 2dp bars. The left and right bars share one vertical bitmap, and
     * the top and bottom bars share one horizontal bitmap. Each bitmap is created only when a bar
     * of its pair is not cached, and cached bars are just moved to the current edges. borderShown
     * is set only once the horizontal pair has been placed.
     */
    private void showBorder() {
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showBorder: videoMgr is null");
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int borderLeft = 0;
        int borderRight = viewWidth + 0;
        int borderTop = 0;
        int borderBottom = viewHeight + 0;
        Bitmap verticalBorderBitmap = null;
        int verticalBorderWidth = 0;
        // Both vertical bars must be cached to skip creating the bitmap. Otherwise a new bitmap is
        // made and any missing side is uploaded from it.
        if (borderLeftPic != null && borderRightPic != null) {
            verticalBorderWidth = borderLeftPic.width;
        } else {
            verticalBorderBitmap = createVerticalBorder();
            if (verticalBorderBitmap == null) {
                return;
            }
            verticalBorderWidth = verticalBorderBitmap.getWidth();
        }
        // draw left border
        long borderLeftHandle = 0;
        long borderRightHandle = 0;
        if (borderLeftPic == null) {
            videoObj.removePic(rendererId, LAYER_BORDER_LEFT);
            int left = borderLeft;
            int right = left + verticalBorderWidth;
            borderLeftHandle = videoObj.addPic(rendererId, LAYER_BORDER_LEFT, verticalBorderBitmap, 0xFF, 0, 0, 0, right, borderBottom);
            if (borderLeftHandle != 0) {
                borderLeftPic = new PicInfo(borderLeftHandle, verticalBorderBitmap.getWidth(), verticalBorderBitmap.getHeight());
            }
        } else {
            int left = 0;
            int right = left + verticalBorderWidth;
            int top = 0;
            int bottom = borderBottom;
            borderLeftHandle = videoObj.movePic2(rendererId, LAYER_BORDER_LEFT, left, top, right, bottom);
        }

        //draw right border
        if (borderRightPic == null) {
            videoObj.removePic(rendererId, LAYER_BORDER_RIGHT);
            int left = borderRight - verticalBorderWidth;
            int right = borderRight;
            borderRightHandle = videoObj.addPic(rendererId, LAYER_BORDER_RIGHT, verticalBorderBitmap, 0xFF, 0, left, 0, right, borderBottom);
            if (borderRightHandle != 0) {
                borderRightPic = new PicInfo(borderRightHandle, verticalBorderBitmap.getWidth(), verticalBorderBitmap.getHeight());
            }
        } else {
            int left = borderRight - verticalBorderWidth;
            int right = borderRight;
            int top = 0;
            int bottom = borderBottom;
            borderRightHandle = videoObj.movePic2(rendererId, LAYER_BORDER_RIGHT, left, top, right, bottom);
        }

        Bitmap horizontalBorderBitmap = null;
        long borderTopHandle = 0;
        long borderBottomHandle = 0;
        // Because of short-circuit evaluation, createHorizontalBorder runs only when the top or
        // bottom bar is not cached. The thickness of these bars comes from the vertical bitmap's
        // width.
        if ((borderTopPic != null && borderBottomPic != null)
                || (horizontalBorderBitmap = createHorizontalBorder()) != null) {
            // draw top border
            if (borderTopPic == null) {
                videoObj.removePic(rendererId, LAYER_BORDER_TOP);
                borderTopHandle = videoObj.addPic(rendererId, LAYER_BORDER_TOP, horizontalBorderBitmap,
                        0xFF, 0, 1, 0, borderRight - 1, borderTop + verticalBorderWidth);
                if (borderTopHandle != 0) {
                    borderTopPic = new PicInfo(borderTopHandle, horizontalBorderBitmap.getWidth(),
                            horizontalBorderBitmap.getHeight());
                }
            } else {
                int left = borderLeft;
                int right = borderRight;
                int top = 0;
                int bottom = borderTop + verticalBorderWidth;
                borderTopHandle = videoObj.movePic2(rendererId, LAYER_BORDER_TOP, left, top, right, bottom);
            }

            // draw bottom border
            if (borderBottomPic == null) {
                videoObj.removePic(rendererId, LAYER_BORDER_BOTTOM);
                borderBottomHandle = videoObj.addPic(rendererId, LAYER_BORDER_BOTTOM, horizontalBorderBitmap,
                        0xFF, 0, 1, borderBottom - verticalBorderWidth, borderRight - 1, borderBottom);
                if (borderBottomHandle != 0) {
                    borderBottomPic = new PicInfo(borderBottomHandle, horizontalBorderBitmap.getWidth(),
                            horizontalBorderBitmap.getHeight());
                }
            } else {
                int left = borderLeft;
                int right = borderRight;
                int top = borderBottom - verticalBorderWidth;
                int bottom = borderBottom;
                borderBottomHandle = videoObj.movePic2(rendererId, LAYER_BORDER_BOTTOM, left, top, right, bottom);
            }

            ZMLog.i(logTag, "showBorder, mUserId=%d, dataHandleLeft=%d, dataHandleTop=%d, dataHandleRight=%d, dataHandleBottom=%d",
                    userId, borderLeftHandle, borderTopHandle, borderRightHandle, borderBottomHandle);
            // The temporary bitmaps are recycled once uploaded; for a cached pair the bitmap is
            // null and is skipped.
            borderShown = true;
            if (null != verticalBorderBitmap) {
                verticalBorderBitmap.recycle();
            }
            if (null != horizontalBorderBitmap) {
                horizontalBorderBitmap.recycle();
            }
        }
    }

    /**
     * Builds a full-width bar 2dp tall, at least 1px, filled with the colour for borderColorMode.
     */
    private Bitmap createHorizontalBorder() {
        int borderWidth = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
        if (borderWidth <= 0) {
            borderWidth = 1;
        }
        int width = getWidth();
        // The width is clamped to 1 so createBitmap does not throw before the unit has a layout.
        if (width <= 0) {
            width = 1;
        }
        Bitmap horizontalBorderBitmap = Bitmap.createBitmap(width, borderWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(horizontalBorderBitmap);
        int colorId = R.color.zm_video_border_normal;
        switch (borderColorMode) {
            case BORDER_MODE_ACTIVE:
                colorId = R.color.zm_video_border_active;
                break;

            case BORDER_MODE_LOCKED:
                colorId = R.color.zm_video_border_locked;
                break;
        }

        canvas.drawColor(((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getColor(colorId));
        return horizontalBorderBitmap;
    }

    /**
     * Builds a bar 2dp wide, at least 1px, filled with the colour for borderColorMode. Its height
     * is the unit's height, clamped to 1 before layout.
     */
    private Bitmap createVerticalBorder() {
        int dp = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
        if (dp <= 0) {
            dp = 1;
        }
        int height = getHeight();
        if (height <= 0) {
            height = 1;
        }
        Bitmap verticalBorderBitmap = Bitmap.createBitmap(dp, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(verticalBorderBitmap);
        int colorId = R.color.zm_video_border_normal;
        switch (borderColorMode) {
            case BORDER_MODE_ACTIVE:
                colorId = R.color.zm_video_border_active;
                break;

            case BORDER_MODE_LOCKED:
                colorId = R.color.zm_video_border_locked;
                break;
        }

        canvas.drawColor(((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getColor(colorId));
        return verticalBorderBitmap;
    }

    private String ellipsizeText(String text, TextPaint paint, int width) {
        return ZmStringUtils.ellipseString(text, width, paint);
    }

    /**
     * Shows or hides the mute icon on the audio layer; it is always hidden when audio status is
     * off. The name strip is refreshed first so that it reserves or frees the icon's space. The
     * icon sits 2dp from the left edge, after the network icon when that is shown, and is
     * vertically centred within the name strip at the bottom of the unit.
     */
    private void showAudioOffIcon(boolean show) {
        long handle = 0;
        if (!isAudioStatusEnabled()) {
            show = false;
        }
        if (nameVisible && userId != 0) {
            showUserName();
        }
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showAudioOff: videoMgr is null");
            return;
        }
        if (show == false) {
            boolean result = videoObj.removePic(rendererId, LAYER_AUDIO_OFF);
            if (result) {
                audioOffPic = null;
            } else {
                ZMLog.i(logTag, "showAudioOff, removePic failed");
            }
            ZMLog.i(logTag, "showAudioOff, remove");
        } else {
            Bitmap bitmap = null;
            int width = 0;
            int height = 0;
            if (audioOffPic != null) {
                width = audioOffPic.width;
                height = audioOffPic.height;
            } else {
                bitmap = createAudioOffBitmap();
                if (bitmap == null) {
                    return;
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            int padding = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
            if (networkStatusEnabled && videoQuality != -1) {
                padding += getNetworkIconWidth();
            }
            // Example: with textLineHeight 50, a 30px icon and a 300px-tall unit give top 10. The
            // icon then spans y 260 to 290, inside the strip at 250 to 300.
            int top = (textLineHeight - height) / 2;
            int right = padding + width;
            int bottom = getHeight() - height - top + height;
            // show audio off bitmap
            if (audioOffPic == null) {
                videoObj.removePic(rendererId, LAYER_AUDIO_OFF);
                handle = videoObj.addPic(rendererId, LAYER_AUDIO_OFF, bitmap, 0xFF, 0,
                        padding, getHeight() - height - top, right, bottom);
                if (handle != 0) {
                    audioOffPic = new PicInfo(handle, bitmap.getWidth(), bitmap.getHeight());
                }
                bitmap.recycle();
                ZMLog.i(logTag, "showAudioOff, dataHandle=%d", handle);
            } else {
                handle = videoObj.movePic2(rendererId, LAYER_AUDIO_OFF, padding, getHeight() -
                        height - top, right, bottom);
            }
        }
    }

    /**
     * Draws the mute drawable at its intrinsic size; a nonzero audioType selects the phone
     * variant.
     */
    private Bitmap createAudioOffBitmap() {
        int id = R.drawable.zm_btn_unmute_audio_normal_small;
        if (audioType != 0) {
            id = R.drawable.zm_btn_unmute_phone_normal_small;
        }
        Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(id);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the bound user's audio status, records the type and mute state, and redraws the mute
     * icon. Any change of audioType drops the cached icon so that the other drawable is used; for
     * example, switching from type 0 to a phone type rebuilds it. Does nothing when the user or
     * its status is missing.
     */
    private void updateAudioStatus() {
        CmmUser u = ConfMgr.getInstance().getUserById(userId);
        if (u == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus status = u.getAudioStatusObj();
        if (status == null) {
            return;
        }

        long lastType = audioType;
        audioType = status.getAudiotype();
        audioMuted = status.getIsMuted();
        if (audioMuted && audioType == 2) {
            // 音频类型为2时不显示静音图标
            audioMuted = false;
        }
        if (audioType != lastType) {
            audioOffPic = null;
        }
        showAudioOffIcon(audioMuted);
    }

    //刷新用户名
    private void refreshUserName() {
        // Rebuilds only when the name can carry stats: logging on, displayType 1, and the name
        // visible. A new strip is drawn only if buildDisplayName returns a different string, for
        // example when the fps changes.
        if (!ZMLog.isLogEnabled()) {
            return;
        }
        if (displayType != 1) {
            return;
        }
        if (!isNameVisible()) {
            return;
        }
        CmmUser u = ConfMgr.getInstance().getUserById(userId);
        if (u == null) {
            return;
        }
        String newUserName = buildDisplayName(u);
        if (ZmStringUtils.isSameString(newUserName, userName)) {
            return;
        }
        userNamePic = null;
        userName = newUserName;
        showUserName();
    }

    /**
     * Reads the bound user's video quality and drops the cached network icon when the quality
     * changes. It requests the icon whenever a quality is known. updateBitmap is true only when
     * the quality moves between -1 and a known value, since only then does the name strip's
     * reserved space and the mute icon's x position change.
     */
    private void updateVideoStatus() {
        CmmUser u = ConfMgr.getInstance().getUserById(userId);
        if (u == null) {
            return;
        }
        ConfAppProtos.CmmVideoStatus status = u.getVideoStatusObj();
        if (status == null) {
            return;
        }
        int lastQuality = videoQuality;
        videoQuality = status.getVideoQuality();
        if (videoQuality != lastQuality) {
            networkPic = null;
        }

        boolean audioIconChanged = ((lastQuality == -1) && (videoQuality != -1)) ||
                ((lastQuality != -1) && (videoQuality == -1));
        showNetworkStatus(videoQuality != -1, audioIconChanged);
    }

    /**
     * @param show         是否显示
     * @param updateBitmap 是否更新位图
     */
    private void showNetworkStatus(boolean show, boolean updateBitmap) {
        // Shows or hides the network icon; turning network status off always hides it. When
        // updateBitmap is set, the name strip and, if shown, the mute icon are redrawn first so
        // that they take up or give back the icon's space. The icon sits 2dp from the left edge,
        // vertically centred in the name strip like the mute icon.
        if (!isNetworkStatusEnabled()) {
            show = false;
        }
        long handle = 0;
        if (nameVisible && userId != 0 && updateBitmap) {
            showUserName();
        }
        if (audioMuted && audioStatusEnabled && updateBitmap) {
            showAudioOffIcon(true);
        }
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showNetworkStatus: videoMgr is null");
            return;
        }
        if (show == false) {
            boolean result = videoObj.removePic(rendererId, LAYER_NETWORK);
            if (result) {
                networkPic = null;
            }
            ZMLog.i(logTag, "showNetworkStatus, remove");
        } else {
            Bitmap bitmap = null;
            int width = 0;
            int height = 0;
            if (networkPic != null) {
                width = networkPic.width;
                height = networkPic.height;
            } else {
                bitmap = createNetworkBitmap();
                if (bitmap == null) {
                    return;
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            int padding = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 2);
            int top = (textLineHeight - height) / 2;
            int right = padding + width;
            int bottom = getHeight() - height - top + height;
            // show network bitmap
            if (networkPic == null) {
                videoObj.removePic(rendererId, LAYER_NETWORK);
                handle = videoObj.addPic(rendererId, LAYER_NETWORK, bitmap, 0xFF, 0,
                        padding, getHeight() - height - top, right, bottom);
                if (handle != 0) {
                    networkPic = new PicInfo(handle, bitmap.getWidth(), bitmap.getHeight());
                }
                bitmap.recycle();
                ZMLog.i(logTag, "showNetworkStatus, dataHandle=%d", handle);
            } else {
                handle = videoObj.movePic2(rendererId, LAYER_NETWORK, padding, getHeight() -
                        height - top, right, bottom);
            }
        }
    }

    /**
     * Maps videoQuality to an icon drawn at its intrinsic size; any value other than bad or normal
     * uses the good icon.
     */
    private Bitmap createNetworkBitmap() {
        int id = R.drawable.zm_network_good;
        switch (videoQuality) {
            case NETWORK_BAD:
                id = R.drawable.zm_network_bad;
                break;

            case NETWORK_NORMAL:
                id = R.drawable.zm_network_normal;
                break;
        }
        Drawable drawable = ((ContextWrapper) VideoBoxApplication.getInstance()).getResources().getDrawable(id);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Adds, moves or removes the watermark at the unit's top-right corner with a 1% margin. A hide
     * request with nothing cached returns even before the released check. Oversized watermarks are
     * scaled to cover at most about 1/32 of the unit area, keeping the aspect ratio.
     */
    private void showWaterMark(boolean show) {
        if (!show && waterMarkPic == null) {
            return;
        }
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "showWaterMark: videoMgr is null");
            return;
        }
        if (show == false) {
            boolean result = videoObj.removePic(rendererId, LAYER_WATER_MARK);
            if (result) {
                waterMarkPic = null;
            }
            ZMLog.i(logTag, "showWaterMark, remove");
        } else {
            Bitmap bitmap = null;
            int width = 0;
            int height = 0;
            if (waterMarkPic != null) {
                width = waterMarkPic.width;
                height = waterMarkPic.height;
            } else {
                bitmap = createWaterMarkBitmap();
                if (bitmap == null) {
                    return;
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            int bitmapWidth = width;
            int bitmapHeight = height;
            // Example: a 400x100 watermark on a 640x360 unit has area 40000, above 7200. Its width
            // becomes sqrt(640*360*400/3200) = 169 and its height 42. The margins round to 6 and
            // 4, giving left 465.
            if (width * height > getWidth() * getHeight() / 32) {// 限制水印面积
                bitmapWidth = (int) Math.sqrt(getWidth() * getHeight() * width /(height*32));
                bitmapHeight = bitmapWidth * height / width;
            }
            int rightMargin = Math.round((float)(getWidth() * 0.01));
            int top=Math.round((float)(getHeight() * 0.01));
            int left=getWidth()-rightMargin-bitmapWidth;
            int right = left + bitmapWidth;
            int bottom = top + bitmapHeight;
            if (waterMarkPic == null) {
                videoObj.removePic(rendererId, LAYER_WATER_MARK);
                long handle = videoObj.addPic(rendererId, LAYER_WATER_MARK, bitmap, 255, 0, left, top, right, bottom);
                if (handle != 0 && bitmap != null) {
                    waterMarkPic = new PicInfo(handle, bitmap.getWidth(), bitmap.getHeight());
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                ZMLog.i(logTag, "showWaterMark, dataHandle=%d", handle);
            } else {
                videoObj.movePic2(rendererId, LAYER_WATER_MARK, left, top, right, bottom);
            }
        }
    }

    /**
     * Returns null outside a conference context or when the watermark text is empty. Otherwise it
     * draws the text no wider than two thirds of the unit.
     */
    private Bitmap createWaterMarkBitmap() {
        if(ConfMgr.getInstance().getConfContext()==null){
            return null;
        }
        String waterMark = ZoomMeetingSDKMeetingHelper.getInstance().getWatermarkText();
        if (ZmStringUtils.isEmptyOrNull(waterMark)) {
            return null;
        }
        return drawWaterMarkText(waterMark, width * 2 / 3);
    }

    /**
     * Lays the text out centred in a StaticLayout whose width is the text's desired width plus 8dp
     * of padding, rounded. The bitmap takes that width and the layout's height, and an allocation
     * failure returns null.
     */
    private Bitmap drawWaterMarkText(String text, int maxSize) {
        SpannableString str = new SpannableString(text);
        int padding = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 4) * 2;
        TextPaint paint = createWaterMarkPaint(str, maxSize - padding);
        int width = (int) (StaticLayout.getDesiredWidth(str, paint) + padding + 0.5f);// 带padding的行宽
        StaticLayout sl = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        int height = sl.getHeight();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            ZMLog.e(logTag, e, null);
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        sl.draw(canvas);
        return bitmap;
    }

    /**
     * Starts from getWaterMarkTextSize with bold, half-transparent white text. It lowers the size
     * step by step until the text's desired width fits maxSize or the size reaches 1.
     */
    private TextPaint createWaterMarkPaint(SpannableString str, int maxSize) {
        int size = getWaterMarkTextSize();
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), size));
        paint.setColor(0x80FFFFFF);// 50% white 水印透明度0.5
        paint.setAntiAlias(true);

        // 分辨率太低，画不下时，减小字号
        while (size > 1 && StaticLayout.getDesiredWidth(str, paint) > maxSize) {
            paint.setTextSize(ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), size--));
        }

        return paint;
    }

    /**
     * Picks a base text size from the unit's longer side in dp: at least 720 gives 36, 480 gives
     * 24, 360 gives 21, 180 gives 18, and anything smaller gives 15. It then scales by 72/160 and
     * rounds. Example: 1280px at density 2 is 640dp, so 24 becomes 11.
     */
    private int getWaterMarkTextSize() {
        float size = 15;
        int sizeH1080p = 36;
        int sizeH720P = 24;
        int sizeH540P = 21;
        int sizeH360P = 18;
        int TH_H1080p = 720;
        int TH_H720p = 480;
        int TH_H540p = 360;
        int TH_H360P = 180;
        float h = ZmUIUtils.px2dip(VideoBoxApplication.getInstance(), Math.max(width, height));
        if (h >= TH_H1080p) {
            size = sizeH1080p;
        } else if (h >= TH_H720p) {
            size = sizeH720P;
        } else if (h >= TH_H540p) {
            size = sizeH540P;
        } else if (h >= TH_H360P) {
            size = sizeH360P;
        }
        int dpi = 160;
        return (int) (size * 72 / dpi + 0.5f);
    }

    @Override
    public void updateUnitInfo(RendererUnitInfo unitInfo) {
    }

    /**
     * Appends the unit name to the log tag so each unit's log lines can be told apart; an empty or
     * null name restores the plain tag.
     */
    @Override
    public void setUnitName(String unitName) {
        this.unitName = unitName;
        if (ZmStringUtils.isEmptyOrNull(this.unitName)) {
            this.logTag = VideoRenderUnit.class.getSimpleName();
        } else {
            this.logTag = VideoRenderUnit.class.getSimpleName() + ":" + this.unitName;
        }
    }

    @Override
    public String getUnitName() {
        return this.unitName;
    }

    public boolean isMainView() {
        return mainView;
    }

    @Override
    public long getRendererInfo() {
        return this.rendererId;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getLeft() {
        return left;
    }

    @Override
    public int getTop() {
        return top;
    }

    @Override
    public int getRight() {
        return this.left + this.width;
    }

    @Override
    public int getBottom() {
        return this.top + this.height;
    }

    /**
     * Hit test with inclusive edges, so a point exactly on the right or bottom edge counts as
     * inside.
     */
    public boolean containsPoint(float x, float y) {
        if (x < getLeft() || x > getRight() || y < getTop() || y > getBottom()) {
            return false;
        }
        return true;
    }

    public boolean isMyself() {
        return myself;
    }

    /**
     * Stops running video without clearing the renderer. lastVideoType is set to 0 first;
     * stopVideo resets it to -1 when video was running. Repeated calls do nothing.
     */
    @Override
    public void pause() {
        if (!paused) {
            paused = true;
            lastVideoType = 0;
            if (videoStarted) {
                stopVideo(false);
            }
        }
    }

    /**
     * A user requested while paused takes priority. Otherwise the current user is rebound through
     * setUser and its video is started again.
     */
    @Override
    public void resume() {
        if (paused) {
            paused = false;
            if (pendingUserId != 0) {
                setUser(pendingUserId);
            } else if (userId != 0) {
                setUser(userId);
                startVideo();
            }
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Shows or hides the name strip without touching network status.
     */
    public void setNameVisible(boolean nameVisible) {
        applyNameVisibility(nameVisible, false, false);
    }

    /**
     * Also sets networkStatusEnabled and refreshes the network icon, but only when visibility
     * actually changes.
     */
    public void setNameVisibleAndRefresh(boolean nameVisible, boolean networkStatusEnabled) {
        applyNameVisibility(nameVisible, true, networkStatusEnabled);
    }

    public boolean isNameVisible() {
        return this.nameVisible;
    }

    /**
     * Returns early only when both the flag and the shown state already match, so calling
     * setBorderEnabled(true) again retries a border that failed to appear.
     */
    public void setBorderEnabled(boolean enabled) {
        if (borderEnabled == enabled && borderShown == enabled) {
            return;
        }
        borderEnabled = enabled;
        if (borderEnabled) {
            showBorder();
        } else {
            removeBorder();
        }
    }

    /**
     * Drops all four cached bars so that showBorder uploads bars in the new colour, replacing the
     * old ones layer by layer. With borders off, the new colour is used the next time they are
     * shown.
     */
    public void setBorderColorMode(int mode) {
        if (borderColorMode == mode) {
            return;
        }
        borderLeftPic = null;
        borderTopPic = null;
        borderRightPic = null;
        borderBottomPic = null;
        borderColorMode = mode;
        if (borderEnabled) {
            showBorder();
        }
    }

    /**
     * backgroundColor starts at 0, so a first call with 0 is skipped. The cached value is updated
     * only after the colour has been sent.
     */
    public void setBackgroundColor(int color) {
        if (color == backgroundColor) {
            return;
        }
        ZMLog.i(logTag, "setBackgroundColor: color=0x%08x", color);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "setBackgroundColor: videoMgr is null");
            return;
        }

        videoObj.setRendererBackgroudColor(rendererId, color);
        backgroundColor = color;
    }

    public boolean isBorderEnabled() {
        return this.borderEnabled;
    }

    /***
     * @param enable 是否屏蔽Audio状态
     */
    public void setAudioStatusEnabled(boolean enable) {
        // Stores the flag and, with a user bound, re-reads the audio status, which shows or hides
        // the mute icon and refreshes the name strip.
        audioStatusEnabled = enable;
        if (userId == 0) {
            return;
        }
        updateAudioStatus();
    }

    public boolean isAudioStatusEnabled() {
        return audioStatusEnabled;
    }

    public boolean isNetworkStatusEnabled() {
        return networkStatusEnabled;
    }

    public void setAttendeeVideoFlag(boolean attendeeVideoFlag) {
        this.attendeeVideoFlag = attendeeVideoFlag;
    }

    public boolean isAttendeeVideoFlag() {
        return attendeeVideoFlag;
    }

    /**
     * @param unitInfo 更新绘制信息
     */
    public void applyLayout(int left, int top, RendererUnitInfo unitInfo) {
        // Applies a new rectangle and redraws every overlay. A size change drops the cached name,
        // border, avatar and watermark pictures so they are rebuilt at the new size. The mute and
        // network icons keep their cache, since their size does not depend on the unit. The left
        // and top arguments are passed to updateUnitLayout together with unitInfo. An identical
        // rectangle returns at once.
        if (unitInfo == null) {
            ZMLog.e(logTag, "updateUnitInfo: unitInfo is null");
            return;
        }
        if (isSameLayout(unitInfo)) {
            //bitmap 没有变化，不需要更新bitmap位图
            return;
        }
        //bitmap 发生了变更
        boolean bitmapChanged = false;
        if (this.width != unitInfo.width || this.height != unitInfo.height) {
            bitmapChanged = true;//如果render size 改变，bitmap 也需要改变
        }
        this.left = unitInfo.left;
        this.top = unitInfo.top;
        this.width = unitInfo.width;
        this.height = unitInfo.height;
        if (bitmapChanged) {
            //清空已显示的图片，重新显示
            userNamePic = null;
            borderLeftPic = null;
            borderTopPic = null;
            borderRightPic = null;
            borderBottomPic = null;
            avatarPic = null;
            waterMarkPic = null;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "updateUnitInfo: videoMgr is null");
            return;
        }
        ZMLog.i(logTag, "updateUnitInfo: [%d, %d, %d, %d]", this.left, this.top, this.width, this.height);
        // The old avatar picture is removed here; showAvatar below uploads a new one because
        // avatarPic was cleared.
        if (bitmapChanged) {
            //清空已画图片，重新画
            if (avatarShown) {
                videoObj.removePic(rendererId, LAYER_AVATAR);
            }
        }
        videoObj.updateUnitLayout(rendererId, left, top, unitInfo);
        /* 刷新画面*/
        if (isBorderEnabled()) {
            showBorder();
        }
        // Icons are shown only when a user is bound and their status flag is on. Passing false to
        // showNetworkStatus skips its own redraw of the name strip and mute icon.
        boolean audioShown = (userId != 0) && audioMuted && audioStatusEnabled;
        showAudioOffIcon(audioShown);
        boolean networkShown = (userId != 0) && (videoQuality != -1) && networkStatusEnabled;
        showNetworkStatus(networkShown, false);
        if (userId != 0) {
            if (isNameVisible()) {
                showUserName();
            }
        }
        if (avatarShown) {
            showAvatar();
        }
        // With the watermark disabled and nothing cached, this returns at once.
        showWaterMark(waterMarkEnabled);
    }

    /**
     * The display type changes the video call used in startVideo and the name's stats suffix. Only
     * the border is redrawn here; video is not restarted.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        if (isBorderEnabled()) {
            showBorder();
        }
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Binds or refreshes a user; 0 is ignored. For the same video, the container is refreshed. For
     * a different video, or when video is not running, the user is subscribed. Audio and video
     * status are then re-read. A changed display name only clears the cached strip, so it is
     * redrawn on the next showUserName.
     */
    @Override
    public void setUser(long userId) {
        if (userId == 0) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "setUser: videoMgr is null");
            return;
        }
        ZMLog.i(logTag, "setUser, userId=%d", userId);
        if (videoObj.isSameVideo(this.userId, userId)) {
            updateRenderContainer(userId);
        }
        if (!videoObj.isSameVideo(this.userId, userId) || !videoStarted) {
            subscribeVideo(userId);
        }
        updateAudioStatus();
        updateVideoStatus();
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null) {
            String newUserName = buildDisplayName(user);
            if (!ZmStringUtils.isSameString(newUserName, userName)) {
                userNamePic = null;
                userName = newUserName;
            }
        }
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void clearUser() {
        removeUser(true);
    }

    /**
     * Always drops pendingUserId and stops a running preview. Then, with a user bound, it stops
     * video without clearing the renderer, resets the user fields, and removes the avatar, name,
     * mute and network overlays; the border and watermark stay.
     */
    public void removeUser(boolean clearRenderer) {
        ZMLog.i(logTag, "removeUser, mUserId=%d, clearRenderer=%b", userId, clearRenderer);
        pendingUserId = 0;
        if (previewing) {
            stopPreviewAndClear(clearRenderer);//本地预览
        }
        if (userId == 0) {
            return;
        }
        stopVideo(false);
        this.userId = 0;
        this.userName = null;
        this.myself = false;
        this.audioMuted = false;
        this.videoQuality = -1;
        boolean isLocalVideo = (0 != 0);
        if (!isLocalVideo) {
            removeAvatar();
            removeUserName();
            showAudioOffIcon(false);
            showNetworkStatus(false, false);
        }
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    /**
     * Starts the bound user's video, requesting a resolution that defaults to the unit height in
     * dp. Display type 0 asks for attendee video, requesting 90 when highResolution is set. Type 1
     * disables 180p and asks for active video: 90 for attendee-flagged units, otherwise 360 with
     * highResolution, or 720 when the height in pixels is at least 720. Other display types start
     * nothing and leave videoStarted as it was.
     */
    public void startVideo() {
        ZMLog.i(logTag, "startVideo, mUserId=%d, mType=%d", userId, displayType);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "startVideo: videoMgr is null");
            return;
        }
        int resType = (int) ZmUIUtils.px2dip(VideoBoxApplication.getInstance(), getHeight());
        switch (displayType) {
            case 0:
                if (highResolution) {
                    resType = 90;
                }
                videoStarted = videoObj.showAttendeeVideo(rendererId, userId, resType, attendeeVideoFlag);
                break;

            case 1:
                if (isAttendeeVideoFlag()) {
                    resType = 90;
                } else {
                    videoObj.enable180p(false);
                    if (highResolution) {
                        resType = 360;
                    } else {
                        if (getHeight() >= 720) {
                            resType = 720;
                        }
                    }
                }
                videoStarted = videoObj.showActiveVideo(rendererId, userId, resType);
                break;
        }
    }

    /**
     * Marks video stopped, stops the stream only when a user is bound, and resets lastVideoType to
     * -1. When reserveRenderer is true and rendererId is nonzero, the renderer is also cleared.
     */
    public void stopVideo(boolean reserveRenderer) {
        ZMLog.i(logTag, "stopVideo, clearRenderer=%b, mUserId=%d", reserveRenderer, userId);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "stopVideo: videoMgr is null");
            return;
        }
        videoStarted = false;
        if (userId != 0) {
            videoObj.stopShowVideo(rendererId);
        }
        lastVideoType = -1;
        if (reserveRenderer && rendererId != 0) {
            videoObj.clearRenderer(rendererId);
        }
    }

    /**
     * halfSizeFight becomes highResolution. Without stopAndStartVideo, the new value only takes
     * effect on the next startVideo.
     */
    public void restartVideo(boolean halfSizeFight, boolean stopAndStartVideo) {
        if (stopAndStartVideo) {
            stopVideo(false);
        }
        highResolution = halfSizeFight;
        if (stopAndStartVideo) {
            startVideo();
        }
    }

    /**
     * @param device 视频设备
     */
    public void startPreview(String device) {
        // previewing and videoStarted are set only when the device preview actually starts.
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "startPreview: videoMgr is null");
            return;
        }
        if (videoObj.startPreviewDevice(rendererId, device)) {
            previewing = true;
            videoStarted = true;
        }
    }

    public void stopPreview() {
        stopPreviewAndClear(true);
    }

    /**
     * Stops the device preview and removes its border. videoStarted is cleared only when no user
     * is bound, so a bound user's running state is kept. With clearRenderer set and a nonzero
     * rendererId, the renderer is also wiped.
     */
    public void stopPreviewAndClear(boolean clearRenderer) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "stopPreview: videoMgr is null");
            return;
        }
        videoObj.stopPreviewDevice(rendererId);
        if (userId == 0) {
            videoStarted = false;
        }
        previewing = false;
        removeBorder();
        if (clearRenderer && rendererId != 0) {
            videoObj.clearRenderer(rendererId);
        }
    }

    @Override
    public void clearRenderer() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "clearRenderer: videoMgr is null");
            return;
        }
        videoObj.clearRenderer(rendererId);
    }

    /**
     * Once a bound user's type is 2 and the unit is not paused, the avatar layer is removed. An
     * enabled border that is not yet shown is retried here.
     */
    @Override
    public void onIdle() {
        if (userId != 0) {
            if (videoType == DEFAULT_VIDEO_TYPE) {
                if (avatarShown && !isPaused()) {
                    removeAvatar();
                }
            }
        }
        if (isBorderEnabled() && !borderShown) {
            showBorder();
        }
    }

    /**
     * Clears released so that a reused unit can draw overlays again.
     */
    @Override
    public void onCreate() {
        ZMLog.i(logTag, "onCreate");
        released = false;
    }

    /**
     * Removes every overlay before destroyVideoUnit and sets released only afterwards. With no
     * video object, the unit stays unreleased.
     */
    @Override
    public void onDestroy() {
        ZMLog.i(logTag, "onDestroy, mUserId=%d", userId);
        removeAvatar();
        removeBorder();
        removeUserName();
        showAudioOffIcon(false);
        showNetworkStatus(false, false);
        showWaterMark(false);

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "destroy: videoMgr is null");
            return;
        }
        videoObj.destroyVideoUnit(this);
        released = true;
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
        ZMLog.i(logTag, "onGLViewSizeChanged, mUserId=%d", userId);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "onGLViewSizeChanged: videoMgr is null");
            return;
        }
        videoObj.glViewSizeChanged(rendererId, width, height);
    }

    //刷新音频状态
    public void refreshAudioIfEnabled() {
        if (isAudioStatusEnabled()) {
            updateAudioStatus();
        }
    }

    /**
     * Re-reads the video type and removes the avatar once the type is 2 and the unit is not
     * paused. The type is stored even when no avatar is showing.
     */
    public void onUserVideoStatus() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "onUserVideoStatus: videoMgr is null");
            return;
        }
        if (userId != 0) {
            videoType = videoObj.getVideoTypeByID(userId);
            if (videoType == DEFAULT_VIDEO_TYPE) {
                if (avatarShown && !isPaused()) {
                    removeAvatar();
                }
            }
        }
    }

    /**
     * Network quality is re-read only when network status is on, while the name stats are
     * refreshed on every call.
     */
    public void refreshNetworkAndName() {
        if (isNetworkStatusEnabled()) {
            updateVideoStatus();
        }
        refreshUserName();
    }

    // refresh user avatar
    public void refreshUserInfo() {
        // Drops the cached avatar and reloads the picture paths so that showAvatar decodes again.
        // The avatar is redrawn only if it is currently shown.
        avatarPic = null;
        CmmUser u = ConfMgr.getInstance().getUserById(userId);
        if (u != null) {
            smallPicPath = u.getSmallPicPath();
            localPicPath = u.getLocalPicPath();
        }
        if (avatarShown) {
            showAvatar();
        }
    }

    public boolean isWaterMarkEnabled() {
        return waterMarkEnabled;
    }

    /**
     * Stores the flag and applies it immediately; applyLayout reapplies it after each layout.
     */
    public void setWaterMarkEnabled(boolean waterMarkEnabled) {
        this.waterMarkEnabled = waterMarkEnabled;
        showWaterMark(waterMarkEnabled);
    }

    /**
     * Runs only when borderShown is set. Each bar's cache is cleared only when its removal
     * succeeds, but borderShown is cleared in every case.
     */
    private void removeBorder() {
        ZMLog.i(logTag, "removeBorder, mUserId=%d", userId);
        if (!borderShown) {
            return;
        }
        if (released) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(logTag, "removeBorder: videoMgr is null");
            return;
        }
        if (videoObj.removePic(rendererId, LAYER_BORDER_LEFT)) {
            borderLeftPic = null;
        }
        if (videoObj.removePic(rendererId, LAYER_BORDER_TOP)) {
            borderTopPic = null;
        }
        if (videoObj.removePic(rendererId, LAYER_BORDER_RIGHT)) {
            borderRightPic = null;
        }
        if (videoObj.removePic(rendererId, LAYER_BORDER_BOTTOM)) {
            borderBottomPic = null;
        }
        borderShown = false;
    }
}
