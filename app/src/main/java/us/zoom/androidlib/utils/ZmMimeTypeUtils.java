/*
 * Maps file names and MIME types to one of the FILE_TYPE_ constants and uses that kind to pick a
 * drawable. For a name, the path runs from getFileExtendName to MimeTypeMap, with fallbackMimeType
 * as a backup, then to getFileTypeFromMimType and finally to a MimeType. The rest builds intents
 * for viewing files, picking images, dialing, mail, SMS and shared text. These methods ask the
 * package manager for handlers and can pin an intent to a chosen ResolveInfo before starting it.
 * Nothing is stored between calls.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.ZMLog;

/**
 * File kinds from names and MIME types, their icons, and the intents that open files, dial, copy and
 * send invitations through other apps.
 */
public final class ZmMimeTypeUtils {

    private static final String TAG = "ZmMimeTypeUtils";

    /**
     * File kinds returned by getFileTypeFromMimType and kept in MimeType.fileType;
     * FILE_TYPE_UNKNOWN is the result for any type that matches nothing.
     */
    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_AUDIO = 2;
    public static final int FILE_TYPE_TEXT = 3;
    public static final int FILE_TYPE_PDF = 4;
    public static final int FILE_TYPE_VIDEO = 5;
    public static final int FILE_TYPE_ZIP = 6;
    /** Web pages: opened through a chooser, as any browser may show them. */
    public static final int FILE_TYPE_HTML = 7;
    public static final int FILE_TYPE_DOC = 8;
    public static final int FILE_TYPE_XLS = 9;
    public static final int FILE_TYPE_PPT = 10;

    private ZmMimeTypeUtils() {
    }

    /** A MIME type with the kind of file it is. */
    public static class MimeType {
        /**
         * One of the FILE_TYPE_ constants, derived from mimeType when built by getMimeTypeOfFile.
         */
        public final int fileType;
        @NonNull
        public final String mimeType;

        public MimeType(int fileType, @NonNull String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    /** The extension of the file name (after the last dot of its last path segment), lower case, or "". */
    @NonNull
    public static String getFileExtendName(@Nullable String fileName) {
        if (fileName == null) {
            return "";
        }
        // lastIndexOf returns -1 when there is no slash, so adding 1 takes the whole name.
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // No dot, or a dot at the very end, gives "": "a/b.c/readme" gives "", and "x.TAR.GZ"
        // gives "gz".
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    @Nullable
    public static String getFileExtendNameFromMimType(@Nullable String mimeType) {
        if (ZmStringUtils.isEmptyOrNull(mimeType)) {
            return null;
        }
        // The type is lowered first, since MimeTypeMap keys are lower case; a type the map does
        // not know gives null.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase(Locale.US));
    }

    public static int getFileTypeFromMimType(@Nullable String mimeType) {
        if (ZmStringUtils.isEmptyOrNull(mimeType)) {
            return FILE_TYPE_UNKNOWN;
        }
        String m = mimeType.toLowerCase(Locale.US);
        if (m.startsWith("image/")) {
            return FILE_TYPE_IMAGE;
        }
        if (m.startsWith("video/")) {
            return FILE_TYPE_VIDEO;
        }
        if (m.startsWith("audio/")) {
            return FILE_TYPE_AUDIO;
        }
        // text/html must be tested before the general text/ prefix, or web pages would come out as
        // FILE_TYPE_TEXT.
        if (m.equals("text/html")) {
            return FILE_TYPE_HTML;
        }
        if (m.startsWith("text/")) {
            return FILE_TYPE_TEXT;
        }
        if (m.equals("application/pdf")) {
            return FILE_TYPE_PDF;
        }
        // These substring tests run in order, so a type matching two groups takes the first;
        // application/zip and application/x-zip-compressed both end here.
        if (m.contains("zip") || m.contains("compressed") || m.contains("x-tar") || m.contains("x-rar")) {
            return FILE_TYPE_ZIP;
        }
        // Covers application/msword and the openxml wordprocessingml type.
        if (m.contains("msword") || m.contains("wordprocessing")) {
            return FILE_TYPE_DOC;
        }
        if (m.contains("excel") || m.contains("spreadsheet")) {
            return FILE_TYPE_XLS;
        }
        if (m.contains("powerpoint") || m.contains("presentation")) {
            return FILE_TYPE_PPT;
        }
        return FILE_TYPE_UNKNOWN;
    }

    /** The MIME type of a file (by its name's extension), or null for an unknown extension. */
    @Nullable
    public static MimeType getMimeTypeOfFile(@Nullable String fileName) {
        String ext = getFileExtendName(fileName);
        if (ext.isEmpty()) {
            return null;
        }
        // The platform map is tried first, and fallbackMimeType covers common extensions it may
        // lack.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = fallbackMimeType(ext);
        }
        // For example, "Clip.MOV" gives the extension "mov", the type video/quicktime and
        // FILE_TYPE_VIDEO.
        return mime == null ? null : new MimeType(getFileTypeFromMimType(mime), mime);
    }

    @Nullable
    public static MimeType getMimeTypeOfFile(@Nullable File file) {
        return file == null ? null : getMimeTypeOfFile(file.getName());
    }

    @Nullable
    private static String fallbackMimeType(@NonNull String ext) {
        // The cases are the lower-case extensions that getFileExtendName produces; the newer
        // office extensions share the older types, so docx maps to application/msword.
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "txt":
                return "text/plain";
            case "htm":
            case "html":
                return "text/html";
            case "pdf":
                return "application/pdf";
            case "zip":
                return "application/zip";
            case "doc":
            case "docx":
                return "application/msword";
            case "xls":
            case "xlsx":
                return "application/vnd.ms-excel";
            case "ppt":
            case "pptx":
                return "application/vnd.ms-powerpoint";
            default:
                return null;
        }
    }

