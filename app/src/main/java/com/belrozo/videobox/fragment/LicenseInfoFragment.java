/*
 * Shows the user's licenses on one screen: cloud PBX billing plans, meeting capacity and webinar
 * capacity. onViewCreated fills all three sections once, then registers a SIP call listener and a
 * PTUI listener. Those listeners never touch views themselves. They post delayed messages to a
 * Handler that holds the fragment weakly, so a burst of events becomes one refresh after 500 ms.
 * onActivityCreated asks for a license query when web sign-on is active, and onDestroyView
 * unregisters both listeners and drops any pending messages.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMSettingsCategory;
import us.zoom.androidlib.widget.ZMSettingsLayout;
import us.zoom.videomeetings.R;

public class LicenseInfoFragment extends ZMDialogFragment implements View.OnClickListener {
  /**
   * Debounce window for both refresh kinds; an event inside it is dropped because a message of
   * that kind is already queued.
   */
  private static final long DELAY_MS = 500;
  /**
   * Message codes read by FragmentHandler; billing and license refreshes are queued and
   * deduplicated separately.
   */
  private static final int MSG_UPDATE_BILLING = 123;

  private static final int MSG_UPDATE_LICENSE = 124;

  private View backButton;

  private View billingPlansOption;
  private TextView billingPlansText;
  private ZMSettingsLayout meetingSettings;
  private ZMSettingsLayout webinarSettings;
  private ZMSettingsCategory pbxCategory;
  private View meetingOption;
  private TextView meetingText;

  private TextView meetingTitle;

  /**
   * Holds the fragment only weakly, so a queued message does not keep a finished fragment
   * reachable.
   */
  @NonNull
  private Handler handler = new FragmentHandler(this);

  /**
   * Both SIP callbacks do only one thing: they schedule a debounced billing refresh, which
   * re-reads the cloud PBX info.
   */
  @NonNull
  private SIPCallEventListenerUI.CallEventListener sipCallListener = new SIPCallEventListenerUI.SipCallEventListener() {

    @Override
    public void OnUserSettingsUpdated() {
      super.OnUserSettingsUpdated();
      scheduleBillingUpdate();
    }

    @Override
    public void OnPBXUserStatusChange(int event) {
      super.OnPBXUserStatusChange(event);
      scheduleBillingUpdate();
    }
  };
  private ZMSettingsLayout settingsLayout;
  private ZMSettingsCategory ucCategory;
  private TextView pbxCategoryTitle;
  private TextView webinarTitle;

  /**
   * Only app event type 85 is acted on, by scheduling a meeting and webinar refresh; every other
   * type just goes to the superclass.
   */
  private PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
    @Override
    public void onPTAppEvent(int evtType, long p1) {
      super.onPTAppEvent(evtType, p1);
      switch (evtType) {
        case 85:
          scheduleLicenseUpdate();
          break;
      }
    }

  };

  public LicenseInfoFragment() {
  }

  /**
   * Opens the screen through SimpleActivity with an empty argument bundle; the fragment reads
   * nothing from its arguments.
   */
  public static void show(Fragment parentFragment) {
    Bundle args = new Bundle();

    SimpleActivity.show(parentFragment, LicenseInfoFragment.class.getName(), args, 0, 3, false, 1);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_license, null);
    settingsLayout = (ZMSettingsLayout) view.findViewById(R.id.ucSettings);
    ucCategory = (ZMSettingsCategory) view.findViewById(R.id.ucCategory);

    billingPlansOption = view.findViewById(R.id.optionBillingPlans);
    billingPlansText = (TextView) view.findViewById(R.id.txtPBXBillingPlans);

    pbxCategory = (ZMSettingsCategory) view.findViewById(R.id.pbxCategory);
    pbxCategoryTitle = (TextView) view.findViewById(R.id.txtCategoryTitlePBX);

    meetingOption = view.findViewById(R.id.optionMeeting);
    meetingText = (TextView) view.findViewById(R.id.txtMeeting);
    meetingSettings = (ZMSettingsLayout) view.findViewById(R.id.meetingSetting);
    meetingTitle = (TextView) view.findViewById(R.id.txtTitleMeeting);

    webinarSettings = (ZMSettingsLayout) view.findViewById(R.id.webinarSetting);
    webinarTitle = (TextView) view.findViewById(R.id.txtTitleWebinar);


    backButton = view.findViewById(R.id.btnBack);
    backButton.setOnClickListener(this);
    // The UC settings block starts hidden; updateSettingsVisibility decides from ucCategory's
    // children whether it shows.
    settingsLayout.setVisibility(View.GONE);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fills every section from current data; later changes arrive through the listeners registered
    // just below.
    updateBillingPlans();
    updateMeetingLicense();
    updateWebinarLicense();
    CmmSIPCallManager.getInstance()
        .addListener(sipCallListener);
    PTUI.getInstance()
        .addPTUIListener(ptuiListener);
  }

  /**
   * Coalesces SIP events, so three events within 200 ms still yield one billing refresh, 500 ms
   * after the first one.
   */
  private void scheduleBillingUpdate() {
    if (handler.hasMessages(MSG_UPDATE_BILLING)) {
      return;
    }

    handler.sendEmptyMessageDelayed(MSG_UPDATE_BILLING, DELAY_MS);
  }


  /**
   * Guarded by isAdded because it also runs from delayed Handler messages. Without a cloud PBX, or
   * without PBX info, the title, category and option row are all hidden. With info, the option row
   * shows; an empty plan list shows the "not set" text and hides the category, and otherwise each
   * plan gets its own row and joins the summary text.
   */
  private void updateBillingPlans() {
    if (!isAdded()) {
      return;
    }
    CmmSIPCallManager ucMgr = CmmSIPCallManager.getInstance();
    if (!ucMgr.isCloudPBX()) {
      pbxCategoryTitle.setVisibility(View.GONE);
      pbxCategory.setVisibility(View.GONE);
      billingPlansOption.setVisibility(View.GONE);
      return;
    }

    ucMgr = CmmSIPCallManager.getInstance();
    PhoneProtos.CloudPBX info = ucMgr.getCloudPBXInfo();
    if (info == null) {
      pbxCategoryTitle.setVisibility(View.GONE);
      pbxCategory.setVisibility(View.GONE);
      billingPlansOption.setVisibility(View.GONE);
      return;
    }
    billingPlansOption.setVisibility(View.VISIBLE);

    String breakLine = ",\r\n";
    StringBuilder txt = new StringBuilder();
    List<String> billingPlans = info.getBillingPlansList();
    if (billingPlans == null || billingPlans.isEmpty()) {
      pbxCategoryTitle.setVisibility(View.GONE);
      pbxCategory.setVisibility(View.GONE);
      billingPlansText.setText(getString(R.string.zm_mm_lbl_not_set));
    } else {
      pbxCategoryTitle.setVisibility(View.VISIBLE);
      pbxCategory.setVisibility(View.VISIBLE);
      // Cleared first so repeated refreshes do not stack duplicate rows.
      pbxCategory.removeAllViews();
      // For plans [A, B] the builder holds "A,\r\nB,\r\n", and the trim below cuts it to
      // "A,\r\nB"; the list is non-empty here, so the trim cannot run past the start.
      int size = billingPlans.size();
      for (int i = 0; i < size; i++) {
        String item = billingPlans.get(i);
        txt.append(item).append(breakLine);

        addBillingPlanItem(item);
      }
      // drop the trailing separator
      txt.delete(txt.length() - breakLine.length(), txt.length());
      billingPlansText.setText(txt.toString());
    }
  }


  /**
   * Puts the meeting capacity, as a pluralized participant count, into both the option row and the
   * section title. A missing profile, a missing license or a capacity of zero or less hides both.
   */
  private void updateMeetingLicense() {
    if (!isAdded()) {
      return;
    }
    PTApp ptApp = PTApp.getInstance();
    PTUserProfile info = ptApp.getCurrentUserProfile();
    if (info == null) {
      meetingOption.setVisibility(View.GONE);
      meetingSettings.setVisibility(View.GONE);
      return;
    }

    PTAppProtos.UserLicenseProto meetingLincese = info.getUserLicense();
    if (meetingLincese == null || meetingLincese.getMeetingCapacity() <= 0) {
      meetingOption.setVisibility(View.GONE);
      meetingSettings.setVisibility(View.GONE);
    } else {
      // The capacity both picks the plural form and fills in the count.
      String text =
          getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, meetingLincese.getMeetingCapacity(),
              meetingLincese.getMeetingCapacity());
      meetingText.setText(text);
      meetingTitle.setText(text);

      meetingOption.setVisibility(View.VISIBLE);
      meetingSettings.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same rules as updateMeetingLicense, but for webinar capacity; only the webinar section's title
   * and visibility change.
   */
  private void updateWebinarLicense() {
    if (!isAdded()) {
      return;
    }
    PTApp ptApp = PTApp.getInstance();
    PTUserProfile info = ptApp.getCurrentUserProfile();
    if (info == null) {
      webinarSettings.setVisibility(View.GONE);
      return;
    }

    PTAppProtos.UserLicenseProto webinarLincese = info.getUserLicense();
    if (webinarLincese == null || webinarLincese.getWebinarCapacity() <= 0) {
      webinarSettings.setVisibility(View.GONE);
    } else {
      String text = getResources()
          .getQuantityString(R.plurals.zm_lbl_participant_184616, webinarLincese.getWebinarCapacity(),
              webinarLincese.getWebinarCapacity());
      webinarTitle.setText(text);
      webinarSettings.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Debounces license events like scheduleBillingUpdate, with its own message code, so the two
   * kinds never suppress each other.
   */
  private void scheduleLicenseUpdate() {
    if (handler.hasMessages(MSG_UPDATE_LICENSE)) {
      return;
    }

    handler.sendEmptyMessageDelayed(MSG_UPDATE_LICENSE, DELAY_MS);
  }

  /**
   * Inflated against pbxCategory only for layout params and then added by hand, so each plan adds
   * exactly one row.
   */
  private void addBillingPlanItem(String text) {
    View view = getLayoutInflater().inflate(R.layout.zm_setting_category_item_unclick, pbxCategory, false);
    TextView itemLabel = view.findViewById(R.id.txtTitle);
    itemLabel.setText(text);
    pbxCategory.addView(view);
  }

  /**
   * Shows settingsLayout when at least one child of ucCategory is not GONE; an empty category
   * keeps it hidden.
   */
  private void updateSettingsVisibility() {
    boolean isVisible = false;
    if (ucCategory.getChildCount() > 0) {
      for (int i = 0; i < ucCategory.getChildCount(); ++i) {
        if (ucCategory.getChildAt(i).getVisibility() != View.GONE) {
          isVisible = true;
          break;
        }
      }
    }
    settingsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CmmSIPCallManager.getInstance().removeListener(sipCallListener);
    PTUI.getInstance()
        .removePTUIListener(ptuiListener);

    // A null token removes every pending message, so no refresh runs after the view hierarchy is
    // gone.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      closeDialog();
      return;
    }

  }

  private void closeDialog() {
    dismiss();
  }

  /**
   * closeDialog and the back button both end here, and it closes the screen with
   * finishFragment(true).
   */
  @Override
  public void dismiss() {
    finishFragment(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    PTApp ptApp = PTApp.getInstance();
    // A license query is sent only while web sign-on is active.
    if (ptApp.isWebSignedOn()) {
      ptApp.queryUserLicenseRequest();
    }
  }

  /**
   * Static, with a weak reference, so pending messages do not pin the fragment; a message for a
   * collected fragment, or a fragment of another type, is ignored.
   */
  private static final class FragmentHandler extends Handler {
    private WeakReference<Fragment> fragmentRef;

    public FragmentHandler(Fragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      Fragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }

      if (!(fragment instanceof LicenseInfoFragment)) {
        return;
      }

      // Billing messages refresh only the PBX section, while license messages refresh both the
      // meeting and the webinar sections.
      switch (msg.what) {
        case MSG_UPDATE_BILLING:
          ((LicenseInfoFragment) fragment).updateBillingPlans();
          break;
        case MSG_UPDATE_LICENSE:
          ((LicenseInfoFragment) fragment).updateMeetingLicense();
          ((LicenseInfoFragment) fragment).updateWebinarLicense();
          break;
      }
    }
  }
}
