/*
 * Opens a PBX call control dialog by launching this activity with a CallControlCommand extra, then
 * showing the dialog for that command when the activity is created.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.sip.server.CallControlCommand;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;

public class CmmPbxCallControlActivity  extends ZMActivity {
    private static final String TAG = "CmmPbxCallControlActivity";

    public static final String EXTRA_CALL_CONTROL_ITEM = "ARG_CALL_CONTROL_ITEM";

    public static void start(Context context, CallControlCommand item){
        if (item == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, CmmPbxCallControlActivity.class);
        intent.putExtra(EXTRA_CALL_CONTROL_ITEM, item);

        // NEW_TASK lets start work from a non-activity context, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStartHelper.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Reads back the Parcelable command stored by start and hands it to PbxCallControlDialog;
        // setFinishOnTouchOutside(false) keeps a touch outside the window from finishing the
        // activity.
        CallControlCommand item = intent.getParcelableExtra(EXTRA_CALL_CONTROL_ITEM);
        PbxCallControlDialog.show(this, item);
        setFinishOnTouchOutside(false);
    }

}
