/*
 * Declares a listener whose onPdfChanged callback takes no arguments and signals a PDF change.
 */
package com.belrozo.videobox.pdf;

import us.zoom.androidlib.util.IListener;

public interface PdfListener extends IListener {
    void onPdfChanged();
}
