/*
 * Shows a screen for picking a time filter, either one of five fixed presets or a custom from/to
 * date range, and hands the choice back to the caller as an activity result. launch packs the
 * starting type and times into arguments, which onActivityCreated reads only on first creation,
 * while onSaveInstanceState and onCreateView carry them across recreation. Clicks change whenType
 * and redraw the checkmarks; in custom mode the from/to panels open date pickers that write
 * startTime and endTime and keep start no later than end. The back button and the back key both
 * end in applyAndClose, which returns the type and both times with RESULT_OK. One Calendar
 * instance is shared and overwritten by updateDateTexts and toMillis.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.widget.ZMDatePickerDialog;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for every panel and the back button, and as a back key listener so
 * the system back key also applies the selection instead of cancelling.
 */
public class WhenFilterFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.BackKeyListener {

    private static final String TAG = "MMSearchFilterWhenFragment";

    /**
     * Values stored in whenType and returned in EXTRA_WHEN_TYPE; only WHEN_CUSTOM_RANGE shows the
     * from/to panels and fills in real start and end times.
     */
    public final static int WHEN_ANYTIME = 0;
    public final static int WHEN_TODAY = 1;
    public final static int WHEN_YESTERDAY = 2;
    public final static int WHEN_LAST_7_DAYS = 3;
    public final static int WHEN_LAST_30_DAYS = 4;
    public final static int WHEN_CUSTOM_RANGE = 5;

    /**
     * Keys for the launch arguments only; saved instance state uses its own keys ("mWhenType",
     * "mStartTime", "mEndTime").
     */
    private static final String KEY_WHEN_TYPE = "whenType";
    private static final String KEY_WHEN_START_TIME = "whenStartTime";
    private static final String KEY_WHEN_END_TIME = "whenEndTime";

    /**
     * Extras written into the result Intent by applyAndClose for the launching screen to read.
     */
    public static final String EXTRA_WHEN_TYPE = "when_type";
    public static final String EXTRA_WHEN_START_TIME = "when_start_time";
    public static final String EXTRA_WHEN_END_TIME = "when_end_time";

    @Nullable
    private ImageButton backButton;
    @Nullable
    private LinearLayout anyTimePanel;
    @Nullable
    private ImageView anyTimeIcon;
    @Nullable
    private LinearLayout todayPanel;
    @Nullable
    private ImageView todayIcon;
    @Nullable
    private LinearLayout yesterdayPanel;
    @Nullable
    private ImageView yesterdayIcon;
    @Nullable
    private LinearLayout last7DaysPanel;
    @Nullable
    private ImageView last7DaysIcon;
    @Nullable
    private LinearLayout last30DaysPanel;
    @Nullable
    private ImageView last30DaysIcon;
    @Nullable
    private LinearLayout customRangePanel;
    @Nullable
    private ImageView customRangeIcon;

    @Nullable
    private LinearLayout fromPanel;
    @Nullable
    private TextView fromText;
    @Nullable
    private LinearLayout toPanel;
    @Nullable
    private TextView toText;

    /**
     * Kept so that opening one picker can dismiss the other, and so both can be dismissed when the
     * type leaves custom range.
     */
    @Nullable
    private ZMDatePickerDialog startDatePicker;
    @Nullable
    private ZMDatePickerDialog endDatePicker;

    /**
     * Times are epoch milliseconds; 0 in either time means no range yet, which updateDateTexts
     * replaces with a default range.
     */
    private int whenType;
    private long startTime;
    private long endTime;

    /**
     * Calendar-style fields (month is zero-based, as in Calendar.MONTH) used as the initial
     * selection when a picker opens.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    @Nullable
    private SimpleDateFormat dateFormat;

    /**
     * Shared scratch calendar; every use sets it fully before reading, since the previous caller
     * leaves it at a different instant.
     */
    @Nullable
    private final Calendar calendar = Calendar.getInstance();
    private long pendingTime;

