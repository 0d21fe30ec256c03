/*
 * The constructor calls bindRole three times. Each call labels one row through
 * ZmWhiteboardShareHelper and makes a click report that row's role number to the current listener,
 * then close the popup. A row that is missing from the layout is skipped.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

/**
 * Drop-down for the role that invited collaborators get: editor (2), commenter (3) or viewer (4),
 * labelled as ZmWhiteboardShareHelper names them. A pick is handed to the listener and closes the
 * popup.
 */
public class ZmWBSharePermissionPopView extends BaseToolbarPopup {

    public interface OnClickListener {
        void onClick(int role);
    }

    @Nullable
    private OnClickListener mListener;

    public ZmWBSharePermissionPopView(Context context) {
        super(context);
        // The same role numbers feed both the label lookup and the listener, so they must match
        // what ZmWhiteboardShareHelper expects.
        bindRole(context, R.id.tvRoleEditor, 2);
        bindRole(context, R.id.tvRoleCommentor, 3);
        bindRole(context, R.id.tvRoleViewer, 4);
    }

    private void bindRole(Context context, int viewId, final int role) {
        TextView view = getContentView().findViewById(viewId);
        // A missing row gets neither a label nor a click handler.
        if (view == null) {
            return;
        }
        view.setText(ZmWhiteboardShareHelper.getUserRoleString(context, role));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and dismiss happens even when no listener is
                // set.
                if (mListener != null) {
                    mListener.onClick(role);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; null makes a pick only close the popup.
     */
    public void setOnClickListener(@Nullable OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_share_permission_pop;
    }
}
