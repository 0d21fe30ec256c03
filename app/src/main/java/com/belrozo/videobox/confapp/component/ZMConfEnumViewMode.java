/*
 * Names the two view modes, CONF_VIEW and SILENT_VIEW, callers choose between.
 */
package com.belrozo.videobox.confapp.component;

public enum ZMConfEnumViewMode {
    CONF_VIEW,
    SILENT_VIEW;
}
