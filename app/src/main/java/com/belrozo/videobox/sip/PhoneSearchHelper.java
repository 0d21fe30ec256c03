package com.belrozo.videobox.sip;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsCache.Contact;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItem;
import com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItemList;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ICloudSIPCallNumber;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Search and cache phone number related info: display name, buddy and contact.
 */
public class PhoneSearchHelper {

    private static final String TAG = "ZMPhoneSearchHelper";
    
    /**
     * Created eagerly at class load, so every caller shares one set of caches and listeners.
     */
    private static final PhoneSearchHelper instance = new PhoneSearchHelper();
    
    // number->NumberSearchResult
    private HashMap<String, NumberSearchResult> numberCache = new HashMap<>();
    // jid->numbers
    private HashMap<String, HashSet<String>> jidToNumbers = new HashMap<>();
    
    /**
     * Holds only SearchResultListener instances, because notifyNumberCacheUpdated casts every
     * entry to that type.
     */
    private ListenerList listeners = new ListenerList();

    private PhoneSearchHelper() {
    }

    public static PhoneSearchHelper getInstance() {
        return instance;
    }

    /**
     * This class stores information about a number that is used to search for
     * a match.
     * <p>
     * A number may correspond to multiple zoom buddies. These buddies may have
     * different match priorities.
     */
    public static class NumberSearchResult {

        private String number;

        /**
         * searchByNumber sets at most one of buddyItem and contact; the setters themselves allow
         * both.
         */
        private NumberMatchedBuddyItem buddyItem;

        private Contact contact;

        public NumberSearchResult(String num) {
            number = num;
        }

        /**
         * Whether this search result is valid or an empty object
         */
        public boolean hasResult() {
            // A contact equal to Contact.invalidInstance() counts as no match, so such a result is
            // neither returned by searchByNumber nor cached.
            return buddyItem != null
                    || (contact != null && contact != Contact.invalidInstance());
        }

        public NumberMatchedBuddyItem getBuddyItem() {
            return buddyItem;
        }

        public void setBuddyItem(NumberMatchedBuddyItem buddyItem) {
            this.buddyItem = buddyItem;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }
        
        /**
         * Returns the priority of the matched buddy item by its matched type.
         * 
         * @return 2 for types 1, 3 and 5, 1 for types 2 and 4, otherwise 0
         */
        public int getMatchedPriority() {
            // This ranking differs from the pick order in searchZoomBuddyByNumber, which prefers
            // type 4 under PBX; here type 4 ranks below types 1, 3 and 5. A null buddy item or an
            // unknown type gives 0.
            if (buddyItem != null) {
                switch (buddyItem.getMatchedType()) {
                    case 1:
                    case 3:
                    case 5:
                        return 2;
                    case 2:
                    case 4:
                        return 1;
                }
            }
            return 0;
        }

        /**
         * Returns the display name of this number. First looking for display
         * name of matched buddy, and then look display name of matched Contact
         */
        @Nullable
        public String getDisplayName() {
            // A buddy name always wins. An empty or missing one falls back to the contact, so the
            // result may still be null.
            String name = getBuddyScreenName();
            if (!ZmStringUtils.isEmptyOrNull(name)) {
                return name;
            }
            return getContactDisplayName();
        }

