/*
 * Logs every lifecycle callback of an immersive-mode fragment, tagged with the name the subclass
 * returns from onGetName, and tells ZmImmersiveMgr which fragment is currently resumed. Subclasses
 * supply their content view through onGetContentView, which onCreateView calls and returns as is.
 * The resume bookkeeping pairs with the pager adapter, which resumes only its current page, so the
 * fragment last resumed is the one registered.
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

/**
 * Base fragment of immersive mode.
 */
public abstract class ZmBaseImmersiveFragment extends ZMFragment {

  private static final String TAG = "ZmBaseImmersiveFragment";

  /**
   * Fragment content view.
   *
   * @param inflater inflater of content view.
   * @param container container view of content view.
   * @param savedInstanceState saved Instance
   * @return return the content view.
   */
  @NonNull
  protected abstract View onGetContentView(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

  /**
   * Get the fragment name, for example: ZmImmersiveFragment
   *
   * @return fragment name.
   */
  @NonNull
  protected abstract String onGetName();

  /**
   * onGetName is already called here, before onCreate, so subclasses must be able to return their
   * name without relying on state set up later in the lifecycle.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    ZMLog.i(TAG, onGetName() + ": onAttach");
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    ZMLog.i(TAG, onGetName() + ": onCreate");
    super.onCreate(savedInstanceState);
  }

  @Nullable
  private View mContent;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    ZMLog.i(TAG, onGetName() + ": onCreateView");
    // The view comes entirely from the subclass and the superclass onCreateView is not called; the
    // result is also kept in mContent.
    mContent = onGetContentView(inflater, container, savedInstanceState);

    return mContent;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ZMLog.i(TAG, onGetName() + ": onViewCreated");
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    ZMLog.i(TAG, onGetName() + ": onActivityCreated");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onStart() {
    ZMLog.i(TAG, onGetName() + ": onStart");
    super.onStart();
  }

  @Override
  public void onResume() {
    ZMLog.i(TAG, onGetName() + ": onResume");
    // Registers this fragment as the resumed one before the superclass resume runs; onPause below
    // resets it to null.
    ZmImmersiveMgr.getInstance().setCurrentResumedFragment(this);
    super.onResume();
  }

  @Override
  public void onPause() {
    ZMLog.i(TAG, onGetName() + ": onPause");
    // Cleared before the superclass pause, so the manager reports no resumed fragment from here
    // until the next onResume.
    ZmImmersiveMgr.getInstance().setCurrentResumedFragment(null);
    super.onPause();
  }

  @Override
  public void onStop() {
    ZMLog.i(TAG, onGetName() + ": onStop");
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    ZMLog.i(TAG, onGetName() + ": onDestroyView");
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    ZMLog.i(TAG, onGetName() + ": onDestroy");
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    ZMLog.i(TAG, onGetName() + ": onDetach");
    super.onDetach();
  }
}
