/*
 * Presents a security code in a bottom sheet. show() stores the code in the sheet's arguments and
 * commits the sheet under FRAGMENT_TAG. Sheet reads the code back when its content view is built
 * and wires the back button to dismiss. The outer class holds only this entry point and the nested
 * fragment.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * Shows an end-to-end encrypted phone call's security code, which both sides compare to verify
 * the encryption, in a bottom sheet whose Back closes it.
 */
public final class VerifySecurityCodeSheet {
    public static final String FRAGMENT_TAG = "VerifySecurityCodeSheet";
    private static final String ARG_SECURITY_CODE = "arg_security_code";

    private VerifySecurityCodeSheet() {
    }

    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String securityCode) {
        // Does nothing for a null manager or when shouldShow declines this tag; a null code is
        // stored unchanged and later shows as empty text.
        if (fragmentManager != null && ZMBaseBottomSheetFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            Sheet sheet = new Sheet();
            Bundle args = new Bundle();
            args.putString(ARG_SECURITY_CODE, securityCode);
            sheet.setArguments(args);
            sheet.showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    /** The sheet itself. */
    public static class Sheet extends ZMBaseBottomSheetFragment {
        @Nullable
        @Override
        protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
            View view = inflater.inflate(R.layout.zm_in_meeting_verify_code_sheet, container, false);
            TextView code = view.findViewById(R.id.txtSecurityCode);
            Bundle args = getArguments();
            // A sheet created without show() may have no arguments, in which case the code text is
            // left empty.
            code.setText(args == null ? null : args.getString(ARG_SECURITY_CODE));
            view.findViewById(R.id.btnVerifyBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button only closes the sheet; no result is reported to any caller.
                    dismiss();
                }
            });
            return view;
        }
    }
}
