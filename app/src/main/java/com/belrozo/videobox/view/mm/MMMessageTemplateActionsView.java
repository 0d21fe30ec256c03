/*
 * Lays out a template message's action buttons in a flow layout. addActions shows at most two
 * buttons as single text buttons and folds the rest into one trailing "more" button. Tapping a
 * single button sends its section id, text and action id through the app's message-template
 * object. Tapping "more" hands the remaining buttons to the listener set through
 * setmOnClickTemplateActionMoreListener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.richtext.TemplateActions;
import com.belrozo.videobox.richtext.TemplateButton;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMFlowLayout;
import us.zoom.videomeetings.R;

public class MMMessageTemplateActionsView extends ZMFlowLayout {

    private static final int MAX_VISIBLE_ACTIONS = 2;

    private LayoutInflater inflater;

    private TemplateActionMoreListener listener;

    public MMMessageTemplateActionsView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateActionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateActionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The view can take focus through keyboard or other non-touch navigation, but not on
        // touch.
        setFocusableInTouchMode(false);
        setFocusable(true);
        inflater = LayoutInflater.from(context);
    }

    private void addMoreButton(@NonNull MMMessageItem message, List<TemplateButton> actions, String sectionId) {
        // A null or empty remainder adds no "more" button.
        if (ZmCollectionsUtils.isListEmpty(actions)) {
            return;
        }
        View itemView = inflater.inflate(R.layout.zm_mm_message_template_actions_more_btn, this, false);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at click time, so one set after the buttons are built
                    // still receives the event. With none set, the tap does nothing.
                    listener.onTemplateActionMore(v, message.messageId, sectionId,actions);
                }
            }
        });
        addView(itemView);
    }

    private void addSingleButton(@NonNull MMMessageItem message, TemplateButton action, String sectionId) {
        if (action != null) {
            TextView itemView = (TextView) inflater.inflate(R.layout.zm_mm_message_template_actions_single_btn, this, false);
            // Every button after the first child gets an 8 dp left margin, so buttons are spaced
            // apart while the first sits flush.
            if (getChildCount() > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.leftMargin = ZmUIUtils.dip2px(getContext(), 8);
            }
            action.applyStyle(itemView);

            itemView.setText(action.getText());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's text is passed in the fourth position, the parameter named
                    // sessionId1.
                    sendButtonCommand(message.sessionId, message.messageId, sectionId, action.getText(), action.getActionId());
                }
            });

            addView(itemView);
        }
    }

    private void sendButtonCommand(String sessionId, String messageId, String sectionId, String sessionId1, String actionId) {
        // A click with an empty session, message or section id is dropped silently, as is one made
        // when PTApp returns no template object.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId) || TextUtils.isEmpty(sectionId)) {
            return;
        }
        ZoomMessageTemplate zoomMessageTemplate = PTApp.getInstance().getZoomMessageTemplate();
        if (zoomMessageTemplate != null) {
            zoomMessageTemplate.sendButtonCommand(sessionId,messageId,sectionId,sessionId1,actionId);
        }
    }

    public void setmOnClickTemplateActionMoreListener(TemplateActionMoreListener listener) {
        this.listener = listener;
    }

    public void addActions(@NonNull MMMessageItem messageItem, @Nullable TemplateActions actions) {
        if (actions == null || ZmCollectionsUtils.isListEmpty(actions.getButtons())) {
            return;
        }
        List<TemplateButton> buttons = actions.getButtons();
        int maxShowActions;
        // With limit 3 and 5 buttons this gives min(2, min(2, 5)) = 2 singles and a "more" holding
        // 3. With limit 1 and 4 buttons it gives min(0, 2) = 0 singles, so all 4 go behind "more".
        // With limit 3 and 3 buttons the equal branch gives min(3, 2) = 2 singles plus a "more"
        // holding 1.
        if (actions.getLimit() > 0) {
            maxShowActions = actions.getLimit() != buttons.size() ? Math.min(actions.getLimit() - 1, Math.min(MAX_VISIBLE_ACTIONS, buttons.size())) : Math.min(buttons.size(), MAX_VISIBLE_ACTIONS);
        } else {
            maxShowActions = Math.min(buttons.size(), MAX_VISIBLE_ACTIONS);
        }
        for (int index = 0; index < maxShowActions; index++) {
            addSingleButton(messageItem, buttons.get(index),actions.getSectionId());
        }
        // The "more" button gets the list from maxShowActions on, so each button appears once
        // across both forms.
        if (buttons.size() > maxShowActions) {
            addMoreButton(messageItem, buttons.subList(maxShowActions, buttons.size()),actions.getSectionId());
        }
    }

    public interface TemplateActionMoreListener {
        void onTemplateActionMore(View anchor, String messageId, String sectionId, List<TemplateButton> buttonList);
    }
}
