/*
 * Shows a subscription-cancel page whose link URL and date come in through the fragment arguments
 * packed by show and read back in onCreateView, so onClick and the cancelled dialog depend on that
 * having run. Tapping the cancel text opens the URL with an ACTION_VIEW intent, and back closes
 * the page. Each resume checks a shared flag in SubscriptionUtil; when it is set, a dialog naming
 * the date is shown once and the flag is cleared.
 */
package com.belrozo.videobox.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

public class CancelSubscriptionLauncher extends ZMDialogFragment implements View.OnClickListener {

    private static final String TAG = "SubscriptionCancelFragment";
    /**
     * Keys shared by show and onCreateView; both sides must use the same strings or the values
     * arrive empty.
     */
    private static String PARAM_URL = "PARAM_URL";
    private static String PARAM_DATE = "PARAM_DATE";

    @Nullable
    private View backButton;
    @Nullable
    private View cancelBillingView;

    /**
     * Empty by default, so a missing argument makes a tap on the cancel text do nothing through
     * the empty check in onClick.
     */
    private String url = "";

    private String date = "";

    public static void show(Fragment owner, String url, String date) {
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putString(PARAM_DATE, date);
        // The fragment is named by class, not passed as an instance, so the argument bundle is
        // what carries url and date to the new instance.
        SimpleActivity.show(owner, CancelSubscriptionLauncher.class.getName(), args, 0, 3, false, 1);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.zm_subscription_cancel, null);

        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        cancelBillingView = view.findViewById(R.id.txtBillingCancel);
        cancelBillingView.setOnClickListener(this);


        // With no bundle, or a missing key, url and date stay empty because getString falls back
        // to "".
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(PARAM_URL, "");
            date = args.getString(PARAM_DATE, "");
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity against the views stored in onCreateView; a tap from any other view
        // does nothing.
        if (v == backButton) {
            dismiss();
            return;
        }

        if (v == cancelBillingView) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Without a URL the tap is ignored rather than building an intent from an empty Uri.
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityStartHelper.startActivityForeground((Context) activity, intent);
        }
    }

    @Override
    public void dismiss() {
        // Both the back button and any dismiss call close the page through finishFragment(true).
        finishFragment(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume ");
        if (getContext() == null) {
            return;
        }

        // Checked on every resume, so a flag set while this page was in the background is reported
        // as soon as it is shown again.
        if (SubscriptionUtil.isSubscriptionCancelled()) {
            ZMLog.i(TAG, "isSubscriptionCancel true ");
            showCancelledDialog(getContext());
            // Cleared right after the dialog is shown so later resumes do not show it a second
            // time.
            SubscriptionUtil.setSubscriptionCancelled(false);
        } else {
            ZMLog.i(TAG, "isSubscriptionCancel false ");
        }
    }

    // Tells the user the plan was cancelled; OK closes the hosting activity.
    private void showCancelledDialog(@NonNull Context context) {
        // The date argument fills the message placeholder; if none was passed, the text is built
        // with an empty date.
        String subTitle = getString(R.string.zm_inapp_subscription_plan_cancelled_desc_287870, date);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context);
        builder.setTitle(R.string.zm_inapp_subscription_plan_cancelled_title_287870);
        builder.setMessage(subTitle);
        // Not cancelable, so only OK closes it, and OK finishes the hosting activity.
        builder.setCancelable(false);

        builder.setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fragment may already be detached when OK is tapped, in which case nothing is
                // finished.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        ZMAlertDialog dialog = builder.create();
        dialog.show();
    }
}
