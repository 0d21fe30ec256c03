/*
 * Declares how to build renderer units and unit items; callers receive only the interface types,
 * so the concrete classes can be swapped.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.sdk.RendererUnit;

public interface RendererFactory {

    RendererUnit createRendererUnit(boolean supportAnimation, long mySelfNo, RendererUnitInfo rendererUnitInfo);

    UnitItem createUnitItem(String key, String tempRenderId, String shareId, long userId, String shareUserId, String shareAnnoSource);
}
