/*
 * Shows a floating remote-control panel over a shared screen and turns its taps and soft-keyboard
 * typing into remote input. updateFloatState shows the float, or removes it from layout, depending
 * on whether control is requested, then calls enableRemoteControl with the enabled flag kept in
 * the scene state. enableRemoteControl expands or collapses the panel, switches the toolbar and
 * re-clamps the panel's margins. A hidden EditText receives typing, and its text watcher forwards
 * characters and key codes to the scene view model. A layout listener on the main content keeps
 * the panel inside the screen, and uninitView detaches that listener and cancels the pending
 * accessibility focus.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.view.TipDialogUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.INormalContainer;
import us.zoom.videomeetings.R;

public class RemoteControlFloatContainer extends BaseDynamicContainer implements View.OnClickListener {

    /**
     * The floating panel, positioned by its ConstraintLayout left and top margins inside rootView;
     * GONE while control is not requested, otherwise VISIBLE or INVISIBLE.
     */
    @Nullable
    private ViewGroup rcFloatLayout;

    @Nullable
    private ImageView controlButton;

    @Nullable
    private ImageView keyboardButton;

    @Nullable
    private ImageView questionButton;

    /**
     * Groups the expanded panel's content; onClick reads its visibility to decide whether the
     * panel is currently open.
     */
    @Nullable
    private Group contentSpan;

    /**
     * Holds keyboard input only long enough to forward it; its text is cleared after each line
     * break and whenever the keyboard opens.
     */
    @Nullable
    private EditText hiddenEditText;

    /**
     * Set once the default position has been applied, so later updates keep whatever margins the
     * panel has since received.
     */
    private boolean positionInitialized = false;
    /**
     * True only while clearHiddenText empties the field, so that programmatic clear is not
     * reported as remote deletes.
     */
    private boolean ignoreTextChange = false;
    /**
     * Kept so uninitView can detach exactly the listener that initView registered.
     */
    @Nullable
    private View layoutRoot;
    @Nullable
    private View.OnLayoutChangeListener rootLayoutListener;
    /**
     * Help dialog created in initView; dismissed when control is disabled or no longer requested.
     */
    @Nullable
    private Dialog questionDialog;


    public RemoteControlFloatContainer(@NonNull INormalContainer iNormalContainer) {
        super(iNormalContainer);
    }

    /**
     * Does nothing until initView has found all four views; the control button is left alone so it
     * stays reachable while the panel is collapsed.
     */
    private void setControlsVisibility(int visibility) {
        if (keyboardButton == null || questionButton == null || hiddenEditText == null
                || contentSpan == null) {
            return;
        }

        contentSpan.setVisibility(visibility);
        keyboardButton.setVisibility(visibility);
        questionButton.setVisibility(visibility);
        hiddenEditText.setVisibility(visibility);
    }

    /**
     * Only shows the tip when buildTipText yields text; the control button is passed as the tip's
     * anchor and also gets the text as its content description.
     */
    private void announceTip() {
        if (activityRef == null || controlButton == null) {
            return;
        }
        ZMActivity mZmActivity = activityRef.get();
        if (mZmActivity == null) {
            return;
        }

        String tip = buildTipText();
        if (!ZmStringUtils.isEmptyOrNull(tip)) {
            controlButton.setContentDescription(tip);
            TipDialogUtil.showTip(mZmActivity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name(), null, tip, R.id.rc_control, 3);
        }

    }

    /**
     * Clamps the requested margins so the panel fits inside rootView. Example: root 1000x800,
     * panel 200x120, request (900, -10) gives left 1000-200 = 800 and top 0. The lower bounds are
     * applied first, so a panel larger than the root ends up at a negative margin. Returns true
     * only when the margins actually changed.
     */
    private boolean applyClampedMargins(int left, int top) {
        if (rcFloatLayout == null || rootView == null || controlButton == null) {
            return false;
        }

        int dw = rootView.getWidth();
        int dh = rootView.getHeight();

        int vw;
        int vh;
        int mw;
        boolean isExpanded = rcFloatLayout.getVisibility() != View.GONE;
        // The same unbounded AT_MOST spec is used for both width and height, so the panel is
        // measured at its natural size.
        int rcLayoutMeasuredWidth = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
        rcFloatLayout.measure(rcLayoutMeasuredWidth, rcLayoutMeasuredWidth);
        mw = rcFloatLayout.getMeasuredWidth();
        // When the float is GONE, only the control button's width counts horizontally, while the
        // height still comes from the panel's measurement.
        if (!isExpanded) {
            mw = controlButton.getMeasuredWidth();
        }
        vh = rcFloatLayout.getMeasuredHeight();
        vw = mw;


        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (left + vw > dw) {
            left = dw - vw;
        }
        if (top + vh > dh) {
            top = dh - vh;
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcFloatLayout.getLayoutParams();
        if (lp == null) {
            return false;
        }
        // Skipping unchanged margins matters because setLayoutParams triggers a new layout. That
        // layout fires the root listener again, which calls back here; the loop stops only once
        // the margins stop changing.
        if (lp.topMargin != top || lp.leftMargin != left) {
            lp.topMargin = top;
            lp.leftMargin = left;
            rcFloatLayout.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    /**
     * Only opening needs the field focused and emptied; closing just hides the keyboard for the
     * same field.
     */
    private void toggleKeyboard(boolean toggleOn) {
        if (activityRef == null) {
            return;
        }
        ZMActivity mZmActivity = activityRef.get();
        if (mZmActivity == null || hiddenEditText == null) {
            return;
        }
        if (toggleOn) {
            hiddenEditText.requestFocus();
            // Starts each typing session from an empty field; ignoreTextChange keeps this clear
            // from sending delete keys.
            clearHiddenText();
            ZmKeyboardUtils.openSoftKeyboard(mZmActivity, hiddenEditText);
        } else {
            ZmKeyboardUtils.closeSoftKeyboard(mZmActivity, hiddenEditText);
        }
    }

    private void clearHiddenText() {
        if (hiddenEditText == null) {
            return;
        }
        ignoreTextChange = true;
        hiddenEditText.setText("");
        ignoreTextChange = false;
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmDynamicRcFloatContainer";
    }

    /**
     * Returns null when the activity is gone, when GRMgr reports isInGR, when there is no share
     * object or active sharer, or when the sharer is not found. Otherwise it formats
     * zm_rc_tap_notice with the sharer's screen name.
     */
    @Nullable
    private String buildTipText() {
        if (activityRef == null) {
            return null;
        }

        ZMActivity mZmActivity = activityRef.get();
        if (mZmActivity == null) {
            return null;
        }
        if (GRMgr.getInstance().isInGR()) {
            return null;
        }

        ShareSessionMgr mShareObj = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        if (mShareObj == null) {
            return null;
        }

        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = mShareObj.getActiveShareUserInfo();
        if (activeShareUserInfo == null) {
            return null;
        }

        long activeShareUserId = activeShareUserInfo.getActiveUserID();
        CmmUser activeShareUser = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(activeShareUserId);
        if (activeShareUser == null) {
            return null;
        }

        String shareUserName = activeShareUser.getScreenName();
        String msg = mZmActivity.getString(R.string.zm_rc_tap_notice);

        return String.format(msg, shareUserName);
    }


    /**
     * Builds the help dialog, binds the panel views and their click handlers, and starts the panel
     * collapsed with contentSpan INVISIBLE. It also hooks the root layout and the text watcher,
     * and sets the initial content description.
     */
    @Override
    public void initView(@NonNull ViewGroup containerViewGroup, int mode) {
        super.initView(containerViewGroup, mode);
        ZMActivity mZmActivity = getActivity();
        if (mZmActivity == null) {
            return;
        }

        questionDialog = new Dialog(mZmActivity);
        questionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionDialog.setContentView(R.layout.zm_rc_fingers_question);
        questionDialog.setCanceledOnTouchOutside(true);

        controlButton = containerViewGroup.findViewById(R.id.rc_control);
        keyboardButton = containerViewGroup.findViewById(R.id.rc_keyboard);
        questionButton = containerViewGroup.findViewById(R.id.rc_question);
        contentSpan = containerViewGroup.findViewById(R.id.rc_content_span);
        hiddenEditText = containerViewGroup.findViewById(R.id.rc_hidden_edit);
        rcFloatLayout = containerViewGroup.findViewById(R.id.dynamicRcfloat);

        controlButton.setOnClickListener(this);
        controlButton.setImageResource(R.drawable.zm_rc_control);
        questionButton.setOnClickListener(this);
        contentSpan.setVisibility(View.INVISIBLE);
        keyboardButton.setOnClickListener(this);

        // Whenever the main content lays out again, for example after a resize, the panel is
        // re-clamped at its current margins so it stays on screen.
        View root = mZmActivity.findViewById(R.id.mainContentConstraintLayout);
        if (root != null) {
            rootLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcFloatLayout.getLayoutParams();
                    if (lp == null) {
                        return;
                    }
                    applyClampedMargins(lp.leftMargin, lp.topMargin);
                }
            };
            layoutRoot = root;
            root.addOnLayoutChangeListener(rootLayoutListener);
        }


        // Translates each edit into remote input: one key 0 per removed character, the inserted
        // text as a char string, then one key 1 per trailing line break.
        hiddenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                if (RemoteControlFloatContainer.this.ignoreTextChange) {
                    return;
                }
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    return;
                }
                // key 0 for every removed character
                for (int i = 0; i < before; ++i) {
                    sceneViewModel.onRemoteKeyInput(0);
                }

                // Takes everything from start to the end of the field, not just count characters.
                // Example: "ab" plus typed "c" gives start=2, before=0, ss="c". A backspace on
                // "ab" gives before=1, start=1, ss empty, so only one key 0 is sent.
                CharSequence ss = s.subSequence(start, s.length());
                ZMLog.d(getLogTag(), "s=%s, start=%d, before=%d, count=%d", s.toString(), start, before, count);
                int endReturnCount = 0;
                // Only trailing line breaks are stripped and counted; a line break in the middle
                // stays inside the char string.
                while (ss.toString().endsWith("\n")) {
                    ss = ss.subSequence(0, ss.length() - 1);
                    ++endReturnCount;
                }
                ZMLog.d(getLogTag(), "ss=%s, ss.length=%d, endReturnCount=%d", ss.toString(), ss.length(), endReturnCount);
                if (ss.length() > 0) {
                    sceneViewModel.onRemoteCharInput(ss.toString());
                }

                // key 1 for every trailing line break
                for (int i = 0; i < endReturnCount; ++i) {
                    sceneViewModel.onRemoteKeyInput(1);
                }
                // After a line break the field is emptied so the next line starts fresh; the
                // ignore flag keeps this from emitting delete keys.
                if (endReturnCount > 0) {
                    clearHiddenText();
                }
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
            }
        });

        String tip = buildTipText();
        if (!ZmStringUtils.isEmptyOrNull(tip)) {
            controlButton.setContentDescription(tip);
        }

    }

    @Override
    public void onClick(View v) {

        ZMActivity mZmActivity = getActivity();
        if (mZmActivity == null) {
            return;
        }
        if (v == controlButton) {
            // toggle the panel if already controlling, otherwise grab remote control
            ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
            if (shareObj == null) {
                return;
            }
            IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
            // Without the local user there is no node id to check or request control with.
            if (confInst.getMyself() == null) {
                return;
            }
            long myUserId = confInst.getMyself().getNodeId();
            boolean isPip = mZmActivity instanceof ZmConfPipActivity;
            // If this user already holds control, the tap opens or closes the panel. Otherwise the
            // tap sends a grab request for the conf instance type matching PiP or normal mode.
            if (shareObj.isRemoteController(ConfUserMgr.getInstance().getConfInstInfo(isPip).getConfInstType(), myUserId) && contentSpan != null) {
                boolean toggleOn = contentSpan.getVisibility() != View.VISIBLE;
                enableRemoteControl(toggleOn);
            } else {
                shareObj.grabRemoteControl(ConfUserMgr.getInstance().getConfInstInfo(isPip).getConfInstType(), confInst.getMyself().getNodeId());
            }
            // The tap tip is dismissed on every tap of the control button, whichever branch ran.
            TipDialogUtil.dismiss(mZmActivity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        } else if (v == keyboardButton) {
            // This button only opens the keyboard; it is closed by enableRemoteControl(false) and
            // by each updateFloatState call.
            toggleKeyboard(true);
        } else if (v == questionButton && questionDialog != null) {
            questionDialog.show();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Pending accessibility focus posts are cancelled first so none runs against a torn-down view.
     */
    @Override
    public void uninitView() {
        handler.removeCallbacksAndMessages(null);
        if (layoutRoot != null && rootLayoutListener != null) {
            layoutRoot.removeOnLayoutChangeListener(rootLayoutListener);
        }
        layoutRoot = null;
        rootLayoutListener = null;
        super.uninitView();
    }

    /**
     * Switches only between VISIBLE and INVISIBLE; a GONE float, meaning control is not requested,
     * stays GONE.
     */
    @Override
    public void setHidden(boolean dismiss) {
        if (rcFloatLayout == null) {
            return;
        }

        if (rcFloatLayout.getVisibility() == View.INVISIBLE && !dismiss) {
            rcFloatLayout.setVisibility(View.VISIBLE);
        } else if (rcFloatLayout.getVisibility() == View.VISIBLE && dismiss) {
            rcFloatLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used only to delay the accessibility focus; new Handler() binds to the looper of the thread
     * that creates this container.
     */
    @NonNull
    private Handler handler = new Handler();
    @NonNull
    Runnable accessibilityFocusTask = new Runnable() {
        @Override
        public void run() {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(controlButton);
        }
    };

    /**
     * Returns early unless all views, the dialog, the activity reference and both view models
     * exist. Enabling expands the panel, stores the flag in the scene state and notifies the share
     * model. Disabling reverses this and also closes the keyboard and help dialog. The toolbar is
     * disabled exactly while control is enabled.
     */
    public void enableRemoteControl(boolean enable) {
        ZMLog.d(getLogTag(), "enableRC() called with: enable = [" + enable + "]");
        if (hiddenEditText == null
                || contentSpan == null
                || controlButton == null
                || rcFloatLayout == null
                || questionDialog == null
                || null == activityRef) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activityRef.get(), SceneConfModel.class.getName());
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activityRef.get(), ConfViewModel.class.getName());
        if (sceneConfModel == null || confViewModel == null) {
            return;
        }
        if (enable) {
            hiddenEditText.requestFocus();
            setControlsVisibility(View.VISIBLE);
            controlButton.setImageResource(R.drawable.zm_rc_control_reverse_bg);
            rcFloatLayout.setBackgroundResource(R.drawable.zm_rc_drawer);
            sceneConfModel.getSceneState().getRemoteControlState().setEnabled(true);
            // The share model is looked up by the ShareSessionModel name and used as a
            // ShareConfPipModel; it is notified only when present.
            ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
            if (shareSessionModel != null) {
                shareSessionModel.onRemoteControlEnabled();
            }

            String tip = buildTipText();
            if (!ZmStringUtils.isEmptyOrNull(tip)) {
                controlButton.setContentDescription(tip);
            }
        } else {
            hiddenEditText.clearFocus();
            setControlsVisibility(View.INVISIBLE);
            controlButton.setImageResource(R.drawable.zm_rc_control);
            rcFloatLayout.setBackgroundResource(0);
            toggleKeyboard(false);
            if (questionDialog.isShowing()) {
                questionDialog.dismiss();
            }
            sceneConfModel.getSceneState().getRemoteControlState().setEnabled(false);
        }
        confViewModel.setToolbarEnabled(!enable);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcFloatLayout.getLayoutParams();
        if (lp == null) {
            return;
        }
        // The panel's look has changed, so it is re-clamped at its current margins.
        applyClampedMargins(lp.leftMargin, lp.topMargin);
    }

    /**
     * Shows or removes the float depending on whether control is requested, then syncs the panel
     * with the stored enabled state. It also closes the keyboard and optionally moves
     * accessibility focus to the control button.
     */
    public void updateFloatState(boolean isRequestingControl, boolean needNotifyA11Y) {

        if (activityRef == null || rootView == null || rcFloatLayout == null) {
            return;
        }
        ZMActivity mZmActivity = activityRef.get();
        if (mZmActivity == null) {
            return;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(mZmActivity, SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }

        if (isRequestingControl) {

            // First placement puts the panel 150dp above the root's bottom and 50dp from the left;
            // at density 2 with a 2000px root that is top 1700, left 100. Clamping happens
            // afterwards in enableRemoteControl.
            if (!positionInitialized) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcFloatLayout.getLayoutParams();
                if (lp != null) {
                    int dh = rootView.getHeight();
                    lp.topMargin = dh - ZmUIUtils.dip2px(mZmActivity, 150);
                    lp.leftMargin = ZmUIUtils.dip2px(mZmActivity, 50);
                    rcFloatLayout.setLayoutParams(lp);
                    positionInitialized = true;
                }
            }

            // When UI resources are released, the float is kept INVISIBLE rather than GONE, so
            // setHidden(false) can bring it back.
            rcFloatLayout.setVisibility(ConfUiStatusMgr.getInstance().isResourceReleased() ? View.INVISIBLE : View.VISIBLE);

            if (needNotifyA11Y) {
                announceTip();
            }

            // Scene switching is blocked while the float is shown, so swipes do not leave the
            // shared screen.
            sceneConfModel.setSwitchSceneEnabled(false);
        } else {
            // When control is no longer requested, the float is removed from layout and its
            // dialogs and tip are closed, and the pages can be swiped again.
            rcFloatLayout.setVisibility(View.GONE);
            sceneConfModel.setSwitchSceneEnabled(true);
            if (null != questionDialog && questionDialog.isShowing()) {
                questionDialog.dismiss();
            }
            TipDialogUtil.dismiss(mZmActivity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        }
        // Runs in both branches; it reapplies the stored flag to the panel's look and toolbar and
        // re-clamps the position.
        enableRemoteControl(sceneConfModel.getSceneState().getRemoteControlState().isEnabled());
        toggleKeyboard(false);
        // The 200 ms delay lets the visibility changes settle first; removing any earlier post
        // keeps repeated updates to a single focus event.
        if (needNotifyA11Y && isRequestingControl) {
            handler.removeCallbacks(accessibilityFocusTask);
            handler.postDelayed(accessibilityFocusTask, 200L);
        }
    }
}
