/*
 * Shows one pinned chat message as a snackbar banner inside a given view group. applyItem picks a
 * builder from the item's messageType. Each builder either formats a summary or falls back to the
 * default pin label when data it needs is missing; summaries include text, voice length, a file
 * name with icon, an image thumbnail, a code preview or a call result. Every builder goes through
 * attachListeners, so the close action and content tap report the item to the registered listener.
 * The shown snackbar and its item are kept in currentTip and pinnedItem, which dismiss, reset and
 * createSpannableTip read later.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.FileThumbnailDrawable;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.util.MessagePreviewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class TopPinMessageHelper {

    /**
     * Snackbar last shown by applyItem; dismiss and show act on it, and reset drops the reference
     * without dismissing it.
     */
    private ZMSnackbar currentTip;

    private Context context;
    /**
     * Item behind currentTip, always set together with it; createSpannableTip compares against it
     * to skip re-showing an unchanged updated text message.
     */
    @Nullable
    private MMMessageItem pinnedItem;
    /**
     * Read by the click handlers at click time, so a listener set or cleared after applyItem still
     * affects snackbars already built; null makes both clicks do nothing.
     */
    @Nullable
    private TopPinMessageHelper.OnTopPinActionListener listener;

    public TopPinMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * A null item returns early and leaves the current tip and pinnedItem untouched; a null
     * snackbar from a builder does the same, so show is only called for a newly built tip.
     */
    public final void applyItem(ViewGroup root, MMMessageItem item) {
        ZMSnackbar snackbar = null;
        if (item == null) {
            return;
        }
        // Several type numbers share one builder; any number not listed here gets the default pin
        // label.
        switch (item.messageType) {
            case 0:
            case 1:
                snackbar = createTextTip(root, item);
                break;
            case 2:
            case 3:
            case 56:
            case 57:
                snackbar = createVoiceTip(root, item);
                break;
            case 4:
            case 5:
            case 27:
            case 28:
                snackbar = createImageTip(root, item);
                break;
            case 10:
            case 11: {
                snackbar = createFileTip(root, item);
                break;
            }
            case 21:
            case 22:
            case 23:
            case 40:
            case 43:
            case 44:
                snackbar = createCallTip(root, item);
                break;
            case 34:
            case 35:
                snackbar = createTextTip(root, item);
                break;
            case 37:
            case 38:
                snackbar = createFilePreviewTip(root, item);
                break;
            case 45:
            case 46:
                snackbar = createFileNameTip(root, item);
                break;
            case 48:
                snackbar = createDeletedTip(root, item);
                break;
            case 50:
                snackbar = createUnableShowTip(root, item);
                break;
            case 52:
                snackbar = createFileTransferDisabledTip(root, item);
                break;
            case 59:
            case 60:
                snackbar = createMultiFileTip(root, item);
                break;
            default:
                snackbar = createDefaultTip(root, item);
                break;
        }
        // createSpannableTip is the only builder that returns null, for an updated message
        // identical to the pinned one.
        if (snackbar != null) {
            setCurrentTip(snackbar, item);
            show();
        }
    }

    /**
     * Fallback used by every other builder whenever the data it needs is missing.
     */
    private ZMSnackbar createDefaultTip(ViewGroup root, @NonNull MMMessageItem item) {
        ZMSnackbar snackbar =
            ZMSnackbar.make(root, context.getString(R.string.zm_lbl_default_pin_message_196619), -2);
        return attachListeners(snackbar, item);
    }

    /**
     * A null message falls back to the default label even for types whose summary comes from a
     * fixed string below.
     */
    private ZMSnackbar createCallTip(ViewGroup root, @NonNull MMMessageItem item) {
        if (item.message == null) {
            return createDefaultTip(root, item);
        }
        CharSequence summary = item.message;
        // Type 44 reaches createCallTip but has no case here, so it keeps item.message as its
        // summary.
        switch (item.messageType) {
            case 21:
                summary = context.getString(R.string.zm_mm_miss_call);
                break;
            case 22:
                summary = context.getString(R.string.zm_mm_accepted_call_35364);
                break;
            case 23:
                summary = context.getString(R.string.zm_mm_declined_call);
                break;
            case 40:
                summary = context.getString(R.string.zm_mm_unknow_call_35364);
                break;
            case 43:
                summary = context.getString(R.string.zm_mm_cancel_call_46218);
                break;
            default:
                break;
        }
        return attachListeners(ZMSnackbar.make(root, summary, -2), item);
    }

    private ZMSnackbar createUnableShowTip(ViewGroup root, @NonNull MMMessageItem item) {
        return attachListeners(ZMSnackbar.make(root, context.getString(R.string.zm_lbl_thread_unable_show_88133),
            -2), item);
    }

    private ZMSnackbar createDeletedTip(ViewGroup root, @NonNull MMMessageItem item) {
        return attachListeners(ZMSnackbar.make(root,
            context.getString(R.string.zm_lbl_thread_deleted_88133), -2), item);
    }

    /**
     * Needs a non-empty sender name, which is formatted into the resource string.
     */
    private ZMSnackbar createFileTransferDisabledTip(ViewGroup root, @NonNull MMMessageItem item) {
        if (ZmStringUtils.isEmptyOrNull(item.senderName)) {
            return createDefaultTip(root, item);
        }
        return attachListeners(ZMSnackbar.make(root,
            context.getString(R.string.zm_msg_file_transfer_disabled_86061, item.senderName),
            -2), item);
    }

    /**
     * Walks a chain of lookups: first file info, messenger from PTApp, session by id, message by
     * id, then the message's local file path; a missing link at any step gives the default tip.
     */
    private ZMSnackbar createFilePreviewTip(ViewGroup root, @NonNull MMMessageItem item) {
        ZoomMessage.FileInfo fileInfo = item.getFileInfo(0);
        if (fileInfo == null) {
            return createDefaultTip(root, item);
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return createDefaultTip(root, item);
        }
        ZoomChatSession session = messenger.getSessionById(item.sessionId);
        if (session == null) {
            return createDefaultTip(root, item);
        }
        ZoomMessage message = session.getMessageById(item.messageId);
        if (message == null || TextUtils.isEmpty(message.getLocalFilePath(0))) {
            return createDefaultTip(root, item);
        }
        MessagePreviewHelper.PreviewResult previewResult = MessagePreviewHelper.buildPreview(message, "html", 5);
        if (previewResult == null) {
            return createDefaultTip(root, item);
        }
        // Only the first preview line is shown, with "..." appended when more lines exist; for
        // example, lines "<p>a" and "</p>" give "<p>a...". No lines leave the snippet empty.
        String codeText = "";
        List<CharSequence> lines = previewResult.getLines();
        if (lines != null && lines.size() > 0) {
            codeText = lines.get(0).toString();
            if (lines.size() > 1) {
                codeText += "...";
            }
        }
        String file = fileInfo.name;
        if (!TextUtils.isEmpty(file)) {
            // Keeps only the text before the first dot: "index.min.html" becomes "index", and
            // ".gitignore" becomes an empty string because split yields an empty first segment.
            String[] segs = file.split("\\.");
            if (segs.length > 0) {
                file = segs[0];
            }
        } else {
            file = "";
        }
        // The snackbar text is empty; the file name and code line are shown through setCodeSnippet
        // instead.
        return attachListeners(ZMSnackbar.make(root, "", -2)
                .setCodeSnippet(file, codeText), item);
    }

    private ZMSnackbar createTextTip(ViewGroup root, @NonNull MMMessageItem item) {
        return createSpannableTip(root, item);
    }

    /**
     * Uses the first file info; its name is passed as is for both text and icon lookup.
     */
    private ZMSnackbar createFileTip(ViewGroup root, @NonNull MMMessageItem item) {
        ZoomMessage.FileInfo fileInfo = item.getFileInfo(0);
        if (fileInfo == null) {
            return createDefaultTip(root, item);
        }
        String filename = fileInfo.name;
        return attachListeners(ZMSnackbar.make(root, filename, -2)
                .setMessageImage(ZmMimeTypeUtils.getIconForFile(filename)).setImagePadding(), item);
    }

    private ZMSnackbar createFileNameTip(ViewGroup root, @NonNull MMMessageItem item) {
        if (item.sharedFile == null) {
            return createDefaultTip(root, item);
        }
        String filename = item.sharedFile.getFileName();
        return attachListeners(ZMSnackbar.make(root, filename, -2)
                .setMessageImage(ZmMimeTypeUtils.getIconForFile(filename)).setImagePadding(), item);
    }

    /**
     * Requires a non-null preview path and a non-empty file name. The thumbnail preference is the
     * preview path if it is an image, then the local file path, then a MIME icon with padding.
     */
    private ZMSnackbar createImageTip(ViewGroup root, @NonNull MMMessageItem item) {
        if (item.picturePreviewPath == null || ZmStringUtils.isEmptyOrNull(item.fileName)) {
            return createDefaultTip(root, item);
        }
        ZMSnackbar snackbar = ZMSnackbar.make(root, item.fileName, -2);
        if (ImageCompressor.isImageFile(item.picturePreviewPath)) {
            snackbar.setMessageImage(new FileThumbnailDrawable(item.picturePreviewPath));
        } else if (ImageCompressor.isImageFile(item.localFilePath)) {
            snackbar.setMessageImage(new FileThumbnailDrawable(item.localFilePath));
        } else {
            snackbar.setMessageImage(ZmMimeTypeUtils.getIconForFile(item.fileName)).setImagePadding();
        }
        return attachListeners(snackbar, item);
    }

    /**
     * Falls back to the default label when there is no file content manager or no file ids.
     */
    private ZMSnackbar createMultiFileTip(ViewGroup root, @NonNull MMMessageItem item) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null || ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
            return createDefaultTip(root, item);
        }
        String picturePreviewPath = null;
        String localFilePath = null;
        String imageFileName = null;
        String fileName = null;
        // Files that cannot be resolved are skipped. Types 5, 1 and 4 fill the image fields, and
        // other types fill fileName. Once a non-empty preview path or file name is found, later
        // files of that kind do not replace it.
        for (ZoomMessage.FileID fileID : item.fileIds) {
            ZoomFile file = fileContentMgr.getFileWithWebFileID(fileID.fileWebID);
            if (file == null) {
                continue;
            }
            int fileType = file.getFileType();
            // An image file with an empty preview path does not lock the image fields, so a later
            // image file can still overwrite all three.
            if (fileType == 5 || fileType == 1 || fileType == 4) {
                if (ZmStringUtils.isEmptyOrNull(picturePreviewPath)) {
                    picturePreviewPath = file.getPicturePreviewPath();
                    localFilePath = file.getLocalPath();
                    imageFileName = file.getFileName();
                }
            } else {
                if (ZmStringUtils.isEmptyOrNull(fileName)) {
                    fileName = file.getFileName();
                }
            }
        }
        boolean hasText = item.message != null && item.message.length() != 0;
        boolean hasImage = !ZmStringUtils.isEmptyOrNull(picturePreviewPath);
        boolean hasFile = !ZmStringUtils.isEmptyOrNull(fileName);
        ZMSnackbar snackbar;
        // Message text wins and is paired with the image thumbnail if an image was found, else
        // with a file icon. Without text, a non-image file name is formatted into the "and others"
        // string before an image name is.
        if (hasText) {
            if (hasImage) {
                snackbar = ZMSnackbar.make(root, item.message, -2);
                if (ImageCompressor.isImageFile(picturePreviewPath)) {
                    snackbar.setMessageImage(new FileThumbnailDrawable(picturePreviewPath));
                } else if (ImageCompressor.isImageFile(localFilePath)) {
                    snackbar.setMessageImage(new FileThumbnailDrawable(localFilePath));
                } else {
                    snackbar.setMessageImage(ZmMimeTypeUtils.getIconForFile(imageFileName)).setImagePadding();
                }
            } else {
                snackbar = ZMSnackbar.make(root, item.message, -2)
                        .setMessageImage(ZmMimeTypeUtils.getIconForFile(fileName)).setImagePadding();
            }
        } else if (hasFile) {
            snackbar = ZMSnackbar.make(root, context.getString(R.string.zm_mm_lbl_and_others_137127, fileName),
                    -2)
                    .setMessageImage(ZmMimeTypeUtils.getIconForFile(fileName)).setImagePadding();
        } else {
            // Also reached when neither an image nor another file was found, in which case
            // imageFileName is still null.
            snackbar = ZMSnackbar.make(root, context.getString(R.string.zm_mm_lbl_and_others_137127, imageFileName),
                    -2);
            if (ImageCompressor.isImageFile(picturePreviewPath)) {
                snackbar.setMessageImage(new FileThumbnailDrawable(picturePreviewPath));
            } else if (ImageCompressor.isImageFile(localFilePath)) {
                snackbar.setMessageImage(new FileThumbnailDrawable(localFilePath));
            } else {
                snackbar.setMessageImage(ZmMimeTypeUtils.getIconForFile(imageFileName)).setImagePadding();
            }
        }
        return attachListeners(snackbar, item);
    }

    /**
     * voiceLength is in seconds and zero means no length, giving the default label.
     */
    private ZMSnackbar createVoiceTip(ViewGroup root, @NonNull MMMessageItem item) {
        if (item.voiceLength == 0) {
            return createDefaultTip(root, item);
        }
        // The pattern has no hour field. UTC stops the device time zone from shifting the value,
        // so 75 seconds becomes 75000 ms and formats as "1:15".
        SimpleDateFormat lengthFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        lengthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = lengthFormat.format(new Date(item.voiceLength * 1000L));
        return attachListeners(ZMSnackbar.make(root,
                context.getString(R.string.zm_lbl_pin_message_voice_length_207988, text), -2)
            .setMessageImageRes(R.drawable.zm_chatfrom_voice).clearImageBackground(), item);
    }

    /**
     * Returns null only when the item is an update of the already pinned message with the same
     * text, which makes applyItem keep the existing tip.
     */
    @Nullable
    private ZMSnackbar createSpannableTip(ViewGroup root, @NonNull MMMessageItem item) {
        // messageGuid is required because the duplicate check below matches on it.
        if (item.message == null || ZmStringUtils.isEmptyOrNull(item.messageGuid)) {
            return createDefaultTip(root, item);
        }
        // Same message already pinned and unchanged: nothing new to show
        if (item.isUpdated && pinnedItem != null && item.messageGuid.equals(pinnedItem.messageGuid)
                && item.message.equals(pinnedItem.message)) {
            return null;
        }
        // The primary text color is applied across the whole message, from 0 to its length.
        SpannableString spanString = new SpannableString(item.message);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
            context, R.color.zm_v2_txt_primary)), 0, item.message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return attachListeners(ZMSnackbar.make(root, spanString, -2), item);
    }

    /**
     * Both fields are written together so pinnedItem always describes the snackbar in currentTip.
     */
    private void setCurrentTip(@NonNull ZMSnackbar currentTip, @NonNull MMMessageItem item) {
        this.currentTip = currentTip;
        this.pinnedItem = item;
    }

    /**
     * The close action reports onTopPinClose and a content tap reports onTopPinClick. Each handler
     * passes the item captured at build time, not the current pinnedItem.
     */
    private ZMSnackbar attachListeners(ZMSnackbar zmSnackbar, MMMessageItem item) {
        return zmSnackbar
                .setAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTopPinClose(item);
                        }
                    }
                })
                .setContentClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTopPinClick(item);
                        }
                    }
                })
                .resetPriority();
    }

    /**
     * Forgets the tip without dismissing it; afterwards dismiss does nothing, and the next updated
     * text message is no longer compared to an old pin.
     */
    public final void reset() {
        currentTip = null;
        pinnedItem = null;
    }

    /**
     * Leaves currentTip and pinnedItem set, so an updated but unchanged text message is still
     * suppressed after a dismiss.
     */
    public final void dismiss() {
        if (currentTip != null) {
            currentTip.dismiss();
        }
    }

    /**
     * Called only from applyItem, right after setCurrentTip stored the new snackbar.
     */
    private void show() {
        if (currentTip != null) {
            currentTip.show();
        }
    }

    /**
     * Replaces any previous listener; passing null disables both click callbacks.
     */
    public final void setOnTopPinClickListener(@Nullable TopPinMessageHelper.OnTopPinActionListener onTopPinClickListener) {
        this.listener = onTopPinClickListener;
    }

    /**
     * Receives the pinned item on a content tap or on the close action of the snackbar.
     */
    public interface OnTopPinActionListener {
        void onTopPinClick(MMMessageItem messageItem);
        void onTopPinClose(MMMessageItem messageItem);
    }
}
