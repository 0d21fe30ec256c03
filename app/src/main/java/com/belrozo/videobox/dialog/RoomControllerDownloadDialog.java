/*
 * Prompts the user to download a room controller app and, on OK, opens an install URL built from
 * the account's domain. show goes through shouldShow under the class name before adding an
 * instance with showNow. Cancel only closes the dialog, and outside touches are ignored.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RoomControllerDownloadDialog extends ZMDialogFragment{

	public static void show(@NonNull ZMActivity activity) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (!shouldShow(fragmentManager, RoomControllerDownloadDialog.class.getName(), null)) {
			return;
		}
		RoomControllerDownloadDialog dialog = new RoomControllerDownloadDialog();
		dialog.showNow(fragmentManager, RoomControllerDownloadDialog.class.getName());
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity == null) {
			return createEmptyDialog();
		}
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(fragmentActivity)
				.setTitle(R.string.zm_btn_room_controller_download_zrc_179549)
				.setCancelable(false)
				.setVerticalOptionStyle(false)
				.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no domain, OK only closes the dialog; otherwise the domain is
						// formatted into the install URL string resource before it is opened.
						String zoomDomain = PTAppDelegation.getInstance().getZoomDomain();
						if (!ZmStringUtils.isEmptyOrNull(zoomDomain)) {
							// fragmentActivity is captured from onCreateDialog, so the URL is
							// opened with the activity that built the dialog.
							Activity activity = fragmentActivity;
							ZmIntentUtils.openURL(activity, activity.getResources().getString(R.string.zm_url_install_zrc, zoomDomain));
						}
					}
				}).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		// Outside touches are ignored, so the user has to pick a button.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}
	/**
	 * Every dismiss call on this dialog is routed to finishFragment(false) instead of the standard
	 * fragment dismissal.
	 */
	@Override
	public void dismiss() {
		super.finishFragment(false);
	}
}
