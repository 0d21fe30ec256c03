/*
 * Decodes image files into bitmaps, optionally through the shared ImageCache. Every overload ends
 * in the six-argument decodeFile. It checks the path, looks in the cache by path and modification
 * time, and decodes either through Zimageloader at a preferred size or through BitmapFactory,
 * raising the sample size after each OutOfMemoryError. It then stores the result back. cacheBitmap
 * and getCachedBitmap build the cache key from the same path, protocol and modification time, so a
 * file changed on disk misses its old entry.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.Zimageloader;

import java.io.File;

import us.zoom.androidlib.util.ImageCache;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class BitmapLoader {
  private static final String TAG = "ZMBitmapFactory";


  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath) {
    // Ends up with cached true, because the three-argument overload always passes true for cached.
    return decodeFile(filePath, false);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, Bitmap.Config inPreferredConfig) {
    // No cache, and a sample size of 1.
    return decodeFile(filePath, -1, false, false, inPreferredConfig);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, Bitmap.Config inPreferredConfig,
      int inSampleSize) {
    // No cache; the sample size is used as given, with non-positive values later clamped to 1.
    return decodeFile(filePath, -1, false, false, inPreferredConfig, inSampleSize);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, int preferSize) {
    return decodeFile(filePath, preferSize, false);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, boolean cached) {
    return decodeFile(filePath, -1, cached);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, int preferSize, boolean cached) {
    // The cached argument becomes onlyDecodeCache and cached is forced true, so decodeFile(path,
    // 200, true) returns only what is already cached, or null on a miss.
    return decodeFile(filePath, preferSize, true, cached);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, int preferSize, boolean cached,
      boolean onlyDecodeCache) {
    return decodeFile(filePath, preferSize, cached, onlyDecodeCache, Bitmap.Config.ARGB_8888);
  }

  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, int preferSize, boolean cached,
      boolean onlyDecodeCache, Bitmap.Config inPreferredConfig) {
    return decodeFile(filePath, preferSize, cached, onlyDecodeCache, inPreferredConfig, 1);
  }


  @Nullable
  public static Bitmap decodeFile(@Nullable String filePath, int preferSize, boolean cached,
      boolean onlyDecodeCache,
      @Nullable Bitmap.Config inPreferredConfig, int inSampleSize) {
    if (ZmStringUtils.isEmptyOrNull(filePath)) {
      return null;
    }
    File f = new File(filePath);
    if (!f.exists()) {
      return null;
    }
    // Part of the cache key, so a stored entry is found only for the same modification time.
    long lastModify = f.lastModified();

    Bitmap bitmap = null;
    if (cached) {
      bitmap = getCachedBitmap(filePath, null, lastModify);
      if (bitmap != null) {
        return bitmap;
      }
    }

    // Reached only after a cache miss, so this returns null without decoding.
    if (cached && onlyDecodeCache) {
      return bitmap;
    }
    // With a preferred size, decoding goes through Zimageloader, and inPreferredConfig and
    // inSampleSize are not used.
    if (preferSize > 0) {
      bitmap = Zimageloader.decodeUri(VideoBoxApplication.getInstance(),
          Uri.fromFile(f), preferSize, false);
    } else {
      BitmapFactory.Options o = new BitmapFactory.Options();
      if (inSampleSize <= 0) {
        o.inSampleSize = 1;
      } else {
        o.inSampleSize = inSampleSize;
      }
      if (inPreferredConfig != null) {
        o.inPreferredConfig = inPreferredConfig;
      }
      try {
        // Each OutOfMemoryError raises the sample size by one and retries. Starting from 1, the
        // 32nd failure brings it to 33 and the method returns null.
        while (true) {
          try {
            bitmap = BitmapFactory.decodeFile(filePath, o);
            break;
          } catch (OutOfMemoryError e) {
            ZMLog.w(TAG, "out of memory on decodeStream. Reduce size. o.inSampleSize=%d", o.inSampleSize);
            o.inSampleSize++;
            if (o.inSampleSize > 32) {
              ZMLog.w(TAG, "giveup loading this bitmap for target size is too small");
              return null;
            }
          }
        }

      } catch (Exception e) {
        // Any other exception also yields null, and nothing is cached.
        ZMLog.i(TAG, "decodeFile, cannot decode file: %s, %s", filePath, e.toString());
        return null;
      }
    }
    // Only a successful decode is stored, under the modification time read before decoding.
    if (bitmap != null && cached) {
      cacheBitmap(filePath, null, bitmap, lastModify);
    }

    return bitmap;
  }

  public static void cacheBitmap(@Nullable String path, @Nullable String protocol,
      @Nullable Bitmap bitmap, long lastModify) {
    // A key needs a path or a protocol; with neither, or with a null bitmap, nothing is stored.
    if (path == null && protocol == null) {
      return;
    }
    if (bitmap == null) {
      return;
    }

    ImageCache.getInstance()
        .putBitmap(new ImageCache.Key(path, protocol, lastModify), bitmap);
  }

  @Nullable
  public static Bitmap getCachedBitmap(@Nullable String filePath,
      @Nullable String portocol, long lastModify) {
    // Mirrors cacheBitmap's rule, so a lookup with neither a path nor a protocol returns null.
    if (filePath == null && portocol == null) {
      return null;
    }

    ImageCache.Key key = ImageCache.Key.getFlyweightInstance(filePath, portocol, lastModify);

    return ImageCache.getInstance().getBitmap(key);
  }

}
