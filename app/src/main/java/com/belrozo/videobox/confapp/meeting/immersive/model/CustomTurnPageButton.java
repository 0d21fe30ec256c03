/*
 * Models a page-turn button placed inside its parent's rectangle by alignment flags, margins and a
 * set width and height, and drawn as a render unit whose foreground is an image file or a drawable
 * resource. Layout places the button with calcSelfAbsolutePos. Depending on mIsFixed, the data
 * manager's resize is applied to the parent before placement or to the result after it. Running
 * the unit sets its area from the resized rectangle and then attaches the image.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.VideoRenderUnitUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomTurnPageButton extends CustomDataModel {

    /**
     * Values for mDireaction; 0 means no direction.
     */
    public static final int DIREACTION_NONE = 0;
    public static final int DIREACTION_BACK = 1;
    public static final int DIREACTION_FORWARD = 2;

    /**
     * Read by onLayout: when set, margins and size are applied inside the already-resized parent;
     * otherwise they are resized along with the rest.
     */
    private boolean mIsFixed;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;
    private int mWidth;
    private int mHeight;
    private int mAlignment;
    private int mDireaction;
    @DrawableRes
    private int mImageDrawableId;
    @NonNull
    private String mImagePath = "";
    @NonNull
    private String mImagePressedPath = "";

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFixed(boolean isFixed) {
        this.mIsFixed = isFixed;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.mPaddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.mPaddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.mPaddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.mPaddingBottom = paddingBottom;
    }

    public void setPaddings(int l, int t, int r, int b) {
        mPaddingLeft = l;
        mPaddingTop = t;
        mPaddingRight = r;
        mPaddingBottom = b;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.mMarginLeft = marginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        this.mMarginTop = marginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(int marginRight) {
        this.mMarginRight = marginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.mMarginBottom = marginBottom;
    }

    /**
     * Expects four comma-separated integers in left, top, right, bottom order, e.g. "8,4,8,4".
     * Null, empty or fewer than four pieces leave the margins unchanged, and extra pieces are
     * ignored. A piece Integer.parseInt rejects, such as " 4" with a space, throws
     * NumberFormatException after the earlier margins are already assigned.
     */
    public void setMargins(@Nullable String margins) {
        if (ZmStringUtils.isEmptyOrNull(margins)) {
            return;
        }
        String[] pieces = margins.split(",");
        if (pieces.length < 4) {
            return;
        }
        mMarginLeft = Integer.parseInt(pieces[0]);
        mMarginTop = Integer.parseInt(pieces[1]);
        mMarginRight = Integer.parseInt(pieces[2]);
        mMarginBottom = Integer.parseInt(pieces[3]);
    }

    public void setMargins(int l, int t, int r, int b) {
        mMarginLeft = l;
        mMarginTop = t;
        mMarginRight = r;
        mMarginBottom = b;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getAlignment() {
        return mAlignment;
    }

    public void setAlignment(int alignment) {
        this.mAlignment = alignment;
    }

    /**
     * Unknown or null names fall back to center on that axis.
     */
    public void setAlignment(@Nullable String x, @Nullable String y) {
        // x flags: 1 left, 2 right, 4 center
        int xa = 4;
        if ("left".equals(x)) {
            xa = 1;
        } else if ("center".equals(x)) {
            xa = 4;
        } else if ("right".equals(x)) {
            xa = 2;
        }

        // y flags: 0x10000 top, 0x20000 bottom, 0x40000 center
        int ya = 0x40000;
        if ("top".equals(y)) {
            ya = 0x10000;
        } else if ("center".equals(y)) {
            ya = 0x40000;
        } else if ("bottom".equals(y)) {
            ya = 0x20000;
        }

        // Both axes share one int, e.g. ("right", "top") gives 2 | 0x10000 = 0x10002, and a null
        // pair gives 4 | 0x40000 = 0x40004.
        mAlignment = xa | ya;
    }

    public int getDireaction() {
        return mDireaction;
    }

    public void setDireaction(int direaction) {
        this.mDireaction = direaction;
    }

    public int getImageDrawableId() {
        return mImageDrawableId;
    }

    public void setImageDrawableId(int imageDrawableId) {
        this.mImageDrawableId = imageDrawableId;
    }

    @NonNull
    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(@NonNull String mImagePath) {
        this.mImagePath = mImagePath;
    }

    @NonNull
    public String getImagePressedPath() {
        return mImagePressedPath;
    }

    public void setImagePressedPath(@NonNull String mImagePressedPath) {
        this.mImagePressedPath = mImagePressedPath;
    }

    @Override
    protected void onCreateRenderUnit(int groupIndex, int width, int height) {
        // A unit that already exists is kept.
        if (mRenderUnit != null) {
            return;
        }
        ZmUserVideoRenderUnit renderUnit = new ZmUserVideoRenderUnit(groupIndex, width, height);
        renderUnit.setId(getId());
        // Focusable only when the button can be dragged, zoomed or clicked.
        renderUnit.setFocusable(isDraggable() || isZoomable() || isClickable());
        renderUnit.putExtra("custom_layout_extra_custom_data_model", this);

        mRenderUnit = renderUnit;
    }

    @Override
    protected void onLayout(@Nullable Rect absRect) {
        // Without a parent rectangle the previous positions are kept.
        if (absRect == null) {
            return;
        }
        // Fixed: the parent is resized first and the button is placed in it with raw margins and
        // size, so the absolute and resized positions are equal. Otherwise placement uses unscaled
        // coordinates, and the whole result, margins and size included, is resized.
        if (isFixed()) {
            mAbsPos = calcSelfAbsolutePos(ZmImmersiveMgr.getInstance().getDataMgr().resizePos(absRect));
            mResizedAbsPos = new Rect(mAbsPos);
        } else {
            mAbsPos = calcSelfAbsolutePos(absRect);
            mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
        }
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        initRenderUnit(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
        // An image path wins over a drawable id; with neither, the unit gets only its area.
        if (!ZmStringUtils.isEmptyOrNull(getImagePath())) {
            VideoRenderUnitUtils.setUnitImageFG(mRenderUnit, getImagePath());
        } else if (getImageDrawableId() != 0) {
            // draw the drawable resource into a bitmap of the unit's size and use it as foreground
            ZmBaseRenderUnit unit = mRenderUnit;
            int imageDrawableId = getImageDrawableId();
            // The bitmap is sized to the unit's current area.
            ZmRenderUnitArea area = unit.getRenderUnitArea();
            Rect rect = new Rect(0, 0, area.getWidth(), area.getHeight());
            Drawable drawable = null;
            // A failed resource lookup is swallowed and leaves drawable null, which skips the
            // image.
            try {
                drawable = VideoBoxApplication.getNonNullInstance().getDrawable(imageDrawableId);
            } catch (Exception ignored) {
            }
            if (drawable == null) {
                return;
            }
            int width = rect.width();
            int height = rect.height();
            // A zero or negative size skips the image, since Bitmap.createBitmap rejects such
            // sizes.
            if (width <= 0 || height <= 0) {
                return;
            }
            Bitmap bitmap = null;
            try {
                // Running out of memory is logged and the image is skipped instead of the error
                // propagating.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ZMLog.e("ZmVideoRenderUnitUtils", e, "");
            }
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                unit.addRenderImage(bitmap, rect, 0);
            }
        }
    }

    @NonNull
    private Rect calcSelfAbsolutePos(@NonNull Rect parentAbsPos) {
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;

        // Horizontal placement tests left, then right, then center, so the first matching flag
        // wins; with none set, left and right stay 0. Example: with parent (0, 0, 1000, 600),
        // width 100 and right margin 20, right alignment gives r = 980 and l = 880, while
        // centering gives l = (1000 - 100) / 2 = 450 and r = 550.
        int xa = CustomLayoutAlignment.getXAlignment(getAlignment());
        if ((xa & 1) > 0) {
            l = parentAbsPos.left + getMarginLeft();
            r = l + getWidth();
        } else if ((xa & 2) > 0) {
            r = parentAbsPos.right - getMarginRight();
            l = r - getWidth();
        } else if ((xa & 4) > 0) {
            l = parentAbsPos.left + (parentAbsPos.width() - getWidth()) / 2;
            r = l + getWidth();
        }

        // Vertical placement uses the same order with the top, bottom and center flags, e.g.
        // bottom alignment in that parent with height 60 and bottom margin 10 gives b = 590 and t
        // = 530. Centering on either axis ignores the margins and uses integer division, so an odd
        // remainder is dropped.
        int ya = CustomLayoutAlignment.getYAlignment(getAlignment());
        if ((ya & 0x10000) > 0) {
            t = parentAbsPos.top + getMarginTop();
            b = t + getHeight();
        } else if ((ya & 0x20000) > 0) {
            b = parentAbsPos.bottom - getMarginBottom();
            t = b - getHeight();
        } else if ((ya & 0x40000) > 0) {
            t = parentAbsPos.top + (parentAbsPos.height() - getHeight()) / 2;
            b = t + getHeight();
        }

        return new Rect(l, t, r, b);
    }
}
