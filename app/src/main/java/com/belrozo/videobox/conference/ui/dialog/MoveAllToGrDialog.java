/*
 * Asks for confirmation before moving all participants, in a direction set by the moveToGr
 * argument. onCreateDialog reads that flag into a field and picks the title from it. It wires two
 * action buttons that differ only in whether the caller is moved too. moveAllParticipants then
 * calls GRMgr's enter or leave method with that choice.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MoveAllToGrDialog extends ZMDialogFragment {

	protected static final String KEY_MOVE_TO_GR = "is_move_to_gr";

	protected boolean moveToGr;

	/**
	 * The flag travels in the arguments, so it survives the fragment being recreated.
	 */
	public static void show(@NonNull ZMActivity activity, boolean moveToGr) {
		Bundle args = new Bundle();
		args.putBoolean(KEY_MOVE_TO_GR, moveToGr);

		MoveAllToGrDialog dialog = new MoveAllToGrDialog();
		dialog.setArguments(args);
		dialog.show(activity.getSupportFragmentManager(), MoveAllToGrDialog.class.getName());
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args == null) {
			return createEmptyDialog();
		}
		// The flag is read before the activity check, so it is set whenever arguments exist.
		moveToGr = args.getBoolean(KEY_MOVE_TO_GR);

		FragmentActivity activity = getActivity();
		if (activity == null) {
			return createEmptyDialog();
		}

		ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
		String title;
		// false picks the webinar title and true the backstage title.
		if (!moveToGr) {
			title = getString(R.string.zm_gr_plist_title_move_all_to_webinar_267913);
		} else {
			title = getString(R.string.zm_gr_plist_title_move_all_to_backstage_267913);
		}
		builder.setTitle(title);
		// Move all passes false as selfAsPanelist, and the neutral include-myself button passes
		// true.
		builder.setPositiveButton(R.string.zm_gr_plist_button_move_all_267913, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveAllParticipants(false);
			}
		});
		builder.setNeutralButton(R.string.zm_gr_plist_btn_move_all_include_myself_267913, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveAllParticipants(true);
			}
		});
		builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});
		builder.setVerticalOptionStyle(true);
		return builder.create();
	}

	private void moveAllParticipants(boolean selfAsPanelist) {
		// true calls moveAllEnterGR and false calls moveAllLeaveGR; both take the same
		// selfAsPanelist flag.
		if (moveToGr) {
			GRMgr.getInstance().moveAllEnterGR(selfAsPanelist);
		} else {
			GRMgr.getInstance().moveAllLeaveGR(selfAsPanelist);
		}
	}
}
