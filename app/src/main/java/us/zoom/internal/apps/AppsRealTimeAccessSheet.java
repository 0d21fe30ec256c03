/*
 * Shows a bottom sheet that lists the meeting's apps with real-time access: a header row with a
 * description, then one row per app. When the view is created, the sheet loads the app helpers
 * from the conference app manager, hands them to the adapter and registers an SDK listener. Two
 * listener callbacks are posted to the main thread and matched to rows by app id. One updates an
 * app's icon path. The other clears a row's loading state and opens a returned link. Tapping a row
 * opens its learn-more link, or requests the link and shows a spinner until it arrives; the
 * used-by panel can open a users sheet instead.
 */
package us.zoom.internal.apps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.ConfAppResult;
import com.belrozo.videobox.sdk.SdkEventDispatcher;
import com.belrozo.videobox.util.LinkOpener;
import com.belrozo.videobox.view.AppUsersBottomSheet;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.proguard.UrlOpener;
import us.zoom.videomeetings.R;

public class AppsRealTimeAccessSheet extends ZMBaseBottomSheetFragment {

  /**
   * Serves as the fragment tag for show and dismiss and also as the log tag.
   */
  public static final String TAG = "SDKZmAppsWithRealTimeAccessBottomSheet";

  @Nullable
  private RecyclerView recyclerView;

  @NonNull
  AppsAdapter adapter;

  @NonNull
  List<CmmConfAppMgr.ConfAppItemHelper> confAppItemHelpers = new ArrayList<>();

  /**
   * Bound to the main looper so SDK callbacks, which may arrive on another thread, touch views
   * only on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  // listeners
  @Nullable
  private SdkEventDispatcher.SdkEventListener confAppListener;


  public AppsRealTimeAccessSheet() {
    adapter = new AppsAdapter(getContext());
  }

  public static void show(@Nullable FragmentManager fragmentManager) {
    // shouldShow decides by TAG whether to add a sheet; showNow commits the fragment at once
    // rather than queueing it.
    if (shouldShow(fragmentManager, TAG, null)) {
      new AppsRealTimeAccessSheet().showNow(fragmentManager, TAG);
    }
  }

  public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
    return dismiss(fragmentManager, TAG);
  }

  /**
   * Stores a new icon path on every helper whose app id matches and rebinds those rows; results
   * with an empty app id or icon path are dropped.
   */
  private void refreshAppIcon(@NonNull ConfAppResult confAppResult) {
    if (recyclerView == null) {
      return;
    }

    final String appId = confAppResult.getAppId();
    if (ZmStringUtils.isEmptyOrNull(appId) ||
        ZmStringUtils.isEmptyOrNull(confAppResult.getIconLocalPath())) {
      return;
    }

    int pos = 0;
    for (CmmConfAppMgr.ConfAppItemHelper confAppItemHelper : confAppItemHelpers) {
      // There is no break, so duplicate ids are all updated; pos counts data entries, and
      // updateItem adds one for the header row.
      if (confAppItemHelper.getConfAppItem().getId().equals(appId)) {
        ZMLog.i(TAG, "refreshAppIcon, position = " + pos);
        confAppItemHelper.setIconLocalPath(confAppResult.getIconLocalPath());
        adapter.updateItem(pos, confAppItemHelper);
      }
      ++pos;
    }
  }

