package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.utils.ZmStringUtils;

/** Web addresses of the account's web domain. */
public final class ZmUrlUtil {

    private ZmUrlUtil() {
    }

    /** The page that tells what happens to a report about a participant; empty without a web domain. */
    @NonNull
    public static String getReportInfo() {
        String domain = PTApp.getInstance().getWebDomain();
        if (ZmStringUtils.isEmptyOrNull(domain)) {
            return "";
        }
        return (domain.startsWith("http") ? domain : "https://" + domain) + "/report";
    }

    /** The privacy policy page the core names (ActivityUtils.getPrivacyPolicyUrl); empty when it names none. */
    @NonNull
    public static String getPrivacyPolicyUrl() {
        return ZmStringUtils.safeString(ActivityUtils.getPrivacyPolicyUrl());
    }
}
