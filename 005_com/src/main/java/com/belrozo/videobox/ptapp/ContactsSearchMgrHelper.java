/*
 * Runs an email lookup for one contact at a time: it asks the native contacts search manager to
 * search each of the contact's emails locally, then searches the same emails on the web, and tells
 * registered listeners when a result carries a buddy JID. Callers start with
 * startEmailSearch(contactId, emails), and the helper emits one email and stores the returned
 * request id. OnSearchResult is posted to the main thread, marks that email done and triggers the
 * next emit. The pending request lives in mSearchingRequest, which both paths share, and it is
 * dropped on a match or by resetSearchingRequest.
 */
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.SdkModeHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * help the search contact by email
 */
public class ContactsSearchMgrHelper {
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static ContactsSearchMgrHelper sInstance;

    @NonNull
    private final ListenerList mListenerList = new ListenerList();

    /**
     * The single search in progress, null when idle; starting a new local search replaces it, and
     * the result callback ignores everything while it is null.
     */
    @Nullable
    private ContactSearchRequest mSearchingRequest;

    /**
     * Bound to the main looper, so result callbacks change mSearchingRequest on the main thread
     * whatever thread they arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final IContactsSearchEventListenerUI.IContactsSearchEventListener mContactsSearchEventListener = new
            IContactsSearchEventListenerUI.SimpleContactsSearchEventListener() {
        @Override
        public void OnSearchResult(@NonNull PTAppProtos.SearchInstance search_instance) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSearchingRequest == null) {
                        return;
                    }
                    // Both fields are needed: the request id ties the result to the pending emit,
                    // and the query string names the email that finished.
                    if (!search_instance.hasQueryString()
                            || !search_instance.hasRequestId()) {
                        return;
                    }
                    // A result for a different request is dropped; if no emit has been accepted
                    // yet (requestId still null, for example after status 1 or 2), the pending
                    // emails are emitted again instead.
                    if (!ZmStringUtils.isSameString(search_instance.getRequestId(), mSearchingRequest.requestId)) {
                        if (mSearchingRequest.requestId == null) {
                            //if the request id is null,you should start the search immediately
                            startEmailSearch();
                        }
                        return;
                    }
                    final String queryString = search_instance.getQueryString();
                    if (ZmStringUtils.isEmptyOrNull(queryString)) {
                        return;
                    }
                    String buddyJid = search_instance.getBuddyJid();
                    // A non-empty buddy JID ends the whole request after listeners are told, so
                    // the remaining emails are not searched.
                    if (!ZmStringUtils.isEmptyOrNull(buddyJid)) {
                        notifyZoomUserMatched(mSearchingRequest.contactId, buddyJid);
                        resetSearchingRequest();
                        return;
                    }
                    List<ContactSearchRequest.EmailSearchResult> searchResultList = mSearchingRequest.emailSearchResults;
                    if (ZmCollectionsUtils.isCollectionEmpty(searchResultList)) {
                        resetSearchingRequest();
                        return;
                    }
                    // Example: emails a and b in local mode; a result for a sets a.localSearched,
                    // b is still false, so mayWebSearch ends false and the else branch emits b;
                    // when b's result arrives both flags are true and the web phase starts.
                    boolean mayWebSearch = true;
                    for (ContactSearchRequest.EmailSearchResult emailSearchResult : searchResultList) {
                        if (ZmStringUtils.isSameString(queryString, emailSearchResult.email)) {
                            if (mSearchingRequest.isWebSearch) {
                                emailSearchResult.webSearched = true;
                            } else {
                                emailSearchResult.localSearched = true;
                            }
                        }
                        //once every email has been searched locally, try the web search
                        if (!mSearchingRequest.isWebSearch) {
                            mayWebSearch &= emailSearchResult.localSearched;
                        }
                    }
                    if (!mSearchingRequest.isWebSearch && mayWebSearch) {
                        if (ZmCollectionsUtils.isCollectionEmpty(searchResultList)) {
                            return;
                        }
                        List<String> emails = new ArrayList<>();
                        for (ContactSearchRequest.EmailSearchResult preSearchedEntity : searchResultList) {
                            emails.add(preSearchedEntity.email);
                        }
                        // mSearchingRequest is non-null and isWebSearch is true, so the private
                        // overload keeps the existing list and its flags and only switches the
                        // mode.
                        startEmailSearch(mSearchingRequest.contactId, emails, true);
                    } else {
                        // Emits the next email not yet done in the current mode; once none are
                        // left in web mode, the loop emits nothing and the request stays as it is.
                        startEmailSearch();
                    }

                }
            });
        }
    };

    private void resetSearchingRequest() {
        mSearchingRequest = null;
    }

    private ContactsSearchMgrHelper() {
        VideoBoxApplication.getNonNullInstance();
        // In SDK mode the listener is never registered, so OnSearchResult never runs for this
        // helper.
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        IContactsSearchEventListenerUI contactsSearchEventListenerUI = IContactsSearchEventListenerUI.getInstance();
        contactsSearchEventListenerUI.addListener(mContactsSearchEventListener);
    }

    private void notifyZoomUserMatched(int contactId, @NonNull String jid) {
        // Listeners are notified only when ABContactsCache reports that it updated the contact
        // with this JID.
        if (!ABContactsCache.getInstance().updateContactMatchedJid(contactId, jid)) {
            return;
        }
        Object[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ContactsSearchResultListener) listener).onZoomUserMatched(contactId, jid);
            }
        }
    }

    public static ContactsSearchMgrHelper getInstance() {
        synchronized (ContactsSearchMgrHelper.class) {
            if (sInstance == null) {
                sInstance = new ContactsSearchMgrHelper();
            }
        }
        return sInstance;
    }

    /**
     * A local start always discards any previous request and rebuilds the list from the emails,
     * skipping null or empty entries; a web start reuses the current request. Nothing changes when
     * the list is empty or there is no native manager.
     */
    private void startEmailSearch(int contactId, @Nullable List<String> emails, boolean isWebSearch) {
        if (ZmCollectionsUtils.isCollectionEmpty(emails)) {
            return;
        }
        ContactsSearchMgr contactsSearchMgr = PTApp.getInstance().getContactsSearchMgr();
        if (contactsSearchMgr == null) {
            return;
        }
        if (mSearchingRequest != null && !isWebSearch) {
            // reset state;
            resetSearchingRequest();
        }

        if (mSearchingRequest == null) {
            mSearchingRequest = new ContactSearchRequest();
            mSearchingRequest.contactId = contactId;
            List<ContactSearchRequest.EmailSearchResult> emailSearchResults = new ArrayList<>();
            for (String email : emails) {
                if (ZmStringUtils.isEmptyOrNull(email)) {
                    continue;
                }
                emailSearchResults.add(new ContactSearchRequest.EmailSearchResult(email));
            }
            mSearchingRequest.emailSearchResults = emailSearchResults;
        }
        mSearchingRequest.isWebSearch = isWebSearch;
        startEmailSearch();
    }

