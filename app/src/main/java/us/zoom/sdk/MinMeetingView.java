package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is the extended class of {@link MobileRTCVideoView}, which is used to render the video of the active
 * speaker's video when the meeting is minimized.
 * <p/>
 * To get the view and data, you can use {@link MinMeetingView#getVideoViewMgr()}.
 * The object used here is the {@link MobileRTCVideoViewManager}.
 *
 */
public final class MinMeetingView extends MobileRTCVideoView {

    public MinMeetingView(Context context) {
        super(context);
    }

    public MinMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinMeetingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The class is already final, so final adds nothing here. synchronized locks on this view,
     * which serializes concurrent callers before delegating to the superclass.
     */
    @Override
    public final synchronized MobileRTCVideoViewManager getVideoViewMgr() {
        return super.getVideoViewMgr();
    }
}
