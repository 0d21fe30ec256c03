/*
 * Picks string resource IDs for the chat and annotation legal notices by checking availability
 * flags on the chat and annotation helper singletons in a fixed priority order. Each method
 * returns a two-element array with the title at index 0 and the content at index 1; both slots
 * stay 0 when no check matches.
 */
package us.zoom.internal.helper;

import androidx.annotation.NonNull;

import us.zoom.internal.jni.helper.ZoomMeetingSDKAnnotationHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKChatHelper;
import us.zoom.videomeetings.R;

public class LegalNoticeResIds {

    @NonNull
    public static int[] getChatLegalNoticeIds() {
        int chatLegalNoticeTitle = 0;
        int chatLegalNoticeContent = 0;
        if (ZoomMeetingSDKChatHelper.getInstance().isArchiveOnMeetingChatLegalNoticeAvailable()) {
            chatLegalNoticeTitle = R.string.zm_legal_notice_question_chat_archiving_260953;
            // In the archive case, the content resource depends on whether private chat archiving
            // is enabled.
            if (ZoomMeetingSDKChatHelper.getInstance().isPrivateChatArchiveEnabled()) {
                chatLegalNoticeContent = R.string.zm_legal_notice_chat_archiving_260953;
            } else {
                chatLegalNoticeContent = R.string.zm_legal_notice_chat_archiving_271576;
            }
        } else if (ZoomMeetingSDKChatHelper.getInstance().isCMRRecordingOnMeetingChatLegalNoticeAvailable()) {
            chatLegalNoticeTitle = R.string.zm_legal_notice_question_chat_recording_260953;
            chatLegalNoticeContent = R.string.zm_legal_notice_chat_recording_260953;
        } else if (ZoomMeetingSDKChatHelper.getInstance().isLocalRecordingOnMeetingChatLegalNoticeAvailable()) {
            chatLegalNoticeTitle = R.string.zm_legal_notice_question_chat_recording_260953;
            chatLegalNoticeContent = R.string.zm_legal_notice_chat_local_recording_260939;
        } else if (ZoomMeetingSDKChatHelper.getInstance().isMeetingChatLegalNoticeAvailable()) {
            chatLegalNoticeTitle = R.string.zm_legal_notice_question_chat_260953;
            chatLegalNoticeContent = R.string.zm_legal_notice_chat_260953;
        }
        return new int[]{chatLegalNoticeTitle, chatLegalNoticeContent};
    }

    @NonNull
    public static int[] getAnnotationLegalNoticeIds() {
        int annotationLegalNoticeTitle = 0;
        int annotationLegalNoticeContent = 0;
        if (ZoomMeetingSDKAnnotationHelper.getInstance().isCMRRecordingOnAnnotationLegalNoticeAvailable()) {
            annotationLegalNoticeTitle = R.string.zm_legal_notice_question_annotation_recording_260953;
            annotationLegalNoticeContent = R.string.zm_legal_notice_annotation_recording_260953;
        } else if (ZoomMeetingSDKAnnotationHelper.getInstance().isLocalRecordingOnAnnotationLegalNoticeAvailable()) {
            annotationLegalNoticeTitle = R.string.zm_legal_notice_question_annotation_recording_260953;
            annotationLegalNoticeContent = R.string.zm_legal_notice_annotation_local_recording_260939;
        } else if (ZoomMeetingSDKAnnotationHelper.getInstance().isShareAnnotationLegalNoticeAvailable()) {
            annotationLegalNoticeTitle = R.string.zm_legal_notice_question_annotation_260953;
            annotationLegalNoticeContent = R.string.zm_legal_notice_annotation_260953;
        }
        // A result of {0, 0} means none of the three checks matched.
        return new int[] { annotationLegalNoticeTitle, annotationLegalNoticeContent };
    }

}
