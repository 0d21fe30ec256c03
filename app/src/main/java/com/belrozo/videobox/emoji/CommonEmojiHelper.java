/*
 * A lazily built singleton ties emoji install, parsing and recent-emoji handling together, picking
 * handlers once according to whether it runs in the conference app. Download events from the
 * handlers reach registered listeners and are then either kept in downloadProgress or broadcast
 * with their progress value. In the conference app, install and cancel requests go out as
 * broadcasts and progress is read from the cached value; elsewhere they go to the download
 * handler, which queries the DownloadManager live. It also turns text into spannables with
 * EmojiTypefaceSpan over each recognized emoji run, then scales those emojis or checks whether the
 * text is emoji only.
 */
package com.belrozo.videobox.emoji;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.emoji.conf.ConfRecentEmojiHandler;
import com.belrozo.videobox.emoji.download.BroadcastRecentEmojiHandler;
import com.belrozo.videobox.emoji.download.PTDownloadEmojiHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.EmojiSpanUtil;

import java.util.HashSet;
import java.util.Map;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiPackageInstallListener;
import us.zoom.androidlib.data.emoji.IDownloadEmojiHandler;
import us.zoom.androidlib.data.emoji.IEmojiRecentHandler;
import us.zoom.androidlib.data.emoji.MatchEmojiBean;
import us.zoom.androidlib.data.emoji.ZMEmojiSpannableStringBuilder;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Manages emoji package installation, parsing and recently used emojis.
 */
public class CommonEmojiHelper {
  private static final String TAG = "CommonEmojiHelper";

  /**
   * Duplicate adds are ignored. A listener must not add or remove listeners from inside a
   * callback, because the notify methods iterate this set at that moment.
   */
  @NonNull
  private HashSet<EmojiPackageInstallListener> listeners = new HashSet<>();

  @Nullable
  private final IDownloadEmojiHandler downloadHandler;

  @NonNull
  final EmojiParseHandler parseHandler;

  @NonNull
  final IEmojiRecentHandler recentHandler;

  //缓存下载进度
  private int downloadProgress = BaseDownloadEmojiHandler.NO_PROGRESS;

  private static CommonEmojiHelper instance;

