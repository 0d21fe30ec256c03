/*
 * Builds and caches per-animation frame lists whose pixels are stored natively under each frame's
 * identifier. getAnimationData checks a map keyed by Anim. On a miss, it loads audio_connecting
 * from eight drawable resources and each emoji by sampling a Lottie composition into at most 20
 * frames, then stores the list so later calls get the same list object. Every frame is rasterised
 * into a temporary ARGB bitmap and saved through ZmNativeUIMgr, and it is marked ready only if
 * saving succeeded. clearCache and clearAllCache force a reload on next use.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.util.ConfUtils;

import java.util.ArrayList;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmRenderAnimationDataCache {

  private static final String TAG = "ZmRenderAnimationDataCache";

  /**
   * Drawn in array order; each entry that resolves to a drawable becomes one frame, so the list
   * holds up to eight frames.
   */
  @NonNull
  private static final int[] AUDIO_CONNECTING_RES = new int[] {
      R.drawable.ic_audio_connect_status_0,
      R.drawable.ic_audio_connect_status_1,
      R.drawable.ic_audio_connect_status_2,
      R.drawable.ic_audio_connect_status_3,
      R.drawable.ic_audio_connect_status_4,
      R.drawable.ic_audio_connect_status_5,
      R.drawable.ic_audio_connect_status_6,
      R.drawable.ic_audio_connect_status_7
  };

  public enum Anim {
    audio_connecting,
    emoji_clap,
    emoji_thumbsup,
    emoji_heart,
    emoji_joy,
    emoji_openmouth,
    emoji_tada,
  }

  /**
   * Eager singleton shared by every caller; its map holds the single copy of each loaded list.
   */
  private static ZmRenderAnimationDataCache mInstance = new ZmRenderAnimationDataCache();

  @NonNull
  private HashMap<Anim, ArrayList<ZmRenderAnimationFrame>> mAnimDataCache = new HashMap<>();

  public static @NonNull ZmRenderAnimationDataCache getInstance() {
    return mInstance;
  }

  private ZmRenderAnimationDataCache() {
  }

  /**
   * Rasterises the drawable at its intrinsic size and stores the pixels natively under the
   * identifier animName_frameIndex. The frame is returned even on failure, with data-ready false,
   * so the caller's frame positions are kept. The bitmap is recycled in finally once saveImageData
   * has returned, whether or not saving succeeded.
   */
  private @NonNull ZmRenderAnimationFrame getFrameFromDrawable(@NonNull String animName,
                                                              @NonNull Drawable drawable,
                                                              int frameIndex) {
    ZmRenderAnimationFrame frame = new ZmRenderAnimationFrame(animName, frameIndex);

    Bitmap bmp = null;
    // A drawable with no intrinsic size reports -1 here; createBitmap then throws, and the catch
    // logs it, leaving the frame not ready.
    int dw = drawable.getIntrinsicWidth();
    int dh = drawable.getIntrinsicHeight();
    try {
      bmp = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bmp);
      drawable.setBounds(0, 0, dw, dh);
      drawable.draw(canvas);
      boolean isSaved = ZmNativeUIMgr.getInstance()
          .saveImageData(frame.getIdentifier(), bmp);
      frame.setDataReady(isSaved);
      if (!isSaved) {
        ZMLog.w(TAG, "getFrameFromDrawable() saveImageData failed: name = [" + animName + "]"
            + ", drawable = [" + drawable + "]"
            + ", frameIndex = [" + frameIndex + "]");
      }
    } catch (Exception e) {
      ZMLog.w(TAG, "getFrameFromDrawable() exception: name = [" + animName + "]"
          + ", frameIndex = [" + frameIndex + "]"
          + ", e = [" + e + "]");
    } finally {
      if (bmp != null) {
        bmp.recycle();
      }
    }
    return frame;
  }

  /**
   * Parses the composition synchronously on the calling thread. The raw resource id is appended to
   * the animation name, so different resources yield distinct frame identifiers.
   */
  private @NonNull ArrayList<ZmRenderAnimationFrame> loadLottieEmoji(@NonNull String animName, int emojiId) {
    int confType = ConfUtils.getConfType();

    // 1. Get the lottie resource id
    int lottieRes = ZmEmojiReactionMgr.getInstance()
        .getEmojiDrawableCtrl().getNormalVideoReactionAnimation(emojiId, confType);

    // 2. Load the lottie composition and sample its frames
    LottieComposition lottieComposition = LottieCompositionFactory
        .fromRawResSync(VideoBoxApplication.getNonNullInstance(), lottieRes).getValue();
    LottieDrawable lottieDrawable = new LottieDrawable();
    lottieDrawable.setComposition(lottieComposition);
    return loadDataWithoutCache(animName + "_" + lottieRes, lottieDrawable,
        20);
  }

  /**
   * On first use of an anim, loads its frames and caches them; the measured load time is only
   * logged. Later calls return the cached list object itself, so every ZmRenderAnimation using
   * this anim shares that list.
   */
  public @NonNull ArrayList<ZmRenderAnimationFrame> getAnimationData(@NonNull Anim anim) {
    ArrayList<ZmRenderAnimationFrame> list = mAnimDataCache.get(anim);
    if (list == null) {
      ZMLog.d(TAG, "getAnimationData(), fist-time use, need to load: anim = [" + anim + "]");
      long tickStart = System.currentTimeMillis();
      switch (anim) {
        case emoji_clap:
          list = loadLottieEmoji(anim.name(), 1);
          break;
        case emoji_thumbsup:
          list = loadLottieEmoji(anim.name(), 2);
          break;
        case emoji_heart:
          list = loadLottieEmoji(anim.name(), 3);
          break;
        case emoji_joy:
          list = loadLottieEmoji(anim.name(), 4);
          break;
        case emoji_openmouth:
          list = loadLottieEmoji(anim.name(), 5);
          break;
        case emoji_tada:
          list = loadLottieEmoji(anim.name(), 6);
          break;
        default:
          // Only audio_connecting reaches here, since every emoji value has its own case.
          list = loadDataWithoutCache(anim.name(), AUDIO_CONNECTING_RES);
          break;
      }
      if (tickStart > 0) {
        tickStart = System.currentTimeMillis() - tickStart;
      }
      ZMLog.d(TAG, "load success: execTime = [" + tickStart+ "]");
      mAnimDataCache.put(anim, list);
    }
    return list;
  }

  /**
   * Resource ids that resolve to no drawable are skipped without using up an index, so frame
   * indices stay contiguous. For example, if the third of eight ids fails, the list holds seven
   * frames numbered 0 to 6.
   */
  public @NonNull ArrayList<ZmRenderAnimationFrame> loadDataWithoutCache(@NonNull String animName,
                                                                          @NonNull int[] resIds) {
    ArrayList<ZmRenderAnimationFrame> list = new ArrayList<>();
    int idx = 0;
    for (int resId : resIds) {
      Drawable drawable = ResourcesCompat.getDrawable(
          VideoBoxApplication.getNonNullInstance().getResources(), resId, null);
      if (drawable != null) {
        ZmRenderAnimationFrame frame = getFrameFromDrawable(animName, drawable, idx++);
        list.add(frame);
      }
    }
    return list;
  }

  /**
   * Chooses how to sample the composition. Example: frames 0 to 59 give framesCount 60 > 20, so
   * progress i/19 for i from 0 to 19 renders 20 evenly spaced frames, both ends included. Frames 0
   * to 14 give 15 ≤ 20, so every frame is rendered. A count of 1 renders only the start frame, and
   * a count below 1 yields an empty list when the composition has at least one frame.
   */
  public @NonNull ArrayList<ZmRenderAnimationFrame> loadDataWithoutCache(@NonNull String animName,
                                                                          @NonNull LottieDrawable lottieDrawable,
                                                                          int count) {
    ArrayList<ZmRenderAnimationFrame> list = new ArrayList<>();
    int idx = 0;
    // Min and max frames are floats truncated to ints; the range is inclusive, hence the +1.
    int startFrame = (int) lottieDrawable.getMinFrame();
    int endFrame = (int) lottieDrawable.getMaxFrame();
    int framesCount = endFrame - startFrame + 1;
    if (framesCount <= count) {
      int step = 1;
      for (int index = startFrame; index <= endFrame; index += step) {
        lottieDrawable.setFrame(index);
        ZmRenderAnimationFrame frame = getFrameFromDrawable(animName, lottieDrawable, idx++);
        list.add(frame);
      }
    } else if (count > 1) {
      for (int i = 0; i < count; i++) {
        float progress = (float) i / (count - 1);
        lottieDrawable.setProgress(progress);
        ZmRenderAnimationFrame frame = getFrameFromDrawable(animName, lottieDrawable, idx++);
        list.add(frame);
      }
    } else if (count == 1) {
      lottieDrawable.setFrame(startFrame);
      ZmRenderAnimationFrame frame = getFrameFromDrawable(animName, lottieDrawable, idx);
      list.add(frame);
    }
    return list;
  }

  public void clearCache(@NonNull Anim anim) {
    this.mAnimDataCache.remove(anim);
  }

  public void clearAllCache() {
    this.mAnimDataCache.clear();
  }
}
