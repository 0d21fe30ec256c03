/*
 * Lets the user pick one of several personal (vanity) links before joining. onCreateDialog builds
 * the title from the context's vanity meeting id. It fills a list with one VanityUrlMenuItem per
 * vanity URL info from the conference context, labeled with the URL plus a company label for
 * same-account entries. Tapping a row sends that entry's meeting number to
 * ConfMgr.onUserConfirmOptionalVanityURLs. Cancel reports a leave reason and ends the call when
 * hosted in a ConfActivity. The menuAdapter field ties list creation to the click handler, which
 * looks rows up by position.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SelectPersonalLinkToJoinDialog extends ZMDialogFragment {

    private static final String TAG = "SelectPersonalLinkToJoinDialog";

    /**
     * Created or refilled by createMenuAdapter and read by confirmVanityUrl. It stays null when no
     * vanity URL list is available.
     */
    private ZMMenuAdapter<VanityUrlMenuItem> menuAdapter;


    public static void showDialog(@NonNull FragmentManager fragmentManager) {
        // The fragment tag is the class name, which is also what dismissDialog uses to find the
        // fragment.
        new SelectPersonalLinkToJoinDialog().show(fragmentManager, SelectPersonalLinkToJoinDialog.class.getName());

    }

    /**
     * Safe to call with a null manager or when no such fragment is showing; both cases do nothing.
     */
    private static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        SelectPersonalLinkToJoinDialog dialog =
                (SelectPersonalLinkToJoinDialog) fragmentManager.findFragmentByTag(SelectPersonalLinkToJoinDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public SelectPersonalLinkToJoinDialog() {
        // Back presses and outside taps do not close it, so the user must choose a row or Cancel.
        setCancelable(false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final FragmentActivity activity = getActivity();

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Defaults to an empty string when there is no conference context, so the title is
        // formatted with an empty id.
        String requestVanityURL = "";
        if (confContext != null) {
            requestVanityURL = confContext.getVanityMeetingID();
        }
        String tittle = getString(R.string.zm_lbl_select_personal_link_title_100629, requestVanityURL);

        // Stored in the field as well as passed to the builder so confirmVanityUrl can resolve a
        // tapped position.
        menuAdapter = createMenuAdapter();

        return new ZMAlertDialog.Builder(activity).setTitle(tittle)
                .setSmallTitleMutlilineStyle(true)
                .setTitleFontSize(13)
                .setTitleTxtColor(getResources().getColor(R.color.zm_ui_kit_color_gray_747487))
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // The position is the index of the tapped row in menuAdapter.
                        confirmVanityUrl(position);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // The leave reason is sent to ConfMgr first. The call itself is ended only
                        // when the host activity is a ConfActivity.
                        ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                        if (activity instanceof ConfActivity) {
                            ZmMeetingUtils.endCall((ConfActivity) activity);
                        }
                    }
                })
                .create();
    }

    @Nullable
    private ZMMenuAdapter<VanityUrlMenuItem> createMenuAdapter() {
        List<VanityUrlMenuItem> menuItems = new ArrayList<>();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Returns null in each case where the data is missing: no context, no list, or a null or
        // empty info list.
        if (confContext == null) {
            ZMLog.i(TAG, "createUpdateAdapter, fail to get conf Context!");
            return null;
        }
        ConfAppProtos.VanityURLInfoList list = confContext.getMultiVanityURLs();
        if (list == null) {
            return null;
        }

        List<ConfAppProtos.VanityURLInfo> vanityURLInfosList = list.getVanityURLInfosList();
        if (vanityURLInfosList == null || vanityURLInfosList.size() == 0) {
            return null;
        }

        VanityUrlMenuItem menuItem = null;
        for (ConfAppProtos.VanityURLInfo vanityURLInfo : vanityURLInfosList) {
            menuItem = new VanityUrlMenuItem(vanityURLInfo);
            // Same-account entries get a space and the company label appended after the URL label.
            if (vanityURLInfo.getSameAccount()) {
                String tittle = getString(R.string.zm_lbl_your_company_100629);
                menuItem.setLabel(menuItem.getLabel() + " " + tittle);
            }
            menuItems.add(menuItem);
        }

        // On a repeated onCreateDialog the existing adapter is cleared and refilled rather than
        // replaced, so rows are never duplicated.
        if (menuAdapter == null) {
            menuAdapter = new ZMMenuAdapter<>(getActivity(), true, 16);
        } else {
            menuAdapter.clear();
        }
        menuAdapter.addAll(menuItems);

        return menuAdapter;
    }

    private void confirmVanityUrl(int position) {
        // Rows were added in the same order as the vanity URL info list, so the position maps
        // straight to that entry.
        VanityUrlMenuItem vanityUrlMenuItem = menuAdapter.getItem(position);
        ConfMgr.getInstance().onUserConfirmOptionalVanityURLs(vanityUrlMenuItem.getVanityUrlInfo().getMeetingNO());
    }


    public final static class VanityUrlMenuItem extends ZMSimpleMenuItem {
        private ConfAppProtos.VanityURLInfo vanityUrlInfo;

        public VanityUrlMenuItem() {
        }

        /**
         * The row label is the vanity URL itself, and no icon is shown.
         */
        public VanityUrlMenuItem(ConfAppProtos.VanityURLInfo vanityUrlInfo) {
            this.vanityUrlInfo = vanityUrlInfo;
            super.setLabel(vanityUrlInfo.getVanityURL());
            super.setIcon(null);
        }

        public ConfAppProtos.VanityURLInfo getVanityUrlInfo() {
            return vanityUrlInfo;
        }

        private void setVanityUrlInfo(ConfAppProtos.VanityURLInfo vanityUrlInfo) {
            this.vanityUrlInfo = vanityUrlInfo;
        }
    }

}
