/*
 * Logs every fragment lifecycle callback with a name the subclass supplies, and lets the subclass
 * build the content view. Between onResume and onPause, the fragment registers itself with the
 * ZmImmersiveMgr singleton as the currently resumed fragment. On pause it clears that slot again.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;

public abstract class ZmBaseImmersiveFragment extends ZMFragment {

    private static final String TAG = "ZmBaseImmersiveFragment";

    /**
     * Set from onCreateView to whatever onGetContentView returned.
     */
    @Nullable
    private View mContent;

    @Override
    public void onAttach(@NonNull Context context) {
        // onGetName is first called here, before any view exists, so subclasses must be able to
        // return their name from attach onward.
        ZMLog.i(TAG, onGetName() + ": onAttach", new Object[0]);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, onGetName() + ": onCreate", new Object[0]);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, onGetName() + ": onCreateView", new Object[0]);
        // super.onCreateView is not called, so the subclass's view is returned as the fragment's
        // root as is.
        mContent = onGetContentView(inflater, container, savedInstanceState);
        return mContent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, onGetName() + ": onViewCreated", new Object[0]);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ZMLog.i(TAG, onGetName() + ": onActivityCreated", new Object[0]);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        ZMLog.i(TAG, onGetName() + ": onStart", new Object[0]);
        super.onStart();
    }

    @Override
    public void onResume() {
        ZMLog.i(TAG, onGetName() + ": onResume", new Object[0]);
        // Registered before super.onResume, so the manager already points at this fragment while
        // the rest of the resume runs.
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ZMLog.i(TAG, onGetName() + ": onPause", new Object[0]);
        // The slot is set to null rather than checked against this, so pausing any fragment clears
        // whatever is registered.
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(null);
        super.onPause();
    }

    @Override
    public void onStop() {
        ZMLog.i(TAG, onGetName() + ": onStop", new Object[0]);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, onGetName() + ": onDestroyView", new Object[0]);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ZMLog.i(TAG, onGetName() + ": onDestroy", new Object[0]);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        ZMLog.i(TAG, onGetName() + ": onDetach", new Object[0]);
        super.onDetach();
    }

    /**
     * Must not return null, because the result becomes the fragment's root view.
     */
    @NonNull
    protected abstract View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Used only as a log prefix; it is called from onAttach through onDetach.
     */
    @NonNull
    protected abstract String onGetName();
}
