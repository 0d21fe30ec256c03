/*
 * Shows a vertical RecyclerView of gallery pages over a backsplash image and keeps its item count
 * in step with the paging view model's total page count. onViewCreated builds the layout manager
 * and adapter, and onRealResume sets the splash, starts the gallery data cache listening,
 * refreshes the list and decides whether the local video renders. onRealPause reverses this by
 * stopping the cache and every attached item view. UI command observers route data, item-count,
 * immerse-mode and splash changes back into refreshGallery or updateSplash, and item-view gestures
 * toggle the toolbar, open a user menu or pin a user.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.ZmBacksplashView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryRecyclerAdapter;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.ZmVideoMenuFragment;
import com.belrozo.videobox.conference.ui.fragment.main.BaseConfFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryPagingViewModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * 可滚动的 Gallery Fragment
 */
public class UserGalleryFragment extends BaseConfFragment implements ZmScrollableGalleryItemView.IOnUserActionListener {
	private static final String TAG = "ZmScrollableGalleryFragment";

	@Nullable
	private ZmBacksplashView backsplashView;
	@Nullable
	private RecyclerView recyclerView;
	/**
	 * Set only when the inflated layout contains the recyclerView id, together with the adapter;
	 * refreshGallery and stopItemsRunning return early while either is null.
	 */
	@Nullable
	private LinearLayoutManager layoutManager;
	@Nullable
	private ZmScrollableGalleryRecyclerAdapter adapter;

	@NonNull
	public static UserGalleryFragment newInstance() {
		return new UserGalleryFragment();
	}

