/*
 * Draws a round avatar from an AvatarParams value. show() turns the params into at most one of a
 * decoded picture file, a drawable or initials, plus a fill colour. onDraw() clips to the largest
 * centered circle, paints whichever is set, then draws an optional ring. The params classes are
 * chained setters; the subclasses override them only to return their own type, so a chain keeps
 * the builder type. The border and external-user setters only change the ring and redraw.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A person's round picture: the picture file when there is one, else the given drawable, else the
 * initials of the name on a colour that the person's key picks.
 */
public class AvatarView extends View {

    /**
     * Palette for the initials background. show() picks an index from the colour key's hash, so
     * the same key always gets the same colour.
     */
    private static final int[] BG_COLORS = {0xFF4A90E2, 0xFF50B86C, 0xFFF5A623, 0xFFD0021B, 0xFF9013FE, 0xFF417505};

    /** What to show; the builders below are the same under the names the screens use. */
    public static class AvatarParams {
        @Nullable
        String name;
        @Nullable
        String key;
        @Nullable
        String path;
        @DrawableRes
        int resId;
        @ColorInt
        int bgColor;
        /**
         * Set only by setNameAndBgColor. When true, bgColor wins over the palette colour taken
         * from the key.
         */
        boolean hasBgColor;

        public AvatarParams setName(@Nullable String name, @Nullable String key) {
            this.name = name;
            this.key = key;
            return this;
        }

        public AvatarParams setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        /**
         * A null key keeps the one already set, unlike setName, which always overwrites it. So
         * setResource(id, null) after setName(n, k) keeps k, but a later setName(n, null) clears
         * it.
         */
        public AvatarParams setResource(@DrawableRes int resId, @Nullable String key) {
            this.resId = resId;
            if (key != null) {
                this.key = key;
            }
            return this;
        }

        public AvatarParams setDefaultAvatar(@DrawableRes int resId, @Nullable String key) {
            return setResource(resId, key);
        }

        public AvatarParams setNameAndBgColor(@Nullable String name, @ColorInt int color) {
            this.name = name;
            this.bgColor = color;
            this.hasBgColor = true;
            return this;
        }
    }

    /**
     * Its overrides change only the return type to AvatarParamsBuilder. The extra names all route
     * to setName, setPath or setResource.
     */
    public static class AvatarParamsBuilder extends AvatarParams {
        @Override
        public AvatarParamsBuilder setName(@Nullable String name, @Nullable String key) {
            super.setName(name, key);
            return this;
        }

        public AvatarParamsBuilder setNames(@Nullable String name, @Nullable String key) {
            return setName(name, key);
        }

        public AvatarParamsBuilder setNameAndJid(@Nullable String name, @Nullable String jid) {
            return setName(name, jid);
        }

        @Override
        public AvatarParamsBuilder setPath(@Nullable String path) {
            super.setPath(path);
            return this;
        }

        public AvatarParamsBuilder setPicPath(@Nullable String path) {
            return setPath(path);
        }

        public AvatarParamsBuilder setAvatarPath(@Nullable String path) {
            return setPath(path);
        }

        @Override
        public AvatarParamsBuilder setResource(@DrawableRes int resId, @Nullable String key) {
            super.setResource(resId, key);
            return this;
        }

        public AvatarParamsBuilder setAvatarResource(@DrawableRes int resId, @Nullable String key) {
            return setResource(resId, key);
        }

        public AvatarParamsBuilder setDrawableResource(@DrawableRes int resId, @Nullable String key) {
            return setResource(resId, key);
        }

        @Override
        public AvatarParamsBuilder setDefaultAvatar(@DrawableRes int resId, @Nullable String key) {
            return setResource(resId, key);
        }

        @Override
        public AvatarParamsBuilder setNameAndBgColor(@Nullable String name, @ColorInt int color) {
            super.setNameAndBgColor(name, color);
            return this;
        }
    }

    /**
     * Only setName, setPath and setResource return ParamsBuilder. Other inherited setters return
     * AvatarParamsBuilder, so after one of them the chain is no longer typed as ParamsBuilder.
     */
    public static class ParamsBuilder extends AvatarParamsBuilder {
        @Override
        public ParamsBuilder setName(@Nullable String name, @Nullable String key) {
            super.setName(name, key);
            return this;
        }

        @Override
        public ParamsBuilder setPath(@Nullable String path) {
            super.setPath(path);
            return this;
        }

