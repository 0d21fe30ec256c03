package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture behind a uri (a file or a content uri) down-sampled so that its longer side
 * fits a preferred size.
 */
public class Zimageloader {

    private Zimageloader() {
    }

    /**
     * @param preferSize the longest side wanted, in pixels; 0 or less for the full size
     * @param mutable true for a bitmap that may be drawn on
     * @return the bitmap, or null when the uri can't be read or holds no picture
     */
    @Nullable
    public static Bitmap decodeUri(@Nullable Context context, @Nullable Uri uri, int preferSize, boolean mutable) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        options.inSampleSize = 1;
        if (preferSize > 0) {
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (longer / (options.inSampleSize * 2) >= preferSize) {
                options.inSampleSize *= 2;
            }
        }
        return decode(context, uri, options);
    }

    @Nullable
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
