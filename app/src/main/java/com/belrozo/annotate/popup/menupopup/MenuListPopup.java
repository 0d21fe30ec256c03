/*
 * Shows a popup grid of icon choices with a column count chosen by the caller. Tapping a cell
 * stores its value as the selection, which re-highlights the matching cells, and passes that value
 * with the cell's image resource to the listener. setSelectedValue moves the highlight from
 * outside without calling the listener.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

public class MenuListPopup extends BaseToolbarPopup {

    @Nullable
    private final FuncAdapter mAdapter;
    @Nullable
    private OnPopupFuncSelectedListener mListener;

    public MenuListPopup(Context context, int spanCount) {
        super(context);
        // If the layout has no rvList, the adapter is still built and setData and setSelectedValue
        // still update it, but nothing is displayed.
        RecyclerView rvList = getContentView().findViewById(R.id.rvList);
        mAdapter = new FuncAdapter(new ArrayList<CommonPopupModel>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommonPopupModel model = mAdapter.getData().get(position);
                if (model == null) {
                    return;
                }
                // The selection is stored before the listener runs, so a listener that calls
                // getSelectedValue sees the new value.
                mAdapter.setCurrentValue(model.getValue());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(model.getValue(), model.getSrcResId());
                }
            }
        });
        if (rvList != null) {
            rvList.setAdapter(mAdapter);
            rvList.setLayoutManager(new GridLayoutManager(context, spanCount));
        }
    }

    public void setListener(@Nullable OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<CommonPopupModel> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    public void setSelectedValue(int value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }
    }

    /**
     * -1 stands for no selection; it is the adapter's starting value before any set or tap.
     */
    public int getSelectedValue() {
        if (mAdapter != null) {
            return mAdapter.getCurrentValue();
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    private static class FuncAdapter extends BaseQuickAdapter<CommonPopupModel, BaseViewHolder> {
        /**
         * The selection is kept as a value rather than a position, so every cell whose value
         * equals it is highlighted, and a replaced list keeps the highlight on a matching value.
         */
        private int currentValue = -1;

        public FuncAdapter(List<CommonPopupModel> list) {
            super(R.layout.zm_whiteboard_menu_popup_common_item, list);
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
            // Rebinds every row so the previously selected cell loses its selected state and the
            // new one gains it.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable CommonPopupModel item) {
            if (item == null) {
                return;
            }
            ImageView iv = helper.itemView.findViewById(R.id.ivItem);
            if (iv != null) {
                iv.setImageResource(item.getSrcResId());
                iv.setContentDescription(helper.itemView.getContext().getString(item.getContentDesResId()));
            }

            // Reset on every bind, because a recycled view would otherwise keep the selected state
            // of its previous item.
            helper.itemView.setSelected(item.getValue() == currentValue);
        }
    }

    public interface OnPopupFuncSelectedListener {
        public void onPopupFuncSelect(int value, int resId);
    }
}
