package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A picture that may move (a GIF) with rounded corners: it plays an animated file and shows a still
 * one as it is.
 */
public class ZMGifView extends AppCompatImageView {
    /** Corner radii in pixels: top-left, top-right, bottom-right, bottom-left. */
    @NonNull
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public ZMGifView(Context context) {
        super(context);
    }

    public ZMGifView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMGifView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the picture file, animated when it is a GIF. */
    public void setGifResourse(@Nullable String path) {
        loadGif(path, null, null);
    }

    /** As setGifResourse, showing placeholder while it loads and error when it cannot be read. */
    public void loadGif(@Nullable String path, @Nullable Drawable placeholder, @Nullable Drawable error) {
        if (path == null || path.isEmpty()) {
            setImageDrawable(error);
            return;
        }
        Glide.with(getContext()).load(path).placeholder(placeholder).error(error).into(this);
    }

    /** Plays the picture file into target (this view when null), telling listener how the load went. */
    public void displayGif(@Nullable String path, @Nullable Target<Drawable> target, @Nullable RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(path).listener(listener);
        if (target != null) {
            request.into(target);
        } else {
            request.into(this);
        }
    }

    public void setRadius(int radius) {
        setRadius(new int[]{radius, radius, radius, radius});
    }

    public void setRadius(@Nullable int[] cornerRadii) {
        for (int i = 0; i < 4; i++) {
            float r = cornerRadii != null && i < cornerRadii.length ? cornerRadii[i] : 0;
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
