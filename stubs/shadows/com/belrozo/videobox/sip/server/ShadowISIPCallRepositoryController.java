package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for the native call-history repository: the history holds the calls that ended in
 * PhoneStore, newest first.
 */
@Implements(ISIPCallRepositoryController.class)
public class ShadowISIPCallRepositoryController {

    @Implementation
    protected boolean isCallHistoryReadyImpl(long nativeHandle) {
        return true;
    }

    @Implementation
    protected boolean isCallHistoryEnabledImpl(long nativeHandle) {
        return true;
    }

    @Implementation
    protected int getCallHistoryCountImpl(long nativeHandle) {
        return PhoneStore.history.size();
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListImpl(long nativeHandle) {
        return new ArrayList<>(PhoneStore.history);
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIDImpl(long nativeHandle, List<String> ids) {
        List<PTAppProtos.PBXCallHistoryProto> found = new ArrayList<>();
        for (PTAppProtos.PBXCallHistoryProto entry : PhoneStore.history) {
            if (ids != null && ids.contains(entry.getId())) {
                found.add(entry);
            }
        }
        return found;
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIdsImpl(long nativeHandle, List<String> ids) {
        return getCallHistoryListByIDImpl(nativeHandle, ids);
    }

    @Implementation
    protected boolean hasCallHistoryItemImpl(long nativeHandle, String id) {
        return getCallHistoryListByIDImpl(nativeHandle, Collections.singletonList(id)).size() > 0;
    }

    @Implementation
    protected boolean isCallHistoryExistImpl(long nativeHandle, String id) {
        return hasCallHistoryItemImpl(nativeHandle, id);
    }

    @Implementation
    protected int getMissedCallCountImpl(long nativeHandle) {
        int missed = 0;
        for (PTAppProtos.PBXCallHistoryProto entry : PhoneStore.history) {
            if (entry.getIsMissedCall()) {
                missed++;
            }
        }
        return missed;
    }

    @Implementation
    protected boolean deleteCallHistoryItemsImpl(long nativeHandle, List<String> ids) {
        return removeIds(ids);
    }

    @Implementation
    protected boolean deleteCallHistoryImpl(long nativeHandle, List<String> ids) {
        return removeIds(ids);
    }

    @Implementation
    protected void clearCallHistoryImpl(long nativeHandle) {
        PhoneStore.history.clear();
    }

    private static boolean removeIds(List<String> ids) {
        boolean removed = false;
        for (Iterator<PTAppProtos.PBXCallHistoryProto> it = PhoneStore.history.iterator(); it.hasNext(); ) {
            if (ids != null && ids.contains(it.next().getId())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
