package us.zoom.rawdatarender;

/**
 * What a raw-data render view does besides drawing frames: clearing its image.
 */
public interface BaseZoomRawDataEvent {
    void clearImage();

    void clearImage(float r, float g, float b, float a);
}
