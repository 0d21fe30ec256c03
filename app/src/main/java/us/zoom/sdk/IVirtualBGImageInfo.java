package us.zoom.sdk;

/**
 * A virtual background: none, blur or an image.
 */
public interface IVirtualBGImageInfo {
    VBType getVbType();

    String getImagePath();
}
