/*
 * Picks a Camera2 preview size that fits the screen. It does this from the output sizes the camera
 * lists for a target class. The display's real size and rotation, together with the sensor
 * orientation, set the bounds. All sizes are then scanned once.
 */
package com.belrozo.videobox.util;

import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.Nullable;

/**
 * Camera2 helpers of the camera capture screen.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The largest preview size the camera offers for targetClass that fits the display, turned to
     * the camera sensor's orientation; the smallest offered size when none fits; null when the
     * camera or the display gives no sizes.
     */
    @Nullable
    public static Size getOptimalSize(@Nullable Display display, @Nullable CameraCharacteristics characteristics,
                                      @Nullable Class<?> targetClass) {
        // Any missing input gives null rather than a guessed size.
        if (display == null || characteristics == null || targetClass == null) {
            return null;
        }
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(targetClass);
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        Point displaySize = new Point();
        display.getRealSize(displaySize);
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int rotation = display.getRotation();
        boolean displayUpright = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        boolean sensorSideways = sensorOrientation != null && (sensorOrientation == 90 || sensorOrientation == 270);
        int maxWidth = displaySize.x;
        int maxHeight = displaySize.y;
        // The display's bounds are swapped when they point the other way from the sensor. For
        // example, a portrait screen of 1080x2340 at ROTATION_0 with a sensor at 90 gives bounds
        // of 2340x1080, so a 1920x1080 size fits. A missing sensor orientation counts as not
        // sideways.
        if (displayUpright == sensorSideways) {
            maxWidth = displaySize.y;
            maxHeight = displaySize.x;
        }
        Size best = null;
        Size smallest = null;
        for (Size size : sizes) {
            // Areas are worked out as long, so that large sizes cannot overflow int when
            // multiplied.
            long area = (long) size.getWidth() * size.getHeight();
            if (smallest == null || area < (long) smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
            if (size.getWidth() <= maxWidth && size.getHeight() <= maxHeight
                    && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        // When no size fits the bounds, the smallest listed size is still returned.
        return best != null ? best : smallest;
    }
}
