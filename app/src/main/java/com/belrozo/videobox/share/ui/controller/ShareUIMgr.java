/*
 * Keeps one lazily created manager that records the current share type and source id and passes
 * share events on to registered listeners. Callers set the status with setShareStatus or
 * setShareSourceId, then read it with getShareType, getShareStatus or isCurrentSharer. When only
 * one side supplies a source id, isCurrentSharer asks the conference manager's status object
 * instead. Each notify method reads the listener container and forwards its arguments unchanged to
 * the callback of the same name, without touching the stored status. destroyInstance drops the
 * manager, so the status and listeners held by an earlier instance are no longer reached through
 * getInstance.
 */
package com.belrozo.videobox.share.ui.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

/**
 * Process-wide holder of the current share type and source, plus the registered share UI
 * listeners.
 */
public class ShareUIMgr {
  /**
   * Created on the first getInstance call and cleared by destroyInstance; both run under the class
   * lock because they are static synchronized.
   */
  @Nullable
  private static ShareUIMgr instance;
  /**
   * Each setter replaces this object as a whole rather than changing it in place. Until a setter
   * runs, the type is 1 and the source is 0, and isCurrentSharer reads a source of 0 as "not
   * given".
   */
  @NonNull
  private ShareStatus status = new ShareStatus(1, 0L);
  /**
   * Protected, so subclasses can add to it directly; entries added that way skip the null check
   * and duplicate removal in addListener.
   */
  @NonNull
  protected ListenerList listeners = new ListenerList();

  /**
   * Private, so getInstance is the only way to obtain a manager.
   */
  private ShareUIMgr() {
  }

  @NonNull
  public static synchronized ShareUIMgr getInstance() {
    // The check and the creation run under the class lock, so concurrent first calls get the same
    // manager.
    if (instance == null) {
      instance = new ShareUIMgr();
    }

    return instance;
  }

  public static synchronized void destroyInstance() {
    // The next getInstance builds a fresh manager: status back to (1, 0) and no listeners.
    instance = null;
  }

  /**
   * Reflects the last setShareStatus call, or 1 if no setter has run.
   */
  public int getShareType() {
    return this.status.getConfInstType();
  }

  /**
   * Returns the held object itself. Because the setters swap in a new object, a caller that keeps
   * an old reference goes on seeing the old values.
   */
  @NonNull
  public ShareStatus getShareStatus() {
    return this.status;
  }

  public void setShareSourceId(long sourceId) {
    // Keeps the current share type and replaces only the source.
    this.status = new ShareStatus(this.status.getConfInstType(), sourceId);
  }

  /**
   * Sets type and source together, unlike setShareSourceId, which keeps the type.
   */
  public void setShareStatus(int typeShare, long sourceID) {
    this.status = new ShareStatus(typeShare, sourceID);
  }

  /**
   * The type must match first. A source of 0 on either side means "not given". If both are 0, it
   * matches. If both are non-zero, they must be equal. If only one is 0, the non-zero id decides
   * through isMyself. For example, sender 0 with a stored source of 42 is true only when 42 is the
   * local user. With no conf status object it returns false.
   */
  public boolean isCurrentSharer(int typeShare, long shareSender) {
    // Example: stored type 1 and typeShare 2 returns false here, before any source check or
    // conference lookup.
    if (typeShare != this.status.getConfInstType()) {
      return false;
    }

    // compare is 0 only when shareSender is exactly 0; negative ids count as non-zero.
    int compare = Long.compare(shareSender, 0L);
    // Both ids are unknown, so this counts as a match without consulting the conference status.
    if (compare == 0 && this.status.getShareSourceId() == 0L) {
      return true;
    }

    // Example: sender 42 against a stored 42 gives true, and against a stored 9 gives false;
    // isMyself is never asked here.
    if (compare != 0 && this.status.getShareSourceId() != 0L) {
      return this.status.getShareSourceId() == shareSender;
    }

    // Reached only when exactly one of the two ids is 0.
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (confStatusObj == null) {
      return false;
    }
    // Passes whichever id is non-zero. Sender 42 with a stored 0 asks about 42, and sender 0 with
    // a stored 42 also asks about 42.
    if (compare != 0) {
      return confStatusObj.isMyself(shareSender);
    } else {
      return confStatusObj.isMyself(this.status.getShareSourceId());
    }
  }

