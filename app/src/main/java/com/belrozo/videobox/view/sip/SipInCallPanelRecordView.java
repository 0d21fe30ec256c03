/*
 * Shows the record action of the in-call panel, pairing a RecordView with a text label. The start,
 * pause, resume and reset calls are forwarded to the recorder unchanged. setItem maps an item's
 * disabled and selected flags onto both children and builds the recorder's content description by
 * formatting a string resource around the label.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class SipInCallPanelRecordView extends FrameLayout {

    private View panelView;
    private TextView panelTextView;
    private RecordView recordView;
    private final String logTag = "SipInCallPanelRecordView";

    public SipInCallPanelRecordView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SipInCallPanelRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SipInCallPanelRecordView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SipInCallPanelRecordView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Uses its own layout, different from the other panel items. The child with id panelImage is
     * assigned to a RecordView field, so that layout must place a RecordView there.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_sip_in_call_panel_record_view, this);

        panelView = findViewById(R.id.panelView);
        recordView = findViewById(R.id.panelImage);
        panelTextView = findViewById(R.id.panelText);
    }

    /**
     * A null item changes nothing. An empty or null label keeps the previous content description,
     * but it still replaces the text shown under the recorder.
     */
    public void setItem(@Nullable SipInCallPanelView.SipPanelItem item) {
        if (item == null) {
            return;
        }
        recordView.setRecordEnbaled(!item.isDisable());
        recordView.setSelected(item.isSelected());
        if (!ZmStringUtils.isEmptyOrNull(item.getLabel())) {
            recordView.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_sip_call_keypad_44057, item.getLabel()));
        }
        panelTextView.setEnabled(!item.isDisable());
        panelTextView.setSelected(item.isSelected());
        panelTextView.setText(item.getLabel());
    }

    /**
     * This method takes a String, so it overloads the framework's CharSequence method rather than
     * overriding it. Only calls whose argument is typed String reach the recorder; calls typed
     * CharSequence set the description of this frame itself.
     */
    public void setContentDescription(String description) {
        recordView.setContentDescription(description);
    }

    public void startRecording(){
        recordView.startRecording();
    }

    public void pauseRecording(){
        recordView.pauseRecording();
    }

    public void resumeRecording(){
        recordView.resumeRecording();
    }

    public void resetRecording(){
        recordView.resetRecording();
    }
}
