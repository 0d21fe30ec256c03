package com.belrozo.annotate.popup.menupopup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One choice of a whiteboard menu popup (a colour, a text size ...): the picture it shows, the
 * description read out for it, and the value it picks.
 */
public class CommonPopupModel {

    @DrawableRes
    private final int srcResId;
    @StringRes
    private final int contentDesResId;
    private final int value;

    public CommonPopupModel(@DrawableRes int srcResId, @StringRes int contentDesResId, int value) {
        this.srcResId = srcResId;
        this.contentDesResId = contentDesResId;
        this.value = value;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getContentDesResId() {
        return contentDesResId;
    }

    public int getValue() {
        return value;
    }
}
