/*
 * Builds the picker layout in code and reads the request through parameter(). loadCandidates and
 * addCandidate fill the shared candidates list, and the list rows are those candidates' screen
 * names in the same order, so a row position is also a candidates index. Rows whose jid is
 * pre-selected start checked. A click listener enforces the lock on pre-selected rows and the
 * selection limit. OK runs finishWithSelection, which gathers the checked candidates, stores their
 * jids in the static MMSelectContactsActivity.resultBuddyJids and hands an Intent to
 * finishFragment.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The contact picker screen (shown in MMSelectContactsActivity, or as a dialog on tablets): the
 * members of a group, or one's contacts not in it yet, as the "paramters" argument asks. OK
 * answers the picked contacts as "selectedItems" (IMAddrBookItem list) with the "resultData"
 * argument's extras, to the activity's caller or the target fragment.
 */
public class BaseFragmentDialog extends ZMDialogFragment {
    /**
     * Callers must use this exact key, spelling included, for the SelectContactsParamter.
     */
    public static final String ARG_PARAMETERS = "paramters";
    /**
     * Key of a Bundle whose extras are copied into the result Intent.
     */
    public static final String ARG_RESULT_DATA = "resultData";
    /** The buddy group that holds all of one's contacts. */
    private static final int BUDDY_GROUP_MY_CONTACTS = 61;

    /**
     * Entry i backs list row i. finishWithSelection and the click listener both index it by row
     * position.
     */
    private final List<IMAddrBookItem> candidates = new ArrayList<>();

