/*
 * Shows a non-cancelable disclaimer dialog for a CustomizeInfo and turns the user's Agree or
 * Cancel tap into consent calls chosen by customizeInfo.type. Type 1 goes to the login disclaimer
 * APIs, and type 2 goes to the default conference instance. Either button then finishes the
 * hosting activity.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.fragment.BaseDisclaimerDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.sdk.ZoomSDK;
import us.zoom.videomeetings.R;

public class DisclaimerDialogFragment extends BaseDisclaimerDialogFragment {
  public static void showDisclaimer(@NonNull ZMActivity activity, @NonNull CustomizeInfo info) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("Listener", info);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    // When shouldShow returns false for this tag and bundle, no dialog is created.
    if (!ZMDialogFragment.shouldShow(fragmentManager,
            DisclaimerDialogFragment.class.getName(),
            bundle)) {
      return;
    }

    ZMDialogFragment feedBackFragment = new DisclaimerDialogFragment();
    feedBackFragment.setArguments(bundle);
    // The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only the
    // buttons end it.
    feedBackFragment.setCancelable(false);
    feedBackFragment.showNow(fragmentManager, DisclaimerDialogFragment.class.getName());
  }

  private void agreeDisclaimer() {
    // A null customizeInfo, or a type other than 1 or 2, records nothing, yet onClick still
    // finishes the activity.
    if (customizeInfo != null) {
      switch (customizeInfo.type) {
        case 1:
          PTApp.getInstance().userAgreeLoginDisclaimer();
          PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
          break;
        case 2:
          ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinMeetingDisclaimer(true);
          break;
      }
    }
  }

  private void disagreeDisclaimer() {
    if (customizeInfo != null) {
      switch (customizeInfo.type) {
        case 1:
          PTApp.getInstance().userDisagreeLoginDisclaimer();
          // After the refusal is recorded, the SDK is also told of the login outcome with code 11.
          ZoomSDK.getInstance().onSDKLoginReturn(11L);
          break;
        case 2:
          ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinMeetingDisclaimer(false);
          // The refusal is recorded first, and then the conference is left.
          ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
          break;
      }
    }
  }

  @Override
  public void onClick(@NonNull View v) {
    int id = v.getId();
    FragmentActivity activity = getActivity();
    if (id == R.id.btnCancel) {
      disagreeDisclaimer();
      // getActivity is null when the fragment is detached, and finishing is then skipped.
      if (activity != null) {
        activity.finish();
      }
    } else if (id == R.id.btnAgree) {
      agreeDisclaimer();
      if (activity != null) {
        activity.finish();
      }
    }
  }
}
