/*
 * Full-screen portrait screen that previews the camera and lets the user choose among background,
 * filter and studio-effect pages. The caller passes the enabled tabs through show, and their list
 * order fixes both which tab buttons are wired up and the pager's page order. mSelectedTab ties
 * the buttons, the pager and the shared apply-to-all and mirror checkboxes together. Tab clicks
 * and pager swipes both go through switchToTab, which restyles the buttons, moves the pager and
 * reloads the settings for the new tab. The preview runs between onResume and onPause, and every
 * lifecycle callback is also reported to ContextGroupSessionManager.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterFragmentImpl;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.PolicyUiHelper;
import us.zoom.videomeetings.R;

public class VideoEffectsActivity extends ZMActivity implements View.OnClickListener {
    private static final String TAG = "VideoEffectsActivity";
    /**
     * Intent key under which show stores the enabled-tab list as a Serializable ArrayList, which
     * onCreate reads back.
     */
    private static final String EXTRA_TAB_LIST = "extra_tab_list";

    @Nullable
    private View mBtnClose;
    @Nullable
    private TextView mBtnEdit;
    @Nullable
    private ZmPreviewVideoView mVideoView;
    @Nullable
    private View mContainerApplyToAll;
    @Nullable
    private ZMCheckedTextView mChkApplyToAll;
    @Nullable
    private View mContainerMirrorMyVideo;
    @Nullable
    private ZMCheckedTextView mChkMirrorMyVideo;
    @Nullable
    private ViewPager mViewPager;
    @Nullable
    private VEPagerAdapter mAdapter;

    /**
     * Indexed by Tab.ordinal(), one slot per enum constant. A slot stays null if its button is
     * missing from the layout.
     */
    @NonNull
    private TextView[] mAllTabsBtn = new TextView[Tab.values().length];

    /**
     * Null until the first selectTab call. refreshSettings, refreshEditBtn and toggleApplyToAll
     * all branch on it.
     */
    @Nullable
    private Tab mSelectedTab;

    /**
     * Order matters here: position i in this list is page i of the pager and of VEPagerAdapter.
     * onCreate replaces this list with the one from the intent.
     */
    @NonNull
    private ArrayList<Tab> mEnabledTabs = new ArrayList<>();


    public enum Tab {
        Backgrounds,
        Filters,
        Effects
    }

    /**
     * A null context only logs. Any exception while building or starting the intent is caught and
     * logged, so a failed launch never reaches the caller as a throw.
     */
    public static void show(@Nullable Context context, @NonNull ArrayList<Tab> enabledTabs) {
        if (context == null) {
            ZMLog.e(TAG, "show, context is null");
            return;
        }
        try {
            Intent intent = new Intent(context, VideoEffectsActivity.class);
            intent.putExtra(EXTRA_TAB_LIST, enabledTabs);
            ActivityStartHelper.startActivityForeground(context, intent);
        } catch (Exception e) {
            ZMLog.e(TAG, "show: " + e);
        }
    }

    /**
     * setup views and its listeners
     */
    private void setupViews() {
        // Must run after onCreate has set mEnabledTabs, because the button loop and the adapter's
        // page count both read that list.
        mBtnClose = findViewById(R.id.btnClose);
        mBtnEdit = findViewById(R.id.btnEdit);
        mVideoView = findViewById(R.id.previewVideoView);
        mContainerApplyToAll = findViewById(R.id.containerApplyToAll);
        mContainerMirrorMyVideo = findViewById(R.id.containerMirrorMyVideo);
        mChkApplyToAll = findViewById(R.id.chkApplyToAll);
        mChkMirrorMyVideo = findViewById(R.id.chkMirrorMyVideo);
        mViewPager = findViewById(R.id.viewPager);

        mAllTabsBtn[Tab.Backgrounds.ordinal()] = findViewById(R.id.tabItemBackgrounds);
        mAllTabsBtn[Tab.Filters.ordinal()] = findViewById(R.id.tabItemFilters);
        mAllTabsBtn[Tab.Effects.ordinal()] = findViewById(R.id.tabItemEffects);

        mAdapter = new VEPagerAdapter(getSupportFragmentManager());

        // Tab buttons are fixed in the layout; only the enabled ones are shown.
        for (Tab tab : mEnabledTabs) {
            if (mAllTabsBtn[tab.ordinal()] != null) {
                mAllTabsBtn[tab.ordinal()].setOnClickListener(this);
                mAllTabsBtn[tab.ordinal()].setTag(tab);
                mAllTabsBtn[tab.ordinal()].setVisibility(View.VISIBLE);
            }
        }

        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }

        if (mBtnEdit != null) {
            mBtnEdit.setOnClickListener(this);
            // The description wraps the button's current label in a button announcement. edit
            // rebuilds it each time the label changes.
            mBtnEdit.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, mBtnEdit.getText().toString()));
        }

        if (mVideoView != null) {
            mVideoView.init(this, VideoRenderer.Type.VEPreview);
        }

        if (mContainerApplyToAll != null) {
            mContainerApplyToAll.setOnClickListener(this);
            refreshSettingAccesibility(mContainerApplyToAll, mChkApplyToAll, R.string.zm_video_effects_apply_to_all_meeting_210764);
        }

        if (mContainerMirrorMyVideo != null) {
            mContainerMirrorMyVideo.setOnClickListener(this);
            refreshSettingAccesibility(mContainerMirrorMyVideo, mChkMirrorMyVideo, R.string.zm_video_effects_mirror_my_video_210764);
        }

        if (mViewPager != null) {
            // With at most three pages, a limit of 2 keeps every page's fragment alive. From page
            // 0, for example, pages 1 and 2 are both within two steps.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new OnPageChangeListener());
        }
    }

    private void refreshSettings() {
        if (mChkApplyToAll != null) {
            // Each tab has its own apply-to-all setting, so the one shared checkbox is reloaded
            // for the selected tab. With no selected tab, none of these branches runs and the box
            // keeps its state.
            if (mSelectedTab == Tab.Backgrounds) {
                // Backgrounds store an int rather than a boolean, and only 1 counts as checked,
                // which matches what toggleApplyToAll writes.
                mChkApplyToAll.setChecked(ConfUtils.getVirtualBackgroundApplyToAll() == 1);
            } else if (mSelectedTab == Tab.Filters) {
                mChkApplyToAll.setChecked(ConfUtils.isVideoFilterApplyToAll());
            } else if (mSelectedTab == Tab.Effects) {
                mChkApplyToAll.setChecked(ConfUtils.isStudioEffectApplyToAll());
            }
            refreshSettingAccesibility(mContainerApplyToAll, mChkApplyToAll, R.string.zm_video_effects_apply_to_all_meeting_210764);
        }
        if (mChkMirrorMyVideo != null) {
            // The same checkbox is passed in both argument positions.
            PolicyUiHelper.applyMirrorEffectPolicy(mChkMirrorMyVideo, mChkMirrorMyVideo);
            refreshSettingAccesibility(mContainerMirrorMyVideo, mChkMirrorMyVideo, R.string.zm_video_effects_mirror_my_video_210764);
        }
    }

    private void refreshEditBtn() {
        if (mBtnEdit != null) {
            // Editing applies only to backgrounds. INVISIBLE rather than GONE keeps the button's
            // space, so the header does not shift when tabs change.
            mBtnEdit.setVisibility(mSelectedTab == Tab.Backgrounds ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Announces only when spoken feedback is on and a tab is selected. The message wraps the
     * selected button's label in the selected-item string.
     */
    private void announceSelectedTab() {
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this) && mSelectedTab != null) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(mAllTabsBtn[mSelectedTab.ordinal()],
                    getString(R.string.zm_mm_search_global_item_selected_acc_text_212356, mAllTabsBtn[mSelectedTab.ordinal()].getText().toString()));
        }
    }

    /**
     * Builds the container's description from the setting label, a comma and space, then the
     * checked or not-checked string, so the state is read together with the label. It is called
     * again after every change to the box, and does nothing if either view is null.
     */
    private void refreshSettingAccesibility(@Nullable View containerView, @Nullable ZMCheckedTextView chkView, int textResId) {
        if (containerView == null || chkView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Resources res = getResources();
        sb.append(res.getString(textResId));
        sb.append(", ");
        if (chkView.isChecked()) {
            sb.append(res.getString(R.string.zm_accessibility_checked_switch_49169));
        } else {
            sb.append(res.getString(R.string.zm_accessibility_not_checked_switch_49169));
        }
        containerView.setContentDescription(sb.toString());
    }

    private void close() {
        // Releases the preview and calls cleanUp on the effects manager before finishing.
        if (mVideoView != null) {
            mVideoView.release();
        }
        ZmVideoEffectsMgr.getInstance().cleanUp();
        finish();
    }

    private void edit() {
        if (mBtnEdit == null) {
            return;
        }

        // Edit mode lives in the ZmVideoEffectsMgr singleton, so the toggle reads the current
        // state from there rather than from the button text. The description is then rebuilt from
        // the new label.
        if (ZmVideoEffectsMgr.getInstance().isInEditMode()) {
            mBtnEdit.setText(R.string.zm_btn_edit);
            ZmVideoEffectsMgr.getInstance().setInEditMode(false);
        } else {
            mBtnEdit.setText(R.string.zm_btn_done);
            ZmVideoEffectsMgr.getInstance().setInEditMode(true);
        }
        mBtnEdit.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, mBtnEdit.getText().toString()));
    }

    private void toggleApplyToAll() {
        if (mChkApplyToAll != null) {
            // Takes the new state from the checkbox itself, sets it, then saves it for whichever
            // tab is selected.
            boolean isChecked = !mChkApplyToAll.isChecked();
            mChkApplyToAll.setChecked(isChecked);

            if (mSelectedTab == Tab.Backgrounds) {
                // Checked writes 1 and unchecked writes 2, and refreshSettings treats only 1 as
                // checked, so the two must change together. For example, unchecking on Backgrounds
                // stores 2, and a later refresh reads 2 == 1 as false.
                ConfUtils.setVirtualBackgroundApplyToAll(isChecked ? 1 : 2);
            } else if (mSelectedTab == Tab.Filters) {
                ConfUtils.setVideoFilterApplyToAll(isChecked);
            } else if (mSelectedTab == Tab.Effects) {
                ConfUtils.setStudioEffectApplyToAll(isChecked);
            }

            refreshSettingAccesibility(mContainerApplyToAll, mChkApplyToAll, R.string.zm_video_effects_apply_to_all_meeting_210764);
        }
    }

    private void toggleMirrorMyVideo() {
        if (mChkMirrorMyVideo != null) {
            boolean isChecked = !mChkMirrorMyVideo.isChecked();
            mChkMirrorMyVideo.setChecked(isChecked);

            // The second policy value is written only when the first write reports success.
            if (ZMPolicyDataHelper.getInstance().setBooleanValue(93, isChecked)) {
                ZMPolicyDataHelper.getInstance().setBooleanValue(374, true);
            }

            if (mVideoView != null) {
                // The preview's mirroring is reapplied at once from the policy just written: 0
                // when isPolicy93Enabled is true, otherwise 3. mVideoView is cast to
                // ZmSingleRenderView to reach its render info.
                VideoSessionMgr videoObj = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
                if (videoObj != null) {
                    int effect = PolicyUiHelper.isPolicy93Enabled() ? 0 : 3;
                    videoObj.setMirrorEffect(((ZmSingleRenderView) mVideoView).getRenderInfo(), effect);
                }
            }

            refreshSettingAccesibility(mContainerMirrorMyVideo, mChkMirrorMyVideo, R.string.zm_video_effects_mirror_my_video_210764);
        }
    }

    private void switchToTab(@NonNull Tab selected) {
        // When selected is in the list it gets the selected style, and every other enabled tab
        // gets the normal style; otherwise all of them are styled normal. Every tab must be
        // visited because selectTab never clears the previous tab's style.
        for (Tab tab : mEnabledTabs) {
            if (tab == selected) {
                selectTab(tab);
            } else {
                unselectTab(tab);
            }
        }
    }

    private void selectTab(@NonNull Tab tab) {
        // This early return makes the method safe to re-enter. setCurrentItem below fires
        // onPageSelected, which calls switchToTab again, and that second call stops here because
        // mSelectedTab already holds the new tab.
        if (tab == mSelectedTab) {
            return;
        }

        TextView btn = mAllTabsBtn[tab.ordinal()];
        btn.setTextColor(getResources().getColor(R.color.zm_v1_white_500));
        btn.setBackgroundResource(R.drawable.zm_video_effects_tab_item_bg_selected);
        btn.setContentDescription(getResources().getString(R.string.zm_mm_search_global_item_selected_acc_text_212356, btn.getText().toString()));

        // Assigned before the pager moves, so the re-entrant call sees the new tab.
        mSelectedTab = tab;

        // The pager moves only when it shows a different page; the list is non-empty here because
        // switchToTab passes only its own elements. Example: with enabled tabs [Filters, Effects],
        // the pager on page 0 and a tap on Effects, page 0 holds Filters, so the pager moves to
        // index 1.
        if (mViewPager != null && tab != mEnabledTabs.get(mViewPager.getCurrentItem())) {
            mViewPager.setCurrentItem(mEnabledTabs.indexOf(mSelectedTab));
        }

        refreshSettings();
        refreshEditBtn();

        ZMLog.d(TAG, "selectTab(): selected = " + mSelectedTab);
    }

    private void unselectTab(@NonNull Tab unselected) {
        // Resets the color and background, and drops the selected wording from the description,
        // leaving only the plain label.
        TextView btn = mAllTabsBtn[unselected.ordinal()];
        btn.setTextColor(getResources().getColor(R.color.zm_v1_white_alpha54));
        btn.setBackgroundResource(R.drawable.zm_video_effects_tab_item_bg_normal);
        btn.setContentDescription(btn.getText().toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_video_effects);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized Mainboard, the screen closes before it registers with
        // ContextGroupSessionManager or builds any views.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        ContextGroupSessionManager.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_VIDEO_EFFECTS);

        Window window = getWindow();
        if (window != null) {
            // Keeps the soft keyboard hidden on entry and lets the window resize if the keyboard
            // does appear.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // This is an unchecked cast of the Serializable extra. If the extra is missing, the
            // default list stays empty: no tab button gets a listener or is made visible, the
            // pager has no pages and no tab is selected.
            ArrayList<Tab> arrayList = (ArrayList<Tab>) intent.getSerializableExtra(EXTRA_TAB_LIST);
            if (arrayList == null) {
                arrayList = mEnabledTabs;
            }
            mEnabledTabs = arrayList;
        }

        setupViews();

        // The first enabled tab is selected at start. mSelectedTab is still null and the pager is
        // already on page 0, so selectTab styles the tab and reloads settings without moving the
        // pager.
        if (mEnabledTabs.size() > 0) {
            switchToTab(mEnabledTabs.get(0));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextGroupSessionManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // The preview restarts on every resume with the camera that MeetingVideoUtils picks.
            // If that returns null, the preview stays stopped.
            String camId = MeetingVideoUtils.getDefaultCameraToUse(true);
            if (camId != null) {
                ((ZmSingleCameraSubscribingView) mVideoView).startRunning(camId);
            }
        }
        ContextGroupSessionManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Stops the camera preview whenever the screen leaves the foreground, pairing with the
            // start in onResume.
            mVideoView.stopRunning();
        }
        ContextGroupSessionManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ContextGroupSessionManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextGroupSessionManager.getInstance().onActivityDestroy(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, so the shrink animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnClose) {
            close();
        } else if (view == mBtnEdit) {
            edit();
        } else if (view == mContainerApplyToAll) {
            toggleApplyToAll();
        } else if (view == mContainerMirrorMyVideo) {
            toggleMirrorMyVideo();
        } else if (view.getTag() instanceof Tab) {
            switchToTab(((Tab) view.getTag()));
            announceSelectedTab();
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Nullable
    public ZmPreviewVideoView getVideoView() {
        return mVideoView;
    }

    private class VEPagerAdapter extends FragmentStatePagerAdapter {

        public VEPagerAdapter(@NonNull FragmentManager fm) {
            // Only the fragment on the current page is resumed; the other retained pages are held
            // at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each position maps to its enabled tab and gets a new fragment of the matching type.
            // A tab that matches none of the checks falls back to a background fragment.
            Tab tab = mEnabledTabs.get(position);
            if (tab == Tab.Backgrounds) {
                return ZmVirtualBackgroundFragment.newInstance();
            } else if (tab == Tab.Filters) {
                return ZmVideoFilterFragmentImpl.newInstance();
            } else if (tab == Tab.Effects) {
                return ZmStudioEffectFragment.newInstance();
            }
            return ZmVirtualBackgroundFragment.newInstance();
        }

        @Override
        public int getCount() {
            // The page count follows the enabled list, which keeps pager positions in step with
            // the tab buttons.
            return mEnabledTabs.size();
        }
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        public OnPageChangeListener() {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes also go through switchToTab, so the buttons and settings follow the pager.
            // When the change came from selectTab, the early return there ends the loop.
            switchToTab(mEnabledTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
