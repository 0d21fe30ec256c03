package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.sdk.SDKShareView;

/**
 * The view that a host app puts in its layout and shares into the meeting through
 * InMeetingShareController.startShareViewContent.
 */
public class MobileRTCShareView extends SDKShareView {
    public MobileRTCShareView(Context context) {
        super(context);
    }

    public MobileRTCShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
