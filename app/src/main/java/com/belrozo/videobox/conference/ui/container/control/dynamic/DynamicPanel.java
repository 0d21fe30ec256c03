package com.belrozo.videobox.conference.ui.container.control.dynamic;

import com.belrozo.videobox.conference.ui.container.ConfState;

/**
 * A panel of the toolbar area that DynamicPanelFactory adds on demand. Its owner brings a shown
 * panel up to date through onDetach; the panel stays bound until the factory hides it.
 */
public class DynamicPanel extends ConfState {

    @Override
    public void onDetach() {
        refresh();
    }
}
