/*
 * Shows a list of SipCallItem between a fixed header row and a fixed footer row. getItemCount adds
 * two rows to the base count, and getItemViewType marks them: 1 for position 0, 3 for the last
 * position, and 2 for every row between. getItem maps an adapter position to data index position −
 * 1 and returns null for the header and footer. Call rows show an app name and a duration label
 * built from the item's control type. Header and footer text is fixed when the holder is created,
 * so binding skips those rows.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.SipCallItem;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class CallControlAdapter extends BaseRecyclerViewAdapter<SipCallItem> {
    public CallControlAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both type 1 and type 3 use the info layout. HeaderFooterViewHolder picks the header or
        // footer text from the type it receives.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_call_control, parent, false);
            return new CallItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_call_control_info, parent, false);
            return new HeaderFooterViewHolder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The header and footer have no data to bind, so only call rows get a click listener and
        // text.
        if (position == 0 || position == getItemCount() - 1) {
            return;
        }
        if (holder instanceof CallItemViewHolder) {
            ((CallItemViewHolder) holder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The reported position is the adapter position, which counts the header.
                        // The matching data index is position − 1, or getItem(position) gives the
                        // item directly.
                        mListener.onItemClick(v, position);
                    }
                }
            });
            ((CallItemViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three calls the count is 5: position 0 is the header, 1–3 are calls and 4 is the
        // footer. With no calls the count is 2, so the footer sits at position 1.
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 3;
        }
        return 2;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    public boolean hasFooter() {
        return true;
    }

    @Nullable
    @Override
    public SipCallItem getItem(int position) {
        // Returns null for the header, the footer, anything past them, and when mData is null.
        if (mData == null || position >= getItemCount() - 1 || position <= 0) {
            return null;
        }
        return mData.get(position - 1);
    }

    @Nullable
    public SipCallItem findItemByKey(String key) {
        // Searches the raw data list, not adapter positions. It returns the first item whose key
        // matches, and null for an empty key, an empty list or no match.
        if (TextUtils.isEmpty(key) || ZmCollectionsUtils.isListEmpty(mData)) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {
            SipCallItem callItem = mData.get(i);
            if (TextUtils.equals(callItem.getKey(), key)) {
                return callItem;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Adds the two extra rows for the header and footer.
        return super.getItemCount() + 2;
    }

    public static class CallItemViewHolder extends BaseViewHolder {

        /**
         * One hour in milliseconds. It is used both for the twelve-hour cutoff and for converting
         * a duration to whole hours.
         */
        private static final long ONE_HOUR_MILLIS = 3600000L;
        private final View rootView;
        private final TextView appName;
        private final TextView durationText;

        public CallItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            appName = itemView.findViewById(R.id.tvAppName);
            durationText = itemView.findViewById(R.id.tvDuration);
        }

        public void bind(SipCallItem item) {
            if (item == null) {
                return;
            }

            appName.setText(item.getAppName());

            // Type 2 shows the "never" label. Type 1 shows "always" above twelve hours, and
            // otherwise a whole number of hours. Any other type leaves the text empty.
            final int controlType = item.getControlType();
            String duration = "";
            if (controlType == 2) {
                duration = rootView.getContext().getString(R.string.zm_lbl_repeat_never);
            } else if (controlType == 1) {
                // The comparison is strict, so exactly 43,200,000 ms still takes the hours branch
                // and shows 12.
                if (item.getDuration() > 12 * ONE_HOUR_MILLIS) {
                    duration = rootView.getContext().getString(R.string.zm_lbl_im_alert_always);
                } else {
                    // Integer division truncates: 5,400,000 ms gives 1 hour and anything under an
                    // hour gives 0. The count picks the plural form and also fills the
                    // placeholder.
                    int hours = (int) (item.getDuration() / ONE_HOUR_MILLIS);
                    duration = rootView.getContext().getResources().getQuantityString(
                            R.plurals.zm_lbl_notification_snoozed_hour_19898,
                            hours, hours);
                }
            }
            durationText.setText(duration);
        }

        public View getRootView() {
            return rootView;
        }
    }


    public static class HeaderFooterViewHolder extends BaseViewHolder {

        public HeaderFooterViewHolder(View itemView, int type) {
            super(itemView);
            // The inflated layout's root must be a TextView, or this cast throws
            // ClassCastException.
            TextView textView = (TextView) itemView;
            if (type == 1) {
                textView.setText(R.string.zm_sip_call_control_setting_header_263745);
                // Padding is given in dp and converted to pixels: 16/24/16/4 for the header and
                // 16/8/16/0 for the footer.
                textView.setPadding(ZmUIUtils.dip2px(itemView.getContext(), 16),
                        ZmUIUtils.dip2px(itemView.getContext(), 24),
                        ZmUIUtils.dip2px(itemView.getContext(), 16),
                        ZmUIUtils.dip2px(itemView.getContext(), 4));
            } else {
                textView.setText(R.string.zm_sip_call_control_setting_footer_278713);
                textView.setPadding(ZmUIUtils.dip2px(itemView.getContext(), 16),
                        ZmUIUtils.dip2px(itemView.getContext(), 8),
                        ZmUIUtils.dip2px(itemView.getContext(), 16),
                        0);
            }
        }
    }
}
