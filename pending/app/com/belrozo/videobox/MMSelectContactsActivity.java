package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Picks contacts: the members of a group (to mention one, or one of its robots), or one's
 * contacts (to add to a group or a list). It answers the picked contacts as "selectedItems" (a
 * list of IMAddrBookItem), also kept in resultBuddyJids for the screens that read it there.
 */
public class MMSelectContactsActivity extends ZMActivity {
    public static final String RESULT_SELECTED_ITEMS = "selectedItems";
    private static final String EXTRA_PARAMETER = "parameter";
    private static final String EXTRA_RESULT_DATA = "resultData";
    /** The buddy group that holds all of one's contacts. */
    private static final int BUDDY_GROUP_MY_CONTACTS = 61;

    /** The JIDs last picked; the screen that asked clears it once read. */
    @Nullable
    public static ArrayList<String> resultBuddyJids;

    /** What to offer and how. */
    public static class SelectContactsParamter implements Serializable {
        private static final long serialVersionUID = 1L;
        @Nullable
        public String title;
        @Nullable
        public String btnOkText;
        @Nullable
        public String instructionMessage;
        /** Offer the members of this group (with isContainsAllInGroup), or leave them out. */
        @Nullable
        public String groupId;
        public boolean isContainsAllInGroup;
        public boolean isSingleChoice;
        public boolean onlyRobot;
        public boolean includeRobot = true;
        public boolean mFilterZoomRooms;
        public boolean isOnlySameOrganization;
        public boolean mIsExternalUsersCanAddExternalUsers = true;
        public boolean mableToDeselectPreSelected = true;
        public boolean isAnimBottomTop;
        public boolean inviteChannel;
        public boolean addChannel;
        /** 0 for no limit. */
        public int maxSelectCount;
        @Nullable
        public ArrayList<String> preSelectedItems;
        /** Members already picked through a group, shown as picked. */
        @Nullable
        public List<String> preSelectedSpanItems;
    }

    public static void show(@Nullable Fragment fragment, @Nullable String title, @Nullable ArrayList<String> preSelected,
                            @Nullable String btnOkText, @Nullable String instructionMessage,
                            boolean ableToDeselectPreSelected, @Nullable Bundle resultData, boolean isSingleChoice,
                            int requestCode, boolean isContainsAllInGroup, @Nullable String groupId) {
        SelectContactsParamter parameter = new SelectContactsParamter();
        parameter.title = title;
        parameter.preSelectedItems = preSelected;
        parameter.btnOkText = btnOkText;
        parameter.instructionMessage = instructionMessage;
        parameter.mableToDeselectPreSelected = ableToDeselectPreSelected;
        parameter.isSingleChoice = isSingleChoice;
        parameter.isContainsAllInGroup = isContainsAllInGroup;
        parameter.groupId = groupId;
        show(fragment, parameter, requestCode, resultData);
    }

    /** Picks among the robots of a group. */
    public static void showOnlyRobot(@Nullable Fragment fragment, @Nullable String title, @Nullable String btnOkText,
                                     int requestCode, boolean isSingleChoice, @Nullable String groupId) {
        SelectContactsParamter parameter = new SelectContactsParamter();
        parameter.title = title;
        parameter.btnOkText = btnOkText;
        parameter.isSingleChoice = isSingleChoice;
        parameter.isContainsAllInGroup = true;
        parameter.onlyRobot = true;
        parameter.groupId = groupId;
        show(fragment, parameter, requestCode, null);
    }

    public static void show(@Nullable Fragment fragment, @Nullable SelectContactsParamter parameter, int requestCode,
                            @Nullable Bundle resultData) {
        if (fragment == null || fragment.getActivity() == null || parameter == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MMSelectContactsActivity.class);
        intent.putExtra(EXTRA_PARAMETER, parameter);
        intent.putExtra(EXTRA_RESULT_DATA, resultData);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(@Nullable Fragment fragment, @Nullable SelectContactsParamter parameter,
                                      int requestCode, @Nullable Bundle resultData) {
        show(fragment, parameter, requestCode, resultData);
    }

    private final List<IMAddrBookItem> candidates = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectContactsParamter parameter = (SelectContactsParamter) getIntent().getSerializableExtra(EXTRA_PARAMETER);
        if (parameter == null) {
            parameter = new SelectContactsParamter();
        }
        final SelectContactsParamter param = parameter;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(param.title);
        title.setTextSize(18);
        ListView list = new ListView(this);
        list.setChoiceMode(param.isSingleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        Button ok = new Button(this);
        ok.setText(TextUtils.isEmpty(param.btnOkText) ? getString(android.R.string.ok) : param.btnOkText);
        root.addView(title);
        if (!TextUtils.isEmpty(param.instructionMessage)) {
            TextView instruction = new TextView(this);
            instruction.setText(param.instructionMessage);
            root.addView(instruction);
        }
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);

        loadCandidates(param);
        List<String> names = new ArrayList<>();
        for (IMAddrBookItem item : candidates) {
            names.add(item.getScreenName());
        }
        int rowLayout = param.isSingleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice;
        list.setAdapter(new ArrayAdapter<>(this, rowLayout, names));
        for (int i = 0; i < candidates.size(); i++) {
            if (isPreSelected(param, candidates.get(i).getJid())) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!param.mableToDeselectPreSelected && isPreSelected(param, candidates.get(position).getJid())) {
                list.setItemChecked(position, true);
            } else if (param.maxSelectCount > 0 && list.getCheckedItemCount() > param.maxSelectCount) {
                list.setItemChecked(position, false);
            }
        });
        ok.setOnClickListener(v -> finishWithSelection(list));
    }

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
        ZoomGroup group = param.groupId == null ? null : messenger.getGroupById(param.groupId);
        List<String> groupJids = new ArrayList<>();
        if (group != null) {
            for (int i = 0; i < group.getBuddyCount(); i++) {
                ZoomBuddy buddy = group.getBuddyAt(i);
                if (buddy != null) {
                    groupJids.add(buddy.getJid());
                }
            }
        }
        if (param.isContainsAllInGroup && group != null) {
            for (int i = 0; i < group.getBuddyCount(); i++) {
                addCandidate(param, group.getBuddyAt(i), myJid);
            }
            return;
        }
        ZoomBuddyGroup contacts = messenger.getBuddyGroupByType(BUDDY_GROUP_MY_CONTACTS);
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
        if (buddy == null || TextUtils.equals(buddy.getJid(), myJid)) {
            return;
        }
        if ((param.onlyRobot && !buddy.isRobot()) || (!param.onlyRobot && !param.includeRobot && buddy.isRobot())
                || (param.mFilterZoomRooms && buddy.isZoomRoom())
                || (param.isOnlySameOrganization && !buddy.isReallySameAccountContact())) {
            return;
        }
        IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
        if (item != null) {
            candidates.add(item);
        }
    }

    private void finishWithSelection(@NonNull ListView list) {
        ArrayList<IMAddrBookItem> selected = new ArrayList<>();
        ArrayList<String> jids = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            if (list.isItemChecked(i)) {
                selected.add(candidates.get(i));
                jids.add(candidates.get(i).getJid());
            }
        }
        resultBuddyJids = jids;
        Intent result = new Intent();
        Bundle resultData = getIntent().getBundleExtra(EXTRA_RESULT_DATA);
        if (resultData != null) {
            result.putExtras(resultData);
        }
        result.putExtra(RESULT_SELECTED_ITEMS, selected);
        setResult(RESULT_OK, result);
        finish();
    }
}
