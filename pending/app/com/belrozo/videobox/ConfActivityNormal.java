package com.belrozo.videobox;

import us.zoom.videomeetings.R;

/**
 * The default meeting main screen (string zm_config_conf_activity names it): the meeting frame
 * of ConfActivity in the phone and tablet layout.
 */
public class ConfActivityNormal extends ConfActivity {

    @Override
    protected int getLayout() {
        return R.layout.zm_conf_main_screen;
    }
}
