/*
 * Callbacks for share events: changes in source data size, destination area limits, per-session
 * unit updates and receiving status, and the creation and removal of a share unit.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

import us.zoom.androidlib.util.IListener;

public interface ISDKShareDataListener extends IListener {
    public void onShareSourceDataSizeChanged(int format,int size);

    public void onDestAreaChangedChanged(float limitLeft, float limitTop, float limitRight, float limitBottom);

    public void onUpdateUnitShare(RendererUnitInfo rendererUnitInfo, long theSession);

    public void onShareUserReceivingStatus(long theSession);

    public void onShareUnitCreated(long piAnnotation);

    public void onShareUnitDestoryed();
}
