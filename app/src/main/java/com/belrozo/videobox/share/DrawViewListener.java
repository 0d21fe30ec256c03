package com.belrozo.videobox.share;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;

/**
 * The owner of an annotation drawing view: told when the annotation repaints, when a text box
 * starts or ends editing, and what the user picks on the annotation toolbar.
 */
public interface DrawViewListener {
    void setAnnoWindowFrame(int left, int top);

    void onRepaint();

    void onDismissAllTip();

    void onBeginEditing(int left, int top);

    void onEndEditing();

    void onToolSelected(AnnoToolType tool);

    void onShapeRecognitionChecked(boolean isChecked);

    boolean saveAnnotation();

    void onNewPageClicked();

    void onPageManagementClicked();

    void onSaveWbClicked();

    void onAnnoWidthChanged(int width);

    void onClearClicked(AnnoUtil.AnnoClearType clearType);

    void onShowAnnoTip(AnnoDrawingView.AnnoTipType tipType, int tobeErasedAnnoType);
}
