/*
 * Static facade that forwards meeting and breakout-room queries and UI actions to a meeting
 * service looked up from a bridge registry. Each method first calls isInitialized, which fetches
 * the service on demand and caches it. If no service is available, the methods return defaults
 * instead: false for booleans, an empty string for screen names, and null for the bid; the void
 * methods do nothing. Callers need no setup call, because every method initializes the service
 * itself.
 */
package com.belrozo.videobox.confapp.bo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.BridgeManager;

public class ZmBOExternalUtil {

  /**
   * Stays null until the bridge returns a service, so the lookup is repeated on every call until
   * one is found; after that, the cached instance is reused.
   */
  @Nullable
  private static IZmMeetingService meetingService;

  /**
   * The private constructor prevents instantiation; the class is used only through its static
   * methods.
   */
  private ZmBOExternalUtil() {
  }

  /**
   * Every other method calls this guard before touching meetingService, so the field is known to
   * be non-null wherever it is dereferenced.
   */
  public static boolean isInitialized() {
    if (meetingService == null) {
      meetingService = BridgeManager.getInstance().getService(IZmMeetingService.class);
    }
    return meetingService != null;
  }

  public static boolean isHost() {
    if (isInitialized()) {
      return meetingService.isHost();
    }
    return false;
  }

  public static boolean isHostCoHost() {
    if (isInitialized()) {
      return meetingService.isHostCohost();
    }
    return false;
  }

  public static boolean needPromptViewBOActDisclaimer() {
    if (isInitialized()) {
      return meetingService.needPromptViewBOActDisclaimer();
    }
    return false;
  }

  public static void showBOActDisclaimerDialog(@NonNull FragmentManager fragmentManager) {
    if (isInitialized()) {
      meetingService.showBOActDisclaimerDialog(fragmentManager);
    }
  }

  /**
   * Without a service this returns an empty string, but the service itself may still return null,
   * hence the annotation.
   */
  @Nullable
  public static String getHostScreenName() {
    if (isInitialized()) {
      return meetingService.getHostScreenName();
    }
    return "";
  }

  @Nullable
  public static String getMasterScreenName(long nodeId) {
    if (isInitialized()) {
      return meetingService.getMasterScreenName(nodeId);
    }
    return "";
  }

  public static boolean isBOWaitUserAdded(List<String> users, List<String> roomNames) {
    if (isInitialized()) {
      return meetingService.isBOWaitUserAdded(users, roomNames);
    }
    return false;
  }

  public static boolean isWaitingNFNeedShow() {
    if (isInitialized()) {
      return meetingService.isWaitingNFNeedShow();
    }
    return false;
  }

  /**
   * Without a service, no notification is shown and no error is raised.
   */
  public static void showWaitingRoomNotification() {
    if (isInitialized()) {
      meetingService.showWaitingRoomNotification();
    }
  }

  public static boolean isInSilentMode() {
    if (isInitialized()) {
      return meetingService.isInSilentMode();
    }
    return false;
  }

  public static boolean isDisplayAsHostCoHost() {
    if (isInitialized()) {
      return meetingService.isDisplayAsHostCoHost();
    }
    return false;
  }

  public static boolean isBOModerator() {
    if (isInitialized()) {
      return meetingService.isBOModerator();
    }
    return false;
  }

  public static boolean needPromptStopShareWhenSwitchRoom() {
    if (isInitialized()) {
      return meetingService.needPromptStopShareWhenSwitchRoom();
    }
    return false;
  }

  public static boolean isBOWaitUserCountChanged(
      List<String> rooms, List<String> oldUsers, List<String> users) {
    if (isInitialized()) {
      return meetingService.isBOWaitUserCountChanged(rooms, oldUsers, users);
    }
    return false;
  }

  /**
   * Unlike the screen-name getters, the fallback here is null rather than an empty string, so
   * callers must check for null.
   */
  @Nullable
  public static String getJoinBOBid() {
    if (isInitialized()) {
      return meetingService.getJoinBOBid();
    }
    return null;
  }
}
