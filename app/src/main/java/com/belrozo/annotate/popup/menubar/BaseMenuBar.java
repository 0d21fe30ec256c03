package com.belrozo.annotate.popup.menubar;

import android.content.Context;

import com.belrozo.annotate.popup.BaseToolbarPopup;

/**
 * Base of the whiteboard's menu bars, the popups shown over a selected element. ZmAnnotationMgr
 * dismisses them as one group (dismissAndRemoveMenubar), apart from the toolbar popups.
 */
public abstract class BaseMenuBar extends BaseToolbarPopup {

    public BaseMenuBar(Context context) {
        super(context);
    }
}
