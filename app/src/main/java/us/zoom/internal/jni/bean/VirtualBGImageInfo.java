package us.zoom.internal.jni.bean;

import us.zoom.sdk.IVirtualBGImageInfo;
import us.zoom.sdk.VBType;

/**
 * One virtual background the SDK lists: none, blur or an image, and whether it is in use.
 */
public class VirtualBGImageInfo implements IVirtualBGImageInfo {

    public VBType vbType;
    public String imagePath;
    public boolean isSelect;

    @Override
    public VBType getVbType() {
        return vbType;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }
}
