package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.BaseFragmentDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Picks contacts in a BaseFragmentDialog: the members of a group (to mention one, or one of its
 * robots), or one's contacts (to add to a group or a list). It answers the picked contacts as
 * "selectedItems" (a list of IMAddrBookItem), also kept in resultBuddyJids for the screens that
 * read it there.
 */
public class MMSelectContactsActivity extends ZMActivity {
    public static final String RESULT_SELECTED_ITEMS = "selectedItems";
    private static final String EXTRA_PARAMETER = "parameter";
    private static final String EXTRA_RESULT_DATA = "resultData";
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(BaseFragmentDialog.ARG_PARAMETERS, getIntent().getSerializableExtra(EXTRA_PARAMETER));
        args.putBundle(BaseFragmentDialog.ARG_RESULT_DATA, getIntent().getBundleExtra(EXTRA_RESULT_DATA));
        BaseFragmentDialog fragment = new BaseFragmentDialog();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