        /**
         * Returns screen name of matched buddy.
         * 
         * @return screen name
         */
        @Nullable
        public String getBuddyScreenName() {
            if (buddyItem != null) {
                // This is null when the item has an empty jid, and the lookup then receives null.
                String buddyJid = getBuddyJid();
                ZoomMessenger messenger = PTApp.getInstance()
                        .getZoomMessenger();
                if (messenger != null) {
                    ZoomBuddy buddy = messenger.getBuddyWithJID(buddyJid);
                    if (buddy != null) {
                        String screenName = buddy.getScreenName();
                        if (!TextUtils.isEmpty(screenName)) {
                            return screenName.trim();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Returns display name of matched Contact.
         * 
         * @return name
         */
        @Nullable
        public String getContactDisplayName() {
            if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)) {
                // The name is trimmed, like the one from getDisplayNameFromPABByNumber, so both
                // sides compare alike in getSearchResultWithCache.
                return contact.displayName.trim();
            }
            return null;
        }

        /**
         * The jid of matched buddy.
         * 
         * @return jid
         */
        @Nullable
        private String getBuddyJid() {
            if (buddyItem != null) {
                String buddyJid = buddyItem.getJid();
                if (!TextUtils.isEmpty(buddyJid)) {
                    return buddyJid;
                }
            }
            return null;
        }
    }

    
    /**
     * Both maps are emptied together so no jid points at numbers that are no longer cached.
     * Listeners are not notified.
     */
    public void clearCache() {
        numberCache.clear();
        jidToNumbers.clear();
    }
    
    /**
     * Get the display name of the given number, without updating cache
     * asynchronously.
     */
    @Nullable
    public String getDisplayNameWithCache(String number, boolean hasPermission) {
        ZMLog.i(TAG, "[getDisplayNameWithCache] %s,%b", number, hasPermission);
        // This always matches with matchSip true. With hasPermission true no search runs, so a
        // number not yet cached yields null.
        NumberSearchResult result = getInstance().getSearchResultWithCache(number, hasPermission, true);
        if (result == null) {
            return null;
        }
        return result.getDisplayName();
    }

    /**
     * Return search result(NumberSearchResult) for the given number, first
     * check cache, then search and update.
     */
    @Nullable
    public NumberSearchResult getSearchResultWithCache(String number, boolean hasPermission, boolean matchSip) {
        // An empty or null number is never searched or cached.
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        // search again if the contact's display name differs from the cached one
        String displayName = getDisplayNameFromPABByNumber(number);
        // The address book lookup above runs on every call, even when the cache holds the number.
        NumberSearchResult result = numberCache.get(number);
        // The cached entry is reused as is when hasPermission is true, giving null with no search
        // if nothing is cached. It is also reused when the address book has no name for the
        // number, or when that name equals the cached display name. For example, a cached name
        // "Sales" with the contact now named "Sales Desk" forces a new search. A cached buddy name
        // that differs from the contact name forces one on every call.
        if (hasPermission || (result != null && (displayName == null
                || ZmStringUtils.isSameStringForNotAllowNull(result.getDisplayName(), displayName)))) {
            return result;
        }

        // searchByNumber returns null rather than an empty result, so misses stay uncached and are
        // searched again next time.
        result = getInstance().searchByNumber(number, matchSip);
        // save result, if valid, or cache will never be updated
        if (result != null && result.hasResult()) {
            putCache(number, result);
        }
        return result;
    }

    /**
     * Results are keyed by the number as passed in, which may still carry an @ suffix; the
     * result's own number is the form cut at @. The jid index lets buddy updates find every number
     * cached for that buddy.
     */
    private void putCache(String number, NumberSearchResult result) {
        NumberMatchedBuddyItem buddyItem = result.getBuddyItem();
        if (buddyItem != null) {
            HashSet<String> numbers = jidToNumbers.get(buddyItem.getJid());
            if (numbers == null) {
                numbers = new HashSet<>();
                jidToNumbers.put(buddyItem.getJid(), numbers);
            }
            // The set is a HashSet, so caching the same number twice for one jid keeps a single
            // entry.
            numbers.add(number);
        }
        numberCache.put(number, result);
    }
    
    /**
     * Get the display name of the number.
     *
     * @return the display name, or an empty string if nothing is found
     */
    public String getDisplayName(String number) {
        // Never returns null: both empty input and no match give an empty string.
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // if no result found, return empty string
        NumberSearchResult result = findByNumber(number);
        String displayName = result != null ? result.getDisplayName() : null;
        return ZmStringUtils.safeString(displayName);
    }

    /**
     * The display name of the contact with this chat id, else of the number; an empty string if
     * neither is found.
     */
    public String getDisplayName(@Nullable String jid, @Nullable String number) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy buddy = messenger == null || TextUtils.isEmpty(jid) ? null : messenger.getBuddyWithJID(jid);
        if (buddy != null && !TextUtils.isEmpty(buddy.getScreenName())) {
            return buddy.getScreenName().trim();
        }
        return getDisplayName(number);
    }

    /**
     * Looking for buddy and contact related to given number. Not using cache.
     *
     * @return null if nothing found
     */
    @Nullable
    public NumberSearchResult findByNumber(@Nullable String number) {
        // Always uncached with matching enabled; nothing here reads or writes numberCache.
        return searchByNumber(number, true);
    }

    /**
     * Looking for buddy and contact related to given number. Not using cache.
     *
     * @param number
     *            phone number, a sip number like 300@&lt;sip domain&gt; is
     *            cut at the @
     * @return null if nothing found
     */
    @Nullable
    public NumberSearchResult searchByNumber(@Nullable String number, boolean match) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        
        ZMLog.i(TAG, "[searchByNumber] number:%s", number);

        // Remove anything after @ in sip domain, i.e. 300@example.com to 300.
        int atIndex = number.indexOf("@");
        if (atIndex > -1) {
            number = number.substring(0, atIndex);
        }

        // result may be an empty object if nothing found
        NumberSearchResult result = new NumberSearchResult(number);
        // Normalized numbers try the address book first, and other numbers try buddies first. The
        // second source is consulted only when the first returns null, so a result never holds
        // both.
        if (!PhoneNumberFormatter.isNormalizedNumber(number)) {
            // buddy first, then contact
            NumberMatchedBuddyItem item = searchZoomBuddyByNumber(number, match);
            result.setBuddyItem(item);
            if (item == null) {
                result.setContact(getContactFromPABByNumber(number));
            }
        } else {
            // contact first, then buddy
            Contact contact = getContactFromPABByNumber(number);
            result.setContact(contact);
            if (contact == null) {
                NumberMatchedBuddyItem buddy = searchZoomBuddyByNumber(number, match);
                result.setBuddyItem(buddy);
            }
        }

        // Empty results never leave this method; callers get null instead.
        return result.hasResult() ? result : null;
    }
    