    /**
     * A null fragment makes this a no-op; otherwise the arguments and requestCode go to
     * SimpleActivity.show, which hosts this class by name.
     */
    public static void launch(@Nullable Fragment from, int whenType, long startTime, long endTime, int requestCode) {
        if (from == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(KEY_WHEN_TYPE, whenType);
        args.putLong(KEY_WHEN_START_TIME, startTime);
        args.putLong(KEY_WHEN_END_TIME, endTime);
        SimpleActivity.show(from, WhenFilterFragment.class.getName(), args, requestCode,
                3, 0);
    }

    /**
     * Returns without change while any view is unbound, for example before onCreateView. For
     * whenType 0 to 5 exactly one checkmark is visible; leaving custom range also dismisses open
     * pickers so they cannot write times for a type that does not show them.
     */
    private void updateSelectionIcons() {
        if (anyTimeIcon == null || todayIcon == null
                || yesterdayIcon == null || last7DaysIcon == null
                || last30DaysIcon == null || customRangeIcon == null
                || fromPanel == null || toPanel == null) {
            return;
        }

        anyTimeIcon.setVisibility(whenType == WHEN_ANYTIME ? View.VISIBLE : View.GONE);
        todayIcon.setVisibility(whenType == WHEN_TODAY ? View.VISIBLE : View.GONE);
        yesterdayIcon.setVisibility(whenType == WHEN_YESTERDAY ? View.VISIBLE : View.GONE);
        last7DaysIcon.setVisibility(whenType == WHEN_LAST_7_DAYS ? View.VISIBLE : View.GONE);
        last30DaysIcon.setVisibility(whenType == WHEN_LAST_30_DAYS ? View.VISIBLE : View.GONE);
        customRangeIcon.setVisibility(whenType == WHEN_CUSTOM_RANGE ? View.VISIBLE : View.GONE);

        if (fromPanel != null) {
            fromPanel.setVisibility(whenType == WHEN_CUSTOM_RANGE ? View.VISIBLE : View.GONE);
            if (whenType != WHEN_CUSTOM_RANGE) {
                if (startDatePicker != null && startDatePicker.isShowing()) {
                    startDatePicker.dismiss();
                }
                if (endDatePicker != null && endDatePicker.isShowing()) {
                    endDatePicker.dismiss();
                }
            }
        }
        if (toPanel != null) {
            toPanel.setVisibility(whenType == WHEN_CUSTOM_RANGE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the date texts before redrawing icons, so the from/to panels become visible already
     * showing a range.
     */
    private void refreshCustomRange() {
        if (calendar == null) {
            return;
        }
        updateDateTexts();
        updateSelectionIcons();
    }

    /**
     * When either time is 0 it builds a default range: end is the current instant, start is six
     * months earlier at 00:00:00 of that day. For example, August 31 at 14:30 gives end at that
     * instant and start on February 28 or 29 at midnight, because Calendar clamps the day when
     * months are added. Otherwise it formats the stored times and derives the picker day fields
     * from them. Nothing changes if any view, the format, or the clock is unavailable.
     */
    private void updateDateTexts() {
        if (calendar == null) {
            return;
        }
        if (dateFormat == null) {
            return;
        }
        if (fromText == null || toText == null) {
            return;
        }

        long currentTime = CmmTime.getMMNow();
        // A non-positive clock reading leaves the times and texts untouched, so a range of 0 stays
        // unset.
        if (currentTime <= 0) {
            return;
        }
        if (startTime == 0 || endTime == 0) {
            calendar.setTimeInMillis(currentTime);
            // set to date
            toText.setText(dateFormat.format(calendar.getTime()));
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
            endTime = calendar.getTimeInMillis();
            // set from date
            calendar.add(Calendar.MONTH, -6);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            fromText.setText(dateFormat.format(calendar.getTime()));
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            startTime = calendar.getTimeInMillis();
        } else {
            fromText.setText(dateFormat.format(startTime));
            calendar.setTimeInMillis(startTime);
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

            // set to date
            toText.setText(dateFormat.format(endTime));
            calendar.setTimeInMillis(endTime);
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Closes the end picker first so at most one picker is open, then opens on the stored start
     * day with the range limited from a fixed earliest date up to endTime when set.
     */
    private void showStartDatePicker() {
        if (getActivity() == null) {
            return;
        }
        if (endDatePicker != null && endDatePicker.isShowing()) {
            endDatePicker.dismiss();
        }
        startDatePicker = new ZMDatePickerDialog(getActivity(),
                new ZMDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                            int year, int monthOfYear,
                            int dayOfMonth) {
                        startYear = year;
                        startMonth = monthOfYear;
                        startDay = dayOfMonth;
                        // Start is midnight of the chosen day; toMillis returns 0 when the
                        // fragment has no context, and then only the day fields change.
                        long start = toMillis(year, monthOfYear, dayOfMonth, false);
                        if (start != 0) {
                            startTime = start;
                            if (fromText != null && dateFormat != null) {
                                fromText.setText(dateFormat.format(start));
                            }
                            // Choosing a start past the current end pulls the end to 23:59:59 of
                            // the same day. For example, end on day 10 at 23:59:59 and a new start
                            // on day 12 gives start at day 12 00:00:00 and end at day 12 23:59:59.
                            if (endTime < startTime) {
                                long end = toMillis(year, monthOfYear, dayOfMonth, true);
                                if (end != 0) {
                                    endTime = end;
                                    if (toText != null && dateFormat != null) {
                                        toText.setText(dateFormat.format(end));
                                    }
                                }
                            }
                        }
                    }
                }, startYear, startMonth, startDay);

        // If parsing fails the exception is printed and the picker opens without a minimum date.
        try {
            Date date = new SimpleDateFormat(
                    "yyyy-MM-dd",
                    ZmLocaleUtils.getLocalDefault()).parse("2011-01-01");
            if (date != null) {
                startDatePicker.setMinDate(date.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Setting the upper limit to endTime keeps the picked start from passing the current end
        // through the picker itself.
        if (endTime != 0) {
            startDatePicker.setMaxDate(endTime);
        }
        startDatePicker.show();
    }

    /**
     * Mirrors showStartDatePicker: closes the start picker, then limits choices from startTime
     * (when set) up to the current clock time.
     */
    private void showEndDatePicker() {
        if (getActivity() == null) {
            return;
        }
        if (startDatePicker != null && startDatePicker.isShowing()) {
            startDatePicker.dismiss();
        }
        endDatePicker = new ZMDatePickerDialog(getActivity(),
                new ZMDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        endYear = year;
                        endMonth = monthOfYear;
                        endDay = dayOfMonth;
                        // End is 23:59:59 of the chosen day, so a range whose start and end fall
                        // on one day covers that whole day.
                        long end = toMillis(year, monthOfYear, dayOfMonth, true);
                        if (end != 0) {
                            endTime = end;
                            if (toText != null && dateFormat != null) {
                                toText.setText(dateFormat.format(end));
                            }
                            // An end before the start pulls the start to 00:00:00 of the same day,
                            // keeping startTime no later than endTime.
                            if (endTime < startTime) {
                                long start = toMillis(year, monthOfYear, dayOfMonth, false);
                                if (start != 0) {
                                    startTime = start;
                                    if (fromText != null && dateFormat != null) {
                                        fromText.setText(dateFormat.format(start));
                                    }
                                }
                            }
                        }
                    }
                }, endYear, endMonth, endDay);
        if (startTime != 0) {
            endDatePicker.setMinDate(startTime);
        }
        long now = CmmTime.getMMNow();
        if (now > 0) {
            endDatePicker.setMaxDate(now);
        }
        endDatePicker.show();
    }

    /**
     * Does nothing when the fragment is detached or the panels are unbound, so no result is set
     * then. Preset types send whatever startTime and endTime hold; onResume zeroes them only when
     * the type at resume was not custom.
     */
    private void applyAndClose() {
        if (!isAdded()) {
            return;
        }

        if (fromPanel == null || toPanel == null) {
            return;
        }

        fromPanel.setVisibility(View.GONE);
        toPanel.setVisibility(View.GONE);

        // A local format with milliseconds for logging, separate from the display format field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "mStartTime: " + dateFormat.format(startTime));
        ZMLog.d(TAG, "mEndTime: " + dateFormat.format(endTime));

        Intent data = new Intent();
        data.putExtra(EXTRA_WHEN_TYPE, whenType);
        data.putExtra(EXTRA_WHEN_START_TIME, startTime);
        data.putExtra(EXTRA_WHEN_END_TIME, endTime);
        Activity activity = getActivity();
        // With no host activity the fragment still finishes but no result is set.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
        }
        dismiss();
    }

    /**
     * Sets the shared calendar to the given day at 00:00:00.000, or at 23:59:59.000 when endDay is
     * true, in the calendar's default time zone. For example, day 5 with endDay true yields that
     * day's 23:59:59.000 in milliseconds. Returns 0 when the calendar is missing or the fragment
     * has no context, and callers treat 0 as no change.
     */
    private long toMillis(int year, int month, int day, boolean endDay) {
        if (calendar == null) {
            return 0;
        }
        if (getContext() == null) {
            return 0;
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, !endDay ? 0 : 23);
        calendar.set(Calendar.MINUTE, !endDay ? 0 : 59);
        calendar.set(Calendar.SECOND, !endDay ? 0 : 59);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTime().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "time: " + dateFormat.format(time));
        return time;
    }

    @Override
    @Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Binds every panel and icon, registers this class for their clicks, restores saved
        // values, and creates the display format of abbreviated month, two-digit day and year in
        // the default locale.
        View view = inflater.inflate(R.layout.zm_mm_search_filter_when_fragment, container, false);

        backButton = view.findViewById(R.id.btnBack);

        anyTimePanel = view.findViewById(R.id.panelAnyTime);
        anyTimeIcon = view.findViewById(R.id.imgAnytime);

        todayPanel = view.findViewById(R.id.panelToday);
        todayIcon = view.findViewById(R.id.imgToday);

        yesterdayPanel = view.findViewById(R.id.panelYesterday);
        yesterdayIcon = view.findViewById(R.id.imgYesterday);

        last7DaysPanel = view.findViewById(R.id.panelLast7Day);
        last7DaysIcon = view.findViewById(R.id.imgLast7Day);

        last30DaysPanel = view.findViewById(R.id.panelLast30Day);
        last30DaysIcon = view.findViewById(R.id.imgLast30Day);

        customRangePanel = view.findViewById(R.id.panelCustomRange);
        customRangeIcon = view.findViewById(R.id.imgCustomRange);

        fromPanel = view.findViewById(R.id.panelFrom);
        fromText = view.findViewById(R.id.txtTimeFrom);

        toPanel = view.findViewById(R.id.panelTo);
        toText = view.findViewById(R.id.txtTimeTo);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (anyTimePanel != null) {
            anyTimePanel.setOnClickListener(this);
        }
        if (todayPanel != null) {
            todayPanel.setOnClickListener(this);
        }
        if (yesterdayPanel != null) {
            yesterdayPanel.setOnClickListener(this);
        }
        if (last7DaysPanel != null) {
            last7DaysPanel.setOnClickListener(this);
        }
        if (last30DaysPanel != null) {
            last30DaysPanel.setOnClickListener(this);
        }
        if (customRangePanel != null) {
            customRangePanel.setOnClickListener(this);
        }
        if (fromPanel != null) {
            fromPanel.setOnClickListener(this);
        }
        if (toPanel != null) {
            toPanel.setOnClickListener(this);
        }

        // Restored values here are kept because onActivityCreated skips the launch arguments
        // whenever saved state exists.
        if (savedInstanceState != null) {
            whenType = savedInstanceState.getInt("mWhenType");
            startTime = savedInstanceState.getLong("mStartTime");
            endTime = savedInstanceState.getLong("mEndTime");
        }
        dateFormat = new SimpleDateFormat("MMM dd, yyyy",
                ZmLocaleUtils.getLocalDefault());
        return view;
    }

    @Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores under the same keys that onCreateView reads back.
        super.onSaveInstanceState(outState);
        outState.putInt("mWhenType", whenType);
        outState.putLong("mStartTime", startTime);
        outState.putLong("mEndTime", endTime);
    }

    /**
     * This runs after onCreateView. Launch arguments are read only on first creation, so values
     * restored from saved state there are kept.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            whenType = args.getInt(KEY_WHEN_TYPE);
            startTime = args.getLong(KEY_WHEN_START_TIME);
            endTime = args.getLong(KEY_WHEN_END_TIME);
        }
    }

    /**
     * Runs after the views and arguments are in place. A custom range gets its texts filled, with
     * a default range if either time is 0; any other type has both times cleared so the preset
     * returns 0 for them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (whenType == WHEN_CUSTOM_RANGE) {
            updateDateTexts();
        } else {
            startTime = 0;
            endTime = 0;
        }
        updateSelectionIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        boolean isAccessibilityEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());

        if (v == anyTimePanel) {
            whenType = WHEN_ANYTIME;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(anyTimePanel,
                        R.string.zm_lbl_filters_when_anytime_acc_text_212356);
            }
            updateSelectionIcons();
        } else if (v == todayPanel) {
            whenType = WHEN_TODAY;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(todayPanel,
                        R.string.zm_lbl_filters_when_toady_acc_text_212356);
            }
            updateSelectionIcons();
        } else if (v == yesterdayPanel) {
            whenType = WHEN_YESTERDAY;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(yesterdayPanel,
                        R.string.zm_lbl_filters_when_yesterday_acc_text_212356);
            }
            updateSelectionIcons();
        } else if (v == last7DaysPanel) {
            whenType = WHEN_LAST_7_DAYS;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(last7DaysPanel,
                        R.string.zm_lbl_filters_when_last_7_days_acc_text_212356);
            }
            updateSelectionIcons();
        } else if (v == last30DaysPanel) {
            whenType = WHEN_LAST_30_DAYS;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(last30DaysPanel,
                        R.string.zm_lbl_filters_when_last_30_days_acc_text_212356);
            }
            updateSelectionIcons();
        } else if (v == customRangePanel) {
            // A repeat tap on custom range returns early, so the range already shown is not
            // recomputed.
            if (whenType == WHEN_CUSTOM_RANGE) {
                return;
            }
            whenType = WHEN_CUSTOM_RANGE;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(customRangePanel,
                        R.string.zm_lbl_filters_when_custom_range_acc_text_212356);
            }
            refreshCustomRange();
        } else if (v == fromPanel) {
            showStartDatePicker();
        } else if (v == toPanel) {
            showEndDatePicker();
        } else if (v == backButton) {
            applyAndClose();
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    public boolean isKeyboardSearchEnabled() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    /**
     * Applies the current selection and returns true to consume the key, so back always returns
     * RESULT_OK with the current choice rather than cancelling.
     */
    @Override
    public boolean onBackPressed() {
        applyAndClose();
        return true;
    }
}
