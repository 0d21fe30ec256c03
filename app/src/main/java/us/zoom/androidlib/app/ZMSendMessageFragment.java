/*
 * Hands a message to another app that can send it. show stores every field in an argument bundle
 * and queries the apps that match the type bits. It either sends at once or shows this dialog
 * listing the apps' labels. Whichever way the app is chosen, send picks SMS or email by checking
 * which query lists that app, and reads the message fields back from the same bundle.
 */
package us.zoom.androidlib.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Sends a message through another app: an email (type 1), a text message (type 2) or either (type 3).
 * With one app able to send it the message goes there at once; with several, the user picks the app.
 * An attachment goes by email whatever attachmentMimeType says (mail apps take any type).
 */
public class ZMSendMessageFragment extends ZMDialogFragment {

    /**
     * The types are bit flags; TYPE_EMAIL | TYPE_SMS gives 3, which asks for both kinds of app.
     */
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_SMS = 2;

    private static final String TAG = "ZMSendMessageFragment";
    private static final String ARG_EMAILS = "emails";
    private static final String ARG_PHONES = "phones";
    private static final String ARG_SUBJECT = "subject";
    private static final String ARG_BODY = "body";
    private static final String ARG_SMS_BODY = "smsBody";
    private static final String ARG_ATTACHMENT = "attachment";
    private static final String ARG_TYPE = "type";

    /** The apps that can send a message of the type. */
    @NonNull
    private static List<ResolveInfo> senders(@NonNull Activity activity, int type) {
        // Email apps are added before SMS apps, so with type 3 and no dialog the first email app
        // wins. An app found by both queries appears twice.
        List<ResolveInfo> apps = new ArrayList<>();
        if ((type & TYPE_EMAIL) != 0) {
            apps.addAll(ZmMimeTypeUtils.queryEmailActivities(activity));
        }
        if ((type & TYPE_SMS) != 0) {
            apps.addAll(ZmMimeTypeUtils.querySMSActivities(activity));
        }
        return apps;
    }

    public static void show(@Nullable Activity activity, @Nullable FragmentManager fm, @Nullable String[] emails,
                            @Nullable String[] phones, @Nullable String subject, @Nullable String body,
                            @Nullable String smsBody, @Nullable Uri attachment, @Nullable String attachmentMimeType, int type) {
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putStringArray(ARG_EMAILS, emails);
        args.putStringArray(ARG_PHONES, phones);
        args.putString(ARG_SUBJECT, subject);
        args.putString(ARG_BODY, body);
        args.putString(ARG_SMS_BODY, smsBody);
        args.putParcelable(ARG_ATTACHMENT, attachment);
        args.putInt(ARG_TYPE, type);
        List<ResolveInfo> apps = senders(activity, type);
        // Without a fragment manager no dialog can be shown, so the first app is used. With no
        // apps at all nothing happens.
        if (apps.size() == 1 || fm == null) {
            if (!apps.isEmpty()) {
                send(activity, apps.get(0), args);
            }
            return;
        }
        // Nothing is shown when there is no app or when shouldShow(fm, TAG, args) returns false.
        if (apps.isEmpty() || !shouldShow(fm, TAG, args)) {
            return;
        }
        ZMSendMessageFragment f = new ZMSendMessageFragment();
        f.setArguments(args);
        f.show(fm, TAG);
    }

    private static void send(@NonNull Activity activity, @NonNull ResolveInfo app, @NonNull Bundle args) {
        // An app is treated as SMS only when the SMS query lists it and the email query does not,
        // so an app that can do both gets the email. Both queries run again at send time.
        boolean sms = listed(ZmMimeTypeUtils.querySMSActivities(activity), app)
                && !listed(ZmMimeTypeUtils.queryEmailActivities(activity), app);
        if (sms) {
            // When no separate SMS text was given, the email body is sent instead.
            String text = args.getString(ARG_SMS_BODY);
            ZmMimeTypeUtils.sendSMSVia(app, activity, args.getStringArray(ARG_PHONES),
                    text != null ? text : args.getString(ARG_BODY));
        } else {
            ZmMimeTypeUtils.sendEmailVia(app, activity, args.getStringArray(ARG_EMAILS), args.getString(ARG_SUBJECT),
                    args.getString(ARG_BODY), (Uri) args.getParcelable(ARG_ATTACHMENT));
        }
    }

    /** Whether the list holds the same activity as the app. */
    private static boolean listed(@NonNull List<ResolveInfo> apps, @NonNull ResolveInfo app) {
        // Without activityInfo the app is never listed, so send falls to the email path.
        if (app.activityInfo == null) {
            return false;
        }
        for (ResolveInfo a : apps) {
            // Matching uses the package and class names because each query returns its own
            // ResolveInfo objects.
            if (a.activityInfo != null && app.activityInfo.packageName.equals(a.activityInfo.packageName)
                    && app.activityInfo.name.equals(a.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Activity activity = getActivity();
        if (args == null || activity == null) {
            return createEmptyDialog();
        }
        // The list is rebuilt from the type in the arguments, which also works after the dialog is
        // recreated. It is built in the same order as the labels, so the clicked index picks the
        // matching app.
        final List<ResolveInfo> apps = senders(activity, args.getInt(ARG_TYPE));
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            labels.add(ZmMimeTypeUtils.getActivityLabel(activity, app));
        }
        return new ZMAlertDialog.Builder(activity)
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is checked against the list before use.
                                if (which >= 0 && which < apps.size()) {
                                    send(activity, apps.get(which), args);
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
