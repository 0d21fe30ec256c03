/*
 * Draws one fixed group-avatar drawable scaled to whatever bounds this drawable has, so every
 * instance looks the same whatever seed it was built with.
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

/**
 * Drawable that always draws the group avatar icon.
 */
public class GroupAvatarDrawable extends Drawable {
    /**
     * Loaded from the application resources when the instance is created, so the application
     * instance must already exist by then.
     */
    private @NonNull
    final Drawable groupAvatar =
            VideoBoxApplication.getInstance().getResources()
                    .getDrawable(R.drawable.zm_ic_avatar_group);

    public GroupAvatarDrawable(String seed) {
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds are copied before every draw, so a resize of this drawable takes effect on the
        // next frame.
        groupAvatar.setBounds(bounds);
        groupAvatar.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // not support
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // not support
    }

    @Override
    public int getOpacity() {
        // UNKNOWN is returned because the opacity depends on the wrapped resource.
        return PixelFormat.UNKNOWN;
    }
}
