/*
 * Registration interface binding an inner-message listener to message types, either a set of types
 * in one call or a single type, with matching removal methods.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.handler.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

public interface InnerMsgRegistry {

  void addInnerMsgTypes(@NonNull InnerMsgListener handler, @NonNull Set<ZmConfInnerMsgType> confProcessTypes);

  void removeInnerMsgTypes(@NonNull InnerMsgListener handler,
      @NonNull Set<ZmConfInnerMsgType> confProcessTypes);

  /**
   * Single-type counterpart of addInnerMsgTypes, for a listener that needs just one type.
   */
  void addInnerMsgType(@NonNull InnerMsgListener handler,
      @NonNull ZmConfInnerMsgType confProcessType);

  void removeInnerMsgType(@NonNull InnerMsgListener handler,
      @NonNull ZmConfInnerMsgType confProcessType);
}
