/*
 * Extends SettingsBaseFragment with an empty refreshView override and adds no behaviour of its
 * own.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.fragment.tablet.SettingsBaseFragment;

public class TabletSimpleFragment extends SettingsBaseFragment {
    @Override
    protected void refreshView() {

    }

}
