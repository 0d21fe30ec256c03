/*
 * Shows a sent voice message by inflating the send-side layout and, on each setMessageItem call,
 * turning the item's state into progress and fail indicators and its play flag into a still or
 * playing voice image. The bubble background is built from the current item's bubble style.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageAudioSendView extends MessageAudioView {

    private static String TAG = MessageAudioSendView.class.getSimpleName();


    public MessageAudioSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageAudioSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAudioSendView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        // Passing this view as the root puts the inflated send layout's children directly under
        // it.
        inflate(getContext(), R.layout.zm_message_audio_send, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        // The base class handles the item first, and the send-specific state below is applied
        // after it.
        super.setMessageItem(messageItem);

        // State 1 shows the progress bar, and state 4 or 5 shows the fail icon. Any other state
        // hides both.
        setSending(messageItem.messageState == 1);
        // For state 4, sending is false and failed is true, so the progress bar is hidden and the
        // fail icon is shown.
        setFailed(
            (messageItem.messageState == 4
                || messageItem.messageState == 5));

        // The image is set again on every call, so a reused view switches between the playing and
        // idle icons.
        if (messageItem.isPlaying) {
            voiceView.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            voiceView.setImageResource(R.drawable.zm_chatfrom_voice);
        }
        Drawable d = voiceView.getDrawable();
        // Only an animated drawable gets started; a still image skips this call.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable)d).start();
        }
    }

    /**
     * The null check lets a layout without a progress bar skip this step.
     */
    public void setSending(boolean isSending) {
        if (progressBar != null) {
            progressBar.setVisibility(isSending ? View.VISIBLE : View.GONE);
        }
    }

    public void setFailed(boolean isFailed) {
        // Passing the fail drawable together with the flag leaves the showing or hiding to
        // showStatusImage.
        showStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // A sent message always passes false as the last argument, whatever its state.
        return new MessageBackgroundDrawable(getContext(), 0, messageItem.showBubbleStyle, false);
    }
}
