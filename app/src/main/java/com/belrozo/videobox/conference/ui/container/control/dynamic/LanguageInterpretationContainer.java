/*
 * Shows which language the user listens to and opens the language dialog on a tap. bindViews finds
 * the text, makes the whole panel clickable and draws at once. refresh reads the active language
 * from the default meeting's interpretation object each time, so the text follows every refresh or
 * onDetach from the panel's owner. unInit drops the text view, after which refreshes do nothing.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The interpretation panel over the toolbar: the language the user listens to (the original audio
 * when none is chosen); a tap opens the language choice.
 */
public class LanguageInterpretationContainer extends DynamicPanel implements View.OnClickListener {

    @Nullable
    private TextView languageText;

    @Override
    public void bindViews(@NonNull ViewGroup root) {
        super.bindViews(root);
        languageText = root.findViewById(R.id.txtInterpretationLanguage);
        root.setOnClickListener(this);
        // Drawn right away so the panel is not blank before its owner's first refresh.
        refresh();
    }

    @Override
    public void refresh() {
        if (languageText == null) {
            return;
        }
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        // -1 means no language is chosen; it is also used when there is no interpretation object.
        int activeLan = interpretationMgr == null ? -1 : interpretationMgr.getParticipantActiveLan();
        // The lookup runs only for an id other than -1, and such an id can only come from a
        // non-null interpretationMgr.
        ConfAppProtos.CustomInterpreteLanInfo lanInfo =
                activeLan == -1 ? null : interpretationMgr.getInterpreteLanDetailByIntID(activeLan);
        // A missing language record or an empty display name falls back to the original-audio
        // label. For example, id -1 shows that label, while an id whose record has a display name
        // shows that name.
        if (lanInfo == null || ZmStringUtils.isEmptyOrNull(lanInfo.getDisplayName())) {
            languageText.setText(R.string.zm_language_interpretation_original_audio_103374);
        } else {
            languageText.setText(lanInfo.getDisplayName());
        }
    }

    @Override
    public void onClick(View v) {
        // getActivity is passed as is; the dialog is requested only if a ConfViewModel comes back.
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null) {
            confViewModel.showDialogFragment(ZmDialogFragmentType.LanguageInterpretationDialog);
        }
    }

    @Override
    public void unInit() {
        // Cleared so that a refresh after unbinding returns early.
        languageText = null;
        super.unInit();
    }
}
