package com.belrozo.videobox.navigation;

/**
 * A view that navigates between the home screen's tabs.
 */
public interface INavigation {
}
