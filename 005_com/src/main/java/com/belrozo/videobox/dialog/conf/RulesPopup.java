/*
 * Shows a non-focusable popup, anchored below a view, that lists rules parsed from a rule string
 * and keeps that list in step with rule updates. The constructor parses the string into PRules,
 * builds a RecyclerView adapter over it and creates the PopupWindow. show sizes and attaches the
 * popup only when there is at least one rule. When the context is a ZMActivity, a global-layout
 * listener on the window's decor view dismisses the popup once the soft keyboard looks hidden, and
 * dismiss detaches that listener. updateRule pushes a changed rule into the model and adapter and,
 * with spoken feedback on, announces the rules still unmet.
 */
package com.belrozo.videobox.dialog.conf;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    @Nullable
    private RulesAdapter adapter;

    @Nullable
    private PopupWindow popupWindow;
    @NonNull
    private Context context;
    /**
     * Captured once in init: show refuses to display when this is zero, and updateSize caps the
     * height only when it exceeds three.
     */
    private int ruleCount = 0;
    private RecyclerView rulesList;
    @Nullable
    private PRules rules;

    @Nullable
    private View decorView;

    /**
     * Runs on every layout pass of the decor view; decorView is assigned just before this listener
     * is added, so it is non-null whenever this fires.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardHidden(decorView)) {
                dismiss();
            }
        }
    };

    public RulesPopup(@NonNull Context context, @Nullable String ruleString) {
        this.context = context;
        init(ruleString);
    }

    /**
     * Passing false as the focusable argument leaves key input with the underlying window while
     * the popup is up.
     */
    private void init(@Nullable String ruleString) {
        View rootView = LayoutInflater.from(context)
            .inflate(R.layout.zm_schedule_p_popview, null);
        rulesList = rootView.findViewById(R.id.rvPList);
        rules = new PRules(ruleString);
        ruleCount = rules.getmRuleListSize();

        adapter = new RulesAdapter(context, rules);
        rulesList.setLayoutManager(new LinearLayoutManager(context));
        rulesList.setAdapter(adapter);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * With a 1080x2400 px display at density 3, the width is 1080 - 36 = 1044 and, for more than
     * three rules, the height is 2400 / 4 = 600. With three or fewer rules the height stays
     * WRAP_CONTENT.
     */
    private void updateSize() {
        if (popupWindow == null) {
            return;
        }
        int width = ZmUIUtils.getDisplayWidth(context) - ZmUIUtils.dip2px(context, 12);
        if (width > 0) {
            popupWindow.setWidth(width);
        }
        int height = ZmUIUtils.getDisplayHeight(context) / 4;
        if (ruleCount > 3) {
            popupWindow.setHeight(height);
        }
        if (context instanceof ZMActivity) {
            popupWindow.setOutsideTouchable(false);
            // The old listener is removed before a new one is added, so repeated show calls never
            // stack listeners.
            removeLayoutListener();
            decorView = ((ZMActivity) context).getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            popupWindow.setOutsideTouchable(true);
        }
    }

    private boolean isKeyboardHidden(@NonNull View decorView) {
        //获取当前界面可视部分
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = decorView.getBottom();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        // Example: decor bottom 2400 and visible frame bottom 1500 give 900, which is not below
        // 2400 / 4 = 600, so the keyboard counts as shown. With no keyboard the difference is near
        // 0 and this returns true.
        return heightDifference < decorView.getHeight() / 4;
    }

    /**
     * Does nothing when there are no rules or PRules reports nothing unmet. Otherwise it prefixes
     * the "not met" string and announces the result through decorView.
     */
    private void announceUnmetRules() {
        if (ruleCount == 0 || rules == null) {
            return;
        }
        StringBuffer buffer = rules.getUnmetRules();
        if (buffer.length() == 0) {
            return;
        }
        buffer.insert(0, context.getString(R.string.zm_accessibility_passcode_not_met_171920));
        ZmAccessibilityUtils.announceForAccessibilityCompat(decorView, buffer);
    }

    private void removeLayoutListener() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Returns true only when this call displayed the popup; an already showing popup or an empty
     * rule list gives false. The popup is offset 6dp right and 6dp down from the anchor.
     */
    public boolean show(@NonNull View v) {
        if (popupWindow != null && ruleCount > 0 && !popupWindow.isShowing()) {
            updateSize();
            popupWindow.showAsDropDown(v, ZmUIUtils.dip2px(context, 6), ZmUIUtils.dip2px(context, 6));
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void updateRule(@NonNull String ruleID, @Nullable String ruleValue) {
        if (rules == null || adapter == null) {
            return;
        }
        rules.updateRulesItem(ruleID, ruleValue);
        adapter.updateRules(rules);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            announceUnmetRules();
        }
    }

    /**
     * The listener is removed even when the popup is not showing, so this still detaches it after
     * the window was closed some other way.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        removeLayoutListener();
    }
}
