package com.belrozo.annotate.enums;

/**
 * The two layers the annotation engine draws: the kept content, and the feedback of the stroke
 * being drawn.
 */
public enum AnnoLayerType {
    ANNO_LAYER_TYPE_CONTENT,
    ANNO_LAYER_TYPE_FEEDBACK
}
