/*
 * Static helpers that read administrator policies by number and either apply them to settings
 * checkboxes or return them as booleans. Values come from two sources: the MDM policy provider
 * from ZMMdmManager, which may be absent, and ZMPolicyDataHelper, whose BooleanQueryResult reports
 * success, whether the value is mandatory, and the value itself. The apply methods share one
 * pattern: when the query succeeds, a locked or mandatory policy disables both the checkbox and
 * the optional root view, and the check mark shows the policy value. The boolean getters fall back
 * to false when the query fails or no provider exists, except the four login checks, which treat a
 * missing provider as allowing that login.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PolicyUiHelper {
    /**
     * Log tag used by every message in this class.
     */
    private static final String TAG = "ZMPolicyUIHelper";

    /**
     * With no MDM provider, the views are left untouched. Example: policy 55 locked and true
     * leaves the checkbox disabled and checked; unlocked and false leaves it enabled and
     * unchecked.
     */
    public static void applyMdmPolicy55(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return;
        }
        // A locked policy cannot be changed by the user, so lock state alone decides whether the
        // views accept input.
        boolean enabled = !provider.isPolicyLocked(55);
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(provider.queryBooleanPolicy(55));
    }

    public static void applyMdmPolicy70(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return;
        }
        boolean enabled = !provider.isPolicyLocked(70);
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        // Unlike policy 55, the check state is the inverse of the policy value: locked and true
        // gives a disabled, unchecked box.
        checkedTextView.setChecked(!provider.queryBooleanPolicy(70));
    }

    /**
     * On a failed query, only an error is logged and the views keep their current state. Example:
     * success, mandatory and true give a disabled, checked box; success, not mandatory and false
     * give an enabled, unchecked one.
     */
    public static void applyPolicy366(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(366);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
            return;
        }

        // Mandatory means the user may not override the value, so it controls the enabled state,
        // while getResult controls the check mark.
        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(boolResult.getResult());
    }

    /**
     * Same pattern as applyPolicy366, applied to policy 61.
     */
    public static void applyHdVideoPolicy(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(61);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "applyHDVideo queryBooleanPolicy failed");
            return;
        }

        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(boolResult.getResult());

    }

    /**
     * Same pattern again for policy 93, which isMirrorEffectLocked and isPolicy93Enabled also
     * read.
     */
    public static void applyMirrorEffectPolicy(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(93);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "applyMirrorEffect queryBooleanPolicy failed");
            return;
        }
        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(boolResult.getResult());

    }

    public static boolean isPolicy82Enabled() {
        // Below Android N (API 24), the policy is not queried at all and the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(82);
        return boolResult.isSuccess() && boolResult.getResult();
    }

    public static boolean isPolicy374Enabled() {
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(374);
        // Unlike the other ZMPolicyDataHelper reads here, a null result is also handled, and
        // treated like a failed query.
        if (booleanQueryResult != null && booleanQueryResult.isSuccess()) {
            return booleanQueryResult.getResult();
        }
        return false;
    }

    /** The mirror effect (policy 93) is set by the administrator and may not be changed. */
    public static boolean isMirrorEffectLocked() {
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(93);
        // True only when the query succeeds and the value is mandatory; the value itself is
        // ignored, so a mandatory false still counts as locked.
        return booleanQueryResult.isSuccess() && booleanQueryResult.isMandatory();
    }

    public static boolean isPolicy93Enabled() {
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(93);
        if (booleanQueryResult.isSuccess()) {
            return booleanQueryResult.getResult();
        }
        return false;
    }

    public static void applyOriginalAudioPolicy(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        // The result comes from PTSettingHelper rather than ZMPolicyDataHelper and may be null,
        // which is handled like a failed query.
        ZMPolicyDataHelper.BooleanQueryResult boolResult = PTSettingHelper.IsOriginalSoundChangable();
        if (boolResult == null || !boolResult.isSuccess()) {
            ZMLog.e(TAG, "applyOriginalAudio failed");
            return;
        }

        // Logs the query outcome before applying it; the views then follow the shared
        // mandatory/value pattern.
        ZMLog.e(TAG, "applyOriginalAudio boolResult isSuccess=%b result = %b", boolResult.isSuccess(), boolResult.getResult());
        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(boolResult.getResult());
    }

    /**
     * Same pattern as applyPolicy366, reading policy 65, which isToolbarAlwaysShown also
     * reads.
     */
    public static void applyPolicy65(@NonNull CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(65);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
            return;
        }

        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
        }
        checkedTextView.setEnabled(enabled);
        checkedTextView.setChecked(boolResult.getResult());
    }

    public static boolean isToolbarAlwaysShown() {
        ZMLog.i(TAG, "isAlwaysShowMeetingToolbar");
        // Reads the same policy 65 that applyPolicy65 shows in the UI; false on a failed query,
        // otherwise the value, with both steps logged.
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(65);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isAlwaysShowMeetingToolbar failed");
            return false;
        }
        ZMLog.i(TAG, "isAlwaysShowMeetingToolbar boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    /**
     * Both views are optional here, so the method can update just the root view, just the
     * checkbox, or neither, while still running the query.
     */
    public static void applyShowAvatarInMeetingChat(@Nullable CheckedTextView checkedTextView, @Nullable View rainbowRootView) {
        ZMLog.i(TAG, "applyShowAvatarInmeetingChat");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(464);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
            return;
        }

        boolean enabled = !boolResult.isMandatory();
        if (rainbowRootView != null) {
            rainbowRootView.setEnabled(enabled);
            ZMLog.i(TAG, "applyShowAvatarInmeetingChat enabled == " + enabled);
        }
        if (checkedTextView != null) {
            checkedTextView.setEnabled(enabled);
            checkedTextView.setChecked(boolResult.getResult());
        }
    }

    public static boolean isShowAvatarInMeetingChat() {
        ZMLog.i(TAG, "isShowAvataInmeetingChat");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(464);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isShowAvataInmeetingChat failed");
            return false;
        }
        ZMLog.i(TAG, "isShowAvataInmeetingChat boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isAutoCopyLink() {
        ZMLog.i(TAG, "getAutoCopyLink");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(371);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "getAutoCopyLink failed");
            return false;
        }
        ZMLog.i(TAG, "getAutoCopyLink boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isMdmPolicy70Enabled() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        // Returns the lock state, not the value: a locked policy 70 yields true even if its value
        // is false.
        return provider != null && provider.isPolicyLocked(70);
    }

    public static boolean isPolicy73Enabled() {
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(73);
        if (queryResult.isSuccess()) {
            return queryResult.getResult();
        }
        return false;
    }

    public static boolean isMdmPolicy53Configured() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        // Needs the policy to be present and true; hasPolicy is checked first, whereas
        // isMdmPolicy53Enabled reads the value without it.
        return provider != null && provider.hasPolicy(53) && provider.queryBooleanPolicy(53);
    }

    /**
     * 是否根据策略自动拉起SSO登录
     */
    public static boolean shouldAutoShowSsoLogin() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return false;
        }
        // The log includes hasPolicy(5), but the decision below does not use it.
        ZMLog.w(TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b",
                provider.queryBooleanPolicy(9), provider.hasPolicy(5), provider.queryBooleanPolicy(5));
        // Auto SSO needs policy 9 false and policy 5 true. Example: 9 false and 5 true give true;
        // 9 true gives false whatever 5 holds.
        return !provider.queryBooleanPolicy(9) && provider.queryBooleanPolicy(5);
    }

    public static boolean isSsoLoginForced() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return false;
        }
        // Adds to shouldAutoShowSsoLogin the condition that policy 5 is forced, so this is never
        // true when that method returns false.
        return shouldAutoShowSsoLogin() && provider.isPolicyForced(5);
    }

    public static boolean isForceSsoUrlSet() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return false;
        }
        // String policy 4; the method reports whether it is non-null and non-empty, and logs the
        // value at debug level.
        String forceSsoUrl = provider.queryStringPolicy(4);
        ZMLog.d(TAG, "forceSSOUrl = " + forceSsoUrl);
        return !ZmStringUtils.isEmptyOrNull(forceSsoUrl);
    }

    public static boolean isForceMicrosoftLogin() {
        // Policy 37 is consulted only when DeviceVendorUtils matches the vendor name "intune";
        // otherwise the result is false without a query.
        if (!DeviceVendorUtils.isVendorName("intune")) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(37);
        if (!boolResult.isSuccess()) {
            ZMLog.e(TAG, "isForceMicrosoftLogin failed");
            return false;
        }
        ZMLog.i(TAG, "isForceMicrosoftLogin boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isSsoLoginEnabled(@NonNull Context context) {
        // A resource flag, defaulting to true, can turn SSO off before any policy is read; if it
        // stays on, a missing provider leaves SSO allowed and policy 9 being true blocks it.
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_sso_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return provider == null || !provider.queryBooleanPolicy(9);
    }

    public static boolean isGoogleLoginEnabled(@NonNull Context context) {
        // Also disabled on devices matching the "intune" vendor name, before policy 7 is checked.
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_google_login, true)
                || DeviceVendorUtils.isVendorName("intune")) {
            return false;
        }
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return provider == null || !provider.queryBooleanPolicy(7);
    }

    public static boolean isFacebookLoginEnabled(@NonNull Context context) {
        // Same resource-then-policy order as isSsoLoginEnabled, with policy 8 blocking when true.
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_facebook_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return provider == null || !provider.queryBooleanPolicy(8);
    }

    public static boolean isEmailLoginEnabled(@NonNull Context context) {
        // Same order again, with policy 10 blocking when true.
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_email_login, true)) {
            return false;
        }
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        return provider == null || !provider.queryBooleanPolicy(10);
    }

    public static boolean isMdmPolicy80Enabled() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return false;
        }
        // The raw value of policy 80, read without a hasPolicy check.
        return provider.queryBooleanPolicy(80);
    }

    public static boolean isMdmPolicy53Enabled() {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null) {
            return false;
        }
        return provider.queryBooleanPolicy(53);
    }

    /**
     * This and the following getters share one shape: log, query the numbered policy, return false
     * on failure, and otherwise log and return the value.
     */
    public static boolean isDisablePmiAlertClose() {
        ZMLog.i(PolicyUiHelper.TAG, "isDisablePMIAlertColse");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(372);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isDisablePMIAlertColse failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isDisablePMIAlertColse boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isVirtualBackgroundDisabled() {
        ZMLog.i(PolicyUiHelper.TAG, "isVirtualBackgroundDisabled");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(15);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isVirtualBackgroundDisabled failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isVirtualBackgroundDisabled boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isDisableUseWebSettingAlertClose() {
        ZMLog.i(PolicyUiHelper.TAG, "isDisableUseWebSettingAlertColse");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(373);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isDisableUseWebSettingAlertColse failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isDisableUseWebSettingAlertColse boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isForceOpenPasscodeAlertClosed() {
        ZMLog.i(PolicyUiHelper.TAG, "isForceOpenPasscodeAlertClosed");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(375);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isForceOpenPasscodeAlertClosed failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isForceOpenPasscodeAlertClosed boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isForceOpenWaitingRoomAlertClosed() {
        ZMLog.i(PolicyUiHelper.TAG, "isForceOpenWaitingRoomAlertClosed");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(376);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isForceOpenWaitingRoomAlertClosed failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isForceOpenWaitingRoomAlertClosed boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isDisableAutoLaunchSso() {
        ZMLog.i(PolicyUiHelper.TAG, "isDisableAutoLaunchSSO");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(38);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isDisableAutoLaunchSSO failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isDisableAutoLaunchSSO boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

    public static boolean isEnableEmbedBrowserForSso() {
        ZMLog.i(PolicyUiHelper.TAG, "isEnableEmbedBrowserForSSO");
        ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(81);
        if (!boolResult.isSuccess()) {
            ZMLog.e(PolicyUiHelper.TAG, "isEnableEmbedBrowserForSSO failed");
            return false;
        }
        ZMLog.i(PolicyUiHelper.TAG, "isEnableEmbedBrowserForSSO boolResult==" + boolResult.getResult());
        return boolResult.getResult();
    }

}
