package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

/**
 * Notified when inner messages are added to or removed from a host, either one type at a time or
 * as a set.
 */
public interface ConfInnerMsgNode2 {

    void onInnerMsgAdded(
            @NonNull ConfInnerMsgHost host, @NonNull ZmConfInnerMsgType type);

    void onInnerMsgRemoved(
            @NonNull ConfInnerMsgHost host, @NonNull ZmConfInnerMsgType type);

    void onInnerMsgsAdded(
            @NonNull ConfInnerMsgHost host, @NonNull Set<ZmConfInnerMsgType> types);

    void onInnerMsgsRemoved(
            @NonNull ConfInnerMsgHost host, @NonNull Set<ZmConfInnerMsgType> types);
}
