/*
 * Listener for share render-unit events: created and destroyed, updated with a share id, area and
 * source-size changes, and receiving status.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

import us.zoom.androidlib.util.IListener;

public interface ShareUnitListener extends IListener {
	void onUpdateUnitShare(RendererUnitInfo info, long shareId);

	void onDestAreaChangedChanged(float width, float height, float scale, float rotation);

	void onShareSourceDataSizeChanged(int w, int h);

	void onShareUserReceivingStatus(long userId);

	void onShareUnitDestoryed();

	void onShareUnitCreated(long shareId);
}
