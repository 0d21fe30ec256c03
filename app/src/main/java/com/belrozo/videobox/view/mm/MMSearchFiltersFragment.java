/*
 * Presents a screen where the user narrows a message search by file type, the chat to search in,
 * the sender and a time window, then hands the edited MMSearchFilterParams back to the caller.
 * show() packs the mode, an optional session id and the current params into arguments and launches
 * through SimpleActivity. onActivityCreated reads those arguments on first creation, and
 * onSaveInstanceState with onCreateView carries them across recreation. onResume picks which rows
 * are visible and clickable from filtersType and fills each label from filterParams, while the
 * pickers opened from onClick report back through onActivityResult, which only writes
 * filterParams. Apply turns the chosen time preset into concrete start and end times, sets
 * RESULT_OK with the params and dismisses.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SearchFileTypeFragment;
import com.belrozo.videobox.fragment.SearchFilterWhenFragment;
import com.belrozo.videobox.fragment.ChatPickerFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Fragment for advanced search filters.
 * Displays filter options: file type, "At Me" toggle, search in, when, sent by.
 */
public class MMSearchFiltersFragment extends ZMDialogFragment
        implements View.OnClickListener {
    
    /**
     * Log tag for the start and end time debug lines that applyWhenRange writes.
     */
    private final static String TAG = "MMSearchFiltersFragment";
    
    // Arguments
    private static final String ARG_FILTERS_TYPE = "filtersType";
    /**
     * These argument keys are written by show and read once in onActivityCreated. Saved state uses
     * separate keys (mFiltersType, mSessionId, mFilterParams), so the two sources never collide.
     */
    private static final String ARG_SESSION_ID = "filtersSessionId";
    private static final String ARG_FILTER_PARAMS = "filterParams";
    
    // Request codes
    private static final int REQUEST_FILE_TYPE = 5;
    /**
     * onActivityResult matches these codes to decide which filter field a result writes. Only
     * REQUEST_SEARCH_IN_SESSION and REQUEST_SENT_BY_SELECTED are passed explicitly to a picker in
     * this class. Results for the other codes take effect only when they arrive with the same
     * values.
     */
    private static final int REQUEST_SEARCH_IN_SESSION = 1;
    private static final int REQUEST_SENT_BY_SELECTED = 3;
    private static final int REQUEST_MEMBER_PICK = 2;
    private static final int REQUEST_WHEN = 4;
    
    // Result key
    public static final String FILTERS_RESULT_KEY = "filters_serializable";
    
    /**
     * Filters type constants
     */
    public static final int FILTERS_TYPE_MY_NOTES = 1;
    /**
     * FILTERS_TYPE_SESSION hides the file type, at-me and when rows. WHITEBOARD fixes the file
     * type row on the whiteboard label, and MY_NOTES fixes the sender row on the user's own name.
     * Any other value, including DEFAULT, leaves the non-session rows editable.
     */
    public static final int FILTERS_TYPE_WHITEBOARD = 2;
    public static final int FILTERS_TYPE_SESSION = 3;
    public static final int FILTERS_TYPE_DEFAULT = 0;
    
    /**
     * Each view below is null if the layout lacks its id, so every use of a view is null-checked
     * first.
     */
    private View backButton;
    private TextView titleText;
    private Button resetButton;
    
    // File Type options
    private View fileTypePanel;
    private View fileTypeOption;
    private TextView fileTypeText;
    private ImageView fileTypeArrow;
    
    // Search in or Sent by
    private View searchInPanel;
    private View searchInOption;
    private TextView searchInText;
    private View sentByOption;
    private TextView sentByText;
    private ImageView sentByArrow;
    private View whenOption;
    private TextView whenText;
    
    // At Me toggle
    private View atMePanel;
    private View atMeLayout;
    private CheckedTextView atMeCheck;
    private Button applyButton;
    
    // Data
    private MMSearchFilterParams filterParams;
    /**
     * Set from saved state in onCreateView or from arguments in onActivityCreated. If neither
     * source sets it, it stays 0, which equals FILTERS_TYPE_DEFAULT.
     */
    private int filtersType; // MY_NOTES, WHITEBOARD, SESSION, or default
    /**
     * When this is non-empty, the screen belongs to one chat. The search-in row is then hidden and
     * the selection is pinned to this id on every refresh. Reset also leaves the search-in
     * selection alone in that case.
     */
    private String sessionId;
    /**
     * A single calendar, reused by applyWhenRange. Every computation first sets it from the
     * current time, so no field value carries over between calls. It uses the device's default
     * time zone, so the day boundaries are local.
     */
    private final Calendar calendar = Calendar.getInstance();
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds every row. A view whose id is missing becomes null, and
        // its click listener is skipped below.
        View view = inflater.inflate(R.layout.zm_mm_search_filter_fragment,
                container, false);
        backButton = view.findViewById(R.id.btnBack);
        titleText = view.findViewById(R.id.txtTitle);
        resetButton = view.findViewById(R.id.resetBtn);
        
        // File Type options
        fileTypePanel = view.findViewById(R.id.file_type_panel);
        fileTypeOption = view.findViewById(R.id.optionFileType);
        fileTypeText = view.findViewById(R.id.txtFileType);
        fileTypeArrow = view.findViewById(R.id.imgFileTypeArrow);
        
        // Search in or Sent by
        searchInPanel = view.findViewById(R.id.search_in_panel);
        searchInOption = view.findViewById(R.id.optionSearchIn);
        searchInText = view.findViewById(R.id.txtSearchIn);
        sentByOption = view.findViewById(R.id.optionSentBy);
        sentByText = view.findViewById(R.id.txtSentBy);
        sentByArrow = view.findViewById(R.id.imgSentByArrow);
        whenOption = view.findViewById(R.id.optionWhen);
        whenText = view.findViewById(R.id.txtWhen);
        
        // At Me toggle
        atMePanel = view.findViewById(R.id.atMePanel);
        atMeLayout = view.findViewById(R.id.atMeLayout);
        atMeCheck = view.findViewById(R.id.chkAtMe);
        applyButton = view.findViewById(R.id.btnApply);
        
        // Set up click listeners
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(this);
        }
        if (fileTypeOption != null) {
            fileTypeOption.setOnClickListener(this);
        }
        if (searchInOption != null) {
            searchInOption.setOnClickListener(this);
        }
        if (sentByOption != null) {
            sentByOption.setOnClickListener(this);
        }
        if (whenOption != null) {
            whenOption.setOnClickListener(this);
        }
        if (atMeLayout != null) {
            atMeLayout.setOnClickListener(this);
        }
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        
        // State is restored here, before onActivityCreated runs. The savedInstanceState check
        // there then keeps the arguments from overwriting it. filterParams can still come back
        // null, and onResume then creates defaults.
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            filterParams = (MMSearchFilterParams) savedInstanceState.getSerializable("mFilterParams");
            filtersType = savedInstanceState.getInt("mFiltersType");
            sessionId = savedInstanceState.getString("mSessionId");
        }
        
        return view;
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // filterParams is stored as a Serializable, so edits made before recreation, such as
        // picker results, survive it.
        outState.putInt("mFiltersType", filtersType);
        outState.putString("mSessionId", sessionId);
        outState.putSerializable("mFilterParams", filterParams);
    }
    
    /**
     * This runs after onCreateView. The arguments are read only on first creation, so they never
     * replace the type, session and params restored from savedInstanceState.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && savedInstanceState == null) {
            // A missing type falls back to FILTERS_TYPE_DEFAULT. A missing session id or missing
            // params stay null, and a null filterParams is replaced with fresh defaults in
            // onResume.
            filtersType = arguments.getInt(ARG_FILTERS_TYPE, FILTERS_TYPE_DEFAULT);
            sessionId = arguments.getString(ARG_SESSION_ID);
            filterParams = (MMSearchFilterParams) arguments.getSerializable(ARG_FILTER_PARAMS);
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        // This runs each time the screen comes back to the foreground, including after a picker
        // closes. That is how values written by onActivityResult reach the labels, because
        // onActivityResult updates no view itself.
        super.onResume();
        if (isAdded()) {
            // Later label updates and picker launches all need a params object, so defaults are
            // created here when none arrived.
            if (filterParams == null) {
                filterParams = new MMSearchFilterParams();
            }
            
            // The visibility logic below dereferences each of these rows. If any is missing from
            // the layout, no row is configured at all.
            if (fileTypePanel == null || fileTypeOption == null
                    || atMePanel == null
                    || whenOption == null
                    || searchInPanel == null
                    || sentByOption == null) {
                return;
            }
            
            if (fileTypeArrow == null || sentByArrow == null) {
                return;
            }
            
            // Session mode shows only the search-in and sender rows. The file type, at-me and when
            // rows are all hidden.
            if (filtersType == FILTERS_TYPE_SESSION) {
                fileTypePanel.setVisibility(View.GONE);
                atMePanel.setVisibility(View.GONE);
                whenOption.setVisibility(View.GONE);
                // Show "Search In" only when not opened from a specific chat session
                if (TextUtils.isEmpty(sessionId)) {
                    searchInPanel.setVisibility(View.VISIBLE);
                    updateSearchInText();
                } else {
                    searchInPanel.setVisibility(View.GONE);
                    // Pinning the id keeps the search scoped to the chat the screen was opened
                    // from, whatever the incoming params held.
                    filterParams.setSearchInSelectedSessionId(sessionId);
                }
                updateSentByText();
            } else {
                fileTypePanel.setVisibility(View.VISIBLE);
                // The at-me panel is set to GONE in both branches, so the at-me check is never
                // shown by this code.
                atMePanel.setVisibility(View.GONE);
                // In whiteboard mode the file type row ignores taps and loses its arrow. In
                // my-notes mode the sender row does the same.
                fileTypeOption.setClickable(filtersType != FILTERS_TYPE_WHITEBOARD);
                fileTypeArrow.setVisibility(filtersType == FILTERS_TYPE_WHITEBOARD ? View.GONE : View.VISIBLE);
                sentByOption.setClickable(filtersType != FILTERS_TYPE_MY_NOTES);
                sentByArrow.setVisibility(filtersType == FILTERS_TYPE_MY_NOTES ? View.GONE : View.VISIBLE);
                // Show "Search In" only when not opened from a specific chat session
                if (TextUtils.isEmpty(sessionId)) {
                    searchInPanel.setVisibility(View.VISIBLE);
                    updateSearchInText();
                } else {
                    searchInPanel.setVisibility(View.GONE);
                    filterParams.setSearchInSelectedSessionId(sessionId);
                }
                // The label updates can also rewrite filterParams. An unresolvable chat falls back
                // to all chats, and an unresolvable sender falls back to anyone, so the params
                // always match what is displayed.
                whenOption.setVisibility(View.VISIBLE);
                updateFileTypeText();
                updateSentByText();
                updateWhenText();
            }
        }
    }
    
    /**
     * Only RESULT_OK results that carry data are applied. Cancelled pickers leave the filters
     * unchanged. If filterParams is null, the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (filterParams == null) {
            return;
        }
        
        if (requestCode == REQUEST_FILE_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            // File type selected
            int fileType = data.getIntExtra("selectedFileType", 1);
            filterParams.setFileType(fileType);
        } else if (requestCode == REQUEST_SEARCH_IN_SESSION && resultCode == Activity.RESULT_OK && data != null) {
            // Search in session selected
            String sessionId = data.getStringExtra("selectedItem");
            if (ZmStringUtils.isEmptyOrNull(sessionId)) {
                // An empty selection is stored as the all-chats sentinel. updateSearchInText and
                // openSentByPicker both compare against that sentinel.
                sessionId = "filter_selected_type_all_session_id";
            }
            // After this, the sender row shows anyone until a new sender is picked for the new
            // chat.
            filterParams.setSearchInSelectedSessionId(sessionId);
            // Reset sentByJid when sessionId changed
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        } else if (requestCode == REQUEST_SENT_BY_SELECTED && resultCode == Activity.RESULT_OK && data != null) {
            // Sent by selected
            String jid = data.getStringExtra("selectedItem");
            // An empty jid from the chat picker means any sender, so it is stored as the anyone
            // sentinel.
            if (ZmStringUtils.isEmptyOrNull(jid)) {
                jid = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(jid);
        } else if (requestCode == REQUEST_MEMBER_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // Member picker result
            String jid = data.getStringExtra("memberSelectedBuddyJid");
            // The member list replies under a different extra key, memberSelectedBuddyJid. An
            // empty value gets the same anyone fallback.
            if (ZmStringUtils.isEmptyOrNull(jid)) {
                jid = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(jid);
        } else if (requestCode == REQUEST_WHEN && resultCode == Activity.RESULT_OK && data != null) {
            // When time range selected
            int whenType = data.getIntExtra("when_type", 0);
            // Missing extras give whenType 0 (anytime) and zero times. applyWhenRange recomputes
            // the times for presets 1 to 4 when the user applies. Only type 5 keeps the times
            // stored here.
            long startTime = data.getLongExtra("when_start_time", 0);
            long endTime = data.getLongExtra("when_end_time", 0);
            
            filterParams.setWhenType(whenType);
            filterParams.setStartTime(startTime);
            filterParams.setEndTime(endTime);
        }
    }
    
    /**
     * Repeats the row setup from onResume, with the same guards and side effects, including
     * pinning the search-in session id when sessionId is set.
     */
    private void refreshViews() {
        if (!isAdded()) {
            return;
        }
        
        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        
        if (fileTypePanel == null || fileTypeOption == null
                || atMePanel == null
                || whenOption == null
                || searchInPanel == null
                || sentByOption == null) {
            return;
        }
        
        if (fileTypeArrow == null || sentByArrow == null) {
            return;
        }
        
        if (filtersType == FILTERS_TYPE_SESSION) {
            fileTypePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.GONE);
            whenOption.setVisibility(View.GONE);
            // Show "Search In" only when not opened from a specific chat session
            if (TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            }
            updateSentByText();
        } else {
            fileTypePanel.setVisibility(View.VISIBLE);
            atMePanel.setVisibility(View.GONE);
            fileTypeOption.setClickable(filtersType != FILTERS_TYPE_WHITEBOARD);
            fileTypeArrow.setVisibility(filtersType == FILTERS_TYPE_WHITEBOARD ? View.GONE : View.VISIBLE);
            sentByOption.setClickable(filtersType != FILTERS_TYPE_MY_NOTES);
            sentByArrow.setVisibility(filtersType == FILTERS_TYPE_MY_NOTES ? View.GONE : View.VISIBLE);
            // Show "Search In" only when not opened from a specific chat session
            if (TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            }
            whenOption.setVisibility(View.VISIBLE);
            updateFileTypeText();
            updateSentByText();
            updateWhenText();
        }
    }
    
    /**
     * In whiteboard mode the label is always the whiteboard one, whatever code is stored.
     * Otherwise codes 1 to 8 each pick a label; for example, 4 shows the document label. Any other
     * code leaves the previous text unchanged.
     */
    private void updateFileTypeText() {
        if (!isAdded() || filterParams == null || fileTypeText == null) {
            return;
        }
        
        int fileType = filterParams.getFileType();
        if (filtersType == FILTERS_TYPE_WHITEBOARD) {
            fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
            return;
        }
        
        switch (fileType) {
            case 1:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_all_type_212356);
                break;
            case 2:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_image_212356);
                break;
            case 3:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_video_212356);
                break;
            case 4:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_document_212356);
                break;
            case 5:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_presentation_212356);
                break;
            case 6:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_spreadsheet_212356);
                break;
            case 7:
                fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
                break;
            case 8:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_other_212356);
                break;
            default:
                break;
        }
    }
    
    /**
     * Chooses the search-in label in order: the all-chats sentinel, then the starred sentinel,
     * then a real session. A one-to-one session is named through resolveDisplayName, using the
     * session id as the jid. A group session is named through the group's display name.
     */
    private void updateSearchInText() {
        if (!isAdded()) {
            return;
        }
        
        if (filterParams == null || searchInText == null) {
            return;
        }
        
        String searchInSelectedSessionId = filterParams.getSearchInSelectedSessionId();
        String sessionName = null;
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        
        if (ZmStringUtils.isSameStringForNotAllowNull(searchInSelectedSessionId,
                "filter_selected_type_all_session_id")) {
            sessionName = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
        } else if (ZmStringUtils.isSameStringForNotAllowNull(searchInSelectedSessionId,
                "filter_selected_type_starred_session_id")) {
            sessionName = getString(R.string.zm_mme_starred_message_title_name_65147);
        } else if (zoomMessenger != null && !ZmStringUtils.isEmptyOrNull(searchInSelectedSessionId)) {
            ZoomChatSession sessionItemById = zoomMessenger.getSessionById(searchInSelectedSessionId);
            if (sessionItemById != null) {
                if (!sessionItemById.isGroup()) {
                    sessionName = resolveDisplayName(searchInSelectedSessionId);
                } else {
                    ZoomGroup groupById = zoomMessenger.getGroupById(searchInSelectedSessionId);
                    if (groupById != null) {
                        sessionName = groupById.getGroupDisplayName(getContext());
                    }
                }
            }
        }
        
        // The fallback covers several cases: an empty id, no messenger, an unknown session and a
        // failed name lookup. In each case the label becomes all chats, and the stored id is
        // rewritten to the all-chats sentinel so that later sender picking sees all chats as well.
        if (ZmStringUtils.isEmptyOrNull(sessionName)) {
            sessionName = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        
        searchInText.setText(sessionName);
    }
    
    /**
     * In my-notes mode the label is always the user's own name, and the stored jid is never read
     * or changed. Otherwise the label comes from the sentinel or from resolveDisplayName.
     */
    private void updateSentByText() {
        if (!isAdded()) {
            return;
        }
        
        if (filterParams == null || sentByText == null) {
            return;
        }
        
        String sentBySelectedJid = filterParams.getSentBySelectedJid();
        String sentByName = null;
        
        if (filtersType == FILTERS_TYPE_MY_NOTES) {
            String buddyDisplayName = null;
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy myself = zoomMessenger.getMyself();
                if (myself != null) {
                    buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(myself, null);
                    // The my-notes string is formatted with the user's display name. If the
                    // messenger or the user's own entry is missing, the plain you label is used
                    // instead.
                    sentByName = getString(R.string.zm_mm_msg_my_notes_65147, buddyDisplayName);
                }
            }
            if (ZmStringUtils.isEmptyOrNull(sentByName)) {
                sentByName = getString(R.string.zm_lbl_content_you);
            }
        } else {
            if (ZmStringUtils.isSameStringForNotAllowNull(sentBySelectedJid,
                    "search_member_selected_type_anyone_jid")) {
                sentByName = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
            } else {
                sentByName = resolveDisplayName(sentBySelectedJid);
                // An unknown jid resets the stored sender to the anyone sentinel, so the params
                // never keep a sender that the label does not show.
                if (ZmStringUtils.isEmptyOrNull(sentByName)) {
                    sentByName = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
                    filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
                }
            }
        }
        
        sentByText.setText(sentByName);
    }
    
    /**
     * Types 0 to 4 each map to a fixed preset label. Type 5 is a custom range built from the
     * stored times. Any other type sets null text, which leaves the row blank.
     */
    private void updateWhenText() {
        if (!isAdded()) {
            return;
        }
        
        if (filterParams == null || whenText == null) {
            return;
        }
        
        int whenType = filterParams.getWhenType();
        String displayText = null;
        
        if (whenType == 0) {
            displayText = getString(R.string.zm_lbl_filters_when_anytime_212356);
        } else if (whenType == 1) {
            displayText = getString(R.string.zm_lbl_filters_when_toady_212356);
        } else if (whenType == 2) {
            displayText = getString(R.string.zm_lbl_filters_when_yesterday_212356);
        } else if (whenType == 3) {
            displayText = getString(R.string.zm_lbl_filters_when_last_7_days_212356);
        } else if (whenType == 4) {
            displayText = getString(R.string.zm_lbl_filters_when_last_30_days_212356);
        } else if (whenType == 5) {
            long startTime = filterParams.getStartTime();
            long endTime = filterParams.getEndTime();
            // If either time is 0, the method returns early, so the row keeps whatever text it had
            // before.
            if (startTime != 0 && endTime != 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", ZmLocaleUtils.getLocalDefault());
                String startDateStr = dateFormat.format(startTime);
                String endDateStr = dateFormat.format(endTime);
                String result = startDateStr;
                // Both ends are formatted as days in the default locale. If they fall on the same
                // day, only one date is shown; otherwise the range string is used.
                if (!ZmStringUtils.isSameStringForNotAllowNull(startDateStr, endDateStr)) {
                    result = getString(R.string.zm_lbl_filters_when_custom_range_time_212356, startDateStr,
                            endDateStr);
                }
                displayText = result;
            } else {
                return;
            }
        }
        
        whenText.setText(displayText);
    }
    
    /**
     * Copies isAtMeOnly into the check box. The check only changes when this method or a reset
     * writes it.
     */
    private void updateAtMeCheck() {
        if (!isAdded()) {
            return;
        }
        
        if (filterParams == null || atMeCheck == null) {
            return;
        }
        
        atMeCheck.setChecked(filterParams.isAtMeOnly());
    }
    
    /**
     * Returns null for an empty jid or when no messenger is available. The user's own jid gets the
     * my-notes label with their name, and a known contact gets their display name. Both callers
     * treat null as a cue to fall back to their default selection.
     */
    @Nullable
    private String resolveDisplayName(@Nullable String jid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (ZmStringUtils.isEmptyOrNull(jid) || zoomMessenger == null) {
            return null;
        }
        
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself != null && ZmStringUtils.isSameString(myself.getJid(), jid)) {
            return getString(R.string.zm_mm_msg_my_notes_65147, BuddyNameUtil.getMyDisplayName(myself));
        }
        
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy != null) {
            return BuddyNameUtil.getBuddyDisplayName(buddy, null);
        }
        
        return null;
    }
    
    /**
     * Restores the defaults without closing the screen or sending a result. The file type becomes
     * 7 in whiteboard mode and 1 otherwise, and the search-in selection resets only when no
     * session was given. The sender resets except in my-notes mode. The time becomes anytime with
     * zero bounds, and at-me is turned off.
     */
    private void resetFilters() {
        if (filterParams == null) {
            return;
        }
        
        filterParams.setFileType(filtersType == FILTERS_TYPE_WHITEBOARD ? 7 : 1);
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        if (filtersType != FILTERS_TYPE_MY_NOTES) {
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        }
        filterParams.setWhenType(0);
        filterParams.setStartTime(0);
        filterParams.setEndTime(0);
        filterParams.setAtMeOnly(false);
        // The labels are refreshed only after every field has been reset. This matters because
        // updateSearchInText and updateSentByText can rewrite the params.
        updateFileTypeText();
        updateSearchInText();
        updateSentByText();
        updateWhenText();
        if (isAdded() && filterParams != null && atMeCheck != null) {
            atMeCheck.setChecked(filterParams.isAtMeOnly());
        }
    }
    
    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the bound fields. Taps on the at-me row are
        // consumed without changing anything.
        if (v == backButton) {
            closeFragment();
        } else if (v == resetButton) {
            resetFilters();
        } else if (v == fileTypeOption) {
            openFileTypePicker();
        } else if (v == searchInOption) {
            openSearchInPicker();
        } else if (v == sentByOption) {
            openSentByPicker();
        } else if (v == whenOption) {
            openWhenPicker();
        } else if (v == atMeLayout) {
            doNothing();
        } else if (v == applyButton) {
            applyFilters();
        } else {
            return;
        }
    }
    
    /**
     * No result is set here, unlike applyFilters, which sets RESULT_OK before dismissing.
     */
    private void closeFragment() {
        dismiss();
    }
    
    /**
     * Applies the same defaults and label refresh as resetFilters.
     */
    private void clearAllFilters() {
        if (filterParams == null) {
            return;
        }
        
        filterParams.setFileType(filtersType == FILTERS_TYPE_WHITEBOARD ? 7 : 1);
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        if (filtersType != FILTERS_TYPE_MY_NOTES) {
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        }
        filterParams.setWhenType(0);
        filterParams.setStartTime(0);
        filterParams.setEndTime(0);
        filterParams.setAtMeOnly(false);
        updateFileTypeText();
        updateSearchInText();
        updateSentByText();
        updateWhenText();
        if (isAdded() && filterParams != null && atMeCheck != null) {
            atMeCheck.setChecked(filterParams.isAtMeOnly());
        }
    }
    
    private void openFileTypePicker() {
        if (filterParams == null) {
            return;
        }
        
        // Passes the current file type code to the picker. Its reply is applied in
        // onActivityResult only under REQUEST_FILE_TYPE.
        SearchFileTypeFragment.openFragment(this, filterParams.getFileType());
    }
    
    private void openSearchInPicker() {
        if (filterParams == null) {
            return;
        }
        
        // If the fragment is not attached to an activity, no picker is launched.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        
        // Passes the current search-in id to the chat picker, and its reply comes back under
        // REQUEST_SEARCH_IN_SESSION.
        ChatPickerFragment.show(this, new Bundle(), true, false, ChatAbilityHelper.getPickerSessionType(),
                REQUEST_SEARCH_IN_SESSION, 1, filterParams.getSearchInSelectedSessionId());
    }
    
    private void openSentByPicker() {
        if (filterParams == null) {
            return;
        }
        
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        
        String searchInSessionId = filterParams.getSearchInSelectedSessionId();
        // For all chats or starred, the sender is chosen from the general chat picker under
        // REQUEST_SENT_BY_SELECTED. For one specific chat, only that chat's members are listed.
        if (ZmStringUtils.isSameStringForNotAllowNull(searchInSessionId, "filter_selected_type_all_session_id")
                || ZmStringUtils.isSameStringForNotAllowNull(searchInSessionId, "filter_selected_type_starred_session_id")) {
            ChatPickerFragment.show(this, new Bundle(), true, false, ChatAbilityHelper.getPickerSessionType(),
                    REQUEST_SENT_BY_SELECTED, 2, filterParams.getSentBySelectedJid());
        } else {
            MMSessionMembersListFragment.show(this,
                    filterParams.getSearchInSelectedSessionId(), filterParams.getSentBySelectedJid());
        }
    }
    
    private void openWhenPicker() {
        if (filterParams == null) {
            return;
        }
        
        // Passes the stored type and times to the picker. Its reply is applied under REQUEST_WHEN.
        SearchFilterWhenFragment.open(this, filterParams.getWhenType(),
                filterParams.getStartTime(), filterParams.getEndTime());
    }
    
    private static void doNothing() {
    }
    
    /**
     * Converts the time preset into concrete times first, so the caller receives actual start and
     * end values. It then packs the same params object into the result intent. If the activity is
     * gone, no result is set, but the screen is still dismissed.
     */
    private void applyFilters() {
        if (filterParams == null) {
            return;
        }
        
        // Apply time range if needed
        applyWhenRange(filterParams);
        
        // Set result and dismiss
        Intent data = new Intent();
        data.putExtra(FILTERS_RESULT_KEY, filterParams);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
        }
        dismiss();
    }
    
    @Override
    public void dismiss() {
        // Both closeFragment and applyFilters end up here.
        finishFragment(true);
    }
    
    /**
     * Turns the stored preset into a local-day range relative to CmmTime.getMMNow. If the context
     * or params are missing, or now is not positive, the stored times are left unchanged. Type 5
     * and unknown types also skip the range computation, so a custom range from the picker passes
     * through as it was.
     */
    private void applyWhenRange(@Nullable MMSearchFilterParams filterParams) {
        if (calendar == null) {
            return;
        }
        
        if (getContext() == null) {
            return;
        }
        
        if (filterParams == null) {
            return;
        }
        
        long nowMillis = CmmTime.getMMNow();
        if (nowMillis <= 0) {
            return;
        }
        
        Date now = new Date(nowMillis);
        int selectedWhenType = filterParams.getWhenType();
        
        // Anytime clears both bounds to 0. The same zeros make updateWhenText skip formatting.
        if (selectedWhenType == 0) {
            filterParams.setStartTime(0);
            filterParams.setEndTime(0);
        } else if (selectedWhenType == 1) {
            // The end is set first, because the start is then computed by overwriting fields of
            // the same calendar. For now at 14:20 on day D, the start becomes D 00:00:00.000 and
            // the end becomes D 23:59:59.000.
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setStartTime(calendar.getTimeInMillis());
        } else if (selectedWhenType == 2) {
            // For yesterday, the start is midnight of day D minus one day. Adding to DAY_OF_MONTH
            // rolls back across month and year edges.
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            filterParams.setStartTime(calendar.getTimeInMillis());
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Midnight of day D minus one second gives D-1 23:59:59.000 as the end of yesterday.
            calendar.add(Calendar.SECOND, -1);
            filterParams.setEndTime(calendar.getTimeInMillis());
        } else if (selectedWhenType == 3) {
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // After the end is set, the calendar is still on day D, so midnight minus 6 days spans
            // 7 calendar days, today included. Day D gives a start of D-6 00:00.
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            filterParams.setStartTime(calendar.getTimeInMillis());
        } else if (selectedWhenType == 4) {
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Subtracting 29 days the same way spans 30 calendar days: day D gives a start of D-29
            // 00:00.
            calendar.add(Calendar.DAY_OF_MONTH, -29);
            filterParams.setStartTime(calendar.getTimeInMillis());
        }
        // Logs both bounds with millisecond precision in the default locale, so the computed range
        // can be checked.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS",
                ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "mStartTime: " + simpleDateFormat.format(filterParams.getStartTime()));
        ZMLog.d(TAG, "mEndTime: " + simpleDateFormat.format(filterParams.getEndTime()));
    }
    
    /**
     * A null filterParams means nothing is launched. Otherwise SimpleActivity hosts this class
     * with the packed arguments and requestCode. applyFilters later sets RESULT_OK on that host
     * activity, with the params under FILTERS_RESULT_KEY.
     */
    public static void show(@Nullable Fragment fragment, int requestCode, int filtersType,
            @Nullable String sessionId,
            @Nullable MMSearchFilterParams filterParams) {
        if (filterParams == null) {
            return;
        }
        
        Bundle args = new Bundle();
        args.putInt(ARG_FILTERS_TYPE, filtersType);
        args.putString(ARG_SESSION_ID, sessionId);
        args.putSerializable(ARG_FILTER_PARAMS, filterParams);
        
        SimpleActivity.show(fragment, MMSearchFiltersFragment.class.getName(), args,
                requestCode, 3, false, 1);
    }
}
