/*
 * Binds a list of ZMSimpleMenuItem rows into a RecyclerView action sheet. A row whose action is 36
 * gets its own layout and live recording controls, and every other row gets a generic menu layout.
 * getItemViewType picks the view type from the item's action, onCreateViewHolder inflates the
 * matching layout by the enum ordinal, and onBindViewHolder routes through bind to
 * bindRecordingItem or bindMenuItem. The recording row reads its state from the ConfMgr singleton
 * each time it is bound. Items can be looked up, replaced or removed by action code, and stable
 * ids can be switched to each item's hashCode.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.dialog.StopRecordingDialog;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/**
 * Adapter that shows the items of an action sheet, with a special row for recording.
 */
public class ZmBaceActionSheetAdapter<T extends ZMSimpleMenuItem> extends BaseRecyclerViewAdapter<T> {
    /**
     * Read by getItemId to choose between the item's hashCode and the base class id; it changes
     * only through setEnableStableIds.
     */
    private boolean mEnableStableIds = false;
    private boolean mShowEmoji = false;

    public ZmBaceActionSheetAdapter(Context context) {
        super(context);
    }

    /**
     * A null holder or item returns before anything is set, so the row keeps whatever it showed
     * when last bound.
     */
    private void bind(BaseViewHolder holder, T item) {
        if (holder == null
                || item == null) {
            return;
        }
        // action 36 is the recording row
        if (item.getAction() == 36) {
            bindRecordingItem(holder, item);
        } else {
            bindMenuItem(holder, item);
        }
    }

