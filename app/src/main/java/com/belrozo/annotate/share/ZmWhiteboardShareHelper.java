/*
 * Maps numeric whiteboard roles and link-sharing scopes to localized display strings, and closes
 * the whiteboard share dialogs currently attached to an activity. The two string methods are
 * stateless lookups on a Context. They return an empty string for any combination they do not
 * handle, so callers always get a non-null text. The dialog-closing method finds each dialog by
 * its TAG_NAME in the activity's support FragmentManager.
 */
package com.belrozo.annotate.share;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

/**
 * 白板分享相关的工具类
 *
 * 负责处理权限、链接文案显示
 */
public class ZmWhiteboardShareHelper {

    /**
     * Role 0 picks the owner string, 2 the editor string, 3 the commenter string and 4 the viewer
     * string; any other value, for example 1, leaves the result as the empty string rather than
     * null.
     */
    public static String getUserRoleString(@NonNull Context context, int role) {
        String userRoleStr = "";
        switch (role) {
            case 0:
                userRoleStr = context.getString(R.string.zm_whiteboard_share_dialog_permission_owner_289013);
                break;
            case 2:
                userRoleStr = context.getString(R.string.zm_whiteboard_share_dialog_permission_editor_289013);
                break;
            case 3:
                userRoleStr = context.getString(R.string.zm_whiteboard_share_dialog_permission_commenter_289013);
                break;
            case 4:
                userRoleStr = context.getString(R.string.zm_whiteboard_share_dialog_permission_viewer_289013);
                break;
        }
        return userRoleStr;
    }

    /**
     * whiteboardScope 0, 1 or 2 picks the invited, organization or anyone wording, and linkScope
     * 4, 3 or 2 picks view, comment or edit. For example, scope 1 with link 3 yields the
     * organization comment text formatted with orgName. Scope 1 or 2 with any other linkScope, or
     * any other scope value, returns an empty string.
     */
    public static String getShareLinkString(@NonNull Context context, int whiteboardScope, int linkScope, @Nullable String orgName) {
        String roleStr = "";
        switch (whiteboardScope) {
            case 0:
                if (linkScope == 4) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_invited_view_289013);
                    break;
                } else if (linkScope == 3) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_invited_comment_289013);
                    break;
                } else if (linkScope == 2) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_invited_edit_289013);
                    break;
                }
            case 1:
                if (linkScope == 4) {
                    // orgName is used only by the organization strings, where it is a format
                    // argument, so a null orgName is formatted into the text rather than rejected.
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_my_org_view_289013, orgName);
                } else if (linkScope == 3) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_my_org_comment_289013, orgName);
                } else if (linkScope == 2) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_my_org_edit_289013, orgName);
                }
                break;
            case 2:
                if (linkScope == 4) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_anyone_view_289013);
                } else if (linkScope == 3) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_anyone_comment_289013);
                } else if (linkScope == 2) {
                    roleStr = context.getString(R.string.zm_wb_share_dialog_link_anyone_edit_289013);
                }
                break;
        }
        return roleStr;
    }

    /**
     * 关闭所有白板分享相关的弹窗
     */
    public static void hideAllShareDialog(@NonNull FragmentActivity activity) {
        // Each of the six lookups is independent: a missing tag yields null, which fails the
        // instanceof check, so only dialogs registered under that tag and of the expected type are
        // dismissed.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ZmWhiteboardShareDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardShareDialog) {
            ((ZmWhiteboardShareDialog) fragment).dismiss();
        }

        fragment = fm.findFragmentByTag(ZmWhiteboardAccessAndPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardAccessAndPermissionDialog) {
            ((ZmWhiteboardAccessAndPermissionDialog) fragment).dismiss();
        }

        fragment = fm.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardPermissionDialog) {
            ((ZmWhiteboardPermissionDialog) fragment).dismiss();
        }

        fragment = fm.findFragmentByTag(ZmWhiteboardSettingsDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardSettingsDialog) {
            ((ZmWhiteboardSettingsDialog) fragment).dismiss();
        }

        fragment = fm.findFragmentByTag(ZmWhiteboardTempPermissionsDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardTempPermissionsDialog) {
            ((ZmWhiteboardTempPermissionsDialog) fragment).dismiss();
        }

        fragment = fm.findFragmentByTag(ZmWhiteboardSelecteContacts.TAG_NAME);
        if (fragment instanceof ZmWhiteboardSelecteContacts) {
            ((ZmWhiteboardSelecteContacts) fragment).dismiss();
        }
    }
}
