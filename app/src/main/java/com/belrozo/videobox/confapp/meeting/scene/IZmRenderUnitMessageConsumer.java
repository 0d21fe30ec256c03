/*
 * Defines the notifications a render unit or extension can receive about video, audio, network,
 * names, emoji skintone, camera switching and whitelist changes. Every method has an empty default
 * body, so an implementer overrides only the events it handles, and several events come as two
 * overloads, one carrying an info object and one bare.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;

public interface IZmRenderUnitMessageConsumer {
    /**
     * The two overloads of an event are separate methods, so overriding one does not handle calls
     * made to the other.
     */
    default void onVideoStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {}
    default void onPictureReady(@NonNull ActiveAudioInfo activeAudioInfo) {}

    default void onVideoStatusChanged() {}
    default void onSkintoneChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {}

    default void onPictureReady() {}

    default void onActiveVideoChanged() {}

    default void onBeforeSwitchCamera() {}

    default void onAfterSwitchCamera() {}

    default void onWatermarkStatusChanged() {}

    default void onNameChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {}
    default void onNameTagChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {}

    default void onAudioStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {}
    default void onAudioStatusChanged() {}
    default void onNetworkStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {}
    default void onNetworkStatusChanged() {}
    default void onSpotlightStatusChanged() {}
    default void onAvatarPermissionChanged() {} // for user avatar permission mode
    default void onAttentionWhitelistChanged() {}
    default void onVideoFocusModeWhitelistChanged() {}
    default void onNetworkRestrictionModeChanged() {}


}
