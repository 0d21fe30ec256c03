/*
 * Installs and upgrades the emoji package by two routes. installEmoji enqueues an Android
 * DownloadManager request for the version named in the given JSON, records the pending version and
 * download id in preferences, and starts the base class's progress check. checkUpgradePkg runs
 * only when a package is already installed; it asks the messenger to download the zip into the
 * cache directory and registers downloadListener. onEmojiDownloadResult takes the matching result,
 * parses the package, stores the messenger's current version, and then unregisters the listener.
 */
package com.belrozo.videobox.emoji.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.emoji.BaseDownloadEmojiHandler;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;

import org.json.JSONObject;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PTDownloadEmojiHandler extends BaseDownloadEmojiHandler {
    private static final String TAG = "PTDownloadEmojiHandler";
    /**
     * Id returned by downloadFileByUrl; results carrying any other id are ignored.
     */
    @Nullable
    private String pendingDownloadId;

    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener downloadListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void Indicate_DownloadFileByUrlIml(String downloadId, int errorCode) {
                    onEmojiDownloadResult(downloadId, errorCode);
                }

            };

    private void onEmojiDownloadResult(String downloadId, int errorCode) {
        // A mismatched id returns before the listener is removed, so it keeps waiting for its own
        // download.
        if (!ZmStringUtils.isSameString(downloadId, pendingDownloadId)) {
            return;
        }

        if (errorCode == 0) {
            // The version is recorded only after a successful download and a package parse that
            // returns true.
            if (startParseEmojiPackage()) {
                ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                if (zm == null) {
                    ZoomMessengerUI.getInstance().removeListener(downloadListener);
                    return;
                }
                String versionJson = zm.emojiVersionGetJsonStr();
                if (ZmStringUtils.isEmptyOrNull(versionJson)) {
                    ZoomMessengerUI.getInstance().removeListener(downloadListener);
                    return;
                }
                try {

                    JSONObject versionjsonObject = new JSONObject(versionJson);
                    // getJSONObject throws when "emojione" is missing, which lands in the catch
                    // below; a missing "version" yields an empty string and returns early.
                    JSONObject emojone = versionjsonObject.getJSONObject("emojione");
                    String version = emojone.optString("version");
                    if (ZmStringUtils.isEmptyOrNull(version)) {
                        ZoomMessengerUI.getInstance().removeListener(downloadListener);
                        return;
                    }
                    PreferenceUtil.saveStringValue("common_emoji_version", version);
                } catch (Exception e) {
                    ZMLog.w(TAG, "Indicate_DownloadFileByUrlIml failed", e);
                }
            }
        }
        // Reached after success, failure or a parse exception, so one download result ends the
        // listener's registration.
        ZoomMessengerUI.getInstance().removeListener(downloadListener);

    }

    @Override
    public void installEmoji(@NonNull String emojiVersionJson) {
        ZMLog.d(TAG, "installEmoji  versionInfo=%s", emojiVersionJson);

        int processInMin = getDownloadProcess();
        // A progress value from 0 to 99 is treated as a download still running, so polling resumes
        // instead of enqueuing a second download.
        if (processInMin >= 0 && processInMin < 100) {
            startCheckDownloadProgress();
            return;
        }


        try {
            JSONObject jsonObject = new JSONObject(emojiVersionJson);
            JSONObject emojione = jsonObject.getJSONObject("emojione");
            String version = emojione.optString("version");
            if (ZmStringUtils.isEmptyOrNull(version)) {
                return;
            }
            // Skips the download only when the stored version equals the requested one and the
            // parse handler reports a package installed; otherwise it downloads.
            String currentEmojiVersion = PreferenceUtil.readStringValue("common_emoji_version", null);

            // check if version is different
            if (ZmStringUtils.isSameString(currentEmojiVersion, version)
                    && ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).isEmojiInstalled()) {
                // already install this version
                return;
            }

            Context context = VideoBoxApplication.getGlobalContext();
            if (context == null) {
                return;
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager == null) {
                return;
            }

            Uri emojiDownloadUri = Uri.parse(IMUtils.buildEmojiPackUrl(version));
            DownloadManager.Request request = new DownloadManager.Request(emojiDownloadUri);

            // The file goes to the app's external files directory under "file" with the name
            // "zoomEmojiPkg".
            request.setDestinationInExternalFilesDir(context,
                    "file", "zoomEmojiPkg");

            request.setTitle(context.getString(R.string.zm_lbl_emoji_pkg_title_23626));

            long emojiDownloadId = downloadManager.enqueue(request);

            // The pending version is kept apart from common_emoji_version, which
            // onEmojiDownloadResult sets only after a successful parse.
            PreferenceUtil.saveStringValue("common_emoji_peding_version", version);

            PreferenceUtil.saveLongValue("common_emoji_download_id", emojiDownloadId);

            if (VideoBoxApplication.getNonNullInstance().isConfProcessReady()) {
                PreferenceUtil.saveLongValue("common_emoji_download_id", emojiDownloadId);
            }
            // Starts polling only after the download id has been saved.
            startCheckDownloadProgress();


        } catch (Exception e) {
            ZMLog.w(TAG, "installEmoji ,parse json failed", e);
        }

    }


    @Override
    public void startCheckDownloadProgress() {
        super.startCheckDownloadProgress();
    }

    public void checkUpgradePkg() {
        // Upgrading applies only on top of an installed package; a first install goes through
        // installEmoji.
        if (!((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).isEmojiInstalled()) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        String versionJson = messenger.emojiVersionGetJsonStr();
        if (ZmStringUtils.isEmptyOrNull(versionJson)) {
            return;
        }
        try {
            JSONObject versionjsonObject = new JSONObject(versionJson);
            JSONObject emojione = versionjsonObject.getJSONObject("emojione");
            String version = emojione.optString("version");
            if (ZmStringUtils.isEmptyOrNull(version)) {
                return;
            }
            String currentVersionJson = PreferenceUtil.readStringValue("common_emoji_version", null);
            // Equal versions mean nothing to download, so no listener is added.
            if (ZmStringUtils.isSameString(currentVersionJson, version)) {
                return;
            }

            pendingDownloadId = messenger.downloadFileByUrl(IMUtils.buildEmojiPackUrl(version),
                    AppUtil.getCachePath() + File.separator + "emojione.zip", true);
            // The listener is registered only when the messenger returns a non-empty id to match
            // against.
            if (!ZmStringUtils.isEmptyOrNull(pendingDownloadId)) {
                ZoomMessengerUI.getInstance().addListener(downloadListener);
            }
        } catch (Exception e) {
            ZMLog.w(TAG, "checkUpgradePkg failed", e);
        }


    }
}
