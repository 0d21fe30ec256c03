package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the native chat search: contacts and channels kept in ChatStore whose name, email
 * or id contains the key word are found, and the answer comes back later through IMCallbackUI as
 * the core's does; the sort orders are those the program sets.
 */
@Implements(SearchMgr.class)
public class ShadowSearchMgr {

    private static int nextRequest = 1;
    private static int allFilesSortType;
    private static int searchMessageSortType;

    static {
        NativeCore.onReset(ShadowSearchMgr::reset);
    }

    @Resetter
    public static void reset() {
        nextRequest = 1;
        allFilesSortType = 0;
        searchMessageSortType = 0;
    }

    @Implementation
    protected String localSearchContactImpl(long nativeHandle, byte[] filter) {
        if (filter == null) {
            return null;
        }
        IMProtos.LocalSearchContactFilter query;
        try {
            query = IMProtos.LocalSearchContactFilter.parseFrom(filter);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        String key = query.getKeyWord() == null ? "" : query.getKeyWord().toLowerCase(Locale.ROOT);
        final List<String> found = new ArrayList<>();
        if (query.getNeedSearchBuddy()) {
            for (ChatStore.Buddy b : ChatStore.buddies.values()) {
                if (b != ChatStore.me && (contains(b.screenName, key) || contains(b.email, key) || contains(b.jid, key))) {
                    found.add(b.jid);
                }
            }
        }
        if (query.getNeedSearchChannel()) {
            for (ChatStore.Group g : ChatStore.groups.values()) {
                if (contains(g.name, key)) {
                    found.add(g.groupId);
                }
            }
        }
        int max = query.getMaxCount();
        final List<String> answer = max > 0 && found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
        final String reqId = "local-search-" + nextRequest++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IMCallbackUI.getInstance().Indicate_LocalSearchContactResponse(reqId, answer);
            }
        });
        return reqId;
    }

    private static boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(key);
    }

    @Implementation
    protected int getAllFilesSortTypeImpl(long nativeHandle) {
        return allFilesSortType;
    }

    @Implementation
    protected int setAllFilesSortTypeImpl(long nativeHandle, int sortType) {
        allFilesSortType = sortType;
        return sortType;
    }

    @Implementation
    protected int getSearchMessageSortTypeImpl(long nativeHandle) {
        return searchMessageSortType;
    }

    @Implementation
    protected int setSearchMessageSortTypeImpl(long nativeHandle, int sortType) {
        searchMessageSortType = sortType;
        return sortType;
    }
}
