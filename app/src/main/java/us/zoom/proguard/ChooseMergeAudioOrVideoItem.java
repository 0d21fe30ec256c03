/*
 * Participant list item for a CmmUser. Its getView passes this class's TAG to the parent's
 * three-argument getView and adds no state of its own.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.ParticipantItem;

public class ChooseMergeAudioOrVideoItem extends ParticipantItem {

    private static final String TAG = "ChooseMergeAudioOrVideoItem";

    public ChooseMergeAudioOrVideoItem(@NonNull CmmUser cmmUser) {
        super(cmmUser);
    }

    public View getView(@NonNull Context context, View view) {
        return super.getView(context, view, TAG);
    }
}
