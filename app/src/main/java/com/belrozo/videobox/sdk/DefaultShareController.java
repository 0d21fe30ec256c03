package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

/**
 * The unit factory of the default service: it makes no renderer units and no meeting info.
 */
class DefaultShareController implements UnitFactory {
    @Override
    public RendererUnit createUnitForRenderer(boolean share, long shareId, RendererUnitInfo unitInfo) {
        return null;
    }

    @Override
    public MeetingInfo createUnitInfo(String originalUser, String originalInstance, String password,
                                      long meetingNumber, String domain, String mid) {
        return null;
    }
}
