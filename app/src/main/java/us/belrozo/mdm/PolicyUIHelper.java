package us.belrozo.mdm;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import us.zoom.proguard.DeviceVendorUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.videomeetings.R;

/**
 * Utility class for controlling policy related UI changes in the context of MDM (Mobile Device Management).
 */
public final class PolicyUIHelper {

  private static final String LOG_TAG = "ZMPolicyUIHelper";

  /**
   * 绑定 CheckedTextView 和 MDM（移动设备管理）策略，限制拥有类似启用/禁用或开关切换功能的 UI 元素。
   *
   * @param ctSettingTitle 由 MDM 策略管理的 CheckedTextView。
   * @param settingContent 与标题关联的可选内容区域，用于提供切换状态的额外上下文信息。
   */
  public static void bindMdmToggle(@NonNull final CheckedTextView ctSettingTitle, @Nullable View settingContent) {
    // With no provider, neither view is touched and both keep whatever enabled and checked state
    // they already had.
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicyProvider != null) {
      // A locked policy disables the title and the optional content view together. The checked
      // state still shows the policy value.
      boolean enable = !zoomMdmPolicyProvider.isPolicyLocked(34);
      if (settingContent != null) {
        settingContent.setEnabled(enable);
      }
      ctSettingTitle.setEnabled(enable);
      ctSettingTitle.setChecked(zoomMdmPolicyProvider.queryBooleanPolicy(34));
    }
  }

  /**
   * 将 CheckedTextView 和 MDM（移动设备管理）策略绑定，以管理类似启用/禁用或开关状态的 UI 元素。此方法检查 MDM 策略并相应地更新 CheckedTextView 的状态，
   * 选中状态取策略值的反值。
   *
   * @param ctSettingTitle 由 MDM 策略管理的 CheckedTextView。
   * @param settingContent 与标题关联的可选内容区域，用于提供切换状态的额外上下文信息。
   */
  public static void bindShowNoVideoOption(@NonNull final CheckedTextView ctSettingTitle, @Nullable View settingContent) {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicyProvider != null) {
      // Policy 48's lock state decides whether the views can be edited. Its value decides only the
      // checked state.
      boolean enable = !zoomMdmPolicyProvider.isPolicyLocked(48);
      if (settingContent != null) {
        settingContent.setEnabled(enable);
      }
      ctSettingTitle.setEnabled(enable);
      // Inverted binding: a true policy 48 shows the box unchecked and a false one shows it
      // checked. The lock check and the value read use the same policy id.
      ctSettingTitle.setChecked(!zoomMdmPolicyProvider.queryBooleanPolicy(48));
    }
  }

  /**
   * 为 CheckedTextView 绑定布尔策略切换开关。此方法使用布尔策略查询检查 CheckedTextView
   * 和关联视图是否应启用或禁用，并相应地更新它们的状态。
   *
   * @param ctSettingTitle 由布尔策略管理的 CheckedTextView。
   * @param settingContent 与标题关联的可选内容区域，用于提供切换状态的额外上下文信息。
   */
  public static void bindJoinLeaveTipOption(@NonNull final CheckedTextView ctSettingTitle, @Nullable View settingContent) {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(277);
    // On a failed query, both views keep their current state. Only the error log records the
    // failure.
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "queryBooleanPolicy failed");
      return;
    }
    // A mandatory policy makes the toggle read-only. The title still shows the current value.
    boolean enable = !boolResult.isMandatory();
    if (settingContent != null) {
      settingContent.setEnabled(enable);
    }
    ctSettingTitle.setEnabled(enable);
    ctSettingTitle.setChecked(boolResult.getResult());
  }

  /**
   * 为 CheckedTextView 绑定镜像效果策略切换开关。此方法使用布尔策略查询检查 CheckedTextView
   * 和关联视图是否应启用或禁用，并相应地更新它们的状态以管理镜像效果。
   *
   * @param ctSettingTitle 用于切换镜像效果的 CheckedTextView。
   * @param settingContent 与标题关联的可选内容区域，用于提供切换状态的额外上下文信息。
   */
  private static void bindMirrorEffectPolicy(@NonNull CheckedTextView ctSettingTitle, @Nullable View settingContent) {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(68);
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "applyMirrorEffect queryBooleanPolicy failed");
      return;
    }
    // Same binding rules as bindJoinLeaveTipOption, applied to policy 68.
    boolean enable = !boolResult.isMandatory();
    if (settingContent != null) {
      settingContent.setEnabled(enable);
    }
    ctSettingTitle.setEnabled(enable);
    ctSettingTitle.setChecked(boolResult.getResult());
  }

  /**
   * 查询策略 285 的布尔值。
   *
   * @return 查询成功时返回策略结果，否则返回 false。
   */
  public static boolean isPolicy285Allowed() {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(285);
    // A null or failed result is reported as not allowed.
    if (boolResult != null && boolResult.isSuccess()) {
      return boolResult.getResult();
    }
    return false;
  }

  /**
   * 查询镜像效果策略的布尔值。
   *
   * @return 查询成功时返回策略结果，否则返回 false。
   */
  public static boolean isMirrorPolicyAllowed() {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(68);
    // The && short-circuits, so getResult is read only after a successful query. A failed query
    // yields false.
    return boolResult.isSuccess() && boolResult.getResult();
  }

  /**
   * 绑定原始音频策略切换开关。此方法使用布尔策略查询检查和结果更新原始音频 CheckedTextView
   * 和关联视图是否应启用或禁用。
   *
   * @param ctSettingTitle 用于原始音频切换的 CheckedTextView。
   * @param settingContent 与标题关联的可选内容区域，用于提供切换状态的额外上下文信息。
   */
  private static void bindOriginalAudioToggle(@NonNull CheckedTextView ctSettingTitle, @Nullable View settingContent) {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = PTSettingHelper.IsOriginalSoundChangable();
    // A null or failed result leaves both views as they were.
    if (boolResult == null || !boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "applyOriginalAudio failed");
      return;
    }
    ZMLog.e(LOG_TAG, "applyOriginalAudio boolResult isSuccess=%b result = %b", boolResult.isSuccess(), boolResult.getResult());
    // A mandatory result locks the toggle. A non-mandatory one leaves it editable.
    boolean enable = !boolResult.isMandatory();
    if (settingContent != null) {
      settingContent.setEnabled(enable);
    }
    ctSettingTitle.setEnabled(enable);
    ctSettingTitle.setChecked(boolResult.getResult());
  }

  /**
   * 检查自动复制链接策略是否启用。
   *
   * @return 如果自动复制链接策略启用则返回 true，否则返回 false。
   */
  public static boolean isAutoCopyLinkEnabled() {
    ZMLog.i(LOG_TAG, "getAutoCopyLink");
    ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(282);
    // A failed query counts as disabled, the same as a false policy value.
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "getAutoCopyLink failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "getAutoCopyLink boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }

  /**
   * 检查 MDM 策略 48 是否被锁定。
   *
   * @return 如果 MDM 策略 48 被锁定则返回 true，否则返回 false。
   */
  public static boolean isNoVideoOptionDisabledByPolicy() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    // This returns policy 48's lock state, not its boolean value.
    return zoomMdmPolicyProvider != null && zoomMdmPolicyProvider.isPolicyLocked(48);
  }

  /**
   * 检查策略 51 是否允许。
   *
   * @return 如果策略允许则返回 true，否则返回 false。
   */
  public static boolean isPolicy51Allowed() {
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(51);
    if (boolResult.isSuccess()) {
      return boolResult.getResult();
    }
    return false;
  }

  /**
   * 检查 MDM 策略 32 是否激活并设置。
   * <p>
   * 此方法验证策略 32 的两个条件：
   * 1. 策略已通过 MDM 配置。
   * 2. 策略的结果指示为 true。
   * <p>
   * 仅当两个条件都满足时返回“true”，表示策略激活并启用。
   *
   * @return 如果 MDM 策略 32 激活并启用则返回 true，否则返回 false。
   */
  public static boolean isVoipDisabled() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    // Policy 32 must be present as well as true. isDisableDeviceAudio below skips the hasPolicy check.
    return zoomMdmPolicyProvider != null && zoomMdmPolicyProvider.hasPolicy(32) &&
      zoomMdmPolicyProvider.queryBooleanPolicy(32);
  }

  /**
   * 根据策略设置确定是否应自动显示 SSO（单点登录）登录。
   *
   * @return 如果 SSO 登录应自动显示则返回 true，否则返回 false。
   */
  public static boolean shouldAutoShowSsoLogin() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicyProvider == null) {
      return false;
    }
    // This log reads the same policies the return statement reads, so each call queries the
    // provider twice.
    ZMLog.w(LOG_TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b",
      zoomMdmPolicyProvider.queryBooleanPolicy(9),
      zoomMdmPolicyProvider.hasPolicy(5), zoomMdmPolicyProvider.queryBooleanPolicy(5));
    // Auto-show needs policy 9 false and policy 5 true. For example, 9=false and 5=true gives
    // true, while 9=true gives false whatever 5 is.
    return !zoomMdmPolicyProvider.queryBooleanPolicy(9)
      && zoomMdmPolicyProvider.queryBooleanPolicy(5);
  }

  /**
   * 确定是否应强制执行 SSO（单点登录）登录。
   *
   * @return 如果 SSO 登录应强制执行则返回 true，否则返回 false。
   */
  public static boolean shouldEnforceSsoLogin() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicyProvider == null) {
      return false;
    }
    // Enforcement needs both the auto-show conditions and policy 5 enforced. Policy 5 being true
    // is not enough on its own.
    return shouldAutoShowSsoLogin() && zoomMdmPolicyProvider.isPolicyEnforced(5);
  }

  /**
   * 检查 SSO（单点登录）登录是否启用。
   *
   * @param context 检查 SSO 登录可用性的应用程序上下文。
   * @return 如果 SSO 登录启用则返回 true，否则返回 false。
   */
  private static boolean isSsoLoginEnabled(@NonNull Context context) {
    // If the resource flag is false, SSO stays off whatever the policy says. The flag defaults to
    // true when it cannot be read.
    if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_sso_login, true)) {
      final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
      // With no MDM provider, SSO counts as enabled. Otherwise a true policy 9 turns it off.
      return zoomMdmPolicyProvider == null ||
        !zoomMdmPolicyProvider.queryBooleanPolicy(9);
    }
    return false;
  }

  /**
   * 检查 Google 登录是否启用并由 MDM 策略管理。
   *
   * @param context 检查 Google 登录可用性的应用程序上下文。
   * @return 如果 Google 登录启用则返回 true，否则返回 false。
   */
  private static boolean isGoogleLoginEnabled(@NonNull Context context) {
    // The "intune" build variant always turns Google login off, before any policy is read.
    if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_google_login, true) && !DeviceVendorUtils.isVendorName("intune")) {
      final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
      // With no provider, Google login counts as enabled. Otherwise a true policy 7 turns it off.
      return zoomMdmPolicyProvider == null ||
        !zoomMdmPolicyProvider.queryBooleanPolicy(7);
    }
    return false;
  }

  /**
   * 检查 Facebook 登录是否启用并由 MDM 策略管理。
   *
   * @param context 检查 Facebook 登录可用性的应用程序上下文。
   * @return 如果 Facebook 登录启用则返回 true，否则返回 false。
   */
  private static boolean isFacebookLoginEnabled(@NonNull Context context) {
    if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_facebook_login, true)) {
      final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
      // With no provider, Facebook login counts as enabled. Otherwise a true policy 8 turns it
      // off.
      return zoomMdmPolicyProvider == null ||
        !zoomMdmPolicyProvider.queryBooleanPolicy(8);
    }
    return false;
  }

  /**
   * 检查电子邮件登录是否启用并由 MDM 策略管理。
   *
   * @param context 检查电子邮件登录可用性的应用程序上下文。
   * @return 如果电子邮件登录启用则返回 true，否则返回 false。
   */
  public static boolean isEmailLoginEnabled(@NonNull Context context) {
    if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_email_login, true)) {
      final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
      // With no provider, email login counts as enabled. Otherwise a true policy 10 turns it off.
      return zoomMdmPolicyProvider == null ||
        !zoomMdmPolicyProvider.queryBooleanPolicy(10);
    }
    return false;
  }

  /**
   * 检查 MDM 策略 58 的布尔值是否为 true。
   *
   * @return 如果 MDM 策略 58 的值为 true 则返回 true，否则返回 false。
   */
  private static boolean isPolicy58Set() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    // With no provider, this returns false. Otherwise it returns policy 58's value, not its lock
    // state.
    return zoomMdmPolicyProvider != null && zoomMdmPolicyProvider.queryBooleanPolicy(58);
  }

  /**
   * 检查 MDM 策略 32 的布尔值是否为 true。
   *
   * @return 如果 MDM 策略 32 的值为 true 则返回 true，否则返回 false。
   */
  public static boolean isDisableDeviceAudio() {
    final ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    return zoomMdmPolicyProvider != null && zoomMdmPolicyProvider.queryBooleanPolicy(32);
  }

  /**
   * 检查 PMI（个人会议 ID）警报关闭是否被禁用。
   *
   * @return 如果 PMI 警报关闭被禁用则返回 true，否则返回 false。
   */
  public static boolean isPmiAlertCloseDisabled() {
    ZMLog.i(LOG_TAG, "isDisablePMIAlertColse");
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(283);
    // A failed query returns false, the same as a false policy value.
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "isDisablePMIAlertColse failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "isDisablePMIAlertColse boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }


  /**
   * 检查虚拟背景是否被禁用。
   *
   * @return 如果虚拟背景被禁用则返回 true，否则返回 false。
   */
  private static boolean isVirtualBackgroundDisabled() {
    ZMLog.i(LOG_TAG, "isVirtualBackgroundDisabled");
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(15);
    // A failed query returns false, so a failure does not count as the background being disabled.
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "isVirtualBackgroundDisabled failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "isVirtualBackgroundDisabled boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }

  /**
   * 检查使用 Web 设置关闭警报是否被禁用。
   *
   * @return 如果使用 Web 设置关闭警报被禁用则返回 true，否则返回 false。
   */
  private static boolean isWebSettingAlertCloseDisabled() {
    ZMLog.i(LOG_TAG, "isDisableUseWebSettingAlertColse");
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(284);
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "isDisableUseWebSettingAlertColse failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "isDisableUseWebSettingAlertColse boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }

  /**
   * 检查打开密码提示警报是否被强制关闭。
   * <p>
   * 该方法通过 ZMPolicyDataHelper 查询对应的布尔策略。
   *
   * @return 如果打开密码提示警报被成功查询且其结果为 true，则返回 true；
   * 如果查询失败或结果为 false，则返回 false。
   */
  private static boolean isPasscodeAlertClosed() {
    ZMLog.i(LOG_TAG, "isForceOpenPasscodeAlertClosed");
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(286);
    // A failed query and a false value both return false. Only the log tells them apart.
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "isForceOpenPasscodeAlertClosed failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "isForceOpenPasscodeAlertClosed boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }

  /**
   * 检查打开等待室警报是否被强制关闭。
   * <p>
   * 与前一方法一样，该方法通过 ZMPolicyDataHelper 查询对应的布尔策略。
   *
   * @return 如果等待室警报被成功查询且其结果为 true，则返回 true；
   * 如果查询失败或结果为 false，则返回 false。
   */
  private static boolean isWaitingRoomAlertClosed() {
    ZMLog.i(LOG_TAG, "isForceOpenWaitingRoomAlertClosed");
    final ZMPolicyDataHelper.BooleanQueryResult boolResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(287);
    if (!boolResult.isSuccess()) {
      ZMLog.e(LOG_TAG, "isForceOpenWaitingRoomAlertClosed failed");
      return false;
    }
    ZMLog.i(LOG_TAG, "isForceOpenWaitingRoomAlertClosed boolResult==" + boolResult.getResult());
    return boolResult.getResult();
  }
}
