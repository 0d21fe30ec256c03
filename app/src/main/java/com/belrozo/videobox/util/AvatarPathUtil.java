/*
 * Builds the file path of an avatar image under the app data directory from an incoming number and
 * a type, using a separate file prefix for conference avatars. The two-argument overload always
 * asks for a regular avatar.
 */
package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;

public class AvatarPathUtil {
    @Nullable
    public static String getAvatarPath(int impliedUIType, String incomingNumber) {
        return getAvatarPath(impliedUIType, incomingNumber, false);
    }

    @Nullable
    public static String getAvatarPath(int impliedUIType, @Nullable String incomingNumber, boolean isConfAvatar) {
        // A null or empty number yields no path, so callers must handle null.
        if (incomingNumber == null || incomingNumber.length() == 0) {
            return null;
        }

        String avatarID = incomingNumber;
        // Only for type 0, the id is cut down to the text between the first '-' and the first '@',
        // so "12-345@host" gives "345". If either mark is missing, or '-' comes after '@', the
        // whole input is kept.
        if (impliedUIType == 0) {
            int from = incomingNumber.indexOf('-');
            int end = incomingNumber.indexOf('@');
            if (from >= 0 && end >= 0 && from < end) {
                avatarID = incomingNumber.substring(from + 1, end);
            }
        }

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(AppUtil.getDataPath());
        if (isConfAvatar) {
            strBuf.append("/conf_avatar_");
        } else {
            strBuf.append("/avatar_");
        }
        // The first character of the id is dropped whenever the input starts with '-' and the id
        // was not cut above. For example, "-555" with type 1 gives "<data>/avatar_555_1".
        if (incomingNumber.charAt(0) == '-' && avatarID.equals(incomingNumber)) {
            strBuf.append(avatarID.substring(1));
        } else {
            strBuf.append(avatarID);
        }
        // The type is appended as a suffix, so the same id gives a separate file for each type,
        // e.g. "345" with type 0 ends in "avatar_345_0".
        strBuf.append('_').append(impliedUIType);
        return strBuf.toString();
    }

}