  private void postRefreshAppIcon(@NonNull final ConfAppResult confAppResult) {
    // Posts nothing once the fragment is detached from an activity.
    if (getActivity() == null) {
      return;
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        refreshAppIcon(confAppResult);
      }
    });
  }

  /**
   * Clears the loading flag on rows matching the app id, then opens the link, which stops the
   * spinner that showLearnMoreLoading started.
   */
  private void refreshAppLearnMore(@NonNull ConfAppResult confAppResult) {
    final String url = confAppResult.getLearnMoreLink();
    if (recyclerView == null || ZmStringUtils.isEmptyOrNull(url)) {
      return;
    }

    final String appId = confAppResult.getAppId();
    if (ZmStringUtils.isEmptyOrNull(appId)) {
      return;
    }

    int pos = 0;
    for (CmmConfAppMgr.ConfAppItemHelper confAppItemHelper : confAppItemHelpers) {
      if (confAppItemHelper.getConfAppItem().getId().equals(appId)) {
        ZMLog.i(TAG, "refreshAppLearnMore, position = " + pos);
        confAppItemHelper.setLoadingLearnMoreLink(false);
        adapter.updateItem(pos, confAppItemHelper);
      }
      ++pos;
    }

    // Runs once per result even when no row matched the app id.
    LinkOpener.open(this, url, "");
  }

  private void postRefreshAppLearnMore(@NonNull final ConfAppResult confAppResult) {
    if (getActivity() == null) {
      return;
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        refreshAppLearnMore(confAppResult);
      }
    });
  }

  @Override
  protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    ZMLog.i(TAG, "onViewCreated, start");

    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(R.id.recyclerViewApps);

    // prepare real-time desc and data

    final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
    if (confAppMgr == null || recyclerView == null) {
      return;
    }

    // If preparation fails, the list stays empty and no adapter or listener is set, so the sheet
    // shows only its inflated layout.
    if (!CmmConfAppMgr.prepareForAnalysis(true)) {
      return;
    }

    confAppItemHelpers = confAppMgr.getConfAppItemHelpers(true);
    adapter.setData(confAppItemHelpers);

    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // with spoken feedback on, disable item animations and use stable ids
    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
      recyclerView.setItemAnimator(null);
      adapter.setHasStableIds(true);
    }

    recyclerView.setAdapter(adapter);

    ZMLog.i(TAG, "onViewCreated, end");

    // The session started and stopped callbacks are reused here to carry an icon URI and a view
    // URL, each wrapped in a ConfAppResult with the unused field left empty.
    confAppListener = new SdkEventDispatcher.SdkEventAdapter() {
      @Override
      public void onSessionStarted(boolean isSuccess, String appId, String iconUri) {
        // update icon
        postRefreshAppIcon(new ConfAppResult(isSuccess, appId, iconUri, ""));
      }

      @Override
      public void onSessionStopped(boolean isSuccess, String appId, @Nullable String viewUrl) {
        // update Learn more link
        postRefreshAppLearnMore(new ConfAppResult(isSuccess, appId, "", viewUrl));
      }
    };
    SdkEventDispatcher.getInstance().addListener(confAppListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    SdkEventDispatcher.getInstance().removeListener(confAppListener);
  }

  /**
   * Row 0 is always the header, and row n shows data entry n - 1.
   */
  public static class AppsAdapter extends BaseRecyclerViewAdapter<ConfAppItemHelper> {

    public AppsAdapter(Context context) {
      super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // View type 1 is the header layout; every other type gets an app item layout.
      if (viewType == 1) { // header
        View view = LayoutInflater.from(parent.getContext()).
            inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
        return new HeaderViewHolder(view);
      } else {
        View view = LayoutInflater.from(parent.getContext()).
            inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
        return new AppItemViewHolder(view);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
      ZMLog.i(TAG, "Performance, onBindViewHolder " + position);

      if (position == 0) {
        if (holder instanceof HeaderViewHolder) {
          ((HeaderViewHolder) holder).bindHeader();
        }
        return;
      }

      if (holder instanceof AppItemViewHolder) {
        ((AppItemViewHolder) holder).bindItem(position, getItem(position));
      }
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0) {
        return 1; // header
      }

      return 2; // app item
    }

    @Override
    public int getItemCount() {
      // Adds the header row, so an empty data list still gives a count of 1 and shows only the
      // header.
      return super.getItemCount() + 1;
    }

    @Nullable
    @Override
    public ConfAppItemHelper getItem(int position) {
      // Maps the adapter row to a data index: with three entries, row 3 returns mData.get(2),
      // while row 0 (the header) and row 4 return null.
      if (mData == null || position > getItemCount() - 1 || position <= 0) {
        return null;
      }
      return mData.get(position - 1);// skip header
    }

    @Override
    public boolean hasHeader() {
      return true;
    }

    public void updateItem(int position, ConfAppItemHelper confAppItemHelper) {
      // Takes a data index, not a row: index 2 replaces mData[2] and refreshes row 3; an
      // out-of-range index is ignored.
      if (mData == null || position > mData.size() - 1 || position < 0) {
        return;
      }

      mData.set(position, confAppItemHelper);
      notifyItemChanged(position + 1);// skip header
    }

    @Override
    public void update(int position, Object data) {
      // Interprets position as a data index, the same as updateItem.
      updateItem(position, (ConfAppItemHelper) data);
    }
  }

  private static class HeaderViewHolder extends BaseViewHolder {
    @Nullable
    private final TextView titleView;
    @Nullable
    private final TextView descView;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.txtAppsTitle);
      descView = itemView.findViewById(R.id.txtAppsDesc);
    }

    /**
     * bind the description title and summary of the conf apps to the view holder.
     */
    public void bindHeader() {
      final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
      if (confAppMgr == null || titleView == null || descView == null) {
        return;
      }
      titleView.setText(ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionTitle()));

      String summary = ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionSummary());
      // Turns plain newlines into HTML line breaks, since HTML parsing would otherwise collapse
      // them into spaces.
      summary = summary.replace("\n", "<br>");
      descView.setText(ZMHtmlUtil.fromHtml(descView.getContext(), summary, new ZMHtmlUtil.OnURLSpanClickListener() {
        @Override
        public void onClick(final View view, String url, String text) {
          // Opens a link clicked in the summary with the hosting activity; if the view has no
          // activity, the click does nothing.
          final Activity activity = ZmUIUtils.getActivityFromView(descView);
          if (activity != null) {
            UrlOpener.openUrl(activity, url, text);
          }
        }
      }, false));
      // Without LinkMovementMethod, the URL spans would display but would not receive taps.
      descView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  private static class AppItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    @Nullable
    AvatarView avatarView;
    @Nullable
    TextView nameView;
    @Nullable
    TextView usedByView;
    @Nullable
    View usedByPanel;
    @Nullable
    View loadingProgressBar;
    @Nullable
    View learnMoreView;
    @Nullable
    View audioIcon;
    @Nullable
    View videoIcon;
    @Nullable
    View chatIcon;
    @Nullable
    View filesIcon;

    @Nullable
    private ConfAppItemHelper helper;
    private int position = 0;

    public AppItemViewHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.imgAppIcon);
      nameView = itemView.findViewById(R.id.txtAppName);
      usedByView = itemView.findViewById(R.id.txtUsedBy);
      usedByPanel = itemView.findViewById(R.id.panelUsedBy);
      loadingProgressBar = itemView.findViewById(R.id.processbar);
      learnMoreView = itemView.findViewById(R.id.imgOpenUrl);
      audioIcon = itemView.findViewById(R.id.icAudio);
      videoIcon = itemView.findViewById(R.id.icVideo);
      chatIcon = itemView.findViewById(R.id.icChat);
      filesIcon = itemView.findViewById(R.id.icFiles);
    }

    /**
     * Marks the helper as loading so a later rebind keeps the spinner, then swaps the link icon
     * for the progress bar.
     */
    private void showLearnMoreLoading() {
      if (helper != null) {
        helper.setLoadingLearnMoreLink(true);
      }

      if (loadingProgressBar != null) {
        loadingProgressBar.setVisibility(View.VISIBLE);
      }
      if (learnMoreView != null) {
        learnMoreView.setVisibility(View.GONE);
      }
    }

    /**
     * bind the app data carried in this helper object to the view holder.
     */
    public void bindItem(int position, @Nullable final ConfAppItemHelper helper) {
      ZMLog.i(TAG, "Performance, refresh " + position + " start");

      // If any view is missing from the inflated layout, the row is left unbound and its click
      // listeners are not set.
      if (avatarView == null || nameView == null || usedByView == null || usedByPanel == null
          || loadingProgressBar == null || learnMoreView == null
          || audioIcon == null || videoIcon == null || chatIcon == null || filesIcon == null) {
        return;
      }

      if (helper == null) {
        return;
      }
      // Keeps the row position and helper for onClick, which reads both after binding.
      this.position = position;
      this.helper = helper;

      final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
      if (confAppMgr == null || this.helper == null) {
        return;
      }

      final String appName = this.helper.getConfAppItem().getName();

      // The name text and the link's accessibility description are set only when the name is
      // non-empty.
      if (!ZmStringUtils.isEmptyOrNull(appName)) {
        nameView.setText(appName);

        // update learn more view content description with app name
        Context ctx = VideoBoxApplication.getNonNullInstance();
        final String desc = ctx.getString(R.string.zm_third_app_notice_learn_more_133459, appName);
        learnMoreView.setContentDescription(desc);
      }

      avatarView.setAvatarParams(this.helper.getAvatarParamsBuilder());

      avatarView.setVisibility(View.VISIBLE);
      nameView.setVisibility(View.VISIBLE);
      usedByView.setVisibility(View.VISIBLE);

      // show used-by info
      usedByView.setText(this.helper.getUsedByInfo());

      usedByPanel.setOnClickListener(this);
      learnMoreView.setOnClickListener(this);
      itemView.setOnClickListener(this);

      // The loading flag makes the progress bar and the link icon mutually exclusive.
      loadingProgressBar.setVisibility(this.helper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
      learnMoreView.setVisibility(this.helper.isLoadingLearnMoreLink() ? View.GONE : View.VISIBLE);

      // supported features: audio, video, chat and files
      audioIcon.setVisibility(this.helper.isSupportAudio() ? View.VISIBLE : View.GONE);
      videoIcon.setVisibility(this.helper.isSupportVideo() ? View.VISIBLE : View.GONE);
      chatIcon.setVisibility(this.helper.isSupportChat() ? View.VISIBLE : View.GONE);
      filesIcon.setVisibility(this.helper.isSupportFiles() ? View.VISIBLE : View.GONE);

      ZMLog.i(TAG, "Performance, refresh " + position + " end");
    }

    @Override
    public void onClick(View v) {
      if (helper == null) {
        return;
      }

      final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
      if (confAppMgr == null) {
        return;
      }

      // should have a activity to show dialog or open web page.
      Activity activity = ZmUIUtils.getActivityFromView(v);
      // A FragmentActivity is required because the users sheet needs its support fragment manager.
      if (!(activity instanceof FragmentActivity)) {
        return;
      }

      // A tap on the row or on the link icon opens the learn-more link; the used-by panel opens it
      // only when no user list is needed.
      if (v == itemView || v == learnMoreView) {
        openLearnMore(activity, confAppMgr);
      } else if (v == usedByPanel) {
        if (!helper.needShowUserList()) {
          openLearnMore(activity, confAppMgr);
        } else {
          // position is the adapter row, so subtracting one gives the data index: row 1 opens the
          // users for entry 0.
          AppUsersBottomSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), position - 1/* position in data list of app list bottom sheet */);
        }
      }
    }

    public void openLearnMore(@NonNull Activity context, @NonNull CmmConfAppMgr confAppMgr) {
      if (helper == null) {
        return;
      }
      final String learnMoreLink = helper.getConfAppItem().getLearnMoreLink();
      // With no link yet, the app id is sent to the manager and the row shows a spinner until
      // refreshAppLearnMore clears the flag and opens the returned URL.
      if (ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
        // link not loaded yet, request it and show loading
        confAppMgr.requestConfAppLearnMoreLink(helper.getConfAppItem().getId());
        showLearnMoreLoading();
      } else {
        UrlOpener.openUrl(context, learnMoreLink, helper.getConfAppItem().getName());
      }
    }
  }
}