    /**
     * Return {@link Contact} whose phone number matches the given number.
     * 
     * @return contacts or null
     */
    public Contact getContactFromPABByNumber(String number) {
        ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s", number);
        // Format number if needed
        if (!PhoneNumberFormatter.isNormalizedNumber(number)) {
            // Only non-normalized input is normalized, using the device country code; normalized
            // input is looked up as is.
            number = PhoneNumberFormatter.normalizeNumber(number,
                    ZmCountryRegionUtils.getIsoCountryCode(VideoBoxApplication.getNonNullInstance()), "");
        }
        
        // Only the first contact with this number is used, and others sharing it are ignored. The
        // result may be null.
        Contact contact = ABContactsCache.getInstance().getFirstContactByPhoneNumber(number);
        
        if(contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)){
            ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s,displayName:%s", number, contact.displayName);
        } else {
            ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s,No contact", number);
        }
        return contact;
    }

    /**
     * Get the display name of the contact matched with the number.
     * 
     * @return displayName
     */
    @Nullable
    private String getDisplayNameFromPABByNumber(String number) {
        ZMLog.i(TAG, "[getDisplayNameFromPABByNumber] number:%s", number);
        // Returns null for a missing contact or an empty name, never an empty string.
        Contact contact = getContactFromPABByNumber(number);
        if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)) {
            ZMLog.i(TAG, "[getDisplayNameFromPABByNumber] contact.hasPhoneNumber(%s),displayName:%s", number,
                    contact.displayName);
            return contact.displayName.trim();
        }
        return null;
    }

    /**
     * Get the screen name of the ZoomBuddy matched with the number.
     * 
     * @return displayName
     */
    @Nullable
    private String getDisplayNameFromIMContactByNumber(String number) {
        ZMLog.i(TAG, "[getDisplayNameFromIMContactByNumber] number:%s", number);
        // Matching is enabled, so the PBX and extension rules of searchZoomBuddyByNumber decide
        // which jid is found.
        String jid = getZoomBuddyJidByNumber(number);
        if (jid != null) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null) {
                ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
                if (buddy != null) {
                    String screenName = buddy.getScreenName();
                    if (!TextUtils.isEmpty(screenName)) {
                        return screenName.trim();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the IMAddrBookItem according to the phoneNumber.
     * 
     * @return the IMAddrBookItem
     */
    @Nullable
    public IMAddrBookItem getIMAddrBookItemByNumber(String phoneNumber) {
        ZMLog.i(TAG, "[getIMAddrBookItemByNumber] phoneNumber:%s", phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }

        // Get the ZoomBuddy by the phone number
        NumberSearchResult result = findByNumber(phoneNumber);
        // Own numbers are checked only when no buddy or contact matches, by exact string
        // comparison with the raw input.
        if (result == null) {
            // If no, maybe it is one of my own numbers
            if (isMyNumber(phoneNumber)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomBuddy myselfBuddy = zoomMessenger.getMyself();
                    return myselfBuddy != null ? IMAddrBookItem.fromZoomBuddy(myselfBuddy) : null;
                }
            }
            return null;
        }
        if (!result.hasResult()) {
            return null;
        }
        // This is null when the match came from a contact. A buddy found by jid takes precedence
        // over the contact.
        String jid = result.getBuddyJid();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy != null) {
                return IMAddrBookItem.fromZoomBuddy(buddy);
            }
        }

        Contact contact = result.getContact();
        return contact != null ? IMAddrBookItem.fromContact(contact) : null;
    }

    /**
     * Returns the jid of the buddy matched with the peerNumber, it may be a sip
     * number or a telephone number.
     *
     * @param peerNumber sip number or telephone number
     * @return jid or null if no buddy is matched
     */
    @Nullable
    public String getZoomBuddyJidByNumber(String peerNumber) {
        ZMLog.i(TAG, "[getZoomBuddyByNumber], peerNumber:%s", peerNumber);
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            NumberMatchedBuddyItem selectedItem = searchZoomBuddyByNumber(peerNumber, true);
            if (selectedItem != null) {
                return selectedItem.getJid();
            }
        }
        return null;
    }

    /**
     * Search local IM buddy with the peerNumber, it may be a sip number or a telephone number.
     * When pbx is active, the first item of matched type 4 is chosen, else of type 3,
     * else of type 1 or 5. Otherwise the first item of type 2 is chosen only when
     * extension matching is enabled.
     *
     * @param peerNumber sip number or telephone number
     * @return matched item or null if no buddy is matched
     */
    @Nullable
    public NumberMatchedBuddyItem searchZoomBuddyByNumber(String peerNumber, boolean match) {
        ZMLog.i(TAG, "[searchZoomBuddyByNumber], peerNumber:%s", peerNumber);
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            // Remove anything after @ in sip domain, i.e. 300@example.com to 300
            int atIndex = peerNumber.indexOf("@");
            if (atIndex > -1) {
                peerNumber = peerNumber.substring(0, atIndex);
            }

            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                boolean pbxFirst = sipCallManager.isPbxActive();
                boolean extFirst = sipCallManager.isSipCallEnabled();
                // Numbers are normalized for PBX only while PBX is active. Otherwise the number
                // cut at @ is passed on unchanged.
                if (pbxFirst && !PhoneNumberFormatter.isNormalizedForPbx(peerNumber)) {
                    peerNumber = PhoneNumberFormatter.normalizeForPbx(peerNumber);
                }
                NumberMatchedBuddyItemList buddies = zoomMessenger.getBuddyWithNumber(peerNumber, match);
                NumberMatchedBuddyItem firstChoiceItem = null;
                NumberMatchedBuddyItem secondChoiceItem = null;
                NumberMatchedBuddyItem thirdChoiceItem = null;
                NumberMatchedBuddyItem extensionItem = null;
                NumberMatchedBuddyItem selectedItem = null;

                // The loop keeps the first item seen for each type, so list order decides among
                // items of equal type. Null items and unknown types are skipped.
                if (buddies != null && buddies.getItemListCount() > 0) {
                    for (int i = 0, count = buddies.getItemListCount(); i < count; i++) {
                        NumberMatchedBuddyItem item = buddies.getItemList(i);
                        if (item == null) {
                            continue;
                        }
                        ZMLog.i(TAG, "[searchZoomBuddyByNumber],i:%d, jid:%s, type:%d", i, item.getJid(), item.getMatchedType());
                        // keep the first item of each matched type
                        switch (item.getMatchedType()) {
                            case 1:
                            case 5:
                                if (thirdChoiceItem == null) {
                                    thirdChoiceItem = item;
                                }
                                break;
                            case 2:
                                if (extensionItem == null) {
                                    extensionItem = item;
                                }
                                break;
                            case 3:
                                if (secondChoiceItem == null) {
                                    secondChoiceItem = item;
                                }
                                break;
                            case 4:
                                if (firstChoiceItem == null) {
                                    firstChoiceItem = item;
                                }
                                break;
                        }
                    }

                    // Take items of types 1, 3 and 2. With PBX active, the type 3 item is chosen.
                    // With PBX off and extension matching on, the type 2 item is chosen. With both
                    // off the result is null even though buddies matched. Type 2 is never chosen
                    // while PBX is active.
                    if (pbxFirst) {
                        if (firstChoiceItem != null) {
                            selectedItem = firstChoiceItem;
                        } else if (secondChoiceItem != null) {
                            selectedItem = secondChoiceItem;
                        } else {
                            selectedItem = thirdChoiceItem;
                        }
                    } else if (extFirst) {
                        // Only return extension buddy.
                        selectedItem = extensionItem;
                    }
                }
                ZMLog.i(TAG, "[searchZoomBuddyByNumber], peerNumber:%s, selectedItem:%s",
                        peerNumber, selectedItem != null ? selectedItem.getJid() : "no NumberMatchedBuddyItem");
                return selectedItem;
            }
        }
        return null;
    }

    /**
     * Check given number with local sip config.
     */
    private boolean isMyNumber(String phoneNumber) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy me = zoomMessenger.getMyself();
            if (me != null) {
                ICloudSIPCallNumber cloudSip = me.getCloudSIPCallNumber();
                if (cloudSip != null) {
                    // These are exact string comparisons with no normalization, so a differently
                    // formatted own number does not count.
                    if (ZmStringUtils
                            .isSameStringForNotAllowNull(phoneNumber, cloudSip.getExtension())) {
                        return true;
                    }
                    if (ZmStringUtils
                            .isSameStringForNotAllowNull(phoneNumber, cloudSip.getCompanyNumber())) {
                        return true;
                    }
                    if (cloudSip.getDirectNumber() != null) {
                        for (String s : cloudSip.getDirectNumber()) {
                            if (ZmStringUtils.isSameStringForNotAllowNull(phoneNumber,
                                    s)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Get the IMAddrBookItem according to the phoneNumber, using the cache.
     * @return the IMAddrBookItem
     */
    @Nullable
    public IMAddrBookItem getIMAddrBookItemFromCache(String phoneNumber) {
        // Searches when the number is uncached, with matchSip false. Contact-only matches give
        // null, since only a buddy item leads to an address book item here.
        NumberSearchResult result = getSearchResultWithCache(phoneNumber, false, false);
        if(result != null && result.getBuddyItem() != null) {
            return ZMBuddySyncInstance.getInsatance().getBuddyByJid(result.getBuddyItem().getJid());
        }
        return null;
    }

    /**
     * Any earlier registration of this same instance, compared by identity, is removed first, so
     * addListener holds a listener at most once.
     */
    public void addListener(SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        IListener[] all = listeners.getAll();
        for (IListener l : all) {
            if (l == listener) {
                removeListener((SearchResultListener) l);
            }
        }
        listeners.add(listener);
    }

    public void removeListener(SearchResultListener l1) {
        listeners.remove(l1);
    }
    
    /**
     * Cache entries are dropped on contact or buddy changes only after this has run.
     */
    public void registerListeners() {
        // listen to external data changes
        ABContactsCache.getInstance().addListener(contactsCacheListener);
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);
    }
    
    /**
     * Drops cached results that hold a contact when the address book changes
     * and notifies listeners.
     */
    private ABContactsCache.IABContactsCacheListener contactsCacheListener = 
            new ABContactsCache.IABContactsCacheListener() {

        @Override
        public void onContactsCacheUpdated() {
            ZMLog.i(TAG, "[onContactsCacheUpdated]");
            // clear the cache to indicate that it should search again, but
            // keep a list of numbers for quick notification
            HashSet<String> numbers = new HashSet<>();
            // The loop iterates over a copy because entries are removed from numberCache inside
            // it. Only entries holding a contact are dropped; buddy-only entries and jidToNumbers
            // stay.
            for (String key : new ArrayList<>(numberCache.keySet())) {
                NumberSearchResult result = numberCache.get(key);
                if (result.getContact() != null) {
                    numberCache.remove(key);
                    numbers.add(result.getNumber());
                }
            }
            // New address book numbers are notified too, though they were never cached.
            List<String> newPhoneNos = ABContactsCache.getInstance().getNewPhoneNos();
            if (newPhoneNos != null && !newPhoneNos.isEmpty()) {
                numbers.addAll(newPhoneNos);
            }
            // call listeners
            notifyNumberCacheUpdated(numbers);
        }
    };
    
    /**
     * Listen to zoom messenger to drop cached entries for rematching and notify
     * listeners.
     */
    private ZoomMessengerUI.SimpleZoomMessengerUIListener zoomMessengerListener = 
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        /**
         * Drops the cached entry of this number and of all numbers cached for
         * the same buddy.
         */
        @Override
        public void onIndicateBuddyInfoUpdated(String phoneNumber) {
            super.onIndicateBuddyInfoUpdated(phoneNumber);
            ZMLog.i(TAG, "[onIndicateBuddyInfoUpdated]phoneNumber:%s", phoneNumber);

            HashSet<String> numbers = new HashSet<>();
            // The number is always notified, even when it has no cached entry.
            numbers.add(phoneNumber);
            
            // if number exists in cache, notify to update
            NumberSearchResult result = numberCache.get(phoneNumber);
            if(result != null) {
                NumberMatchedBuddyItem buddyItem = result.getBuddyItem();
                if (buddyItem != null) {
                    String jid = buddyItem.getJid();
                    // A blank jid skips the jid index, but this number's own entry is still
                    // removed.
                    if (!ZmStringUtils.isEmptyOrSpace(jid)) {
                        HashSet<String> nums = jidToNumbers.get(jid);
                        // notify and drop all cached numbers of this buddy
                        if (!ZmCollectionsUtils.isCollectionEmpty(nums)) {
                            numbers.addAll(nums);
                            for (String n : nums) {
                                numberCache.remove(n);
                            }
                        }
                        jidToNumbers.remove(buddyItem.getJid());
                    }
                }
               
                numberCache.remove(phoneNumber);
            }
            // notify listeners
            notifyNumberCacheUpdated(numbers);
        }

        /**
         * Drops the cached entries of the numbers cached for this jid.
         */
        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            super.onIndicateInfoUpdatedWithJID(jid);
            ZMLog.i(TAG, "[onIndicateInfoUpdatedWithJID]jid::%s", jid);

            // Collect all numbers of related buddy and drop their entry in cache
            Set<String> numbers = jidToNumbers.get(jid);
            // When the jid has cached numbers, all their entries and the index entry are dropped.
            if (!ZmCollectionsUtils.isCollectionEmpty(numbers)) {
                jidToNumbers.remove(jid);
                for (String n : numbers) {
                    numberCache.remove(n);
                }
            } else {
                // if no old number found, try pbx numbers of the buddy
                if(CmmSIPCallManager.getInstance().isPbxActive()) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        IMAddrBookItem newBuddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                        if (newBuddy != null) {
                            numbers = newBuddy.getPhoneCallNumbersForPBX();
                        }
                    }
                }
            }
            notifyNumberCacheUpdated(numbers);
        }

    };
    
    /**
     * Called after changing the numbers. Does nothing if numbers is null or
     * empty.
     */
    private void notifyNumberCacheUpdated(Set<String> numbers) {
        // A null set logs as size 0.
        ZMLog.i(TAG, "[notifyNumberCacheUpdated]number size:%s", numbers != null ? numbers.size() : 0);

        if(ZmCollectionsUtils.isCollectionEmpty(numbers)) {
            return;
        }
        
        IListener[] all = listeners.getAll();
        if (all == null) {
            return;
        }
        
        // Every listener receives the same set instance.
        for (IListener l : all) {
            // The cast holds because addListener accepts only SearchResultListener.
            SearchResultListener listener = (SearchResultListener) l;
            listener.onNumberCacheUpdated(numbers);
        }
    }

    /**
     * A listener that is called when cached search results are dropped.
     */
    public interface SearchResultListener extends IListener {
        /**
         * @param numbers
         *            the numbers whose cached results changed.
         */
        public void onNumberCacheUpdated(Set<String> numbers);
    }
}