	@NonNull
	protected ConfLiveDataRegistry liveDataImpl = new ConfLiveDataRegistry();

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scrollable_gallery, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backsplashView = view.findViewById(R.id.backsplash);
		recyclerView = view.findViewById(R.id.recyclerView);
		if (recyclerView != null) {
			layoutManager = new LinearLayoutManager(recyclerView.getContext());
			adapter = new ZmScrollableGalleryRecyclerAdapter();
			adapter.setFragment(this);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
		}
		setThumbnailSize(5, 80);
	}

	@Override
	@NonNull
	protected String getTAG() {
		return TAG;
	}

	@Override
	protected void initLiveData() {
		initConfUICmdLiveData();
	}

	@Override
	protected void onThumbnailClick() {

	}

	@Override
	protected void refreshContent() {
		refreshGallery();
	}

	@Override
	protected boolean shouldBlockClick() {
		return false;
	}

	/**
	 * The adapter is cleared before the superclass teardown runs, while the view hierarchy still
	 * exists.
	 */
	@Override
	public void onDestroyView() {
		if (adapter != null) {
			adapter.clear();
		}
		super.onDestroyView();
	}

	/**
	 * Order on pause: stop the cache's listening, then stop each attached item view, then release
	 * this fragment's own registry.
	 */
	@Override
	protected void onRealPause() {
		super.onRealPause();
		ZmGalleryDataCache.getInstance().stopListening();
		stopItemsRunning();
		liveDataImpl.releaseLiveData();
	}

	/**
	 * Order on resume: splash first, then cache listening, then the list refresh, then the
	 * local-video decision.
	 */
	@Override
	public void onRealResume() {
		super.onRealResume();
		updateSplash();
		ZmGalleryDataCache.getInstance().startListening();
		refreshGallery();
		updateGallery();
	}

	/**
	 * 更新本人画面显示状态
	 */
	private void updateGallery() {
		// In a view-only meeting the local video is never rendered, whatever the show-my-video
		// setting says.
		if (ConfInstMgr.getInstance().getConfContext().isViewOnlyMeeting()) {
			renderListener.stopRendering(true);
			return;
		}
		int confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
		List<CmmUser> normalGalleryUsers = ZmGalleryDataCache.getInstance().getNormalGalleryUsers(confinstType, false);
		boolean isShowMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
		// Used as a flag: 1 only when the normal gallery holds exactly one user and that user is
		// this node. For example, users [me] give 1 and rendering stops. Users [me, A] give 0, so
		// rendering goes through onGroupAction with the local user id if show-my-video is on. An
		// empty list also gives 0.
		int isSingleVideo = 0;
		if (normalGalleryUsers.size() == 1) {
			CmmUser user = normalGalleryUsers.get(0);
			if (user != null && InMeetingUtils.isMyself(confinstType, user.getNodeId())) {
				isSingleVideo = 1;
			}
		}
		if (isShowMyVideo && isSingleVideo == 0) {
			long selfUserId = InMeetingUtils.getMyUserId(confinstType);
			renderListener.onGroupAction(confinstType, selfUserId, false);
		} else {
			renderListener.stopRendering(true);
		}
	}

	private void initConfUICmdLiveData() {
		// Maps each UI command type to its observer and registers them through
		// mAddOrRemoveConfLiveDataImpl, the registry that ConfToolbarFragment releases in
		// onRealPause. That is why these observers are rebuilt through initLiveData on each
		// resume.
		Map<ZmConfUICmdType, Observer<?>> liveDataMap = new HashMap<>();
		liveDataMap.put(ZmConfUICmdType.GALLERY_DATA_CHANGED, new Observer<Integer>() {
			@Override
			public void onChanged(Integer param) {
				// A null payload is passed to ZmExceptionDumpUtils and no refresh takes place.
				if (param == null) {
					ZmExceptionDumpUtils.throwNullPointException("GALLERY_DATA_CHANGED");
					return;
				}
				int pageNo = param.intValue();
				GalleryPagingViewModel galleryModel = (GalleryPagingViewModel)
						ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryPagingViewModel.class.getName());
				if (galleryModel == null) {
					return;
				}
				// Changes for another conf instance than the gallery's are ignored.
				if (pageNo != galleryModel.getGalleryConfinstType()) {
					return;
				}
				refreshGallery();
			}
		});
		// For this command and the two immerse-mode ones below, the payload is ignored and the
		// whole gallery is refreshed.
		liveDataMap.put(ZmConfUICmdType.SCROLLABLE_GALLERY_ITEM_COUNT_UPDATE, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean integer) {
				refreshGallery();
			}
		});
		liveDataMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				refreshGallery();
			}
		});

		liveDataMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean integer) {
				refreshGallery();
			}
		});
		// A backsplash download result only reloads the splash path; the list is left alone.
		liveDataMap.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean integer) {
				updateSplash();
			}
		});
		mAddOrRemoveConfLiveDataImpl.addConfUICmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
	}

	/**
	 * 设置背景图片
	 */
	private void updateSplash() {
		if (backsplashView != null) {
			backsplashView.setSplash(MeetingVideoUtils.getBacksplashPath());
		}
	}

	private void refreshGallery() {
		// Without a layout manager and adapter there is no list to update, so the cached item
		// count also stays unchanged.
		if (layoutManager == null || adapter == null) {
			return;
		}
		GalleryPagingViewModel galleryModel = (GalleryPagingViewModel)
				ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryPagingViewModel.class.getName());
		if (galleryModel == null) {
			return;
		}
		// Notifies only the difference between the previous and new page counts. For example,
		// going from 3 to 5 inserts 2 items at position 3, and going from 5 to 2 removes 3 items
		// starting at position 2. Equal counts notify nothing.
		int originItemCount = itemCount;
		itemCount = galleryModel.getTotalPageCount();
		// notifyItemRangeInserted, notifyItemRangeRemove
		if (originItemCount < itemCount) {
			adapter.notifyItemRangeInserted(originItemCount, itemCount - originItemCount);
		} else if (originItemCount > itemCount) {
			adapter.notifyItemRangeRemoved(itemCount, originItemCount - itemCount);
		}
		// 刷新当前可见区域的 item
		int childCount = layoutManager.getChildCount();
		if (childCount == 0) {
			// 如果没有依附的 view 直接 notifyDataSetChanged 即可
			adapter.notifyDataSetChanged();
			return;
		}
		// Only views currently attached to the layout manager are touched. Items that are already
		// running update their subscription, and idle ones are started.
		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			if (child instanceof ZmScrollableGalleryItemView) {
				ZmScrollableGalleryItemView galleryItemView = (ZmScrollableGalleryItemView) child;
				if (galleryItemView.isRunning()) {
					galleryItemView.updateSubscription();
				} else {
					galleryItemView.startRunning();
				}
			}
		}
	}

	/**
	 * Starts at 0 and is changed only by refreshGallery; it is read back through getItemCount.
	 */
	private int itemCount;

	public int getItemCount() {
		return itemCount;
	}

	private void stopItemsRunning() {
		if (layoutManager == null) {
			return;
		}
		// Only attached children are stopped; detached item views are not reached here.
		int childCount = layoutManager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			if (child instanceof ZmScrollableGalleryItemView) {
				((ZmScrollableGalleryItemView) child).stopRunning(false);
			}
		}
	}

	private void pinUser(int confInstType, long userId) {
		FragmentActivity activity = getActivity();
		GalleryPagingViewModel galleryModel = (GalleryPagingViewModel)
				ConfViewModelProvider.getInstance().getViewModel(activity, GalleryPagingViewModel.class.getName());

		// A missing paging model is reported through ZmExceptionDumpUtils and nothing is pinned.
		if (galleryModel == null) {
			ZmExceptionDumpUtils.throwNullPointException("onDoubleClickUser");
			return;
		}
		// Pinning is refused, and only logged, when the normal gallery is not available; a missing
		// SceneConfModel is skipped silently.
		if (!galleryModel.isNormalGalleryAvailable()) {
			ZMLog.d(TAG, "can not Pin In GalleryView");
			return;
		}
		SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
		if (sceneConfModel != null) {
			sceneConfModel.onPinVideo(userId);
		}
	}

	private void showUserDialog(int confInstType, long userId) {
		ZmVideoMenuFragment.show(getActivity(), confInstType, userId);
	}

	/**
	 * Item-view gestures map as follows: a single tap toggles the toolbar, a long press opens the
	 * video menu for the user, and a double tap pins the user.
	 */
	@Override
	public void onClick() {
		switchToolbar();
	}

	@Override
	public void onLongClick(int confInstType, long userId) {
		showUserDialog(confInstType, userId);
	}

	@Override
	public void onDoubleClickUser(int confInstType, long userId) {
		pinUser(confInstType, userId);
	}


}
