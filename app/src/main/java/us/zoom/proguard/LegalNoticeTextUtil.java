/*
 * Chooses the pair of string resources for the legal notice shown for chat or annotation, based on
 * which recording or notice features the SDK helpers report as on. Each method returns a
 * two-element array with the description first and the accept text second. Each tests its features
 * in a fixed order, and the first match wins.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.internal.jni.helper.ZoomMeetingSDKAnnotationHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKChatHelper;
import us.zoom.videomeetings.R;

public class LegalNoticeTextUtil {

    @NonNull
    public static int[] getChatLegalNoticeResIds() {
        // Both ids start at 0 and stay 0 when no feature is on, so the result is {0, 0}, meaning
        // no case matched.
        int descriptionId = 0;
        int acceptId = 0;
        ZoomMeetingSDKChatHelper helper = ZoomMeetingSDKChatHelper.getInstance();
        // Archiving takes priority. With archiving and cloud recording both on, only the archiving
        // texts are returned.
        if (helper.isChatArchivingOn()) {
            descriptionId = R.string.zm_legal_notice_question_chat_archiving_260953;
            // The accept text for archiving depends on whether the helper reports the default
            // archiving notice.
            acceptId = helper.useDefaultArchivingNotice() ?
                    R.string.zm_legal_notice_chat_archiving_260953:
                    R.string.zm_legal_notice_chat_archiving_271576;
        } else if (helper.isChatCloudRecordingOn()) {
            descriptionId = R.string.zm_legal_notice_question_chat_recording_260953;
            acceptId = R.string.zm_legal_notice_chat_recording_260953;
        } else if (helper.isChatLocalRecordingOn()) {
            // Cloud and local recording share one description and differ only in the accept text.
            descriptionId = R.string.zm_legal_notice_question_chat_recording_260953;
            acceptId = R.string.zm_legal_notice_chat_local_recording_260939;
        } else if (helper.isChatLegalNoticeOn()){
            descriptionId = R.string.zm_legal_notice_question_chat_260953;
            acceptId = R.string.zm_legal_notice_chat_260953;
        }
        return new int[]{descriptionId, acceptId};
    }

    @NonNull
    public static int[] getAnnotationLegalNoticeResIds() {
        int descriptionId = 0;
        int acceptId = 0;
        ZoomMeetingSDKAnnotationHelper helper = ZoomMeetingSDKAnnotationHelper.getInstance();
        // The checks run in the same order as for chat, without archiving: cloud recording, then
        // local recording, then the plain notice, and {0, 0} when none is on.
        if (helper.isAnnotationCloudRecordingOn()) {
            descriptionId = R.string.zm_legal_notice_question_annotation_recording_260953;
            acceptId = R.string.zm_legal_notice_annotation_recording_260953;
        } else if (helper.isAnnotationLocalRecordingOn()) {
            descriptionId = R.string.zm_legal_notice_question_annotation_recording_260953;
            acceptId = R.string.zm_legal_notice_annotation_local_recording_260939;
        } else if (helper.isAnnotationLegalNoticeOn()){
            descriptionId = R.string.zm_legal_notice_question_annotation_260953;
            acceptId = R.string.zm_legal_notice_annotation_260953;
        }
        return new int[]{descriptionId, acceptId};
    }
}