        @Override
        public ParamsBuilder setResource(@DrawableRes int resId, @Nullable String key) {
            super.setResource(resId, key);
            return this;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * After show(), at most one of initials, bitmap and drawable is non-null, chosen in this
     * order: bitmap, then drawable, then initials.
     */
    @Nullable
    private String initials;
    @Nullable
    private Bitmap bitmap;
    @Nullable
    private Drawable drawable;
    @ColorInt
    private int bgColor = BG_COLORS[0];
    @ColorInt
    private int borderColor = Color.TRANSPARENT;
    private int borderSize = 0;
    private boolean externalUser = false;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Everything is cleared first so a previous avatar never shows through. A null params draws a
     * plain circle in the bgColor left from the last call, plus the ring if one is set.
     */
    public void show(@Nullable AvatarParams params) {
        bitmap = null;
        drawable = null;
        initials = null;
        setContentDescription(null);
        if (params == null) {
            invalidate();
            return;
        }
        if (params.path != null && !params.path.isEmpty()) {
            // BitmapFactory.decodeFile returns null for a missing or unreadable file, which falls
            // through to the drawable. Decoding runs at full size on the calling thread.
            bitmap = BitmapFactory.decodeFile(params.path);
        }
        // A resId of 0, the field default, means no drawable.
        if (bitmap == null && params.resId != 0) {
            drawable = ContextCompat.getDrawable(getContext(), params.resId);
        }
        if (bitmap == null && drawable == null) {
            initials = initialsOf(params.name);
        }
        // The key falls back to the name. The mask clears the sign bit so the index is never
        // negative; for example key "a" hashes to 97, and 97 % 6 picks BG_COLORS[1].
        String colorKey = params.key != null ? params.key : params.name;
        bgColor = params.hasBgColor ? params.bgColor
                : BG_COLORS[colorKey == null ? 0 : (colorKey.hashCode() & 0x7fffffff) % BG_COLORS.length];
        if (params.name != null) {
            setContentDescription(params.name);
        }
        invalidate();
    }

    public void setAvatar(@Nullable AvatarParams params) {
        show(params);
    }

    public void setAvatarParams(@Nullable AvatarParams params) {
        show(params);
    }

    public void bindAvatar(@Nullable AvatarParams params) {
        show(params);
    }

    /** The first letters of the first and last words, upper case. */
    @Nullable
    static String initialsOf(@Nullable String name) {
        // A blank name gives null, which makes onDraw show only the coloured circle.
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        // Splitting the trimmed name on runs of whitespace means words[0] is never empty. Taking
        // code points keeps a surrogate pair whole. For example, "  ada  king lovelace " gives
        // "AL", and "cher" gives "C". toUpperCase uses the default locale.
        String[] words = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            sb.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return sb.toString().toUpperCase();
    }

    public void setBorderColor(@ColorInt int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderSize(int size) {
        borderSize = size;
        invalidate();
    }

    /** A person from outside the account gets an orange ring. */
    public void setIsExternalUser(boolean external) {
        externalUser = external;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A view that has not been laid out yet has no area to draw into.
        if (w == 0 || h == 0) {
            return;
        }
        // The circle fits the shorter side; for a 100×80 view, r is 40, centered at (50, 40).
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        if (bitmap != null) {
            // The picture is scaled to the full view rectangle whatever its aspect ratio, and the
            // clip cuts it to the circle.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
        } else if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            canvas.drawCircle(cx, cy, r, paint);
            if (initials != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(r * 0.8f);
                paint.setTextAlign(Paint.Align.CENTER);
                // ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down and centres the glyphs vertically on cy.
                canvas.drawText(initials, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }
        // The ring is drawn after the restore, outside the clip, so its stroke is not cut.
        canvas.restore();
        int ringColor = externalUser ? 0xFFF5A623 : borderColor;
        // An external user always gets the orange ring, at least 2 pixels wide, in place of
        // borderColor.
        int ringSize = externalUser ? Math.max(borderSize, 2) : borderSize;
        if (ringSize > 0 && Color.alpha(ringColor) != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringSize);
            paint.setColor(ringColor);
            // A stroke is centered on its path, so shrinking the radius by half the width keeps it
            // inside the circle; with r 40 and width 4, it spans radii 36 to 40.
            canvas.drawCircle(cx, cy, r - ringSize / 2f, paint);
        }
    }
}
