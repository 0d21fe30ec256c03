package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Copies the running meeting's invite link to the clipboard.
 */
public final class InviteLinkHelper {

    private InviteLinkHelper() {
    }

    /** False when there is no meeting, it has no invite link, or the clipboard can't be reached. */
    public static boolean copyInviteLink(@Nullable Context context) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (context == null || confContext == null) {
            return false;
        }
        String link = confContext.getJoinMeetingUrlForInviteCopy();
        if (ZmStringUtils.isEmptyOrNull(link)) {
            return false;
        }
        return ZmMimeTypeUtils.copyText(context, link);
    }
}
