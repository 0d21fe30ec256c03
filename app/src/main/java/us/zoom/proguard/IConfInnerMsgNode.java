package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

/**
 * Registers inner message handlers by inner message type, either one type at a time or as a set.
 */
public interface IConfInnerMsgNode {

    void addConfInnerMsgType(
            @NonNull InnerMsgHandler handler, @NonNull ZmConfInnerMsgType type);

    void removeConfInnerMsgType(
            @NonNull InnerMsgHandler handler, @NonNull ZmConfInnerMsgType type);

    void addConfInnerMsgTypes(
            @NonNull InnerMsgHandler handler, @NonNull Set<ZmConfInnerMsgType> types);

    void removeConfInnerMsgTypes(
            @NonNull InnerMsgHandler handler, @NonNull Set<ZmConfInnerMsgType> types);
}
