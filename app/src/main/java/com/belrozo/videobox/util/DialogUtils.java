/*
 * Builds and shows alert dialogs and builds header views for a ZMActivity. Every showAlertDialog
 * overload checks isActivityValid, then configures a ZMAlertDialog.Builder with its own mix of
 * title, message, buttons, cancelability and listeners, creates the dialog and shows it. A
 * WindowManager.BadTokenException from show is logged and handed to the ExceptionDump service when
 * one is registered, rather than thrown. createAvatarHeader and createListHeader inflate header
 * layouts. createActionDialog builds, but does not show, a dialog with three buttons in a custom
 * layout.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.services.ExceptionDump;
import us.zoom.androidlib.services.ZmContextServices;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * Only a non-null activity that is not finishing counts as valid, so no dialog is attached to
     * an activity that is closing.
     */
    public static boolean isActivityValid(@Nullable ZMActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Nullable
    public static View createAvatarHeader(@Nullable Context context, CharSequence name,
            @Nullable Object objAvatar) {
        // Without a context or with an empty name there is no header at all, and the caller gets
        // null.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        View headerView = View.inflate(context, R.layout.zm_avatar_dialog_header, null);
        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        txtName.setText(name);

        AvatarView avatarView = (AvatarView) headerView.findViewById(R.id.avatarView);
        // A null avatar hides the avatar view, leaving a header with the name only.
        if (objAvatar == null) {
            avatarView.setVisibility(View.GONE);
        } else {
            AvatarView.AvatarParamsBuilder avatarParams = new AvatarView.AvatarParamsBuilder();
            // The same name string is passed for both arguments of setName.
            avatarParams.setName(name.toString(), name.toString());
            // An Integer is taken as a drawable resource id. Any other object is turned into a
            // string with toString and used as an image path.
            if (objAvatar instanceof Integer) {
                avatarParams.setResource((Integer) objAvatar, null);
            } else {
                avatarParams.setPath(objAvatar.toString());
            }

            avatarView.show(avatarParams);
        }

        return headerView;
    }

    @Nullable
    public static View createListHeader(@Nullable Context context, List<String> smallTitles,
            String title) {
        // An empty title yields no header, even when subtitles are given.
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }

        View headerView = View.inflate(context, R.layout.zm_listview_dialog_header, null);
        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        ListView headSmallTitle = (ListView) headerView.findViewById(R.id.headSmallTitles);
        txtName.setText(title);
        txtName.setContentDescription(title);
        // With a null or empty subtitle list, no adapter is set and the list shows no rows.
        if (!ZmCollectionsUtils.isListEmpty(smallTitles)) {
            ArrayAdapter<String> subTitleAdapter = new ArrayAdapter<>(context,
                    R.layout.zm_sip_dialog_title_list_item, smallTitles);
            headSmallTitle.setAdapter(subTitleAdapter);
        }
        return headerView;
    }

    /**
     * Returns the shown dialog so the caller can keep or dismiss it. Returns null when the
     * activity is invalid or showing failed.
     */
    @Nullable
    public static ZMAlertDialog showAlertDialog(ZMActivity activity, int titleRes,
            int messageRes, int btnRes) {
        if (!isActivityValid(activity)) {
            return null;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(btnRes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        // show throws BadTokenException when the activity's window token is no longer valid, e.g.
        // the activity went away after the validity check. Catching it keeps that failure from
        // crashing the caller.
        try {
            dialog.show();
            return dialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            // The exception goes to the dump service under a fixed tag only if that service is
            // registered; otherwise it is only logged.
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
        return null;
    }

    /**
     * Same as the resource-id overload above, but with literal strings for the title, message and
     * button label.
     */
    @Nullable
    public static ZMAlertDialog showAlertDialog(ZMActivity activity, String title, String message,
            String btntxt) {
        if (!isActivityValid(activity)) {
            return null;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        try {
            dialog.show();
            return dialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
        return null;
    }

    /**
     * The positive button runs btnlistener. The negative button gets a null listener, so no code
     * of the caller runs for it.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, int btncancel, OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .setNegativeButton(btncancel, null).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Single-button dialog whose cancelable flag is passed straight to setCancelable, together
     * with the caller's listener.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, boolean cancelable, OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .setCancelable(cancelable).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Despite its name, message is a string resource used as the positive button's label. The
     * dialog has a title and one button, but no message body.
     */
    public static void showAlertDialog(ZMActivity activity, int title, int message) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(message, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * As the overload above, but the title is a string. The int is again the button label, not
     * message text.
     */
    public static void showAlertDialog(ZMActivity activity, String title, int message) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(message, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Here message is the positive button's text and btnlistener its handler. No message body is
     * set.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(message, btnlistener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title from a resource, a positive button with the caller's listener, and a negative button
     * with a null listener. There is no message body.
     */
    public static void showAlertDialog(ZMActivity activity, int titleRes,
            int btntxt, int btncancel, OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setPositiveButton(btntxt, btnlistener)
                .setNegativeButton(btncancel, null)
                .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title from a resource, one positive button, and the cancelable flag passed straight to the
     * builder.
     */
    public static void showAlertDialog(ZMActivity activity, int titleRes,
            int btntxt, boolean cancelable, OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setPositiveButton(btntxt, btnlistener)
                .setCancelable(cancelable)
                .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Both buttons get the caller's own listeners, so a press on either can be handled, and
     * cancelability is set by the caller.
     */
    public static void showAlertDialog(ZMActivity activity, int titleRes,
            int btntxt, int btncancel, boolean cancelable,
            OnClickListener btnlistener, OnClickListener cancelsListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setPositiveButton(btntxt, btnlistener)
                .setNegativeButton(btncancel, cancelsListener)
                .setCancelable(cancelable)
                .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * The string-title form of the two-listener dialog, with a message body added.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, int btncancel, boolean cancelable,
            OnClickListener btnlistener, OnClickListener cancelsListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .setNegativeButton(btncancel, cancelsListener)
                .setCancelable(cancelable)
                .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Adds a dismiss listener to the two-button dialog. The listener is given to the builder and
     * is separate from the two button listeners.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, int btncancel, boolean cancelable,
            OnClickListener btnlistener, OnClickListener cancelsListener,
            DialogInterface.OnDismissListener dismissListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .setNegativeButton(btncancel, cancelsListener)
                .setCancelable(cancelable)
                .setOnDismissListener(dismissListener)
                .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * One positive button plus a dismiss listener. The cancelable flag is left at the builder's
     * default.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, OnClickListener btnlistener,
            DialogInterface.OnDismissListener dismissListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .setOnDismissListener(dismissListener)
                .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title, message and one positive button with the caller's listener. Cancelability and dismiss
     * handling stay at the builder's defaults.
     */
    public static void showAlertDialog(ZMActivity activity, String title, String message,
            int btntxt, OnClickListener btnlistener) {
        if (!isActivityValid(activity)) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btntxt, btnlistener)
                .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * The items are shown as a single-choice list with -1 as the checked index, which in the
     * standard single-choice list means no item starts checked. The listener receives the index of
     * the tapped item.
     */
    public static void showAlertDialog(ZMActivity activity, String title, CharSequence[] items,
            final OnClickListener listener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // The dialog has no buttons, so the list itself and the caller's listener are the only way
        // to respond.
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, -1, listener)
                .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Unlike showAlertDialog, this makes no validity check and returns the dialog unshown, so the
     * caller must call show and handle BadTokenException itself. Each View.OnClickListener is set
     * directly on a TextView in the custom layout, so a click runs only that listener and closes
     * the dialog only if the listener does so.
     */
    public static ZMAlertDialog createActionDialog(Activity activity, String title, String message,
            String btnText1, View.OnClickListener btnlistener1,
            String btnText2, View.OnClickListener btnlistener2,
            String btnText3, View.OnClickListener btnlistener3) {
        // activity must not be null, since its inflater is used without a check.
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.zm_vertical_action_dialog, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.msg);
        tvMessage.setText(message);

        // The three views are looked up by fixed ids, so the layout must keep btnPositive,
        // btnNeutral and btnNegative, or these lookups return null and setText fails.
        TextView tvButton1 = (TextView) contentView.findViewById(R.id.btnPositive);
        tvButton1.setText(btnText1);
        tvButton1.setOnClickListener(btnlistener1);

        TextView tvButton2 = (TextView) contentView.findViewById(R.id.btnNeutral);
        tvButton2.setText(btnText2);
        tvButton2.setOnClickListener(btnlistener2);

        TextView tvButton3 = (TextView) contentView.findViewById(R.id.btnNegative);
        tvButton3.setText(btnText3);
        tvButton3.setOnClickListener(btnlistener3);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        builder.setView(contentView);
        ZMAlertDialog dialog = builder.create();
        return dialog;
    }

}
