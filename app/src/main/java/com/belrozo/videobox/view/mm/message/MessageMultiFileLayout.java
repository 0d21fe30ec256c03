/*
 * Shows one file view for each file of a message whose file type equals 100. setMessageItem
 * filters the message's file list into files, then syncChildViews reuses the existing children,
 * adding new ones when there are too few and hiding the surplus. Each visible child is then bound
 * to the file at the same index. Children report clicks to this layout, which forwards them to the
 * optional ItemClickListener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class MessageMultiFileLayout extends LinearLayout implements MultiImageClickListener {
    @NonNull
    private final List<MMZoomFile> files = new ArrayList<>();
    @Nullable
    ItemClickListener itemClickListener;

    public MessageMultiFileLayout(Context context) {
        super(context);
    }

    public MessageMultiFileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultiFileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageMultiFileLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 同步子View数量，不直接remove，保留风格，通过VISIBLE设置显示
     */
    private void syncChildViews() {
        //当前View数量
        final int filesSize = files.size();
        final int fileViewSize = getChildCount();
        if (filesSize != fileViewSize) {
            // Surplus children are hidden rather than removed, so they can be reused by a later
            // message with more files.
            if (fileViewSize > filesSize) {
                for (int i = filesSize; i < fileViewSize; i++) {
                    View view = getChildAt(i);
                    view.setVisibility(GONE);
                }
            } else {
                // With 3 files and 1 child, step is 2 and two views are added; each one that is
                // not the first child gets a 2dp top margin.
                int step = filesSize - fileViewSize;
                for (int i = 0; i < step; i++) {
                    MultilFileView multilFileView = new MultilFileView(getContext());
                    ((RoundRelativeLayout) multilFileView).setCorner(10);
                    addView(multilFileView);
                    // Checked after addView, so the count includes the new view; only the very
                    // first child keeps no top margin.
                    if (1 != getChildCount()) {
                        // Copies the params the child has after addView, changing only the top
                        // margin.
                        LayoutParams layoutParams = new LayoutParams(multilFileView.getLayoutParams());
                        layoutParams.topMargin = ZmUIUtils.dip2px(getContext(), 2);
                        multilFileView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        // Shows the first filesSize children, including any hidden by an earlier, smaller message.
        for (int i = 0; i < filesSize; i++) {
            View view = getChildAt(i);
            view.setVisibility(VISIBLE);
        }
    }

    public void setMessageItem(@NonNull MMMessageItem message) {
        final List<MMZoomFile> zoomFiles = message.fileList;
        // An empty file list hides the whole layout without clearing files or the children.
        if (ZmCollectionsUtils.isListEmpty(zoomFiles)) {
            setVisibility(GONE);
            return;
        }
        List<MMZoomFile> tmpFiles = new ArrayList<>();
        files.clear();
        for (MMZoomFile file : zoomFiles) {
            // Only files of type 100 are kept, in their original order.
            if (file.getFileType() == 100) {
                tmpFiles.add(file);
            }
        }
        files.addAll(tmpFiles);

        // files was already cleared above, so a message with no matching files leaves it empty
        // while the layout is hidden.
        if (ZmCollectionsUtils.isListEmpty(files)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        syncChildViews();
        for (int i = 0; i < files.size(); i++) {
            // The cast holds as long as syncChildViews is the only code that adds children.
            MultilFileView multilFileView = (MultilFileView) getChildAt(i);
            MMZoomFile file = files.get(i);
            multilFileView.setMultiItemViewClick(this);
            multilFileView.bind(file);
        }
    }

    public void setOnItemClickListener(@Nullable ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Both callbacks do nothing when no item listener is set.
     */
    @Override
    public void onFileLongClick(@NonNull MMZoomFile file) {
        if (itemClickListener != null) {
            itemClickListener.onFileLongClick(file);
        }
    }

    @Override
    public void onFileClick(@NonNull MMZoomFile file) {
        if (itemClickListener != null) {
            itemClickListener.onFileClick(file);
        }
    }
}
