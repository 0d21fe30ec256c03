/*
 * Maps reaction type and skin-tone codes to drawable resources, their ids and accessibility
 * labels, through the application's Resources. There are two type sets: normal reactions numbered
 * 1 to 6, and a second set numbered 1 to 5 read by getNVFVideoReactionDrawable, so the same number
 * means different images depending on the method. Only clap, thumbs up and raise hand vary by skin
 * tone; their helpers map tones 1 to 6 to variants and fall back to the default image for any
 * other value. Unknown types give null, 0 or an empty string.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

/**
 * Provides image resources of video emoji reactions<br/>
 * through this class to get image resources, avoid using R.drawable directly in class
 */

public class ZmEmojiDrawableController {

  private static final String TAG = "ZmEmojiReactionImageController";

  /**
   * Tone 1 and any value outside 1 to 6 both give the default image, so tone 0 or 7 shows the
   * default clap.
   */
  private int getClapId(int skinTone) {
    switch (skinTone) {
      case 1: // default
        return R.drawable.reaction_1f44f;
      case 2: // light
        return R.drawable.reaction_1f44f_1f3fb;
      case 3: // medium light
        return R.drawable.reaction_1f44f_1f3fc;
      case 4: // medium
        return R.drawable.reaction_1f44f_1f3fd;
      case 5: // medium dark
        return R.drawable.reaction_1f44f_1f3fe;
      case 6: // dark
        return R.drawable.reaction_1f44f_1f3ff;
      default:
        return R.drawable.reaction_1f44f;
    }
  }

  /**
   * Same tone mapping as getClapId, applied to the thumbs-up images.
   */
  private int getThumbupId(int skinTone) {
    switch (skinTone) {
      case 1: // default
        return R.drawable.reaction_1f44d;
      case 2: // light
        return R.drawable.reaction_1f44d_1f3fb;
      case 3: // medium light
        return R.drawable.reaction_1f44d_1f3fc;
      case 4: // medium
        return R.drawable.reaction_1f44d_1f3fd;
      case 5: // medium dark
        return R.drawable.reaction_1f44d_1f3fe;
      case 6: // dark
        return R.drawable.reaction_1f44d_1f3ff;
      default:
        return R.drawable.reaction_1f44d;
    }
  }

  /**
   * Same tone mapping again, shared by type 1 of getNVFVideoReactionDrawable and by
   * getRaiseHandVideoReactionDrawable.
   */
  private int getRaiseHandId(int skinTone) {
    switch (skinTone) {
      case 1: // default
        return R.drawable.reaction_270b;
      case 2: // light
        return R.drawable.reaction_270b_1f3fb;
      case 3: // medium light
        return R.drawable.reaction_270b_1f3fc;
      case 4: // medium
        return R.drawable.reaction_270b_1f3fd;
      case 5: // medium dark
        return R.drawable.reaction_270b_1f3fe;
      case 6: // dark
        return R.drawable.reaction_270b_1f3ff;
      default:
        return R.drawable.reaction_270b;
    }
  }

  /**
   * ZmBulletEmojiItem caches the result under its type and tone key, so items of one key share a
   * single instance.
   */
  @Nullable
  public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {

    Resources res = VideoBoxApplication.getNonNullInstance().getResources();
    // A null Resources returns null, which ZmBulletEmojiItem.init treats as a failed load.
    if (res == null) {
      return null;
    }
    // skinTone matters only for types 1 and 2; types 3 to 6 ignore it.
    switch (type) {
      case 1: // clap
        // Passing null as the theme loads the drawable without theme attributes.
        return res.getDrawable(getClapId(skinTone), null);
      case 2: // thumb up
        return res.getDrawable(getThumbupId(skinTone), null);
      case 3: // heart
        return res.getDrawable(R.drawable.reaction_2764, null);
      case 4: // face with tears of joy
        return res.getDrawable(R.drawable.reaction_1f602, null);
      case 5: // face with open mouth
        return res.getDrawable(R.drawable.reaction_1f62e, null);
      case 6: // party popper
        return res.getDrawable(R.drawable.reaction_1f389, null);
      default:
        return null;
    }
  }

  /**
   * The image id of a normal reaction, as getNormalVideoReactionDrawable picks it; 0 for any other
   * type.
   */
  public int getNormalVideoReactionDrawableId(int type, int skinTone) {
    // This switch must stay in step with the one in getNormalVideoReactionDrawable, so that an id
    // and its drawable name the same image.
    switch (type) {
      case 1:
        return getClapId(skinTone);
      case 2:
        return getThumbupId(skinTone);
      case 3:
        return R.drawable.reaction_2764;
      case 4:
        return R.drawable.reaction_1f602;
      case 5:
        return R.drawable.reaction_1f62e;
      case 6:
        return R.drawable.reaction_1f389;
      default:
        // 0 is never a valid resource id, so callers can test for it.
        return 0;
    }
  }

  /** The spoken name of a normal reaction type; empty for any other type. */
  @NonNull
  public String getNormalEmojiAccText(int type) {
    Resources res = VideoBoxApplication.getNonNullInstance().getResources();
    switch (type) {
      case 1:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
      case 2:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373);
      case 3:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_heart_146307);
      case 4:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_joy_146307);
      case 5:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307);
      case 6:
        return res.getString(R.string.zm_accessibility_btn_meeting_reactions_tada_146307);
      default:
        // An empty string for unknown types keeps the result non-null.
        return "";
    }
  }

  /**
   * Uses its own numbering: type 1 here is raise hand, not clap as in
   * getNormalVideoReactionDrawable, and only type 1 reads skinTone.
   */
  @Nullable
  public Drawable getNVFVideoReactionDrawable(int type, int skinTone) {

    Resources res = VideoBoxApplication.getNonNullInstance().getResources();
    if (res == null) {
      return null;
    }
    // Types outside 1 to 5 return null.
    switch (type) {
      case 1: // raise hand
        return res.getDrawable(getRaiseHandId(skinTone), null);
      case 2: // yes
        return res.getDrawable(R.drawable.reaction_yes, null);
      case 3: // no
        return res.getDrawable(R.drawable.reaction_no, null);
      case 4: // go faster
        return res.getDrawable(R.drawable.reaction_faster, null);
      case 5: // go slower
        return res.getDrawable(R.drawable.reaction_slower, null);
      default:
        return null;
    }
  }

  /**
   * Gives the same image as type 1 of getNVFVideoReactionDrawable, without needing the type
   * number.
   */
  @Nullable
  public Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
    Resources res = VideoBoxApplication.getNonNullInstance().getResources();
    if (res == null) {
      return null;
    }
    return res.getDrawable(getRaiseHandId(skinTone), null);
  }


}
