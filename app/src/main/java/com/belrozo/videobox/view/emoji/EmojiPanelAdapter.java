/*
 * Fills a recycler grid of emoji cells from CommonEmoji items, and treats items with a null or
 * empty output string as blank placeholder cells. Each emoji cell shows its emoji text and gets a
 * spoken description built from its formatted short name. The item is stored as the text view's
 * tag, and click, long-click and touch events are passed on to listeners. Click and long-click do
 * nothing on placeholders, judged by the holder's adapter position at event time. Touch events go
 * to a separate touch listener for both kinds of cell.
 */
package com.belrozo.videobox.view.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class EmojiPanelAdapter extends BaseRecyclerViewAdapter<CommonEmoji> {
    private OnEmojiTouchListener touchListener;

    public EmojiPanelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // 4: placeholder without emoji output, 2: emoji item
        if (isEmptyItem(position)) {
            // Chosen when the item is null, its output is null, or its output is empty; for
            // example, an output of "" gives 4.
            return 4;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same layout; a placeholder differs only in the cleared text set
        // during binding.
        View itemView = View.inflate(mContext, R.layout.zm_mm_emoji_common_panel_item, null);
        BaseViewHolder vh = new BaseViewHolder(itemView);
        return vh;
    }

    private boolean isEmptyItem(int position) {
        CommonEmoji commonEmoji = getItem(position);
        return commonEmoji == null || commonEmoji.getOutput() == null || commonEmoji.getOutput().length() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CommonEmoji commonEmoji = getItem(position);
        if (commonEmoji == null) {
            // A null item returns before any text, tag or listener is set on the view.
            return;
        }

        EmojiTextView textView = holder.itemView.findViewById(R.id.emojiTextView);
        // Type 2 comes from getItemViewType, so this branch only runs for items with non-empty
        // output.
        if (holder.getItemViewType() == 2) {
            textView.setText(commonEmoji.getOutput());
            // The short name is made non-null with safeString and then formatted by the shared
            // parse handler, which is cast to BaseEmojiParseHandler.
            textView.setContentDescription(mContext.getString(R.string.zm_accessibility_add_sample_reaction_88133,
                    ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).formatShortName(ZmStringUtils.safeString(commonEmoji.getShortName()))));
        } else {
            // Views are recycled, so the text is cleared to stop a placeholder from showing an
            // emoji from an earlier binding.
            textView.setText("");
        }
        // The tag is set for both types, so listeners that receive the text view can read the item
        // from it.
        textView.setTag(commonEmoji);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it reflects
                // changes made to the list since binding.
                int adapterPosition = holder.getAdapterPosition();
                if (isEmptyItem(adapterPosition)) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView.findViewById(R.id.emojiTextView), adapterPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener( new View.OnLongClickListener() {

            @Override
            public boolean onLongClick( View v ) {
                int adapterPosition = holder.getAdapterPosition();
                if (isEmptyItem(adapterPosition)) {
                    return false;
                }
                if (mListener != null) {
                    // The listener's return value decides whether the long press is consumed.
                    return mListener.onItemLongClick(holder.itemView.findViewById(R.id.emojiTextView), adapterPosition);
                }
                return false;
            }
        } );

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(@NonNull View v, MotionEvent event) {
                if (touchListener != null) {
                    // Gets the inner text view rather than the cell. Returning true consumes the
                    // event, which stops the cell's own click and long-click handling from
                    // running.
                    return touchListener.onTouch(v.findViewById(R.id.emojiTextView), event);
                }

                return false;
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops touches from being forwarded.
     */
    public void setOnItemViewTouchListener(OnEmojiTouchListener onEmojiTouchListener) {
        touchListener = onEmojiTouchListener;
    }

    public interface OnEmojiTouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

}
