package us.zoom.proguard;

/**
 * What the toolbar shows for the camera stand: an icon and a status text, -1 where none is set.
 */
public class KubiStatusInfo {
    private int mIconRes = -1;
    private int mTextRes = -1;

    public int getIconRes() {
        return mIconRes;
    }

    public void setIconRes(int iconRes) {
        mIconRes = iconRes;
    }

    public int getTextRes() {
        return mTextRes;
    }

    public void setStatusTextRes(int textRes) {
        mTextRes = textRes;
    }
}
