/*
 * Shows one remote user's shared content in a render target, using the ShareSessionMgr from
 * ConfMgr. A call to subscribe, or to startRunning with a Long user id, records the id and asks
 * the manager to show that user's content into mRenderInfo. On success it marks the unit running
 * and sets the unit's area as the destination. unsubscribe, or stopRunning, hides the content,
 * clears the renderer and resets the id. mUserId of 0 means no user is bound.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

public class ZmUserShareRenderUnit extends ZmBaseShareRenderUnit {

	/**
	 * 用户的共享UserID
	 */
	private long mUserId;

	public ZmUserShareRenderUnit(int viewType, int width, int height) {
		super(false, viewType, width, height);
	}

	public ZmUserShareRenderUnit(int viewType, int width, int height, int shareSubType) {
		super(false, viewType, width, height, shareSubType);
	}

	public void subscribe(long userId) {
		if (!isInIdle()) {
			return;
		}

		// A second subscribe is refused while an id is still recorded, so the caller must
		// unsubscribe first. A userId of 0 is rejected because 0 marks the unbound state.
		if (mUserId != 0) {
			return;
		}

		if (userId == 0) {
			return;
		}

		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		if (shareMgr == null) {
			return;
		}

		// The id is stored before the show call and set back to 0 on failure, so a failed
		// subscribe leaves the unit unbound.
		mUserId = userId;
		if (shareMgr.showShareContent(mRenderInfo, mUserId, true)) {
			mRunning = true;

			// The destination is copied from the unit's current area. For example, an area at left
			// 0, top 0, 640 by 360 gives changeDestArea(0, 0, 640, 360).
			ZmRenderUnitArea area = getRenderUnitArea();
			changeDestArea(
				area.getLeft(),
				area.getTop(),
				area.getWidth(),
				area.getHeight());
		} else {
			mUserId = 0;
			mRunning = false;
		}
	}

	public void unsubscribe() {
		if (!isInRunning()) {
			return;
		}

		if (mUserId == 0) {
			return;
		}

		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		if (shareMgr == null) {
			return;
		}

		// false asks the manager to stop showing the content. If that fails, the id is kept and
		// the unit stays running, so unsubscribe can be called again.
		if (shareMgr.showShareContent(mRenderInfo, mUserId, false)) {
			shareMgr.clearRenderer(mRenderInfo);

			mUserId = 0;
			mRunning = false;
		} else {
			mRunning = true;
		}
	}

	public long getUserId() {
		return mUserId;
	}

	@Override
	public void startRunning(@Nullable Object runningParams) {
		// Only a boxed Long is accepted. An Integer id or null is ignored.
		if (runningParams instanceof Long) {
			subscribe((Long)runningParams);
		}
	}

	@Override
	public void stopRunning() {
		unsubscribe();
	}

}