  /**
   * Null is ignored. An instance already in the list is removed before it is added again, so it
   * ends up registered once.
   */
  public void addListener(@Nullable IZoomShareUIListener listener) {
    if (listener == null) {
      return;
    }

    // Walks a snapshot, so the removal inside the loop does not disturb the iteration.
    IListener[] all = this.listeners.getAll();
    // The comparison is by reference, so an equal but distinct listener object stays in the list
    // next to the new one.
    for (int i = 0; i < all.length; i++) {
      if (all[i] == listener) {
        removeListener((IZoomShareUIListener) all[i]);
      }
    }

    // After the loop this instance is no longer in the list, so this call re-registers it rather
    // than stacking a second copy.
    this.listeners.add(listener);
  }

  /**
   * Unlike addListener, this has no null check of its own and hands the argument straight to the
   * list.
   */
  public void removeListener(IZoomShareUIListener listener) {
    this.listeners.remove(listener);
  }

  /**
   * Every notify method casts each entry to IZoomShareUIListener. addListener accepts only that
   * type, and anything added straight to the protected list must implement it too. Callbacks run
   * on the caller's thread, in list order.
   */
  public void notifyShareSettingTypeChanged(int curType, int type) {
    // If a listener throws, the loop stops, later listeners miss the event, and the exception
    // reaches the caller.
    IListener[] array = this.listeners.getAll();
    // Every notify method below uses this same read, guard and loop shape; a new event can follow
    // it.
    if (array != null) {
      for (IListener listener : array) {
        ((IZoomShareUIListener) listener).OnShareSettingTypeChanged(curType, type);
      }
    }

  }

