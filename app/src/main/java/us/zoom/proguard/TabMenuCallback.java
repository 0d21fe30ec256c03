/*
 * Callback pair for tab menu selection and reselection; every argument may be null, and only
 * selection returns a boolean.
 */
package us.zoom.proguard;

import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public interface TabMenuCallback {

    boolean onTabMenuItemSelected(@Nullable MenuItem menuItem, @Nullable TabLayout.Tab tab);

    void onTabMenuItemReselected(@Nullable MenuItem menuItem, @Nullable TabLayout.Tab tab);
}
