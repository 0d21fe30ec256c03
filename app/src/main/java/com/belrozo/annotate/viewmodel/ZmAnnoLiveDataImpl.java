/*
 * Keeps two lazily filled caches of LifecycleLiveData keyed by ZmAnnoLiveDataType, one for the old
 * whiteboard and one for the new. Both getters require the main thread and throw
 * IllegalThreadStateException otherwise, which is what lets plain HashMaps be used without
 * locking. On the first request for a type, a getter creates a new LifecycleLiveData only if that
 * type is in its own accepted list; any other type is reported through
 * ZmExceptionDumpUtils.throwNullPointException, and if that call returns, null is returned without
 * caching. Later requests return the same cached instance, so everything that posts or observes
 * one type shares a single stream. The two caches are independent, and a type is served only by
 * the getter whose list names it.
 */
package com.belrozo.annotate.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;

public class ZmAnnoLiveDataImpl {
    /**
     * Filled only by getOrCreateOldWhiteboardLiveData; the shown code never removes entries, so
     * each instance lives as long as this object.
     */
    @NonNull
    private final HashMap<ZmAnnoLiveDataType, LifecycleLiveData> oldWhiteboardLiveDataTypes = new HashMap<>();
    /**
     * Filled only by getOrCreateNewWhiteboardLiveData under the same rules as the old-whiteboard
     * map.
     */
    @NonNull
    private final HashMap<ZmAnnoLiveDataType, LifecycleLiveData> newWhiteboardLiveDataTypes = new HashMap<>();

    /**
     * Example: the first call with AnnoRepaint creates and caches a live data, and a second call
     * returns that same object. A call with AnnoNewLoadBegin is not in this list, so it is
     * reported and yields null.
     */
    @Nullable
    public LifecycleLiveData getOrCreateOldWhiteboardLiveData(@NonNull ZmAnnoLiveDataType type) {
        // The check comes before any map access, so an off-main-thread call never touches the
        // cache.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("getOrCreateOldWhiteboardLiveData does not run in main thread");
        }
        // A cache hit is returned at once without checking the type against the list again.
        LifecycleLiveData liveData = oldWhiteboardLiveDataTypes.get(type);
        if (liveData == null) {
            // Every accepted branch builds the same untyped instance; the chain only acts as the
            // list of five types this cache accepts.
            if (type == ZmAnnoLiveDataType.AnnoColorPicked) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoRepaint) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoBeginEdit) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoDismissAllTip) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoTextBoxEndEditing) {
                liveData = new LifecycleLiveData<>();
            }  else {
                // The rejection path leaves liveData null.
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateOldWhiteboardLiveData not find type="
                                + type.name());
            }

            // Null is never stored, so a rejected type is checked and reported again on every
            // call.
            if (liveData != null) {
                oldWhiteboardLiveDataTypes.put(type, liveData);
            }
        }
        return liveData;
    }

    /**
     * Same contract as the old-whiteboard getter, but with its own list and map, so old-whiteboard
     * types such as AnnoRepaint are rejected here.
     */
    @Nullable
    public LifecycleLiveData getOrCreateNewWhiteboardLiveData(@NonNull ZmAnnoLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("getOrCreateNewWhiteboardLiveData does not run in main thread");
        }
        // Cached instances are returned directly, so observers added earlier through this getter
        // stay attached to the returned object.
        LifecycleLiveData liveData = newWhiteboardLiveDataTypes.get(type);
        if (liveData == null) {
            // As in the old-whiteboard getter, the branches differ only in which types they
            // accept; each accepted type gets a plain LifecycleLiveData.
            if (type == ZmAnnoLiveDataType.AnnoNewCreateNote) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewCreateTextbox) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowHideTitleMenu) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewUpdateTitle) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewLoadBegin) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewLoadEnd) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewHideAllMenuBar) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowHideToolMenu) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewUpdatePageList) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdatePenWidth) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateColor) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowHideScale) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuScribble) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuShape) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuLine) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuMulti) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuText) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuNote) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseUserAvatar) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseSharing) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseDASUserList) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseChangeDASUserRole) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseSharingLink) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewOnResponseUserRemove) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit) {
                liveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUserDataListChanged) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewContactListChanged) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged) {
                liveData = new LifecycleLiveData<>();
            }  else if (type == ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible) {
                liveData = new LifecycleLiveData<>();
            } else {
                // Reached for any type outside the new-whiteboard list; liveData stays null.
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateNewWhiteboardLiveData not find type="
                                + type.name());
            }

            // Only accepted types are cached, keeping the map free of null values.
            if (liveData != null) {
                newWhiteboardLiveDataTypes.put(type, liveData);
            }
        }
        return liveData;
    }
}
