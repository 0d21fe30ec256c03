package us.zoom.androidlib.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The process's decoded bitmaps, by file path (or protocol) and the file's modification time, so a
 * changed file is decoded again. It holds up to an eighth of the heap and drops the least used first.
 */
public class ImageCache {

    /** What a bitmap was decoded from. */
    public static final class Key {
        @Nullable
        private final String mPath;
        @Nullable
        private final String mProtocol;
        private final long mLastModified;

        public Key(@Nullable String path, @Nullable String protocol, long lastModified) {
            mPath = path;
            mProtocol = protocol;
            mLastModified = lastModified;
        }

        /** A key for a lookup (keys are small values, so this is simply a new one). */
        @NonNull
        public static Key getFlyweightInstance(@Nullable String path, @Nullable String protocol, long lastModified) {
            return new Key(path, protocol, lastModified);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key k = (Key) o;
            return mLastModified == k.mLastModified && eq(mPath, k.mPath) && eq(mProtocol, k.mProtocol);
        }

        private static boolean eq(@Nullable String a, @Nullable String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public int hashCode() {
            int h = mPath == null ? 0 : mPath.hashCode();
            h = 31 * h + (mProtocol == null ? 0 : mProtocol.hashCode());
            return 31 * h + (int) (mLastModified ^ (mLastModified >>> 32));
        }
    }

    @Nullable
    private static ImageCache sInstance;

    @NonNull
    private final LruCache<Key, Bitmap> mCache;

    private ImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<Key, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(Key key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    @NonNull
    public static synchronized ImageCache getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCache();
        }
        return sInstance;
    }

    @Nullable
    public Bitmap getBitmap(@NonNull Key key) {
        return mCache.get(key);
    }

    public void putBitmap(@NonNull Key key, @Nullable Bitmap bitmap) {
        if (bitmap != null) {
            mCache.put(key, bitmap);
        }
    }
}