    public static boolean isVideoFile(@Nullable String fileName) {
        MimeType type = getMimeTypeOfFile(fileName);
        return type != null && type.fileType == FILE_TYPE_VIDEO;
    }

    @DrawableRes
    public static int getIconForFile(@Nullable String fileName) {
        return getIconByExt(getFileExtendName(fileName));
    }

    @DrawableRes
    public static int getIconByExt(@Nullable String ext) {
        // Accepts "PDF", ".pdf" or null; only one leading dot is removed.
        String e = ext == null ? "" : ext.toLowerCase(Locale.US);
        if (e.startsWith(".")) {
            e = e.substring(1);
        }
        // An extension unknown to both lookups leaves the type null, which getFileTypeFromMimType
        // turns into the unknown icon.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e);
        if (mime == null) {
            mime = fallbackMimeType(e);
        }
        switch (getFileTypeFromMimType(mime)) {
            case FILE_TYPE_IMAGE:
                return R.drawable.zm_ic_filetype_image;
            case FILE_TYPE_VIDEO:
                return R.drawable.zm_ic_filetype_video;
            case FILE_TYPE_AUDIO:
                return R.drawable.zm_ic_filetype_audio;
            case FILE_TYPE_PDF:
                return R.drawable.zm_ic_filetype_pdf;
            case FILE_TYPE_ZIP:
                return R.drawable.zm_ic_filetype_zip;
            case FILE_TYPE_DOC:
                return R.drawable.zm_ic_filetype_doc;
            case FILE_TYPE_XLS:
                return R.drawable.zm_ic_filetype_xls;
            case FILE_TYPE_PPT:
                return R.drawable.zm_ic_filetype_ppt;
            // Plain text and web pages share one icon.
            case FILE_TYPE_TEXT:
            case FILE_TYPE_HTML:
                return R.drawable.zm_ic_filetype_txt;
            default:
                return R.drawable.zm_ic_filetype_unknown;
        }
    }

