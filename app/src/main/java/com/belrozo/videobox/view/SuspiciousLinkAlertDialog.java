/*
 * Shows a bottom sheet warning before opening a link, with both the shown text and the real link
 * filled into a description. show() refuses a null manager or empty strings and passes both
 * strings as arguments. onViewCreated shortens each string to a limit of 40 for display and wires
 * the buttons. Visit opens the full real link and dismisses only if it opened; cancel dismisses;
 * the check box stores a "not remind" boolean preference.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class SuspiciousLinkAlertDialog extends ZMBaseBottomSheetFragment {

    private static final String TAG = "ZMSuspiciousLinkAlertDialog";

    private static final String ARG_TEXT = "arg_text";

    private static final String ARG_REAL_LINK = "arg_real_link";

    public SuspiciousLinkAlertDialog() {
        super();
    }

    /**
     * @param text show urls
     * @param realLink real link
     */
    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String text, @Nullable String realLink) {
        // Nothing is shown unless both strings are non-empty, so onViewCreated normally finds both
        // arguments.
        if (fragmentManager == null || ZmStringUtils.isEmptyOrNull(text) || ZmStringUtils.isEmptyOrNull(realLink)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putString(ARG_REAL_LINK, realLink);

        if (shouldShow(fragmentManager, TAG, args)) {
            SuspiciousLinkAlertDialog dialog = new SuspiciousLinkAlertDialog();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    /**
     * @return is success to dismiss
     */
    public static boolean dismissDialog(@Nullable FragmentManager fragmentManager) {
        // Dismisses by the same tag that show() used and returns the base class result.
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_suspicious_link_alert_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the layout stays as inflated, and no button listeners are attached.
        if (args == null) {
            return;
        }

        String text = args.getString(ARG_TEXT);
        String realLink;
        realLink = args.getString(ARG_REAL_LINK);

        // ellipse
        text = ZmStringUtils.ellipseString(text, 40);
        // Only the displayed copies are shortened; the click handler still opens the full
        // realLink.
        String shownLink = ZmStringUtils.ellipseString(realLink, 40);

        TextView textDesc = view.findViewById(R.id.textDesc);
        textDesc.setText(getString(R.string.zm_suspicious_link_desc_268214, text, shownLink));

        view.findViewById(R.id.btnVisit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If openURL reports failure, the sheet stays open so the user can cancel.
                if (ZmIntentUtils.openURL(getContext(), realLink)) {
                    dismissDialog(getFragmentManager());
                }
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(getFragmentManager());
            }
        });


        ZMCheckedTextView checkedTextView = view.findViewById(R.id.chkNotRemind);
        // The box starts from the stored preference, which defaults to unchecked when nothing is
        // saved.
        checkedTextView.setChecked(PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName("FTE_SUSPICIOUS_LINK_REMIND"), false));
        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inverse of the current state is saved before flipping, so the stored value
                // equals the new checked state; for example, unchecked saves true and then shows
                // checked.
                saveNotRemindPreference(!checkedTextView.isChecked());
                checkedTextView.setChecked(!checkedTextView.isChecked());
            }
        });
    }


    private void saveNotRemindPreference(boolean b) {
        // Without a context nothing is saved, but the box still flips on screen.
        if (getContext() == null) {
            return;
        }
        PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName("FTE_SUSPICIOUS_LINK_REMIND"), b);
    }

}
