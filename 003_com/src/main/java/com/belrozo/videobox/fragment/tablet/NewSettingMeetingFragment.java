/*
 * Overrides the drive-mode hook of SettingsBaseFragment: when the drive-mode item view exists, it
 * is set to GONE and the stored "drive_mode_enabled" flag is set to false.
 */
package com.belrozo.videobox.fragment.tablet;

import android.view.View;

import com.belrozo.videobox.util.PreferenceUtil;

public class NewSettingMeetingFragment extends SettingsBaseFragment {
    private static final String TAG = "ZmNewSettingMeetingFragment";

    @Override // com.belrozo.videobox.fragment.tablet.SettingsBaseFragment
    protected void hideDriveModeSetting() {
        View view = this.driveModeItemView;
        if (view != null) {
            view.setVisibility(8);
            PreferenceUtil.saveBooleanValue("drive_mode_enabled", false);
        }
    }
}
