package com.belrozo.videobox.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.navigationrail.NavigationRailView;

/**
 * The tablets' rail of tab buttons along the home screen's side; its menu lists the tabs.
 */
public class ZMNavigationRailView extends NavigationRailView implements INavigation {
    public ZMNavigationRailView(Context context) {
        super(context);
    }

    public ZMNavigationRailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
