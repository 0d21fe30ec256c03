package us.zoom.androidlib.data.emoji;

/** Told how the emoji package download goes (percent), and when it is installed or failed. */
public interface EmojiPackageInstallListener {
    void onEmojiPkgDownload(int progress);

    void onEmojiPkgInstalled();

    void onEmojiPkgDownloadFailed();
}
