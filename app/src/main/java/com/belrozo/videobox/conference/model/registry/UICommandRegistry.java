/*
 * Registration interface binding a UI event listener to UI command types, either many types per
 * call or one at a time, with matching removal methods.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

public interface UICommandRegistry {

  void addUICommands(@NonNull UIEventListener eventsHandler,
      @NonNull Set<ZmConfUICmdType> confUICommandTypes);

  void removeUICommands(@NonNull UIEventListener eventsHandler,
      @NonNull Set<ZmConfUICmdType> confUICommandTypes);

  /**
   * Single-type form of addUICommands.
   */
  void addUICommand(@NonNull UIEventListener eventsHandler,
      @NonNull ZmConfUICmdType confUICommandType);

  void removeUICommand(@NonNull UIEventListener eventsHandler,
      @NonNull ZmConfUICmdType confUICommandType);
}
