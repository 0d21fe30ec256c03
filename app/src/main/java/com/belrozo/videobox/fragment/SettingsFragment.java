/*
 * A settings tab built from its layout. The flags from newInstance decide whether the title and
 * the back button show. onClick sends each option row to its screen or dialog. onResume refreshes
 * the user name from the current profile. onActivityResult writes a name returned by the
 * display-name screen back to the profile.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.FeedbackActivity;
import com.belrozo.videobox.billing.SubscriptionSettingFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The settings tab: the signed-in user, then the settings screens, feedback, legal notices and
 * signing out.
 */
public class SettingsFragment extends ZMFragment implements View.OnClickListener {
    private static final String ARG_SHOW_TITLE = "showTitle";
    private static final String ARG_SHOW_BACK = "showBack";
    /**
     * The request code that onActivityResult checks before it updates the profile name.
     */
    private static final int REQUEST_DISPLAY_NAME = 1001;
    private static final int REQUEST_VIDEO_ASPECT = 1002;

    @Nullable
    private TextView txtUserName;

    @NonNull
    public static SettingsFragment newInstance(boolean showTitle, boolean showBack) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_TITLE, showTitle);
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_settings, container, false);
        Bundle args = getArguments();
        // With no arguments, the title shows and the back button stays hidden.
        boolean showTitle = args == null || args.getBoolean(ARG_SHOW_TITLE, true);
        boolean showBack = args != null && args.getBoolean(ARG_SHOW_BACK, false);
        view.findViewById(R.id.txtTitle).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(this);
        txtUserName = view.findViewById(R.id.txtUserName);
        // The phone settings (call queues) are offered to users of the phone service only.
        view.findViewById(R.id.optionPhone).setVisibility(
                CmmSIPCallManager.getInstance().isSipPhoneEnabled() ? View.VISIBLE : View.GONE);
        // Every id here must be in the layout, since each findViewById result is used directly.
        // The phone row gets a listener even when it is hidden.
        int[] rows = {R.id.optionDisplayName, R.id.optionRingtone, R.id.optionPhone, R.id.optionVideoAspect,
                R.id.optionLicense, R.id.optionSubscription, R.id.optionFeedback, R.id.optionLegal,
                R.id.optionSignOut};
        for (int row : rows) {
            view.findViewById(row).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a name changed elsewhere. A result from the display-name screen
        // reaches onActivityResult before onResume, so the new name shows at once.
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (txtUserName != null) {
            // With no profile, the field is cleared instead of keeping an old name.
            txtUserName.setText(profile == null ? "" : profile.getUserName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // All four checks must pass. A cancelled screen, missing data or no signed-in profile
        // leaves the name as it is.
        if (requestCode == REQUEST_DISPLAY_NAME && resultCode == Activity.RESULT_OK && data != null && profile != null) {
            profile.updateUserName(data.getStringExtra(DisplayNameFragment.EXTRA_FIRST_NAME),
                    data.getStringExtra(DisplayNameFragment.EXTRA_LAST_NAME),
                    data.getStringExtra(DisplayNameFragment.EXTRA_DISPLAY_NAME));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast requires the host to be a ZMActivity. Clicks after the fragment is detached are
        // ignored.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (id == R.id.btnBack) {
            activity.onBackPressed();
        } else if (id == R.id.optionDisplayName) {
            DisplayNameFragment.show(this, REQUEST_DISPLAY_NAME);
        } else if (id == R.id.optionRingtone) {
            RingtoneSettingFragment.start(this);
        } else if (id == R.id.optionPhone) {
            IntergreatedPhoneFragment.show(this);
        } else if (id == R.id.optionVideoAspect) {
            VideoAspectRatioFragment.show(activity, REQUEST_VIDEO_ASPECT);
        } else if (id == R.id.optionLicense) {
            LicenseFragment.show(this);
        } else if (id == R.id.optionSubscription) {
            SubscriptionSettingFragment.show(this);
        } else if (id == R.id.optionFeedback) {
            FeedbackActivity.startFeedback(activity);
        } else if (id == R.id.optionLegal) {
            PolicyWebFragment.show(this, PolicyWebFragment.MODE_TERMS);
        } else if (id == R.id.optionSignOut) {
            // Signing out first asks for confirmation in a dialog, which is added to the parent
            // fragment manager under its class name.
            LogoutConfirmDialog.newInstance(getString(R.string.zm_msg_sign_out_confirm))
                    .show(getParentFragmentManager(), LogoutConfirmDialog.class.getName());
        }
    }
}
