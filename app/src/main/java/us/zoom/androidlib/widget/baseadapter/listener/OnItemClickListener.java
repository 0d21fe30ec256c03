package us.zoom.androidlib.widget.baseadapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;

/** Told which row of a BaseQuickAdapter was tapped. */
public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
