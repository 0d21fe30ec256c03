/*
 * Lets the user choose how long a personal note stays active: always, a fixed number of hours from
 * now, or a custom begin and end chosen with a date dialog followed by a time dialog. BEGIN_TIME,
 * END_TIME and DURATION arguments preselect an option. The fields beginTime, endTime (epoch
 * millis, mirrored in beginCalendar and endCalendar) and duration (seconds) hold the current
 * choice. Option clicks in the adapter reach onOptionSelected, which updates those fields, and
 * Confirm returns them in the result intent. The two temp calendars are scratch space for a custom
 * pick until the time dialog commits it.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.OnFragmentResultListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMDatePickerDialog;
import us.zoom.androidlib.widget.ZMTimePickerDialog;
import us.zoom.videomeetings.R;

public class ZMPersonalNoteTimePickerFragment extends ZMDialogFragment implements View.OnClickListener, OnFragmentResultListener {
   private static final String TAG = "ZMPersonalNoteTimePickerFragment";
   public static final String BEGIN_TIME_KEY = "BEGIN_TIME";
   public static final String END_TIME_KEY = "END_TIME";
   public static final String DURATION_KEY = "DURATION";
   private static final int SECONDS_PER_HOUR = 3600;
   private View backButton;
   private View confirmButton;
   private RecyclerView timeOptionList;
   private View fromTimePanel;
   private View toTimePanel;
   private View customTimePanel;
   private TextView fromTimeText;
   private TextView toTimeText;
   private OptionAdapter optionAdapter;
   @Nullable
   private ZMDatePickerDialog datePickerDialog;
   @Nullable
   private ZMTimePickerDialog timePickerDialog;
   /**
    * Begin and end in epoch milliseconds; both 0 means no range, which is the Always choice.
    */
   private long beginTime;
   private long endTime;
   /**
    * Seconds; 0 together with nonzero begin and end marks a custom range, and 0 with zero times
    * means Always.
    */
   private int duration;
   @NonNull
   private Calendar beginCalendar;
   @NonNull
   private Calendar endCalendar;
   /**
    * A date picked in the date dialog lands here and reaches beginCalendar or endCalendar only
    * when the time dialog reports a time, so a date without a following time never changes the
    * committed range.
    */
   @NonNull
   private Calendar tempBeginCalendar;
   @NonNull
   private Calendar tempEndCalendar;

   public ZMPersonalNoteTimePickerFragment() {
      this.beginCalendar = Calendar.getInstance();
      this.endCalendar = Calendar.getInstance();
      this.tempBeginCalendar = Calendar.getInstance();
      this.tempEndCalendar = Calendar.getInstance();
   }

   /**
    * A null fragment starts nothing; the three values travel under the same keys that onCreateView
    * reads back.
    */
   public static void start(@Nullable Fragment fragment, int requestCode, long beginTime, long endTime, int duration) {
      if (fragment != null) {
         Bundle args = new Bundle();
         args.putLong("BEGIN_TIME", beginTime);
         args.putLong("END_TIME", endTime);
         args.putInt("DURATION", duration);
         SimpleActivity.startFromFragment(fragment, ZMPersonalNoteTimePickerFragment.class.getName(), args, requestCode, 3, false, 0);
      }
   }

   /**
    * Only a custom range needs its panel and texts restored, because preset durations are shown by
    * the list selection. It relies on the text views, so it must run after they are bound.
    */
   private void restoreTimes() {
      if (this.beginTime != 0L && this.endTime != 0L && this.duration == 0) {
         this.showCustomTimeViews();
         this.beginCalendar.setTimeInMillis(this.beginTime);
         this.endCalendar.setTimeInMillis(this.endTime);
      }

   }

   /**
    * Always and Custom both carry duration 0 and are told apart elsewhere by label resource.
    * Selection rules: no begin or end selects Always, duration 0 selects Custom, a preset value
    * selects that preset, and any other value selects Always; for example 5400 seconds marks
    * Always.
    */
   @NonNull
   private List<TimeOption> createDurationOptions() {
      List<TimeOption> items = new ArrayList();
      TimeOption alwaysOption = new TimeOption(R.string.zm_lbl_personal_note_always_287600, 0);
      TimeOption oneHourOption = new TimeOption(R.string.zm_lbl_personal_note_1_hour_287600, 3600);
      TimeOption twoHoursOption = new TimeOption(R.string.zm_lbl_personal_note_2_hour_287600, 7200);
      TimeOption fourHoursOption = new TimeOption(R.string.zm_lbl_personal_note_4_hour_287600, 14400);
      TimeOption eightHoursOption = new TimeOption(R.string.zm_lbl_personal_note_8_hour_287600, 28800);
      TimeOption twentyFourHoursOption = new TimeOption(R.string.zm_lbl_personal_note_24_hour_287600, 86400);
      TimeOption customOption = new TimeOption(R.string.zm_lbl_personal_note_custom_287600, 0);
      if (this.beginTime != 0L && this.endTime != 0L) {
         if (this.duration == 0) {
            customOption.setSelected(true);
         } else {
            switch (this.duration) {
               case 3600:
                  oneHourOption.setSelected(true);
                  break;
               case 7200:
                  twoHoursOption.setSelected(true);
                  break;
               case 14400:
                  fourHoursOption.setSelected(true);
                  break;
               case 28800:
                  eightHoursOption.setSelected(true);
                  break;
               case 86400:
                  twentyFourHoursOption.setSelected(true);
                  break;
               default:
                  alwaysOption.setSelected(true);
            }
         }
      } else {
         alwaysOption.setSelected(true);
      }

      items.add(alwaysOption);
      items.add(oneHourOption);
      items.add(twoHoursOption);
      items.add(fourHoursOption);
      items.add(eightHoursOption);
      items.add(twentyFourHoursOption);
      items.add(customOption);
      return items;
   }

   /**
    * DURATION is added only when positive, so Always and Custom results have none, while begin and
    * end are always sent (0 and 0 for Always).
    */
   private void confirmSelection() {
      Intent intent = new Intent();
      if (this.duration > 0) {
         intent.putExtra("DURATION", this.duration);
      }

      intent.putExtra("BEGIN_TIME", this.beginTime);
      intent.putExtra("END_TIME", this.endTime);
      this.finishFragment(Activity.RESULT_OK, intent);
      // On tablets the same values are also passed to onFragmentResult in a copy of this
      // fragment's arguments, with DURATION removed when it is 0 so an earlier preset does not
      // linger.
      if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
         Bundle args = new Bundle(this.getArguments());
         if (this.duration > 0) {
            args.putInt("DURATION", this.duration);
         } else {
            args.remove("DURATION");
         }

         args.putLong("BEGIN_TIME", this.beginTime);
         args.putLong("END_TIME", this.endTime);
         this.onFragmentResult(args);
      }

   }

   /**
    * Opens nothing while either dialog is showing, so only one picker is up at a time. The date
    * dialog starts at the committed begin or end date, using Calendar field numbers 1, 2 and 5
    * (YEAR, MONTH, DAY_OF_MONTH).
    */
   private void showDatePicker(final boolean isBegin) {
      if (this.datePickerDialog == null && this.timePickerDialog == null) {
         Calendar calendar = Calendar.getInstance();
         int year = isBegin ? this.beginCalendar.get(1) : this.endCalendar.get(1);
         int month = isBegin ? this.beginCalendar.get(2) : this.endCalendar.get(2);
         int dayOfMonth = isBegin ? this.beginCalendar.get(5) : this.endCalendar.get(5);
         // The temp calendar is seeded from the committed value so its hour and minute carry over
         // until the time dialog replaces them.
         if (isBegin) {
            this.tempBeginCalendar.setTime(this.beginCalendar.getTime());
         } else {
            this.tempEndCalendar.setTime(this.endCalendar.getTime());
         }

         this.datePickerDialog = new ZMDatePickerDialog(this.requireContext(), new ZMDatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
               ZMPersonalNoteTimePickerFragment.this.datePickerDialog = null;
               if (isBegin) {
                  ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.set(1, year);
                  ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.set(2, monthOfYear);
                  ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.set(5, dayOfMonth);
               } else {
                  ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.set(1, year);
                  ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.set(2, monthOfYear);
                  ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.set(5, dayOfMonth);
               }

               ZMPersonalNoteTimePickerFragment.this.showTimePicker(isBegin);
            }
         }, year, month, dayOfMonth);

         try {
            // Begin may not be earlier than one second before now, and end may not be before
            // beginTime; if setMinDate throws, the error is logged and the dialog still opens.
            this.datePickerDialog.setMinDate(isBegin ? calendar.getTimeInMillis() - 1000L : this.beginTime);
         } catch (Exception e) {
            ZMLog.e(TAG, "setMinDate error");
         }

         // After a date is set, onDateSet has already opened the time dialog, so this call stops
         // at the guard. If the date dialog is cancelled instead, the time dialog still opens,
         // with the temp calendar's date left unchanged.
         this.datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
               ZMPersonalNoteTimePickerFragment.this.datePickerDialog = null;
               ZMPersonalNoteTimePickerFragment.this.showTimePicker(isBegin);
            }
         });
         this.datePickerDialog.show();
      }

   }

   /**
    * Hour and minute (fields 11 and 12, HOUR_OF_DAY and MINUTE) come from the committed calendar,
    * and the clock style follows the device's 24-hour setting.
    */
   private void showTimePicker(final boolean isBegin) {
      if (this.datePickerDialog == null && this.timePickerDialog == null) {
         int hour = isBegin ? this.beginCalendar.get(11) : this.endCalendar.get(11);
         int minute = isBegin ? this.beginCalendar.get(12) : this.endCalendar.get(12);
         (this.timePickerDialog = new ZMTimePickerDialog(this.requireContext(), new ZMTimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
               ZMPersonalNoteTimePickerFragment.this.timePickerDialog = null;
               // The other end of the range is moved so that it stays one minute apart.
               if (isBegin) {
                  ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.set(11, hourOfDay);
                  ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.set(12, minute);
                  // Example: end 10:30 and begin set to 10:45 gives end 10:46; its text is updated
                  // before begin is committed.
                  if (ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.getTimeInMillis() >= ZMPersonalNoteTimePickerFragment.this.endCalendar.getTimeInMillis()) {
                     ZMPersonalNoteTimePickerFragment.this.endCalendar.setTimeInMillis(ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.getTimeInMillis() + 60000L);
                     ZMPersonalNoteTimePickerFragment.this.endTime = ZMPersonalNoteTimePickerFragment.this.endCalendar.getTimeInMillis();
                     ZMPersonalNoteTimePickerFragment.this.toTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(ZMPersonalNoteTimePickerFragment.this.requireContext(), ZMPersonalNoteTimePickerFragment.this.endTime));
                  }

                  // Only now does the picked date and time become the committed begin.
                  ZMPersonalNoteTimePickerFragment.this.beginCalendar.setTime(ZMPersonalNoteTimePickerFragment.this.tempBeginCalendar.getTime());
                  ZMPersonalNoteTimePickerFragment.this.beginTime = ZMPersonalNoteTimePickerFragment.this.beginCalendar.getTimeInMillis();
                  ZMPersonalNoteTimePickerFragment.this.fromTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(ZMPersonalNoteTimePickerFragment.this.requireContext(), ZMPersonalNoteTimePickerFragment.this.beginTime));
               } else {
                  ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.set(11, hourOfDay);
                  ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.set(12, minute);
                  // Mirror case: begin 10:30 and end set to 10:00 gives begin 09:59.
                  if (ZMPersonalNoteTimePickerFragment.this.beginCalendar.getTimeInMillis() >= ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.getTimeInMillis()) {
                     ZMPersonalNoteTimePickerFragment.this.beginCalendar.setTimeInMillis(ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.getTimeInMillis() - 60000L);
                     ZMPersonalNoteTimePickerFragment.this.beginTime = ZMPersonalNoteTimePickerFragment.this.beginCalendar.getTimeInMillis();
                     ZMPersonalNoteTimePickerFragment.this.fromTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(ZMPersonalNoteTimePickerFragment.this.requireContext(), ZMPersonalNoteTimePickerFragment.this.beginTime));
                  }

                  ZMPersonalNoteTimePickerFragment.this.endCalendar.setTime(ZMPersonalNoteTimePickerFragment.this.tempEndCalendar.getTime());
                  ZMPersonalNoteTimePickerFragment.this.endTime = ZMPersonalNoteTimePickerFragment.this.endCalendar.getTimeInMillis();
                  ZMPersonalNoteTimePickerFragment.this.toTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(ZMPersonalNoteTimePickerFragment.this.requireContext(), ZMPersonalNoteTimePickerFragment.this.endTime));
               }

            }
         }, hour, minute, DateFormat.is24HourFormat(this.getActivity()))).setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Clearing the field lets the next panel tap pass the guard again.
            public void onDismiss(DialogInterface dialog) {
               ZMPersonalNoteTimePickerFragment.this.timePickerDialog = null;
            }
         });
         this.timePickerDialog.show();
      }

   }

   /**
    * Always sets all three fields to 0. Any other option starts at the current time and ends
    * duration seconds later, using a long multiply; for example 7200 gives end = begin + 7,200,000
    * ms.
    */
   private void applyOption(@NonNull TimeOption option) {
      if (option.getLabelRes() == R.string.zm_lbl_personal_note_always_287600) {
         this.beginTime = 0L;
         this.endTime = 0L;
         this.duration = 0;
      } else {
         Date now = new Date(System.currentTimeMillis());
         this.beginCalendar.setTime(now);
         this.beginTime = this.beginCalendar.getTimeInMillis();
         this.duration = option.getDuration();
         this.endTime = this.beginTime + (long)this.duration * 1000L;
         this.endCalendar.setTime(new Date(this.endTime));
      }

   }

   /**
    * Default custom range runs from now to the coming midnight. Setting hour 24 rolls the default
    * lenient Calendar into the next day, and the seconds and milliseconds of now carry over, so
    * 14:35:20 gives an end of 00:00:20 the next day. Duration 0 marks it as custom.
    */
   private void setDefaultTimeRange() {
      Date now = new Date(System.currentTimeMillis());
      this.beginCalendar.setTime(now);
      this.beginTime = this.beginCalendar.getTimeInMillis();
      this.endCalendar.setTime(now);
      this.endCalendar.set(11, 24);
      this.endCalendar.set(12, 0);
      this.endTime = this.endCalendar.getTimeInMillis();
      this.duration = 0;
      this.fromTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(this.requireContext(), this.beginTime));
      this.toTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(this.requireContext(), this.endTime));
   }

   private void showCustomTimeViews() {
      this.customTimePanel.setVisibility(View.VISIBLE);
      this.fromTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(this.requireContext(), this.beginTime));
      this.toTimeText.setText(ZmTimeUtils.formatStyleV2ForTomorrow(this.requireContext(), this.endTime));
   }

   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_time_picker_fragment, container, false);
      this.backButton = view.findViewById(R.id.btnBack);
      this.confirmButton = view.findViewById(R.id.btnConfirm);
      this.timeOptionList = (RecyclerView) view.findViewById(R.id.timeOptList);
      this.fromTimePanel = view.findViewById(R.id.panelFromTime);
      this.toTimePanel = view.findViewById(R.id.panelToTime);
      this.customTimePanel = view.findViewById(R.id.customTime);
      this.fromTimeText = (TextView) view.findViewById(R.id.txtFromTime);
      this.toTimeText = (TextView) view.findViewById(R.id.txtToTime);
      // Without arguments all three fields stay 0, which later selects Always.
      Bundle args = this.getArguments();
      if (args != null) {
         this.beginTime = args.getLong("BEGIN_TIME");
         this.endTime = args.getLong("END_TIME");
         this.duration = args.getInt("DURATION");
      }

      List<TimeOption> durations = this.createDurationOptions();
      this.optionAdapter = new OptionAdapter(durations, this.requireContext(), this.timeOptionList);
      this.optionAdapter.setOnItemClickListener(new OnOptionClickListener() {
         public void onOptionClick(@NonNull TimeOption option) {
            ZMPersonalNoteTimePickerFragment.this.onOptionSelected(option);
         }
      });
      this.timeOptionList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      this.timeOptionList.setAdapter(this.optionAdapter);
      DividerItemDecoration decoration = new DividerItemDecoration(this.requireContext(), 1);
      decoration.setDrawable(this.getResources().getDrawable(R.drawable.zm_divider_line_decoration));
      this.timeOptionList.addItemDecoration(decoration);
      this.backButton.setOnClickListener(this);
      this.confirmButton.setOnClickListener(this);
      this.fromTimePanel.setOnClickListener(this);
      this.toTimePanel.setOnClickListener(this);
      // Runs last because restoreTimes writes to the text views bound above.
      this.restoreTimes();
      return view;
   }

   /**
    * Tapping a time panel opens the date dialog for that end of the range, which then leads to the
    * time dialog.
    */
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btnBack) {
         this.dismiss();
      } else if (id == R.id.btnConfirm) {
         this.confirmSelection();
      } else if (id == R.id.panelFromTime) {
         this.showDatePicker(true);
      } else if (id == R.id.panelToTime) {
         this.showDatePicker(false);
      }

   }

   /**
    * Choosing Custom resets to the default range each time, dropping any earlier custom times,
    * while other options hide the custom panel. Confirm is enabled after any choice.
    */
   public void onOptionSelected(@NonNull TimeOption option) {
      if (option.getLabelRes() == R.string.zm_lbl_personal_note_custom_287600) {
         this.customTimePanel.setVisibility(View.VISIBLE);
         this.setDefaultTimeRange();
      } else {
         this.customTimePanel.setVisibility(View.GONE);
         this.applyOption(option);
      }

      this.confirmButton.setEnabled(true);
   }

   public void dismiss() {
      this.finishFragment(true);
   }

   interface OnOptionClickListener {
      void onOptionClick(@NonNull TimeOption option);
   }

   /**
    * Keeps its own copy of the options; selectedPosition is the index whose selected flag is set,
    * or -1.
    */
   static class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
      @NonNull
      private Context context;
      @NonNull
      private RecyclerView recyclerView;
      @NonNull
      private List<TimeOption> options;
      @Nullable
      private OnOptionClickListener listener;
      private int selectedPosition;

      /**
       * A null or empty list gives an empty adapter, and selectedPosition starts at the first
       * option already flagged, or -1 if there is none.
       */
      public OptionAdapter(@Nullable List<TimeOption> options, @NonNull Context context, @NonNull RecyclerView recyclerView) {
         this.options = new ArrayList();
         this.selectedPosition = -1;
         this.options.clear();
         if (!ZmCollectionsUtils.isListEmpty(options)) {
            this.options.addAll(options);
         }

         this.context = context;
         this.recyclerView = recyclerView;

         for (int i = 0; i < this.options.size(); ++i) {
            if (((TimeOption) this.options.get(i)).isSelected()) {
               this.selectedPosition = i;
               break;
            }
         }

      }

      public void setOnItemClickListener(@Nullable OnOptionClickListener listener) {
         this.listener = listener;
      }

      @NonNull
      public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(this.context).inflate(R.layout.zm_time_picker_item, parent, false);
         return new OptionViewHolder(view);
      }

      /**
       * Each click moves the checkmark. If the old row's holder is on screen its icon is hidden
       * directly; otherwise the old row is rebound through notifyItemChanged. The flag then moves
       * to this option, its icon shows, the listener is told, and the label is announced.
       */
      public void onBindViewHolder(@NonNull OptionViewHolder holder, final int position) {
         final TimeOption option = (TimeOption) this.options.get(position);
         holder.icon.setVisibility(option.selected ? View.VISIBLE : View.GONE);
         holder.nameText.setText(this.context.getText(option.labelRes));
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               OptionViewHolder selectedViewHolder = (OptionViewHolder) OptionAdapter.this.recyclerView.findViewHolderForAdapterPosition(OptionAdapter.this.selectedPosition);
               if (selectedViewHolder != null) {
                  selectedViewHolder.icon.setVisibility(View.GONE);
               } else {
                  OptionAdapter.this.notifyItemChanged(OptionAdapter.this.selectedPosition);
               }

               // Skips the model update when nothing was selected yet.
               if (OptionAdapter.this.selectedPosition >= 0) {
                  ((TimeOption) OptionAdapter.this.options.get(OptionAdapter.this.selectedPosition)).setSelected(false);
               }

               OptionAdapter.this.selectedPosition = position;
               ((TimeOption) OptionAdapter.this.options.get(OptionAdapter.this.selectedPosition)).setSelected(true);
               holder.icon.setVisibility(View.VISIBLE);
               if (OptionAdapter.this.listener != null) {
                  OptionAdapter.this.listener.onOptionClick(option);
               }

               String spokenText;
               // The announcement is made only when the label text is not empty.
               if (!ZmStringUtils.isEmptyOrNull(spokenText = OptionAdapter.this.context.getString(option.getLabelRes()))) {
                  InMeetingUtils.announceForAccessibility(v, spokenText, true);
               }

            }
         });
      }

      public int getItemCount() {
         return this.options.size();
      }
   }

   /**
    * Holds the checkmark icon and the label text of one option row.
    */
   static class OptionViewHolder extends RecyclerView.ViewHolder {
      private ImageView icon;
      private TextView nameText;

      public OptionViewHolder(View itemView) {
         super(itemView);
         this.icon = (ImageView) itemView.findViewById(R.id.imgOption);
         this.nameText = (TextView) itemView.findViewById(R.id.nameOption);
      }
   }

   /**
    * One list entry: labelRes is also how the fragment tells Always and Custom apart, since both
    * have durationSeconds 0.
    */
   static class TimeOption {
      private boolean selected;
      @StringRes
      private int labelRes;
      private int durationSeconds;

      public TimeOption(@StringRes int labelRes, int durationSeconds) {
         this(false, labelRes, durationSeconds);
      }

      public TimeOption(boolean selected, @StringRes int labelRes, int durationSeconds) {
         this.selected = selected;
         this.labelRes = labelRes;
         this.durationSeconds = durationSeconds;
      }

      public boolean isSelected() {
         return this.selected;
      }

      public void setSelected(boolean selected) {
         this.selected = selected;
      }

      @StringRes
      public int getLabelRes() {
         return this.labelRes;
      }

      public void setLabelRes(@StringRes int labelRes) {
         this.labelRes = labelRes;
      }

      public int getDuration() {
         return this.durationSeconds;
      }

      public void setDuration(int durationSeconds) {
         this.durationSeconds = durationSeconds;
      }
   }
}
