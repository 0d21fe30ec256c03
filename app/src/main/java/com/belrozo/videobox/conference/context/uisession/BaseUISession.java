package com.belrozo.videobox.conference.context.uisession;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfContextNode;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfUIEventsNode;

/**
 * A session of the meeting screen that shows dialogs. Each subclass lists the UI commands and
 * inner messages it handles (uiCmdTypes, innerMsgTypes) and registers them when the session is
 * attached to its activity; the dialogs it shows are kept by type, so a new one replaces the old
 * and detaching closes whatever is still up.
 */
public abstract class BaseUISession extends ConfContextNode {

    @NonNull
    protected final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    @NonNull
    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    @NonNull
    protected final HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<>();
    @NonNull
    protected final HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    public BaseUISession(@Nullable ConfUIEventsNode confUINode, @Nullable ConfInnerMsgNode confInnerMsgNode) {
        super(confUINode, confInnerMsgNode);
    }

    @Override
    public void onActivityPreCreate(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onActivityPreCreate context=" + context);
    }

    @Override
    public void onActivityCreated(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityCreated context=" + context);
        this.activity = context;
    }

    @Override
    public void onActivityPostCreate(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onActivityPostCreate context=" + context);
    }

    @Override
    public void onSessionTypeSelected(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType type) {
        super.onSessionTypeSelected(context, type);
        attachSession(context, type);
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity context) {
        detachSession(context);
        super.onActivityDestroyed(context);
    }

    /** The session now works for this activity. */
    public void attachSession(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        this.activity = activity;
    }

    /** Closes the dialogs this session still shows; they belong to the activity that goes. */
    public void detachSession(@NonNull ZMActivity activity) {
        for (ZMAlertDialog dialog : new ArrayList<>(alertDialogs.values())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        alertDialogs.clear();
        for (ZMDialogFragment fragment : new ArrayList<>(dialogFragments.values())) {
            if (fragment != null && fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        }
        dialogFragments.clear();
    }
}
