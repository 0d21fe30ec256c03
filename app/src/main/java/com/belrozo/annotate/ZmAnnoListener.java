package com.belrozo.annotate;

/**
 * Told by the cloud whiteboard when the export of a page is done; pdfHasNoSpaceFormatOk tells
 * whether the PDF form of the export came out.
 */
public interface ZmAnnoListener {
    void onExportSingleDone(boolean pdfHasNoSpaceFormatOk);
}
