/*
 * Lets the user edit a set of chat-search filters (file type, which chat to search, sender, time
 * window and a mention flag) and returns the edited set to the screen that opened it. open() packs
 * the filter mode, an optional fixed session id and the current params into arguments;
 * onActivityCreated reads them on first creation, and onCreateView restores them after recreation.
 * Each option row opens a picker through onClick, and onActivityResult writes the pick into
 * filterParams. onResume then redraws every row through updateViews. Apply turns the chosen time
 * window into start and end times in the local time zone, puts the params in the result intent and
 * closes the screen.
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
import com.belrozo.videobox.fragment.ChatPickerFragment;
import com.belrozo.videobox.fragment.FileTypeFragment;
import com.belrozo.videobox.fragment.WhenFilterFragment;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMSearchFiltersFragment extends ZMDialogFragment implements View.OnClickListener {

    private final String logTag = "MMSearchFiltersFragment";

    /**
     * Argument keys used by open() and onActivityCreated; saved state uses separate keys, written
     * in onSaveInstanceState and read in onCreateView.
     */
    private static final String KEY_FILTERS_TYPE = "filtersType";
    private static final String KEY_SESSION_ID = "filtersSessionId";
    private static final String KEY_FILTER_PARAMS = "filterParams";

    /**
     * Request codes for the pickers; onActivityResult uses them to tell which pick came back.
     */
    private static final int REQUEST_SEARCH_IN = 1;
    private static final int REQUEST_SENT_BY_MEMBER = 2;
    private static final int REQUEST_SENT_BY = 3;
    private static final int REQUEST_WHEN = 4;
    private static final int REQUEST_FILE_TYPE = 5;

    /**
     * Values of the params' when type; updateWhenText and applyTimeRange also handle the plain
     * values 4 and 5, which have no constant.
     */
    public static final int WHEN_ANYTIME = 0;
    public static final int WHEN_TODAY = 1;
    public static final int WHEN_YESTERDAY = 2;
    public static final int WHEN_LAST_7_DAYS = 3;

    /**
     * Extra key of the result intent; it holds the whole MMSearchFilterParams object set in
     * onApplyClicked.
     */
    public static final String RESULT_FILTERS_SERIALIZABLE = "filters_serializable";

    @Nullable
    private View btnBack;
    @Nullable
    private TextView txtTitle;
    @Nullable
    private Button resetBtn;

    @Nullable
    private View filePanel;
    @Nullable
    private View fileTypeOption;
    @Nullable
    private TextView txtFileType;
    @Nullable
    private ImageView fileTypeArrow;

    @Nullable
    private View searchInPanel;
    @Nullable
    private View searchInOption;
    @Nullable
    private TextView txtSearchIn;

    @Nullable
    private View sentByOption;
    @Nullable
    private TextView txtSentBy;
    @Nullable
    private ImageView sentByArrow;

    @Nullable
    private View whenOption;
    @Nullable
    private TextView txtWhen;

    @Nullable
    private View atMePanel;
    @Nullable
    private View atMeLayout;
    @Nullable
    private CheckedTextView chkAtMe;

    @Nullable
    private Button btnApply;

    /**
     * Mode of the screen: 1 pins "sent by" to the user's own notes, 2 pins the file type, 3 shows
     * the mention panel in place of the file type and time rows, and other values show all rows.
     */
    private int filtersType;
    /**
     * When set, searching is fixed to this session: the search-in row is hidden and the params are
     * pointed at it each time the views are redrawn.
     */
    @Nullable
    private String sessionId;
    /**
     * The filters being edited; it is held and changed in place, and the same object is put into
     * the result intent on apply.
     */
    @Nullable
    private MMSearchFilterParams filterParams;
    /**
     * Reused by applyTimeRange for every range, so each branch there sets its time from "now"
     * before changing fields.
     */
    @Nullable
    private final Calendar calendar = Calendar.getInstance();

    public MMSearchFiltersFragment() {

    }

    /**
     * Returns without opening anything when fragment or params is null, so a caller with no
     * filters yet must pass a new MMSearchFilterParams instead of null.
     */
    public static void open(@Nullable Fragment fragment, 
                            int requestCode, 
                            int filtersType,
                            @Nullable String sessionId, 
                            @Nullable MMSearchFilterParams params) {
        if (fragment == null) {
            return;
        }
        if (params == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(KEY_FILTERS_TYPE, filtersType);
        args.putString(KEY_SESSION_ID, sessionId);
        args.putSerializable(KEY_FILTER_PARAMS, params);
        SimpleActivity.show(fragment, MMSearchFiltersFragment.class.getName(), args, requestCode, 3, false, 1);
    }

    /**
     * Redraws all rows from filterParams and the mode; it runs on each onResume, which is also how
     * picks stored by onActivityResult reach the screen.
     */
    private void updateViews() {
        if (!isAdded()) {
            return;
        }
        // Params may be null when no arguments or saved state supplied them, so a default set is
        // created and later edits have an object to write into.
        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        // Any missing view from the layout stops the redraw, so no row is shown half-updated.
        if (filePanel == null || fileTypeOption == null || atMePanel == null 
                || whenOption == null || searchInPanel == null || sentByOption == null || fileTypeArrow == null) {
            return;
        }
        if (sentByArrow == null) {
            return;
        }
        // Filters type 3 shows the @me panel instead of the file type and time options
        if (filtersType == 3) {
            filePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.VISIBLE);
            whenOption.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            } else {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            }
            updateSentByText();
            updateAtMeCheck();
        } else {
            filePanel.setVisibility(View.VISIBLE);
            atMePanel.setVisibility(View.GONE);
            // Mode 2 makes the file type row read-only and hides its arrow, and mode 1 does the
            // same for the sender row; other modes leave both clickable.
            fileTypeOption.setClickable(filtersType != 2);
            fileTypeArrow.setVisibility(filtersType == 2 ? View.GONE : View.VISIBLE);
            sentByOption.setClickable(filtersType != 1);
            sentByArrow.setVisibility(filtersType == 1 ? View.GONE : View.VISIBLE);
            // A fixed session id overrides whatever search-in value the params hold, so the result
            // always carries that session.
            if (!TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            } else {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            }
            whenOption.setVisibility(View.VISIBLE);
            updateFileTypeText();
            updateSentByText();
            updateWhenText();
        }
    }

    /**
     * In mode 2 the label always reads whiteboard, whatever file type is stored; otherwise file
     * types 1 to 8 each map to a label, and any other value leaves the old text in place.
     */
    private void updateFileTypeText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (txtFileType == null) {
            return;
        }
        int fileType = filterParams.getFileType();
        if (filtersType == 2) {
            txtFileType.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
        } else {
            switch (fileType) {
                case 1:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_all_type_212356);
                    break;
                case 2:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_image_212356);
                    break;
                case 3:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_video_212356);
                    break;
                case 4:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_document_212356);
                    break;
                case 5:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_presentation_212356);
                    break;
                case 6:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_spreadsheet_212356);
                    break;
                case 7:
                    txtFileType.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
                    break;
                case 8:
                    txtFileType.setText(R.string.zm_lbl_filters_file_type_other_212356);
                    break;
            }
        }
    }

    /**
     * Resolves a label for the search-in row: all chats, starred messages, a one-to-one chat shown
     * by the other person's name, or a group shown by its display name.
     */
    private void updateSearchInText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (txtSearchIn == null) {
            return;
        }
        String selectedItem = filterParams.getSearchInSelectedSessionId();
        String txt = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (ZmStringUtils.isSameStringForNotAllowNull(selectedItem, "filter_selected_type_all_session_id")) {
            txt = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
        } else if (ZmStringUtils.isSameStringForNotAllowNull(selectedItem, "filter_selected_type_starred_session_id")) {
            txt = getString(R.string.zm_mme_starred_message_title_name_274700);
        } else if (zoomMessenger != null && !ZmStringUtils.isEmptyOrNull(selectedItem)) {
            // Only sessions the messenger still knows are resolved; for a one-to-one session the
            // session id is passed as a buddy jid to getSenderName.
            ZoomChatSession session = zoomMessenger.getSessionById(selectedItem);
            if (session != null) {
                if (!session.isGroup()) {
                    txt = getSenderName(selectedItem);
                } else {
                    ZoomGroup group = zoomMessenger.getGroupById(selectedItem);
                    if (group != null) {
                        txt = group.getGroupDisplayName(getContext());
                    }
                }
            }
        }
        // When no label could be found (messenger missing, unknown session or group, empty name),
        // both the text and the stored params fall back to all chats, so the saved filter matches
        // what is on screen.
        if (ZmStringUtils.isEmptyOrNull(txt)) {
            txt = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        txtSearchIn.setText(txt);
    }

    /**
     * Mode 1 always shows the user's own notes label whatever jid is stored; other modes show
     * "anyone" for the sentinel jid, or the sender's name.
     */
    private void updateSentByText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (txtSentBy == null) {
            return;
        }
        String selectedItem = filterParams.getSentBySelectedJid();
        String txt = null;
        if (filtersType == 1) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy myself = zoomMessenger.getMyself();
                if (myself != null) {
                    String myName = BuddyNameUtil.getBuddyDisplayName(myself, null);
                    txt = getString(R.string.zm_mm_msg_my_notes_65147, myName);
                }
            }
            // Falls back to the plain "you" string when the messenger or the user's own buddy is
            // missing or the name is empty.
            if (ZmStringUtils.isEmptyOrNull(txt)) {
                txt = getString(R.string.zm_lbl_content_you);
            }
        } else if (ZmStringUtils.isSameStringForNotAllowNull(selectedItem, "search_member_selected_type_anyone_jid")) {
            txt = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
        } else {
            txt = getSenderName(selectedItem);
            // An unknown or empty jid resets the stored sender to "anyone", keeping params and
            // label in step.
            if (ZmStringUtils.isEmptyOrNull(txt)) {
                txt = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
                filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
            }
        }
        txtSentBy.setText(txt);
    }

    /**
     * Picks the label for the time window; when types 0 to 4 map to fixed labels, and type 5 shows
     * the stored start and end dates.
     */
    private void updateWhenText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (txtWhen == null) {
            return;
        }
        int whenType = filterParams.getWhenType();
        String txt = null;
        if (whenType == WHEN_ANYTIME) {
            txt = getString(R.string.zm_lbl_filters_when_anytime_212356);
        } else if (whenType == WHEN_TODAY) {
            txt = getString(R.string.zm_lbl_filters_when_toady_212356);
        } else if (whenType == WHEN_YESTERDAY) {
            txt = getString(R.string.zm_lbl_filters_when_yesterday_212356);
        } else if (whenType == WHEN_LAST_7_DAYS) {
            txt = getString(R.string.zm_lbl_filters_when_last_7_days_212356);
        } else if (whenType == 4) {
            txt = getString(R.string.zm_lbl_filters_when_last_30_days_212356);
        } else if (whenType == 5) {
            // A custom range with either time still at 0 returns before setText, leaving the row's
            // previous text unchanged.
            if (filterParams.getStartTime() != 0 && filterParams.getEndTime() != 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", ZmLocaleUtils.getLocalDefault());
                String start = sdf.format(filterParams.getStartTime());
                String end = sdf.format(filterParams.getEndTime());
                // A range within a single day shows just that day
                txt = start;
                // For example, a start and end on the same calendar day format to the same "MMM
                // dd, yyyy" string, so the single date is shown; different days use the range
                // format with both dates.
                if (!ZmStringUtils.isSameStringForNotAllowNull(start, end)) {
                    txt = getString(R.string.zm_lbl_filters_when_custom_range_time_212356, start, end);
                }
            } else {
                return;
            }
        }
        txtWhen.setText(txt);
    }

    private void updateAtMeCheck() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (chkAtMe == null) {
            return;
        }
        // Only at type 1 counts as checked; any other stored value shows the box unchecked.
        boolean checked = filterParams.getAtType() == 1;
        chkAtMe.setChecked(checked);
    }

    /**
     * Returns null when the jid is empty, the messenger is missing or no buddy has that jid; the
     * user's own jid gets the own-notes label built from their display name instead of a plain
     * name.
     */
    @Nullable
    private String getSenderName(@Nullable String sentByJid) {
        String senderName = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!ZmStringUtils.isEmptyOrNull(sentByJid) && zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null && ZmStringUtils.isSameString(myself.getJid(), sentByJid)) {
                senderName =  getString(R.string.zm_mm_msg_my_notes_65147, BuddyNameUtil.getMyDisplayName(myself));
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sentByJid);
                if (buddy != null) {
                    senderName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                }
            }
        }
        return senderName;
    }

    /**
     * Sets every filter back to its default in place and redraws each row on its own, so row
     * visibility is not changed here.
     */
    private void resetFilters() {
        if (filterParams == null) {
            return;
        }
        // The default file type follows the mode: 7 in mode 2, which is also the value
        // updateFileTypeText shows as whiteboard there, and 1 otherwise.
        filterParams.setFileType(filtersType == 2 ? 7 : 1);
        // A fixed session keeps its search-in value, and mode 1 keeps its sender, because in those
        // cases the row cannot be changed.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        if (filtersType != 1) {
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        }
        filterParams.setWhenType(WHEN_ANYTIME);
        filterParams.setStartTime(0);
        filterParams.setEndTime(0);
        filterParams.setAtType(0);

        updateFileTypeText();
        updateSearchInText();
        updateSentByText();
        updateWhenText();
        updateAtMeCheck();
    }

    /**
     * Closes without setting a result, so edits made on this screen are not sent back.
     */
    private void onBackClicked() {
        dismiss();
    }

    private void onResetClicked() {
        resetFilters();
    }

    private void onFileTypeClicked() {
        if (filterParams == null) {
            return;
        }
        // The picker gets the current file type so it can mark it; the answer arrives in
        // onActivityResult under REQUEST_FILE_TYPE.
        FileTypeFragment.show(this, filterParams.getFileType(), REQUEST_FILE_TYPE);
    }

    /**
     * Opens the chat picker with the current search-in id preselected; the result comes back as
     * "selectedItem" under REQUEST_SEARCH_IN.
     */
    private void onSearchInClicked() {
        if (filterParams == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        ChatPickerFragment.show(this, args, true, false, IMUtils.isMyNotesEnabled(),
                REQUEST_SEARCH_IN, 1, filterParams.getSearchInSelectedSessionId());

    }

    /**
     * Which picker opens depends on the search-in value: across all chats or starred messages a
     * chat picker lists possible senders, while inside one chat the member picker lists that
     * chat's members.
     */
    private void onSentByClicked() {
        if (filterParams == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        // This local shadows the sessionId field; it is the search-in choice stored in the params,
        // not the fixed session passed to open().
        String sessionId = filterParams.getSearchInSelectedSessionId();
        if (ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_all_session_id")
            || ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_starred_session_id")) {
            Bundle args = new Bundle();
            ChatPickerFragment.show(this, args, true, false, IMUtils.isMyNotesEnabled(),
                    REQUEST_SENT_BY, 2, filterParams.getSentBySelectedJid());
        } else {
            // The member picker is scoped to the chosen session, and its answer returns under
            // REQUEST_SENT_BY_MEMBER with the "memberSelectedBuddyJid" extra.
            MemberPickerFragment.show(this, filterParams.getSearchInSelectedSessionId(),
                    1, filterParams.getSentBySelectedJid(), REQUEST_SENT_BY_MEMBER);
        }
    }

    private void onWhenClicked() {
        if (filterParams == null) {
            return;
        }
        // Hands over the stored when type and times so the picker starts from the current choice;
        // its result comes back under REQUEST_WHEN.
        WhenFilterFragment.launch(this, filterParams.getWhenType(), filterParams.getStartTime(), filterParams.getEndTime(), REQUEST_WHEN);
    }

    /**
     * Flips the mention flag from the checkbox's shown state and updates both the params and the
     * box together, so they stay in step.
     */
    private void onAtMeClicked() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (chkAtMe == null) {
            return;
        }
        if (chkAtMe.isChecked()) {
            filterParams.setAtType(0);
            chkAtMe.setChecked(false);
        } else {
            filterParams.setAtType(1);
            chkAtMe.setChecked(true);
        }
    }

    private void onApplyClicked() {
        if (filterParams == null) {
            return;
        }
        // The relative when types are only turned into times here, so the times are measured from
        // the moment of apply rather than from when the option was picked.
        applyTimeRange(filterParams);
        Intent intent = new Intent();
        intent.putExtra(RESULT_FILTERS_SERIALIZABLE, filterParams);
        Activity activity = getActivity();
        if (activity != null) {
            // The result goes to the host activity, as this fragment is shown inside a
            // SimpleActivity opened with the caller's request code.
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    /**
     * Turns the when type into start and end times on local calendar days, using a Calendar
     * reading of "now"; type 5 and any other value have no branch, so times set by the when picker
     * pass through unchanged.
     */
    private void applyTimeRange(@Nullable MMSearchFilterParams filterParams) {
        if (calendar == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        long now = CmmTime.getMMNow();
        // A non-positive clock reading leaves the stored start and end as they were, and nothing
        // is logged.
        if (now <= 0) {
            return;
        }
        Date nowDate = new Date(now);
        int menuId = filterParams.getWhenType();
        if (menuId == WHEN_ANYTIME) {
            filterParams.setStartTime(0);
            filterParams.setEndTime(0);
        } else if (menuId == WHEN_TODAY) {
            calendar.setTime(nowDate);
            // End is computed first, then the same calendar is moved back to midnight of the same
            // day for the start; for example, at 14:30 on day D the range is D 00:00:00.000 to D
            // 23:59:59.000.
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
        } else if (menuId == WHEN_YESTERDAY) {
            calendar.setTime(nowDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DATE, -1);
            filterParams.setStartTime(calendar.getTimeInMillis());
            calendar.setTime(nowDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.SECOND, -1);
            filterParams.setEndTime(calendar.getTimeInMillis());
        } else if (menuId == WHEN_LAST_7_DAYS) {
            calendar.setTime(nowDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DATE, -6);
            filterParams.setStartTime(calendar.getTimeInMillis());
        } else if (menuId == 4) {
            calendar.setTime(nowDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DATE, -29);
            filterParams.setStartTime(calendar.getTimeInMillis());
        }
        // Logs the final start and end with milliseconds; with anytime both are 0 and show as the
        // epoch in the local zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(logTag, "mStartTime: " + sdf.format(filterParams.getStartTime()));
        ZMLog.d(logTag, "mEndTime: " + sdf.format(filterParams.getEndTime()));
    }

    /**
     * Binds every view and routes all clicks to onClick; the saved filter state is restored here,
     * before onActivityCreated, which reads arguments only when there is no saved state.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_search_filter_fragment, container, false);

        btnBack = view.findViewById(R.id.btnBack);
        txtTitle = view.findViewById(R.id.txtTitle);
        resetBtn = view.findViewById(R.id.resetBtn);
        filePanel = view.findViewById(R.id.file_type_panel);
        fileTypeOption = view.findViewById(R.id.optionFileType);
        txtFileType = view.findViewById(R.id.txtFileType);
        fileTypeArrow = view.findViewById(R.id.imgFileTypeArrow);
        searchInPanel = view.findViewById(R.id.search_in_panel);
        searchInOption = view.findViewById(R.id.optionSearchIn);
        txtSearchIn = view.findViewById(R.id.txtSearchIn);
        sentByOption = view.findViewById(R.id.optionSentBy);
        txtSentBy = view.findViewById(R.id.txtSentBy);
        sentByArrow = view.findViewById(R.id.imgSentByArrow);
        whenOption = view.findViewById(R.id.optionWhen);
        txtWhen = view.findViewById(R.id.txtWhen);
        atMePanel = view.findViewById(R.id.atMePanel);
        atMeLayout = view.findViewById(R.id.atMeLayout);
        chkAtMe = view.findViewById(R.id.chkAtMe);
        btnApply = view.findViewById(R.id.btnApply);

        // Each listener is set only when its view exists in the layout, and onClick compares views
        // by identity.
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        if (resetBtn != null) {
            resetBtn.setOnClickListener(this);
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
        if (btnApply != null) {
            btnApply.setOnClickListener(this);
        }

        if (savedInstanceState != null) {
            filterParams = (MMSearchFilterParams) savedInstanceState.getSerializable("mFilterParams");
            filtersType = savedInstanceState.getInt("mFiltersType");
            sessionId = savedInstanceState.getString("mSessionId");
        }
        return view;
    }

    /**
     * Saves the mode, fixed session and current params under keys that onCreateView reads back, so
     * picks made before recreation are kept.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mFiltersType", filtersType);
        outState.putString("mSessionId", sessionId);
        outState.putSerializable("mFilterParams", filterParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (data != null && savedInstanceState == null) {
            // This runs after onCreateView has restored saved state, so arguments are read only
            // on first creation and never replace the restored type, session and params.
            filtersType = data.getInt(KEY_FILTERS_TYPE, 0);
            sessionId = data.getString(KEY_SESSION_ID);
            filterParams = (MMSearchFilterParams) data.getSerializable(KEY_FILTER_PARAMS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Because onActivityResult only stores the picks, this redraw is what shows them when the
     * screen becomes active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    /**
     * Each branch acts only on RESULT_OK with an intent, so a cancelled picker leaves the filters
     * unchanged, and empty picks fall back to the "all" or "anyone" sentinels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (filterParams == null) {
            return;
        }
        if (requestCode == REQUEST_FILE_TYPE && resultCode == Activity.RESULT_OK && intent != null) {
            // A missing extra defaults to file type 1, the value resetFilters uses outside mode 2.
            int fileType = intent.getIntExtra("selectedFileType", 1);
            filterParams.setFileType(fileType);
        } else if (requestCode == REQUEST_SEARCH_IN && resultCode == Activity.RESULT_OK && intent != null) {
            String selectedItem = intent.getStringExtra("selectedItem");
            if (ZmStringUtils.isEmptyOrNull(selectedItem)) {
                selectedItem = "filter_selected_type_all_session_id";
            }
            filterParams.setSearchInSelectedSessionId(selectedItem);
            // A new search-in chat resets the sender to "anyone", so a sender picked for the
            // previous chat is not carried over.
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        } else if (requestCode == REQUEST_SENT_BY && resultCode == Activity.RESULT_OK && intent != null) {
            String selectedItem = intent.getStringExtra("selectedItem");
            if (ZmStringUtils.isEmptyOrNull(selectedItem)) {
                selectedItem = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(selectedItem);
        } else if (requestCode == REQUEST_SENT_BY_MEMBER && resultCode == Activity.RESULT_OK && intent != null) {
            String memberSelectedBuddyJid = intent.getStringExtra("memberSelectedBuddyJid");
            if (ZmStringUtils.isEmptyOrNull(memberSelectedBuddyJid)) {
                memberSelectedBuddyJid = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(memberSelectedBuddyJid);
        } else if (requestCode == REQUEST_WHEN && resultCode == Activity.RESULT_OK && intent != null) {
            // The picker's type and times are stored as is; for a relative type the times are
            // replaced when applyTimeRange runs on apply.
            int checkedid = intent.getIntExtra("when_type", WHEN_ANYTIME);
            long start = intent.getLongExtra("when_start_time", 0);
            long end = intent.getLongExtra("when_end_time", 0);
            filterParams.setWhenType(checkedid);
            filterParams.setStartTime(start);
            filterParams.setEndTime(end);
        }
    }

    /**
     * Dispatches by comparing the clicked view with each bound field; a click from any other view
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            onBackClicked();
        } else if (v == resetBtn) {
            onResetClicked();
        } else if (v == fileTypeOption) {
            onFileTypeClicked();
        } else if (v == searchInOption) {
            onSearchInClicked();
        } else if (v == sentByOption) {
            onSentByClicked();
        } else if (v == whenOption) {
            onWhenClicked();
        } else if (v == atMeLayout) {
            onAtMeClicked();
        } else if (v == btnApply) {
            onApplyClicked();
        }
    }

    /**
     * Closes through finishFragment rather than the dialog path, as the screen is hosted as a
     * fragment inside SimpleActivity.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }
}
