/*
 * Receives shared-line items and an empty flag, and reports whether an item is being monitored.
 */
package com.belrozo.videobox.view.sip;

import java.util.List;

public interface SharedLineView<T> {
    void setItems(List<T> items);

    void setEmpty(boolean isEmpty);

    boolean isMonitoring(String itemId);
}
