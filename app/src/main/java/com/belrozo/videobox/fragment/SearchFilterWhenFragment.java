/*
 * Lets the user pick a time filter for a search: any time, today, yesterday, last 7 days, last 30
 * days or a custom date range. The choice goes back to the hosting activity as a result intent.
 * open packs the starting choice into fragment arguments; the lifecycle then loads it from saved
 * state or those arguments, and onResume draws the check marks and, for a custom range, fills the
 * From and To labels. Tapping an option panel sets whenType and the startTime/endTime pair, and
 * each preset clears both to 0. The From and To panels open date pickers whose callbacks turn the
 * chosen day into millis with the shared calendar and keep start no later than end. Leaving by the
 * back button or a back press calls returnResult, which writes type, start and end into an intent,
 * sets RESULT_OK and dismisses.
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

public class SearchFilterWhenFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.FragmentCallback {
   private static final String TAG = "MMSearchFilterWhenFragment";
   /**
    * Values that whenType can hold. The rest of the class compares whenType with the literals 0 to
    * 5 directly, so these constants and those literals must stay in step.
    */
   public static final int WHEN_ANY_TIME = 0;
   public static final int WHEN_TODAY = 1;
   public static final int WHEN_YESTERDAY = 2;
   public static final int WHEN_LAST_7_DAYS = 3;
   public static final int WHEN_LAST_30_DAYS = 4;
   public static final int WHEN_CUSTOM_RANGE = 5;
   /**
    * Argument keys for open. open and onActivityCreated use the same text as string literals
    * rather than these constants.
    */
   private static final String ARG_WHEN_TYPE = "whenType";
   private static final String ARG_WHEN_START_TIME = "whenStartTime";
   private static final String ARG_WHEN_END_TIME = "whenEndTime";
   /**
    * Result intent keys. returnResult writes them as string literals with the same text, so a
    * reader of the result can rely on these names.
    */
   public static final String EXTRA_WHEN_TYPE = "when_type";
   public static final String EXTRA_WHEN_START_TIME = "when_start_time";
   public static final String EXTRA_WHEN_END_TIME = "when_end_time";
   /**
    * One Calendar shared by initDateRange and toTimeMillis, which both set fields on it and then
    * read it back. Each caller therefore sets every field it depends on before reading.
    */
   @Nullable
   final Calendar calendar = Calendar.getInstance();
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
   /**
    * The From and To labels show dates in dateFormat. They are written by initDateRange and by the
    * picker callbacks.
    */
   @Nullable
   TextView fromTimeText;
   @Nullable
   private LinearLayout toPanel;
   @Nullable
   TextView toTimeText;
   /**
    * The picker currently shown, if any. Opening one picker dismisses the other, and
    * updateSelectionView dismisses both when the selection leaves custom range.
    */
   @Nullable
   private ZMDatePickerDialog fromDatePicker;
   @Nullable
   private ZMDatePickerDialog toDatePicker;
   /**
    * Current option, 0 to 5. It is saved across recreation under "mWhenType" and returned in the
    * result intent.
    */
   private int whenType;
   /**
    * Range bounds in epoch millis. 0 means no explicit range: every preset sets both to 0, and
    * initDateRange treats 0 in either one as "fill in the default range".
    */
   long startTime;
   long endTime;
   /**
    * Initial day shown by each picker. The month is zero-based, as in Calendar and DatePicker.
    * Only startTime and endTime are saved across recreation, and initDateRange derives these
    * fields from them again in onResume.
    */
   int startYear;
   int startMonth;
   int startDay;
   int endYear;
   int endMonth;
   int endDay;
   /**
    * Display format for the From and To labels, created in onCreateView and therefore ready before
    * onResume calls initDateRange.
    */
   @Nullable
   SimpleDateFormat dateFormat;
   private long reservedTime;

   /**
    * Stores the initial option and range in a Bundle that onActivityCreated reads, and shows this
    * fragment through SimpleActivity. The caller gets the user's choice through the activity
    * result.
    */
   public static void open(@Nullable Fragment parent, int whenType, long startTime, long endTime) {
      Bundle args = new Bundle();
      args.putInt("whenType", whenType);
      args.putLong("whenStartTime", startTime);
      args.putLong("whenEndTime", endTime);
      SimpleActivity.show(parent, SearchFilterWhenFragment.class.getName(), args, 4, 3, 0);
   }

   @Override
   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Every view found here is null-checked before use, so a layout missing one of these ids
      // disables that control without crashing.
      View panelWhenOption = inflater.inflate(R.layout.zm_mm_search_filter_when_fragment, container, false);
      this.backButton = (ImageButton)panelWhenOption.findViewById(R.id.btnBack);
      this.anyTimePanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelAnyTime);
      this.anyTimeIcon = (ImageView)panelWhenOption.findViewById(R.id.imgAnytime);
      this.todayPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelToday);
      this.todayIcon = (ImageView)panelWhenOption.findViewById(R.id.imgToday);
      this.yesterdayPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelYesterday);
      this.yesterdayIcon = (ImageView)panelWhenOption.findViewById(R.id.imgYesterday);
      this.last7DaysPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelLast7Day);
      this.last7DaysIcon = (ImageView)panelWhenOption.findViewById(R.id.imgLast7Day);
      this.last30DaysPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelLast30Day);
      this.last30DaysIcon = (ImageView)panelWhenOption.findViewById(R.id.imgLast30Day);
      this.customRangePanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelCustomRange);
      this.customRangeIcon = (ImageView)panelWhenOption.findViewById(R.id.imgCustomRange);
      this.fromPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelFrom);
      this.fromTimeText = (TextView)panelWhenOption.findViewById(R.id.txtTimeFrom);
      this.toPanel = (LinearLayout)panelWhenOption.findViewById(R.id.panelTo);
      this.toTimeText = (TextView)panelWhenOption.findViewById(R.id.txtTimeTo);
      // The fragment is the single click listener for all of these views, and onClick tells them
      // apart by comparing references.
      if (this.backButton != null) {
         this.backButton.setOnClickListener(this);
      }

      if (this.anyTimePanel != null) {
         this.anyTimePanel.setOnClickListener(this);
      }

      if (this.todayPanel != null) {
         this.todayPanel.setOnClickListener(this);
      }

      if (this.yesterdayPanel != null) {
         this.yesterdayPanel.setOnClickListener(this);
      }

      if (this.last7DaysPanel != null) {
         this.last7DaysPanel.setOnClickListener(this);
      }

      if (this.last30DaysPanel != null) {
         this.last30DaysPanel.setOnClickListener(this);
      }

      if (this.customRangePanel != null) {
         this.customRangePanel.setOnClickListener(this);
      }

      if (this.fromPanel != null) {
         this.fromPanel.setOnClickListener(this);
      }

      if (this.toPanel != null) {
         this.toPanel.setOnClickListener(this);
      }

      // This restores the saved state. onActivityCreated runs later and loads all three values
      // from the arguments only when there is no saved state.
      if (savedInstanceState != null) {
         this.whenType = savedInstanceState.getInt("mWhenType");
         this.startTime = savedInstanceState.getLong("mStartTime");
         this.endTime = savedInstanceState.getLong("mEndTime");
      }

      // The pattern gives labels such as "Mar 05, 2024" in the default locale from ZmLocaleUtils.
      this.dateFormat = new SimpleDateFormat("MMM dd, yyyy", ZmLocaleUtils.getLocalDefault());
      return panelWhenOption;
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("mWhenType", this.whenType);
      outState.putLong("mStartTime", this.startTime);
      outState.putLong("mEndTime", this.endTime);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Bundle args = this.getArguments();
      // When both saved state and arguments exist, the saved values loaded in onCreateView win, so
      // a selection changed before recreation is not reset to the values the caller first passed.
      if (args != null && savedInstanceState == null) {
         this.whenType = args.getInt("whenType");
         this.startTime = args.getLong("whenStartTime");
         this.endTime = args.getLong("whenEndTime");
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // On a custom range, initDateRange must run before the views update, so that the labels and
      // picker days match startTime and endTime, or get the default six months when either is 0.
      if (this.whenType == 5) {
         this.initDateRange();
      }

      this.updateSelectionView();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Redraws the selection from whenType. It does nothing unless all six check icons and both date
    * panels exist. Exactly one icon is visible for a whenType of 0 to 5, and the From and To rows
    * appear only for 5.
    */
   private void updateSelectionView() {
      if (this.anyTimeIcon != null && this.todayIcon != null && this.yesterdayIcon != null && this.last7DaysIcon != null && this.last30DaysIcon != null && this.customRangeIcon != null) {
         if (this.fromPanel != null && this.toPanel != null) {
            this.anyTimeIcon.setVisibility(this.whenType == 0 ? View.VISIBLE : View.GONE);
            this.todayIcon.setVisibility(this.whenType == 1 ? View.VISIBLE : View.GONE);
            this.yesterdayIcon.setVisibility(this.whenType == 2 ? View.VISIBLE : View.GONE);
            this.last7DaysIcon.setVisibility(this.whenType == 3 ? View.VISIBLE : View.GONE);
            this.last30DaysIcon.setVisibility(this.whenType == 4 ? View.VISIBLE : View.GONE);
            this.customRangeIcon.setVisibility(this.whenType == 5 ? View.VISIBLE : View.GONE);
            this.fromPanel.setVisibility(this.whenType == 5 ? View.VISIBLE : View.GONE);
            // Leaving custom range hides the rows that opened the pickers, so any picker still
            // open is closed as well.
            if (this.whenType != 5) {
               if (this.fromDatePicker != null && this.fromDatePicker.isShowing()) {
                  this.fromDatePicker.dismiss();
               }

               if (this.toDatePicker != null && this.toDatePicker.isShowing()) {
                  this.toDatePicker.dismiss();
               }
            }

            this.toPanel.setVisibility(this.whenType == 5 ? View.VISIBLE : View.GONE);
         }

      }
   }

   @Override
   public void dismiss() {
      this.finishFragment(true);
   }

   @Override
   public void onClick(@Nullable View v) {
      if (v != null) {
         // Read once per click and used only to decide whether to speak the new selection.
         boolean isAccessibilityEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.getContext());
         // Each preset sets its type and clears the range to 0, 0. The receiver of the result gets
         // no explicit bounds for presets.
         if (v == this.anyTimePanel) {
            this.whenType = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            if (isAccessibilityEnabled) {
               ZmAccessibilityUtils.announceForAccessibilityCompat(this.anyTimePanel, R.string.zm_lbl_filters_when_anytime_acc_text_212356);
            }

            this.updateSelectionView();
         } else if (v == this.todayPanel) {
            this.whenType = 1;
            this.startTime = 0L;
            this.endTime = 0L;
            if (isAccessibilityEnabled) {
               ZmAccessibilityUtils.announceForAccessibilityCompat(this.todayPanel, R.string.zm_lbl_filters_when_toady_acc_text_212356);
            }

            this.updateSelectionView();
         } else if (v == this.yesterdayPanel) {
            this.whenType = 2;
            this.startTime = 0L;
            this.endTime = 0L;
            if (isAccessibilityEnabled) {
               ZmAccessibilityUtils.announceForAccessibilityCompat(this.yesterdayPanel, R.string.zm_lbl_filters_when_yesterday_acc_text_212356);
            }

            this.updateSelectionView();
         } else if (v == this.last7DaysPanel) {
            this.whenType = 3;
            this.startTime = 0L;
            this.endTime = 0L;
            if (isAccessibilityEnabled) {
               ZmAccessibilityUtils.announceForAccessibilityCompat(this.last7DaysPanel, R.string.zm_lbl_filters_when_last_7_days_acc_text_212356);
            }

            this.updateSelectionView();
         } else if (v == this.last30DaysPanel) {
            this.whenType = 4;
            this.startTime = 0L;
            this.endTime = 0L;
            if (isAccessibilityEnabled) {
               ZmAccessibilityUtils.announceForAccessibilityCompat(this.last30DaysPanel, R.string.zm_lbl_filters_when_last_30_days_acc_text_212356);
            }

            this.updateSelectionView();
         } else if (v == this.customRangePanel) {
            // Tapping custom range while it is already selected does nothing, so a range the user
            // has edited is kept. Switching in from another option clears the range first, so
            // initDateRange fills in the default six months ending now.
            if (this.whenType != 5) {
               this.whenType = 5;
               this.startTime = 0L;
               this.endTime = 0L;
               if (isAccessibilityEnabled) {
                  ZmAccessibilityUtils.announceForAccessibilityCompat(this.customRangePanel, R.string.zm_lbl_filters_when_custom_range_acc_text_212356);
               }

               // When calendar is null, whenType becomes 5 but the labels and panels are not
               // refreshed until the next onResume.
               if (this.calendar != null) {
                  this.initDateRange();
                  this.updateSelectionView();
               }
            }
         } else if (v == this.fromPanel) {
            if (this.getActivity() != null) {
               if (this.toDatePicker != null && this.toDatePicker.isShowing()) {
                  this.toDatePicker.dismiss();
               }

               // Opens on startYear, startMonth and startDay. Picking a day sets start to that day
               // at 00:00:00. If the end is now earlier than the new start, end moves to the same
               // day at 23:59:59, so the range becomes that single day.
               this.fromDatePicker = new ZMDatePickerDialog(this.getActivity(), new ZMDatePickerDialog.OnDateSetListener() {
                  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                     SearchFilterWhenFragment.this.startYear = year;
                     SearchFilterWhenFragment.this.startMonth = monthOfYear;
                     SearchFilterWhenFragment.this.startDay = dayOfMonth;
                     long timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, false);
                     // toTimeMillis returns 0 when it cannot compute a time. In that case only the
                     // picker-day fields change, and startTime and the label stay as they were.
                     if (timeMillis != 0L) {
                        SearchFilterWhenFragment.this.startTime = timeMillis;
                        if (SearchFilterWhenFragment.this.fromTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                           SearchFilterWhenFragment.this.fromTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                        }

                        if (SearchFilterWhenFragment.this.endTime < SearchFilterWhenFragment.this.startTime) {
                           timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, true);
                           if (timeMillis != 0L) {
                              SearchFilterWhenFragment.this.endTime = timeMillis;
                              if (SearchFilterWhenFragment.this.toTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                                 SearchFilterWhenFragment.this.toTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                              }
                           }
                        }
                     }

                  }
               }, this.startYear, this.startMonth, this.startDay);

               // The earliest selectable start date is fixed by parsing a constant string. The
               // catch only logs, and the picker then has no minimum.
               try {
                  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", ZmLocaleUtils.getLocalDefault());
                  Date minDateYear = simpleDateFormat.parse("2011-01-01");
                  if (minDateYear != null) {
                     this.fromDatePicker.setMinDate(minDateYear.getTime());
                  }
               } catch (ParseException e) {
                  e.printStackTrace();
               }

               // The start cannot pass the current end. For example, with end at day 10 23:59:59,
               // day 11 cannot be chosen. With no end yet (0), there is no upper limit.
               if (this.endTime != 0L) {
                  this.fromDatePicker.setMaxDate(this.endTime);
               }

               this.fromDatePicker.show();
            }
         } else if (v == this.toPanel) {
            if (this.getActivity() != null) {
               if (this.fromDatePicker != null && this.fromDatePicker.isShowing()) {
                  this.fromDatePicker.dismiss();
               }

               // Mirror of the From picker. Picking a day sets end to 23:59:59 on that day. If
               // that is before the current start, start moves to 00:00:00 on the same day, so the
               // range again becomes one day.
               this.toDatePicker = new ZMDatePickerDialog(this.getActivity(), new ZMDatePickerDialog.OnDateSetListener() {
                  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                     SearchFilterWhenFragment.this.endYear = year;
                     SearchFilterWhenFragment.this.endMonth = monthOfYear;
                     SearchFilterWhenFragment.this.endDay = dayOfMonth;
                     long timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, true);
                     if (timeMillis != 0L) {
                        SearchFilterWhenFragment.this.endTime = timeMillis;
                        if (SearchFilterWhenFragment.this.toTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                           SearchFilterWhenFragment.this.toTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                        }

                        if (SearchFilterWhenFragment.this.endTime < SearchFilterWhenFragment.this.startTime) {
                           timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, false);
                           if (timeMillis != 0L) {
                              SearchFilterWhenFragment.this.startTime = timeMillis;
                              if (SearchFilterWhenFragment.this.fromTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                                 SearchFilterWhenFragment.this.fromTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                              }
                           }
                        }
                     }

                  }
               }, this.endYear, this.endMonth, this.endDay);
               // The end cannot precede the start, and it cannot pass the current time from
               // CmmTime.getMMNow when that value is positive.
               if (this.startTime != 0L) {
                  this.toDatePicker.setMinDate(this.startTime);
               }

               long now = CmmTime.getMMNow();
               if (now > 0L) {
                  this.toDatePicker.setMaxDate(now);
               }

               this.toDatePicker.show();
            }
         } else if (v == this.backButton) {
            this.returnResult();
         }

      }
   }

   private void refresh() {
      if (this.calendar != null) {
         this.initDateRange();
         this.updateSelectionView();
      }
   }

   /**
    * Fills the labels and picker-day fields for a custom range. It needs calendar, dateFormat,
    * both labels and a positive now; if any of these is missing, nothing changes and both bounds
    * can stay 0. When both bounds are set, they are only displayed and split into year, month and
    * day.
    */
   private void initDateRange() {
      if (this.calendar != null) {
         if (this.dateFormat != null) {
            if (this.fromTimeText != null && this.toTimeText != null) {
               long now = CmmTime.getMMNow();
               if (now > 0L) {
                  if (this.startTime != 0L && this.endTime != 0L) {
                     this.fromTimeText.setText(this.dateFormat.format(this.startTime));
                     this.calendar.setTimeInMillis(this.startTime);
                     this.startYear = this.calendar.get(1);
                     this.startMonth = this.calendar.get(2);
                     this.startDay = this.calendar.get(5);
                     this.toTimeText.setText(this.dateFormat.format(this.endTime));
                     this.calendar.setTimeInMillis(this.endTime);
                     this.endYear = this.calendar.get(1);
                     this.endMonth = this.calendar.get(2);
                     this.endDay = this.calendar.get(5);
                  } else {
                     // No range yet: default to the last six months up to now.
                     this.calendar.setTimeInMillis(now);
                     this.toTimeText.setText(this.dateFormat.format(this.calendar.getTime()));
                     this.endYear = this.calendar.get(1);
                     this.endMonth = this.calendar.get(2);
                     this.endDay = this.calendar.get(5);
                     this.endTime = this.calendar.getTimeInMillis();
                     // Calendar field 2 is MONTH. Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and
                     // SECOND.
                     this.calendar.add(2, -6);
                     this.calendar.set(11, 0);
                     this.calendar.set(12, 0);
                     this.calendar.set(13, 0);
                     this.fromTimeText.setText(this.dateFormat.format(this.calendar.getTime()));
                     this.startYear = this.calendar.get(1);
                     this.startMonth = this.calendar.get(2);
                     this.startDay = this.calendar.get(5);
                     this.startTime = this.calendar.getTimeInMillis();
                  }
               }

            }
         }
      }
   }

   private void showFromDatePicker() {
      if (this.getActivity() != null) {
         if (this.toDatePicker != null && this.toDatePicker.isShowing()) {
            this.toDatePicker.dismiss();
         }

         this.fromDatePicker = new ZMDatePickerDialog(this.getActivity(), new ZMDatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
               SearchFilterWhenFragment.this.startYear = year;
               SearchFilterWhenFragment.this.startMonth = monthOfYear;
               SearchFilterWhenFragment.this.startDay = dayOfMonth;
               long timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, false);
               if (timeMillis != 0L) {
                  SearchFilterWhenFragment.this.startTime = timeMillis;
                  if (SearchFilterWhenFragment.this.fromTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                     SearchFilterWhenFragment.this.fromTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                  }

                  if (SearchFilterWhenFragment.this.endTime < SearchFilterWhenFragment.this.startTime) {
                     timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, true);
                     if (timeMillis != 0L) {
                        SearchFilterWhenFragment.this.endTime = timeMillis;
                        if (SearchFilterWhenFragment.this.toTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                           SearchFilterWhenFragment.this.toTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                        }
                     }
                  }
               }

            }
         }, this.startYear, this.startMonth, this.startDay);

         try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", ZmLocaleUtils.getLocalDefault());
            Date minDateYear = simpleDateFormat.parse("2011-01-01");
            if (minDateYear != null) {
               this.fromDatePicker.setMinDate(minDateYear.getTime());
            }
         } catch (ParseException e) {
            e.printStackTrace();
         }

         if (this.endTime != 0L) {
            this.fromDatePicker.setMaxDate(this.endTime);
         }

         this.fromDatePicker.show();
      }
   }

   private void showToDatePicker() {
      if (this.getActivity() != null) {
         if (this.fromDatePicker != null && this.fromDatePicker.isShowing()) {
            this.fromDatePicker.dismiss();
         }

         this.toDatePicker = new ZMDatePickerDialog(this.getActivity(), new ZMDatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
               SearchFilterWhenFragment.this.endYear = year;
               SearchFilterWhenFragment.this.endMonth = monthOfYear;
               SearchFilterWhenFragment.this.endDay = dayOfMonth;
               long timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, true);
               if (timeMillis != 0L) {
                  SearchFilterWhenFragment.this.endTime = timeMillis;
                  if (SearchFilterWhenFragment.this.toTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                     SearchFilterWhenFragment.this.toTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                  }

                  if (SearchFilterWhenFragment.this.endTime < SearchFilterWhenFragment.this.startTime) {
                     timeMillis = SearchFilterWhenFragment.this.toTimeMillis(year, monthOfYear, dayOfMonth, false);
                     if (timeMillis != 0L) {
                        SearchFilterWhenFragment.this.startTime = timeMillis;
                        if (SearchFilterWhenFragment.this.fromTimeText != null && SearchFilterWhenFragment.this.dateFormat != null) {
                           SearchFilterWhenFragment.this.fromTimeText.setText(SearchFilterWhenFragment.this.dateFormat.format(timeMillis));
                        }
                     }
                  }
               }

            }
         }, this.endYear, this.endMonth, this.endDay);
         if (this.startTime != 0L) {
            this.toDatePicker.setMinDate(this.startTime);
         }

         long now = CmmTime.getMMNow();
         if (now > 0L) {
            this.toDatePicker.setMaxDate(now);
         }

         this.toDatePicker.show();
      }
   }

   /**
    * Only runs while the fragment is attached and both date panels exist. It reports the current
    * whenType and bounds, which are 0, 0 for presets, as RESULT_OK, then closes through
    * finishFragment.
    */
   private void returnResult() {
      if (this.isAdded()) {
         if (this.fromPanel != null && this.toPanel != null) {
            // Hiding the date rows first keeps them from staying visible while the fragment
            // closes.
            this.fromPanel.setVisibility(View.GONE);
            this.toPanel.setVisibility(View.GONE);
            SimpleDateFormat dataFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
            // Debug log only. Bounds of 0 are printed as the epoch in local time.
            ZMLog.d("MMSearchFilterWhenFragment", "mStartTime: " + dataFmt.format(this.startTime));
            ZMLog.d("MMSearchFilterWhenFragment", "mEndTime: " + dataFmt.format(this.endTime));
            Intent intent = new Intent();
            intent.putExtra("when_type", this.whenType);
            intent.putExtra("when_start_time", this.startTime);
            intent.putExtra("when_end_time", this.endTime);
            Activity activity = this.getActivity();
            if (activity != null) {
               // With no activity the result is dropped, but the fragment is still dismissed.
               activity.setResult(Activity.RESULT_OK, intent);
            }

            this.dismiss();
         }

      }
   }

   /**
    * Builds local midnight, or 23:59:59.000 when isEndOfDay is true, on the given day; monthOfYear
    * is zero-based. For example, year, 2, 5, true gives 23:59:59.000 on day 5 of March. It returns
    * 0 when calendar or context is missing, and every caller treats 0 as "leave the bound
    * unchanged".
    */
   private long toTimeMillis(int year, int monthOfYear, int dayOfMonth, boolean isEndOfDay) {
      if (this.calendar == null) {
         return 0L;
      } else if (this.getContext() == null) {
         return 0L;
      } else {
         // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and 14 is MILLISECOND.
         // Every time-of-day field is set, so values left in the shared calendar by earlier calls
         // cannot leak into the result.
         this.calendar.set(1, year);
         this.calendar.set(2, monthOfYear);
         this.calendar.set(5, dayOfMonth);
         this.calendar.set(11, isEndOfDay ? 23 : 0);
         this.calendar.set(12, isEndOfDay ? 59 : 0);
         this.calendar.set(13, isEndOfDay ? 59 : 0);
         this.calendar.set(14, 0);
         Date date = this.calendar.getTime();
         long time = date.getTime();
         SimpleDateFormat dataFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
         ZMLog.d("MMSearchFilterWhenFragment", "time: " + dataFmt.format(time));
         return time;
      }
   }

   public final boolean shouldShowKeyboard() {
      return false;
   }

   @Override
   public final boolean canDismissOnTouchOutside() {
      return false;
   }

   @Override
   public final boolean onBackPressed() {
      this.returnResult();
      return true;
   }

   @Override
   public void onKeyboardOpen() {
   }

   @Override
   public void onKeyboardClosed() {
   }
}
