/*
 * Turns the authentication parameters of a join URL into an AuthInfo and decides whether the login
 * screen must be shown for it. Nothing happens unless SdkHolder reports the SDK as enabled. For
 * each of the four handled action codes the method copies the query parameters into AuthInfo. If
 * no token and no error code are present, it stops and returns true. Otherwise an existing or
 * automatic sign-in, or a launch from the recents list, ends with activity.onAuthHandled(). In
 * every other case LoginActivity.showForAuthUI receives the AuthInfo.
 */
package com.belrozo.videobox.urlauth;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.SdkHolder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

public class UrlAuthHelper {
    /**
     * Returns true when a handled action's URL has neither token data nor an error code. Actions
     * 12 and 11 can also return whatever showForAuthUI returns. Every other path returns false,
     * including a disabled SDK and an unrecognised action.
     */
    public static boolean handleJoinUrlAuth(@NonNull JoinByURLActivity activity, int urlAction, Uri uri) {
        if (!SdkHolder.getInstance().isSdkEnabled()) {
            return false;
        }

        String token = null;
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAction(urlAction);
        authInfo.setUrl(uri.toString());
        if (urlAction == 8) {
            token = uri.getQueryParameter("token");
            authInfo.setToken(token);
            String ec = uri.getQueryParameter("errorno");
            authInfo.setErrorCode(ec);
            String em = uri.getQueryParameter("errormsg");
            authInfo.setErrorMessage(em);
            String back = uri.getQueryParameter("back");

            // A URL with nothing to act on, such as one that carries only back=..., returns true
            // here before any sign-in check runs.
            if (ZmStringUtils.isEmptyOrNull(authInfo.getToken()) && ZmStringUtils.isEmptyOrNull(authInfo.getErrorCode())) {
                return true;
            }

            int flags = ((ZMActivity) activity).getIntent().getFlags();
            // The conditions are checked left to right, so autoSignin(true) is attempted only when
            // there is no back parameter and the web session is not signed on.
            // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set when Android relaunches the activity from
            // the recents list.
            if (!ZmStringUtils.isEmptyOrNull(back) || PTApp.getInstance().isWebSignedOn() ||
                PTApp.getInstance().autoSignin(true) || (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.onAuthHandled();
                return false;
            }

            LoginActivity.showForAuthUI(activity, authInfo);
            return false;
        } else if (urlAction == 10) {
            token = uri.getQueryParameter("token");
            authInfo.setToken(token);
            String ec = uri.getQueryParameter("errorno");
            authInfo.setErrorCode(ec);
            String em = uri.getQueryParameter("errormsg");
            authInfo.setErrorMessage(em);
             // Only action 10 reads the expire parameter.
             String expire = uri.getQueryParameter("expire");
            authInfo.setExpire(expire);

            if (ZmStringUtils.isEmptyOrNull(authInfo.getToken()) && ZmStringUtils.isEmptyOrNull(authInfo.getErrorCode())) {
                return true;
            }

            int flags = ((ZMActivity) activity).getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                PTApp.getInstance().autoSignin(true) || (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.onAuthHandled();
                return false;
            }

            LoginActivity.showForAuthUI(activity, authInfo);
            return false;
        } else if (urlAction == 12) {
            token = uri.getQueryParameter("token");
            authInfo.setToken(token);
            token = uri.getQueryParameter("asToken");
            authInfo.setAsToken(token);
            String ec = uri.getQueryParameter("errorno");
            authInfo.setErrorCode(ec);
            String em = uri.getQueryParameter("errormsg");
            authInfo.setErrorMessage(em);

            // hasTokens() is used here instead of a check on token alone, because these actions
            // store both token and asToken.
            if (!authInfo.hasTokens() && ZmStringUtils.isEmptyOrNull(authInfo.getErrorCode())) {
                return true;
            }

            int flags = ((ZMActivity) activity).getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                PTApp.getInstance().autoSignin(true) || (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.onAuthHandled();
                return false;
            }

            // Unlike actions 8 and 10, this action returns the result of showForAuthUI to the
            // caller.
            return LoginActivity.showForAuthUI(activity, authInfo);
        } else if (urlAction == 11) {
            token = uri.getQueryParameter("token");
            authInfo.setToken(token);
            token = uri.getQueryParameter("asToken");
            authInfo.setAsToken(token);
            String ec = uri.getQueryParameter("errorno");
            authInfo.setErrorCode(ec);
            String em = uri.getQueryParameter("errormsg");
            authInfo.setErrorMessage(em);

            if (!authInfo.hasTokens() && ZmStringUtils.isEmptyOrNull(authInfo.getErrorCode())) {
                return true;
            }

            int flags = ((ZMActivity) activity).getIntent().getFlags();
            if (PTApp.getInstance().isWebSignedOn() ||
                PTApp.getInstance().autoSignin(true) || (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                activity.onAuthHandled();
                return false;
            }

            return LoginActivity.showForAuthUI(activity, authInfo);
        }

        // Any other action value ends here, and the AuthInfo built above is discarded.
        return false;
    }
}
