/*
 * Caches contact photos read from the Android contacts provider, keyed by contact id, behind one
 * lazily created shared instance. getAvatarBitmap looks in the cache first. On a miss it reads
 * through openContactPhoto and decodeContactPhoto, which store either the bitmap or the Integer 0
 * as a marker that no photo was found, so later lookups return null without querying again. Cache
 * reads and writes are synchronized on the instance. The map holds its keys weakly, so entries may
 * drop out once no other reference to the boxed id remains.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.WeakHashMap;

import us.zoom.androidlib.util.ZMLog;

public class ContactsAvatarCache {

    private static final String TAG = "ContactsAvatarCache";
    @NonNull
    private WeakHashMap<Integer, Object> photoCache = new WeakHashMap<>();

    @Nullable
    private static ContactsAvatarCache instance = null;

    @NonNull
    public static synchronized ContactsAvatarCache getInstance() {
        if (instance == null) {
            instance = new ContactsAvatarCache();
        }
        return instance;
    }

    private ContactsAvatarCache() {

    }

    @Nullable
    private static Bitmap decodeContactPhoto(@Nullable Context context, int zoomContactId) {
        if (context == null) {
            return null;
        }

        InputStream in = openContactPhoto(context, zoomContactId);
        if (in == null) {
            getInstance().putCache(zoomContactId, null);
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (Exception e) {
            ZMLog.w(TAG, e, "close InputStream exception");
        }

        // When the stream holds no decodable image, bitmap is null here and putCache records the 0
        // miss marker, just as for a missing stream.
        getInstance().putCache(zoomContactId, bitmap);
        return bitmap;
    }

    private synchronized void putCache(int zoomContactId, @Nullable Bitmap bitmap) {
        if (bitmap != null) {
            photoCache.put(zoomContactId, bitmap);
        } else {
            photoCache.put(zoomContactId, 0);
        }
    }

    @Nullable
    private synchronized Object getCached(int zoomContactId) {
        return photoCache.get(zoomContactId);
    }

    @Nullable
    private static InputStream openContactPhoto(@NonNull Context context, int zoomContactId) {
        // A negative id is never sent to the provider; decodeContactPhoto then caches the miss
        // marker for it.
        if (zoomContactId < 0) {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }

        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, zoomContactId);
        try {
            // The provider gives null when the contact has no photo. Any exception is also
            // reported as no photo.
            return ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public synchronized Bitmap getAvatarBitmap(Context context, int zoomContactId) {
        return getAvatarBitmap(context, zoomContactId, false);
    }

    @Nullable
    public synchronized Bitmap getAvatarBitmap(@Nullable Context context, int zoomContactId, boolean justdecode) {
        if (context == null) {
            return null;
        }

        // get cached one
        Object cached = getCached(zoomContactId);
        if (cached instanceof Bitmap) {
            return (Bitmap) cached;
        }

        // a cache miss already
        if (cached != null) {
            return null;
        }

        // With justdecode set, only an already cached bitmap is returned and nothing is read from
        // the provider.
        if (justdecode) {
            return null;
        }

        return decodeContactPhoto(context, zoomContactId);
    }

    @Nullable
    public String getPhotoUri(int zoomContactId) {
        if (zoomContactId < 0) {
            return null;
        }

        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, zoomContactId);
        return Uri.withAppendedPath(uri, "photo").toString();
    }
}
