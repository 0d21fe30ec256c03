/*
 * Shows a dismissible banner that offers the transcription legal notice during a meeting. While
 * the panel is attached to a window, a handler holding a reference to it receives the commands in
 * cmdTypes. It routes a matching status change or an awaited caption message into
 * refreshVisibility. That method shows the banner only when the conference reports the notice as
 * available and the notice dialog is not already open. Tapping the banner opens that dialog and
 * hides the banner, and tapping close only hides it; the handler object is reused across
 * reattachments.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.util.TextLinkUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {


    /**
     * Static and shared by every instance. The same set goes to both addUICommands and
     * removeUICommands, so registration and removal cover exactly the same commands.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes  = new HashSet<>();

    static {
        cmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        cmdTypes.add(ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        cmdTypes.add(ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
    }

    @Nullable
    private View closeButton;

    @Nullable
    private View showDialogPanel;

    @Nullable
    private TextView legalQuestionView;

    @Nullable
    private UICommandHandler uiHandler;

    public ZmLegalNoticeTranscriptionPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Shows the panel when the closed caption legal notice is available
     * and its dialog is not already shown.
     */
    private void refreshVisibility() {
        final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isClosedCaptionLegalNoticeAvailable()
        ) {
            ZMActivity activity;
            // Without a hosting activity there is no fragment manager in which to look for the
            // dialog, so the banner stays hidden.
            if ((activity = TextLinkUtils.findActivity(this)) == null) {
                setVisibility(GONE);
                return;
            }
            // A dialog found under id 4 means the notice is already on screen, so the banner hides
            // instead of duplicating it; onClick shows the dialog under this same id.
            if (ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4) != null) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            // With spoken feedback on, the tip, a separator string and the question formatted as a
            // button label are joined into one announcement.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(this,
                        getResources().getString(R.string.zm_legal_notice_tip_transcription_260953)
                        + getResources().getString(R.string.zm_mm_group_action_comma_213614)
                        + getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_legal_notice_question_transcription_260953)));
            }
        } else {
            setVisibility(GONE);
        }
    }

    private static class UICommandHandler extends UIEventHolder<ZmLegalNoticeTranscriptionPanel> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";
        public UICommandHandler(@NonNull ZmLegalNoticeTranscriptionPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(UICommandHandler.class.getName(), "handleUICommand cmd=%s mRef=" + mRef, cmd.toString());
            // Each early exit returns false, which reports the command as not handled.
            if (mRef == null) {
                return false;
            }

            ZmLegalNoticeTranscriptionPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                // Only status events whose type is 161 trigger a refresh. Any other status event
                // falls through and returns false.
                if (data instanceof ConfEvent && ((ConfEvent) data).getType() == 161) {
                    panel.onConfStatusChanged();
                    return true;
                }
            } else if(cmdType == ZmConfUICmdType.CC_MESSAGE_RECEIVED
                    || cmdType == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED){
                // After reacting, caption messages still reach the final return false, so they are
                // reported as unhandled.
                panel.onManualCCReceived();
            }
            return false;
        }
    }

    private void onConfStatusChanged(){
        // Status changes outside a meeting are ignored, and the current visibility is left as it
        // is.
        if(!ConfLeaveHelper.isInMeeting()){
            return;
        }
        refreshVisibility();
    }

    private void onManualCCReceived(){
        // Acts once per wait. The flag is cleared before refreshing, so later caption messages do
        // nothing until something sets the flag again.
        if(!ConfDataHelper.getInstance().isWaitReceiveManuelCC()){
            return;
        }
        ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
        refreshVisibility();
    }

    protected void initViews(Context context) {
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        // In an editor preview only the layout is shown: no listeners are wired and the panel
        // stays visible.
        if (isInEditMode()) {
            return;
        }
        // Starts hidden, and only refreshVisibility can make it visible.
        setVisibility(GONE);

        closeButton = root.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        showDialogPanel = root.findViewById(R.id.panelShowDialog);
        if(showDialogPanel != null){
            showDialogPanel.setOnClickListener(this);
        }
        legalQuestionView = root.findViewById(R.id.btnLegalQuestion);
        if(legalQuestionView != null){
            // The description is built from the label text read at inflation, so later changes to
            // that text are not reflected.
            legalQuestionView.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,legalQuestionView.getText()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the existing handler is pointed at this panel again, so the object
        // registered here is the same one removed on detach.
        if (uiHandler == null) {
            uiHandler = new UICommandHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.View, uiHandler, cmdTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            // The handler is kept after removal so that onAttachedToWindow can reuse it.
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.View, uiHandler, cmdTypes, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews.
        if (v == closeButton) {
            setVisibility(GONE);
        } else if (v == showDialogPanel) {
            ZMActivity activity;
            // With no activity the dialog is skipped, but the banner is still hidden below.
            if ((activity = TextLinkUtils.findActivity(this)) != null)
                ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(),
                        4,
                        R.string.zm_legal_notice_question_transcription_260953,
                        R.string.zm_legal_notice_transcription_260939);

            setVisibility(GONE);
        }
    }

}
