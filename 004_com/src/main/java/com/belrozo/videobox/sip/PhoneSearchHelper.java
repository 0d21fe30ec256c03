/*
 * Resolves a phone number or SIP-style address to a display identity, either a messenger buddy
 * match or a device address-book contact, and keeps valid results in one process-wide instance.
 * searchByNumber does the uncached lookup, trying the buddy or the contact first depending on
 * whether the number is in E.164 form. getEntryWithCache wraps it with the numberToEntry map and
 * the jidToNumbers reverse index. Entries leave the cache only through the two listeners attached
 * by registerListeners: an address-book refresh drops contact-backed entries, and buddy or jid
 * updates drop every number tied to the affected jid. Each such eviction ends in
 * notifyNumberCacheUpdated, which hands the affected numbers to NumberCacheListener instances so
 * they can query again.
 */
package com.belrozo.videobox.sip;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsCache.IABContactsCacheListener;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItem;
import com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItemList;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI.SimpleZoomMessengerUIListener;
import com.belrozo.videobox.ptapp.mm.ICloudSIPCallNumber;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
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
 * 缓存查询过的电话号码对应的结果（手机通讯录联系人或zoom buddy），并记录jid到号码的关联；
 * 监听通讯录变化和jid信息变化，通知刷新通话UI
 */
public final class PhoneSearchHelper {

    private static final String TAG = "ZMPhoneSearchHelper";

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance,
     * so both maps below are shared by every caller of getInstance.
     */
    private static final PhoneSearchHelper INSTANCE = new PhoneSearchHelper();

    /**
     * Keyed by the lookup string exactly as passed to getEntryWithCache, including any "@..."
     * suffix. It holds only results whose isValid is true, so a number that matched nothing is
     * searched again on the next non-cache-only call.
     */
    private HashMap<String, CachedNumberInfo> numberToEntry = new HashMap<>();
    // Zoom buddy jid -> set of cached numbers
    private HashMap<String, HashSet<String>> jidToNumbers = new HashMap<>();
    /**
     * Holds NumberCacheListener instances; notifyNumberCacheUpdated casts every element to that
     * type.
     */
    private ListenerList listeners = new ListenerList();


    public void addListener2(@Nullable NumberCacheListener listener) {
        if (listener == null) {
            return;
        }
        // Drops any registered reference to this same instance before adding it, so registering
        // one listener twice still leaves a single entry and a single callback per notification.
        IListener[] all = listeners.getAll();
        for (IListener iListener : all) {
            if (iListener == listener) {
                removeListener((NumberCacheListener) iListener);
            }
        }
        listeners.add(listener);
    }

    public void removeListener(NumberCacheListener listener) {
        listeners.remove(listener);
    }

    public static PhoneSearchHelper getInstance() {
        return INSTANCE;
    }

    private PhoneSearchHelper() {
    }

    /**
     * 注册通讯录和PB的监听
     */
    public void registerListeners() {
        // Without this call nothing ever removes entries from numberToEntry or jidToNumbers, so
        // cached names would stay unchanged after contact or buddy changes.
        ABContactsCache.getInstance().addListener(contactsCacheListener);
        ZoomMessengerUI.getInstance().addListener(messengerUiListener);
    }

    /**
     * On an address-book refresh, drops only the entries that resolved to a contact; entries that
     * resolved to a buddy item do not depend on the address book and stay cached.
     */
    private IABContactsCacheListener contactsCacheListener = new IABContactsCacheListener() {

        @Override
        public void onContactsCacheUpdated() {
            ZMLog.i(TAG, "[onContactsCacheUpdated]");
            Set<String> changedNumbers = new HashSet<>();
            // Iterates over a copy of the keys because the loop removes entries from
            // numberToEntry, which would break iteration over the live key set.
            ArrayList<String> keys = new ArrayList<>(numberToEntry.keySet());
            for (String key : keys) {
                CachedNumberInfo entry = numberToEntry.get(key);
                if (entry != null && entry.getContact() != null) {
                    numberToEntry.remove(key);
                    // Reports the entry's stored number, which has any "@..." part stripped by
                    // searchByNumber, rather than the map key.
                    changedNumbers.add(entry.getNumber());
                }
            }
            // Numbers the contacts cache reports as new are added even though they were never
            // cached, since a number that matched nothing before may now resolve to a contact.
            List<String> newPhoneNos = ABContactsCache.getInstance().getNewPhoneNos();
            if (newPhoneNos != null && !newPhoneNos.isEmpty()) {
                changedNumbers.addAll(newPhoneNos);
            }
            notifyNumberCacheUpdated(changedNumbers);
        }
    };

