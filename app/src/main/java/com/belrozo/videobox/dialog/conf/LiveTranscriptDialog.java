/*
 * Asks the host, one request at a time, whether to let live transcription start, and keeps pending
 * requests in a static queue shared by every instance. enqueue() appends a request and, when no
 * dialog is up, shows one tagged with the head request's toString(). onCreateDialog builds its
 * message from the head, and each button reports the choice to the default conference instance.
 * Enable and "decline and don't ask again" empty the queue, while a plain decline pops the head
 * and shows the next request. onDestroy pops the head only when its dialog goes away without a
 * button press and not for a configuration change.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.LiveTranscriptRequest;
import us.zoom.videomeetings.R;

public class LiveTranscriptDialog extends ZMDialogFragment {

  /**
   * Static, so the queue outlives each dialog instance; index 0 is the request the current dialog
   * refers to.
   */
  private static List<LiveTranscriptRequest> pendingRequests = new ArrayList<>();
  /**
   * Set by showNextDialog and cleared by a button or onDestroy; while it is true, enqueue only
   * appends.
   */
  private static boolean isShowing = false;

  public static void enqueue(@NonNull ZMActivity activity,
      @NonNull LiveTranscriptRequest request) {
    pendingRequests.add(request);
    if (!isShowing) {
      showNextDialog(activity);
    }
  }

  public static void showNextDialog(@NonNull ZMActivity activity) {
    if (pendingRequests.size() == 0) {
      return;
    }
    FragmentManager manager = activity.getSupportFragmentManager();
    // When shouldShow refuses, isShowing stays false and the request stays queued, so a later
    // enqueue tries again.
    if (!ZMDialogFragment.shouldShow(manager, pendingRequests.get(0).toString(), null)) {
      return;
    }

    LiveTranscriptDialog fragment = new LiveTranscriptDialog();
    // The head's toString() is the tag that onDestroy later compares with getTag().
    fragment.showNow(manager,
        pendingRequests.get(0).toString());
    isShowing = true;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    if (activity == null || pendingRequests.isEmpty()) {
      return createEmptyDialog();
    }
    String message;
    // Anonymous requests, and requests whose user can no longer be found, get the generic message;
    // otherwise the format string is filled with the requester's screen name.
    if (pendingRequests.get(0).isAnonymous()) {
      // Anonymous
      message = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);

    } else {
      CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst()
          .getUserById(pendingRequests.get(0).getUserId());
      if (user == null) {
        message = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);
      } else {
        message = String.format(getString(R.string.zm_dialog_msg_enable_live_transcript_format_254512),
            user.getScreenName());
      }
    }
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(R.string.zm_btn_enable_live_transcript_82883)
        .setMessage(message)
        .setPositiveButton(R.string.zm_btn_enable_254512, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ConfInstMgr.getInstance().getDefaultConfInst().approveStartLiveTranscript(true);
            // Clearing after the removal also drops every other waiting request, so one approval
            // answers all of them.
            pendingRequests.remove(0);
            isShowing = false;
            pendingRequests.clear();
          }
        })
        .setNeutralButton(R.string.zm_btn_decline, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ConfInstMgr.getInstance().getDefaultConfInst().approveStartLiveTranscript(false);
            pendingRequests.remove(0);
            isShowing = false;
            // A plain decline answers only the head; each remaining request gets its own dialog in
            // turn.
            if (pendingRequests.size() > 0) {
              showNextDialog((ZMActivity) activity);
            }
          }
        })
        .setNegativeButton(R.string.zm_dialog_btn_decline_and_dont_ask_again_254512,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ConfInstMgr.getInstance().getDefaultConfInst().approveStartLiveTranscript(false);
                // Also turns the prompt setting off through InMeetingUtils and drops the rest of
                // the queue.
                InMeetingUtils.setLiveTranscriptPromptEnabled(false);
                pendingRequests.remove(0);
                isShowing = false;
                pendingRequests.clear();
              }
            })
        .setVerticalOptionStyle(true)
        .create();

    dialog.setCanceledOnTouchOutside(false);
    // Not cancelable, so the queue and isShowing change through the three buttons or onDestroy.
    setCancelable(false);

    return dialog;
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FragmentActivity activity = getActivity();
    // Pops only if no button has already reset isShowing, the head still matches this dialog's
    // tag, and the activity is not being recreated for a configuration change. During such a
    // change the request stays queued for the recreated dialog.
    if (isShowing && !pendingRequests.isEmpty()
        && pendingRequests.get(0).toString().equals(getTag())
        && (activity == null || !activity.isChangingConfigurations())) {
      pendingRequests.remove(0);
      isShowing = false;
    }
  }
}
