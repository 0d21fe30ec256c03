package com.belrozo.videobox.confapp.gr;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where the conf UI is in a move into or out of the green room (backstage): the core begins the move,
 * the started conf UI is told to get ready to be rebuilt, and the move ends with the result.
 */
public class ZmJoinOrLeaveGrState {

    public enum State {
        Idle,
        JoinOrLeaving,
        ConfUIRecreating,
        JoinOrleavedSucess
    }

    /** A conf UI that can be rebuilt for the other side of the move. */
    public interface IJoinOrLeaveGr {
        void onBeforeConfUIRecreate();
    }

    @NonNull
    private State mState = State.Idle;
    private boolean mConfUIAlive;

    @NonNull
    public State getState() {
        return mState;
    }

    /** The core began a move into or out of the green room. */
    public void onJoinOrLeaveBegin() {
        mState = State.JoinOrLeaving;
    }

    public void onConfUICreated() {
        mConfUIAlive = true;
    }

    public void onConfUIDestroyed() {
        mConfUIAlive = false;
    }

    /** The conf UI started (or learnt that a move began): a move under way rebuilds it. */
    public void onConfUIStarted(@Nullable Activity activity) {
        if (mState == State.JoinOrLeaving && activity instanceof IJoinOrLeaveGr) {
            mState = State.ConfUIRecreating;
            ((IJoinOrLeaveGr) activity).onBeforeConfUIRecreate();
        }
    }

    public void onConfUICreateTimeOut() {
        if (mState == State.ConfUIRecreating) {
            mState = State.JoinOrLeaving;
        }
    }

    public void onConfUIReceiveJoinOrLeaveEnd(@Nullable Activity activity) {
        mState = State.JoinOrleavedSucess;
    }

    /** A move is under way while no conf UI is there to show it. */
    public boolean isJoinInBack() {
        return (mState == State.JoinOrLeaving || mState == State.ConfUIRecreating) && !mConfUIAlive;
    }
}
