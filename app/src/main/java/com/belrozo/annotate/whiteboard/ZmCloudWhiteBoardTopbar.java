/*
 * Builds the whiteboard's top bar from one layout in the constructor: a title, a state label,
 * collaborator avatars, a cloud-saving icon, and share and more buttons. The view model is looked
 * up once at construction. LiveData observers are registered each time the view attaches and
 * removed when it detaches, so visual updates arrive through those callbacks. Load events drive
 * setLoadingState, which decides what is visible and rewires the state label's constraint, while
 * title and user events feed updateTitle, refreshState and notifyDataChange. Clicks open the share
 * dialog, the more popup, the collaborator popup, a saving toast or the rename dialog.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.topbar.ZmWhiteboardMorePopup;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardAvatarView;
import com.belrozo.annotate.share.ZmWhiteboardShareDCSPopup;
import com.belrozo.annotate.share.ZmWhiteboardShareDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.BridgeManager;
import us.zoom.videomeetings.R;

/**
 * 云白板topbar
 */
public class ZmCloudWhiteBoardTopbar extends ConstraintLayout implements View.OnClickListener {
    @NonNull
    private static final String TAG = "ZmCloudWhiteBoardTopbar";

    /**
     * Holds the observer registrations made in reigisterViewModel; onDetachedFromWindow releases
     * them through unInitLiveDatas, and the next attach registers a fresh set.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Set once in initViewModel during construction; if the hosting activity is not a ZMActivity
     * it stays null, no observers are registered, and avatar and popup updates do nothing.
     */
    @Nullable
    protected ZmAnnoViewModel mViewModel;
    /**
     * Last title given to updateTitle, after an empty one has been replaced by the default name;
     * refreshState formats it into the phone state text and showRenameDialog pre-fills the dialog
     * with it.
     */
    private String docName;
    @Nullable
    private TextView mTitle;
    @Nullable
    private View mMoreBtn;
    /**
     * Created on first use by showMorePopup and reused by later opens; onConfigurationChanged
     * dismisses it but keeps the instance.
     */
    @Nullable
    private ZmWhiteboardMorePopup mMorePopup;
    /**
     * Created lazily by showDCSListPopup; notifyDataChange and refreshAvatar push data into it
     * only while it is showing.
     */
    @Nullable
    private ZmWhiteboardShareDCSPopup mDCSListPopup;
    @Nullable
    private ZmWhiteboardAvatarView avatarView;
    @Nullable
    private TextView tvState;
    @Nullable
    private ImageView ivCloudSaving;

    public ZmCloudWhiteBoardTopbar(@NonNull Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates into this view itself, so the views found below are children of the bar.
     * initViewModel runs here, before any attach, because reigisterViewModel returns early when
     * mViewModel is null. The share button is hidden on phones, so there it never reaches onClick.
     */
    private void initView(@Nullable final Context context) {
        if (context == null) {
            return;
        }
        inflate(context, R.layout.zm_whiteboard_topbar, this);
        setBackgroundColor(context.getResources().getColor(R.color.zm_white));

        final int minHeight = (int) context.getResources()
                .getDimension(R.dimen.zm_settings_item_min_height);
        setMinHeight(minHeight);
        initViewModel();

        mTitle = findViewById(R.id.title);
        mTitle.setOnClickListener(this);

        View shareBtn = findViewById(R.id.shareBtn);
        if (shareBtn != null) {
            shareBtn.setOnClickListener(this);
            shareBtn.setVisibility(AnnoUtil.isTablet(context) ? View.VISIBLE : View.GONE);
        }
        mMoreBtn = findViewById(R.id.moreBtn);
        if (mMoreBtn != null) {
            mMoreBtn.setOnClickListener(this);
        }

        avatarView = findViewById(R.id.avatarView);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }

        ivCloudSaving = findViewById(R.id.ivCloudSaving);
        if (ivCloudSaving != null) {
            ivCloudSaving.setOnClickListener(this);
        }
        tvState = findViewById(R.id.tvState);
    }

