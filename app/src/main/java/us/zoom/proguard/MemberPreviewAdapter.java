/*
 * Adapts a list of MemberPreviewItem cells to a RecyclerView, building two kinds of square 32 dp
 * views in code. The trailing count cell is a centred TextView, and a member cell is an
 * AvatarView. onBindViewHolder looks up each member by jid through the messenger to get a screen
 * name and a local picture. When there is no messenger, no jid or no such buddy, it falls back to
 * the jid as the name.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;

/** The avatars of a channel preview's members in one row, ending with "+N" for those not shown. */
public class MemberPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder reads them; each cell's type
     * comes from its item's isMoreItem.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_MORE = 1;

    @NonNull
    private final Context context;
    private final List<MemberPreviewItem> items = new ArrayList<>();

    public MemberPreviewAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Appends and never replaces. A null collection is ignored with no notify; any other call
     * redraws the whole list.
     */
    public void addAll(@Nullable Collection<MemberPreviewItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isMoreItem() ? TYPE_MORE : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 32 dp is converted to pixels for the screen density; at density 2.0 this is about 64 px.
        int size = ZmUIUtils.dip2px(context, 32);
        if (viewType == TYPE_MORE) {
            TextView more = new TextView(context);
            more.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            more.setGravity(Gravity.CENTER);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps each view.
            return new RecyclerView.ViewHolder(more) {
            };
        }
        AvatarView avatar = new AvatarView(context);
        avatar.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(avatar) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberPreviewItem item = items.get(position);
        // getItemViewType gave this position the more type, so its view is a TextView; a count of
        // 12 reads "+12".
        if (item.isMoreItem()) {
            ((TextView) holder.itemView).setText("+" + item.getMoreCount());
            return;
        }
        AvatarView.AvatarParams params = new AvatarView.AvatarParams();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // The lookup is skipped without a messenger or a jid. A member item built from null info
        // has a null jid and ends up with a null name.
        ZoomBuddy buddy = messenger == null || item.getJid() == null ? null : messenger.getBuddyWithJID(item.getJid());
        if (buddy != null) {
            // The screen name is shown, and the jid still goes along as setName's second argument.
            params.setName(buddy.getScreenName(), item.getJid()).setPath(buddy.getLocalPicturePath());
        } else {
            params.setName(item.getJid(), item.getJid());
        }
        ((AvatarView) holder.itemView).setAvatar(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
