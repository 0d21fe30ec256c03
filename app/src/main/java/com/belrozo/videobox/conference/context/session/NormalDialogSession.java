/*
 * Session that starts with SHOW_ALERT_DIALOG and SHOW_DIALOG_FRAGMENT in innerMsgTypes and an
 * empty uiCmdTypes. It keeps maps from dialog type to an alert dialog or a dialog fragment, and
 * all four collections are protected for subclasses.
 */
package com.belrozo.videobox.conference.context.session;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseSessionContext;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class NormalDialogSession extends BaseSessionContext {
    private static final String TAG = "ZmConfNormalDialogSession";

    /**
     * final fixes the set instance, but subclasses can still add or remove types.
     */
    protected final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    /**
     * Each map holds at most one dialog per type, so putting a second one for the same type drops
     * the reference to the first.
     */
    protected HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<>();
    protected HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    public NormalDialogSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
