/*
 * Pairs a render operation type with the non-null value it applies to, both fixed at construction.
 * The generic T lets one item carry whatever payload that operation needs.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;

public class RenderItem<T> {

    @NonNull
    private final ZmRenderOperationType operationType;
    @NonNull
    private final T value;

    public RenderItem(@NonNull ZmRenderOperationType operationType, @NonNull T value) {
        this.operationType = operationType;
        this.value = value;
    }

    @NonNull
    public ZmRenderOperationType getOperationType() {
        return operationType;
    }

    @NonNull
    public T getValue() {
        return value;
    }

}
