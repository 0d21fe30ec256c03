/*
 * Shows a bottom-sheet guide of four pages that advance on their own every five seconds, with
 * indicator dots, a pause/play toggle, a dismiss button and a notice that includes the current
 * meeting topic. onViewCreated builds the page views from three parallel resource arrays, attaches
 * GuidePagerAdapter and GuidePageListener, and posts the first delayed advance on the shared
 * handler. autoScrollRunnable moves one page forward. GuidePageListener schedules the next advance
 * each time scrolling settles, unless playback is paused. The paused state lives only as a Boolean
 * tag on the pause button, read by isAutoPlaying and flipped in onClick, and onDestroyView drops
 * any pending advance.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for both the btnGot and imgPause views; onClick tells them apart by
 * view id.
 */
public class BackstageGuideBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {

    public static final String TAG = "ZmBackstageGuideBottomSheet";

    // 自动滑动的延迟时间
    private static final int AUTO_SCROLL_DELAY = 5000;

    @Nullable
    private ViewPager viewPager;

    @Nullable
    private TextView noticeText;

    private LinearLayout indexLayout;

    @Nullable
    private Button gotButton;

    @Nullable
    private ImageView pauseButton;

    /**
     * Filled in onViewCreated before the first advance is posted, so autoScrollRunnable can read
     * its size.
     */
    private List<View> pages;

    /**
     * pageIcon, pageSummary and pageBg are parallel arrays: entry i of each describes page i. The
     * page-building loop runs over pageSummary.length and indexes the other two, so all three need
     * the same length.
     */
    private int[] pageIcon = new int[]{
            R.drawable.zm_backstage_page_index1,
            R.drawable.zm_backstage_page_index2,
            R.drawable.zm_backstage_page_index3,
            R.drawable.zm_backstage_page_index4

    };

    private int[] pageSummary = new int[]{
            R.string.zm_gr_backstage_guide_title1_267913,
            R.string.zm_gr_backstage_guide_title2_267913,
            R.string.zm_gr_backstage_guide_title3_267913,
            R.string.zm_gr_backstage_guide_title4_267913
    };

    private int[] pageBg = new int[]{
            R.drawable.zm_backstage_page_bg1,
            R.drawable.zm_backstage_page_bg2,
            R.drawable.zm_backstage_page_bg3,
            R.drawable.zm_backstage_page_bg4
    };

