/*
 * Callback that hands an implementer a Context through onContextReady.
 */
package us.zoom.proguard;

import android.content.Context;

public interface ContextListener {
    void onContextReady(Context context);
}
