/*
 * Shows a bottom sheet asking a host or co-host to confirm removing one meeting participant, and
 * optionally to file a report as well. Either show overload packs the target into an ExpelUserArgs
 * stored in the fragment arguments, which onViewCreated wires to the buttons and reads back.
 * onResume registers a UserStatusListener for USER_STATUS_CHANGED and calls checkSessionState,
 * which dismisses the sheet once the local user is no longer host or co-host and otherwise
 * refreshes the text. The listener is removed in onPause, so status changes are watched only while
 * the sheet is resumed. A click on report or remove acts through ConfMgr, and any click then
 * dismisses the sheet.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class ExpelUserBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
  private static final String TAG = "ExpelUserBottomSheet";
  /**
   * Tags stored in ExpelUserArgs.type: the show overloads pass 1 for a target addressed by
   * conference user id and 2 for a chat attendee addressed by jid.
   */
  private static final int SOURCE_USER_ID = 1;
  private static final int SOURCE_ATTENDEE = 2;
  /**
   * The command types the listener subscribes to, filled once in the static block with user status
   * changes only.
   */
  private static final HashSet<ZmConfUICmdType> cmdTypes;
  
  @Nullable
  private TextView titleView;
  @Nullable
  private TextView descriptionView;
  @Nullable
  private View reportButton;
  @Nullable
  private View removeButton;
  @Nullable
  private View cancelButton;
  /**
   * Read back from the arguments in onViewCreated; it stays null when the arguments are missing,
   * and then updateContent, removeUser and reportAndRemove do nothing.
   */
  @Nullable
  ExpelUserArgs params;
  /**
   * Kept across pause and resume, so onResume re-points the same listener at this fragment rather
   * than creating another.
   */
  @Nullable
  private UserStatusListener userStatusListener;
  
  static {
    HashSet<ZmConfUICmdType> hashSet = new HashSet<>();
    cmdTypes = hashSet;
    hashSet.add(ZmConfUICmdType.USER_STATUS_CHANGED);
  }
  
  /**
   * The user is looked up only to get the screen name; an unknown id shows no sheet. The jid is
   * empty because removal for this source goes by user id.
   */
  public static void show(@Nullable FragmentManager fragmentManager, long userId) {
    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user == null) {
      return;
    }
    String userName = user.getScreenName();
    showSheet(fragmentManager, new ExpelUserArgs(userName, "", userId, 1));
  }
  
  /**
   * Attendees carry their own name and jid; the node id fills the userId slot, which
   * reportAndRemove later passes to the report.
   */
  public static void show(@Nullable FragmentManager fragmentManager, @Nullable ConfChatAttendeeItem item) {
    if (item == null) {
      return;
    }
    showSheet(fragmentManager, new ExpelUserArgs(item.name, item.jid, item.nodeID, 2));
  }
  
  private static void showSheet(@Nullable FragmentManager fragmentManager, @NonNull ExpelUserArgs param) {
    // The base-class check receives the args as well; ExpelUserArgs compares by field values, not
    // by identity.
    if (!shouldShow(fragmentManager, TAG, param)) {
      return;
    }
    Bundle args = new Bundle();
    args.putParcelable("bottom_sheet_fragment_parameters", param);
    ExpelUserBottomSheet fragment = new ExpelUserBottomSheet();
    fragment.setArguments(args);
    fragment.showNow(fragmentManager, TAG);
  }
  
  private static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
    return dismiss(fragmentManager, TAG);
  }
  
  @Override
  protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_remove_user_bottom_sheet, container, false);
    return view;
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView = view.findViewById(R.id.txtExpelTitle);
    descriptionView = view.findViewById(R.id.txtExpelDescription);
    reportButton = view.findViewById(R.id.btnRemoveAndReport);
    removeButton = view.findViewById(R.id.btnRemove);
    cancelButton = view.findViewById(R.id.btnCancel);
    // Listeners are bound before params are read because bindListeners depends only on the
    // conference context.
    bindListeners();
    Bundle args= getArguments();
    if (args == null) {
      return;
    }
    params = args.getParcelable("bottom_sheet_fragment_parameters");
  }
  
  @Override
  public void onResume() {
    super.onResume();
    if (userStatusListener == null) {
      userStatusListener = new UserStatusListener(this);
    } else {
      userStatusListener.setTarget(this);
    }
    // Registered for the Dialog session type; onPause removes it with the same session type,
    // listener and command set.
    ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, userStatusListener, cmdTypes);
    // Re-checked on every resume because the host role may have changed while the sheet was paused
    // and not listening.
    checkSessionState();
  }
  
  @Override
  public void onPause() {
    if (userStatusListener != null) {
      ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, userStatusListener, cmdTypes);
    }
    super.onPause();
  }
  
  @Override
  public void onClick(View v) {
    // The cancel button matches neither branch, so it only reaches the dismiss below.
    if (v == reportButton) {
      reportAndRemove();
    } else if (v == removeButton) {
      removeUser();
    }
    // Runs after report and remove as well, so every button closes the sheet.
    dismiss();
  }
  
  /**
   * Called from onResume and by UserStatusListener whenever a relevant status change arrives.
   */
  public final void checkSessionState() {
    if (!ZmMeetingUtils.isHostOrCoHost()) {
      dismiss();
      return;
    }
    updateContent();
  }
  
  private void bindListeners() {
    if (reportButton != null) {
      CmmConfContext context = ConfMgr.getInstance().getConfContext();
      // The report button is shown and clickable only when a conference context exists and has
      // issue reporting enabled; otherwise it is removed from the layout and gets no listener.
      if (context != null && context.isReportIssueEnabled()) {
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(this);
      } else {
        reportButton.setVisibility(View.GONE);
      }
    }
    if (removeButton != null) {
      removeButton.setOnClickListener(this);
    }
    if (cancelButton != null) {
      cancelButton.setOnClickListener(this);
    }
  }
  
  private void updateContent() {
    if (params == null) {
      return;
    }
    if (titleView != null) {
      titleView.setText(getString(R.string.zm_alert_expel_user_confirm_title_200528, params.name));
    }
    if (descriptionView != null) {
      boolean isRemoveOnly;
      // A user-id target hides the description when the conference lets removed users rejoin.
      // Attendee targets always show it, and any other type hides it. Example: type 1 with rejoin
      // allowed gives isRemoveOnly true, so only the title is shown.
      if (params.type == SOURCE_USER_ID) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        isRemoveOnly = context != null && context.isAllowUserRejoinAfterRemove();
      } else if (params.type == SOURCE_ATTENDEE) {
        isRemoveOnly = false;
      } else {
        isRemoveOnly = true;
      }
      
      String description;
      // Webinars and meetings use different wording, and both strings insert the target's name.
      if (ZmMeetingUtils.isWebinar()) {
        description = getString(R.string.zm_alert_expel_user_confirm_webinar_200528, params.name);
      } else {
        description = getString(R.string.zm_alert_expel_user_confirm_meeting_200528, params.name);
      }
      if (isRemoveOnly) {
        descriptionView.setVisibility(View.GONE);
      } else {
        descriptionView.setText(description);
        descriptionView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  private void reportAndRemove() {
    if (params == null) {
      return;
    }
    // Removal is attempted before the report starts, and the report starts whether or not removal
    // succeeded.
    removeUser();
    ZmInMeetingReportMgr.getInstance().startReport(getActivity(), new long[] { params.userId });
  }
  
  private void removeUser() {
    if (params == null) {
      return;
    }
    boolean success = false;
    // User-id targets go through a generic user command, and attendees are expelled by jid. Any
    // other type leaves success false, so no toast appears.
    if (params.type == SOURCE_USER_ID) {
      success = ConfMgr.getInstance().handleUserCmd(32, params.userId);
    } else if (params.type == SOURCE_ATTENDEE) {
      success = ConfMgr.getInstance().expelAttendee(params.jid);
    }
    // The toast is shown only on success, and only while the fragment is still attached to an
    // activity.
    if (success) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        Toast.makeText(activity, getString(R.string.zm_lbl_remove_success_toast_200528, params.name), Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Parcelable holder for the target, stored under the bottom_sheet_fragment_parameters key.
   */
  private static final class ExpelUserArgs implements Parcelable {
    public String name;
    public String jid;
    public long userId;
    public int type;
    
    public static final Creator<ExpelUserArgs> CREATOR = new Creator<ExpelUserArgs>() {
      @Override
      public ExpelUserArgs createFromParcel(Parcel in) {
        // Reads the fields in the order writeToParcel writes them: name, jid, userId, type.
        // Changing either side needs the same change on the other.
        return new ExpelUserArgs(in.readString(), in.readString(), in.readLong(), in.readInt());
      }
      
      @Override
      public ExpelUserArgs[] newArray(int size) {
        return new ExpelUserArgs[size];
      }
    };
    
    public ExpelUserArgs(String name, String jid, long userId, int type) {
      this.name = name;
      this.jid = jid;
      this.userId = userId;
      this.type = type;
    }
    
    @Override
    public boolean equals(Object o) {
      if (!(o instanceof ExpelUserArgs)) {
        return false;
      }
      ExpelUserArgs other = (ExpelUserArgs) o;
      // Strings are compared with isSameString, and hashCode hashes the same four fields, so equal
      // args also hash equally.
      return ZmStringUtils.isSameString(name, other.name)
            && ZmStringUtils.isSameString(jid, other.jid)
            && userId == other.userId
            && type == other.type;
    }
    
    @Override
    public int hashCode() {
      return Objects.hash(name, jid, userId, type);
    }
    
    @Override
    public int describeContents() {
      return 0;
    }
    
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeString(jid);
      dest.writeLong(userId);
      dest.writeInt(type);
    }
  }
  
  /**
   * Reacts only to status codes 1, 50 and 51 by calling checkSessionState. It returns true when it
   * did so, and false for any other code or when the fragment can no longer be reached.
   */
  private static final class UserStatusListener extends WeakConfUIListener<ExpelUserBottomSheet> {
    public UserStatusListener(@NonNull ExpelUserBottomSheet target) {
      super(target);
    }
    
    @Override
    public boolean onUserStatusChanged(int status, long userId, int source) {
      switch (status) {
        case 1:
        case 50:
        case 51:
          if (mRef == null) {
            return false;
          }
          ExpelUserBottomSheet fragment = mRef.get();
          if (fragment == null) {
            return false;
          }
          fragment.checkSessionState();
          return true;
      }
      return false;
    }
  }
}
