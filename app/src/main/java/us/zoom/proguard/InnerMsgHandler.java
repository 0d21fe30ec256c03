/*
 * Handler interface that receives typed conference inner messages and returns a boolean.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public interface InnerMsgHandler {
    <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> zmConfInnerMsg);
}