    /**
     * Left package-visible because GuidePageListener calls it on every page change to move
     * accessibility focus.
     */
    GuidePagerAdapter pagerAdapter;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, so posted
     * advances run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Advances exactly one page and does not re-post itself. The next advance is scheduled by
     * GuidePageListener once the resulting scroll becomes idle, which keeps the cycle going.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null) {
                return;
            }

            // 获取当前页面索引
            int currentItem = viewPager.getCurrentItem();

            // 计算下一页的索引
            int nextItem = currentItem + 1;
            // With four pages, a current item of 3 gives nextItem 4, which is not less than 4, so
            // the pager wraps back to page 0.
            if (nextItem >= pages.size()) {
                nextItem = 0; // 如果到达最后一页，则返回第一页
            }

            // 设置ViewPager的当前项并进行平滑滚动
            viewPager.setCurrentItem(nextItem, true);
        }
    };

    public BackstageGuideBottomSheet() {
    }

    /**
     * Leaves the notice text unchanged when the view, the default conference context or its
     * meeting item is missing.
     */
    private void updateMeetingNotice() {
        TextView textView = noticeText;
        if (textView == null) {
            return;
        }

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        //拿到会议信息
        MeetingInfoProtos.MeetingInfoProto meetingItem = defaultConfContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }

        textView.setText(getString(R.string.zm_gr_backstage_guide_notice_267913, meetingItem.getTopic()));
    }

    /**
     * shouldShow is checked against TAG before a new instance is created, and showNow commits the
     * fragment transaction synchronously.
     */
    public static void showSheet(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        BackstageGuideBottomSheet backstageGuideBottomSheet = new BackstageGuideBottomSheet();
        backstageGuideBottomSheet.showNow(fragmentManager, TAG);
    }

    /**
     * Returns whatever the base dismiss reports for the fragment found under TAG.
     */
    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    /**
     * Takes resource ids rather than values. The page is inflated without a parent, so its layout
     * params are assigned when the adapter adds it to the pager.
     */
    private View createPageView(int title, int bg, int icon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zm_backstage_vp_view, null);

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        LinearLayout pageBg = view.findViewById(R.id.llVpView);
        ImageView imgView = view.findViewById(R.id.imgGuide);
        txtTitle.setText(title);
        pageBg.setBackground(getResources().getDrawable(bg));
        imgView.setImageResource(icon);
        return view;
    }

    /**
     * Serves pre-built page views rather than creating new ones. instantiateItem adds the stored
     * view and returns that same view as the page key, so isViewFromObject can compare by
     * identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public GuidePagerAdapter(List<View> pagers) {
            pageViews = pagers;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached from the pager and stays in pageViews, so the same
            // instance is re-added if the page comes back.
            container.removeView(pageViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * 指定一下Accessibility Focus的作用位置
         */
        public void sendAccessibilityFocus(int position) {
            // Positions outside the page list are ignored rather than throwing. For a valid page,
            // the title text becomes the page's content description before the focus event is sent
            // to the title.
            if (position < 0 || (position >= pageViews.size())) {
                return;
            }
            TextView txtTitle = (TextView) pageViews.get(position).findViewById(R.id.txtTitle);
            pageViews.get(position).setContentDescription(txtTitle.getText());
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(txtTitle);
        }
    }

    // 新建一个ViewPager滑动的监听事件
    public class GuidePageListener implements ViewPager.OnPageChangeListener {

        // 选中时的圆点
        private int selectedDotRes;
        private int pageCount;
        private List<ImageView> dotViews;
        // 未选中时的圆点
        private int unselectedDotRes;

        // 设置默认点以及点的总个数
        public GuidePageListener(Context context, LinearLayout linearLayout, int count) {
            pageCount = count;
            dotViews = new ArrayList<>();
            selectedDotRes = R.drawable.zm_backstage_dot_select;
            unselectedDotRes = R.drawable.zm_backstage_dot_unselect;

            int selectedSize = ZmUIUtils.dip2px(context, 6.0f);
            int unselectedSize = ZmUIUtils.dip2px(context, 4.0f);
            // 循环创建圆点
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Every dot is a 6dp square with a 4dp right margin. Only the first dot also gets
                // a 4dp left margin, which gives the row equal spacing at both ends.
                if (i == 0) {
                    layoutParams.leftMargin = unselectedSize;
                }
                layoutParams.rightMargin = unselectedSize;
                layoutParams.height = selectedSize;
                layoutParams.width = selectedSize;

                if (i == 0) {
                    imageView.setBackgroundResource(selectedDotRes);
                } else {
                    imageView.setBackgroundResource(unselectedDotRes);
                }

                linearLayout.addView(imageView, layoutParams);
                dotViews.add(imageView);
            }
        }

        public void onPageScrollStateChanged(int state) {
            // 如果不是处于自动播放的状态，则不再重置自动播放
            if (isAutoPlaying()) {
                return;
            }
            // Each state change cancels any pending advance. Only the idle state re-posts it, so
            // after a swipe by hand or an automatic scroll, the next advance always comes five
            // seconds after the pager settles.
            handler.removeCallbacks(autoScrollRunnable);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 在ViewPager停止滚动时,开始计时自动滚动
                handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * The dot at position % pageCount is highlighted and all other dots are cleared. For
         * example, with four pages, position 2 selects dot 2.
         */
        public void onPageSelected(int position) {
            pagerAdapter.sendAccessibilityFocus(position);
            // 设置默认选中点的位置，如果点击，则更换点
            for (int i = 0; i < pageCount; i++) {
                if (position % pageCount == i) {
                    dotViews.get(i).setBackgroundResource(selectedDotRes);
                } else {
                    dotViews.get(i).setBackgroundResource(unselectedDotRes);
                }
            }
        }
    }

    /**
     * isRun true shows the pause icon with the pause description, and false shows the play icon
     * with the play description.
     */
    private void updatePauseButton(boolean isRun) {
        if (pauseButton != null) {
            pauseButton.setImageResource(isRun ? R.drawable.zm_backstage_pause_icon : R.drawable.zm_backstage_start_icon);
            pauseButton.setContentDescription(isRun ? getString(R.string.zm_accessibility_gr_guide_pause_267913) :
                    getString(R.string.zm_accessibility_gr_guide_play_267913));
        }
    }

    /**
     * 暂停按钮的标记为true时返回true，此时自动播放已暂停
     */
    private boolean isAutoPlaying() {
        // A missing tag counts as not paused. The tag is set to false during view setup and
        // toggled only in onClick.
        return pauseButton != null && pauseButton.getTag() != null && (Boolean) pauseButton.getTag();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        if (context == null) {
            return;
        }

        viewPager = view.findViewById(R.id.guideViewpager);
        noticeText = view.findViewById(R.id.txtNotice);
        indexLayout = view.findViewById(R.id.vpIndexer);
        gotButton = view.findViewById(R.id.btnGot);
        pauseButton = view.findViewById(R.id.imgPause);

        //创建四个page的View
        pages = new ArrayList<>();
        for (int i = 0; i < pageSummary.length; i++) {
            pages.add(createPageView(pageSummary[i], pageBg[i], pageIcon[i]));
        }
        pagerAdapter = new GuidePagerAdapter(pages);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.addOnPageChangeListener(new GuidePageListener(context, indexLayout, pagerAdapter.getCount()));

        if (gotButton != null) {
            gotButton.setOnClickListener(this);
        }

        if (pauseButton != null) {
            pauseButton.setTag(false);
        }

        // The sheet opens in the running state, so the button shows pause and the first advance is
        // queued five seconds out.
        updatePauseButton(true);
        handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
        pauseButton.setOnClickListener(this);

        updateMeetingNotice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending advance so it cannot fire against a pager whose view hierarchy has
        // been destroyed.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // increase the height of the dialog
            if (getContext() != null && !ZmUIUtils.isPortraitMode(getContext()) && !ZmDeviceUtils.isTabletOrTV(
                    getContext())) {
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMLog.i("ZmBackstageGuideBottomSheet", "onCreateDialog, object=" + this);
        Context context = getContext();
        // Tablets, TVs, or a missing context fall back to the base dialog. Other devices get a
        // BottomSheetDialog with the transparent style.
        if (context == null || ZmDeviceUtils.isTabletOrTV(getContext())) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new BottomSheetDialog(context, R.style.ZMDialog_Material_Transparent);
        return dialog;
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_backstage_guide_bottom_sheet, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnGot) {
            dismiss();
        } else if (id == R.id.imgPause) {
            // True here means auto-advance is currently paused, so this click resumes it.
            boolean isRun = isAutoPlaying();

            // 先清理掉自动滚动队列
            handler.removeCallbacks(autoScrollRunnable);

            if (isRun) {
                // 设置5秒后开始自动滚动
                handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
            }

            // 设置暂停按钮的状态
            v.setTag(!isRun);

            // 更新暂停按钮的图更新
            updatePauseButton(isRun);
        }
    }
}
