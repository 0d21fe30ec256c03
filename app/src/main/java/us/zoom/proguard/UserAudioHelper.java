/*
 * Looks up Q&A buddies and per-user audio state in the conference instances, and picks the audio
 * icon resource for a participant. Every lookup goes through ConfInstMgr: the buddy helpers use
 * the default instance, and the audio helpers use the instance of the given type. The three icon
 * helpers share one rule: node id 1 gets the phone variant of each icon, and any other id gets the
 * general one.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class UserAudioHelper {
  @Nullable
  public static ZoomQABuddy getQaBuddyByNodeId(final long nodeId) {
    ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
    if (qaComponent == null) {
      return null;
    }
    return qaComponent.getBuddyByNodeID(nodeId);
  }

  @Nullable
  public static ZoomQABuddy getQaBuddy(final long nodeId, final String waId) {
    ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
    if (qaComponent == null) {
      return null;
    }
    ZoomQABuddy buddy = qaComponent.getBuddyByNodeID(nodeId);
    // The id lookup is tried only when the node lookup finds nothing and the id has text;
    // otherwise the node result, possibly null, is returned.
    if (buddy == null && !ZmStringUtils.isEmptyOrNull(waId)) {
      buddy = qaComponent.getBuddyByID(waId);
    }
    return buddy;
  }

  @Nullable
  public static ZoomQABuddy getQaBuddyById(final String buddyId) {
    ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
    if (qaComponent == null) {
      return null;
    }
    if (!ZmStringUtils.isEmptyOrNull(buddyId)) {
      return qaComponent.getBuddyByID(buddyId);
    }
    return null;
  }

  @Nullable
  public static ConfAppProtos.CmmAudioStatus getAudioStatus(final int confInstType, final long userNodeId) {
    CmmUser user = ConfInstMgr.getInstance().getConfInst(confInstType).getUserById(userNodeId);
    // Both H.323 users and users that are not found give null, so a caller cannot tell the two
    // cases apart from the result.
    return user == null
        ? null
        : (user.isH323User() ? null : user.getAudioStatusObj());
  }

  public static int getAudioIcon(
      final int confInstType,
      final boolean spotlight,
      final boolean isUserTalking,
      final long nodeId,
      final long userNodeId
  ) {
    if (spotlight) {
      double ret = ZmSecurityUtils.nextDouble();
      return ret > 0.5 ? getAudioOnIcon(nodeId) : getAudioOffIcon(nodeId);
    }

    // When the user is not talking, the off icon is returned without reading the user record.
    if (!isUserTalking) {
      return getAudioOffIcon(nodeId);
    }

    // A missing user or missing audio status falls back to the on icon; only a status that reports
    // talking gives the talking animation. For example, isUserTalking true, a status that is not
    // talking and nodeId 5 give zm_audio_on.
    CmmUser user = ConfInstMgr.getInstance().getConfInst(confInstType).getUserById(userNodeId);
    if (user == null) {
      return getAudioOnIcon(nodeId);
    }

    ConfAppProtos.CmmAudioStatus audio_status = user.getAudioStatusObj();
    if (audio_status == null) {
      return getAudioOnIcon(nodeId);
    }

    if (audio_status.getIsTalking()) {
      return getTalkingIcon(nodeId);
    } else {
      return getAudioOnIcon(nodeId);
    }
  }

  private static int getAudioOnIcon(long userId) {
    return userId == 1L
        ? R.drawable.zm_phone_unmuted
        : R.drawable.zm_audio_on;
  }

  private static int getAudioOffIcon(long userId) {
    return userId == 1L
        ? R.drawable.zm_phone_muted
        : R.drawable.zm_audio_off;
  }

  /**
   * Returns an animation resource, not a drawable, for node id 1 and for any other id.
   */
  private static int getTalkingIcon(long userId) {
    return userId == 1L
        ? R.anim.zm_talking_phone
        : R.anim.zm_talking;
  }
}
