package com.belrozo.annotate.enums;

/**
 * The bitmaps a layer renders into: the content, the local feedback, the annotator's name tag and
 * the spotlight.
 */
public enum AnnoBitmapType {
    ANNO_BITMAP_TYPE_CONTENT,
    ANNO_BITMAP_TYPE_FEEDBACK,
    ANNO_BITMAP_TYPE_NAME_TAG,
    ANNO_BITMAP_TYPE_SPOLIGHT
}
