package us.zoom.proguard;

import android.view.View;

/**
 * Callback reporting an action code on a view, along with a boolean flag.
 */
public interface ViewActionListener {
    void onItemAction(View view, int action, boolean tag);

}
