package com.belrozo.videobox.util;

import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Camera helpers for the photo capture screen: the preview size that fits the screen, and the turn
 * that makes a captured frame upright.
 */
public class CameraUtil {
    /** A preview is never asked for larger than full HD. */
    private static final int MAX_PREVIEW_LONG = 1920;
    private static final int MAX_PREVIEW_SHORT = 1080;

    private CameraUtil() {
    }

    /**
     * The largest size the camera offers for the target (and for the format, when not 0) that fits
     * both the display and full HD; null when the camera offers none.
     */
    @Nullable
    public static Size getPreviewOutputSize(@Nullable Display display, @NonNull CameraCharacteristics characteristics,
                                            @NonNull Class<?> targetClass, int format) {
        int maxLong = MAX_PREVIEW_LONG;
        int maxShort = MAX_PREVIEW_SHORT;
        if (display != null) {
            Point point = new Point();
            display.getRealSize(point);
            maxLong = Math.min(maxLong, Math.max(point.x, point.y));
            maxShort = Math.min(maxShort, Math.min(point.x, point.y));
        }
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return null;
        }
        Size[] sizes = format != 0 ? map.getOutputSizes(format) : map.getOutputSizes(targetClass);
        if (sizes == null) {
            return null;
        }
        Size best = null;
        for (Size size : sizes) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            if (longSide <= maxLong && shortSide <= maxShort
                    && (best == null || (long) size.getWidth() * size.getHeight()
                    > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The turn, in degrees, of a frame from the back or front camera held at the display's rotation
     * (a Surface.ROTATION_ value) that makes it upright.
     */
    public static int getRotationDegrees(int windowRotation, boolean frontCamera) {
        int display;
        switch (windowRotation) {
            case Surface.ROTATION_90:
                display = 90;
                break;
            case Surface.ROTATION_180:
                display = 180;
                break;
            case Surface.ROTATION_270:
                display = 270;
                break;
            default:
                display = 0;
                break;
        }
        // The sensor of a phone's camera lies at 90 degrees to its natural portrait; the front
        // camera mirrors the turn.
        return frontCamera ? (270 + display) % 360 : (90 - display + 360) % 360;
    }

    @NonNull
    public static Matrix createRotationMatrix(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return matrix;
    }
}
