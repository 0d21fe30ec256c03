/*
 * Recycler adapter that shows each ZmSSOSItem as a row with a name and a value. Each view holder
 * inflates zm_ssov_item without attaching it to the parent, and binding fills the two text views
 * from getItem(position).
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.ZmSSOSItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SsosItemAdapter<T extends ZmSSOSItem> extends BaseRecyclerViewAdapter<T> {
    public SsosItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.zm_ssov_item, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TextView tvName = holder.itemView.findViewById(R.id.ssosItem_tv_name);
        TextView tvValue = holder.itemView.findViewById(R.id.ssosItem_tv_value);
        ZmSSOSItem item = getItem(position);
        // A null item leaves both text views untouched, so a recycled row keeps the text from its
        // previous binding.
        if (item != null) {
            tvName.setText(item.getItemName());
            tvValue.setText(item.getItemValue());
        }
    }
}
