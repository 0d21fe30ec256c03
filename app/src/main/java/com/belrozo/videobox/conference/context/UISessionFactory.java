/*
 * Fills a caller-supplied map with the UI sessions for one context group type, keyed by
 * ZmUISessionType. CONF_MAIN gets six sessions (Dialog, Tip, View, Texture, Immersive and
 * Main_Thumbnail); CONF_PLIST and every other type get the same three (Dialog, Tip and View),
 * built from NormalDialogSession, InvitationTipSession and ActivityLifecycleSession. Each session
 * is constructed with the same two nodes the caller passes in, so all of them share one UI event
 * node and one inner message node.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.uisession.ConfContextSession;
import com.belrozo.videobox.conference.context.uisession.InvitationTipSession;
import com.belrozo.videobox.conference.context.uisession.NormalDialogSession;
import com.belrozo.videobox.conference.context.uisession.TipSession;
import com.belrozo.videobox.conference.context.uisession.ZmConfMainDialogSession;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.conference.context.uisession.immersive.ImmersiveSession;
import com.belrozo.videobox.conference.context.uisession.activity.ActivityLifecycleSession;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;

import java.util.HashMap;

public class UISessionFactory {

    /**
     * put replaces any entry already stored under a key, so calling this twice on one map keeps
     * the second set of sessions; keys not listed for the chosen type are left untouched.
     */
    public static void createSessions(@NonNull ZmContextGroupSessionType conf, @NonNull HashMap<ZmUISessionType, BaseConfContext> uiSessionNodes, @NonNull UIEventsNode confUIEventsNode, @NonNull InnerMsgNode uiEventsNode) {
        // Only CONF_MAIN gets Texture, Immersive and Main_Thumbnail entries, so looking up those
        // types in a map built for any other group type yields null unless the map already held
        // them.
        if (conf == ZmContextGroupSessionType.CONF_MAIN) {
            ZmUISessionType type = ZmUISessionType.Dialog;
            ZmConfMainDialogSession dialogSession = new ZmConfMainDialogSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, dialogSession);
            type = ZmUISessionType.Tip;
            TipSession tipSession = new TipSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, tipSession);
            type = ZmUISessionType.View;
            // The View entry is an ActivityLifecycleSession for every group type.
            ActivityLifecycleSession lifecycleSession = new ActivityLifecycleSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, lifecycleSession);
            type = ZmUISessionType.Texture;
            ConfContextSession confContextSession = new ConfContextSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, confContextSession);
            type = ZmUISessionType.Immersive;
            ImmersiveSession immersiveSession = new ImmersiveSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, immersiveSession);
            type = ZmUISessionType.Main_Thumbnail;
            ZmMainThumbnailSession thumbnailSession = new ZmMainThumbnailSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, thumbnailSession);
        } else if (conf == ZmContextGroupSessionType.CONF_PLIST) {
            ZmUISessionType type = ZmUISessionType.Dialog;
            NormalDialogSession dialogSession = new NormalDialogSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, dialogSession);
            type = ZmUISessionType.Tip;
            InvitationTipSession tipSession = new InvitationTipSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, tipSession);
            type = ZmUISessionType.View;
            ActivityLifecycleSession lifecycleSession = new ActivityLifecycleSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, lifecycleSession);
        } else {
            ZmUISessionType type = ZmUISessionType.Dialog;
            NormalDialogSession dialogSession = new NormalDialogSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, dialogSession);
            type = ZmUISessionType.Tip;
            InvitationTipSession tipSession = new InvitationTipSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, tipSession);
            type = ZmUISessionType.View;
            ActivityLifecycleSession lifecycleSession = new ActivityLifecycleSession(confUIEventsNode, uiEventsNode);
            uiSessionNodes.put(type, lifecycleSession);
        }

    }
}
