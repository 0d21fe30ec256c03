/*
 * A RecyclerView adapter for action sheet menus whose rows are ZMSimpleMenuItem objects found by
 * their action ids. Each row is drawn either as a plain menu entry or, when its action is 36, as a
 * recording control row with its own layout; getItemViewType and bind both test that id. Callers
 * edit the list by action: updateAction replaces or appends a row, and removeItems drops matches,
 * both through getActionPosition. The recording row reads live state from ConfMgr's record manager
 * each time it is bound, and its pause and stop buttons act on recording directly.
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
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.dialog.RecordStopDialog;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

public class ZmBaceActionSheetAdapter<T extends ZMSimpleMenuItem> extends BaseRecyclerViewAdapter<T> {
    /**
     * When true, getItemId derives ids from the items instead of the base class.
     */
    private boolean mEnableStableIds = false;
    private boolean mShowEmoji = false;
    /**
     * The ordinals serve as view type ids: ITEM_TYPE_MENU is 0 and ITEM_TYPE_RECORD is 1.
     */
    public enum ItemType {
        ITEM_TYPE_MENU,
        ITEM_TYPE_RECORD
    }
    public ZmBaceActionSheetAdapter(Context context) {
        super(context);
    }


    @Override
    public void setData(List<T> list) {
        super.setData(list);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the item's hashCode, so two items with equal hashes share
        // an id; an out-of-range position falls back to the base id.
        if (mEnableStableIds) {
            Object data = getDataAtPosition(position);
            if (data == null) {
                return super.getItemId(position);
            } else if (data instanceof ZMSimpleMenuItem) {
                ZMSimpleMenuItem item = (ZMSimpleMenuItem) data;
                return item.hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Nullable
    public Object getDataAtPosition(int position) {
        // Out-of-range positions return null instead of throwing; with 5 items, position 5 or -1
        // gives null.
        if (position < 0 || position >= getData().size()) {
            return null;
        }
        return getData().get(position);
    }

    public int getActionPosition(int actionId) {
        int count = getData().size();
        // A linear scan that returns the first row with a matching action, or -1 when none
        // matches.
        for (int i = 0; i < count; i++) {
            ZMSimpleMenuItem item = (ZMSimpleMenuItem) getItem(i);
            if (item != null && item.getAction() == actionId) {
                return i;
            }
        }
        return -1;
    }

    public void updateAction(int action, T data) {
        // A found row is replaced at its own position so order is kept; an action not yet present
        // is appended at the end.
        if (getActionPosition(action) != -1) {
            super.update(getActionPosition(action), data);
        } else {
            super.add(data);
        }
    }

    public void removeItems(int[] actions) {
        // Each position is looked up afresh, so shifts caused by earlier removals are accounted
        // for. Only the first row per id is removed, and ids not present are skipped.
        for (int i : actions) {
            int position = getActionPosition(i);
            if (position != -1) {
                remove(position);
            }
        }
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        BaseViewHolder baseViewHolder = null;
        // The view type from getItemViewType picks the layout: type 0 gets the plain menu row,
        // type 1 the recording row.
        if (viewType == ItemType.ITEM_TYPE_MENU.ordinal()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item,
                    parent, false);
        } else if (viewType == ItemType.ITEM_TYPE_RECORD.ordinal()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(us.zoom.videomeetings.R.layout.zm_item_more_record,
                    parent, false);
        }
        baseViewHolder = new BaseViewHolder(itemView);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Unchecked cast to T; bind tolerates a null item.
        bind(holder, (T) getItem(position));
    }

    public int getItemViewType(int position) {
        int viewType = ItemType.ITEM_TYPE_MENU.ordinal();
        ZMSimpleMenuItem menuItem = (ZMSimpleMenuItem) getItem(position);
        // Action 36 marks the recording row; every other action is drawn as a plain menu row.
        if (menuItem != null && menuItem.getAction() == 36) {
            viewType = ItemType.ITEM_TYPE_RECORD.ordinal();
        }
        return viewType;
    }

    public void setEnableStableIds(boolean enableStableIds) {
        this.mEnableStableIds = enableStableIds;
    }

    private void bind(@NonNull BaseViewHolder holder, @Nullable T item) {
        // A null item returns early and leaves the holder showing whatever it was last bound to.
        if (holder == null || item == null) {
            return;
        }

        if (item.getAction() == 36) {
            bindRecordingItem(holder, item);
        } else {
            bindMenuItem(holder, item);
        }
    }

    private void bindRecordingItem(@NonNull BaseViewHolder holder, @Nullable T item) {
        ImageView imgRecording = holder.itemView.findViewById(us.zoom.videomeetings.R.id.imgRecording);
        final ImageView btnPauseRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.id.btn_pause_record);
        ImageView btnStopRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.id.btn_stop_record);
        ProgressBar progressStartingRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.id.progressStartingRecord);
        TextView txtRecordStatus = holder.itemView.findViewById(us.zoom.videomeetings.R.id.txtRecordStatus);
        // Listeners are set again on each bind, so they always act on this row's own button.
        btnPauseRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                if (recordMgr != null) {
                    // Toggles recording: when paused it tries to resume and, on success, shows the
                    // pause icon; otherwise it tries to pause and, on success, shows the resume
                    // icon. A failed call leaves the icon unchanged.
                    if (recordMgr.isCMRPaused()) {
                        if (ZmMeetingUtils.resumeRecording()) {
                            btnPauseRecord.setImageResource(us.zoom.videomeetings.R.drawable.zm_record_btn_pause);
                            btnPauseRecord.setContentDescription(mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_pause));
                        }
                    } else {
                        if (mContext != null && ZmMeetingUtils.pauseRecording()) {
                            btnPauseRecord.setImageResource(us.zoom.videomeetings.R.drawable.zm_record_btn_resume);
                            btnPauseRecord.setContentDescription(mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_resume));
                        }
                    }
                }
            }
        });
        btnStopRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop works only when the context is a ZMActivity: it opens the stop confirmation
                // and closes the More action sheet.
                if (mContext instanceof ZMActivity) {
                    RecordStopDialog.show((ZMActivity) mContext);
                    MoreActionSheet.dismiss(((ZMActivity) mContext).getSupportFragmentManager());
                }
            }
        });
        if (mContext instanceof ConfActivity) {
            ((ConfActivity)mContext).isInDriveMode();
        }
        // A missing record manager or conference status returns before any visibility is set, so
        // the row keeps its previous state.
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        // When no recording is in progress, the whole row is hidden.
        if (recordMgr.isRecordingInProgress()) {
            holder.itemView.setVisibility(View.VISIBLE);
            // While connecting, the preparing text and its spinner are shown. INVISIBLE keeps the
            // buttons' space so the layout does not shift.
            if (confStatus.isCMRInConnecting()) {
                imgRecording.setVisibility(View.GONE);
                btnPauseRecord.setVisibility(View.INVISIBLE);
                btnStopRecord.setVisibility(View.INVISIBLE);
                progressStartingRecord.setVisibility(View.VISIBLE);
                txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_preparing);
            } else {
                if (recordMgr.isCMRPaused()) {
                    imgRecording.setVisibility(View.GONE);
                    txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_paused);

                } else {
                    imgRecording.setVisibility(View.VISIBLE);
                    txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_recording);

                }
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                // Auto recording that forbids a manual stop hides both buttons while recording
                // runs; when paused they still show, so the user can resume.
                if (confContext != null && confContext.isAutoCMRForbidManualStop()
                      && !recordMgr.isCMRPaused()) {
                    btnPauseRecord.setVisibility(View.INVISIBLE);
                    btnStopRecord.setVisibility(View.INVISIBLE);
                } else {
                    btnPauseRecord.setVisibility(View.VISIBLE);
                    btnStopRecord.setVisibility(View.VISIBLE);
                    // The icon and its description show the next action: resume while paused,
                    // pause while recording.
                    btnPauseRecord.setImageResource(recordMgr.isCMRPaused() ? us.zoom.videomeetings.R.drawable.zm_record_btn_resume : us.zoom.videomeetings.R.drawable.zm_record_btn_pause);
                    btnPauseRecord.setContentDescription(recordMgr.isCMRPaused() ? mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_resume) : mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_pause));
                }
                // The spinner is hidden in every state except connecting.
                progressStartingRecord.setVisibility(View.GONE);
            }

        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }


    private void bindMenuItem(@NonNull BaseViewHolder holder, @Nullable T item) {
        TextView textView = holder.itemView.findViewById(R.id.menu_text);
        ImageView imageView = holder.itemView.findViewById(R.id.menu_icon);
        TextView desc = holder.itemView.findViewById(R.id.menu_desc);
        if (textView != null) {
            textView.setText(item.getLabel());
            // A text color of 0 keeps the layout's own color.
            if (item.getTextColor() != 0) {
                textView.setTextColor(item.getTextColor());
            }
            textView.setEnabled(!item.isDisable());
        }
        if (imageView != null) {
            if (item.isShowIcon()) {
                // An icon resource of -1 falls back to the drawable. If both are absent, the view
                // is still shown with whatever image it held before.
                if (item.getIconRes() != -1) {
                    imageView.setImageResource(item.getIconRes());
                } else if (item.getIcon() != null) {
                    imageView.setImageDrawable(item.getIcon());
                }
                imageView.setEnabled(!item.isDisable());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        if (desc != null) {
            // The description row is shown only for a non-empty sub label and is hidden otherwise.
            if (!ZmStringUtils.isEmptyOrNull(item.getSubLabel())) {
                desc.setText(item.getSubLabel());
                desc.setEnabled(!item.isDisable());
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, so a row moved since binding still
                    // reports its current index.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }


}
