/*
 * Runs a search that tries to match one contact's email addresses to a Zoom user, first in the
 * local store and then over the web, and tells registered listeners when a match is found. A
 * caller starts it with the public startEmailSearch, which builds a ContactSearchRequest held in
 * mSearchingRequest. The private no-argument startEmailSearch then emits one email search at a
 * time through the manager. Each result arrives through mContactsSearchEventListener and is
 * handled on the main thread. It marks entries done and then emits the next search, switches to
 * web search, or reports the matched jid and clears the request.
 */
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Contacts search manager helper, you must search by local cache before search by remotely
 */
public class ContactsSearchMgrHelper {

    /**
     * Holds ContactsSearchResultListener instances; notifyZoomUserMatched casts every entry to
     * that type, so only such listeners may be added.
     */
    @NonNull
    private final ListenerList mListenerList = new ListenerList();

    /**
     * Bound to the main looper so that search results read and change mSearchingRequest on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The single request being searched; it is null when no search is running or after a match or
     * reset, and late results are then dropped.
     */
    @Nullable
    private ContactSearchRequest mSearchingRequest;

    private final IContactsSearchEventListenerUI.IContactsSearchEventListener mContactsSearchEventListener
            = new IContactsSearchEventListenerUI.SimpleContactsSearchEventListener() {
        @Override
        public void OnSearchResult(@NonNull final PTAppProtos.SearchInstance search_instance) {
            // Handling is moved onto the main looper before mSearchingRequest is read.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ContactSearchRequest searchingRequest = mSearchingRequest;
                    if (searchingRequest == null) {
                        return;
                    }
                    // A result without a query string or a request id cannot be tied to an entry,
                    // so it is ignored.
                    if (!search_instance.hasQueryString() || !search_instance.hasRequestId()) {
                        return;
                    }
                    // 不是当前请求的搜索结果，直接丢掉
                    if (!ZmStringUtils.isSameString(search_instance.getRequestId(), searchingRequest.requestId)) {
                        // A null requestId means the last emit returned status 1 or 2 without an
                        // id, so the loop is rerun and emits again for the first unsearched entry.
                        if (searchingRequest.requestId == null) {
                            // 重新搜索一遍数据
                            startEmailSearch();
                        }
                        return;
                    }
                    final String queryString = search_instance.getQueryString();
                    if (ZmStringUtils.isEmptyOrNull(queryString)) {
                        return;
                    }
                    final String buddyJid = search_instance.getBuddyJid();
                    // A reply with a non-empty buddy jid ends the whole request, even if other
                    // emails were never searched.
                    if (!ZmStringUtils.isEmptyOrNull(buddyJid)) {
                        // 匹配到了联系人则直接忽略其他结果
                        notifyZoomUserMatched(searchingRequest.contactId, buddyJid);
                        resetSearchingRequest();
                        return;
                    }
                    final List<ContactSearchRequest.EmailSearchResult> emailSearchResults = searchingRequest.emailSearchResults;
                    if (ZmCollectionsUtils.isCollectionEmpty(emailSearchResults)) {
                        resetSearchingRequest();
                        return;
                    }
                    // Updated only in local mode, so it stays true only if every entry has
                    // localSearched set; in web mode it keeps its starting value and is not used.
                    boolean hasAllLocalSearched = true;
                    for (ContactSearchRequest.EmailSearchResult searchResult : emailSearchResults) {
                        if (ZmStringUtils.isSameString(queryString, searchResult.email)) {
                            if (searchingRequest.isWebSearch) {
                                searchResult.webSearched = true;
                            } else {
                                searchResult.localSearched = true;
                            }
                        }
                        if (!searchingRequest.isWebSearch) {
                            hasAllLocalSearched &= searchResult.localSearched;
                        }
                    }
                    // Example with entries a and b in local mode: the reply for a marks a, b is
                    // still unsearched, so the loop emits b. Once the reply for b arrives, every
                    // entry is local-searched and the same request is rerun as a web search over a
                    // and b.
                    if (searchingRequest.isWebSearch || !hasAllLocalSearched) {
                        // 网络搜索或本地并没全部触发搜索则组继续从头开始搜索
                        startEmailSearch();
                    } else if (ZmCollectionsUtils.isCollectionEmpty(emailSearchResults)) {
                        // 本地并没有搜索结果则也不走网络搜索流程
                    } else {
                        // Every email is passed, but web mode reuses the held request instead of
                        // resetting it, so flags already set stay in place.
                        final List<String> emails = new ArrayList<>();
                        for (ContactSearchRequest.EmailSearchResult searchResult : emailSearchResults) {
                            emails.add(searchResult.email);
                        }
                        // 本地在匹配失败的情况下开始网络搜索
                        startEmailSearch(searchingRequest.contactId, emails, true);
                    }
                }
            });
        }
    };

    /**
     * Drops the request whatever its contact; later results then find null and stop.
     */
    private void resetSearchingRequest() {
        mSearchingRequest = null;
    }

    @Nullable
    private static ContactsSearchMgrHelper sInstance;

    /**
     * The event listener is registered only outside SDK mode, so in SDK mode no search result
     * reaches this helper.
     */
    private ContactsSearchMgrHelper() {
        if (!VideoBoxApplication.getNonNullInstance().isSDKMode()) {
            IContactsSearchEventListenerUI.getInstance().addListener(mContactsSearchEventListener);
        }
    }

    /**
     * Listeners are told only when the cache reports that it updated the contact's matched jid; a
     * false return skips them.
     */
    private void notifyZoomUserMatched(final int contactId, @NonNull final String jid) {
        if (!ABContactsCache.getInstance().updateContactMatchedJid(contactId, jid)) {
            return;
        }
        final IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ContactsSearchResultListener l = (ContactsSearchResultListener) listener;
                l.onZoomUserMatched(contactId, jid);
            }
        }
    }

    /**
     * Creates the singleton lazily under a class lock, so concurrent callers get the same
     * instance.
     */
    @NonNull
    public static ContactsSearchMgrHelper getInstance() {
        synchronized (ContactsSearchMgrHelper.class) {
            if (sInstance == null) {
                sInstance = new ContactsSearchMgrHelper();
            }
            return sInstance;
        }
    }

    /**
     * Starts a local search; any request already held is discarded, even one for another contact.
     */
    public void startEmailSearch(final int contactId, @Nullable final List<String> emails) {
        startEmailSearch(contactId, emails, false);
    }

    /**
     * With isWebSearch false, a held request is replaced. With true, a held request is reused, so
     * its entries and requestId carry over. Returns early for null or empty emails or when the
     * manager is unavailable.
     */
    private void startEmailSearch(final int contactId, @Nullable final List<String> emails, final boolean isWebSearch) {
        if (ZmCollectionsUtils.isCollectionEmpty(emails)) {
            return;
        }

        if (PTApp.getInstance().getContactsSearchMgr() == null) {
            return;
        }

        ContactSearchRequest searchingRequest = mSearchingRequest;
        if (searchingRequest != null && !isWebSearch) {
            // 非网络搜索时清理之前的搜索记录
            resetSearchingRequest();
        }
        // Empty and null addresses are skipped, so a list of only empty strings yields a request
        // with no entries, and the loop emits nothing.
        if (mSearchingRequest == null) {
            // 创建搜索队列，并过滤空的邮箱
            mSearchingRequest = new ContactSearchRequest();
            searchingRequest = mSearchingRequest;
            searchingRequest.contactId = contactId;
            final List<ContactSearchRequest.EmailSearchResult> emailSearchResults = new ArrayList<>();
            for (String email : emails) {
                if (ZmStringUtils.isEmptyOrNull(email)) {
                    continue;
                }
                emailSearchResults.add(new ContactSearchRequest.EmailSearchResult(email));
            }
            searchingRequest.emailSearchResults = emailSearchResults;
        }
        // Set after creation or reuse, so the loop and the result handler both read the current
        // mode.
        searchingRequest.isWebSearch = isWebSearch;
        startEmailSearch();
    }

    /**
     * Emits searches one at a time and stops at the first emit that yields a usable request id;
     * the matching result then resumes the loop. When every entry is done for the mode, nothing is
     * emitted and the request stays held.
     */
    private void startEmailSearch() {
        final ContactSearchRequest searchingRequest = mSearchingRequest;
        if (searchingRequest == null) {
            return;
        }
        final ContactsSearchMgr contactsSearchMgr = PTApp.getInstance().getContactsSearchMgr();
        if (contactsSearchMgr == null) {
            return;
        }
        final boolean isWebSearch = searchingRequest.isWebSearch;
        for (ContactSearchRequest.EmailSearchResult searchResult : searchingRequest.emailSearchResults) {
            if (isWebSearch && searchResult.webSearched || !isWebSearch && searchResult.localSearched) {
                continue;
            }
            // 搜索类型：1 为网络搜索，0 为本地搜索
            final PTAppProtos.SearchInstance searchInstance = contactsSearchMgr.emitEmailSearch(searchResult.email,
                    isWebSearch ? 1 : 0);
            if (searchInstance != null && searchInstance.hasStatus()) {
                int status = searchInstance.getStatus();
                String requestId;
                // A non-empty request id with any status other than 4 or 5 is recorded; result ids
                // are compared against it.
                if (searchInstance.hasRequestId() && !ZmStringUtils.isEmptyOrNull((requestId = searchInstance.getRequestId()))
                        && status != 4
                        && status != 5) {
                    searchingRequest.requestId = requestId;
                    return;
                } else if (searchingRequest.requestId == null && (status == 2
                        || status == 1)) {
                    // Before any id has been recorded, status 1 or 2 stops the loop without
                    // marking the entry, so it is emitted again when a later result reruns the
                    // loop.
                    return;
                }
            }
            // Reached when the result is null, has no status, or fails both checks above; the
            // entry counts as searched and is not emitted again in this mode.
            if (isWebSearch) {
                searchResult.webSearched = true;
            } else {
                searchResult.localSearched = true;
            }
        }
    }

    /**
     * An earlier registration of the same instance is removed first, so each listener is held
     * once.
     */
    public void addListener(@Nullable final ContactsSearchResultListener listener) {
        if (listener == null) {
            return;
        }
        for (IListener l : mListenerList.getAll()) {
            if (l == listener) {
                removeListener((ContactsSearchResultListener) l);
            }
        }
        mListenerList.add(listener);
    }

    /**
     * True only when the manager reports every email as available to add; false for a null or
     * empty list or when the manager is unavailable.
     */
    public boolean isAvailableAddToZoom(@Nullable final List<String> emails) {
        if (ZmCollectionsUtils.isCollectionEmpty(emails)) {
            return false;
        }
        final ContactsSearchMgr mgr = PTApp.getInstance().getContactsSearchMgr();
        if (mgr == null) {
            return false;
        }
        for (String email : emails) {
            if (!mgr.isAvailableAddToZoom(email)) {
                return false;
            }
        }
        return true;
    }

    public void removeListener(final ContactsSearchResultListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Clears the request only if it belongs to contactId, so a caller cannot cancel another
     * contact's search.
     */
    public void resetSearchingRequest(final int contactId) {
        if (mSearchingRequest == null || mSearchingRequest.contactId != contactId) {
            return;
        }
        mSearchingRequest = null;
    }

    public interface ContactsSearchResultListener extends IListener {

        /**
         * 匹配到了联系人
         */
        void onZoomUserMatched(final int contactId, @NonNull final String jid);

    }

    /**
     * State of one search: the contact, the mode, the id of the awaited result and one entry per
     * non-empty email.
     */
    private static class ContactSearchRequest {

        /**
         * Id from the last emit that returned a usable one; results carrying any other id are
         * discarded.
         */
        private String requestId;
        private int contactId;
        private boolean isWebSearch;

        @Nullable
        private List<EmailSearchResult> emailSearchResults;

        /**
         * Tracks, per email, whether its local and web searches are done; the result handler marks
         * entries whose email equals the result's query string.
         */
        private static class EmailSearchResult {

            private String email;
            private boolean localSearched;
            private boolean webSearched;

            public EmailSearchResult(String email) {
                this.email = email;
            }
        }
    }
}
