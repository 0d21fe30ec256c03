/*
 * Adds an emoji reaction overlay to the user video unit and registers the unit as a container with
 * the emoji controller. Starting registers the unit and asks the controller to check for a
 * reaction to show; stopping unregisters it. The controller calls showVideoEmojiReaction and
 * removeVideoEmojiReaction, which add and drop the emoji image in slot 10. The emoji's
 * accessibility text is appended to the base description.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.VideoRenderUnitUtils;
import com.belrozo.videobox.confapp.meeting.reaction.IVideoEmojiContainer;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;

public class ZmEmojiUserVideoRenderUnit extends ZmUserVideoRenderUnit implements IVideoEmojiContainer {

    private static final String TAG = "ZmEmojiUserVideoRenderU";

    /**
     * Image slot for the emoji, separate from avatar slot 0, so both images can be present at
     * once.
     */
    private static final int INDEX_EMOJI = 10;

    private boolean mIsEmojiSet;

    /**
     * Accessibility text of the shown emoji. It is empty when no emoji is set and is never null.
     */
    @NonNull
    private String mEmojiAccText = "";

    public ZmEmojiUserVideoRenderUnit(int confInstType, int width, int height) {
        super(confInstType, width, height);
    }

    public ZmEmojiUserVideoRenderUnit(int confInstType, int width, int height, int type) {
        super(confInstType, width, height, type);
    }

    @Override
    public boolean startRunning(int confInstType, long userId) {
        if (!super.startRunning(confInstType, userId)) {
            return false;
        }
        // Registration only happens after the base start passed its guards. stopRunning below
        // undoes it on the same condition.
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().registerContainer(this);
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
        return true;
    }

    @Override
    public boolean stopRunning(boolean clear) {
        if (!super.stopRunning(clear)) {
            return false;
        }
        if (clear) {
            // The emoji image is dropped only on a clearing stop. The container is
            // unregistered either way.
            removeVideoEmojiReaction();
        }
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().unregisterContainer(this);
        return true;
    }

    /**
     * Emoji reactions are matched to the subscribed user's id.
     */
    @Override
    public long getEmojiUserId() {
        return getUserId();
    }

    @Override
    public boolean showVideoEmojiReaction(@NonNull ZmVideoEmojiParam param) {
        // The text is stored only once the emoji image has been added.
        Bitmap bitmap = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().getVideoEmojiReactionBitmap(param,
                mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight(), false);
        if (bitmap == null) {
            return false;
        }
        // The bitmap is placed by getAlignedRect within the area. An image id of 0 counts as
        // failure and leaves the stored text empty.
        long id = addRenderImage(bitmap, VideoRenderUnitUtils.getAlignedRect(mRenderUnitArea.getWidth(),
                mRenderUnitArea.getHeight(), bitmap.getWidth(), bitmap.getHeight(),
                65537), INDEX_EMOJI);
        mIsEmojiSet = id != 0;
        mEmojiAccText = mIsEmojiSet ? param.getAccText() : "";
        return mIsEmojiSet;
    }

    /**
     * Returns true when no emoji is set. If the image removal fails, both the flag and the text
     * remain.
     */
    @Override
    public boolean removeVideoEmojiReaction() {
        if (!mIsEmojiSet) {
            return true;
        }
        if (removeRenderImage(INDEX_EMOJI)) {
            mEmojiAccText = "";
            mIsEmojiSet = false;
            return true;
        }
        return false;
    }

    /**
     * After a resize, the controller is asked to check the reaction again for the new area.
     */
    @Override
    public void updateRenderInfo(@NonNull ZmRenderUnitArea area) {
        super.updateRenderInfo(area);
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
    }

    @NonNull
    @Override
    public String getAccessibilityDescription() {
        StringBuilder builder = new StringBuilder(super.getAccessibilityDescription());
        // The separator is added only when there is emoji text to follow it.
        if (!mEmojiAccText.isEmpty()) {
            builder.append(", ");
            builder.append(mEmojiAccText);
        }
        return builder.toString();
    }
}
