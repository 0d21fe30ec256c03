/*
 * Turns an incoming join or auth callback URI into a ThirdPartyAuthInfo and decides what the
 * joining activity does next, based on an integer type; only types 8, 10, 11 and 12 act. Each of
 * those branches copies query parameters into the info and stops early when no usable token is
 * present. Otherwise it either finishes the join flow or opens the login auth UI. The whole method
 * is skipped when the SDK controller is disabled.
 */
package us.zoom.proguard;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.ConfSdkController;
import com.belrozo.videobox.thirdparty.ThirdPartyAuthInfo;

import us.zoom.androidlib.utils.ZmStringUtils;

public class JoinUrlHandler {

    public static boolean handleJoinUrl(@NonNull JoinByURLActivity activity, int type, Uri data) {
        // A disabled controller makes this return false before the URI is read, with no side
        // effects.
        if (!ConfSdkController.getInstance().isEnabled()) {
            return false;
        }
        boolean returnVal = false;
        // The type and the full URI text are stored for every type, before any branch runs.
        ThirdPartyAuthInfo info = new ThirdPartyAuthInfo();
        info.setType(type);
        info.setUrl(data.toString());
        if (type == 8) {
            info.setToken(data.getQueryParameter("token"));
            info.setErrorNo(data.getQueryParameter("errorno"));
            info.setErrorMsg(data.getQueryParameter("errormsg"));
            String back = data.getQueryParameter("back");
            // With neither a token nor an asToken, this returns true at once, without finishing
            // the flow or showing login.
            if (ZmStringUtils.isEmptyOrNull(info.getToken()) && ZmStringUtils.isEmptyOrNull(info.getAsToken())) {
                return true;
            }
            int intentFlags = activity.getIntent().getFlags();
            // Short-circuit order matters: autoSignin(true) is attempted only when there is no
            // back value and no web sign-on. A launch from recents also finishes the flow instead
            // of showing login.
            if (!ZmStringUtils.isEmptyOrNull(back) || PTApp.getInstance().isWebSignedOn()
                    || PTApp.getInstance().autoSignin(true) || (intentFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.finishJoinFlow();
            } else {
                LoginActivity.showForAuthUI(activity, info);
            }
            // Types 8 and 10 return false whichever branch ran, unlike types 11 and 12.
            return false;
        } else if (type == 10) {
            info.setToken(data.getQueryParameter("token"));
            info.setErrorNo(data.getQueryParameter("errorno"));
            info.setErrorMsg(data.getQueryParameter("errormsg"));
            info.setExpire(data.getQueryParameter("expire"));
            if (ZmStringUtils.isEmptyOrNull(info.getToken()) && ZmStringUtils.isEmptyOrNull(info.getAsToken())) {
                return true;
            }
            int intentFlags = activity.getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                    PTApp.getInstance().autoSignin(true) || (intentFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.finishJoinFlow();
            } else {
                LoginActivity.showForAuthUI(activity, info);
            }
            return false;
        } else if (type == 12) {
            info.setToken(data.getQueryParameter("token"));
            info.setAsToken(data.getQueryParameter("asToken"));
            info.setErrorNo(data.getQueryParameter("errorno"));
            info.setErrorMsg(data.getQueryParameter("errormsg"));

            // Here the early exit needs both an invalid info and a missing asToken, so a valid
            // info without an asToken carries on.
            if (!info.isValid() && ZmStringUtils.isEmptyOrNull(info.getAsToken())) {
                return true;
            }
            int intentFlags = activity.getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                    PTApp.getInstance().autoSignin(true) || (intentFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.finishJoinFlow();
            } else {
                // Only on this path does the result of showForAuthUI become the return value;
                // finishing the flow leaves it false.
                returnVal = LoginActivity.showForAuthUI(activity, info);
            }
        } else if (type == 11) {
            info.setToken(data.getQueryParameter("token"));
            info.setAsToken(data.getQueryParameter("asToken"));
            info.setErrorNo(data.getQueryParameter("errorno"));
            info.setErrorMsg(data.getQueryParameter("errormsg"));

            if (!info.isValid() && ZmStringUtils.isEmptyOrNull(info.getAsToken())) {
                return true;
            }
            int intentFlags = activity.getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                    PTApp.getInstance().autoSignin(true) || (intentFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.finishJoinFlow();
            } else {
                returnVal = LoginActivity.showForAuthUI(activity, info);
            }
        }
        // Any other type falls through to here and returns false without touching the activity.
        return returnVal;
    }
}
