/*
 * Callback contract for the built-in meeting UI. It fixes the generic MeetingUiListener to
 * IMeetingInviteMenuItem and redeclares its button hooks.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;

import com.belrozo.videobox.sdk.MeetingUiListener;

import java.util.List;

public interface ZoomUIDelegate extends MeetingUiListener<IMeetingInviteMenuItem> {
    @Override
    boolean onClickInviteButton(Context context, List<IMeetingInviteMenuItem> list);

    @Override
    void afterMeetingMinimized(Activity activity);

    @Override
    boolean onClickEndButton();

    @Override
    boolean onClickAudioButton();

    @Override
    boolean onClickVideoButton();

    @Override
    boolean onClickShareButton();

    @Override
    boolean onClickMoreButton();

    @Override
    boolean onClickParticipantsButton();

    /**
     * This is the only callback added beyond the inherited ones, giving both the previous and the
     * new scene.
     */
    void onVideoSceneChanged(VideoScene oldScene, VideoScene newScene);
}
