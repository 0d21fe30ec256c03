package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.ParticipantItem;

import us.zoom.videomeetings.R;

/**
 * A participant of the green-room move picker (ZmMovePanelistMgr), marked when chosen. Two items
 * are the same participant when their user ids are equal, whatever their marks.
 */
public class MovePanelistItem extends ParticipantItem {
    private static final String TAG = "MovePanelistItem";

    private boolean chosen;

    public MovePanelistItem(@NonNull CmmUser user, boolean isChosen) {
        super(user);
        chosen = isChosen;
    }

    /** The row shows the selection mark only when chosen. */
    @NonNull
    public View getView(@NonNull Context context, @Nullable View convertView) {
        View view = super.getView(context, convertView, TAG);
        View selected = view.findViewById(R.id.imgSelected);
        if (selected != null) {
            selected.setVisibility(chosen ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public boolean isChosen() {
        return chosen;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof MovePanelistItem && ((MovePanelistItem) obj).getUserId() == getUserId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getUserId());
    }
}
