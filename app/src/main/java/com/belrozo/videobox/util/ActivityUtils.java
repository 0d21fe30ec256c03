package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.videomeetings.R;

/**
 * Finds the activity a view is shown in, and the web pages of the service's legal texts.
 */
public class ActivityUtils {
    /** Kinds of web page the core knows the address of (getURLByType). */
    public static final int URL_TYPE_PRIVACY_CN = 20;
    public static final int URL_TYPE_PRIVACY = 21;
    public static final int URL_TYPE_TERMS_CN = 32;
    public static final int URL_TYPE_TERMS = 33;
    public static final int URL_TYPE_COMMUNITY_STANDARDS = 60;
    public static final int URL_TYPE_GRIEVANCE_OFFICER = 61;
    public static final int URL_TYPE_LEARN_MORE = 62;

    private ActivityUtils() {
    }

    /** The activity behind a context, through any wrappers; null when there is none. */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static ZMActivity getActivity(@Nullable View view) {
        return getZMActivity(view);
    }

    @Nullable
    public static ZMActivity getZMActivity(@Nullable View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivity(view.getContext());
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }

    @Nullable
    public static ZMActivity getActivityFromView(@Nullable View view) {
        return getZMActivity(view);
    }

    @Nullable
    public static ZMActivity getZMActivityFromView(@Nullable View view) {
        return getZMActivity(view);
    }

    @Nullable
    public static String getPrivacyPolicyUrl() {
        return PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? URL_TYPE_PRIVACY_CN
                : URL_TYPE_PRIVACY);
    }

    @Nullable
    public static String getTermsOfServiceUrl() {
        return PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? URL_TYPE_TERMS_CN
                : URL_TYPE_TERMS);
    }

    @Nullable
    public static String getCommunityStandardsUrl() {
        return PTApp.getInstance().getURLByType(URL_TYPE_COMMUNITY_STANDARDS);
    }

    @Nullable
    public static String getGrievanceOfficerUrl() {
        return PTApp.getInstance().getURLByType(URL_TYPE_GRIEVANCE_OFFICER);
    }

    @Nullable
    public static String getLinkUrl() {
        return PTApp.getInstance().getURLByType(URL_TYPE_LEARN_MORE);
    }

    public static boolean isShareStarted() {
        return ShareUtils.isShareStarted();
    }

    /** The label of the prompt shown while the meeting's backstage is on. */
    public static void bindTextView(@NonNull Context context, @NonNull TextView textView) {
        textView.setText(context.getString(R.string.zm_lbl_backstage));
    }

    public static void setupBackstagePrompt(@NonNull ZMActivity activity, @NonNull TextView textView) {
        bindTextView(activity, textView);
    }

    /** The domain of the service the app talks to, as shown to the user in error messages. */
    @NonNull
    public static String getServerDomain() {
        return WebDomainUtil.getDomain();
    }
}
