/*
 * Single-choice adapter for the opt-out reason sheet that gives each row its own click handler
 * after the base class binds it. A click records that row's position as the selection, which
 * CallQueueOptOutReasonFragment reads when its close button is pressed. When spoken feedback is
 * on, the click also announces the row's title followed by the selected-state phrase.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceAdapter;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceItem;
import us.zoom.videomeetings.R;

class ReasonListAdapter extends ZmSingleChoiceAdapter {
    final CallQueueOptOutReasonFragment fragment;

    ReasonListAdapter(CallQueueOptOutReasonFragment fragment, boolean allowEmptySelection) {
        super(allowEmptySelection);
        this.fragment = fragment;
    }
    
    @Override
    public void onBindViewHolder(@NonNull SimpleChoiceViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not one looked up at click
                // time.
                setmSelectedPos(position);
                announceSelection(v, getItem(position));
            }

            private void announceSelection(View view, ZmSingleChoiceItem<?> item) {
                // No announcement is made when spoken feedback is off, as checked against the
                // owning fragment's context.
                if (view == null || item == null
                        || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragment.getContext())) {
                    return;
                }
                // For a title such as Lunch break, the spoken text is that title, a comma and a
                // space, then the localized selected string.
                String content = item.getTitle() + ", " + fragment.getString(
                        R.string.zm_accessibility_icon_item_selected_19247);
                ZmAccessibilityUtils.announceForAccessibilityCompat(view, content);
            }
        });
    }
}
