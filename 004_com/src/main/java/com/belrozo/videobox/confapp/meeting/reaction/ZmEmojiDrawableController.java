/*
 * Maps reaction type and skin codes to drawable resources loaded from the application's Resources.
 * Each public lookup picks a resource id with a switch. For the skin-aware types it chooses a
 * toned variant through the private helpers. A lookup returns null when Resources is null or the
 * type is not listed.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

/**
 * emoji image controller
 */
public class ZmEmojiDrawableController {
    private static final String TAG = "ZmEmojiReactionImageController";

    /**
     * Types 1 and 2 depend on skin, through getClapId and getThumbupId, and types 3 to 6 map to
     * one drawable each. For example, type 2 with skin 4 loads the skin-4 case of getThumbupId.
     * Any other type returns null.
     */
    @Nullable
    public Drawable getNormalVideoReactionDrawable(int type, int skin) {
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        // Callers must handle the null result; ZmBulletEmojiItem.init treats it as a failed init.
        if (resources == null) {
            return null;
        }

        switch (type) {
            case 1:
                // Passing a null theme loads the drawable without applying any theme attributes.
                return resources.getDrawable(getClapId(skin), null);
            case 2:
                return resources.getDrawable(getThumbupId(skin), null);
            case 3:
                return resources.getDrawable(R.drawable.reaction_2764, null);
            case 4:
                return resources.getDrawable(R.drawable.reaction_1f602, null);
            case 5:
                return resources.getDrawable(R.drawable.reaction_1f62e, null);
            case 6:
                return resources.getDrawable(R.drawable.reaction_1f389, null);
            default:
                return null;
        }
    }

    /**
     * Same shape as the lookup above, with its own type table. Type 1 is the skin-aware raise-hand
     * image, types 2 to 5 are fixed images, and any other type returns null.
     */
    @Nullable
    public Drawable getNVFVideoReactionDrawable(int type, int skin) {
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        if (resources == null) {
            return null;
        }

        switch (type) {
            case 1:
                return resources.getDrawable(getRaiseHandId(skin), null);
            case 2:
                return resources.getDrawable(R.drawable.reaction_yes, null);
            case 3:
                return resources.getDrawable(R.drawable.reaction_no, null);
            case 4:
                return resources.getDrawable(R.drawable.reaction_faster, null);
            case 5:
                return resources.getDrawable(R.drawable.reaction_slower, null);
            default:
                return null;
        }
    }

    /**
     * Skips the type switch and returns the raise-hand image for the given skin, unless Resources
     * is null.
     */
    @Nullable
    public Drawable getRaiseHandVideoReactionDrawable(int skin) {
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        if (resources == null) {
            return null;
        }
        return resources.getDrawable(getRaiseHandId(skin), null);
    }

    // skin 1 is the default tone, 2 to 6 go from the lightest to the darkest tone
    private int getClapId(int skin) {
        // Skin values outside 1 to 6, including 0 and negatives, fall to the default case, which
        // gives the same image as skin 1.
        switch (skin) {
            case 1:
                return R.drawable.reaction_1f44f;
            case 2:
                return R.drawable.reaction_1f44f_1f3fb;
            case 3:
                return R.drawable.reaction_1f44f_1f3fc;
            case 4:
                return R.drawable.reaction_1f44f_1f3fd;
            case 5:
                return R.drawable.reaction_1f44f_1f3fe;
            case 6:
                return R.drawable.reaction_1f44f_1f3ff;
            default:
                return R.drawable.reaction_1f44f;
        }
    }

    /**
     * Same skin mapping as getClapId: 1 and any value not listed give the base image, and 2 to 6
     * give the toned variants.
     */
    private int getThumbupId(int skin) {
        switch (skin) {
            case 1:
                return R.drawable.reaction_1f44d;
            case 2:
                return R.drawable.reaction_1f44d_1f3fb;
            case 3:
                return R.drawable.reaction_1f44d_1f3fc;
            case 4:
                return R.drawable.reaction_1f44d_1f3fd;
            case 5:
                return R.drawable.reaction_1f44d_1f3fe;
            case 6:
                return R.drawable.reaction_1f44d_1f3ff;
            default:
                return R.drawable.reaction_1f44d;
        }
    }

    /**
     * Same skin mapping again, shared by type 1 of the NVF lookup and by the raise-hand lookup.
     */
    private int getRaiseHandId(int skin) {
        switch (skin) {
            case 1:
                return R.drawable.reaction_270b;
            case 2:
                return R.drawable.reaction_270b_1f3fb;
            case 3:
                return R.drawable.reaction_270b_1f3fc;
            case 4:
                return R.drawable.reaction_270b_1f3fd;
            case 5:
                return R.drawable.reaction_270b_1f3fe;
            case 6:
                return R.drawable.reaction_270b_1f3ff;
            default:
                return R.drawable.reaction_270b;
        }
    }
}