    /**
     * Wires the pause and stop buttons first, then sets visibility and text from the current
     * recording state; the early returns for a missing RecordMgr or status object leave the row as
     * it was inflated or last bound.
     */
    private void bindRecordingItem(@NonNull final BaseViewHolder holder, T item) {
        ImageView recordingImg = holder.itemView.findViewById(R.id.imgRecording);
        final ImageView pauseRecordImg = holder.itemView.findViewById(R.id.btn_pause_record);
        final ImageView stopRecordBtn = holder.itemView.findViewById(R.id.btn_stop_record);
        final ProgressBar progressBar = holder.itemView.findViewById(R.id.progressStartingRecord);
        final TextView statusText = holder.itemView.findViewById(R.id.txtRecordStatus);

        // The click reads isCMRPaused when tapped, not at bind time, so the button toggles from
        // the live state; the icon and description change only when ConfLeaveHelper reports
        // success.
        pauseRecordImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfMgr confMgr = ConfMgr.getInstance();
                final RecordMgr recordMgr = confMgr.getRecordMgr();
                if (recordMgr == null) {
                    return;
                }
                if (recordMgr.isCMRPaused()) {
                    if (ConfLeaveHelper.resumeRecord()) {
                        pauseRecordImg.setImageResource(R.drawable.zm_record_btn_pause);
                        pauseRecordImg.setContentDescription(mContext.getString(R.string.zm_record_btn_pause));
                    }
                } else {
                    if (mContext != null && ConfLeaveHelper.pauseRecord()) {
                        pauseRecordImg.setImageResource(R.drawable.zm_record_btn_resume);
                        pauseRecordImg.setContentDescription(mContext.getString(R.string.zm_record_btn_resume));
                    }
                }
            }
        });
        // Opens the stop confirmation dialog and closes the whole action sheet; if the context is
        // not a ZMActivity, the click does nothing.
        stopRecordBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mContext instanceof ZMActivity) {
                    StopRecordingDialog.showDialog((ZMActivity) mContext);
                    MoreActionSheet.dismiss(((ZMActivity) mContext).getSupportFragmentManager());
                }
            }
        });

        if (mContext instanceof ConfActivity) {
            ((ConfActivity) mContext).isInDriveMode();
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        final RecordMgr recordMgr = confMgr.getRecordMgr();
        if (recordMgr == null) {
            return;
        }

        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        // With no recording in progress, the whole row is hidden with GONE, so it takes no space
        // in the sheet.
        if (!recordMgr.isRecordingInProgress()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        // While connecting, only the spinner and the preparing text show; the buttons are
        // INVISIBLE rather than GONE, so the row keeps its width and layout.
        if (confStatus.isCMRInConnecting()) {
            recordingImg.setVisibility(View.GONE);
            pauseRecordImg.setVisibility(View.INVISIBLE);
            stopRecordBtn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText(R.string.zm_record_status_preparing);
        } else {
            // When paused, the recording indicator is hidden and the text says paused; otherwise
            // the indicator shows with the recording text.
            if (recordMgr.isCMRPaused()) {
                recordingImg.setVisibility(View.GONE);
                statusText.setText(R.string.zm_record_status_paused);
            } else{
                recordingImg.setVisibility(View.VISIBLE);
                statusText.setText(R.string.zm_record_status_recording);
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // When the context's isAutoCMRForbidManualStop flag is set and recording is running,
            // both buttons are hidden; a paused recording still shows them, so it can be resumed
            // or stopped.
            if (confContext != null && confContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
                pauseRecordImg.setVisibility(View.INVISIBLE);
                stopRecordBtn.setVisibility(View.INVISIBLE);
            } else {
                pauseRecordImg.setVisibility(View.VISIBLE);
                stopRecordBtn.setVisibility(View.VISIBLE);

                // The icon and description come from the same pause state, so they match: paused
                // shows resume, and running shows pause.
                int iconResId = recordMgr.isCMRPaused() ? R.drawable.zm_record_btn_resume : R.drawable.zm_record_btn_pause;
                pauseRecordImg.setImageResource(iconResId);

                String descriptionString = recordMgr.isCMRPaused() ?
                        mContext.getString(R.string.zm_record_btn_resume) :
                        mContext.getString(R.string.zm_record_btn_pause);
                pauseRecordImg.setContentDescription(descriptionString);
                stopRecordBtn.setContentDescription(mContext.getString(R.string.zm_record_btn_stop_record));
            }

            // Clearing the spinner here means a row first bound while connecting stops showing it
            // once rebound after connecting.
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the generic menu layout; each view is looked up and null-checked on its own, so a
     * layout lacking one of them still binds the rest.
     */
    private void bindMenuItem(@NonNull final BaseViewHolder holder, T data) {
        TextView textView = holder.itemView.findViewById(us.zoom.androidlib.R.id.menu_text);
        ImageView imageView = holder.itemView.findViewById(us.zoom.androidlib.R.id.menu_icon);
        TextView desc = holder.itemView.findViewById(us.zoom.androidlib.R.id.menu_desc);
        if (textView != null) {
            textView.setText(data.getLabel());
            // A text color of 0 is treated as unset, and the view keeps the color it already has.
            if (data.getTextColor() != 0) {
                textView.setTextColor(data.getTextColor());
            }
            textView.setEnabled(!data.isDisable());
        }
        if (imageView != null) {
            if (data.isShowIcon()) {
                // An icon resource of -1 marks no resource id, so the item's Drawable is used
                // instead.
                if (data.getIconRes() != -1) {
                    imageView.setImageResource(data.getIconRes());
                } else if (data.getIcon() != null) {
                    imageView.setImageDrawable(data.getIcon());
                }
                imageView.setEnabled(!data.isDisable());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        if (desc != null) {
            // The description line appears only for a non-empty sub-label; an empty or null one
            // collapses it with GONE.
            if (!ZmStringUtils.isEmptyOrNull(data.getSubLabel())) {
                desc.setText(data.getSubLabel());
                desc.setEnabled(!data.isDisable());
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time, so it stays correct after
                // rows above are inserted or removed.
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(List<T> list) {
        super.setData(list);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the item's int hashCode widened to long; an out-of-range
        // position or a non-menu object falls back to the base id.
        if (mEnableStableIds) {
            Object object = getDataAtPosition(position);
            if (object == null) {
                return super.getItemId(position);
            }
            if (object instanceof ZMSimpleMenuItem) {
                return ((ZMSimpleMenuItem) object).hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * get data item at specified position, or null if the position is out of range.
     */
    @Nullable
    public Object getDataAtPosition(int position) {
        // With 3 items, positions 0 to 2 return an item, while -1 or 3 return null instead of
        // throwing.
        if (position < 0 || position >= this.getData().size()) {
            return null;
        }
        return this.getData().get(position);
    }

    /**
     * get the index of specified action
     *
     * @param action
     * @return -1 if not found.
     */
    public int getActionPosition(int action) {
        // A linear scan that returns the first match, so with duplicate actions only the earliest
        // index is found; null entries are skipped.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            ZMSimpleMenuItem menuItem = (ZMSimpleMenuItem) this.getItem(i);
            if (menuItem == null) {
                continue;
            }
            if (menuItem.getAction() == action) {
                return i;
            }
        }
        return -1;
    }

    public void updateAction(int action, T menu) {
        // An action already present is replaced at its index; an unknown action is appended at the
        // end.
        if (getActionPosition(action) != -1) {
            super.update(getActionPosition(action), menu);
        } else {
            super.add(menu);
        }
    }

    public void removeItems(int[] items) {
        // Each action is looked up again after the previous removal, so the indices reflect the
        // shrinking list.
        for (int action : items) {
            this.remove(getActionPosition(action));
        }
    }

    /**
     * The ordinals of these constants are the view type ints used by both getItemViewType and
     * onCreateViewHolder, so their order decides which layout each type inflates.
     */
    public enum ItemType {
        ITEM_TYPE_MENU,
        ITEM_TYPE_RECORD,
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // v stays null for any other viewType; getItemViewType only ever returns these two
        // ordinals.
        View v = null;
        if (viewType == ItemType.ITEM_TYPE_MENU.ordinal()) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(us.zoom.androidlib.R.layout.zm_context_menu_item, parent, false);
        } else if (viewType == ItemType.ITEM_TYPE_RECORD.ordinal()) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_item_more_record, parent, false);
        }
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // getItem's result is cast to T without a check; bind returns early if it is null.
        T item = (T) getItem(position);
        this.bind(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the action check in bind, so the recording layout is always paired with
        // bindRecordingItem; a null item gets the menu type.
        ZMSimpleMenuItem item = (ZMSimpleMenuItem) getItem(position);
        if (item != null && item.getAction() == 36) {
            return ItemType.ITEM_TYPE_RECORD.ordinal();
        }
        return ItemType.ITEM_TYPE_MENU.ordinal();
    }

    public void setEnableStableIds(boolean enableStableIds) {
        // Affects only the ids getItemId computes after this call.
        mEnableStableIds = enableStableIds;
    }
}
