/*
 * An AnswerItem whose three constructors all end in the last one, which sets itemType to 9. The
 * shorter constructors pass null for the missing polling answer and id, and their name argument
 * becomes pollingId.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.quiz.AnswerItem;

public class ImageItem extends AnswerItem {

    public ImageItem(@Nullable String name) {
        this(name, null);
    }

    public ImageItem(@Nullable String name, @Nullable PollingAnswer pollingAnswer) {
        this(name, pollingAnswer, null);
    }

    public ImageItem(@Nullable String pollingId, @Nullable PollingAnswer pollingAnswer, @Nullable String id) {
        super(pollingId, pollingAnswer, id);
        itemType = 9;
    }

}
