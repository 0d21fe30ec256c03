/*
 * Callbacks a conference video view receives when layout, paging, spotlight, mute or view mode
 * change, when emoji status reactions appear, change or disappear, and when individual videos are
 * added, removed, updated, focused, started or stopped.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public interface ConfVideoListener {

    void onSpotlightStatusChanged();

    void onLayoutReset();

    void onLayoutRefresh();

    void onPageChanged();

    void onMuteChanged(boolean isUnMute);

    void onVideoFocused(@NonNull ActiveAudioInfo videoInfo);

    void onViewModeChanged();

    void onStatusShown(@NonNull EmojiReactionInfo info);

    void onStatusHidden(@NonNull EmojiReactionInfo info);

    void onStatusUpdated(@NonNull EmojiReactionInfo info);

    void onVideoAdded(@NonNull ActiveAudioInfo videoInfo);

    void onVideoRemoved(@NonNull ActiveAudioInfo videoInfo);

    void onVideoUpdated(@NonNull ActiveAudioInfo videoInfo);

    void onVideoStarted();

    void onVideoStopped();

    void onVideoFocusModeWhitelistChanged();
}
