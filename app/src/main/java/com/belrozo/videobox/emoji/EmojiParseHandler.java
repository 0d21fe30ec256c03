/*
 * Adds app storage, version recording and a conference emoji subset to the shared emoji parser.
 * After a package parses, the pending version string is saved as the installed one.
 * initConfEmojiSet matches the chars of ZmConfEmojiSet.emojis against the parsed emoji table,
 * keeps each hit with its diversity variants, and then rebuilds categories as copies of the parsed
 * categories filtered to that subset.
 */
package com.belrozo.videobox.emoji;

import androidx.annotation.NonNull;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.reaction.ZmConfEmojiSet;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.androidlib.data.emoji.MatchEmojiBean;
import us.zoom.androidlib.util.ZMLog;

public class EmojiParseHandler extends BaseEmojiParseHandler {
  private static final String TAG = "EmojiParseHandler";

  /**
   * On failure, preferences are untouched. On success, a missing pending version stores null as
   * the current version.
   */
  public boolean parseEmoji(@NonNull String filepath) {
    if (parseEmojiPackage(filepath)) {
      parseConfigFile(VideoBoxApplication.getGlobalContext());
      PreferenceUtil.saveStringValue(
          "common_emoji_version",
          PreferenceUtil.readStringValue("common_emoji_peding_version",
              null));
      return true;
    }
    return false;
  }

  @Override
  protected File getCommonEmojiDir() {
    return new File(AppUtil.getDataPath(), "emoji_one_path");
  }

  /**
   * Emptiness is the only sign that the subset is not built yet, so if no listed emoji matches,
   * each later call scans again.
   */
  @NonNull
  private HashSet<CommonEmoji> confEmojis = new HashSet<>();

  /**
   * Needs both an installed package and a loaded typeface; it matches emojis greedily by longest
   * run, as toEmojiSpannable does.
   */
  public void initConfEmojiSet() {
    if (!isEmojiInstalled()) {
      ZMLog.d(TAG, "should init conf emoji subset after emoji installed");
      return;
    }
    if (!confEmojis.isEmpty()) {
      // already initialized
      return;
    }
    //查找所有表情的起始idx，返回MatchEmojiBean的起始idx
    final CharSequence original = ZmConfEmojiSet.emojis;
    if (original == null
        || original.length() == 0
        || getEmojiTypeFace() == null) {
      return;
    }

    Map unicodeMap = getMatchedEmojiOneUnicodes();
    for (int i = 0; i < original.length(); i++) {
      MatchEmojiBean bean = (MatchEmojiBean) unicodeMap.get(original.charAt(i));

      if (bean == null) {
        continue;
      }

      //接下来验证所有可能性，从最长的可能的emoji unicode开始验证
      int maxLength = bean.getEmojiMaxLength();
      int realLength = Math.min(maxLength, original.length() - i);
      for (int length = realLength; length > 0; length--) {
        String subString = original.subSequence(i, i + length).toString();
        CommonEmoji smallEmoji = (CommonEmoji) bean.getEmojis().get(subString);
        if (smallEmoji != null) {
          confEmojis.add(smallEmoji);
          // Diversity variants are added as well, so isConfEmoji also accepts the variants of each
          // listed emoji.
          List<CommonEmoji> diversityEmojis = smallEmoji.getDiversityEmojis();
          if (diversityEmojis != null && !diversityEmojis.isEmpty()) {
            confEmojis.addAll(diversityEmojis);
          }
          //指针跳过已被记录的String
          i = i + length - 1;
          break;
        }
      }
    }
    ZMLog.d(TAG, "initConfEmojiSet: " + confEmojis.size());
    refreshCategories();
  }

  @NonNull
  private List<EmojiCategory> categories = new ArrayList<>();

  //refresh categories when confEmojis updated
  private void refreshCategories() {
    categories.clear();
    for (EmojiCategory origin : (List<EmojiCategory>) mEmojiCategories) {
      EmojiCategory category = new EmojiCategory();
      category.setName(origin.getName());
      category.setIconResource(origin.getIconResource());
      category.setLabel(origin.getLabel());
      for (CommonEmoji smallEmoji : (List<CommonEmoji>) origin.getEmojis()) {
        if (isConfEmoji(smallEmoji)) {
          category.getEmojis().add(smallEmoji);
        }
      }
      categories.add(category);
    }
  }

  public boolean isConfEmoji(CommonEmoji smallEmoji) {
    return confEmojis.contains(smallEmoji);
  }


  /**
   * Returns the live list, which stays empty until initConfEmojiSet succeeds.
   */
  public List<EmojiCategory> getCategories() {
    return categories;
  }
}
