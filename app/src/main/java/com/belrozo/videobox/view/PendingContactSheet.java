/*
 * Bottom sheet that shows a pending contact request for a given name and lets the user open the
 * contact requests screen or close the sheet. The static show method stores the name in the
 * fragment arguments and shows the sheet. The view callbacks then bind the two buttons and the
 * subtitle. Once the activity exists, the subtitle is filled from those arguments, and clicks are
 * routed by view id.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.ContactRequestsFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

public final class PendingContactSheet
  extends ZMBaseBottomSheetFragment
  implements View.OnClickListener
{
  private static final String KEY_NAME = "key_name";
  private static final String TAG = "PendingContactSheet";
  private Button cancelButton;
  private Button requestButton;
  private TextView subTitleText;
  
  public static void showPendingContactSheet(@Nullable FragmentManager fragmentManager, @Nullable String name)
  {
    // When the base class's shouldShow check fails for this tag, the method returns early and no
    // sheet is created.
    if (!ZMBaseBottomSheetFragment.shouldShow(fragmentManager, "PendingContactSheet", null)) {
      return;
    }
    PendingContactSheet localPendingContactSheet = new PendingContactSheet();
    Bundle localBundle = new Bundle();
    // A null name is stored as an empty string, so the subtitle format never receives null from
    // this path.
    if (name == null) {
      name = "";
    }
    localBundle.putString("key_name", name);
    localPendingContactSheet.setArguments(localBundle);
    localPendingContactSheet.showNow(fragmentManager, "PendingContactSheet");
  }
  
  protected final View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.zm_mm_pending_contact_sheet, container, false);
  }
  
  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // These fields are read later by onActivityCreated and onClick, which the fragment lifecycle
    // runs after this method.
    this.requestButton = ((Button)view.findViewById(R.id.viewRequestBtn));
    this.cancelButton = ((Button)view.findViewById(R.id.cancelBtn));
    this.subTitleText = ((TextView)view.findViewById(R.id.subTitleTxt));
    this.requestButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
  }
  
  @Override
  public final void onActivityCreated(@Nullable Bundle bundle)
  {
    super.onActivityCreated(bundle);
    bundle = getArguments();
    if (bundle != null)
    {
      // Arguments exist when the sheet was built by showPendingContactSheet, which always stores
      // this key.
      String name = bundle.getString("key_name");
      TextView localTextView = this.subTitleText;
      int i = R.string.zm_mm_lbl_pending_contact_request_dialog_sub_title_218927;
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = name;
      localTextView.setText(getString(i, arrayOfObject));
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // View-request opens the requests screen only when the host is a ZMActivity, but dismisses
    // either way. Cancel only dismisses, and other ids are ignored.
    int i = view.getId();
    if (i == R.id.viewRequestBtn)
    {
      if ((getActivity() instanceof ZMActivity)) {
        ContactRequestsFragment.show((ZMActivity)getActivity(), 0);
      }
      dismiss();
      return;
    }
    if (i == R.id.cancelBtn) {
      dismiss();
    }
  }
}