    private void initViewModel() {
        Activity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel((ZMActivity) activityFromView);
        }
    }

    /**
     * Builds one observer per LiveData type and hands the whole map to mLiveDataImpl in a single
     * call. It runs on every attach and is paired with the release in onDetachedFromWindow.
     */
    private void reigisterViewModel() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (activity == null || mViewModel == null) {
            return;
        }
        Map<ZmAnnoLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmAnnoLiveDataType.AnnoNewLoadBegin, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                setLoadingState(true);
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewLoadEnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer result) {
                // A null result is ignored. A result of 0 counts as success and ends the loading
                // state; any other code, say 1, calls setLoadingState(true), so the title, avatars
                // and cloud icon stay hidden.
                if (result == null) {
                    return;
                }
                final boolean succeed = result == 0;
                setLoadingState(!succeed);
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewShowHideTitleMenu, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show == null) {
                    return;
                }
                showHideTitleMenu(show);
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewUpdateTitle, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                if (title == null) {
                    return;
                }
                updateTitle(title);
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                onCurrentUserUpdate();
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // A null flag is handed to ZmExceptionDumpUtils, and the return keeps
                // notifyDataChange from running; the two avatar observers below use the same
                // guard.
                if ( changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewUserDataListChanged");
                    return;
                }
                notifyDataChange();
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean changed) {
                if ( changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoDcsAvatarChanged");
                    return;
                }
                refreshAvatar();
            }
        });
        observers.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVisible) {
                if ( isVisible == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewSetProfileAvatarVisible");
                    return;
                }
                refreshAvatar();
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observers);
    }

    /**
     * 设置加载状态
     */
    private void setLoadingState(boolean isLoading) {
        // The title, avatars and cloud icon appear only on a tablet that is not loading. For
        // example, a tablet after a successful load gives showTitle true, while a phone gives
        // false whatever the load state.
        final boolean showTitle = getContext() != null
                && AnnoUtil.isTablet(getContext()) && !isLoading;
        if (mTitle != null) {
            mTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        ConstraintSet cs = new ConstraintSet();
        if (tvState != null) {
            // Clones the current constraints so that only the state label's END anchor changes. It
            // is tied to the title's start when the title shows and to the more button's start
            // otherwise, so the label does not anchor to the hidden title.
            cs.clone(this);
            if (showTitle) {
                if (mTitle != null) {
                    cs.connect(tvState.getId(), ConstraintSet.END, mTitle.getId(),
                            ConstraintSet.START);
                }
            } else {
                if (mMoreBtn != null) {
                    cs.connect(tvState.getId(), ConstraintSet.END, mMoreBtn.getId(),
                            ConstraintSet.START);
                }
            }
            cs.applyTo(this);
        }

        if (avatarView != null) {
            avatarView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            // Runs after the visibility change because notifyDataChange fills the avatar list only
            // while the avatar view is visible; a switch to visible therefore gets current data at
            // once.
            notifyDataChange();
        }
        // Everything above runs even without an annotation manager; when getInstance returns null,
        // the more button and cloud icon below keep their previous state.
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        if (mMoreBtn != null) {
            // The more button depends only on loading, not on device type, so phones get it back
            // once loading ends.
            mMoreBtn.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
        boolean isCloudSetting = annotationMgr.getAnnoUIControllerMgr().onGetCloudSavingSetting();
        Context context = getContext();
        if (ivCloudSaving != null && context != null) {
            if (!showTitle) {
                ivCloudSaving.setVisibility(View.GONE);
            } else {
                ivCloudSaving.setVisibility(View.VISIBLE);
                // The icon and its content description follow the cloud-saving setting and use the
                // same strings that showSavingToast displays.
                if (isCloudSetting) {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_saved));
                } else {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_no_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_no_saved));
                }
            }
        }
    }

    private void showHideTitleMenu(boolean show) {
        // Hides or shows the whole bar, not just the title.
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTitle(String title) {
        // A null or empty title becomes the default document name before it is stored.
        // refreshState follows because the phone state text embeds docName.
        if (ZmStringUtils.isEmptyOrNull(title) && getContext() != null) {
            title = getContext().getString(R.string.zm_dashboard_create_default_name_296308);
        }
        docName = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        refreshState();
    }

    /**
     * refreshState runs first so the label matches the new user's role. A DCS list fetch is then
     * requested, and notifyDataChange redraws the avatars from the data the view model holds at
     * that moment.
     */
    private void onCurrentUserUpdate() {
        refreshState();
        if (mViewModel != null) {
            mViewModel.fetchDCSList(true);
            notifyDataChange();
        }
    }

    /**
     * Pushes the view model's user data into the avatar strip only while it is visible, and into
     * the collaborator popup only while it is showing; hidden views get data again when they
     * become visible or are opened.
     */
    private void notifyDataChange() {
        ZMLog.d(TAG, "notifyDataChange: ");
        if (mViewModel != null) {
            ZmAnnoUserData userData = mViewModel.getAnnoUserData();
            if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
                avatarView.showList(userData.getDCSUserAvatarViewList(), userData.getRealUserCount());
            }
            if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
                mDCSListPopup.showList(userData.getShowDCSUserList());
            }
        }
    }

    /**
     * Like notifyDataChange, but asks the visible avatar view and the showing popup to redraw
     * their existing data instead of supplying new lists.
     */
    private void refreshAvatar() {
        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
            avatarView.refresh();
        }
        if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
            mDCSListPopup.refresh();
        }
    }

    /**
     * Needs the annotation manager, a CDC user, the state label and a context; if any of them is
     * missing, the label keeps its old text.
     */
    private void refreshState() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cdc = annotationMgr.getAnnoUIControllerMgr().getCDCUser();
        if (cdc == null) {
            return;
        }
        Context context = getContext();
        if (tvState == null || context == null) {
            return;
        }
        String state = null;
        // Phones show the viewing text formatted with docName; tablets choose the text by the CDC
        // user's role value.
        if (!AnnoUtil.isTablet(context)) {
            state = String.format(context.getString(R.string.zm_dashboard_state_viewing_phone_289013), docName);
        } else {
            int role = cdc.getUserRole();
            // Only role values 2, 0 and 4 have texts. Any other value leaves state null, and the
            // emptiness check below then keeps the previous label text.
            switch (role) {
                case 2:
                    state = context.getString(R.string.zm_dashboard_state_co_editing_tablet_289013);
                    break;
                case 0:
                    state = context.getString(R.string.zm_dashboard_state_collaborating_on_tablet_289013);
                    break;
                case 4:
                    state = context.getString(R.string.zm_dashboard_state_viewing_tablet_289013);
                    break;
            }
        }
        if (!ZmStringUtils.isEmptyOrNull(state)) {
            tvState.setText(state);
        }
    }

    private void showRenameDialog() {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        // getActivityFromView returns a FragmentActivity, as the assignment in reigisterViewModel
        // shows, so the cast gives access to its fragment manager. docName is null until the first
        // title update, and the dialog then opens without a pre-filled name.
        ZmWhiteBoardRenameDialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager(),
                docName);
    }

    private void showSavingToast() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        Context context = getContext();
        if (annotationMgr == null || context == null) {
            return;
        }
        int topOffset = (int) getContext().getResources()
                .getDimension(R.dimen.zm_margin_super_large_size);

        // The toast wording matches the cloud icon's content description. It appears at the top of
        // the screen, pushed down by the super-large margin.
        int resID = annotationMgr.getAnnoUIControllerMgr().onGetCloudSavingSetting() ? R.string.zm_whiteboad_cloud_saving_saved : R.string.zm_whiteboad_cloud_saving_no_saved;
        ZMToast.show(context,
                getContext().getString(resID),
                Toast.LENGTH_SHORT, Gravity.TOP, 0, topOffset);
    }

    private void showDCSListPopup() {
        Context context = getContext();
        if (context == null || mViewModel == null) {
            return;
        }
        ZmAnnoUserData userData = mViewModel.getAnnoUserData();
        // With no collaborators to list, the tap does nothing and no popup is created.
        if (userData.getShowDCSUserList().isEmpty()) {
            return;
        }
        if (mDCSListPopup == null) {
            mDCSListPopup = new ZmWhiteboardShareDCSPopup(context);
        }
        // The list is set before the popup is shown, since notifyDataChange updates the popup only
        // once isShowing is true.
        mDCSListPopup.showList(userData.getShowDCSUserList());
        // The popup is anchored below the avatar view; without that view, the popup is filled but
        // not shown.
        if (avatarView != null) {
            PopupShowUtils.showBottomPopup(mDCSListPopup, context,
                    avatarView, avatarView.getTop(), 0, 0);
        }
    }

    private void showShareDialog() {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        ZmWhiteboardShareDialog.show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    private void showMorePopup() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mMorePopup == null) {
            mMorePopup = new ZmWhiteboardMorePopup(context);
        }
        // The listener is replaced on every open, so the reused popup calls back into this bar.
        mMorePopup.setListener(new ZmWhiteboardMorePopup.OnMoreListener() {

            @Override
            public void onExport() {
                tryToSavePhoto();
            }

            @Override
            public void onFeedback() {
                // Feedback needs the meeting service from BridgeManager and a ZMActivity host. A
                // missing service is reported to ZmExceptionDumpUtils and nothing opens.
                IZmMeetingService service = BridgeManager.getInstance().getService(IZmMeetingService.class);
                if (service == null) {
                    ZmExceptionDumpUtils.throwNullPointException("onFeedback");
                    return;
                }
                Activity activity = ZmUIUtils.getActivityFromView(ZmCloudWhiteBoardTopbar.this);
                if (activity instanceof ZMActivity) {
                    service.showWebPage((ZMActivity) activity, ZmAnnoUtils.getNewWhiteboardFeedbackUrl(), activity.getString(R.string.zm_whiteborad_feedback_289013));
                }
            }
        });

        if (mMoreBtn != null) {
            PopupShowUtils.showBottomPopup(mMorePopup, context, mMoreBtn, mMoreBtn.getTop()
                    , 0, 0);
        }
    }


    /**
     * Export does not save here; it only calls ZmAnnoUtils.notifyToSave.
     */
    private void tryToSavePhoto() {
        ZmAnnoUtils.notifyToSave();
    }


    /**
     * Observers are registered on attach and removed on detach, so a bar that leaves the window
     * stops receiving updates and gets a fresh registration if it is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    /**
     * Both popups are dismissed but kept; the next click reopens them against the new layout.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mMorePopup != null) {
            mMorePopup.dismiss();
        }
        if (mDCSListPopup != null) {
            mDCSListPopup.dismiss();
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }
        // The share button takes clicks only on tablets, since initView hides it on phones. A
        // title tap opens the rename dialog only when AnnoUtil.canRenamePage allows it.
        int id = view.getId();
        if (id == R.id.shareBtn) {
            showShareDialog();
            return;
        }

        if (id == R.id.moreBtn) {
            showMorePopup();
        } else if (id == R.id.avatarView) {
            showDCSListPopup();
        } else if (id == R.id.ivCloudSaving) {
            showSavingToast();
        } else if (id == R.id.title) {
            if (!AnnoUtil.canRenamePage()) {
                return;
            }
            showRenameDialog();
        }
    }
}
