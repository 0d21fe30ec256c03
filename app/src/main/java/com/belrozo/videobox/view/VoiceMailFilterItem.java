package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPVoiceMailSharedRelationshipBean;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * An inbox in the voicemail filter list: its label and whether it is shown. The label and the
 * shown state are taken from the inbox by init().
 */
public class VoiceMailFilterItem implements IZMListItem {

    @NonNull
    private final CmmSIPVoiceMailSharedRelationshipBean relationship;
    @Nullable
    private String label;
    private boolean selected;

    public VoiceMailFilterItem(@NonNull CmmSIPVoiceMailSharedRelationshipBean relationship) {
        this.relationship = relationship;
    }

    @Override
    public void init(Context context) {
        label = relationship.getDisplayText(context);
        selected = relationship.isChecked();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Nullable
    @Override
    public String getSubLabel() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
