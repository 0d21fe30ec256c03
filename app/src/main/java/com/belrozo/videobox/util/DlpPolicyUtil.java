/*
 * Handles data-loss-prevention (DLP) checks on outgoing content through the messenger from PTApp.
 * checkDlpPolicy tests content against the account's rule. buildDlpEvent fills a DlpPolicyEvent
 * builder with the violation and a readable recipient name. The block and report methods then
 * stamp that builder and commit it to the messenger, so callers build an event first and pass it
 * on. The prompt methods only show a send/share confirmation dialog, leaving the outcome to the
 * caller's callbacks.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class DlpPolicyUtil {
    @Nullable
    public static IMProtos.DlpPolicyCheckResult checkDlpPolicy(@NonNull String content) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        String accountPolicyRuleId = zoomMessenger.getDlpAccountPolicyRuleId();
        return zoomMessenger.checkDlpPolicy(content, accountPolicyRuleId);
    }

    @Nullable
    public static IMProtos.DlpPolicyEvent.Builder buildDlpEvent(@Nullable Context context, @NonNull String policyId, String content, String keyword, String recipient, boolean isGroup) {
        if (context == null) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        IMProtos.DlpPolicyEvent.Builder eventBuilder = IMProtos.DlpPolicyEvent.newBuilder();
        eventBuilder.setPolicyID(policyId);
        eventBuilder.setContent(content);
        eventBuilder.setKeyword(keyword);
        eventBuilder.setViolateTime(System.currentTimeMillis());
        eventBuilder.setMsgTo(recipient);
        eventBuilder.setServerTime(0L);

        String recipientName = "";
        String ext = "";

        if (isGroup) {
            ZoomGroup group = zoomMessenger.getGroupById(recipient);
            if (group != null) {
                recipientName = group.getGroupDisplayName(context);
            }
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(recipient);
            if (buddy == null) {
                ext = "";
            } else {
                ext = buddy.getEmail();
            }
            String nickname = BuddyNameUtil.getMyDisplayName(buddy);
            recipientName = ZmStringUtils.isEmptyOrNull(ext) ? nickname : (nickname + "(" + ext + ")");
        }

        eventBuilder.setRecipient(recipientName);
        eventBuilder.setMsgGroupType(isGroup ? "groupchat" : "chat");

        return eventBuilder;
    }

    /**
     * Same as the share variant with isShare false, so the non-share dialog texts are used.
     */
    private static void blockDlpUserAction(
        @NonNull ZMActivity activity,
        @NonNull IMProtos.DlpPolicyEvent.Builder eventBuilder,
        @NonNull String content
    ) {
        blockDlpUserActionWithShare(activity, eventBuilder, content, false);
    }

    /**
     * Shows a one-button dialog whose message embeds the blocked content, using the share texts
     * when isShare is true, and then commits the event. If no messenger exists, it returns before
     * showing anything, so neither the dialog nor the event happens.
     */
    public static void blockDlpUserActionWithShare(
        @NonNull ZMActivity activity,
        @NonNull IMProtos.DlpPolicyEvent.Builder eventBuilder,
        @NonNull String content,
        boolean isShare
    ) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
            activity.getString(isShare ?
                    R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_message_216991 :
                    R.string.zm_mm_lbl_dlp_user_action_block_dialog_message_216991,
                content),
            activity.getString(isShare ?
                R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_title_216991 :
                R.string.zm_mm_lbl_dlp_user_action_block_dialog_title_216991));
        dialog.setPositiveButton(R.string.zm_btn_ok);
        dialog.show(activity.getSupportFragmentManager(), "dlp_user_action_block");

        // This changes the caller's builder in place, so a builder reused after this call still
        // carries action type 4.
        eventBuilder.setUserActionType(4);
        zoomMessenger.commitDlpEvent(eventBuilder.build());
    }

    /**
     * Same commit path as the block method but with action type 3 and no dialog; does nothing
     * without a messenger.
     */
    public static void reportDlpAction(@NonNull IMProtos.DlpPolicyEvent.Builder eventBuilder) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        eventBuilder.setUserActionType(3);
        zoomMessenger.commitDlpEvent(eventBuilder.build());
    }

    /**
     * Only the message id is added here, so the user action type is whatever the builder already
     * carries from earlier calls.
     */
    public static void reportDlpMessageEvent(
        @NonNull IMProtos.DlpPolicyEvent.Builder eventBuilder,
        String messageId
    ) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        eventBuilder.setMessageID(messageId);
        zoomMessenger.commitDlpEvent(eventBuilder.build());
    }

    /**
     * Uses the non-share prompt texts and a Send button, via the share variant with isShare false.
     */
    public static void showDlpPromptDialog(
        @NonNull ZMActivity activity,
        @NonNull String content,
        @NonNull DialogInterface.OnClickListener callbackPositiveButton,
        @NonNull DialogInterface.OnClickListener callbackNegativeButton
    ) {
        showDlpPromptDialogWithShare(activity, content, callbackPositiveButton, callbackNegativeButton, false);
    }

    /**
     * The message embeds the content. The positive button reads Share or Send depending on
     * isShare, and the negative button always reads Cancel. Both click callbacks are handed
     * unchanged to PromptDialogUtil, so this method decides nothing on its own.
     */
    public static void showDlpPromptDialogWithShare(
        @NonNull ZMActivity activity,
        @NonNull String content,
        @NonNull DialogInterface.OnClickListener callbackPositiveButton,
        @NonNull DialogInterface.OnClickListener callbackNegativeButton,
        boolean isShare
    ) {
        String message = activity.getString(isShare ?
                R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_message_216991 :
                R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_message_216991,
            content);

        String title = activity.getString(isShare ?
            R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_title_216991 :
            R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_title_216991
        );

        PromptDialogUtil.showPromptDialog(activity, title, message,
                isShare ? R.string.zm_btn_share : R.string.zm_btn_send,
                R.string.zm_btn_cancel,
                callbackPositiveButton,
                callbackNegativeButton
        );
    }
}