    @NonNull
    private SelectContactsParamter parameter() {
        Bundle args = getArguments();
        Object p = args == null ? null : args.getSerializable(ARG_PARAMETERS);
        return p instanceof SelectContactsParamter ? (SelectContactsParamter) p : new SelectContactsParamter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final SelectContactsParamter param = parameter();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(param.title);
        title.setTextSize(18);
        final ListView list = new ListView(context);
        list.setChoiceMode(param.isSingleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        Button ok = new Button(context);
        // An empty or null btnOkText falls back to the platform's OK string.
        ok.setText(TextUtils.isEmpty(param.btnOkText) ? getString(android.R.string.ok) : param.btnOkText);
        root.addView(title);
        if (!TextUtils.isEmpty(param.instructionMessage)) {
            TextView instruction = new TextView(context);
            instruction.setText(param.instructionMessage);
            root.addView(instruction);
        }
        // Height 0 with weight 1 lets the list take the space left over, so the OK button below
        // stays on screen.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);

        // Cleared first because onCreateView can run again on the same instance; without it, rows
        // would duplicate and stop matching the adapter.
        candidates.clear();
        loadCandidates(param);
        List<String> names = new ArrayList<>();
        for (IMAddrBookItem item : candidates) {
            names.add(item.getScreenName());
        }
        int rowLayout = param.isSingleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice;
        list.setAdapter(new ArrayAdapter<>(context, rowLayout, names));
        for (int i = 0; i < candidates.size(); i++) {
            if (isPreSelected(param, candidates.get(i).getJid())) {
                list.setItemChecked(i, true);
            }
        }
        // This runs after ListView has toggled the row. Re-checking undoes an attempt to uncheck a
        // locked pre-selected row. Example: with maxSelectCount 3 and three rows checked, tapping
        // a fourth makes the count 4, so that row is unchecked again. A maxSelectCount of 0 or
        // less sets no limit.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!param.mableToDeselectPreSelected && isPreSelected(param, candidates.get(position).getJid())) {
                list.setItemChecked(position, true);
            } else if (param.maxSelectCount > 0 && list.getCheckedItemCount() > param.maxSelectCount) {
                list.setItemChecked(position, false);
            }
        });
        ok.setOnClickListener(v -> finishWithSelection(list));
        return root;
    }

    /**
     * True when the jid is in either pre-selection list. A null jid is never pre-selected.
     */
    private static boolean isPreSelected(@NonNull SelectContactsParamter param, @Nullable String jid) {
        return jid != null && ((param.preSelectedItems != null && param.preSelectedItems.contains(jid))
                || (param.preSelectedSpanItems != null && param.preSelectedSpanItems.contains(jid)));
    }

    /**
     * The group's members (other than oneself) where isContainsAllInGroup is set; otherwise one's
     * contacts who are not in the group yet. Robots and rooms are left out where asked.
     */
    private void loadCandidates(@NonNull SelectContactsParamter param) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        ZoomBuddy myself = messenger.getMyself();
        String myJid = myself == null ? null : myself.getJid();
        // Null when no groupId was given or the messenger has no such group; then groupJids stays
        // empty.
        ZoomGroup group = param.groupId == null ? null : messenger.getGroupById(param.groupId);
        // Member jids are gathered first so the contacts branch can leave out anyone already in
        // the group. The lookup is a linear List.contains.
        List<String> groupJids = new ArrayList<>();
        if (group != null) {
            for (int i = 0; i < group.getBuddyCount(); i++) {
                ZoomBuddy buddy = group.getBuddyAt(i);
                if (buddy != null) {
                    groupJids.add(buddy.getJid());
                }
            }
        }
        // If isContainsAllInGroup is set but the group is missing, control falls through to the
        // contacts branch and lists every contact.
        if (param.isContainsAllInGroup && group != null) {
            for (int i = 0; i < group.getBuddyCount(); i++) {
                addCandidate(param, group.getBuddyAt(i), myJid);
            }
            return;
        }
        ZoomBuddyGroup contacts = messenger.getBuddyGroupByType(BUDDY_GROUP_MY_CONTACTS);
        // With no contacts group, candidates stay empty and the list shows no rows.
        if (contacts == null) {
            return;
        }
        for (int i = 0; i < contacts.getBuddyCount(); i++) {
            ZoomBuddy buddy = contacts.getBuddyAt(i);
            if (buddy != null && !groupJids.contains(buddy.getJid())) {
                addCandidate(param, buddy, myJid);
            }
        }
    }

    private void addCandidate(@NonNull SelectContactsParamter param, @Nullable ZoomBuddy buddy, @Nullable String myJid) {
        // Oneself is never offered, matched by jid. Null buddies are skipped.
        if (buddy == null || TextUtils.equals(buddy.getJid(), myJid)) {
            return;
        }
        // onlyRobot keeps only robots. Otherwise robots stay only when includeRobot is set. For
        // example, with both flags false, a robot is dropped and a person kept. mFilterZoomRooms
        // drops rooms, and isOnlySameOrganization keeps only buddies for which
        // isReallySameAccountContact() is true.
        if ((param.onlyRobot && !buddy.isRobot()) || (!param.onlyRobot && !param.includeRobot && buddy.isRobot())
                || (param.mFilterZoomRooms && buddy.isZoomRoom())
                || (param.isOnlySameOrganization && !buddy.isReallySameAccountContact())) {
            return;
        }
        IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
        // A buddy that fromZoomBuddy cannot convert is silently left out.
        if (item != null) {
            candidates.add(item);
        }
    }

    private void finishWithSelection(@NonNull ListView list) {
        ArrayList<IMAddrBookItem> selected = new ArrayList<>();
        ArrayList<String> jids = new ArrayList<>();
        // Walking candidates by index works because list row i shows candidates.get(i).
        for (int i = 0; i < candidates.size(); i++) {
            if (list.isItemChecked(i)) {
                selected.add(candidates.get(i));
                jids.add(candidates.get(i).getJid());
            }
        }
        // The jids travel through this static field as well as through the Intent; each OK
        // overwrites it.
        MMSelectContactsActivity.resultBuddyJids = jids;
        Intent result = new Intent();
        Bundle args = getArguments();
        Bundle resultData = args == null ? null : args.getBundle(ARG_RESULT_DATA);
        if (resultData != null) {
            // The caller's extras go in before selectedItems, so a same-named key in resultData is
            // replaced by the selection.
            result.putExtras(resultData);
        }
        result.putExtra(MMSelectContactsActivity.RESULT_SELECTED_ITEMS, selected);
        finishFragment(Activity.RESULT_OK, result);
    }
}
