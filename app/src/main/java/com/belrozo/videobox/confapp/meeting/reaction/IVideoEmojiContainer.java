package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.IListener;

/**
 * interface of emoji reaction view container
 */
public interface IVideoEmojiContainer extends IListener {

  /**
   * notify container that receive request to show emoji-reaction
   * @param param params of reaction to be shown
   * @return true if shown
   */
  boolean showVideoEmojiReaction(@NonNull ZmVideoEmojiParam param);

  /**
   * notify container that receive request to remove emoji-reaction
   * @return true if removed
   */
  boolean removeVideoEmojiReaction();

  /**
   * @return id of the user whose emoji reactions are shown
   */
  long getEmojiUserId();

}
