package com.belrozo.videobox.conference.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The sheet with the meeting's end-to-end encryption security code, which the participants
 * compare to verify the encryption; Back returns to the meeting info.
 */
public abstract class ZmBaseInMeetingVerifyCodeSheet extends ZMBaseBottomSheetFragment {

    /** Back: the meeting info sheet opens again and this one closes. */
    protected abstract void openInfoAndDismiss();

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.zm_in_meeting_verify_code_sheet, container, false);
        TextView code = view.findViewById(R.id.txtSecurityCode);
        code.setText(ConfMgr.getInstance().getE2EMeetingSecurityCode());
        view.findViewById(R.id.btnVerifyBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoAndDismiss();
            }
        });
        return view;
    }

    /** The core changed the security code: the sheet shows the new one. */
    public void refreshSecurityCode() {
        View view = getView();
        TextView code = view == null ? null : (TextView) view.findViewById(R.id.txtSecurityCode);
        if (code != null) {
            code.setText(ConfMgr.getInstance().getE2EMeetingSecurityCode());
        }
    }
}
