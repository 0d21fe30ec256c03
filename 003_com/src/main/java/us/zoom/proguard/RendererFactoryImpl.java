/*
 * Implements RendererFactory by returning a new default object on every call; no argument is read.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.sdk.RendererUnit;

public class RendererFactoryImpl implements RendererFactory {


    @Override
    public RendererUnit createRendererUnit(boolean supportAnimation, long displayMode, RendererUnitInfo info) {
        // Each call allocates a fresh DefaultRendererUnit, so callers never share a unit.
        return new DefaultRendererUnit();
    }

    @Override
    public UnitItem createUnitItem(String key, String tempRenderId, String shareId, long displayMode, String shareUserId, String userId) {
        return new DefaultUnitItem();
    }
}
