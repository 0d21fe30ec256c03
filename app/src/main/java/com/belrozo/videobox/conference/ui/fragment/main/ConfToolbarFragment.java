/*
 * Abstract base for conference page fragments that ties LiveData observer registration to the view
 * and pause/resume lifecycle. mBaseAddOrRemoveConfLiveDataImpl holds the silent-mode observer,
 * added in onViewCreated and released in onDestroyView. mAddOrRemoveConfLiveDataImpl holds
 * subclass observers, released on every onRealPause and rebuilt through initLiveData on every
 * onRealResume. Silent-mode changes drive that pause/resume pair directly, and subclasses supply
 * registerUIs, unRegisterUIs, getTAG and initLiveData.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * 会议界面的基类
 */
public abstract class ConfToolbarFragment extends ZmMvvmViewPageFragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The base observers are registered before registerUIs so that the silent-mode observer
		// exists once the subclass views are set up.
		super.onViewCreated(view, savedInstanceState);
		initBaseConfLiveLiveData();
		registerUIs();
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode);
		ZMLog.d(getTAG(), "onPictureInPictureModeChanged isInPictureInPictureMode=%b", isInPictureInPictureMode);
	}

	@Override
	public void onDestroyView() {
		// Subclass views are unregistered first, then the base observers are released, and only
		// then does the superclass destroy the view.
		unRegisterUIs();
		mBaseAddOrRemoveConfLiveDataImpl.releaseLiveData();
		super.onDestroyView();
	}

	@Override
	protected void onRealPause() {
		super.onRealPause();
		// Only the subclass registry is released here, so the silent-mode observer keeps working
		// while paused and can resume the page later.
		mAddOrRemoveConfLiveDataImpl.releaseLiveData();
	}

	@Override
	protected void onRealResume() {
		super.onRealResume();
		initLiveData();
	}

	public boolean recreateOnConfigChange() {
		return false;
	}

	/**
	 * 当前页面使用到的LiveData注册集合，页面重建与释放时也随之注册、释放
	 */
	@NonNull
	protected ConfLiveDataRegistry mAddOrRemoveConfLiveDataImpl = new ConfLiveDataRegistry();

	/**
	 * 基类重关注的liveData注册集合与重建释放流程也随之注册、管理，由基类控制释放
	 */
	@NonNull
	protected ConfLiveDataRegistry mBaseAddOrRemoveConfLiveDataImpl = new ConfLiveDataRegistry();

	private void initBaseConfLiveLiveData() {
		Map<ZmConfLiveDataType, Observer<?>> liveDataMap = new HashMap<>();
		liveDataMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isSilentMode) {
				if (isSilentMode == null) {
					ZmExceptionDumpUtils.throwNullPointException("CONF_SILENT_MODE_SCENE_CHANGED");
					return;
				}
				// Calls dispatch to subclass overrides. True runs the full pause path, including
				// releasing subclass observers, and false runs resume, which registers them again
				// through initLiveData.
				if (isSilentMode) {
					onRealPause();
				} else {
					onRealResume();
				}
			}
		});
		// Registered against the fragment's view lifecycle owner from ZmUIUtils rather than the
		// fragment itself.
		mBaseAddOrRemoveConfLiveDataImpl.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
	}

	/**
	 * 注册 view 和 listener
	 */
	protected abstract void registerUIs();

	/**
	 * 获取TAG值
	 *
	 * @return TAG
	 */
	@NonNull
	protected abstract String getTAG();

	/**
	 * 初始化数据源
	 */
	protected abstract void initLiveData();

	/**
	 * 释放 view
	 */
	protected abstract void unRegisterUIs();

	protected void switchToolbar() {
		// Does nothing when no ConfViewModel is available for the activity.
		ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
		if (confModel != null) {
			confModel.switchToolbar();
		}
	}
}
