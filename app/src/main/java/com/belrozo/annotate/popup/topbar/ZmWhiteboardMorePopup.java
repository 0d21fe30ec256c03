/*
 * The constructor looks up the export and feedback rows in the inflated content view and gives
 * each one a click handler. Each handler closes the popup, then calls the listener that is stored
 * at that moment. The listener can therefore be set or replaced at any time after construction.
 */
package com.belrozo.annotate.popup.topbar;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

/**
 * The whiteboard top bar's "more" menu: export the pages to the album, or give feedback. A pick
 * closes the menu.
 */
public class ZmWhiteboardMorePopup extends BaseToolbarPopup {

    /**
     * Both callbacks run after the popup has been dismissed.
     */
    public interface OnMoreListener {
        void onExport();

        void onFeedback();
    }

    @Nullable
    private OnMoreListener mListener;

    public ZmWhiteboardMorePopup(Context context) {
        super(context);
        // A row missing from the layout is simply left without a handler.
        View export = getContentView().findViewById(R.id.tvExport);
        if (export != null) {
            export.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes even when no listener is set.
                    dismiss();
                    if (mListener != null) {
                        mListener.onExport();
                    }
                }
            });
        }
        View feedback = getContentView().findViewById(R.id.tvFeedback);
        if (feedback != null) {
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onFeedback();
                    }
                }
            });
        }
    }

    /**
     * Null turns both rows into plain dismiss buttons.
     */
    public void setListener(@Nullable OnMoreListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain tvExport and tvFeedback for the rows to respond.
        return R.layout.zm_whiteboard_more_popup;
    }
}
