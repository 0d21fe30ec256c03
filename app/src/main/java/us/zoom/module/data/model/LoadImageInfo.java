package us.zoom.module.data.model;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Picture loading parameters
 *
 */
public class LoadImageInfo {
    /**
     * Corner Set Information
     */
    public static class CornerParam {
        /**
         * All four values are fixed at construction; there are no setters.
         */
        private final float cornerRatio;
        private final int borderColor;
        private final boolean circle;
        private final int borderSize;

        /**
         * Parameter names differ from the field names: corner sets cornerRatio and size sets
         * borderSize. The order is ratio, color, circle flag, size.
         */
        public CornerParam(float corner, int borderColor, boolean circle, int size) {
            this.cornerRatio = corner;
            this.borderColor = borderColor;
            this.circle = circle;
            this.borderSize = size;
        }

        /**
         * Works in thousandths, truncated toward zero. For example, 0.0009f * 1000 = 0.9 becomes 0
         * (no corner), while 0.002f becomes 2. Negative ratios and NaN also give false, because
         * NaN casts to 0.
         */
        public boolean hasCornerRatio() {
            return (int)(cornerRatio * 1000.0f) > 0;
        }

        public float getCornerRatio() {
            return cornerRatio;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public boolean isCircle() {
            return circle;
        }

        public int getBorderSize() {
            return borderSize;
        }

        @NonNull
        @Override
        public String toString() {
            // Labels the circle flag as bCircle, not circle.
            return "CornerParam{" +
                    "cornerRatio=" + cornerRatio +
                    ", borderColor=" + borderColor +
                    ", bCircle=" + circle +
                    ", borderSize=" + borderSize +
                    '}';
        }
    }

    /**
     * Package-private final fields: code in this package can read them without getters, but
     * nothing can reassign them.
     */
    @NonNull
    final ImageView imageView;
    /**
     * No range check is made, so zero or negative sizes are stored as given.
     */
    final int width;
    final int height;
    @DrawableRes
    final int defaultIcon;
    @Nullable
    final String path;
    @Nullable
    final String name;
    @Nullable
    final String bgSeekColor;
    @Nullable
    private final CornerParam mCornerParam;

    /**
     *
     * @param imageView display image
     * @param width Width of the target control
     * @param height The height of the target control
     * @param defaultIcon Default picture ID
     * @param path File paths or URLs
     * @param name Name, if there is a picture of the name avatar, it is displayed by the name
     * @param bgSeekColor If the name and color are displayed, it is used for CRC check and related background color
     * @param param Relevant parameters that need to be visible
     */
    public LoadImageInfo(
            @NonNull ImageView imageView,
            int width,
            int height,
            @DrawableRes int defaultIcon,
            @Nullable String path,
            @Nullable String name,
            @Nullable String bgSeekColor,
            @Nullable CornerParam param
            ) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.defaultIcon = defaultIcon;
        this.path = path;
        this.name = name;
        mCornerParam = param;
        this.bgSeekColor = bgSeekColor;
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public CornerParam getCornerParam() {
        return mCornerParam;
    }

    @Nullable
    public String getBgSeekColor() {
        return bgSeekColor;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmLoadImageInfo. A null path, name or color prints as 'null' inside quotes,
        // and a missing corner param prints as empty.
        return "ZmLoadImageInfo{" +
                "imageView=" + imageView +
                ", width=" + width +
                ", height=" + height +
                ", defaultIcon=" + defaultIcon +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", bgSeekColor='" + bgSeekColor + '\'' +
                ", mCornerParam=" + (mCornerParam == null ? "" : mCornerParam.toString()) +
                '}';
    }
}
