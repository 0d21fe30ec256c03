/*
 * Session for plain dialogs. The constructor puts SHOW_ALERT_DIALOG and SHOW_DIALOG_FRAGMENT into
 * its inner message type set. It also holds protected maps from alert dialog type and dialog
 * fragment type to dialog instances, plus a UI command set that starts empty.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * 显示对话框相关逻辑
 */
public class NormalDialogSession extends BaseConfContext {
    private static final String TAG = "ZmConfNormalDialogSession";

    protected final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();

    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    protected HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<>();

    protected HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    /**
     * Only the inner message set is filled here; uiCommands stays empty, and no code in this class
     * registers either set with the nodes.
     */
    public NormalDialogSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);

        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
