/*
 * Builds the file path of a cached avatar image from the app data path, a user or group prefix, a
 * form of the jid, and the background color. The two-argument overload always builds a user avatar
 * path.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;

/**
 * Return avatar image path by jid and default background color
 */
public class AvatarPathUtil {

    @Nullable
    public static String getAvatarPath(int bgColor, String userJid) {
        return getAvatarPath(bgColor, userJid, false);
    }

    @Nullable
    public static String getAvatarPath(int bgColor, @Nullable String userJid, boolean isGroupAvatar) {
        // A null or empty jid yields null instead of a path.
        if (userJid == null || userJid.length() == 0) return null;

        String tmpJid = userJid;
        // With bgColor 0, the text between the first '-' and the first '@' replaces the jid:
        // "ab-cd@x" becomes "cd", giving the path ending "/avatar_cd_0".
        if(bgColor == 0) {
            int start = userJid.indexOf('-');
            int end = userJid.indexOf('@');
            if (start >= 0 && end >= 0 && start < end) {
                tmpJid = userJid.substring(start+1, end);
            }
        }

        StringBuffer fileName = new StringBuffer();
        fileName.append(AppUtil.getDataPath());
        if (isGroupAvatar) {
            fileName.append("/conf_avatar_");
        } else {
            fileName.append("/avatar_");
        }
        // A jid that begins with '-' and was left unchanged loses that dash: "-abc" with bgColor 5
        // gives the path ending "/avatar_abc_5".
        if (userJid.charAt(0) == '-' && tmpJid.equals(userJid)) {
            fileName.append(tmpJid.substring(1));
        } else {
            fileName.append(tmpJid);
        }
        fileName.append('_');
        fileName.append(bgColor);
        return fileName.toString();

    }
}
