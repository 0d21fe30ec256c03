package us.zoom.androidlib.cache.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files downloaded from addresses, kept in a folder under a name made from the address. An entry
 * older than the maximum age (seconds) counts as missing and is deleted when asked for.
 */
public class LimitedAgeDiskCache {

    @NonNull
    private final File mDir;
    private final long mMaxAgeMs;

    public LimitedAgeDiskCache(@NonNull File dir, long maxAgeSeconds) {
        mDir = dir;
        mMaxAgeMs = maxAgeSeconds * 1000L;
    }

    /** The cached file of the address, or null when there is none or it is too old. */
    @Nullable
    public File get(@Nullable String url) {
        if (url == null) {
            return null;
        }
        File f = fileOf(url);
        if (!f.exists()) {
            return null;
        }
        if (mMaxAgeMs > 0 && System.currentTimeMillis() - f.lastModified() > mMaxAgeMs) {
            f.delete();
            return null;
        }
        return f;
    }

    /** Stores the stream's bytes as the address's file; false when it cannot be written. */
    public boolean save(@NonNull String url, @NonNull InputStream in) throws IOException {
        if (!mDir.exists() && !mDir.mkdirs()) {
            return false;
        }
        File target = fileOf(url);
        File tmp = new File(mDir, target.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return tmp.renameTo(target);
    }

    public void remove(@Nullable String url) {
        if (url != null) {
            fileOf(url).delete();
        }
    }

    @NonNull
    private File fileOf(@NonNull String url) {
        return new File(mDir, nameOf(url));
    }

    @NonNull
    static String nameOf(@NonNull String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new BigInteger(1, d).toString(16);
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(url.hashCode() & 0x7fffffff);
        }
    }
}
