/*
 * Shows a full-screen incoming emergency-call screen for one SIP call, named by the "callID"
 * argument, with buttons to listen in or accept and to close. onViewCreated binds and scales the
 * views and fills caller, address and status from the call manager's item, then registers a
 * listener. The listener refreshes the status, or finishes the activity when the call terminates
 * or when action type 1, 2 or 3 succeeds for it. The listen button asks for microphone permission
 * first, and the deferred permission result re-enters the listen path. dismiss finishes the host
 * activity, and the listener is removed in onDestroyView.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.AppUtil;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class SipIncomeEmergencyFragment extends ZMDialogFragment
    implements SipIncomeActivity.CallActionHandler, View.OnClickListener {

  private static final String TAG = "SipIncomeEmergencyFragment";

  private View emergencyTopView;
  private TextView e911AddrView;
  private TextView e911AddrTitleView;
  private TextView buddyNameView;
  private TextView peerNumberView;
  private TextView statusView;
  private ImageView listenerCallButton;
  private TextView listenerCallLabel;
  private Chronometer callTimer;
  private TextView emergencyTitleView;
  private View placeholderView;
  private View closeButton;

  /**
   * Screen-height scale factor, clamped to 0.82–1.15 in applyScaledSizes; it stays 1 until the
   * views are bound.
   */
  private float scale = 1f;

  /**
   * Id of the call shown here, read from the "callID" argument in initCallView or replaced by
   * onAccept(String); listener events for other ids are ignored.
   */
  private String callId;

  /**
   * handlePermissionResult resumes the listen action only when the result carries this code.
   */
  private static final int PERMISSION_REQUEST_CODE = 111;

  /**
   * Adds a new instance over the activity's content view with the given arguments, and returns
   * null without an activity. commit is asynchronous, so the returned fragment has no view yet.
   */
  @Nullable
  public static SipIncomeEmergencyFragment showEmergencyFragment(
      ZMActivity activity, Bundle bundle) {
    if (activity == null) {
      return null;
    }
    SipIncomeEmergencyFragment f = new SipIncomeEmergencyFragment();
    f.setArguments(bundle);
    activity.getSupportFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, f, "SipIncomeEmergencyFragment")
        .commit();
    return f;
  }

  /**
   * Creates a SipIncomeFragment, not this class, and marks its arguments with sip_action ACCEPT,
   * creating a bundle when none is given. It is added under the same tag the emergency fragment
   * uses.
   */
  @Nullable
  public static SipIncomeFragment showAcceptFragment(
      ZMActivity activity, Bundle bundle) {
    if (activity == null) {
      return null;
    }
    if (bundle == null) {
      bundle = new Bundle();
    }
    SipIncomeFragment f = new SipIncomeFragment();
    bundle.putString("sip_action", "ACCEPT");
    f.setArguments(bundle);
    activity.getSupportFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, f, "SipIncomeEmergencyFragment")
        .commit();
    return f;
  }

  /**
   * Registered in onViewCreated and removed in onDestroyView; each callback calls super first, so
   * the base listener's handling runs before this screen reacts.
   */
  @NonNull
  private SIPCallEventListenerUI.CallEventListener callEventListener =
      new SIPCallEventListenerUI.SipCallEventListener() {

        @Override
        public void OnCallTerminate(@NonNull String callID,
            int errorCode) {
          super.OnCallTerminate(callID, errorCode);
          // Only termination of this screen's own call closes it, and it does so through dismiss,
          // which finishes the activity.
          if (callID.equals(callId)) {
            dismiss();
          }
        }

        @Override
        public void OnCallActionResult(@NonNull String callID, int actionType,
            boolean bSuccess) {
          super.OnCallActionResult(callID, actionType, bSuccess);
          ZMLog.i(TAG, "[OnCallActionResult],callId:%s,actionType:%d",
              callID, actionType);
          // A failed action leaves the screen showing.
          if (!bSuccess) {
            return;
          }
          if (callID.equals(callId)) {
            // Only action types 1, 2 and 3 close the screen; any other successful action leaves it
            // open.
            if (actionType == 1
                || actionType == 2
                || actionType == 3) {
              dismiss();
            }
          }
        }

        @Override
        public void OnChangeBargeEmergencyCallStatus(String callID, long step,
            int callType) {
          super.OnChangeBargeEmergencyCallStatus(callID, step, callType);
          // Runs for any call id; refreshCallStatus still reads this fragment's own call item.
          refreshCallStatus();
        }
      };

  /**
   * Closes the screen unless the manager reports this call as pending idle, then binds and fills
   * the views. With spoken feedback on, accessibility focus moves to the title after a 1500 ms
   * delay.
   */
  private void initCallView() {
    if (getArguments() != null) {
      callId = getArguments().getString("callID");
    }
    if (!CmmSIPCallManager.getInstance().isPendingIdleCall(callId)) {
      dismiss();
      return;
    }
    View view = getView();
    if (view == null) {
      dismiss();
      return;
    }
    bindViews(view);
    refreshCallInfo();
    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
      emergencyTitleView.postDelayed(new Runnable() {
        @Override
        public void run() {
          ZmAccessibilityUtils.sendAccessibilityFocusEvent(emergencyTitleView);
        }
      }, 1500);
    }
  }

  /**
   * Must run before any update method, because those dereference these fields without checks; it
   * also routes both buttons to onClick and applies the screen scaling.
   */
  private void bindViews(View view) {
    e911AddrView = view.findViewById(R.id.txtE911Addr);
    e911AddrTitleView = view.findViewById(R.id.txtE911AddrTitle);
    emergencyTitleView = view.findViewById(R.id.txtEmergencyView);
    buddyNameView = view.findViewById(R.id.tvBuddyName);
    peerNumberView = view.findViewById(R.id.tvPeerNumber);
    statusView = view.findViewById(R.id.tvStatus);
    listenerCallButton = view.findViewById(R.id.btnListenerCall);
    listenerCallLabel = view.findViewById(R.id.txtListenerCall);
    callTimer = view.findViewById(R.id.txtTimer);
    emergencyTopView = view.findViewById(R.id.emergencyTopView);
    closeButton = view.findViewById(R.id.btnClose);

    listenerCallButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    applyScaledSizes();
  }

  /**
   * Scales the top block height, the name margin and four text sizes by screen height relative to
   * 1920 px, clamped to 0.82–1.15. Example: 1280 px gives 0.667, raised to 0.82; 2400 px gives
   * 1.25, lowered to 1.15; 1920 px leaves sizes unchanged.
   */
  private void applyScaledSizes() {
    float screenHeight = getResources().getDisplayMetrics().heightPixels;
    float scale = screenHeight / 1920f;
    this.scale = Math.min(1.15f, Math.max(0.82f, scale));
    ZMLog.i(TAG, "[initViewsSize],scale:%f,mScale:%f,heightPixels:%d,", scale,
        this.scale, getResources().getDisplayMetrics().heightPixels);

    int valueInDp = (int) (getResources().getDimensionPixelSize(
        R.dimen.zm_sip_emergency_top_rect_height) * this.scale);
    ViewGroup.LayoutParams layoutParams = emergencyTopView.getLayoutParams();
    // Mutates the existing params object in place; no setLayoutParams or requestLayout call
    // follows.
    layoutParams.height = valueInDp;

    // Sizes are set in raw pixels because getDimensionPixelSize already returns pixels before
    // scaling; passing SP units would convert them a second time.
    emergencyTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (getResources().getDimensionPixelSize(
            R.dimen.zm_ui_kit_text_size_28sp) * this.scale));
    ((ViewGroup.MarginLayoutParams) buddyNameView.getLayoutParams()).topMargin =
        (int) (getResources().getDimensionPixelSize(
            R.dimen.zm_margin_largest) * this.scale);
    buddyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (getResources().getDimensionPixelSize(
            R.dimen.zm_ui_kit_text_size_24sp) * this.scale));

    e911AddrView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (getResources().getDimensionPixelSize(
            R.dimen.zm_ui_kit_text_size_16sp) * this.scale));
    e911AddrTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (getResources().getDimensionPixelSize(
            R.dimen.zm_ui_kit_text_size_16sp) * this.scale));
  }

  /**
   * Returns early when detached, and closes the screen when the manager has no item for callId.
   */
  private void refreshCallInfo() {
    if (!isAdded()) {
      return;
    }
    CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
    final CmmSIPCallItem callItem =
        callManager.getCallItemByCallId(callId);
    if (callItem == null) {
      dismiss();
      return;
    }
    updateCallerInfo(callItem);
    PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = callItem.getEmergencyInfo();
    updateEmergencyInfo(emergencyInfo);
    updateCallStatus(callItem, emergencyInfo);
  }

  private void updateCallerInfo(@Nullable CmmSIPCallItem callItem) {
    if (callItem == null) {
      return;
    }
    String displayName =
        CmmSIPCallManager.getInstance().getDisplayName(callItem);
    buddyNameView.setText(displayName);

    // Prefers the formatted peer number and falls back to the raw one when it is empty or null.
    String number = callItem.getPeerFormattedNumber();
    if (TextUtils.isEmpty(number)) {
      number = callItem.getPeerNumber();
    }
    peerNumberView.setText(number);
    // Splits the number into single characters (split on the empty string) and joins them with
    // commas through digitJoin; an empty number gets an empty description.
    peerNumberView.setContentDescription(TextUtils.isEmpty(peerNumberView.getText()) ? "" :
        ZmStringUtils.digitJoin(peerNumberView.getText().toString().split(""), ","));

  }

  /**
   * Null info hides only the address line; the title, button and label keep their layout defaults.
   */
  private void updateEmergencyInfo(PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo) {
    if (emergencyInfo == null) {
      e911AddrView.setVisibility(View.GONE);
      return;
    }
    int addrType = emergencyInfo.getEmAddrType();
    CharSequence allEmAddr =
        PhoneNumberFormatter.formatEmergencyAddress(emergencyInfo);

    // The address shows only when the formatted text is non-empty and the type is 0 or 1; type 1
    // picks the detected title and 0 the static one. Any other case shows the no-address title and
    // hides the address line.
    boolean hasEmAddr = allEmAddr.length() > 0 && (addrType == 1 || addrType == 0);
    if (hasEmAddr) {
      if (e911AddrTitleView != null) {
        e911AddrTitleView.setText(addrType == 1 ?
            R.string.zm_sip_emergency_addr_detected_166817 :
            R.string.zm_sip_emergency_addr_static_166817);
      }
      e911AddrView.setText(allEmAddr);
      e911AddrTitleView.setVisibility(View.VISIBLE);
      e911AddrView.setVisibility(View.VISIBLE);
    } else {
      e911AddrTitleView.setVisibility(View.VISIBLE);
      e911AddrTitleView.setText(getString(R.string.zm_sip_e911_no_addr_166977));
      e911AddrView.setVisibility(View.GONE);
    }
    CmmSIPCallManager mCallManager = CmmSIPCallManager.getInstance();
    boolean hasCalls = mCallManager.hasCalls();
    // Safety team call type 2 uses the end-listen or listen resources, and every other type the
    // end-accept or start-call ones. The first of each pair applies when the manager has any
    // calls; for example, type 2 with calls present shows end-listen.
    if (emergencyInfo.getEmSafetyTeamCallType() == 2) {
      if (hasCalls) {
        listenerCallButton.setImageResource(R.drawable.zm_sip_end_listen);
        listenerCallButton.setContentDescription(
            getString(R.string.zm_sip_end_listen_166977));
        listenerCallLabel.setText(R.string.zm_sip_end_listen_166977);
      } else {
        listenerCallButton.setImageResource(R.drawable.zm_sip_listen_call);
        listenerCallButton.setContentDescription(
            getString(R.string.zm_btn_sip_listen_131441));
        listenerCallLabel.setText(R.string.zm_btn_sip_listen_131441);
      }
    } else {
      if (hasCalls) {
        listenerCallButton.setImageResource(R.drawable.zm_sip_end_accept);
        listenerCallButton.setContentDescription(
            getString(R.string.zm_sip_end_accept_61381));
        listenerCallLabel.setText(R.string.zm_sip_end_accept_61381);
      } else {
        listenerCallButton.setImageResource(R.drawable.zm_sip_start_call);
        listenerCallButton.setContentDescription(
            getString(R.string.zm_btn_accept_sip_61381));
        listenerCallLabel.setText(R.string.zm_btn_accept_sip_61381);
      }
    }
    // A null or empty national number becomes "", so neither the title format nor the split below
    // receives null.
    String emergencyNat =
        TextUtils.isEmpty(emergencyInfo.getEmNationalNumber()) ? "" :
        emergencyInfo.getEmNationalNumber();

    emergencyTitleView.setText(
        getString(R.string.zm_sip_emergency_title_131441, emergencyNat));
    // The spoken title uses the same format string with the number joined character by character.
    emergencyTitleView.setContentDescription(
        getString(R.string.zm_sip_emergency_title_131441, ZmStringUtils.digitJoin(
            emergencyNat.split(""), ",")));
  }

  /**
   * The statusView check covers a listener event after initCallView returned before binding views,
   * since the listener is registered either way.
   */
  private void refreshCallStatus() {
    if (!isAdded() || statusView == null) {
      return;
    }
    CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
    CmmSIPCallItem callItem = callManager.getCallItemByCallId(callId);
    if (callItem == null) {
      dismiss();
      return;
    }
    updateCallStatus(callItem, callItem.getEmergencyInfo());
  }

  /**
   * Type 1 shows calling with an empty number and no timer. Type 2 shows calling with the national
   * number and no timer until its begin time is positive. Type 2 with a positive begin time, and
   * every other type, shows talking with a running timer.
   */
  private void updateCallStatus(@NonNull CmmSIPCallItem callItem,
      PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo) {
    if (emergencyInfo == null) {
      statusView.setVisibility(View.GONE);
      callTimer.setVisibility(View.GONE);
      return;
    }
    statusView.setVisibility(View.VISIBLE);
    long step = emergencyInfo.getEmBegintime();
    int safetyType = emergencyInfo.getEmSafetyTeamCallType();
    if (safetyType == 1) {
      statusView.setText(
          getString(R.string.zm_sip_emergency_is_calling_131441, ""));
      callTimer.setVisibility(View.GONE);
      return;
    } else if (safetyType == 2) {
      if (step <= 0L) {
        statusView.setText(getString(R.string.zm_sip_emergency_is_calling_131441,
            emergencyInfo.getEmNationalNumber()));

        callTimer.setVisibility(View.GONE);
        return;
      }
    }
    statusView.setText(getString(R.string.zm_sip_emergency_is_talking_131441,
        emergencyInfo.getEmNationalNumber()));
    // The elapsed value is taken as seconds, and the chronometer base is set that far back; for
    // example, 65 gives a base 65000 ms before now, displayed as 01:05.
    long delta = CmmSIPCallManager.getInstance().getCallElapsedTime(callItem);
    callTimer.stop();
    callTimer.setBase(SystemClock.elapsedRealtime() - delta * 1000);
    callTimer.start();
    callTimer.setVisibility(View.VISIBLE);
  }

  /**
   * On API 23 and up without the microphone grant, it requests the grant and returns, so
   * acceptE911Call is not reached. A later grant comes back here through handlePermissionResult
   * and onAccept.
   */
  private void onMonitorClick() {
    ZMLog.i(TAG, "onBtnMonitorClick");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
          != PackageManager.PERMISSION_GRANTED) {
        zm_requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
            PERMISSION_REQUEST_CODE);
        return;
      }
    }
    CmmSIPCallManager.getInstance().acceptE911Call(callId);
  }

  /**
   * Sends command type 6 for this call and does not dismiss; closing is left to the listener
   * callbacks.
   */
  private void onCloseClick() {
    ZMLog.i(TAG, "onBtnCloseClick");
    CmmSIPCallManager.getInstance()
        .sendCallCommandType2(callId, 6);
  }

  /**
   * Adds the flags to the host activity's window so the screen shows over the lock screen, turns
   * the display on and keeps it on, runs fullscreen and ignores cheek presses.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getActivity() != null) {
      getActivity().getWindow()
          .addFlags(
              WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                  WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                  WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                  WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                  WindowManager.LayoutParams.FLAG_FULLSCREEN |
                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_sip_income_emergency, container, false);
  }

  /**
   * Views are filled before the listener is added. If initCallView dismissed early, the listener
   * is still registered until onDestroyView.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initCallView();
    CmmSIPCallManager.getInstance().addCallListener(callEventListener);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Colours the status bar with the destructive text colour, passing the inverse of dark mode as
    // the light flag.
    ZmStatusBarUtils.renderStatueBar(getActivity(), !AppUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_v2_txt_desctructive);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnListenerCall) {
      onMonitorClick();
    } else if (id == R.id.btnClose) {
      onCloseClick();
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode,
      @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Queues the result under a fixed name, and the instanceof check limits handling to this
    // class. With no task manager the result is dropped.
    if (getEventTaskManager() != null) {
      getEventTaskManager().pushLater("SipIncomeEmergencyFragmentPermissionResult",
          new EventAction("SipIncomeEmergencyFragmentPermissionResult") {
            @Override
            public void run(@NonNull IUIElement target) {
              if (target instanceof SipIncomeEmergencyFragment) {
                ((SipIncomeEmergencyFragment) target).handlePermissionResult(
                    requestCode, permissions, grantResults);
              }
            }
          });
    }
  }

  /**
   * Treats the request as granted only if every entry is granted. On the first denial it shows the
   * rationale dialog when the system will not show its own rationale, then stops. Empty arrays, as
   * from a cancelled request, count as granted and reach onAccept.
   */
  protected void handlePermissionResult(int requestCode,
      @Nullable String[] permissions, @Nullable int[] grantResults) {
    if (permissions == null || grantResults == null) {
      return;
    }
    boolean isGranted = true;
    for (int i = 0; i < permissions.length; ++i) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        isGranted = false;
        FragmentActivity activity = getActivity();
        if (activity == null) {
          return;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
          PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
        }
        break;
      }
    }
    if (isGranted) {
      if (requestCode == PERMISSION_REQUEST_CODE) {
        onAccept();
      }
    }
  }

  /**
   * Posts the listen action to the button's queue so it runs after the current handler returns;
   * nothing happens before the views are bound.
   */
  @Override
  public void onAccept() {
    if (listenerCallButton != null) {
      listenerCallButton.post(new Runnable() {
        @Override
        public void run() {
          onMonitorClick();
        }
      });
    }
  }

  /**
   * Declining does nothing on this screen.
   */
  @Override
  public void onDecline() {

  }

  /**
   * Switches to the given call and records it in the arguments with sip_action ACCEPT. Without
   * arguments, callId is not updated and the listen action runs for the old id.
   */
  @Override
  public void onAccept(String callID) {
    if (getArguments() != null) {
      callId = callID;
      getArguments().putString("sip_action", "ACCEPT");
      getArguments().putString("callID", callID);
    }
    onAccept();
  }

  /**
   * Consumes every back press, so the back key never leaves this screen.
   */
  @Override
  public boolean onBackPressed() {
    return true;
  }

  /**
   * Removes the listener before super, so no callback reaches views that are being torn down.
   */
  @Override
  public void onDestroyView() {
    CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
    super.onDestroyView();
  }

  /**
   * Finishes the host activity instead of removing the fragment, so every dismiss call in this
   * class closes the whole activity.
   */
  @Override
  public void dismiss() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }
}
