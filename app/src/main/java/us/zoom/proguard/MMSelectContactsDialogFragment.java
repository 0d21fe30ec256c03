/*
 * Hosts contact selection as a dialog fragment under the tag MMSelectContactsFragment and relays
 * its result to the parent fragment manager. One factory builds the arguments from parameters, an
 * optional extra bundle, a route target class name and a request code. The other factory shows a
 * caller-built bundle unchanged.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.BaseFragmentDialog;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class MMSelectContactsDialogFragment extends BaseFragmentDialog {
  public static void showSelectContacts(@Nullable FragmentManager fragmentManager,
      @Nullable MMSelectContactsActivity.SelectContactsParamter parmaters, @Nullable Bundle bundle,
      @Nullable String routeTargetClassname, int fragmentRequestType) {
    if (!ZMDialogFragment.shouldShow(fragmentManager, "MMSelectContactsFragment", null)) {
      return;
    }

    MMSelectContactsDialogFragment fragment = new MMSelectContactsDialogFragment();
    Bundle arguments = new Bundle();
    // Stored under the key "paramters" as spelled; null parameters are stored as null.
    arguments.putSerializable("paramters", parmaters);
    if (bundle != null) {
      // The extra bundle is kept both nested under "resultData" and flattened into the top level.
      // Flattened keys overwrite "paramters" if they clash, while the route keys written next
      // overwrite any clashing flattened keys.
      arguments.putBundle("resultData", bundle);
      arguments.putAll(bundle);
    }
    arguments.putString("route_target_classname", routeTargetClassname);
    arguments.putInt("route_request_code", fragmentRequestType);

    fragment.setArguments(arguments);
    fragment.showNow(fragmentManager, "MMSelectContactsFragment");
  }

  public static void showSelectContacts(@Nullable FragmentManager fragmentManager,
      @NonNull Bundle bundle) {
    if (!ZMDialogFragment.shouldShow(fragmentManager, "MMSelectContactsFragment", null)) {
      return;
    }

    MMSelectContactsDialogFragment fragment = new MMSelectContactsDialogFragment();
    // The caller's bundle becomes the arguments as is, so the route and parameter keys are not
    // added here.
    fragment.setArguments(bundle);
    fragment.showNow(fragmentManager, "MMSelectContactsFragment");
  }

  @Override
  public void dismiss() {
    finishFragment(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtil.createDialog(requireContext(), 0.7f);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    VideoBoxApplication videoBoxApplication = VideoBoxApplication.getNonNullInstance();
    // Left, top and right padding are zeroed, and only the small bottom padding is set.
    v.setPadding(0, 0, 0,
        videoBoxApplication.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
    Dialog dlg = getDialog();
    if (dlg instanceof AlertDialog) {
      if (getShowsDialog()) {
        ((AlertDialog) dlg).setView(v);
      }
    }
  }

  @Override
  public void onFragmentResult(@Nullable Bundle result) {
    // A null result, or a fragment that is no longer added, is ignored.
    if (result == null || !isAdded()) {
      return;
    }
    FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
    if (fm != null) {
      // The passed bundle itself gets the close-from-dialog route action and is then posted under
      // five route request keys; with no parent manager, the result is dropped.
      result.putString("route_action", "fragment_route_close_from_dialog");
      fm.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
      fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
      fm.setFragmentResult("tablet_chats_fragment_route", result);
      fm.setFragmentResult("tablet_contacts_fragment_route", result);
      fm.setFragmentResult("tablet_settings_fragment_route", result);
    }
  }
}
