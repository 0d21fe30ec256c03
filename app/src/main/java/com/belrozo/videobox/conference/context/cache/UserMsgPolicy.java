/*
 * Buffers incoming chat messages in arrival order and delivers them in batches to one listener
 * from the periodic poll. The poll picks its delay from whether the conference screen is in front:
 * the constructor's default while in the background, TimeoutConfig.INTERVAL_3S while in front. It
 * then decides, from the growth since the last poll, whether to deliver now or keep collecting.
 * Messages are accepted only between start and stop.
 */
package com.belrozo.videobox.conference.context.cache;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.conference.model.data.ChatMessage;

import java.util.LinkedList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class UserMsgPolicy extends CachePolicy {
    public interface ChatMessageListener {
        /**
         * The parameter indicates the list of messages received in the IM chatting.
         */
        void onChatMessagesReceived(
                boolean isFull,
                @NonNull LinkedList<ChatMessage> messages
        );
    }

    private static final int MAX_CHAT_MESSAGES = 400;
    private static final long BATCH_RATE = 5;
    private static final String TAG ="ZmUserMsgPolicy" ;
    @Nullable
    private ChatMessageListener mListener;

    private LinkedList<ChatMessage> mMessages = new LinkedList<>();

    /**
     * Buffer size after the previous poll, reset to 0 whenever the buffer is emptied outside poll,
     * so growth is never measured against a stale count.
     */
    private long mLastSize = 0;

    public UserMsgPolicy(long timeout) {
        super(timeout);
    }

    /**
     * Returns false and drops the message while stopped; otherwise wraps the arguments in a
     * ChatMessage and appends it.
     */
    public boolean addChatMessage(
            boolean toAll,
            String id,
            final long sendUserID,
            String senderDisplayName,
            final long receiverUserID,
            String receiverDisplayName,
            String chatMsg,
            long timeStamp) {
        if(!mStarted){
            return  false;
        }
        ChatMessage message = new ChatMessage(
                toAll,
                id,
                sendUserID,
                senderDisplayName,
                receiverUserID,
                receiverDisplayName,
                chatMsg,
                timeStamp
        );
        mMessages.addLast(message);
        return true;
    }

    public void clearCachedMessages() {
        ZMLog.d(TAG, "clearCachedChatMessages: ");
        mMessages.clear();
        mLastSize = 0;
    }


    public void  start(@NonNull  ChatMessageListener  listener){
        ZMLog.d(TAG, "start mStarted =%b", this.mStarted);
        if(mStarted){
            return;
        }
        super.startPolling();
        mListener=listener;
    }

    @Override
    public void stop() {
        ZMLog.d(TAG, "end mStarted =%b", this.mStarted);
        if(!mStarted){
            return;
        }
        super.stop();
        mMessages.clear();
        mLastSize = 0;
        mListener=null;
    }

    @Override
    protected void poll() {
        final int size = mMessages.size();
        if (size == 0) {
            return;
        }
        final Activity activity = ZMActivity.getFrontActivity();
        boolean isBackground = !(activity instanceof ConfActivity) ;
        // Any front activity other than ConfActivity, including none, counts as background.
        if (isBackground) {
            if(mDelay!= mDefaultDelay){
                mDelay= mDefaultDelay ;
            }
        } else {
            if (mDelay == mDefaultDelay) {
                // On the first poll after coming to the front, the longer interval is set and this
                // round delivers nothing. The handler applies the new delay to the next poll.
                mDelay = TimeoutConfig.INTERVAL_3S;
                return;
            }
        }
        // Say mDelay is 1000: growth under 100 since the last poll counts as slow. A slow buffer
        // of up to 1000/5 = 200 messages goes out as not full, and a larger one as full. Fast
        // growth holds the buffer until it reaches 400.
        boolean isFast = ((size - mLastSize < (mDelay / 10)));
        if ((!isFast || size <= (mDelay / BATCH_RATE))
                && size < MAX_CHAT_MESSAGES) {
            if (isFast) {
                if (mListener != null) {
                    // The listener gets the live buffer, which is cleared right after, so it must
                    // copy what it keeps.
                    mListener.onChatMessagesReceived(false,mMessages);
                }
                mMessages.clear();
            }
        } else {
            if (mListener != null) {
                mListener.onChatMessagesReceived(true,mMessages);
            }
            mMessages.clear();
        }
        mLastSize = mMessages.size();
    }
}
