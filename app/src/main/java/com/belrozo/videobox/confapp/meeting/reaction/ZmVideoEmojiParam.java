/*
 * Captures one meeting user's reaction state when constructed: the raised hand, the emoji reaction
 * with its type, skin tone and unicode text, and the nonverbal feedback type. It then decides
 * which of these three indicators are shown and builds a spoken accessibility description from
 * them. The description is computed once, in the constructor. The setters change the flags and
 * types but leave the text as it was until setAccText is called. Equality and hashing cover the
 * three flags and five ints, but not the text or unicode.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;

import java.util.Objects;

import us.zoom.videomeetings.R;

public class ZmVideoEmojiParam {

  private boolean mHasRaiseHandEmoji;

  private boolean mHasNormalEmoji;

  private boolean mHasNVFEmoji;

  private int mRaiseHandSkintone;

  private int mNormalEmojiType;

  private int mNormalEmojiSkintone;

  private int mNVFEmojiType;

  private int mNVFEmojiSkintone;

  /**
   * Accessibility description built by getAccTxt during construction, or replaced through
   * setAccText.
   */
  @NonNull
  private String mAccText = "";
  @Nullable
  private String mEmojiUnicode;

  /**
   * The emoji reaction is shown only when the caller allows it, its type is nonzero and it has not
   * expired. Feedback also excludes type 1. For example, feedback type 1 stays hidden even when
   * showNVFEmoji is true. The feedback skin tone is not taken from the user and always starts at
   * -1.
   */
  public ZmVideoEmojiParam(boolean showNormalEmoji, boolean showNVFEmoji, @NonNull CmmUser user) {
    mNormalEmojiType = user.getEmojiReactionType();
    mNormalEmojiSkintone = user.getEmojiReactionSkinTone();
    mEmojiUnicode = user.getEmojiReactionUnicode();
    mNVFEmojiType = user.getFeedback();
    mNVFEmojiSkintone = -1;
    mRaiseHandSkintone = user.getSkinTone();
    mHasRaiseHandEmoji = user.getRaiseHandState();
    mHasNormalEmoji = showNormalEmoji && mNormalEmojiType != 0 && !user.isEmojiReactionExpired();
    mHasNVFEmoji = showNVFEmoji && mNVFEmojiType != 0 && mNVFEmojiType != 1
        && !user.isNonVerbalFeedbackExpired();
    // This must run after the three flags above are set, because getAccTxt reads them to choose
    // its labels.
    mAccText = getAccTxt();
  }

  /**
   * Returns "" when no global context exists. Otherwise it appends the raise-hand label, then one
   * label for the emoji type and one for the feedback type, each preceded by ", ". For example, a
   * raised hand plus emoji type 2 gives the raise-hand label, then ", ", then the thumbs-up label.
   */
  @NonNull
  private String getAccTxt() {
    Context ctx = VideoBoxApplication.getGlobalContext();
    if (ctx == null) {
      return "";
    }
    StringBuilder result = new StringBuilder();
    if (mHasRaiseHandEmoji) {
      result.append(ctx.getString(R.string.zm_btn_raise_hand));
    }
    if (mHasNormalEmoji) {
      switch (mNormalEmojiType) {
        case 1:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373));
          break;
        case 2:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373));
          break;
        case 3:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_heart_146307));
          break;
        case 4:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_joy_146307));
          break;
        case 5:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307));
          break;
        case 6:
          result.append(", ").append(ctx.getString(R.string.zm_accessibility_btn_meeting_reactions_tada_146307));
          break;
        // Emoji types outside 1–6 add nothing to the text.
        default:
          break;

      }
    }
    if (mHasNVFEmoji) {
      switch (mNVFEmojiType) {
        case 2:
          result.append(", ").append(ctx.getString(R.string.zm_reaction_label_yes_211853));
          break;
        case 3:
          result.append(", ").append(ctx.getString(R.string.zm_reaction_label_no_211853));
          break;
        case 4:
          result.append(", ").append(ctx.getString(R.string.zm_reaction_label_fast_234726));
          break;
        case 5:
          result.append(", ").append(ctx.getString(R.string.zm_reaction_label_slow_234726));
          break;
        // Feedback types outside 2–5 add nothing to the text.
        default:
          break;
      }
    }
    return result.toString();
  }

  /**
   * True when at least one of the three indicators passed its show checks, or was later set
   * through a setter.
   */
  public boolean hasEmojiToShow() {
    return mHasRaiseHandEmoji || mHasNormalEmoji || mHasNVFEmoji;
  }

  public boolean hasRaiseHandEmoji() {
    return mHasRaiseHandEmoji;
  }

  public void setHasRaiseHandEmoji(boolean hasRaiseHandEmoji) {
    mHasRaiseHandEmoji = hasRaiseHandEmoji;
  }

  public boolean hasNormalEmoji() {
    return mHasNormalEmoji;
  }

  public void setHasNormalEmoji(boolean hasNormalEmoji) {
    mHasNormalEmoji = hasNormalEmoji;
  }

  public boolean hasNVFEmoji() {
    return mHasNVFEmoji;
  }

  public void setHasNVFEmoji(boolean hasNVFEmoji) {
    mHasNVFEmoji = hasNVFEmoji;
  }

  /** The reaction's emoji text, drawn when no reaction image stands for it. */
  @Nullable
  public String getmEmojiUnicode() {
    return mEmojiUnicode;
  }

  public int getNormalEmojiType() {
    return mNormalEmojiType;
  }

  public int getRaiseHandSkintone() {
    return mRaiseHandSkintone;
  }

  public void setRaiseHandSkintone(int raiseHandSkintone) {
    mRaiseHandSkintone = raiseHandSkintone;
  }


  public void setNormalEmojiType(int normalEmojiType) {
    mNormalEmojiType = normalEmojiType;
  }

  public int getNormalEmojiSkintone() {
    return mNormalEmojiSkintone;
  }

  public void setNormalEmojiSkintone(int normalEmojiSkintone) {
    mNormalEmojiSkintone = normalEmojiSkintone;
  }

  public int getNVFEmojiType() {
    return mNVFEmojiType;
  }

  public void setNVFEmojiType(int NVFEmojiType) {
    mNVFEmojiType = NVFEmojiType;
  }

  public int getNVFEmojiSkintone() {
    return mNVFEmojiSkintone;
  }

  public void setNVFEmojiSkintone(int NVFEmojiSkintone) {
    mNVFEmojiSkintone = NVFEmojiSkintone;
  }

  @NonNull
  public String getAccText() {
    return mAccText;
  }

  public void setAccText(@NonNull String accText) {
    mAccText = accText;
  }

  /**
   * The accessibility text and unicode are not compared. Two params that differ only in those
   * fields are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZmVideoEmojiParam that = (ZmVideoEmojiParam) o;
    return mHasRaiseHandEmoji == that.mHasRaiseHandEmoji && mHasNormalEmoji == that.mHasNormalEmoji
        && mHasNVFEmoji == that.mHasNVFEmoji
        && mRaiseHandSkintone == that.mRaiseHandSkintone
        && mNormalEmojiType == that.mNormalEmojiType && mNormalEmojiSkintone == that.mNormalEmojiSkintone
        && mNVFEmojiType == that.mNVFEmojiType && mNVFEmojiSkintone == that.mNVFEmojiSkintone;
  }

  /**
   * Hashes exactly the fields equals compares, so equal params hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(mHasRaiseHandEmoji, mHasNormalEmoji, mHasNVFEmoji, mRaiseHandSkintone, mNormalEmojiType,
        mNormalEmojiSkintone, mNVFEmojiType, mNVFEmojiSkintone);
  }
}
