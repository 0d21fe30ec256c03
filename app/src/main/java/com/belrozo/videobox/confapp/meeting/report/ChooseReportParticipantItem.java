/*
 * Builds a participant-list row for choosing whom to report. It adds a selected mark and a "left
 * or removed" role label on top of the base ParticipantItem row. Items are identified only by user
 * GUID, so hash sets of chosen users hold at most one item per GUID.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.ParticipantItem;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ChooseReportParticipantItem extends ParticipantItem {

  private static final String TAG = "ChooseReportParticipantItem";

  private boolean mIsLeftUser;
  private boolean mIsChosenUser;

  ChooseReportParticipantItem(@NonNull CmmUser user, boolean isLeftUser, boolean isChosenUser) {
    super(user);

    mIsLeftUser = isLeftUser;
    mIsChosenUser = isChosenUser;
  }

  /**
   * The selected icon follows mIsChosenUser on every call. The role label is only overwritten for
   * users who left; otherwise it keeps whatever the base view set.
   */
  public View getView(@NonNull Context context, View convertView) {
    final View view = super.getView(context, convertView, TAG);

    final View v = view.findViewById(R.id.imgSelected);
    if (v != null) {
      v.setVisibility(mIsChosenUser ? View.VISIBLE : View.GONE);
    }

    TextView tx = (TextView) view.findViewById(R.id.txtRole);
    if (tx != null) {
      if (mIsLeftUser) {
        tx.setVisibility(View.VISIBLE);
        tx.setText(context.getResources().getString(R.string.zm_lbl_role_report_left_or_removed_150328));
      }
    }

    return view;
  }

  public boolean isLeftUser() {
    return mIsLeftUser;
  }

  /**
   * Takes effect only at the next getView call; existing views are not updated.
   */
  public void setChosen(boolean isChosen) {
    mIsChosenUser = isChosen;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    // Uses instanceof, so subclass instances can compare equal to this class.
    if (!(obj instanceof ChooseReportParticipantItem)) {
      return false;
    }
    // Users are compared by GUID only.
    return ZmStringUtils.isSameStringForNotAllowNull(((ChooseReportParticipantItem) obj).getCmmUser().getUserGUID(),
        getCmmUser().getUserGUID());
  }

  @Override
  public int hashCode() {
    // Uses the same GUID as equals, passed through safeString, so items that compare equal produce
    // the same hash.
    String guid = ZmStringUtils.safeString(getCmmUser().getUserGUID());
    return Objects.hash(guid);
  }
}
