package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** The legal-notice question panel under its older name; it is us.zoom.uicommon's panel. */
public class ZmLegelNoticeQuestionPanel extends us.zoom.uicommon.widget.panel.ZmLegelNoticeQuestionPanel {

    public ZmLegelNoticeQuestionPanel(Context context) {
        super(context);
    }

    public ZmLegelNoticeQuestionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the question (the older name of setQuestion). */
    public void refreshUI(@StringRes int resId) {
        setQuestion(resId);
    }
}
