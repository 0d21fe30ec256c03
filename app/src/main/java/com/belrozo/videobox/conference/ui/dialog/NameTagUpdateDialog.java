/*
 * Sends name tag updates from the base dialog to the activity's LeaveTipViewModel.
 */
package com.belrozo.videobox.conference.ui.dialog;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;

public class NameTagUpdateDialog extends ConfBaseDialog {
	@Override
	protected void updateNameTag(String name, String pronouns, boolean isUpdateScreenName) {
		// The view model is looked up by class name for this activity; if none exists, the update
		// is dropped.
		LeaveTipViewModel leaveTipViewModel = (LeaveTipViewModel) ConfViewModelProvider.getInstance().getViewModel(this.getActivity(),  LeaveTipViewModel.class.getName());
		if (leaveTipViewModel == null) {
			return;
		}
		leaveTipViewModel.updateNameTag(name, pronouns, isUpdateScreenName);
	}
}
