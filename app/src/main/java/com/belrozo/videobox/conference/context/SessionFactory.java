/*
 * Fills a caller-supplied map with the UI session objects for one context group, keyed by
 * ZmUISessionType. Which sessions are created depends only on the group type. Every session is
 * built with the same ConfUIEventsNode and ConfInnerMsgNode instances passed in.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.session.InvitationSession;
import com.belrozo.videobox.conference.context.session.NormalDialogSession;
import com.belrozo.videobox.conference.context.session.TextureSession;
import com.belrozo.videobox.conference.context.session.TipSession;
import com.belrozo.videobox.conference.context.session.immersive.ImmersiveSession;
import com.belrozo.videobox.conference.context.session.view.ConfViewSession;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;

import java.util.HashMap;

public final class SessionFactory {
    /**
     * put replaces any session already stored under the same key. Calling this twice on one map
     * therefore swaps in fresh instances, and keys it does not write keep their old values.
     */
    private static void createSessions(@NonNull ZmContextGroupSessionType sessionType,
                                       @NonNull HashMap<ZmUISessionType, BaseSessionContext> seesions,
                                       @NonNull ConfUIEventsNode uiEventsNode,
                                       @NonNull ConfInnerMsgNode innerMsgNode) {
        // CONF_MAIN gets five entries: Dialog, Tip backed by TipSession, View, Texture and
        // Immersive.
        if (sessionType == ZmContextGroupSessionType.CONF_MAIN) {
            NormalDialogSession dialogSession = new NormalDialogSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Dialog, dialogSession);

            TipSession tipSession = new TipSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Tip, tipSession);

            ConfViewSession viewSession = new ConfViewSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.View, viewSession);

            TextureSession textureSession = new TextureSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Texture, textureSession);

            ImmersiveSession immersiveSession = new ImmersiveSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Immersive, immersiveSession);
        } else if (sessionType == ZmContextGroupSessionType.CONF_PLIST) {
            NormalDialogSession dialogSession = new NormalDialogSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Dialog, dialogSession);

            InvitationSession tipSession = new InvitationSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Tip, tipSession);

            ConfViewSession viewSession = new ConfViewSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.View, viewSession);
        } else {
            NormalDialogSession dialogSession = new NormalDialogSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Dialog, dialogSession);

            InvitationSession tipSession = new InvitationSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.Tip, tipSession);

            ConfViewSession viewSession = new ConfViewSession(uiEventsNode, innerMsgNode);
            seesions.put(ZmUISessionType.View, viewSession);
        }
    }

}
