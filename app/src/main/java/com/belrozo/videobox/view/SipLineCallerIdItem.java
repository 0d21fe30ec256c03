/*
 * Builds a caller-ID choice from a SIP line's info. The constructor falls back to the owner name
 * when the friendly name is empty, and to the extension when the number is empty. init() then
 * wraps the number in the shared-line caller-ID string.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.videomeetings.R;

public final class SipLineCallerIdItem extends CallerIdItem {

    private PTAppProtos.CmmSipLineInfoForCallerID lineInfo;

    private SipLineCallerIdItem(@NonNull PTAppProtos.CmmSipLineInfoForCallerID lineInfo) {
        this.lineInfo = lineInfo;
        name = lineInfo.getLineOwnerNumberFriendlyName();
        if (TextUtils.isEmpty(name)) {
            name = lineInfo.getLineOwnerName();
        }
        number = lineInfo.getLineOwnerNumber();
        if (TextUtils.isEmpty(number)) {
            number = lineInfo.getLineOwnerExtension();
        }
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        if (lineInfo != null) {
            // The extension is used only if the constructor left the number empty, so the
            // formatted text always receives the best value available.
            String ext = number;
            if (TextUtils.isEmpty(ext)) {
                ext = lineInfo.getLineOwnerExtension();
            }
            // Replaces the raw number with the localized shared-line label, so init() should run
            // once per item.
            number = context.getString(R.string.zm_pbx_caller_id_shared_104244, ext);
        }
    }

    @Nullable
    private String getLineId() {
        return lineInfo.getLineId();
    }
}
