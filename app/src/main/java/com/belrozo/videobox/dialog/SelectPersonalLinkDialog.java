/*
 * Lets the user pick one of several personal meeting links for the current conference, or cancel
 * and finish the conference. onCreateDialog builds the title from the vanity meeting id and fills
 * the adapter from the conference context's list of vanity URLs. A tap reports the chosen item's
 * meeting number to ConfMgr. The adapter field is shared: createAdapter rebuilds it and
 * onItemSelected reads the tapped item from it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SelectPersonalLinkDialog extends ZMDialogFragment {

  private ZMMenuAdapter<VanityUrlMenuItem> adapter;
  
  /**
   * Used only as the log tag. The fragment itself is added and looked up under the class name.
   */
  private static final String TAG = "SelectPersonalLinkToJoinDialog";

  public SelectPersonalLinkDialog() {
    // Not cancelable, so back press does not close it; the user has to choose a link or press
    // Cancel.
    this.setCancelable(false);
  }

  public static void showDialog(@NonNull FragmentManager fragmentManager) {
    new SelectPersonalLinkDialog().show(fragmentManager, SelectPersonalLinkDialog.class.getName());
  }

  /**
   * Dismisses the dialog if it is showing.
   */
  public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
    if (fragmentManager == null) return;

    SelectPersonalLinkDialog dialog = (SelectPersonalLinkDialog)fragmentManager.findFragmentByTag(SelectPersonalLinkDialog.class.getName());
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * A menu row that keeps the VanityURLInfo it came from, so a tapped row can be mapped back to
   * its meeting number. The two-argument constructor uses the vanity URL as the label.
   */
  public static class VanityUrlMenuItem extends ZMSimpleMenuItem {
    private ConfAppProtos.VanityURLInfo vanityUrlInfo;
    public VanityUrlMenuItem() {

    }

    public VanityUrlMenuItem(ConfAppProtos.VanityURLInfo vanityUrlInfo, Drawable icon){
      this.vanityUrlInfo = vanityUrlInfo;
      super.setLabel(vanityUrlInfo.getVanityURL());
      super.setIcon(icon);
    }

    public ConfAppProtos.VanityURLInfo getVanityUrlInfo() {
      return vanityUrlInfo;
    }

    public void setVanityUrlInfo(ConfAppProtos.VanityURLInfo vanityUrlInfo) {
      this.vanityUrlInfo = vanityUrlInfo;
    }
  }

  /**
   * Returns null without touching the field when the context, the list object, or its entries are
   * missing or empty. Otherwise it reuses an existing adapter after clearing it, so repeated calls
   * do not duplicate rows.
   */
  @Nullable
  private ZMMenuAdapter<VanityUrlMenuItem> createAdapter() {
    List<VanityUrlMenuItem> vanityUrlItems = new ArrayList();
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null) {
      ZMLog.i(TAG, "createUpdateAdapter, fail to get conf Context!");
      return null;
    }

    ConfAppProtos.VanityURLInfoList vanityUrlInfoList = confContext.getMultiVanityURLs();
    if (vanityUrlInfoList == null) {
      return null;
    }

    List<ConfAppProtos.VanityURLInfo> vanityUrls = vanityUrlInfoList.getVanityURLInfosList();
    if (vanityUrls == null || vanityUrls.size() == 0) {
      return null;
    }

    for (ConfAppProtos.VanityURLInfo vanityUrlInfo : vanityUrls) {
      VanityUrlMenuItem vanityUrlMenuItem = new VanityUrlMenuItem(vanityUrlInfo, null);
      // A same-account link gets the localized company label appended after a space. For example,
      // a URL label "abc" becomes "abc" plus a space plus that label.
      if (vanityUrlInfo.getSameAccount()) {
        String your_company_label = getString(R.string.zm_lbl_your_company_100629);
        vanityUrlMenuItem.setLabel(vanityUrlMenuItem.getLabel() + " " + your_company_label);
      }

      vanityUrlItems.add(vanityUrlMenuItem);
    }

    if (adapter == null) {
      adapter = new ZMMenuAdapter<>(getActivity(), true, 16.0f);
    } else {
      adapter.clear();
    }

    adapter.addAll(vanityUrlItems);

    return adapter;
  }

  private void onItemSelected(int position) {
    // The position is the row index in the adapter, which follows the order of
    // getVanityURLInfosList.
    VanityUrlMenuItem vanityUrlMenuItem = adapter.getItem(position);
    ConfMgr.getInstance().onUserConfirmOptionalVanityURLs(vanityUrlMenuItem.getVanityUrlInfo().getMeetingNO());
  }

  @Override
  public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    final FragmentActivity activity = getActivity();
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    // With no conference context, the title is formatted with an empty meeting number.
    String meetingNo = confContext != null ? confContext.getVanityMeetingID() : "";
    String title = getString(R.string.zm_lbl_select_personal_link_title_100629, meetingNo);
    // The result may be null and goes straight into setAdapter below.
    adapter = createAdapter();

    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
    builder.setTitle(title)
        .setSmallTitleMutlilineStyle(true)
        .setTitleFontSize(13.0f)
        .setTitleTxtColor(getResources().getColor(R.color.zm_ui_kit_color_gray_747487))
        .setAdapter(adapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            onItemSelected(position);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel reports leave reason 1 in every case, but finishes the conference only when
            // the host is a ConfActivity.
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            if (activity instanceof ConfActivity) {
              ConfLeaveHelper.finishConf((ConfActivity) activity);
            }
          }
        });
    return builder.create();
  }
}
