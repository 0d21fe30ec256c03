/*
 * Shows a legal notice banner, hidden by default, over annotation or whiteboard sharing. While the
 * view is attached, an AnnotationPanelHandler receives status-changed commands, and one event type
 * refreshes the question text and queues a task that shows the notice dialog again if it is
 * already open. Tapping the text opens the dialog, and both tapping close and opening the dialog
 * record that the user dismissed the notice, with whiteboard and annotation tracked separately.
 * The static canShow reads those records, together with the annotation session and conference
 * context, to decide whether the banner should appear at all.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.util.TextLinkUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeAnnotationPanel extends FrameLayout implements View.OnClickListener {
    private static final String logTag = "ZmLegalNoticeAnnotationPanel";
    @Nullable
    private TextView questionText;
    @Nullable
    private View closeButton;
    @Nullable
    private AnnotationPanelHandler uiHandler;

    /**
     * Routes conference UI commands to the panel it holds; it handles only CONF_CMD_STATUS_CHANGED
     * commands that carry a ConfEvent.
     */
    private static class AnnotationPanelHandler extends UIEventHolder<ZmLegalNoticeAnnotationPanel> {
        private static final String handlerTag = "MyWeakConfUIExternalHandler in " + logTag;
        public AnnotationPanelHandler(@NonNull ZmLegalNoticeAnnotationPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(AnnotationPanelHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // Returns false when there is no reference or its target is gone, reporting the
            // command as unhandled instead of failing.
            if (mRef == null) {
                return false;
            }
            final ZmLegalNoticeAnnotationPanel heldTarget = (ZmLegalNoticeAnnotationPanel) mRef.get();
            if (heldTarget == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            switch (cmdType) {
                case CONF_CMD_STATUS_CHANGED:
                    if (data instanceof ConfEvent) {
                        return heldTarget.onStatusChanged((ConfEvent) data);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Shared by every instance and filled once in the static block; it is the command set
     * registered on attach and removed on detach.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public ZmLegalNoticeAnnotationPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeAnnotationPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeAnnotationPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Checks run in order: a missing annotation session, an earlier close for the current mode, or
     * a missing conference context each return false, and otherwise the result is true if any of
     * the three notice flags is available. Example: a close made during annotation still lets the
     * banner show once a whiteboard is shared, because the two modes use separate flags.
     */
    public static boolean canShow() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null){
            AnnoUtil.log(logTag, "canShow annotationSession is null");
            return false;
        }
        boolean isWhiteboard = annotationSession.isSharingWhiteboard();
        if (isWhiteboard) {
            if (ConfDataHelper.getInstance().isUserCloseLegelNoticeWhiteBoard()) {
                return false;
            }
        }
        else {
            if (ConfDataHelper.getInstance().isUserCloseLegelNoticeAnnotate()) {
                return false;
            }
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (confContext.isShareAnnotationLegalNoticeAvailable()
                || confContext.isCMRRecordingOnAnnotationLegalNoticeAvailable()
                || confContext.isLocalRecordingOnAnnotationLegalNoticeAvailable()) {
            return true;
        }
        return false;
    }

    private void requestRefresh(){
        // Without a hosting activity, nothing is refreshed, not even the text.
        ZMActivity zmActivity = TextLinkUtils.findActivity(ZmLegalNoticeAnnotationPanel.this);
        if (zmActivity == null){
            return;
        }
        refreshQuestionText();
        // Deferred through the activity's event task manager; the task looks the panel up again by
        // id in the listener activity instead of capturing this view.
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkRefreshAnnotationLegalNotice", new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZmLegalNoticeAnnotationPanel fragment =
                            (ZmLegalNoticeAnnotationPanel)((ZMActivity)listener).findViewById(R.id.panelAnnotationLegelNotice);
                    if (fragment != null) {
                        fragment.refreshIfVisible();
                    }
                } else {
                    ZMLog.e(logTag, "sinkRefreshLegalNotice");
                    // A listener that is not a ZMActivity is logged, and the task throws unless it
                    // is running in SDK mode without full logging.
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("sinkRefreshLegalNotice");
                    }
                }
            }
        });
    }

    private void refreshQuestionText(){
        if (questionText == null){
            return;
        }
        // Index 0 holds the content text id; a 0 there means no text, and the label keeps whatever
        // it showed before.
        int[] textIds = ConfLeaveHelper.getLegalNoticeTextIds();
        int contentTextId = textIds[0];
        if (contentTextId != 0) {
            questionText.setText(contentTextId);
            // The accessibility description wraps the notice text in a button format string, so
            // screen readers announce it as a button.
            questionText.setContentDescription(getResources().
                    getString(R.string.zm_accessibility_button_99142, getResources().getString(contentTextId)));
        } else {
            return;
        }
    }

    private boolean onStatusChanged(ConfEvent event) {
        // 85: status event that refreshes the annotation legal notice
        if (event.getEventType() != 85) {
            return false;
        }
        requestRefresh();
        return true;
    }

    private void refreshIfVisible() {
        ZMActivity zmActivity = TextLinkUtils.findActivity(ZmLegalNoticeAnnotationPanel.this);
        if (zmActivity == null) {
            return;
        }
        // Acts only while the notice dialog under key 5 is already showing, and showDialog then
        // shows it again with the current text ids.
        ZMLegalNoticeAlertDialog dialog = ZMLegalNoticeAlertDialog.getDialog(zmActivity.getSupportFragmentManager(), 5);
        if (dialog == null) {
            return;
        }
        showDialog();
    }


    protected void initView(Context context) {
        View view = View.inflate(context, R.layout.zm_layout_legal_notice_question_annotation, this);

        // In the layout editor preview, initialization stops right after inflating, with no
        // listeners and no hiding.
        if (isInEditMode()) {
            return;
        }

        // Starts hidden, and no code in this class sets it visible again.
        setVisibility(GONE);
        closeButton = view.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        questionText = (TextView) view.findViewById(R.id.tvLegalNoticeQuestion);
        if (questionText != null) {
            questionText.setOnClickListener(this);
        }
        refreshQuestionText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A handler kept from an earlier attach is retargeted rather than recreated, and the same
        // instance is then removed in onDetachedFromWindow.
        if (uiHandler == null) {
            uiHandler = new AnnotationPanelHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.View, uiHandler, this.uiCmdTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.View, uiHandler, this.uiCmdTypes, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == questionText){
            showDialog();
        }
    }

    public void dismiss() {
        // Without an annotation session it returns early, leaving both the close flags and the
        // visibility unchanged.
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null){
            AnnoUtil.log(logTag, "close annotationSession is null");
            return;
        }
        boolean isWhiteboard = annotationSession.isSharingWhiteboard();
        if (isWhiteboard) {
            ConfDataHelper.getInstance().setUserCloseLegelNoticeWhiteBoard(true);
        }
        else {
            ConfDataHelper.getInstance().setUserCloseLegelNoticeAnnotate(true);
        }
        setVisibility(GONE);
    }

    public void showDialog() {
        // Dismissing first records the close, so opening the dialog also keeps canShow false for
        // the current mode.
        dismiss();
        Context context = getContext();
        if (!(context instanceof ZMActivity)) {
            return;
        }
        int[] textIds = ConfLeaveHelper.getLegalNoticeTextIds();
        int contentTextId = textIds[0];
        if (contentTextId == 0) {
            return;
        }
        // Both the content id and the URL id must be nonzero; otherwise no dialog appears, even
        // though the banner has already been dismissed.
        int urlTextId = textIds[1];
        if (urlTextId == 0) {
            return;
        }
        ZMLegalNoticeAlertDialog.show(((ZMActivity) context).getSupportFragmentManager(), 5, contentTextId, urlTextId);
    }
}
