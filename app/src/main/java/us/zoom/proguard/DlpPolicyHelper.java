/*
 * Runs a DLP check on outgoing chat content and records the outcome as a DlpPolicyEvent through
 * the messenger that PTApp returns on each call. A caller first gets a check result, then builds
 * an event builder with buildDlpPolicyEvent. That builder is then committed in one of three ways:
 * by showing the block dialog, as a warning, or tagged with a message ID. Each commit method sets
 * fields on the caller's builder in place before building it, and returns without doing anything
 * when no messenger exists. The prompt dialog only passes the user's send or cancel choice back
 * through the listeners it is given.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DlpPolicyHelper {

    /**
     * Reads the account's rule ID and checks the content against it on the same messenger, so the
     * check always uses the current account rule; null here only means there was no messenger.
     */
    @Nullable
    public static IMProtos.DlpPolicyCheckResult getDlpCheckResult(@NonNull String content) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        String ruleId = zoomMessenger.getDlpAccountPolicyRuleId();
        return zoomMessenger.checkDlpPolicy(content, ruleId);
    }

    @Nullable
    public static IMProtos.DlpPolicyEvent.Builder buildDlpPolicyEvent(@Nullable Context context, @NonNull String policyId,
                                                                      String content, String keyword,
                                                                      String recipient, boolean isGroupChat) {
        // Returns null when either the context or the messenger is missing, so callers must skip
        // the event.
        if (context == null) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        // A new builder is made on each call, and the violation time is taken now, at build time,
        // not when the event is later committed.
        IMProtos.DlpPolicyEvent.Builder builder = IMProtos.DlpPolicyEvent.newBuilder();
        builder.setPolicyID(policyId);
        builder.setContent(content);
        builder.setKeyword(keyword);
        builder.setViolateTime(System.currentTimeMillis());
        builder.setMsgTo(recipient);
        builder.setServerTime(0);
        String displayName = "";
        // recipient is a group ID for group chats and a buddy JID otherwise.
        if (isGroupChat){
            ZoomGroup group = zoomMessenger.getGroupById(recipient);
            // An unknown group leaves the recipient display name empty.
            if (group != null) {
                displayName = group.getGroupDisplayName(context);
            }
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(recipient);
            String email = buddy == null ? "" : buddy.getEmail();
            displayName = BuddyNameUtil.getMyDisplayName(buddy);
            // A non-empty email is appended in parentheses directly after the name, with no space.
            if (!ZmStringUtils.isEmptyOrNull(email)) {
                // For example, a name N and an email e give "N(e)", and that string is set as the
                // recipient below.
                displayName += "(" + email + ")";
            }
        }
        builder.setRecipient(displayName);
        // The group type follows only the isGroupChat flag, so it always agrees with how the
        // recipient was resolved above.
        String type = isGroupChat ? "groupchat" : "chat";
        builder.setMsgGroupType(type);
        return builder;
    }

    /**
     * Passes false, so the non-share block wording is used.
     */
    public static void showDlpBlockDialog(@NonNull ZMActivity activity, @NonNull IMProtos.DlpPolicyEvent.Builder builder,
                                                    @NonNull String threadId) {
        showDlpBlockDialogForType(activity, builder, threadId, false);
    }

    /**
     * Shows nothing and commits nothing when the messenger is unavailable. isPerformOnMessage
     * selects the share wording.
     */
    public static void showDlpBlockDialogForType(@NonNull ZMActivity activity, @NonNull IMProtos.DlpPolicyEvent.Builder builder,
                                                    @NonNull String threadId, boolean isPerformOnMessage) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // The block wording is the default; the flag replaces both the message and the title
        // together, so they never mix.
        int msgId = R.string.zm_mm_lbl_dlp_user_action_block_dialog_message_341192;
        int titleId = R.string.zm_mm_lbl_dlp_user_action_block_dialog_title_216991;
        if (isPerformOnMessage) {
            msgId = R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_message_341192;
            titleId = R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_title_341192;
        }
        String message = activity.getString(msgId);
        String title = activity.getString(titleId);
        ChatErrorDialog dialog = ChatErrorDialog.newInstance(message, title);
        dialog.setPositiveButton(R.string.zm_btn_ok);
        // The dialog is shown before the event is committed; the commit below does not wait for
        // the user to press OK.
        dialog.show(activity.getSupportFragmentManager(), "dlp_user_action_block");
        // This mutates the caller's builder, so the action type stays set if the builder is
        // reused.
        builder.setUserActionType(4);

        // The action type must be set before build(), because the built event keeps only the
        // values present at that moment.
        zoomMessenger.commitDlpEvent(builder.build());
    }

    public static void commitDlpWarnEvent(@NonNull IMProtos.DlpPolicyEvent.Builder builder) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // The value 3 is set just before building, and it overwrites any action type an earlier
        // call left on the same builder.
        builder.setUserActionType(3);
        zoomMessenger.commitDlpEvent(builder.build());
    }

    /**
     * The action type is not set here. Whatever value the builder already carries is committed.
     */
    public static void commitDlpEventWithMessageId(@NonNull IMProtos.DlpPolicyEvent.Builder builder, String messageId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Only the message ID is added, so callers must set the action type through another path
        // before this if they want one recorded.
        builder.setMessageID(messageId);
        zoomMessenger.commitDlpEvent(builder.build());
    }

    /**
     * Passes false, so the send wording and the send button label are used.
     */
    public static void showDlpPromptDialog(@NonNull ZMActivity activity, @NonNull String threadId,
                                                   @NonNull DialogInterface.OnClickListener sendListener,
                                                   @NonNull DialogInterface.OnClickListener cancelListener) {
        showDlpPromptDialogForType(activity, threadId, sendListener, cancelListener, false);
    }

    /**
     * Unlike the block dialog, this needs no messenger. isShare swaps the title, the message and
     * the confirm button label.
     */
    public static void showDlpPromptDialogForType(@NonNull ZMActivity activity, @NonNull String threadId,
                                                   @NonNull DialogInterface.OnClickListener sendListener,
                                                   @NonNull DialogInterface.OnClickListener cancelListener, boolean isShare) {
        int msgId = R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_message_341192;
        int titleId = R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_title_216991;
        int sendId  = R.string.zm_btn_send;
        if (isShare) {
            msgId = R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_message_341192;
            titleId = R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_title_341192;
            sendId  = R.string.zm_btn_share;
        }
        String message = activity.getString(msgId);
        String title = activity.getString(titleId);
        // No event is committed here; whatever follows the choice is left to the send and cancel
        // listeners the caller supplies.
        DialogUtil.showDialog(activity, title, message, sendId,
                R.string.zm_btn_cancel, true,
                sendListener, cancelListener);
    }
}
