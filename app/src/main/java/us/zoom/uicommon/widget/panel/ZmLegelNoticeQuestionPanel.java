/*
 * ZmLegelNoticeQuestionPanel inflates the legal-notice question layout into itself and then hides
 * itself. setQuestion fills in the question text and an accessibility description, then shows the
 * panel. In the layout editor, questionText is never looked up, so setQuestion does nothing there.
 */
package us.zoom.uicommon.widget.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.videomeetings.R;

public class ZmLegelNoticeQuestionPanel extends FrameLayout {

    @Nullable
    private TextView questionText;

    public ZmLegelNoticeQuestionPanel(Context context) {
        this(context, null);
    }

    public ZmLegelNoticeQuestionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegelNoticeQuestionPanel(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        View view = View.inflate(context, R.layout.zm_layout_legal_notice_question, this);
        // In edit mode the method returns before the text view lookup and before hiding, so the
        // preview shows the inflated layout.
        if (isInEditMode()) {
            return;
        }
        questionText = view.findViewById(R.id.tvLegalNoticeQuestion);
        // The panel stays hidden until setQuestion succeeds.
        setVisibility(GONE);
    }

    public void setQuestion(@StringRes int resId) {
        if (null == questionText) {
            return;
        }
        questionText.setText(resId);
        // The content description is zm_accessibility_button_99142, formatted with the question
        // string as its argument.
        questionText.setContentDescription(getResources()
                .getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(resId)));
        setVisibility(VISIBLE);
    }
}
