/*
 * A full-screen polling question dialog that cannot be cancelled, opened and closed through static
 * helpers that share one fragment tag. showPollingQuestion checks ZMDialogFragment.shouldShow
 * first, stores the question index in the arguments and adds the dialog with showNow.
 * onCreateDialog builds the borderless, transparent window, and refreshLayout hides the title in
 * landscape and stretches the window to fill the screen.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PollingQuestionDialog extends BasePollingFragment {

    /**
     * The fragment tag that both showPollingQuestion and dismissPollingQuestion use.
     */
    private static final String TAG10 = PollingQuestionDialog.class.getName();

    public static void showPollingQuestion(@NonNull FragmentManager fm, @NonNull BasePollingFragment.ValueHolder initValue) {
        String tag = TAG10;

        // When shouldShow returns false, no dialog is created or added.
        if (!ZMDialogFragment.shouldShow(fm, tag, null)) {
            return;
        }

        PollingQuestionDialog dialog = new PollingQuestionDialog();

        Bundle args = new Bundle();
        args.putInt("ARG_POLLING_QUESTION_INDEX", initValue.value);

        dialog.setArguments(args);

        // showNow commits synchronously, so a findFragmentByTag(TAG10) made right after this
        // returns the new dialog.
        dialog.showNow(fm, tag);
    }

    /**
     * A null manager, or no fragment under TAG10, makes this a no-op.
     */
    public static void dismissPollingQuestion(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        PollingQuestionDialog dialog =
                (PollingQuestionDialog) fm.findFragmentByTag(TAG10);
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Hides the title in landscape mode and makes the dialog fill the screen.
     */
    @Override
    protected void refreshLayout() {
        // The context, dialog and window can each be null while the fragment is not attached or
        // the dialog is not built yet. In that case the layout is left unchanged.
        Context context = getContext();
        if (context == null) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window dlgWnd = dialog.getWindow();
        if (dlgWnd == null) {
            return;
        }
        if (pollingTitle != null) {
            if (ZmUIUtils.isLandscapeMode(context)) {
                pollingTitle.setVisibility(View.GONE);
            } else {
                pollingTitle.setVisibility(View.VISIBLE);
            }
        }
        // Applied on every refresh, after the title visibility is set.
        dlgWnd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG10, "onCreateDialog: ");
        // setStyle must run before super.onCreateDialog, because the base method reads the theme
        // when it builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window wnd = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a touch outside nor the back key closes the dialog. Closing goes through
        // dismissPollingQuestion or through the key listener installed below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (wnd != null) {
            wnd.setBackgroundDrawableResource(R.color.zm_transparent);
        }
        setDialogKeyListener(dialog);

        return dialog;
    }

}
