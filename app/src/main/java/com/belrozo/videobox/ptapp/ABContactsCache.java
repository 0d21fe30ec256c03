package com.belrozo.videobox.ptapp;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache of the device address book's contacts with phone numbers, looked up by number, and the
 * Zoom account each contact has been matched to.
 */
public class ABContactsCache {

    public interface IABContactsCacheListener {
        void onContactsCacheUpdated();
    }

    /** One address book contact. */
    public static class Contact {
        public int contactId;
        @Nullable
        public String displayName;
        @NonNull
        public final List<String> phoneNumbers = new ArrayList<>();
        /** The Zoom account matched to this contact, if any. */
        @Nullable
        public String jid;

        private static final Contact INVALID = new Contact();

        static {
            INVALID.contactId = -1;
        }

        /** The one contact that stands for "no contact": id -1, no name, no numbers. */
        @NonNull
        public static Contact invalidInstance() {
            return INVALID;
        }
    }

    @Nullable
    private static ABContactsCache sInstance;

    private final CopyOnWriteArrayList<IABContactsCacheListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Contact> mContacts = new LinkedHashMap<>();
    private final Map<String, Contact> mByNumber = new HashMap<>();
    private final List<String> mNewPhoneNos = new ArrayList<>();
    private boolean mCached;

    private ABContactsCache() {
    }

    @NonNull
    public static synchronized ABContactsCache getInstance() {
        if (sInstance == null) {
            sInstance = new ABContactsCache();
        }
        return sInstance;
    }

    public void addListener(@Nullable IABContactsCacheListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(@Nullable IABContactsCacheListener listener) {
        mListeners.remove(listener);
    }

    public synchronized boolean isCached() {
        return mCached;
    }

    /** True until the address book has been read once. */
    public synchronized boolean needReloadAll() {
        return !mCached;
    }

    /**
     * Reads the address book again. Numbers not seen in the previous read are kept for
     * getNewPhoneNos(); listeners are told once the cache is filled.
     */
    public void reloadAllContacts() {
        Map<Integer, Contact> contacts = new LinkedHashMap<>();
        ContentResolver resolver = VideoBoxApplication.getNonNullInstance().getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contact.contactId = id;
                    contact.displayName = cursor.getString(1);
                    contacts.put(id, contact);
                }
                String number = normalize(cursor.getString(2));
                if (!number.isEmpty()) {
                    contact.phoneNumbers.add(number);
                }
            }
        } catch (SecurityException e) {
            // No permission to read contacts: the cache stays empty.
        }
        synchronized (this) {
            boolean firstLoad = !mCached;
            for (Contact contact : contacts.values()) {
                Contact old = mContacts.get(contact.contactId);
                if (old != null) {
                    contact.jid = old.jid;
                }
                for (String number : contact.phoneNumbers) {
                    if (!firstLoad && !mByNumber.containsKey(number)) {
                        mNewPhoneNos.add(number);
                    }
                }
            }
            mContacts.clear();
            mContacts.putAll(contacts);
            mByNumber.clear();
            for (Contact contact : contacts.values()) {
                for (String number : contact.phoneNumbers) {
                    if (!mByNumber.containsKey(number)) {
                        mByNumber.put(number, contact);
                    }
                }
            }
            mCached = true;
        }
        for (IABContactsCacheListener listener : mListeners) {
            listener.onContactsCacheUpdated();
        }
    }

    /** All cached contacts, in address book order. */
    @NonNull
    public synchronized List<Contact> getAllCacheContacts() {
        return new ArrayList<>(mContacts.values());
    }

    @Nullable
    public synchronized Contact getFirstContactByPhoneNumber(@Nullable String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        return mByNumber.get(normalize(phoneNumber));
    }

    /** Records the Zoom account matched to a contact; false when there is no such contact. */
    public synchronized boolean updateContactMatchedJid(int contactId, @Nullable String jid) {
        Contact contact = mContacts.get(contactId);
        if (contact == null) {
            return false;
        }
        contact.jid = jid;
        return true;
    }

    /** Numbers that appeared in the address book since the last call. */
    @NonNull
    public synchronized List<String> getNewPhoneNos() {
        List<String> numbers = new ArrayList<>(mNewPhoneNos);
        mNewPhoneNos.clear();
        return numbers;
    }

    /** Digits of a number, keeping a leading '+'. */
    @NonNull
    private static String normalize(@Nullable String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
