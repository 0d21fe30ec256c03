/*
 * Compound view that inflates its own layout and shows a horizontal strip of user avatars,
 * followed by either a count label or a "more" icon. showList replaces the adapter's items and
 * chooses between the label and the icon. refresh and update only tell the adapter to rebind the
 * items it already holds. The nested adapter loads each avatar through the meeting service
 * obtained from BridgeManager and rounds it with a shared corner setting built lazily from
 * application resources.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.LoadImageInfo;
import us.zoom.proguard.BridgeManager;
import us.zoom.videomeetings.R;

public class ZmWhiteboardAvatarView extends ConstraintLayout {

    /**
     * Corner radius ratio passed as the first argument of the corner parameter used for every
     * avatar image.
     */
    public static final float CORNER_RADIUS_RATIO_DEF_VALUE = 0.32f;

    @Nullable
    private RecyclerView avatarList;
    @Nullable
    private TextView tvCount;
    @Nullable
    private ImageView mImgMore;
    @Nullable
    private AvatarAdapter mShareAdapter;

    public ZmWhiteboardAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public ZmWhiteboardAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once however the view is created.
     */
    public ZmWhiteboardAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zm_whiteboard_share_avatar_view, this);
        avatarList = findViewById(R.id.avatarList);
        tvCount = findViewById(R.id.tvCount);
        mImgMore = findViewById(R.id.imgMore);
        // The adapter and layout manager are attached only when the inflated layout contains the
        // list. Otherwise mShareAdapter stays null and the list methods below do nothing.
        if (avatarList != null) {
            mShareAdapter = new AvatarAdapter(new ArrayList<>());
            avatarList.setAdapter(mShareAdapter);
            avatarList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }

    public void showList(@NonNull List<ZmWhiteboardShareUserItem> items, int totalCount) {
        showList(items, totalCount, false);
    }

    /**
     * Null items are handed to setList, but the previous count text is left untouched. isShowMore
     * shows the icon instead of the count, never both. Example: 3 items with totalCount 12 and
     * isShowMore false shows the three avatars and the text 12.
     */
    public void showList(@Nullable List<ZmWhiteboardShareUserItem> items, int totalCount, boolean isShowMore) {
        if (mShareAdapter != null) {
            mShareAdapter.setList(items);
        }
        if (tvCount != null && items != null) {
            tvCount.setText(String.valueOf(totalCount));
        }
        if (tvCount != null) {
            tvCount.setVisibility(isShowMore ? GONE : VISIBLE);
        }
        if (mImgMore != null) {
            mImgMore.setVisibility(isShowMore ? VISIBLE : GONE);
        }
    }

    public void refresh() {
        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds a single row; position indexes the list last passed to showList.
     */
    public void update(int position) {
        if (mShareAdapter != null) {
            mShareAdapter.notifyItemChanged(position);
        }
    }

    private static class AvatarAdapter extends BaseQuickAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {

        @NonNull
        private static final String TAG = "ZmWhiteboardAvatarView";

        /**
         * Shared by every bound avatar; it stays null until the application instance is available.
         */
        private LoadImageInfo.CornerParam mCornerParam;

        public AvatarAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
            super(R.layout.zm_whiteboard_share_avatar_item, data);
            initCornerParam();
        }

        /**
         * Returns early once the parameter is built, so repeated calls from convert do no extra
         * work. If the application is not yet available, the field stays null and convert tries
         * again.
         */
        private void initCornerParam() {
            if (mCornerParam != null) {
                return;
            }
            Context app = ZmBaseApplication.getApplication();
            if (app == null) {
                return;
            }
            mCornerParam = new LoadImageInfo.CornerParam(CORNER_RADIUS_RATIO_DEF_VALUE, app.getResources().getColor(R.color.zm_v1_white), true, 0);
        }

        private void setMargins(@Nullable ImageView v, int rightMargin) {
            if (v == null) {
                return;
            }
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.rightMargin = rightMargin;
                v.requestLayout();
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @Nullable ZmWhiteboardShareUserItem item) {
            if (item == null) {
                return;
            }
            ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
            if (ivAvatar == null) {
                ZmExceptionDumpUtils.throwNullPointException("convert ivAvatar is null");
                return;
            }
            IZmMeetingService meetingService = BridgeManager.getInstance().getService(IZmMeetingService.class);
            if (meetingService == null) {
                ZmExceptionDumpUtils.throwNullPointException("convert meetingService is null");
                return;
            }
            Context ctx = getContext();
            if (ctx == null) {
                return;
            }
            // fall back to 24dp until the view has been measured
            int width = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : ZmUIUtils.dip2px(ctx, 24.0f);
            int height = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : ZmUIUtils.dip2px(ctx, 24.0f);
            if (mCornerParam == null) {
                initCornerParam();
            }
            // The meeting service does the actual loading and receives the default drawable
            // together with the path, name and id. mCornerParam may still be null here if the
            // application was unavailable.
            meetingService.loadImage(new LoadImageInfo(ivAvatar, width, height, R.drawable.zm_ic_whiteboard_share_avatar_default,
                    item.getShowAvatarPath(), item.getUserName(), item.getUserId(), mCornerParam));
            // The user name also serves as the accessibility description of the avatar.
            ivAvatar.setContentDescription(item.getUserName());
        }
    }
}
