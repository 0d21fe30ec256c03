/*
 * Banner view that offers a legal notice while the screen is shared. It starts hidden and becomes
 * visible only through show(int), which checks the stored share-screen close flag and the
 * conference context's three availability flags. While attached to a window, a handler registered
 * with WindowManagerSessionMgr passes status-change events to onStatusChanged, which refills the
 * texts in place. Tapping the question swaps it for the tip text. Tapping close stores the flag
 * and hides the banner.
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
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.WindowManagerSessionMgr;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Share-screen version of the legal notice banner. It registers with WindowManagerSessionMgr and
 * uses one close flag for share screen, whichever content is shared.
 */
public class ZmLegalNoticeAnnotationShareScreenPanel extends FrameLayout implements View.OnClickListener {
    private static final String logTag = "ZmLegalNoticeAnnotationShareScreenPanel";
    @Nullable
    private TextView questionText;
    @Nullable
    private TextView tipText;
    @Nullable
    private View closeButton;
    @Nullable
    private ShareScreenPanelHandler uiHandler;

    /**
     * Returns false unless the command is a status change carrying a ConfEvent and the panel can
     * still be reached. Otherwise it returns whatever onStatusChanged decides.
     */
    private static class ShareScreenPanelHandler extends UIEventHolder<ZmLegalNoticeAnnotationShareScreenPanel> {
        private static final String handlerTag = "MyWeakConfUIExternalHandler in " + logTag;
        public ShareScreenPanelHandler(@NonNull ZmLegalNoticeAnnotationShareScreenPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(ShareScreenPanelHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // With no reference at all, the handler removes its own registration, so later
            // commands do not reach it.
            if (mRef == null) {
                WindowManagerSessionMgr sessionMgr = WindowManagerSessionMgr.getInstance();
                sessionMgr.removeConfUICommands(this, ZmLegalNoticeAnnotationShareScreenPanel.uiCmdTypes);
                return false;
            }
            final ZmLegalNoticeAnnotationShareScreenPanel heldTarget = (ZmLegalNoticeAnnotationShareScreenPanel) mRef.get();
            // Here the reference exists but holds no panel, so it returns false without removing
            // the registration, unlike the null-reference case above.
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
     * Static and shared by all instances. The same set is passed on attach, on detach and in the
     * handler's self-removal, so adding and removing always name the same command types.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public ZmLegalNoticeAnnotationShareScreenPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeAnnotationShareScreenPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeAnnotationShareScreenPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from the constructor, so the child views are already looked up before the
        // first attach or show call.
        initView(context);
    }

    /**
     * Both text views are required; if either is missing, nothing is updated. Index 1 fills the
     * tip text here, not a link.
     */
    private void refreshTexts() {
        if (tipText == null || questionText == null) {
            return;
        }
        int[] textIds = ConfLeaveHelper.getLegalNoticeTextIds();
        int contentTextId = textIds[0];
        // A 0 id means no string, so the question keeps its current text. The tip below follows
        // the same rule independently.
        if (contentTextId != 0) {
            questionText.setText(contentTextId);
            questionText.setContentDescription(getResources().
                    getString(R.string.zm_accessibility_button_99142, getResources().getString(contentTextId)));
        }
        int tipTextId = textIds[1];
        if (tipTextId != 0) {
            tipText.setText(tipTextId);
        }
    }

    /**
     * Only refreshes the texts in place. Visibility is unchanged.
     */
    private boolean onStatusChanged(ConfEvent event) {
        // 85: status event that refreshes the annotation legal notice
        if (event.getEventType() != 85) {
            return false;
        }
        refreshTexts();
        return true;
    }

    /**
     * Question and tip text are not filled here. show or a status change fills them.
     */
    protected void initView(Context context) {
        View view = View.inflate(context, R.layout.zm_layout_legal_notice_question_annotation_share_screen, this);

        // The editor preview keeps the inflated layout visible and wires no listeners or
        // singletons.
        if (isInEditMode()) {
            return;
        }

        // The banner stays GONE until show applies the caller's visibility.
        setVisibility(GONE);
        closeButton = view.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        // The tip gets no click listener. Only the close button and the question react to taps.
        tipText = (TextView) view.findViewById(R.id.tvLegalNoticeTip);
        questionText = (TextView) view.findViewById(R.id.tvLegalNoticeQuestion);
        if (questionText != null) {
            questionText.setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (uiHandler == null) {
            uiHandler = new ShareScreenPanelHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        WindowManagerSessionMgr sessionMgr = WindowManagerSessionMgr.getInstance();
        // Registration is repeated on every attach. The matching removal in onDetachedFromWindow
        // uses the same handler and set.
        sessionMgr.addConfUICommands(uiHandler, uiCmdTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            WindowManagerSessionMgr sessionMgr = WindowManagerSessionMgr.getInstance();
            sessionMgr.removeConfUICommands(uiHandler, uiCmdTypes);
        }
    }

    /**
     * Hidden first, so every early return leaves the panel GONE. defaultVisibility is applied only
     * when at least one legal notice is available and the user has not closed it.
     */
    public void show(int defaultVisibility) {
        // Example: show(VISIBLE) with the close flag set stays GONE. With the flag clear, a
        // non-null context and only local recording available, the texts are refreshed and the
        // banner becomes VISIBLE.
        setVisibility(GONE);
        if (ConfDataHelper.getInstance().isUserCloseLegelNoticeShareScreen()) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (confContext.isShareAnnotationLegalNoticeAvailable()
                || confContext.isCMRRecordingOnAnnotationLegalNoticeAvailable()
                || confContext.isLocalRecordingOnAnnotationLegalNoticeAvailable()) {
            refreshTexts();
            setVisibility(defaultVisibility);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // The flag is kept in ConfDataHelper, so every later show call returns early and the
            // banner stays hidden.
            ConfDataHelper.getInstance().setUserCloseLegelNoticeShareScreen(true);
            setVisibility(GONE);
        } else if (v == questionText) {
            // This path stores no close flag. The banner stays visible, with the question hidden
            // and the tip shown after refreshTexts, which changes nothing if either text view is
            // missing.
            if (questionText != null) {
                questionText.setVisibility(GONE);
            }
            if (tipText != null) {
                refreshTexts();
                tipText.setVisibility(VISIBLE);
            }
        }
    }
}
