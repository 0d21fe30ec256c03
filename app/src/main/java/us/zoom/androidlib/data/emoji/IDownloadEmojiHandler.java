package us.zoom.androidlib.data.emoji;

import androidx.annotation.NonNull;

/** Downloads and installs the emoji package. */
public interface IDownloadEmojiHandler {
    /** Starts the download of the package the version description names. */
    void installEmoji(@NonNull String emojiVersionJson);

    void cancelInstallEmoji();

    /** -1 when not downloading, 0-99 while downloading, 100 when installed. */
    int getDownloadProcess();

    /** Resumes watching a download that was running when the process stopped. */
    void checkDownloadingPkg();

    void startCheckDownloadProgress();
}
