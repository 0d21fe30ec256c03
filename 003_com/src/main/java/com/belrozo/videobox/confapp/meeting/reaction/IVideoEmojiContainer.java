package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.IListener;

/**
 * 视频回应外面的container
 */
public interface IVideoEmojiContainer extends IListener {

    /**
     * @return true if success
     */
    public boolean showVideoEmojiReaction(@NonNull ZmVideoEmojiParam emoji);

    /**
     * @return true if success
     */
    public boolean removeVideoEmojiReaction();

    /**
     * User id tied to this container; read together with getUserInstType below.
     */
    public long getEmojiUserId();

    /**
     * @return user instance type
     */
    public int getUserInstType();
}
