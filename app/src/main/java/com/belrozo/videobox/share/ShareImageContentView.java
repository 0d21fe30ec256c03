package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.share.model.ShareContentViewType;

import java.io.IOException;
import java.io.InputStream;

import us.zoom.androidlib.util.ZMLog;

/**
 * Shares a picture (from a file or the camera) or a blank whiteboard: the picture is shown fitted
 * into the view, and drawShareContent paints the same into the shared frame.
 */
public class ShareImageContentView extends ShareBaseContentView {

    private static final String TAG = "ShareImageContentView";

    @NonNull
    private final ImageView mImageView;
    @Nullable
    private Bitmap mBitmap;
    @NonNull
    private ShareContentViewType mContentType = ShareContentViewType.IMAGE;

    public ShareImageContentView(@NonNull Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap on the picture or the page shows or hides the meeting toolbar, as on the camera's preview.
        mImageView.setOnClickListener(v -> {
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).switchToolbar();
            }
        });
    }

    public void setContentType(@NonNull ShareContentViewType contentType, @NonNull Context context) {
        mContentType = contentType;
        setBackgroundColor(contentType == ShareContentViewType.WhiteBoard ? Color.WHITE : Color.BLACK);
    }

    /**
     * Reads the picture, scaled down to about the screen's size. False when it can't be read.
     */
    public boolean loadUri(@NonNull Uri uri) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return false;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return in != null && loadBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (IOException | SecurityException e) {
            ZMLog.e(TAG, e, "loadUri %s", uri);
            return false;
        }
    }

    public boolean loadBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        return true;
    }

    /** A blank white page to draw on. */
    public void initWhiteboard() {
        setContentType(ShareContentViewType.WhiteBoard, getContext());
        mBitmap = null;
        mImageView.setImageBitmap(null);
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
    }

    @Override
    public void releaseResource() {
        mImageView.setImageBitmap(null);
        mBitmap = null;
    }

    @Override
    public void setDrawingMode(boolean drawingMode) {
        // While drawing, touches belong to the annotation laid over the picture.
        mImageView.setClickable(!drawingMode);
    }

    /**
     * Paints the background and the picture fitted into the canvas, centred.
     */
    @Override
    public void drawShareContent(@NonNull Canvas canvas) {
        canvas.drawColor(mContentType == ShareContentViewType.WhiteBoard ? Color.WHITE : Color.BLACK);
        Bitmap bitmap = mBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public int getShareContentWidth() {
        return mBitmap != null ? mBitmap.getWidth() : getWidth();
    }

    @Override
    public int getShareContentHeight() {
        return mBitmap != null ? mBitmap.getHeight() : getHeight();
    }
}