    /**
     * Walks the emails in order and emits a search (type 1 for web, 0 for local) for the first one
     * not yet done in the current mode, then returns to wait for its callback.
     */
    private void startEmailSearch() {
        if (mSearchingRequest == null) {
            return;
        }
        ContactsSearchMgr contactsSearchMgr = PTApp.getInstance().getContactsSearchMgr();
        if (contactsSearchMgr == null) {
            return;
        }
        boolean isWebSearch = mSearchingRequest.isWebSearch;
        int searchType = isWebSearch ? 1 : 0;
        for (ContactSearchRequest.EmailSearchResult emailSearchResult : mSearchingRequest.emailSearchResults) {
            // skip emails already searched in this mode
            if (isWebSearch && emailSearchResult.webSearched) {
                continue;
            } else if (!isWebSearch && emailSearchResult.localSearched) {
                continue;
            }
            PTAppProtos.SearchInstance searchInstance = contactsSearchMgr.emitEmailSearch(emailSearchResult.email, searchType);

            if (searchInstance != null && searchInstance.hasStatus()) {
                int status = searchInstance.getStatus();
                // A non-empty request id with a status other than 4 or 5 counts as pending: the id
                // is stored so that the callback can match it.
                if (searchInstance.hasRequestId() && !ZmStringUtils.isEmptyOrNull(searchInstance.getRequestId())
                        && status != 4
                        && status != 5) {
                    mSearchingRequest.requestId = searchInstance.getRequestId();
                    return;
                }

                // Before any request id has been stored, status 1 or 2 also stops the loop without
                // marking the email, so a later mismatched callback can retry it.
                if (mSearchingRequest.requestId == null) {
                    if (status == 2
                            || status == 1) {
                        return;
                    }
                }
            }
            // Every other outcome (null result, no status, status 4 or 5, or no usable id) marks
            // the email done in this mode, and the loop moves to the next one.
            if (isWebSearch) {
                emailSearchResult.webSearched = true;
            } else {
                emailSearchResult.localSearched = true;
            }
        }

    }

    public void startEmailSearch(int contactId, @Nullable List<String> emails) {
        startEmailSearch(contactId, emails, false);
    }

    /**
     * Removes an earlier registration of the same instance first so it is added only once; null is
     * ignored.
     */
    public void addListener(@Nullable ContactsSearchResultListener listener) {
        if (listener == null) {
            return;
        }
        Object[] listeners = mListenerList.getAll();
        for (Object temp : listeners) {
            if (temp == listener) {
                removeListener((ContactsSearchResultListener) temp);
            }
        }
        mListenerList.add(listener);
    }

    /**
     * True only when the list is non-empty, the native manager exists and every email passes the
     * manager's check; one failing email makes it false.
     */
    public boolean isAvailableAddToZoom(@Nullable List<String> emails) {
        if (ZmCollectionsUtils.isCollectionEmpty(emails)) {
            return false;
        }
        ContactsSearchMgr contactsSearchMgr = PTApp.getInstance().getContactsSearchMgr();
        if (contactsSearchMgr == null) {
            return false;
        }
        for (String email : emails) {
            if (!contactsSearchMgr.isAvailableAddToZoom(email)) {
                return false;
            }
        }
        return true;
    }

    public void removeListener(ContactsSearchResultListener listener) {
        mListenerList.remove(listener);
    }

    public interface ContactsSearchResultListener extends IListener {
        /**
         * Called by email search when zoom user matched and return the matched jid
         *
         * @param contactId the id of the contact
         * @param jid       the matched jid
         */
        void onZoomUserMatched(int contactId, String jid);
    }

    /**
     * Drops the pending search only if it belongs to this contact, so the callback then ignores
     * results that still arrive for it.
     */
    public void resetSearchingRequest(int contactId) {
        if (mSearchingRequest != null && mSearchingRequest.contactId == contactId) {
            mSearchingRequest = null;
        }
    }

    private static class ContactSearchRequest {
        private int contactId;
        private String requestId;
        private boolean isWebSearch;
        private List<EmailSearchResult> emailSearchResults;

        private static class EmailSearchResult {
            public EmailSearchResult(String email) {
                this.email = email;
            }

            private String email;
            private boolean localSearched;
            private boolean webSearched;
        }


    }

}
