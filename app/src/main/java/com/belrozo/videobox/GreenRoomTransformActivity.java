package com.belrozo.videobox;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The screen between the webinar's two stages: while the meeting screen is made again for the
 * backstage (green room) or for the webinar, it says where I am going, then hands back to the
 * meeting screen. It outlives the meeting screens that MeetingUiHelper.finishConfRelatedActivities
 * closes.
 */
public class GreenRoomTransformActivity extends ZMActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_green_room_transform);
        TextView message = findViewById(R.id.txtMessage);
        message.setText(GRMgr.getInstance().isInGR() ? R.string.zm_gr_backstage_go_to_backstage_267913
                : R.string.zm_gr_backstage_go_to_webinar_267913);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MeetingUiHelper.returnToConf(this);
        finish();
    }
}
