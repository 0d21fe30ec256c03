/*
 * Shows a user's name tag (name, pronouns and job title on a coloured panel) in the bottom-start
 * corner of a video render unit's cover, and supplies the tag text for accessibility. Start,
 * update, host size changes, matching name-tag or video-status events and a changed bottom margin
 * from render operations all lead to showNameTagOnRender. That method inflates the panel once,
 * restyles it and adjusts its bottom margin; stop removes the panel. mIsNameTagSet and
 * mNameTagAccText record whether a panel is attached and what appendAccText adds.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.List;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.RenderUnitUtils;
import us.zoom.videomeetings.R;

public class ZmNameTagRenderUnitExtension extends ZmBaseRenderUnitExtension {

  private static final String TAG = "ZmNameTagRenderUnitExtension";
  private static final int NAME_TAG_MARGIN_PX = ZmUIUtils.dip2px(
      VideoBoxApplication.getNonNullInstance(), 4);
  private static final int SCREEN_AREA = ZmUIUtils.getDisplayArea(
      VideoBoxApplication.getNonNullInstance());
  private static final int CONTAINER_PADDING_1_PX = ZmUIUtils.dip2px(
      VideoBoxApplication.getNonNullInstance(), 8);
  private static final int CONTAINER_PADDING_2_PX = ZmUIUtils.dip2px(
      VideoBoxApplication.getNonNullInstance(), 4);
  /**
   * Scales the unit area before comparing it with the screen area. With factor 3, a unit covering
   * at least a third of the screen gets the larger style; with 12, at least a twelfth.
   */
  private static final int TEXT_SIZE_CHANGE_FACTOR = ZmDeviceUtils.isTabletNew(
      VideoBoxApplication.getNonNullInstance()) ? 12 : 3;
  /**
   * Passed to TextView.setTextSize, whose single-argument form uses sp; the _1 values apply to
   * large units and the _2 values to small ones.
   */
  private static final int MAJOR_TEXT_SIZE_1_SP = 14;
  private static final int MAJOR_TEXT_SIZE_2_SP = 9;
  private static final int MINOR_TEXT_SIZE_1_SP = 13;
  private static final int MINOR_TEXT_SIZE_2_SP = 8;

  @Nullable
  private View mNameTagPanel;
  /**
   * True from the moment showNameTagOnRender attaches a panel until removeNameTagOnRender detaches
   * it; it gates the accessibility text and some event-driven refreshes.
   */
  private boolean mIsNameTagSet;
  @NonNull
  private String mNameTagAccText = "";
  /**
   * Extra bottom offset in px received through SET_NAME_TAG_BOTTOM_MARGIN and added to the fixed
   * margin.
   */
  private int mBottomMarginPx;

  public ZmNameTagRenderUnitExtension() {
    super(5);
  }

  /**
   * Returns without change when the base class disallows the extension, and removes the panel when
   * the unit currently cannot show a tag.
   */
  private void showNameTagOnRender() {
    if (!allowShowExtension()) {
      return;
    }
    if (!RenderUnitUtils.canShowNameTag(getHostUnit())) {
      removeNameTagOnRender();
      return;
    }
    FrameLayout unitCover = getUnitCover();
    if (unitCover == null) {
      return;
    }
    // The panel is inflated once and reused. Later calls only restyle it and refresh its bottom
    // margin, since the other margins never change.
    boolean isCreatePanel = false;
    if (mNameTagPanel == null) {
      mNameTagPanel = View.inflate(VideoBoxApplication.getNonNullInstance(),
          R.layout.zm_layout_video_unit_name_tag, null);
      isCreatePanel = true;
      if (mNameTagPanel == null) {
        return;
      }
    }
    // configureNameTagPanel may return early (unit not running or user not found), leaving the
    // earlier styling while the panel stays attached and the flag is set.
    configureNameTagPanel(mNameTagPanel);
    observeExtensionSize(mNameTagPanel);
    if (isCreatePanel) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
      layoutParams.leftMargin = NAME_TAG_MARGIN_PX;
      // Example: on a 3x-density screen the 4 dp margin is 12 px, so with mBottomMarginPx 40 the
      // bottom margin becomes 52 px.
      layoutParams.bottomMargin = NAME_TAG_MARGIN_PX + mBottomMarginPx;
      layoutParams.rightMargin = NAME_TAG_MARGIN_PX;
      layoutParams.topMargin = NAME_TAG_MARGIN_PX;
      unitCover.addView(mNameTagPanel, layoutParams);
    } else {
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) mNameTagPanel.getLayoutParams();
      layoutParams.bottomMargin = NAME_TAG_MARGIN_PX + mBottomMarginPx;
      mNameTagPanel.setLayoutParams(layoutParams);
    }
    this.mIsNameTagSet = true;
  }

  /**
   * Does nothing if there is no cover or no panel. Otherwise it stops size observation, clears the
   * reported size, and detaches and drops the panel, so the next show inflates a new one.
   */
  private void removeNameTagOnRender() {
    FrameLayout unitCover = getUnitCover();
    if (unitCover == null || mNameTagPanel == null) {
      return;
    }
    stopObserveExtensionSize(mNameTagPanel);
    clearExtensionSize();
    unitCover.removeView(mNameTagPanel);
    mNameTagPanel = null;
    mIsNameTagSet = false;
    mNameTagAccText = "";
  }

  private void configureNameTagPanel(@NonNull View nameTagPanel) {
    ZmUserSubscribingRenderUnit hostUnit = getHostUnit();
    if (hostUnit == null || !hostUnit.isInRunning()) {
      return;
    }
    // Looks up the host's user in the conference instance matching the unit's type; if no user is
    // found, the panel keeps its earlier content.
    CmmUser user = ConfInstMgr.getInstance().getConfInst(hostUnit.getConfInstType())
        .getUserById(hostUnit.mUserId);
    if (user == null) {
      return;
    }
    CmmUserNameTag userNameTag = user.getUserNameTag();
    // An invalid tag hides the panel but keeps it attached, so mIsNameTagSet stays true while the
    // accessibility text becomes empty.
    if (!userNameTag.isValid()) {
      nameTagPanel.setVisibility(View.GONE);
      mNameTagAccText = "";
      return;
    } else {
      nameTagPanel.setVisibility(View.VISIBLE);
    }

    ZmRenderUnitArea rua = hostUnit.getRenderUnitArea();
    int textSize1;
    int textSize2;
    int padding;
    boolean shouldDisplayIndicator;
    // Example on a phone (factor 3) with a 2,000,000 px² screen: a 1000×700 unit gives 2,100,000 ≥
    // 2,000,000 and uses the large style with indicator, while an 800×600 unit gives 1,440,000 and
    // the small style.
    if ((rua.getWidth() * rua.getHeight()) * TEXT_SIZE_CHANGE_FACTOR
        >= SCREEN_AREA) {
      textSize1 = MAJOR_TEXT_SIZE_1_SP;
      textSize2 = MINOR_TEXT_SIZE_1_SP;
      padding = CONTAINER_PADDING_1_PX;
      shouldDisplayIndicator = true;
    } else {
      textSize1 = MAJOR_TEXT_SIZE_2_SP;
      textSize2 = MINOR_TEXT_SIZE_2_SP;
      padding = CONTAINER_PADDING_2_PX;
      shouldDisplayIndicator = false;
    }

    View indicator = nameTagPanel.findViewById(R.id.indicator);
    TextView txtName = nameTagPanel.findViewById(R.id.txtName);
    TextView txtPronouns = nameTagPanel.findViewById(R.id.txtPronouns);
    TextView txtJobTitle = nameTagPanel.findViewById(R.id.txtJobTitle);

    nameTagPanel.setPadding(padding, padding, padding, padding);
    txtName.setTextSize(textSize1);
    txtPronouns.setTextSize(textSize2);
    txtJobTitle.setTextSize(textSize2);

    Drawable bg = nameTagPanel.getBackground();
   if (bg instanceof GradientDrawable) {
      GradientDrawable gradientDrawable = (GradientDrawable) bg;
      // mutate gives this view its own drawable state, so recolouring does not affect other views
      // sharing the same background resource.
      gradientDrawable.mutate();
      gradientDrawable.setColor(userNameTag.getBGColor());
      nameTagPanel.setBackground(gradientDrawable);
    }
    if (shouldDisplayIndicator) {
      bg = indicator.getBackground();
      if (bg instanceof GradientDrawable) {
        GradientDrawable gradientDrawable = (GradientDrawable) bg;
        gradientDrawable.mutate();
        gradientDrawable.setColor(userNameTag.getAccentColor());
        indicator.setBackground(gradientDrawable);
      }
      indicator.setVisibility(View.VISIBLE);
    } else {
      indicator.setVisibility(View.GONE);
    }

    int colorTextNormal = userNameTag.getTextColor();

    // Accessibility text is built as name and comma, pronouns and comma, then job title. For
    // example, name A, pronouns B and no title give "A,B,".
    StringBuilder accTextBuilder = new StringBuilder();
    String name = userNameTag.getName();
    if (!ZmStringUtils.isEmptyOrNull(name)) {
      accTextBuilder.append(name + ",");
      txtName.setText(name);
      txtName.setTextColor(colorTextNormal);
      txtName.setVisibility(View.VISIBLE);
    } else {
      txtName.setVisibility(View.GONE);
    }

    String pronouns = userNameTag.getPronouns();
    if (!ZmStringUtils.isEmptyOrNull(pronouns)) {
      accTextBuilder.append(pronouns + ",");
      // Pronouns appear in parentheses on screen but without them in the accessibility text.
      txtPronouns.setText("(" + pronouns + ")");
      txtPronouns.setTextColor(colorTextNormal);
      txtPronouns.setVisibility(View.VISIBLE);
    } else {
      txtPronouns.setVisibility(View.GONE);
    }

    String jobTitle = userNameTag.getDesc();
    if (!ZmStringUtils.isEmptyOrNull(jobTitle)) {
      accTextBuilder.append(jobTitle);
      txtJobTitle.setText(jobTitle);
      txtJobTitle.setTextColor(colorTextNormal);
      txtJobTitle.setVisibility(View.VISIBLE);
    } else {
      txtJobTitle.setVisibility(View.GONE);
    }
    mNameTagAccText = accTextBuilder.toString();
  }

  @Nullable
  private ZmUserSubscribingRenderUnit getHostUnit() {
    if (mHostUnit instanceof ZmUserSubscribingRenderUnit) {
      return (ZmUserSubscribingRenderUnit) mHostUnit;
    }
    return null;
  }

  @Override
  public void checkStartExtension() {
    super.checkStartExtension();

    showNameTagOnRender();
  }

  @Override
  public void checkUpdateExtension() {
    super.checkUpdateExtension();

    showNameTagOnRender();
  }

  @Override
  public void checkStopExtension() {
    super.checkStopExtension();

    removeNameTagOnRender();
  }

  @Override
  public void onHostUnitSizeChanged(int oldSize, int newSize, int oldWidth, int newWidth) {
    super.onHostUnitSizeChanged(oldSize, newSize, oldWidth, newWidth);

    checkUpdateExtension();
  }

  @Override
  public void appendAccText(@NonNull StringBuilder builder) {
    super.appendAccText(builder);

    // The separator and text are appended only while a panel is attached and the text is
    // non-empty.
    if (mIsNameTagSet && !mNameTagAccText.isEmpty()) {
      builder.append(", ");
      builder.append(mNameTagAccText);
    }
  }

  @Override
  public void onNameTagChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {

    ZmUserSubscribingRenderUnit hostUnit = getHostUnit();
    // Refreshes only while a tag is attached and the event's name type and value match this unit's
    // user.
    if (mIsNameTagSet && hostUnit != null && hostUnit.isInRunning()
        && InMeetingUtils.isNameTagMatch(hostUnit.getConfInstType(), hostUnit.getUserId(),
        emojiReactionInfo.getNameType(), emojiReactionInfo.getNameValue())) {
      checkUpdateExtension();
    }
  }

  @Override
  public void onVideoStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {
    ZmUserSubscribingRenderUnit hostUnit = getHostUnit();
    // Refreshes for a matching video status event whether or not a tag is currently attached.
    if (hostUnit != null && hostUnit.isInRunning()
        && InMeetingUtils.isUserVideoStatusMatch(hostUnit.getConfInstType(), hostUnit.getUserId(),
        activeAudioInfo)) {
      checkUpdateExtension();
    }
  }

  @Override
  public void onVideoStatusChanged() {
    ZmBaseRenderUnit baseRenderUnit = getHostUnit();
    // This variant carries no event data and refreshes whenever the host is running.
    if (baseRenderUnit != null && baseRenderUnit.isInRunning()) {
      checkUpdateExtension();
    }
  }

  @Override
  public void doRenderOperations(@NonNull List<RenderItem> renderItemList) {
    super.doRenderOperations(renderItemList);

    // Only SET_NAME_TAG_BOTTOM_MARGIN items are handled here. A new margin is stored even when no
    // panel exists, and it is applied when the panel is next created.
    boolean isBottomMarginChange = false;
    for (RenderItem renderItem : renderItemList) {
      ZmRenderOperationType operation = renderItem.getOperationType();
      switch (operation) {
        case SET_NAME_TAG_BOTTOM_MARGIN:
          int bottomMargin = (int) renderItem.getValue();
          if (mBottomMarginPx != bottomMargin) {
            mBottomMarginPx = bottomMargin;
            if (mIsNameTagSet) {
              isBottomMarginChange = true;
            }
          }
          break;
      }
    }

    // The refresh runs at most once per call, even when the list holds several margin items.
    if (isBottomMarginChange
        && mHostUnit != null && mHostUnit.isInRunning()) {
      checkUpdateExtension();
    }
  }
}
