/*
 * Shows a disclaimer before recording starts and reports whether the user accepted or declined to
 * the conference manager. showDialog packs a CustomizeInfo into the fragment arguments.
 * onCreateDialog reads it back, fills in a default title and description from resources when it is
 * empty, and builds the alert from it. The customizeInfo field is set in onCreateDialog and read
 * by createContentView, so the content view can only be built after that assignment.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.TextLinkUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StartRecordingDisclaimerDialog extends ZMDialogFragment {
  private CustomizeInfo customizeInfo;

  /**
   * If shouldShow rejects the class-name tag, the call returns without adding a fragment, so a
   * repeated call does not stack a second copy. When it passes, showNow commits the fragment
   * synchronously.
   */
  public static void showDialog(@NonNull ZMActivity zmActivity,
                                CustomizeInfo customizeInfo) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("Listener", customizeInfo);

    FragmentManager fm = zmActivity.getSupportFragmentManager();
    if (!shouldShow(fm, StartRecordingDisclaimerDialog.class.getName(), null)) {
      return;
    }

    StartRecordingDisclaimerDialog dialog = new StartRecordingDisclaimerDialog();
    dialog.setArguments(arguments);
    dialog.showNow(fm, StartRecordingDisclaimerDialog.class.getName());
  }

  /**
   * Builds the body from customizeInfo's description plus one link, made of link text and URL. It
   * depends on onCreateDialog having assigned customizeInfo first.
   */
  private View createContentView() {
    ZMActivity zmActivity = (ZMActivity) getActivity();
    View contentView = TextLinkUtils.createLinkView(zmActivity, customizeInfo.getDescription(), customizeInfo.getLinkText(),
        customizeInfo.getLinkUrl(), false);
    return contentView;
  }

  @Override
  public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // The value is read under the "Listener" key, the same key showDialog writes. A missing value
    // is replaced with an empty CustomizeInfo, so the default texts below are used.
    customizeInfo = (CustomizeInfo) arguments.getSerializable("Listener");
    if (customizeInfo == null) {
      customizeInfo = new CustomizeInfo();
    }

    if (customizeInfo.isEmpty()) {
      customizeInfo.title = getResources().getString(R.string.zm_alert_disclaimer_start_recording_meeting_title_133459);
      customizeInfo.description = getResources().getString(R.string.zm_alert_disclaimer_start_recording_desc_133459);

      // Webinars get a different default title. With no conference context, the meeting title from
      // above stays.
      CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
      if (confContext != null) {
        if (confContext.isWebinar()) {
          customizeInfo.title = getResources().getString(R.string.zm_alert_disclaimer_start_recording_webinar_title_133459);
        }
      }
    }

    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
        .setTitle(customizeInfo.getTitle()).setView(createContentView());

    // With touch-outside disabled and the back key consumed below, the user has to pick one of the
    // two buttons.
    builder.setCancelable(false);
    builder.setVerticalOptionStyle(true);

    builder.setPositiveButton(R.string.zm_btn_continue, new DialogInterface.OnClickListener() {
      public void onClick(@Nullable DialogInterface dialog, int which) {
        // Accepting logs event code 50, reports agreement to ConfMgr, and then notifies
        // ConfLeaveHelper. Declining reports false first and then logs event code 47.
        EmojiReactionTracker.trackEvent(50);
        ConfMgr.getInstance().agreeStartRecordingDisclaimer(true);
        ConfLeaveHelper.onRecordingDisclaimerAgreed();
      }
    }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        ConfMgr.getInstance().agreeStartRecordingDisclaimer(false);
        EmojiReactionTracker.trackEvent(47);
      }
    });

    final ZMAlertDialog alertDialog = builder.create();
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the dialog stays open. All other keys
        // fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
    alertDialog.show();

    return alertDialog;
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }
}
