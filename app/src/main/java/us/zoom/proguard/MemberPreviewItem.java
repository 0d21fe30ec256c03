package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/** One cell of a channel preview's member row: a member's avatar, or the count of members not shown. */
public class MemberPreviewItem {
    @Nullable
    private final String jid;
    private final long moreCount;

    public MemberPreviewItem(@Nullable IMProtos.BuddyPreviewInfo info) {
        this.jid = info == null ? null : info.getJid();
        this.moreCount = 0;
    }

    /** The trailing cell: how many members the row leaves out. */
    public MemberPreviewItem(long moreCount) {
        this.jid = null;
        this.moreCount = moreCount;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    public long getMoreCount() {
        return moreCount;
    }

    public boolean isMoreItem() {
        return jid == null && moreCount > 0;
    }
}
