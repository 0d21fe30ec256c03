package us.zoom.proguard;

import com.belrozo.videobox.confapp.RendererUnitInfo;

import us.zoom.androidlib.util.IListener;

/**
 * Callbacks for a share rendering unit: creation and destruction, receiving status, source size
 * and destination area changes, and unit updates carrying renderer info.
 */
public interface ShareUnitListener extends IListener {

    void onShareUnitCreated(long type);

    void onShareUnitDestoryed();

    void onShareUserReceivingStatus(long nSharingStatus);

    void onShareSourceDataSizeChanged(int nWidth, int nHeight);

    void onDestAreaChangedChanged(float left, float right, float top, float bottom);

    void onUpdateUnitShare(RendererUnitInfo unitInfo, long type);
}
