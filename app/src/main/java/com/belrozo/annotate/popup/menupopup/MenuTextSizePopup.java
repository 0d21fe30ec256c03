/*
 * Shows a one-column popup of text-size choices, each a SizePopupModel that pairs a number with
 * the label to print. Tapping a row stores its value as the selection and passes the value and
 * label to the listener. setSelectedValue moves the highlight without calling the listener. Rows
 * are matched by value, so every row whose value equals the stored one is shown as selected.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.videomeetings.R;

public class MenuTextSizePopup extends BaseToolbarPopup {

    @Nullable
    private final FuncAdapter mAdapter;
    @Nullable
    private OnPopupFuncSelectedListener mListener;

    public MenuTextSizePopup(Context context) {
        super(context);
        // Without rvList in the layout, the adapter still holds data and selection, but nothing is
        // shown.
        RecyclerView rvList = getContentView().findViewById(R.id.rvList);
        mAdapter = new FuncAdapter(context);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SizePopupModel model = mAdapter.getData().get(position);
                if (model == null) {
                    return;
                }
                // The highlight moves before the listener runs, so it is already correct if the
                // listener's work leads back to setSelectedValue.
                mAdapter.setCurrentValue(model.getValue());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(model.getValue(), model.getShow());
                }
            }
        });
        if (rvList != null) {
            rvList.setAdapter(mAdapter);
            rvList.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }

    public void setListener(@Nullable OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<SizePopupModel> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    /**
     * Takes the boxed value that a LiveData returns and unboxes it to int for the adapter.
     */
    public void setSelectedValue(Integer value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    public interface OnPopupFuncSelectedListener {
        public void onPopupFuncSelect(Integer value, String show);
    }

    private static class FuncAdapter extends BaseQuickAdapter<SizePopupModel, BaseViewHolder> {
        /**
         * -1 means no row is highlighted until a value is set or a row is tapped.
         */
        private int currentValue = -1;

        public FuncAdapter(Context context) {
            super(R.layout.zm_whiteboard_menu_popup_textsize_item, new ArrayList<SizePopupModel>());
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
            // Rebinds every row so the old row is cleared and the new one is marked.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable SizePopupModel item) {
            if (item == null) {
                return;
            }

            // Set on every bind, because recycled row views would otherwise keep an earlier
            // selected state.
            helper.itemView.setSelected(item.getValue() == currentValue);
            TextView textView = helper.itemView.findViewById(R.id.tvItem);
            if (textView != null) {
                textView.setText(String.valueOf(item.getShow()));
            }
        }
    }

    /**
     * Immutable pair: value is what the selection compares and what the listener receives, and
     * show is the text drawn in the row.
     */
    public static class SizePopupModel {
        private final String show;
        private final int value;

        public SizePopupModel(int value, String show) {
            this.show = show;
            this.value = value;
        }

        public String getShow() {
            return show;
        }

        public int getValue() {
            return value;
        }
    }
}