    /** Keeps the extension and cuts the middle of a long name: "averylongname.pdf" -> "avery...name.pdf". */
    @NonNull
    public static String getEllipsizeFileNameAtMiddle(@Nullable String fileName, int maxLength) {
        if (fileName == null) {
            return "";
        }
        // A limit of 3 or less leaves no room beside the dots, so the name is returned whole even
        // when it is longer.
        if (maxLength <= 3 || fileName.length() <= maxLength) {
            return fileName;
        }
        int keep = maxLength - 3;
        // The head gets the extra character when keep is odd: "averylongname.pdf" (17 chars) with
        // maxLength 10 gives keep 7, head 4 and tail 3, so "aver...pdf".
        int head = (keep + 1) / 2;
        int tail = keep - head;
        return fileName.substring(0, head) + "..." + fileName.substring(fileName.length() - tail);
    }

    public static boolean copyText(@Nullable Context context, @Nullable CharSequence text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The clip is plain text with a null label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static boolean hasActivityForIntent(@Nullable Context context, @Nullable Intent intent) {
        // Flags 0 counts any matching activity, not only those in the default category.
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean hasBrowserApp(@Nullable Context context) {
        return hasActivityForIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
    }

    public static boolean hasGooglePlayStoreApp(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @NonNull
    private static Intent pickImageIntent() {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public static boolean hasActiviyToSelectImage(@Nullable Context context) {
        return hasActivityForIntent(context, pickImageIntent());
    }

    /** Lets the user pick an image with an app chosen each time (no default app). */
    public static void selectImageNoDefault(@Nullable Activity activity, @StringRes int titleRes, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            // createChooser makes the system show the list of apps each time, so no default app is
            // used.
            activity.startActivityForResult(Intent.createChooser(pickImageIntent(), activity.getString(titleRes)),
                    requestCode);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "selectImageNoDefault: no picker");
        }
    }

    @NonNull
    private static Intent viewFileIntent(@NonNull Context context, @NonNull File file) {
        MimeType type = getMimeTypeOfFile(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 another app may only be handed the file through the app's file provider.
        Uri uri = ZmOsUtils.isAtLeastN()
                ? FileProvider.getUriForFile(context, context.getString(R.string.zm_app_provider), file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, type == null ? "*/*" : type.mimeType);
        // The read grant lets the receiving app open the provider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static boolean hasActivityToOpenFile(@Nullable Context context, @Nullable File file) {
        return context != null && file != null && hasActivityForIntent(context, viewFileIntent(context, file));
    }

    public static boolean openFile(@Nullable Context context, @Nullable File file) {
        return openFile(context, file, false);
    }

    /** Opens the file in an app that views its type; with chooser, the user picks the app. */
    public static boolean openFile(@Nullable Context context, @Nullable File file, boolean chooser) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        Intent intent = viewFileIntent(context, file);
        // Checked first, so a missing viewer returns false instead of reaching the catch.
        if (!hasActivityForIntent(context, intent)) {
            return false;
        }
        try {
            // The chooser title is the file name.
            context.startActivity(chooser ? Intent.createChooser(intent, file.getName()) : intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "openFile failed");
            return false;
        }
    }

    public static void sendDial(@Nullable Context context, @Nullable String number) {
        if (context == null || ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        // Same flag rule as elsewhere for non-Activity contexts; here a missing dialer is only
        // logged and nothing is returned.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "sendDial: no dialer");
        }
    }

    @NonNull
    public static List<ResolveInfo> queryEmailActivities(@Nullable Context context) {
        // mailto: with no address matches mail apps and not general share targets.
        return query(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    @NonNull
    public static List<ResolveInfo> querySMSActivities(@Nullable Context context) {
        // smsto: with no number matches messaging apps.
        return query(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    /** The apps that take a shared text, where an invitation can be sent. */
    @NonNull
    public static List<ResolveInfo> queryZoomMeetingInviteActivities(@Nullable Context context) {
        return query(context, new Intent(Intent.ACTION_SEND).setType("text/plain"));
    }

    @NonNull
    private static List<ResolveInfo> query(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return new ArrayList<>();
        }
        // The results are copied into a new ArrayList, so the caller always gets its own list.
        return new ArrayList<>(context.getPackageManager().queryIntentActivities(intent, 0));
    }

    @NonNull
    public static CharSequence getActivityLabel(@Nullable Context context, @Nullable ResolveInfo info) {
        return context == null || info == null ? "" : info.loadLabel(context.getPackageManager());
    }

    @Nullable
    public static Drawable getActivityIcon(@Nullable Context context, @Nullable ResolveInfo info) {
        return context == null || info == null ? null : info.loadIcon(context.getPackageManager());
    }

    @NonNull
    public static CharSequence getApplicationLabel(@Nullable Context context, @Nullable ResolveInfo info) {
        if (context == null || info == null || info.activityInfo == null) {
            return "";
        }
        return info.activityInfo.applicationInfo.loadLabel(context.getPackageManager());
    }

    @Nullable
    public static Drawable getApplicationIcon(@Nullable Context context, @Nullable ResolveInfo info) {
        if (context == null || info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.applicationInfo.loadIcon(context.getPackageManager());
    }

    private static boolean startVia(@Nullable ResolveInfo info, @Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return false;
        }
        if (info != null && info.activityInfo != null) {
            // With a ResolveInfo the intent is pinned to that exact activity; without one, the
            // system resolves the intent itself.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "no activity for %s", intent);
            return false;
        }
    }

    public static boolean sendEmailVia(@Nullable ResolveInfo info, @Nullable Context context, @Nullable String[] to,
                                       @Nullable String subject, @Nullable String body, @Nullable Uri attachment) {
        // Without an attachment, SENDTO with mailto: reaches mail apps only; with one, SEND with
        // message/rfc822 carries the stream.
        Intent intent = new Intent(attachment == null ? Intent.ACTION_SENDTO : Intent.ACTION_SEND);
        if (attachment == null) {
            intent.setData(Uri.parse("mailto:"));
        } else {
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        // Subject and body extras are put on every call, whether or not a value was given.
        intent.putExtra(Intent.EXTRA_SUBJECT, ZmStringUtils.safeString(subject));
        intent.putExtra(Intent.EXTRA_TEXT, ZmStringUtils.safeString(body));
        return startVia(info, context, intent);
    }

    public static boolean sendSMSVia(@Nullable ResolveInfo info, @Nullable Context context, @Nullable String[] to,
                                     @Nullable String body) {
        // Several numbers are joined with ';' in the smsto uri: {"1", "2"} gives "smsto:1;2".
        String numbers = to == null ? "" : android.text.TextUtils.join(";", to);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        // "sms_body" is the extra name SMS apps read for the message text.
        intent.putExtra("sms_body", ZmStringUtils.safeString(body));
        return startVia(info, context, intent);
    }

    /** Sends the meeting invitation as shared text to the chosen app, with the meeting's details as extras. */
    public static boolean sendZoomMeetingInvitationVia(@Nullable ResolveInfo info, @Nullable Activity activity,
                                                       @Nullable String meetingUrl, @Nullable String topic,
                                                       @Nullable String content, long meetingId,
                                                       @Nullable String password, @Nullable String rawPassword,
                                                       int requestCode) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, ZmStringUtils.safeString(topic));
        intent.putExtra(Intent.EXTRA_TEXT, ZmStringUtils.safeString(content));
        // Besides the standard subject and text, the meeting URL, ID and both passwords go as
        // named extras to whatever app receives the intent.
        intent.putExtra("meetingUrl", meetingUrl);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("password", password);
        intent.putExtra("rawPassword", rawPassword);
        if (info != null && info.activityInfo != null) {
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            // Started for a result, so the activity hears back under requestCode; the start comes
            // from an Activity, so no new-task flag is added.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "sendZoomMeetingInvitationVia failed");
            return false;
        }
    }
}