    /**
     * Handles buddy updates from the messenger UI, keeping numberToEntry and jidToNumbers
     * consistent by evicting every number that shares the updated buddy's jid.
     */
    private SimpleZoomMessengerUIListener messengerUiListener = new SimpleZoomMessengerUIListener() {

        @Override
        public void onIndicateBuddyInfoUpdated(String phoneNumber) {
            super.onIndicateBuddyInfoUpdated(phoneNumber);
            ZMLog.i(TAG, "[onIndicateBuddyInfoUpdated]phoneNumber:%s", phoneNumber);
            Set<String> changedNumbers = new HashSet<>();
            // The updated number is always reported, even when it was never cached, so the set
            // passed on is never empty here.
            changedNumbers.add(phoneNumber);
            CachedNumberInfo entry = numberToEntry.get(phoneNumber);
            if (entry != null) {
                NumberMatchedBuddyItem buddyItem = entry.getBuddyItem();
                if (buddyItem != null && !ZmStringUtils.isEmptyOrSpace(buddyItem.getJid())) {
                    // Looks up every number cached for the same jid so that, for example, an
                    // extension and a direct number of one buddy are both refreshed when either is
                    // updated.
                    Set<String> numbers = jidToNumbers.get(buddyItem.getJid());
                    if (!ZmCollectionsUtils.isCollectionEmpty(numbers)) {
                        changedNumbers.addAll(numbers);
                        for (String number : numbers) {
                            numberToEntry.remove(number);
                        }
                    }

                    // The jid's reverse-index entry is removed with its numbers; cacheEntry
                    // rebuilds it the next time one of them is looked up.
                    jidToNumbers.remove(buddyItem.getJid());
                }
                // Removed even when the entry has no buddy item, for example a contact-backed
                // entry.
                numberToEntry.remove(phoneNumber);
            }
            notifyNumberCacheUpdated(changedNumbers);
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            super.onIndicateInfoUpdatedWithJID(jid);
            ZMLog.i(TAG, "[onIndicateInfoUpdatedWithJID]jid::%s", jid);

            // When the jid has cached numbers, exactly those are evicted and reported.
            Set<String> numbers = jidToNumbers.get(jid);
            if (!ZmCollectionsUtils.isCollectionEmpty(numbers)) {
                jidToNumbers.remove(jid);
                for (String number : numbers) {
                    numberToEntry.remove(number);
                }
            } else {
                // With nothing cached for the jid and PBX active, the buddy's PBX call numbers are
                // reported instead, so views showing those numbers still refresh although nothing
                // is evicted.
                CmmSIPCallManager.getInstance();
                if (CmmSIPCallManager.isPbxActive()) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        IMAddrBookItem buddyItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                        if (buddyItem != null) {
                            numbers = buddyItem.getPhoneCallNumbersForPBX();
                        }
                    }
                }
            }
            // numbers can still be null here (no cached numbers and no PBX buddy found), in which
            // case notifyNumberCacheUpdated returns without calling anyone.
            notifyNumberCacheUpdated(numbers);
        }
    };

    private void notifyNumberCacheUpdated(Set<String> changedNumbers) {
        ZMLog.i(TAG, "[notifyNumberCacheUpdated]number size:%s", changedNumbers != null ? changedNumbers.size() : 0);
        // Null or empty sets are not delivered, so listeners always receive at least one number.
        if (changedNumbers == null || changedNumbers.isEmpty()) {
            return;
        }
        IListener[] listenerArr = listeners.getAll();
        if (listenerArr != null) {
            for (IListener listener : listenerArr) {
                ((NumberCacheListener) listener).onNumberCacheUpdated(changedNumbers);
            }
        }
    }

    /**
     * 通过电话号码获取显示名称，可使用缓存
     *
     * @param number    电话号码
     * @param cacheOnly 是否只使用缓存数据，如果该字段为false,就算需要查询
     * @return 返回显示名称
     */
    @Nullable
    public String getDisplayNameWithCache(String number, boolean cacheOnly) {
        ZMLog.i(TAG, "[getDisplayNameWithCache] %s,%b", number, cacheOnly);
        // A null entry covers empty input, a cache-only miss and a search that found nothing; all
        // three give a null name.
        CachedNumberInfo entry = getEntryWithCache(number, cacheOnly);
        if (entry == null) {
            return null;
        }
        return entry.getDisplayName();

    }

    /**
     * 从缓存获取号码的查询结果，缓存中没有时按需查询并缓存
     */
    @Nullable
    private CachedNumberInfo getEntryWithCache(String number, boolean cacheOnly) {
        // Empty input is neither searched nor cached.
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        CachedNumberInfo entry = numberToEntry.get(number);
        // With cacheOnly true a miss returns null without searching, so the caller gets only what
        // earlier lookups stored.
        if (!cacheOnly && entry == null) {
            CachedNumberInfo cachedNumberInfo = searchByNumber(number);
            // Only valid results are stored, under the number as given; for "1001@host" the key is
            // "1001@host" while the entry's own number is "1001".
            if (cachedNumberInfo != null && cachedNumberInfo.isValid()) {
                cacheEntry(number, cachedNumberInfo);
            }
            entry = cachedNumberInfo;
        }
        return entry;
    }

    /**
     * 添加pt号码的缓存
     */
    private void cacheEntry(String number, CachedNumberInfo cachedNumberInfo) {
        // Records the number under the buddy's jid so a later jid update can evict every number of
        // that buddy; contact-only entries get no reverse-index entry.
        NumberMatchedBuddyItem buddyItem = cachedNumberInfo.getBuddyItem();
        if (buddyItem != null) {
            HashSet<String> numbers = jidToNumbers.get(buddyItem.getJid());
            if (numbers == null) {
                numbers = new HashSet<>();
                jidToNumbers.put(buddyItem.getJid(), numbers);
            }
            numbers.add(number);
        }
        numberToEntry.put(number, cachedNumberInfo);
    }

    /**
     * 获取display name，主要用来查询联系人或者zoombuddy里面的名字
     *
     * @param peerNumber 电话号码或者是sip格式
     */
    public static String getDisplayNameByNumber(String peerNumber) {
        // Empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(peerNumber)) {
            return "";
        }
        String displayName = null;
        // Bypasses the cache and always searches again, so it works without the instance's maps.
        CachedNumberInfo searchEntry = searchByNumber(peerNumber);
        if (searchEntry != null) {
            displayName = searchEntry.getDisplayName();
        }
        return ZmStringUtils.safeString(displayName);
    }

    /**
     * 通过电话号码或者是sip地址进行查询，查询内容包括直接电话号码PBX或者zoom手机号
     */
    @Nullable
    public static CachedNumberInfo searchByNumber(@Nullable String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        ZMLog.i(TAG, "[searchByNumber] number:%s", number);
        //如果有@，只取出@之前的部分进行查询
        int index = number.indexOf("@");
        // For "1001@host" the search continues with "1001"; an address with no "@" is used whole.
        if (index >= 0) {
            number = number.substring(0, index);
        }
        CachedNumberInfo cachedNumberMatchedBuddyItem = new CachedNumberInfo(number);
        if (!PhoneNumberFormatter.isE164Format(number)) {// number may be a phone number in PBX
            // Buddy match first; the address book is consulted only when no buddy item was
            // selected.
            NumberMatchedBuddyItem itemMatchedZoomBuddy = searchZoomBuddyByNumber(number);
            if (itemMatchedZoomBuddy != null) {
                cachedNumberMatchedBuddyItem.setBuddyItem(itemMatchedZoomBuddy);
            } else {
                // The contact may be null or the invalid sentinel, in which case isValid below
                // fails and the method returns null.
                cachedNumberMatchedBuddyItem.setContact(getContactFromPABByNumber(number));
            }
        } else { // if it's a phone number in PSTN, look up the phone contacts first
            // For E.164 numbers the order is reversed: a contact wins and the buddy search runs
            // only when no contact is found.
            ABContactsCache.Contact contact = getContactFromPABByNumber(number);
            if (contact != null) {
                cachedNumberMatchedBuddyItem.setContact(contact);
            } else {
                NumberMatchedBuddyItem itemMatchedZoomBuddy = searchZoomBuddyByNumber(number);
                if (itemMatchedZoomBuddy != null) {
                    cachedNumberMatchedBuddyItem.setBuddyItem(itemMatchedZoomBuddy);
                }
            }
        }
        // Returns null when neither source matched, so callers never receive an entry that fails
        // isValid.
        if (cachedNumberMatchedBuddyItem.isValid()) {
            return cachedNumberMatchedBuddyItem;
        } else {
            return null;
        }
    }

    /**
     * 从手机通讯录获取电话号码的名称
     */
    @Nullable
    private static String getDisplayNameFromPABByNumber(String peerNumber) {
        ZMLog.i(TAG, "[getDisplayNameFromPABByNumber] number:%s", peerNumber);
        // Returns the first matching contact's name with surrounding whitespace trimmed, or null
        // when there is no contact or its name is empty.
        ABContactsCache.Contact contact = getContactFromPABByNumber(peerNumber);
        if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)) {
            ZMLog.i(TAG, "[getDisplayNameFromPABByNumber] contact.hasPhoneNumber(%s),displayName:%s",
                    peerNumber, contact.displayName);
            return contact.displayName.trim();
        }
        return null;
    }


    private static ABContactsCache.Contact getContactFromPABByNumber(String peerNumber) {
        ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s", peerNumber);
        if (!PhoneNumberFormatter.isE164Format(peerNumber)) {
            // format with the local country code before looking up the phone contacts
            peerNumber = PhoneNumberFormatter.formatNumber(peerNumber,
                    ZmCountryRegionUtils.getIsoCountryCode(VideoBoxApplication.getNonNullInstance()), "");
        }

        // When several contacts share the number only the first one returned by the contacts cache
        // is used.
        ABContactsCache.Contact contact = ABContactsCache.getInstance().getFirstContactByPhoneNumber(peerNumber);
        if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)) {
            ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s,displayName:%s", peerNumber, contact.displayName);
        } else {
            ZMLog.i(TAG, "[getContactFromPABByNumber] number:%s,No contact", peerNumber);
        }
        return contact;
    }

    /**
     * 从zoom联系人获取电话号码的名称
     */
    @Nullable
    private static String getDisplayNameFromIMContactByNumber(String peerNumber) {
        ZMLog.i(TAG, "[getDisplayNameFromIMContactByNumber] number:%s", peerNumber);
        // Resolves the number through the same buddy selection as searchZoomBuddyByNumber, then
        // returns the buddy's trimmed screen name or null when it is empty.
        ZoomBuddy buddy = getZoomBuddyByNumber(peerNumber);
        if (buddy != null) {
            String screenName = buddy.getScreenName();
            if (!TextUtils.isEmpty(screenName)) {
                return screenName.trim();
            }
        }
        return null;
    }

    /**
     * 通过电话号码获取通讯录联系人
     */
    @Nullable
    public static IMAddrBookItem getIMAddrBookItemByNumber(String phoneNumber) {
        ZMLog.i(TAG, "[getIMAddrBookItemByNumber] phoneNumber:%s", phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        // searchByNumber returns either null or a valid entry, so the isValid check further down
        // only rejects entries when the search returns null.
        CachedNumberInfo entry = searchByNumber(phoneNumber);
        if (entry == null) {
            // When nothing matched, the number is compared with the user's own SIP numbers, so
            // dialing one's own extension still yields an address-book item.
            ZoomBuddy myself = getMyselfIfMatchesNumber(phoneNumber);
            if (myself != null) {
                return IMAddrBookItem.fromZoomBuddy(myself);
            }
            return null;
        }
        if (!entry.isValid()) {
            return null;
        }

        // A buddy is preferred over a contact; a buddy item whose jid no longer resolves to a live
        // buddy falls through to the contact, which searchByNumber leaves unset for buddy matches,
        // giving null.
        ZoomBuddy buddy = entry.getZoomBuddy();
        if (buddy != null) {
            return IMAddrBookItem.fromZoomBuddy(buddy);
        }

        ABContactsCache.Contact contact = entry.getContact();
        if (contact != null) {
            return IMAddrBookItem.fromContact(contact);
        }
        return null;
    }

    /**
     * 通过电话号码查找zoombuddy
     */
    @Nullable
    public static ZoomBuddy getZoomBuddyByNumber(String peerNumber) {
        ZMLog.i(TAG, "[getZoomBuddyByNumber], peerNumber:%s", peerNumber);

        if (ZmStringUtils.isEmptyOrNull(peerNumber)) {
            return null;
        }
        // Returns null unless a buddy item is selected, it carries a non-empty jid and the
        // messenger is available.
        NumberMatchedBuddyItem item = searchZoomBuddyByNumber(peerNumber);
        if (item == null) {
            return null;
        }
        String jid = item.getJid();
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        return zoomMessenger.getBuddyWithJID(jid);
    }

    /**
     * 用于从PT中查找匹配的NumberMatchedBuddyItem
     */
    @Nullable
    private static NumberMatchedBuddyItem searchZoomBuddyByNumber(String peerNumber) {
        ZMLog.i(TAG, "[searchZoomBuddyByNumber], peerNumber:%s", peerNumber);
        if (ZmStringUtils.isEmptyOrNull(peerNumber)) {
            return null;
        }

        // The "@" suffix is stripped again because this method is also reached directly from
        // getZoomBuddyByNumber, not only through searchByNumber.
        int index = peerNumber.indexOf("@");
        if (index >= 0) {
            peerNumber = peerNumber.substring(0, index);
        }

        CmmSIPCallManager.getInstance();
        NumberMatchedBuddyItem selectedItem;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            selectedItem = null;
        } else {
            selectedItem = null;
            // One slot per group of matched types; each slot keeps only the first item of its
            // group in list order.
            NumberMatchedBuddyItem selectedExt = null;
            NumberMatchedBuddyItem selectedLimited = null;
            NumberMatchedBuddyItem selectedLogical = null;
            NumberMatchedBuddyItem selectedDirect = null;

            boolean isPbx = CmmSIPCallManager.isPbxActive();
            boolean allowSecondary = CmmSIPCallManager.isSecondaryMatchAllowed();
            // Under PBX, numbers that are not extensions are normalized with formatPbxNumber
            // before the query; extensions are passed through unchanged.
            if (isPbx && !PhoneNumberFormatter.isExtensionNumber(peerNumber)) {
                peerNumber = PhoneNumberFormatter.formatPbxNumber(peerNumber);
            }
            NumberMatchedBuddyItemList buddyItemList = zoomMessenger.getBuddyWithNumber(peerNumber);
            if (buddyItemList != null && buddyItemList.getItemListCount() > 0) {
                int count = buddyItemList.getItemListCount();
                for (int i = 0; i < count; i++) {
                    NumberMatchedBuddyItem item = buddyItemList.getItemList(i);
                    if (item == null) {
                        continue;
                    }
                    ZMLog.i(TAG, "[searchZoomBuddyByNumber],i:%d, jid:%s, type:%d", i, item.getJid(), item.getMatchedType());
                    // Matched type 2 fills selectedExt, types 1 and 5 fill selectedLimited, 3
                    // fills selectedLogical and 4 fills selectedDirect; any other type is ignored.
                    switch (item.getMatchedType()) {
                        case 2: {
                            if (selectedExt == null) {
                                selectedExt = item;
                            }
                            break;
                        }

                        case 1:
                        case 5: {
                            if (selectedLimited == null) {
                                selectedLimited = item;
                            }
                            break;
                        }
                        case 3: {
                            if (selectedLogical == null) {
                                selectedLogical = item;
                            }
                            break;
                        }

                        case 4: {
                            if (selectedDirect == null) {
                                selectedDirect = item;
                            }
                        }

                    }//end of switch
                }

                //in pbx client, if the direct number matches, it has the priority.
                if (isPbx) {
                    // Under PBX the order is direct, then logical, then limited, and selectedExt
                    // is never used; with items of types 1, 3 and 4 the type 4 item is returned.
                    if (selectedDirect != null) {
                        selectedItem = selectedDirect;
                    } else if (selectedLogical != null) {
                        selectedItem = selectedLogical;
                    } else {
                        selectedItem = selectedLimited;
                    }

                    //in pstn client, if it's a secondary match, do not return it.
                } else if (allowSecondary && selectedExt != null) {
                    // Outside PBX only the type 2 item can be returned, and only when secondary
                    // matches are allowed; a list holding only types 1, 3, 4 or 5 yields null.
                    selectedItem = selectedExt;
                }

            }//end of if (buddyItemList != null)
            ZMLog.i(TAG, "[searchZoomBuddyByNumber], peerNumber:%s, selectedItem:%s",
                    peerNumber, (selectedItem == null ? "no NumberMatchedBuddyItem" : selectedItem.getJid()));
        }
        return selectedItem;

    }

    @Nullable
    private static ZoomBuddy getMyselfIfMatchesNumber(String peerNumber) {
        // Matches the number against the user's own extension, company number and each direct
        // number, returning the user on the first exact string match and null when the messenger,
        // the user or the SIP number data is missing.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself;
        if (zoomMessenger != null && (myself = zoomMessenger.getMyself()) != null) {
            ICloudSIPCallNumber sipCallNumber = myself.getCloudSIPCallNumber();
            if (sipCallNumber != null) {

                if (ZmStringUtils.isSameStringForNotAllowNull(peerNumber, sipCallNumber.getExtension())) {
                    return myself;
                }
                if (ZmStringUtils.isSameStringForNotAllowNull(peerNumber, sipCallNumber.getCompanyNumber())) {
                    return myself;
                }
                // The direct number collection may be null, so it is checked before iterating.
                if (sipCallNumber.getDirectNumber() != null) {
                    for (String string : sipCallNumber.getDirectNumber()) {
                        if (ZmStringUtils.isSameStringForNotAllowNull(peerNumber, string)) {
                            return myself;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Receives the set of numbers whose cached identity was evicted or may have changed, so
     * holders of those numbers can look them up again.
     */
    public static interface NumberCacheListener extends IListener {

        void onNumberCacheUpdated(Set<String> changedNumbers);
    }

    /**
     * Result of one number lookup; searchByNumber sets either a buddy item or a contact, not both.
     */
    public static final class CachedNumberInfo {

        private String number;
        private NumberMatchedBuddyItem buddyItem;
        private ABContactsCache.Contact contact;

        public CachedNumberInfo(String number) {
            this.number = number;
        }

        /**
         * Valid when a buddy item is set, or when the contact is non-null and not the shared
         * invalid sentinel from the contacts cache.
         */
        public boolean isValid() {
            if (buddyItem == null && (contact == null || contact == ABContactsCache.Contact.invalidInstance())) {
                return false;
            }
            return true;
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

        private void setNumber(String number) {
            this.number = number;
        }

        public ABContactsCache.Contact getContact() {
            return contact;
        }

        public void setContact(ABContactsCache.Contact contact) {
            this.contact = contact;
        }

        /**
         * Types 1, 3 and 5 give 2, types 2 and 4 give 1, and no buddy item or any other type gives
         * 0; for example a contact-only entry has priority 0.
         */
        public int getMatchedPriority() {
            if (buddyItem != null) {
                switch (buddyItem.getMatchedType()) {
                    case 1:
                    case 3:
                    case 5:
                        return 2;
                    case 2:
                    case 4:
                        return 1;
                    default:
                        break;
                }
            }
            return 0;
        }

        @Nullable
        public ZoomBuddy getZoomBuddy() {
            if (buddyItem != null) {
                String jid = buddyItem.getJid();
                if (!TextUtils.isEmpty(jid)) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        return zoomMessenger.getBuddyWithJID(jid);
                    }
                }
            }
            return null;
        }

        @Nullable
        public String getDisplayName() {
            if (buddyItem != null) {
                ZoomBuddy buddy = getZoomBuddy();
                if (buddy != null) {
                    String screenName = buddy.getScreenName();
                    if (!TextUtils.isEmpty(screenName)) {
                        return screenName.trim();
                    }
                }
            }
            if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.displayName)) {
                return contact.displayName.trim();
            }
            return null;
        }


    }


}
