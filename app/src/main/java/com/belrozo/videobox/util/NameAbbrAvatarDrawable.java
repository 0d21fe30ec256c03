/*
 * A Drawable that fills the canvas with a solid colour and draws a name abbreviation centred in
 * its bounds. The colours and text are fixed at construction. With an id, the background comes
 * from a 12-entry palette indexed by the id's characters. Without an id, the caller's colour is
 * used with placeholder text colour. The abbreviation comes from a generator class named in a
 * string resource, or from DefaultNameAbbrGenerator. If the name is null or there is no
 * application context, the drawable shows "XX" in white on dark grey.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.DefaultNameAbbrGenerator;
import us.zoom.androidlib.util.INameAbbrGenerator;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class NameAbbrAvatarDrawable extends Drawable  {
    private static final String TAG = "NameAbbrAvatarDrawable";
    private String abbreviation = "XX";
    private int backgroundColor = 0xff4a4c4e;
    private int textColor = 0xFFFFFFFF;
    /**
     * Stays -1 until setAlpha is called, and draw passes it to the text paint as is.
     */
    private int alpha = -1;
    private ColorFilter colorFilter;

    private static final int[] avatarColors = new int[]{
        R.color.zm_abbr_avatar_bg_1,
        R.color.zm_abbr_avatar_bg_2,
        R.color.zm_abbr_avatar_bg_3,
        R.color.zm_abbr_avatar_bg_4,
        R.color.zm_abbr_avatar_bg_5,
        R.color.zm_abbr_avatar_bg_6,
        R.color.zm_abbr_avatar_bg_7,
        R.color.zm_abbr_avatar_bg_8,
        R.color.zm_abbr_avatar_bg_9,
        R.color.zm_abbr_avatar_bg_10,
        R.color.zm_abbr_avatar_bg_11,
        R.color.zm_abbr_avatar_bg_12,
    };

    public NameAbbrAvatarDrawable(@Nullable String nameInfo,
                           @NonNull String id) {
        // The 0 background passed here is ignored, because a non-null id selects a palette colour
        // instead.
        this(nameInfo, id, 0);
    }

    public NameAbbrAvatarDrawable(@Nullable String nameInfo, @ColorInt int backgroundColor) {
        this(nameInfo, null, backgroundColor);
    }

    private NameAbbrAvatarDrawable(@Nullable String nameInfo,
                           @Nullable String id,
                           @ColorInt int backgroundColor) {
        Context context = VideoBoxApplication.getInstance();
        // Returning early keeps the field defaults for abbreviation and colours.
        if (null == nameInfo) {
            return;
        }

        if (null == context) {
            return;
        }

        if (id == null) {
            this.backgroundColor = backgroundColor;
            this.textColor = context.getResources().getColor(R.color.zm_v2_txt_placeholder);
        } else {
            this.backgroundColor = pickBackgroundColor(context, id);
            this.textColor = context.getResources().getColor(R.color.zm_abbr_avatar_fg);
        }
        abbreviation = generateAbbreviation(context, nameInfo);
    }

    /**
     * Sums the id's character codes modulo the palette size, so the same id always gets the same
     * colour. Example: "AB" gives 65%12=5, then (5+66)%12=11, which selects zm_abbr_avatar_bg_12.
     * An empty id gives index 0. Reducing after every step keeps the sum small.
     */
    private int pickBackgroundColor(@NonNull Context context, @NonNull String id) {
        int colorIndex = 0;
        for (int i = 0; i < id.length(); i++) {
            colorIndex += (int)id.charAt(i);
            colorIndex %= avatarColors.length;
        }
        return context.getResources().getColor(avatarColors[colorIndex]);
    }

    private String generateAbbreviation(@NonNull Context context,
                                        @NonNull String nameInfo) {
        INameAbbrGenerator nameAbbrGenerator = null;
        // The resource may name a class with a public no-argument constructor that implements
        // INameAbbrGenerator. Any failure to load, create or cast it is logged and leads to the
        // default generator.
        String nameAbbrGeneratorClass = ZmResourcesUtils.getString(context, R.string.zm_config_name_abbreviation_generator);
        if (!ZmStringUtils.isEmptyOrNull(nameAbbrGeneratorClass)) {
            try {
                nameAbbrGenerator = (INameAbbrGenerator) Class.forName(nameAbbrGeneratorClass).newInstance();
            } catch (Exception e) {
                ZMLog.e(TAG, e, "generateNameAbbr exception");
            }
        }
        if (null == nameAbbrGenerator) {
            nameAbbrGenerator = new DefaultNameAbbrGenerator();
        }
        return nameAbbrGenerator.getNameAbbreviation(nameInfo, ZmLocaleUtils.getLocalDefault());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int x = bounds.left;
        int y = bounds.top;
        int width = bounds.width();
        int height = bounds.height();


        // The starting font size is floor(sqrt(size²/2))*4/3 in integer maths. Example: width 100
        // gives size 50, then sqrt(1250) floored to 35, then 35*4/3=46.
        int size = width / 2;
        int fontRatio = 4;
        int fontSize = ((int)Math.sqrt((size * size) / 2)) * fontRatio / 3;
        TextPaint textPaint = new TextPaint();
        // The typeface is taken from a newly created TextView, so the text uses the default
        // TextView typeface.
        textPaint.setTypeface(new TextView(VideoBoxApplication.getInstance()).getTypeface());
        textPaint.setColor(textColor);
        textPaint.setColorFilter(colorFilter);
        textPaint.setAlpha(alpha);
        textPaint.setAntiAlias(true);
        int padding = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(),7);

        // Shrink the font until the text leaves enough horizontal margin
        int textLength = 0;
        int leftX = 0;
        // The loop runs at least once and stops when the left margin reaches padding or the text
        // is no wider than that margin. fontSize ends 2 below the size actually applied, while
        // textPaint keeps the measured size.
        do {
            textPaint.setTextSize(fontSize);
            textLength = (int) textPaint.measureText(abbreviation);
            leftX = (width - textLength) / 2;
            fontSize -= 2;
        } while (leftX < padding && textLength > leftX);

        // drawColor fills the canvas's whole clip, not only the bounds.
        canvas.drawColor(backgroundColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Subtracting the midpoint of the font's top and bottom, where top is negative, centres
        // the glyph extent vertically. Note that height/2 is integer division.
        float baseline = height / 2 - (fontMetrics.top + fontMetrics.bottom) / 2f;
        canvas.drawText(abbreviation, x + leftX, y + baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        // UNKNOWN tells callers nothing about transparency, since alpha and the colour filter can
        // change what is drawn.
        return PixelFormat.UNKNOWN;
    }

}
