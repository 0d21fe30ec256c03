package com.belrozo.videobox.pdf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the PDF documents that are open, so each one is closed once its viewer is done with it.
 */
public class PdfDocumentManager {

    @Nullable
    private static PdfDocumentManager instance;

    @NonNull
    private final List<PdfDocument> documents = new ArrayList<>();

    @NonNull
    public static synchronized PdfDocumentManager getInstance() {
        if (instance == null) {
            instance = new PdfDocumentManager();
        }
        return instance;
    }

    private PdfDocumentManager() {
    }

    /** The document is not read yet: load() reads it. */
    @NonNull
    public synchronized PdfDocument openDocument(@NonNull String path, @Nullable String password) {
        PdfDocument document = new PdfDocument(path, password);
        documents.add(document);
        return document;
    }

    public synchronized void closeDocument(@NonNull PdfDocument document) {
        document.close();
        documents.remove(document);
    }
}
