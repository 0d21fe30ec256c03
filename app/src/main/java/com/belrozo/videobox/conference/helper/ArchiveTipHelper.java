package com.belrozo.videobox.conference.helper;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The alert that tells a webinar's attendees the webinar is archived: a toast tip in place of the
 * archive disclaimer dialog that a meeting shows.
 */
public class ArchiveTipHelper {

    /**
     * @param hidden the top bar is hidden (driver mode): no alert then
     * @param duration how long the toast stays, in milliseconds
     * @return true when the alert takes the place of the disclaimer (a webinar)
     */
    public static boolean showArchivedAlert(@NonNull ZMActivity activity, boolean hidden, @StringRes int text,
                                            int duration) {
        if (hidden) {
            return false;
        }
        AppSignalConfModel model = ConfViewModelProvider.getInstance().getViewModel(activity,
                AppSignalConfModel.class.getName());
        return model != null && model.showWebinarToast(text, duration);
    }
}
