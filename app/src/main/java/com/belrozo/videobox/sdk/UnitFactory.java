package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

/**
 * Factory for renderer units and meeting info objects, obtained through
 * SdkModuleService.getUnitFactory.
 */
public interface UnitFactory {
  /**
   * Creates a {@link RendererUnit} for the given renderer info.
   */
  RendererUnit createUnitForRenderer(boolean share, long shareId, RendererUnitInfo unitInfo);

  /**
   * Creates a {@link MeetingInfo}.
   */
  MeetingInfo createUnitInfo(String originalUser, String originalInstance, String password,
      long meetingNumber, String domain, String mid);
}
