/*
 * Abstract scrolling base for leave-meeting panels: every constructor path ends in initLayout,
 * which subclasses implement to build their content, with refreshPanel left for them to update it.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public abstract class ZmLeaveBasePanel extends ScrollView {

    public ZmLeaveBasePanel(Context context) {
        this(context, null);
    }

    public ZmLeaveBasePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveBasePanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Runs from the base constructor, before any subclass field initializers, so subclass fields
     * are still unset here.
     */
    protected abstract void initLayout(Context context);

    public abstract void refreshPanel();

    public interface LeaveCallBack {
        void onConfirm();
    }

}
