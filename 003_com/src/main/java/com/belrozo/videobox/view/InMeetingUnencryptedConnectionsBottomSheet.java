/*
 * A bottom sheet of unencrypted connections that refreshes its verify hint whenever an
 * UNENCRYPTED_CHANGE inner message arrives while it is resumed. Its handler is created in
 * onViewCreated, registered in onResume and removed in onPause. Its back action swaps it for
 * InMeetingInfoBottomSheet.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakTargetHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.ui.bottomsheet.UnencryptedBaseSheet;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.ZmConfInnerMsg;

public class InMeetingUnencryptedConnectionsBottomSheet extends UnencryptedBaseSheet {

    public final static String TAG = "InMeetingUnencryptedConnectionsBottomSheet";
    @Nullable
    private InnerMsgHandler innerMsgHandler;

    /**
     * This is the only message type this sheet listens for. The same shared set is passed when
     * registering and when removing.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    /**
     * Shows a new instance under TAG only when shouldShow allows it. showNow attaches it before
     * returning.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        final String tag = TAG;
        if (!shouldShow(fragmentManager, tag, null)) {
            return;
        }

        InMeetingUnencryptedConnectionsBottomSheet fragment = new InMeetingUnencryptedConnectionsBottomSheet();
        fragment.showNow(fragmentManager, tag);
    }

    public static boolean dismiss(@Nullable  FragmentManager fragmentManager) {
        final String tag = TAG;
        return dismiss(fragmentManager, tag);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once the view exists. onResume skips registration while this field is null.
        innerMsgHandler = new InnerMsgHandler(this);
    }

    @Override
    protected void goBack() {
        // Does nothing once the sheet is detached. Otherwise the info sheet is shown before this
        // sheet is dismissed, so one of the two is always on screen.
        if (getActivity() != null) {
            InMeetingInfoBottomSheet.show(getActivity().getSupportFragmentManager());
            dismiss(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (innerMsgHandler != null) {
            ConfUIRegistry.addConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes);
        }
    }

    @Override
    public void onPause() {
        // Here super.onPause runs before the handler is removed, which is the reverse of the order
        // in InMeetingInfoBottomSheet.
        super.onPause();
        if (innerMsgHandler != null) {
            ConfUIRegistry.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes, true);
        }
    }

    private static class InnerMsgHandler extends WeakTargetHandler<InMeetingUnencryptedConnectionsBottomSheet> {

        public InnerMsgHandler(@NonNull InMeetingUnencryptedConnectionsBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {

            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());

            if (mRef == null) {
                return false;
            }

            InMeetingUnencryptedConnectionsBottomSheet ref = mRef.get();
            // Returns false, leaving the hint unchanged, when the sheet has been collected or is
            // not resumed.
            if (ref == null || !ref.isResumed()) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getMsgType();

            if (type == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                ref.refreshVerifyHint();

                return true;
            }
            return false;
        }
    }
}
