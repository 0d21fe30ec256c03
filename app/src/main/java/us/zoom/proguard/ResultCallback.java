/*
 * Single-method callback that hands a result Bundle to onResultReceived.
 */
package us.zoom.proguard;

import android.os.Bundle;

public interface ResultCallback {
    void onResultReceived(Bundle params);
}
