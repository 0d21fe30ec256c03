/*
 * Names the share model and extends its toolbar handling so that ConfViewModel shows or hides its
 * toolbar as well.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

public class ShareSessionModel extends ShareConfPipModel {


    public ShareSessionModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected @NonNull String getModelName() {
        return "ZmShareConfModel";
    }

    @Override
    protected void showToolbar(boolean isShow) {
        // The inherited toolbar change happens first. ConfViewModel is then updated only if both
        // viewModel and that model exist.
        super.showToolbar(isShow);

        if (this.viewModel == null) {
            return;
        }
        ConfViewModel modeModel = (ConfViewModel) this.viewModel.getConfModel(ConfViewModel.class.getName());
        if (modeModel != null) {
            modeModel.showToolbar(isShow);
        }
    }
}