  /**
   * Only forwards the values; the stored status is not updated, so callers that want
   * isCurrentSharer to follow this change must also call a setter.
   */
  public void notifyActiveShareSourceChanged(int curType, long shareSource) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnActiveShareSourceChanged(curType, shareSource);
      }
    }
  }

  /**
   * Forwards the type and source only; listeners must work out the new size themselves.
   */
  public void notifyShareContentSizeChanged(int curType, long shareSource) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareContentSizeChanged(curType, shareSource);
      }
    }
  }

  /**
   * canSend is passed through as given; no field here records it.
   */
  public void notifyShareSourceSendStatusChanged(int curType, long shareSource, boolean canSend) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceSendStatusChanged(curType, shareSource,
            canSend);
      }
    }
  }

  /**
   * shareContentType is passed through without any range check.
   */
  public void notifyShareSourceContentTypeChanged(int curType, long shareSource,
                                                  int shareContentType) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceContentTypeChanged(curType, shareSource,
            shareContentType);
      }
    }
  }

  /**
   * The support flag goes only to the listeners; nothing in this class keeps it.
   */
  public void notifyShareSourceRemoteControlSupportPropertyChanged(int curType, long shareSource,
                                                                   boolean isSupport) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceRemoteControlSupportPropertyChanged(curType, shareSource,
            isSupport);
      }
    }
  }

  /**
   * Same pass-through shape as the remote-control flag above, with a different callback.
   */
  public void notifyShareSourceAnnotationSupportPropertyChanged(int curType, long shareSource,
                                                                boolean isSupport) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceAnnotationSupportPropertyChanged(curType, shareSource,
                isSupport);
      }
    }
  }

  /**
   * isSupport is delivered as given; the manager stores no per-source properties.
   */
  public  void notifyShareSourceAudioSharingPropertyChanged(int curType, long shareSource,
                                                            boolean isSupport) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceAudioSharingPropertyChanged(curType, shareSource,
                isSupport);
      }
    }
  }

  /**
   * No state changes here; listeners receive the type, source and flag in that order.
   */
  public void notifyShareSourceVideoSharingPropertyChanged(int curType, long shareSource,
                                                           boolean isSupport) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceVideoSharingPropertyChanged(curType, shareSource,
                isSupport);
      }
    }
  }

  /**
   * The three strings are forwarded without null checks, so listeners get whatever the caller
   * passed.
   */
  public void notifyPTStartAppShare(int type, String appName, String appPath, String waitingInfo,
                                    boolean canShare) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnPTStartAppShare(type, appName, appPath, waitingInfo, canShare);
      }
    }
  }

  /**
   * Nothing here tracks whether sending is active, so start and stop events are delivered even
   * when repeated or out of order.
   */
  public void notifyStartSendShare(int type) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnStartSendShare(type);
      }
    }
  }

  /**
   * The stop event leaves the stored share status as it was.
   */
  public void notifyStopSendShare(int type) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnStopSendShare(type);
      }
    }
  }

  /**
   * The four ints reach the listener in the same order they arrive here.
   */
  public void notifyShareCapturerStatusChanged(int type, int status, int reason, int tag) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareCapturerStatusChanged(type, status, reason, tag);
      }
    }
  }

  /**
   * Announcing a viewable source does not make it the stored current source.
   */
  public void notifyNewShareSourceViewable(int type, long shareSource) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnNewShareSourceViewable(type, shareSource);
      }
    }
  }

  /**
   * The stored status is left untouched, even when the closed source is the one currently held.
   */
  public void notifyShareSourceClosed(int type, long shareSource) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceClosed(type, shareSource);
      }
    }
  }

  /**
   * Forwards the type and source unchanged to OnStartReceivingShareContent.
   */
  public void notifyStartReceivingShareContent(int type, long shareSource) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnStartReceivingShareContent(type, shareSource);
      }
    }
  }

  /**
   * requester is passed through unchanged; this method makes no isMyself check.
   */
  public void notifyRemoteControlRequestReceived(int type, long requester) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnRemoteControlRequestReceived(type, requester);
      }
    }
  }

  /**
   * grantor comes first and grantee second, the same order the listener callback takes.
   */
  public void notifyRemoteControlPrivilegeChanged(int type, long grantor, long grantee) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnRemoteControlPrivilegeChanged(type, grantor, grantee);
      }
    }
  }

  /**
   * state arrives as a long and is forwarded as a long.
   */
  public void notifyRemoteControllingStatusChanged(int type, long shareUser, long state) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnRemoteControllingStatusChanged(type, shareUser, state);
      }
    }
  }

  /**
   * Forwards the type and share user unchanged to OnDeclineRemoteControlResponseReceived.
   */
  public void notifyDeclineRemoteControlResponseReceived(int type, long shareUser) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnDeclineRemoteControlResponseReceived(type, shareUser);
      }
    }
  }

  /**
   * Gained and lost privilege are two separate callbacks; this class keeps no flag between them.
   */
  public void notifyGotRemoteControlPrivilege(int type, long shareUser) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnGotRemoteControlPrivilege(type, shareUser);
      }
    }
  }

  /**
   * The counterpart to notifyGotRemoteControlPrivilege, with the same arguments.
   */
  public void notifyLostRemoteControlPrivilege(int type, long shareUser) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnLostRemoteControlPrivilege(type, shareUser);
      }
    }
  }

  /**
   * The enter and leave controlling events are forwarded independently; no state ties them
   * together.
   */
  public void notifyEnterRemoteControllingStatus(int type, long shareUser) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnEnterRemoteControllingStatus(type, shareUser);
      }
    }
  }

  /**
   * Delivers the type and share user to OnLeaveRemoteControllingStatus.
   */
  public void notifyLeaveRemoteControllingStatus(int type, long shareUser) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnLeaveRemoteControllingStatus(type, shareUser);
      }
    }
  }

  /**
   * userId is forwarded as given; the stored source id is not consulted.
   */
  public void notifyStopViewPureComputerAudio(int type, long userId) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnStopViewPureComputerAudio(type, userId);
      }
    }
  }

  /**
   * notifyShareSourceVideoMergeStatus further down reaches this same callback with the same
   * arguments.
   */
  public void notifyShareSourceVideoMergeStatusChanged(int type, long shareSource,
                                                       boolean isSupported) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(type, shareSource, isSupported);
      }
    }
  }

  /**
   * Carries only the type and the flag, with no source id.
   */
  public void notifyShareToBORoomsAvailableStatusChanged(int type, boolean isAvailable) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareToBORoomsAvailableStatusChanged(type, isAvailable);
      }
    }
  }

  /**
   * toBORooms is forwarded per source; no field here records it.
   */
  public void notifyShareSourceToBORoomsStatusChanged(int type, long shareSource, boolean toBORooms) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceToBORoomsStatusChanged(type, shareSource, toBORooms);
      }
    }
  }

  /**
   * Delivers through OnShareSourceVideoMergeStatusChanged, the same callback as
   * notifyShareSourceVideoMergeStatusChanged.
   */
  public void notifyShareSourceVideoMergeStatus(int type, long shareSource, boolean isSupported) {
    // Listeners cannot tell whether this method or notifyShareSourceVideoMergeStatusChanged sent
    // the event.
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(type, shareSource, isSupported);
      }
    }
  }

  /**
   * The start counterpart of notifyStopViewPureComputerAudio, with the same argument shape.
   */
  public void notifyStartViewPureComputerAudio(int type, long userId) {
    IListener[] listeners = this.listeners.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IZoomShareUIListener) listener).OnStartViewPureComputerAudio(type, userId);
      }
    }
  }
}