  /**
   * The conference flag is read once, so the chosen handlers stay fixed for the life of the
   * singleton, and downloadHandler is null in the conference app.
   */
  private CommonEmojiHelper() {
    final boolean isConf = ((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp();

    parseHandler = new EmojiParseHandler();
    ZMLog.d(TAG, "new CommonEmojiHelper start isConf=%b", isConf);
    if (isConf) {
      downloadHandler = null;
      recentHandler = new ConfRecentEmojiHandler();
    } else {
      downloadHandler = new PTDownloadEmojiHandler();
      recentHandler = new BroadcastRecentEmojiHandler();
    }
    ZMLog.d(TAG, "new CommonEmojiHelper end isConf=%b", isConf);
  }

  /**
   * instance is set before init runs, so getInstance calls made during init on the same thread,
   * such as from the download handler, re-enter the lock and get this object instead of building
   * another.
   */
  public synchronized static CommonEmojiHelper getInstance() {
    if (instance == null) {
      instance = new CommonEmojiHelper();
      instance.init();
    }
    return instance;
  }

  /**
   * Outside the conference app, a download that is already finished gets parsed before the config
   * is loaded. Polling then starts even when no download exists, in which case the first poll just
   * returns.
   */
  private void init() {
    final boolean isConf = ((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp();
    ZMLog.d(TAG, "new CommonEmojiHelper start isConf=%b", isConf);
    if (!isConf) {
      if (downloadHandler instanceof PTDownloadEmojiHandler) {
        //IM里的下载需要额外处理
        downloadHandler.checkDownloadingPkg();
        parseHandler.parseConfigFile(VideoBoxApplication.getGlobalContext());
        ((PTDownloadEmojiHandler) downloadHandler).startCheckDownloadProgress();
      }
    } else {
      parseHandler.parseConfigFile(VideoBoxApplication.getGlobalContext());
      // When the package is already installed, notifyPackageInstalled builds the conference emoji
      // subset and records progress as 100.
      if (parseHandler.isEmojiInstalled()) {
        notifyPackageInstalled();
      }
    }
    recentHandler.getFrequentUsedEmoji();
  }

  /**
   * Adds a listener for the emoji package installation progress
   */
  public void addInstallListener(@Nullable EmojiPackageInstallListener callback) {
    if (callback == null) {
      return;
    }
    listeners.add(callback);
  }

  public void removeInstallListener(@NonNull EmojiPackageInstallListener callback) {
    listeners.remove(callback);
  }

  /**
   * Notifies the downloading progress
   */
  public void notifyDownloadProgress(final int progress) {
    for (final EmojiPackageInstallListener listener : listeners) {
      listener.onEmojiPkgDownload(progress);
    }
    // Listeners are always notified; the value is then cached locally in SDK mode or outside the
    // PT app, and broadcast otherwise.
    if (SdkModeHelper.isSDKMode() || !((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isPTApp()) {
      downloadProgress = progress;
    } else {
      ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(21, new BroadcastEmojiProgress(progress)));
    }
  }

  /**
   * Notifies the package install finished
   */
  public void notifyPackageInstalled() {
    // The conference subset is built before listeners run, so they can read filtered categories
    // during onEmojiPkgInstalled.
    if (SdkModeHelper.isSDKMode() || ((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp()) {
      parseHandler.initConfEmojiSet();
    }
    for (final EmojiPackageInstallListener listener : listeners) {
      listener.onEmojiPkgInstalled();
    }
    if (SdkModeHelper.isSDKMode() || !((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isPTApp()) {
      downloadProgress = BaseDownloadEmojiHandler.MAX_PROGRESS;
    } else {
      ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(21, new BroadcastEmojiProgress(BaseDownloadEmojiHandler.MAX_PROGRESS)));
    }
  }

  /**
   * Notifies the download failed
   */
  public void notifyDownloadFailed() {
    for (final EmojiPackageInstallListener listener : listeners) {
      listener.onEmojiPkgDownloadFailed();
    }

    if (SdkModeHelper.isSDKMode() || !((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isPTApp()) {
      downloadProgress = BaseDownloadEmojiHandler.NO_PROGRESS;
    } else {
      ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(21, new BroadcastEmojiProgress(BaseDownloadEmojiHandler.NO_PROGRESS)));
    }
  }

  @NonNull
  public EmojiParseHandler getParseHandler() {
    return parseHandler;
  }

  @NonNull
  public IEmojiRecentHandler getRecentHandler() {
    return recentHandler;
  }

  /**
   * The conference app sends a broadcast with no payload. Otherwise the version JSON comes from
   * the messenger when one exists, or from PTApp; an empty version is reported as a failed
   * download, and a null download handler does nothing.
   */
  public void installEmoji() {
    if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp()) {
      ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(20, null));
    } else {
      String version = null;
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger != null) {
        version = zoomMessenger.emojiVersionGetJsonStr();
      } else {
        version = PTApp.getInstance().getEmojiVersion();
      }
      if (!ZmStringUtils.isEmptyOrNull(version)) {
        ZMLog.d(TAG, "installEmoji versionInfo=%s", version);
        if (downloadHandler != null) {
          downloadHandler.installEmoji(version);
        }
      } else {
        //版本号为空，则认为出错
        ZMLog.d(TAG, "installEmoji versionInfo is null");
        notifyDownloadFailed();
      }
    }
  }

  @Nullable
  public CharSequence getScaledEmojiText(float scale, CharSequence text, boolean convertToEmojiText) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    int emojiScaleSize = (int) (scale * 1.25F);
    CharSequence displayText = text;
    if (convertToEmojiText || !isEmojiSpannable(text)) {
      displayText = toEmojiSpannable(text);
    }
    if (displayText == null) {
      return null;
    }
    EmojiSpanUtil.ScalableEmojiSpan[] spans = ((Spannable) displayText).getSpans(0, displayText.length(), EmojiSpanUtil.ScalableEmojiSpan.class);
    if (spans != null) {
      for (EmojiSpanUtil.ScalableEmojiSpan span : spans) {
        span.setSize(emojiScaleSize, emojiScaleSize);
      }
    }
    return displayText;
  }

  /**
   * Marks each char covered by an EmojiTypefaceSpan or ScalableEmojiSpan and returns false if any
   * char is left uncovered, e.g. an emoji followed by a space fails on the space.
   */
  public boolean isFullyEmoji(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      return false;
    }
    if (!isEmojiSpannable(text)) {
      text = toEmojiSpannable(text);
    }
    if (text == null) {
      return false;
    }
    boolean containsText[] = new boolean[text.length()];
    SpannableString ss = new SpannableString(text);
    EmojiTypefaceSpan[] emojiTypefaceSpans = ss.getSpans(0, text.length(), EmojiTypefaceSpan.class);
    if (emojiTypefaceSpans != null) {
      for (EmojiTypefaceSpan span : emojiTypefaceSpans) {
        int start = ss.getSpanStart(span);
        int end = ss.getSpanEnd(span);
        for (int i = start; i < end; i++) {
          containsText[i] = true;
        }
      }
    }
    EmojiSpanUtil.ScalableEmojiSpan[] scalableEmojiSpans = ss.getSpans(0, ss.length(), EmojiSpanUtil.ScalableEmojiSpan.class);
    if (emojiTypefaceSpans != null) {
      for (EmojiSpanUtil.ScalableEmojiSpan span : scalableEmojiSpans) {
        int start = ss.getSpanStart(span);
        int end = ss.getSpanEnd(span);
        for (int i = start; i < end; i++) {
          containsText[i] = true;
        }
      }
    }
    for (boolean b : containsText) {
      if (!b) {
        return false;
      }
    }
    return true;
  }

  public boolean isEmojiSpannable(CharSequence text) {
    return (text instanceof ZMEmojiSpannableStringBuilder);
  }

  @Nullable
  public ZMEmojiSpannableStringBuilder toEmojiSpannable(@Nullable CharSequence original) {
    if (original == null
        || original.length() == 0
        || parseHandler.getEmojiTypeFace() == null) {
      return EmojiSpanUtil.getInstance().convertToSpannable(original);
    }
    ZMEmojiSpannableStringBuilder result = new ZMEmojiSpannableStringBuilder(original);
    EmojiTypefaceSpan[] typefaceSpans = result.getSpans(0, original.length(), EmojiTypefaceSpan.class);
    if (typefaceSpans != null) {
      for (EmojiTypefaceSpan span : typefaceSpans) {
        result.removeSpan(span);
      }
    }

    //查找所有表情的起始idx，返回MatchEmojiBean的起始idx
    Map unicodeMap = parseHandler.getMatchedEmojiOneUnicodes();
    for (int i = 0; i < original.length(); i++) {
      // The raw map is keyed by the first char of each emoji, boxed to Character here; a hit gives
      // the candidate emojis that begin with it.
      MatchEmojiBean bean = (MatchEmojiBean) unicodeMap.get(original.charAt(i));

      if (bean == null) {
        continue;
      }

      //接下来验证所有可能性，从最长的可能的emoji unicode开始验证
      int maxLength = bean.getEmojiMaxLength();
      // Longest match wins: with a max emoji length of 4 and only 2 chars left, lengths 2 then 1
      // are tried.
      int realLength = Math.min(maxLength, original.length() - i);
      for (int length = realLength; length > 0; length--) {
        String subString = original.subSequence(i, i + length).toString();
        CommonEmoji bigEmoji = (CommonEmoji) bean.getEmojis().get(subString);
        if (bigEmoji != null) {
          //emoji替换
          result.setSpan(new EmojiTypefaceSpan(), i, i + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          //指针跳过已被记录的String
          i = i + length - 1;
          break;
        }
      }
    }
    return EmojiSpanUtil.getInstance().convertToSpannable(result);
  }

  /**
   * Cancels the install process
   */
  public void cancelInstall() {
    // The cached progress is reset at once without notifying listeners.
    if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp()) {
      ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(22, null));
      downloadProgress = BaseDownloadEmojiHandler.NO_PROGRESS;
    } else if (downloadHandler != null) {
      downloadHandler.cancelInstallEmoji();
    }
  }

  /**
   * 获取当前下载进度
   * 进度为-1时，表示未下载
   * 进度为0-99时，表示下载中
   * 进度为100时，表示已下载
   */
  public int getDownloadProgress() {
    // The conference app returns the cached value; otherwise the download handler reads the live
    // DownloadManager state.
    if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfApp()) {
      return downloadProgress;
    }
    if (downloadHandler != null) {
      return downloadHandler.getDownloadProcess();
    }
    return BaseDownloadEmojiHandler.NO_PROGRESS;
  }
}
