/*
 * Shows a poll's action menu as a dialog and closes it again on request. showMenu builds the
 * dialog, puts the title in its arguments, hands the action list over through a field and shows it
 * at once under a fixed tag, and dismissMenu looks the dialog up by that same tag. onCreateView
 * fills in the title and the list, and onStart then checks that the list is still there.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.adapter.MoreActionAdapter;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.MoreActionItem;
import us.zoom.videomeetings.R;

/**
 * The more-actions menu of a poll: the poll's name over the list of actions (MoreActionAdapter).
 * A tap on an action goes to the action's MenuItemHandler, which closes the menu with dismissMenu.
 * The actions live only in this instance, so a menu recreated by the system closes itself.
 */
public class PollingMenuDialog extends ZMDialogFragment {
    /**
     * One tag for every instance; showMenu and dismissMenu both rely on it to reach the same
     * dialog.
     */
    private static final String TAG = PollingMenuDialog.class.getName();
    private static final String ARG_TITLE = "ARG_TITLE";

    @Nullable
    private List<MoreActionItem> actionItems;

    public static void showMenu(@NonNull FragmentManager manager, @Nullable String title,
                                @NonNull List<MoreActionItem> items) {
        // When shouldShow refuses this tag, nothing is shown and the items are dropped.
        if (!ZMDialogFragment.shouldShow(manager, TAG, null)) {
            return;
        }
        PollingMenuDialog dialog = new PollingMenuDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        // The items go on the instance, not in the Bundle, so a recreated dialog has none and
        // onStart catches that.
        dialog.actionItems = items;
        // showNow commits at once, so a dismissMenu that runs right after this call finds the
        // dialog by its tag.
        dialog.showNow(manager, TAG);
    }

    public static void dismissMenu(@NonNull FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        // The instanceof check also covers the case with no fragment under the tag, where nothing
        // happens; the state-loss variant lets this run even after state was saved.
        if (fragment instanceof PollingMenuDialog) {
            ((PollingMenuDialog) fragment).dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_polling_menu_dialog, container, false);
        TextView titleView = view.findViewById(R.id.txtTitle);
        Bundle args = getArguments();
        titleView.setText(ZmStringUtils.safeString(args == null ? null : args.getString(ARG_TITLE)));
        RecyclerView actionList = view.findViewById(R.id.actionList);
        actionList.setLayoutManager(new LinearLayoutManager(getContext()));
        MoreActionAdapter<MoreActionItem> adapter = new MoreActionAdapter<>(requireContext());
        // actionItems is null in a recreated dialog, and onStart then closes it.
        adapter.setData(actionItems);
        actionList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (actionItems == null) {
            dismissAllowingStateLoss();
        }
    }
}
