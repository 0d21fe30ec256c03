/*
 * Shows a drop-down list of rules, parsed from a string, under an anchor view, and keeps that list
 * in step with later rule updates. The constructor builds the popup and adapter once. show() sizes
 * the popup from the anchor's width and the display height, then hooks a global-layout listener on
 * the activity's decor view, which closes the popup once the soft keyboard appears to have gone.
 * dismiss() closes the window and unhooks that listener. updateRule() refreshes the list and, with
 * spoken feedback on, announces the rules that are still unmet.
 */
package com.belrozo.videobox.dialog.conf;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PRules;
import com.belrozo.videobox.view.adapter.RulesAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class RulesPopup {
  private @NonNull
  ZMActivity activity;
  private @Nullable
  RulesAdapter adapter;
  private @Nullable
  PopupWindow popupWindow;
  private @Nullable
  PRules rules;
  private @Nullable
  View decorView;
  private RecyclerView rulesView;

  /**
   * Read once at setup: show() refuses to open when this is zero or less, and the height cap
   * applies only above three.
   */
  private int ruleCount = 0;

  /**
   * Registered on the decor view by prepareShow and removed by removeLayoutListener, so it runs on
   * every layout pass of the whole window while it is hooked.
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      // when the soft keyboard goes away,
      // the decorView's visible rect reaches its bottom again,
      // we use this to detect that the keyboard has been hidden
      if (isKeyboardHidden(decorView)) {
        dismiss();
      }
    }
  };

  public RulesPopup(@NonNull ZMActivity activity, @Nullable String str) {
    this.activity = activity;
    setupPopup(str);
  }

  private void setupPopup(@Nullable String str) {
    View contentView = LayoutInflater.from(activity)
        .inflate(R.layout.zm_schedule_p_popview, null);

    rulesView = contentView.findViewById(R.id.rvPList);

    // The adapter and this class hold the same PRules instance, which updateRule later changes in
    // place.
    rules = new PRules(str);
    ruleCount = rules.getmRuleListSize();
    adapter = new RulesAdapter(activity, rules);
    rulesView.setLayoutManager(new LinearLayoutManager(activity));
    rulesView.setAdapter(adapter);

    // Passing false for focusable keeps input focus on the anchor, and the two input settings
    // below let the popup sit alongside the soft keyboard.
    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, false);
    popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void prepareShow(@NonNull View anchorView) {
    if (popupWindow == null) {
      return;
    }

    // The width is the anchor's width less 12dp: a 360px anchor at density 2 gives 336px. A result
    // of zero or less keeps the WRAP_CONTENT width from setup.
    int popupWidth = anchorView.getWidth();
    popupWidth -= ZmUIUtils.dip2px(activity, 12);
    if (popupWidth > 0) {
      popupWindow.setWidth(popupWidth);
    }
    // A quarter of the display height (a 2000px display gives 500px) caps the list only when there
    // are more than three rules; otherwise the popup wraps its content.
    int popupHeight = ZmUIUtils.getDisplayHeight(activity) / 4;
    if (ruleCount > 3) {
      popupWindow.setHeight(popupHeight);
    }
    popupWindow.setOutsideTouchable(true);

    // Removing any earlier registration first stops repeated shows from stacking listeners on the
    // decor view.
    removeLayoutListener();
    decorView = activity.getWindow().getDecorView();
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  /**
   * this method uses heuristic to guess whether soft keyboard is hidden
   */
  private boolean isKeyboardHidden(@NonNull View decorView) {
    // The gap between the decor view's bottom and the visible frame's bottom is taken as the
    // keyboard's height. With a decor view 2000px tall ending at 2000, a frame bottom of 1600
    // gives a gap of 400, which is under 500 and so counts as hidden; a frame bottom of 1200 gives
    // 800, which counts as shown.
    Rect rect = new Rect();
    decorView.getWindowVisibleDisplayFrame(rect);

    int screenHeight = decorView.getBottom();
    int ht = screenHeight - rect.bottom;
    if (ht < decorView.getHeight() / 4) {
      return true;
    }

    return false;
  }

  private void announceUnmetRules() {
    if (ruleCount == 0 || rules == null) {
      return;
    }

    // An empty buffer means every rule is met, so nothing is announced; otherwise the localized
    // "not met" heading is put in front of the list.
    StringBuffer sb = rules.getUnmetRules();
    if (sb.length() == 0) {
      return;
    }

    sb.insert(0, activity.getString(R.string.zm_accessibility_passcode_not_met_171920));

    // The announcement goes through the decor view that prepareShow captured.
    ZmAccessibilityUtils.announceForAccessibilityCompat(decorView, sb);
  }

  private void removeLayoutListener() {
    if (decorView == null) {
      return;
    }

    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
  }

  public boolean show(@NonNull View anchorView) {
    // Returns false without showing when there is no popup, no rules, or the popup is already up,
    // so the caller can tell whether this call opened it.
    if (popupWindow == null || ruleCount <= 0 || popupWindow.isShowing()) {
      return false;
    }

    prepareShow(anchorView);
    // Offsets the popup 6dp right of and below the anchor's bottom-left corner.
    popupWindow.showAsDropDown(anchorView, ZmUIUtils.dip2px(activity, 6),
        ZmUIUtils.dip2px(activity, 6));

    return true;
  }

  public boolean isShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  public void updateRule(@NonNull String id, @Nullable String str) {
    if (rules == null || adapter == null) {
      return;
    }

    rules.updateRulesItem(id, str);
    // The changed rules are handed back to the adapter so the list reflects the update.
    adapter.setRules(rules);

    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
      announceUnmetRules();
    }
  }

  public void dismiss() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }

    // The listener is removed even when the popup was not showing, so repeated calls leave the
    // decor view unhooked.
    removeLayoutListener();
  }

}
