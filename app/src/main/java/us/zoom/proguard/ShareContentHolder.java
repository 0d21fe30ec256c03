/*
 * Immutable pairing of a required ShareContentViewType with an optional payload of generic type T.
 * Both are set once at construction. The payload may be null, so callers must check what getData
 * returns.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.share.model.ShareContentViewType;

public class ShareContentHolder<T> {

    private final T data;

    @NonNull
    private final ShareContentViewType viewType;

    public ShareContentHolder(@NonNull ShareContentViewType viewType, @Nullable T data) {
        this.viewType = viewType;
        this.data = data;
    }

    @NonNull
    public ShareContentViewType getViewType() {
        return this.viewType;
    }

    @Nullable
    public T getData() {
        return this.data;
    }
}
