/*
 * Builds bitmaps for video render units: an avatar for a participant, a picture decoded from a
 * file path, or a drawable painted at a unit's size. It also does rectangle math that fits a size
 * into a container and places it by an alignment value. Avatar and picture decoding go through
 * BitmapDecodeUtil with a pixel cap, and decoding failures are logged and turned into null or a
 * skipped image rather than thrown. setUnitImage and setUnitDrawable hand their bitmaps to the
 * render unit with a rectangle covering the unit's whole area and the given z index.
 */
package com.belrozo.videobox.camera.util;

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
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayoutAlignment;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.util.BitmapDecodeUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class VideoRenderUnitUtils {
    /**
     * Pixel cap passed to BitmapDecodeUtil for avatar files; 160000 equals a 400 by 400 image.
     */
    private static final int AVATAR_MAX_PIXELS = 160000;
    private static final String TAG = "ZmVideoRenderUnitUtils";

    /**
     * Returns null for an unknown user. When avatars are allowed, phone call-in users get the
     * phone icon, H.323 users get the H.323 icon, and other users get a decoded photo. When
     * avatars are not allowed, or nothing was produced, the no-avatar drawable is painted at its
     * intrinsic size. The width and height parameters matter only for the icon case.
     */
    @Nullable
    public static Bitmap createAvatarBitmap(long userId, int width, int height) {
        int drawableRes;
        Bitmap bitmap = null;
        CmmUser userById = ConfMgr.getInstance().getUserById(userId);
        if (userById == null) {
            return null;
        }
        String smallPicPath = userById.getSmallPicPath();
        String localPicPath = userById.getLocalPicPath();
        boolean isPureCallInUser = userById.isPureCallInUser();
        boolean isH323User = userById.isH323User();
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null && confStatusObj.isAvatarAllowed()) {
            if (isPureCallInUser || isH323User) {
                if (isPureCallInUser) {
                    drawableRes = R.drawable.zm_phone_inmeeting;
                } else {
                    drawableRes = R.drawable.zm_h323_inmeeting;
                }
                Drawable drawable = resources.getDrawable(drawableRes);
                // The icon is drawn into a square whose side is the smallest of width, height and
                // the drawable's intrinsic width; for example, width 120, height 90 and intrinsic
                // 200 give a 90 by 90 bitmap.
                int min = Math.min(Math.min(width, height), drawable.getIntrinsicWidth());
                bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, min, min);
                drawable.draw(canvas);
            } else if (!ZmStringUtils.isEmptyOrNull(localPicPath)) {
                try {
                    bitmap = BitmapDecodeUtil.decodeFile(localPicPath, AVATAR_MAX_PIXELS, false, false);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=");
                    sb.append(e);
                    ZMLog.d(TAG, sb.toString());
                }
                if (bitmap == null && !ZmStringUtils.isEmptyOrNull(smallPicPath)) {
                    try {
                        bitmap = BitmapDecodeUtil.decodeFile(smallPicPath, AVATAR_MAX_PIXELS, false, false);
                    } catch (Exception e2) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=");
                        sb2.append(e2);
                        ZMLog.d(TAG, sb2.toString());
                    }
                }
            } else if (!ZmStringUtils.isEmptyOrNull(smallPicPath)) {
                try {
                    bitmap = BitmapDecodeUtil.decodeFile(smallPicPath, AVATAR_MAX_PIXELS, false, false);
                } catch (Exception e3) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=");
                    sb3.append(e3);
                    ZMLog.d(TAG, sb3.toString());
                }
                if (bitmap == null && !ZmStringUtils.isEmptyOrNull(localPicPath)) {
                    try {
                        bitmap = BitmapDecodeUtil.decodeFile(localPicPath, AVATAR_MAX_PIXELS, false, false);
                    } catch (Exception e4) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("createAvatarBitmapForUser: ZMBitmapFactory.decodeFile failed! exception=");
                        sb4.append(e4);
                        ZMLog.d(TAG, sb4.toString());
                    }
                }
            }
        }
        // The placeholder is drawn at its intrinsic size; if creating that bitmap runs out of
        // memory, bitmap stays null and null is returned.
        if (bitmap == null) {
            Drawable drawable2 = resources.getDrawable(R.drawable.zm_conf_no_avatar);
            int intrinsicWidth = drawable2.getIntrinsicWidth();
            int intrinsicHeight = drawable2.getIntrinsicHeight();
            try {
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
            }
            if (bitmap != null) {
                Canvas canvas2 = new Canvas(bitmap);
                drawable2.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable2.draw(canvas2);
            }
        }
        // A bitmap with zero width or height is recycled and reported as null, so callers get
        // either null or a bitmap with both sides nonzero.
        if (bitmap == null || (bitmap.getWidth() != 0 && bitmap.getHeight() != 0)) {
            return bitmap;
        }
        bitmap.recycle();
        return null;
    }

    // Widens a size narrower than 60dp, keeping its aspect ratio, then centers it in the container
    @NonNull
    public static Rect getMinSizeRect(int containerWidth, int containerHeight, int width, int height) {
        // With a density factor of 2, 60dp is 120 px. Example: 80 by 40 first gives height 60,
        // still below 120, so the size becomes 240 by 120; 60 by 90 gives height 180, so the size
        // becomes 120 by 180. Sizes at least 120 px wide pass through unchanged.
        int dip2px = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 60.0f);
        if (width < dip2px) {
            height = (dip2px * height) / width;
            if (height < dip2px) {
                width = (dip2px * dip2px) / height;
                height = dip2px;
            } else {
                width = dip2px;
            }
        }
        return getAlignedRect(containerWidth, containerHeight, width, height, 262148);
    }

    /**
     * First shrinks the size to fit the container, width before height, keeping the aspect ratio
     * with integer division; for example, container 1000 by 500 and size 2000 by 600 become 1000
     * by 300. Sizes that already fit are not enlarged. It then places the size by the x and y
     * parts that CustomLayoutAlignment extracts from alignment.
     */
    @NonNull
    public static Rect getAlignedRect(int containerWidth, int containerHeight, int width, int height, int alignment) {
        if (width > containerWidth) {
            height = (containerWidth * height) / width;
            width = containerWidth;
        }
        if (height > containerHeight) {
            width = (width * containerHeight) / height;
            height = containerHeight;
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int xAlignment = CustomLayoutAlignment.getXAlignment(alignment);
        // X part 1 pins to the left edge, 2 to the right edge and 4 centers; for a 500 wide
        // container and width 200, centering gives left 150 and right 350. Any other x value
        // leaves left and right at 0.
        if (xAlignment != 1) {
            if (xAlignment != 2) {
                if (xAlignment == 4) {
                    left = (containerWidth - width) / 2;
                    right = left + width;
                }
            } else {
                left = containerWidth - width;
                right = containerWidth;
            }
        } else {
            left = 0;
            right = 0 + width;
        }
        int yAlignment = CustomLayoutAlignment.getYAlignment(alignment);
        // Y part 65536 pins to the top, 131072 to the bottom and 262144 centers; any other value
        // leaves top and bottom at 0, as in the x case.
        if (yAlignment != 65536) {
            if (yAlignment != 131072) {
                if (yAlignment == 262144) {
                    top = (containerHeight - height) / 2;
                    bottom = top + height;
                }
            } else {
                bottom = containerHeight;
                top = containerHeight - height;
            }
        } else {
            top = 0;
            bottom = 0 + height;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Passes the display area from ZmUIUtils as the size limit to the decoder. A failed decode is
     * logged and nothing is added; a decoded image is added with a rectangle covering the unit's
     * whole area at the given z index.
     */
    public static void setUnitImage(@NonNull ZmBaseRenderUnit zmBaseRenderUnit, @Nullable String path, int zIndex) {
        int displayArea = ZmUIUtils.getDisplayArea(VideoBoxApplication.getNonNullInstance());
        ZMLog.i(TAG, "setUnitFG, before decode image");
        Bitmap bitmap = null;
        try {
            bitmap = BitmapDecodeUtil.decodeFile(path, displayArea, false, false);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("setUnitImageFG: ZMBitmapFactory.decodeFile failed! exception=");
            sb.append(e);
            ZMLog.d(TAG, sb.toString());
        }
        ZMLog.i(TAG, "setUnitFG, after decode image");
        if (bitmap != null) {
            ZmRenderUnitArea renderUnitArea = zmBaseRenderUnit.getRenderUnitArea();
            zmBaseRenderUnit.addRenderImage(bitmap, new Rect(0, 0, renderUnitArea.getWidth(), renderUnitArea.getHeight()), zIndex);
        }
    }

    /**
     * Paints the drawable into a new bitmap exactly the size of the unit's area and adds it at the
     * given z index. A failed drawable lookup, a width or height of zero or less, or an
     * OutOfMemoryError each mean no image is added; only the memory error is logged.
     */
    public static void setUnitDrawable(@NonNull ZmBaseRenderUnit zmBaseRenderUnit, @DrawableRes int drawableRes, int zIndex) {
        Bitmap bitmap;
        ZmRenderUnitArea renderUnitArea = zmBaseRenderUnit.getRenderUnitArea();
        Rect rect = new Rect(0, 0, renderUnitArea.getWidth(), renderUnitArea.getHeight());
        Drawable drawable = null;
        try {
            drawable = VideoBoxApplication.getNonNullInstance().getDrawable(drawableRes);
        } catch (Exception e) {
        }
        if (drawable != null) {
            int width = rect.width();
            int height = rect.height();
            if (width > 0 && height > 0) {
                try {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    ZMLog.e(TAG, e, "");
                    bitmap = null;
                }
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    zmBaseRenderUnit.addRenderImage(bitmap, rect, zIndex);
                }
            }
        }
    }
}
