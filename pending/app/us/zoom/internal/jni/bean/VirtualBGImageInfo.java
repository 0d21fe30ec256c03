package us.zoom.internal.jni.bean;

/**
 * Java side of the native VirtualBGImageInfo object.
 */
public class VirtualBGImageInfo {

    public VirtualBGImageInfo() {

    }

    public int imagePath;
    public int isSelect;
    public int vbType;
}
