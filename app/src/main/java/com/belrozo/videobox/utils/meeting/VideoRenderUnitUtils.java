/*
 * Builds the bitmaps that a meeting's video render units draw, and sizes rectangles for them.
 * createAvatarBitmapForUser looks the user up in ConfMgr and tries, in order, a phone or H.323
 * icon or the user's own pictures, then the no-avatar drawable when nothing else gave a bitmap.
 * The two FG setters decode a file or draw a drawable into a bitmap and give it to the unit with
 * addRenderImage, over the unit's whole area from (0, 0). calculateRenderRect scales a video size
 * to fit in a view and centers it.
 */
package com.belrozo.videobox.utils.meeting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.util.BitmapDecodeUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class VideoRenderUnitUtils {
    private static final String logTag = "ZmVideoRenderUnitUtils";
    /**
     * The pixel budget passed to each avatar decode: 400 by 400, that is 160000.
     */
    private static final int maxAvatarPixels = 400 * 400;

    @Nullable
    public static Bitmap createAvatarBitmapForUser(long userId, int width, int height) {
        // An unknown user id returns null at once, without the no-avatar fallback.
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return null;
        }
        String sSmallPic = user.getSmallPicPath();
        String sLocalPic = user.getLocalPicPath();
        boolean bPurecallinUser = user.isPureCallInUser();
        boolean bH323User = user.isH323User();
        Resources res = VideoBoxApplication.getNonNullInstance().getResources();
        Bitmap bitmap = null;

        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        // Icons and pictures are tried only when the meeting allows avatars; otherwise, or with no
        // status object, the code goes straight to the no-avatar drawable.
        if (confStatusObj != null && confStatusObj.isAvatarAllowed()) {
            if (bPurecallinUser || bH323User) {
                Drawable srcDrawable = bPurecallinUser ?
                        res.getDrawable(R.drawable.zm_phone_inmeeting) :
                        res.getDrawable(R.drawable.zm_h323_inmeeting);
                // The icon is drawn square, on the smaller requested side capped by the drawable's
                // intrinsic width; e.g. 300x200 requested with a 120-wide icon gives 120x120.
                int dstSize = Math.min(Math.min(width, height), srcDrawable.getIntrinsicWidth());
                bitmap = Bitmap.createBitmap(dstSize, dstSize, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                srcDrawable.setBounds(0, 0, dstSize, dstSize);
                srcDrawable.draw(canvas);
            } else {
                // Try the local picture first, then fall back to the small picture.
                if (!ZmStringUtils.isEmptyOrNull(sLocalPic)) {
                    try {
                        bitmap = BitmapDecodeUtil.decodeFile(sLocalPic, maxAvatarPixels, false, false);
                    } catch (Exception e) {
                        ZMLog.d(logTag, "createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=" + e);
                    }
                    // A local picture that failed to decode or threw leaves bitmap null, so the
                    // small picture is the second try.
                    if (null == bitmap && !ZmStringUtils.isEmptyOrNull(sSmallPic)) {
                        try {
                            bitmap = BitmapDecodeUtil.decodeFile(sSmallPic, maxAvatarPixels, false, false);
                        } catch (Exception e) {
                            ZMLog.d(logTag, "createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=" + e);
                        }
                    }
                } else if (!ZmStringUtils.isEmptyOrNull(sSmallPic)) {
                    // With no local path, only the small picture can be decoded.
                    try {
                        bitmap = BitmapDecodeUtil.decodeFile(sSmallPic, maxAvatarPixels, false, false);
                    } catch (Exception e) {
                        ZMLog.d(logTag, "createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=" + e);
                    }
                    if (null == bitmap && !ZmStringUtils.isEmptyOrNull(sLocalPic)) {
                        try {
                            bitmap = BitmapDecodeUtil.decodeFile(sLocalPic, maxAvatarPixels, false, false);
                        } catch (Exception e) {
                            ZMLog.d(logTag, "createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=" + e);
                        }
                    }
                }
            }
        }

        // Every path that left bitmap null, decode failures included, ends here and draws the
        // generic no-avatar drawable at its intrinsic size.
        if (bitmap == null) {
            Drawable noAvatarDrawable = res.getDrawable(R.drawable.zm_conf_no_avatar);
            int with = noAvatarDrawable.getIntrinsicWidth();
            int height1 = noAvatarDrawable.getIntrinsicHeight();
            // An OutOfMemoryError leaves bitmap null, so the method returns null.
            try {
                bitmap = Bitmap.createBitmap(with, height1, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ignored) {
            }

            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                noAvatarDrawable.setBounds(0, 0, with, height1);
                noAvatarDrawable.draw(canvas);
            }
        }

        if (bitmap != null) {
            // A bitmap with a zero side is recycled and null is returned, so callers get a
            // drawable bitmap or null.
            if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }

    // The render rectangle must adjust with the display window .
    // To avoiding that this render window is rendered to a too small window.
    @NonNull
    private static Rect calculateRenderRect(int viewWidth, int viewHeight, int vWidth, int vHeight) {
        // The smallest side a rendered video may have: 60 dp in pixels.
        int limit = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 60);
        // A video narrower than the limit is scaled up keeping its aspect ratio; with a limit of
        // 120, 40x30 becomes 120x90, and since 90 is under 120 the next branch makes it 160x120,
        // so the shorter side reaches the limit.
        if (vWidth < limit) {
            vHeight = vHeight * limit / vWidth;
            vWidth = limit;
            if (vHeight < vWidth) {
                vWidth = vWidth * vWidth / vHeight;
                vHeight = limit;
            }
        }

        // Then the size is fitted into the view, width first and then height, each shrinking the
        // other side in proportion; e.g. 160x120 in a 100x200 view becomes 100x75.
        if (vWidth > viewWidth) {
            vHeight = vHeight * viewWidth / vWidth;
            vWidth = viewWidth;
        }
        if (vHeight > viewHeight) {
            vWidth = vWidth * viewHeight / vHeight;
            vHeight = viewHeight;
        }
        // The rectangle is centered; for 100x75 in 100x200, left is 0 and top is (200 - 75) / 2 =
        // 62.
        int left = (viewWidth - vWidth) / 2;
        int top = (viewHeight - vHeight) / 2;
        return new Rect(left, top, left + vWidth, top + vHeight);
    }

    public static void setUnitImageFG(@NonNull ZmBaseRenderUnit baseRenderUnit, @Nullable String pictureFilePath) {
        // The display area is the budget passed to the decode.
        int displayArea = ZmUIUtils.getDisplayArea(VideoBoxApplication.getNonNullInstance());
        Bitmap picture = null;
        ZMLog.i(logTag, "setUnitFG, before decode image");
        try {
            picture = BitmapDecodeUtil.decodeFile(pictureFilePath, displayArea, false, false);
        } catch (Exception e) {
            ZMLog.d(logTag, "setUnitImageFG: ZMBitmapFactory.decodeFile failed! exception=" + e);
        }
        ZMLog.i(logTag, "setUnitFG, after decode image");
        // A null path or a failed decode leaves the unit unchanged.
        if (null == picture) {
            return;
        }
        ZmRenderUnitArea renderUnitArea = baseRenderUnit.getRenderUnitArea();
        Rect rect = new Rect(0, 0, renderUnitArea.getWidth(), renderUnitArea.getHeight());
        baseRenderUnit.addRenderImage(picture, rect, 0);
    }

    private static void setUnitDrawableFG(@NonNull ZmBaseRenderUnit baseRenderUnit, @DrawableRes int resId) {
        ZmRenderUnitArea renderUnitArea = baseRenderUnit.getRenderUnitArea();
        Rect rect = new Rect(0, 0, renderUnitArea.getWidth(), renderUnitArea.getHeight());
        Drawable drawable = null;
        // An unknown resource id is caught and leaves the unit unchanged.
        try {
            drawable = VideoBoxApplication.getNonNullInstance().getDrawable(resId);
        } catch (Exception ignored) {
        }
        if (drawable == null) {
            return;
        }
        int width = rect.width();
        int height = rect.height();
        // A unit with no width or height yet gets nothing, as createBitmap rejects zero sizes.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // An out-of-memory error is logged and the unit is left unchanged.
            ZMLog.e(logTag, e, "");
        }
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        baseRenderUnit.addRenderImage(bitmap, rect, 0);
    }
}
