/*
 * Static helpers that read device-management and account policies and either apply them to
 * settings toggles or answer yes/no questions. Policies come from two places: the MDM provider
 * from the ZMMdmManager singleton, which may be null, and ZMPolicyDataHelper queries, which return
 * a result with success, mandatory and value flags. Each bind method sets two things. A mandatory
 * or locked policy disables both the toggle and its optional companion view, and the policy value
 * sets the checked state. Most predicates return false when the provider is missing or the query
 * fails, but the login checks return true when no provider exists.
 */
package us.belrozo.mdm;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.config.FeatureFlags;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * helper for bind policy data to UI component.
 */
public class PolicyUiHelper {

    private static final String TAG = "ZMPolicyUIHelper";

    /**
     * bind mdm toggle to view
     */
    public static void bindMdmToggle(@NonNull CheckedTextView textView, @Nullable View title) {
        // With no provider, neither view is touched, so both keep the enabled and checked state
        // they already had.
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm != null) {
            // A mandatory policy 40 locks the toggle, yet it still shows the value. For example,
            // mandatory=true and value=true gives a disabled, checked toggle.
            boolean enabled = !mdm.isMandatory(40);
            if (title != null) {
                title.setEnabled(enabled);
            }
            textView.setEnabled(enabled);
            textView.setChecked(mdm.queryBooleanPolicy(40));
        }
    }

    /**
     * bind inverted mdm toggle to view
     */
    public static void bindInvertedMdmToggle(@NonNull CheckedTextView textView, @Nullable View title) {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm != null) {
            // This is the same mandatory check on policy 54 that isMdmLockedOption makes. When a
            // provider exists, that method returns true exactly when this binding disables the
            // views.
            boolean enabled = !mdm.isMandatory(54);
            if (title != null) {
                title.setEnabled(enabled);
            }
            textView.setEnabled(enabled);
            // The checked state is inverted here: a policy 54 value of true leaves the toggle
            // unchecked, and false checks it.
            textView.setChecked(!mdm.queryBooleanPolicy(54));
        }
    }

    /**
     * bind boolean policy toggle to view
     */
    public static void bindBooleanPolicyToggle(@NonNull CheckedTextView textView, @Nullable View title) {
        ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(302);
        // A failed query only logs an error and leaves both views unchanged.
        if (result.isSuccess()) {
            boolean enabled = !result.isMandatory();
            if (title != null) {
                title.setEnabled(enabled);
            }
            textView.setEnabled(enabled);
            textView.setChecked(result.getResult());
        } else {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
        }
    }

    /**
     * Apply mirror effect settings.
     * @param view current CheckedTextView will perform apply operation on.
     * @param title current view's label.
     */
    public static void bindMirrorEffectToggle(@NonNull CheckedTextView view, @Nullable View title) {
        ZMPolicyDataHelper.BooleanQueryResult result =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(76);
        // Policy 76 is also read by isMirrorEffectAllowed. After a successful query, this toggle's
        // checked state equals what that method returns.
        if (result.isSuccess()) {
            boolean enabled = !result.isMandatory();
            if (title != null) {
                title.setEnabled(enabled);
            }

            view.setEnabled(enabled);
            view.setChecked(result.getResult());
        } else {
            ZMLog.e(TAG, "applyMirrorEffect queryBooleanPolicy failed");
        }
    }

    public static boolean isOptionalBooleanSet() {
        ZMPolicyDataHelper.BooleanQueryResult result =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(310);
        // A null or failed result yields false. Otherwise the policy value is returned, so the
        // ternary acts as success && value.
        return result != null && result.isSuccess()
                ? result.getResult() : false;
    }

    public static boolean isMirrorEffectAllowed() {
        ZMPolicyDataHelper.BooleanQueryResult result =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(76);
        return result.isSuccess() ? result.getResult() : false;
    }

    /**
     * Apply original audio settings.
     * @param view  current CheckedTextView will perform apply operation on.
     * @param title current view's label.
     */
    public static void bindOriginalAudioToggle(@NonNull CheckedTextView view, @Nullable View title) {
        // The result comes from PTSettingHelper rather than a numbered policy query. A null result
        // is treated the same as a failed one.
        ZMPolicyDataHelper.BooleanQueryResult result = PTSettingHelper.IsOriginalSoundChangable();
        if (result != null && result.isSuccess()) {
            ZMLog.e(TAG, "applyOriginalAudio boolResult isSuccess=%b result = %b", result.isSuccess(),
                    result.getResult());
            boolean enabled = !result.isMandatory();
            if (title != null) {
                title.setEnabled(enabled);
            }
            view.setEnabled(enabled);
            view.setChecked(result.getResult());
        } else {
            ZMLog.e(TAG, "applyOriginalAudio failed");
        }
    }

    /**
     * An unsuccessful query reads as disabled. Both the call and the value it returns are logged
     * at info level.
     */
    public static boolean isAutoCopyLinkEnabled() {
        ZMLog.i(TAG, "getAutoCopyLink");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(307);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "getAutoCopyLink failed");
            return false;
        }
        ZMLog.i(TAG, "getAutoCopyLink boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    /**
     * Returns true only when a provider exists and policy 54 is mandatory. This is the condition
     * that disables the views in bindInvertedMdmToggle.
     */
    public static boolean isMdmLockedOption() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm != null
                && mdm.isMandatory(54);
    }

    public static boolean isQueryPolicyEnabled() {
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(57);
        return boolResult.isSuccess() ? boolResult.getResult() : false;
    }

    /**
     * Requires policy 38 to be present as well as true. isDisabledByMdm reads the same policy but
     * skips the hasPolicy check.
     */
    public static boolean isMdmFeatureRestricted() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm != null
                && mdm.hasPolicy(38)
                && mdm.queryBooleanPolicy(38);
    }

    public static boolean shouldAutoShowSsoLogin() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm == null) {
            return false;
        }
        // The logged values are queried separately from the return expression, so policies 9 and 5
        // are each read twice per call.
        ZMLog.w(TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b",
                mdm.queryBooleanPolicy(9),
                mdm.hasPolicy(5),
                mdm.queryBooleanPolicy(5));
        // Policy 9 vetoes the result. If 9 is true, the answer is false whatever 5 holds. If 9 is
        // false and 5 is true, the answer is true.
        return !mdm.queryBooleanPolicy(9)
                && mdm.queryBooleanPolicy(5);
    }

    public static boolean shouldForceSsoLogin() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm == null) {
            return false;
        }
        // This calls shouldAutoShowSsoLogin, which fetches the provider again and logs again.
        // Because of short-circuiting, isPolicyEnforced(5) runs only when auto-show is already
        // true.
        return shouldAutoShowSsoLogin()
                && mdm.isPolicyEnforced(5);
    }

    public static boolean hasForcedSsoUrl() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm == null) {
            return false;
        }
        // String policy 4 counts as set only when it is neither null nor empty. The value is
        // logged at debug level before the check.
        String forceSsoUrl = mdm.queryStringPolicy(4);
        ZMLog.d(TAG, "forceSSOUrl = " + forceSsoUrl);
        return !ZmStringUtils.isEmptyOrNull(forceSsoUrl);
    }

    /**
     * The config resource is checked first; when it is off, the policy is never read. With no
     * provider, SSO login is allowed. Otherwise policy 9 true disables it, the same policy that
     * vetoes shouldAutoShowSsoLogin.
     */
    public static boolean isSsoLoginEnabled(@NonNull Context context) {
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_sso_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm == null || !mdm.queryBooleanPolicy(9);
    }

    public static boolean isGoogleLoginEnabled(@NonNull Context context) {
        // An enabled "intune" feature flag blocks Google login before any policy is read. After
        // that, policy 7 true disables it, and a missing provider allows it.
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_google_login, true)
                || FeatureFlags.isEnabled("intune")) {
            return false;
        }
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm == null || !mdm.queryBooleanPolicy(7);
    }

    /**
     * Follows the same pattern as the SSO check: the config resource first, then policy 8 true
     * disables Facebook login, and a missing provider allows it.
     */
    public static boolean isFacebookLoginEnabled(@NonNull Context context) {
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_facebook_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm == null || !mdm.queryBooleanPolicy(8);

    }

    /**
     * Email login follows the same pattern, with policy 10 as the disabling policy.
     */
    public static boolean isEmailLoginEnabled(@NonNull Context context) {
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_email_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return mdm == null || !mdm.queryBooleanPolicy(10);
    }

    /**
     * With no provider this returns false. Otherwise it returns the raw value of policy 64, with
     * no presence check.
     */
    public static boolean isMdmFeatureDisabled() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm == null) {
            return false;
        }

        return mdm.queryBooleanPolicy(64);
    }

    /**
     * Returns policy 38's value without calling hasPolicy. Unlike isMdmFeatureRestricted, the
     * result depends only on what queryBooleanPolicy(38) returns.
     */
    public static boolean isDisabledByMdm() {
        ZoomMdmPolicyProvider mdm = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdm == null) {
            return false;
        }

        return mdm.queryBooleanPolicy(38);
    }

    /**
     * Queries policy 308. A failed query returns false, and the value is logged before being
     * returned.
     */
    public static boolean isDisablePmiAlertClosed() {
        ZMLog.i(TAG, "isDisablePMIAlertColse");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(308);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isDisablePMIAlertColse failed");
            return false;
        }
        ZMLog.i(TAG, "isDisablePMIAlertColse boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    /**
     * Policy 15 uses the same query pattern: a failed query yields false, and a successful one
     * returns the value.
     */
    public static boolean isVirtualBackgroundDisabled() {
        ZMLog.i(TAG, "isVirtualBackgroundDisabled");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(15);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isVirtualBackgroundDisabled failed");
            return false;
        }
        ZMLog.i(TAG, "isVirtualBackgroundDisabled boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }
    /**
     * Queries policy 309. A failed query is logged as an error and returns false.
     */
    public static boolean isDisableUseWebSettingAlertClosed() {
        ZMLog.i(TAG, "isDisableUseWebSettingAlertColse");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(309);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isDisableUseWebSettingAlertColse failed");
            return false;
        }
        ZMLog.i(TAG, "isDisableUseWebSettingAlertColse boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    /**
     * Queries policy 311 with the same pattern: failure reads as false.
     */
    public static boolean isForceOpenPasscodeAlertClosed() {
        ZMLog.i(TAG, "isForceOpenPasscodeAlertClosed");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(311);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isForceOpenPasscodeAlertClosed failed");
            return false;
        }
        ZMLog.i(TAG, "isForceOpenPasscodeAlertClosed boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    /**
     * Queries policy 312. As with the other alert checks, a failed query yields false rather than
     * an error.
     */
    public static boolean isForceOpenWaitingRoomAlertClosed() {
        ZMLog.i(TAG, "isForceOpenWaitingRoomAlertClosed");
        ZMPolicyDataHelper.BooleanQueryResult boolResult =
                ZMPolicyDataHelper.getInstance()
                        .queryBooleanPolicy(312);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isForceOpenWaitingRoomAlertClosed failed");
            return false;
        }
        ZMLog.i(TAG, "isForceOpenWaitingRoomAlertClosed boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }
}
