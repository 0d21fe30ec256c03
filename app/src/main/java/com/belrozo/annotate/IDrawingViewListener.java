/*
 * Callback contract for reporting taps, repaint requests and toolbar actions (clear, tool, width,
 * shape recognition, pages, saving), and for querying text-box editing state and saving
 * annotations.
 */
package com.belrozo.annotate;

import com.belrozo.annotate.AnnoUtil.AnnoClearType;
import com.belrozo.annotate.AnnoToolType;

public interface IDrawingViewListener {
    void onAnnoTapDetected();

    boolean isTextBoxEditing();

    boolean saveAnnotation();

    void onRepaint();

    void onClearClicked(AnnoClearType clearType);

    void onShapeRecognitionChecked(boolean shapeRecogChecked);

    void onAnnoWidthChanged(int width);

    void onToolSelected(AnnoToolType toolType);

    void onPageManagementClicked();

    void onNewPageClicked();

    void onSaveWbClicked();
}
