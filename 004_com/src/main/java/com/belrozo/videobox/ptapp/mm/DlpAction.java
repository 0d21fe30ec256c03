/*
 * Turns a pending-contact add or remove action into a user-visible system message, and stores the
 * action as Base64 text via Java serialization. toMessage needs a context and the PTApp messenger,
 * fills in a blank owner name from the owner id when possible, then picks a message builder by
 * actionType. Add messages put bold email text into the resource text with spans, while remove
 * messages use plain string formatting. serializeToString and loadFromString are inverses of each
 * other.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.a.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DlpAction implements Serializable {

  private static final String TAG = "DlpAction";
  /**
   * Java serialization rejects a stream whose class UID differs, so this fixed value decides
   * whether previously stored strings still load.
   */
  private static final long serialVersionUID = 1L;


  /**
   * Values for actionType; toMessage returns null for any other value because msg stays null.
   */
  public static final int ACTION_ADD_PENDING_CONTACT = 0;
  public static final int ACTION_REMOVE_PENDING_CONTACT = 1;

  private int actionType;

  @Nullable
  private String actionOwner;

  /**
   * Not set by the constructor; toMessage reads it only when actionOwner is null or empty.
   */
  private String actionOwnerId;

  private List<String> emails;

  public DlpAction(int actionType, @Nullable String actionOwner, List<String> emails) {
    this.actionType = actionType;
    this.actionOwner = actionOwner;
    this.emails = emails;
  }

  @Nullable
  public CharSequence toMessage(@Nullable Context context) {
    if (context == null) {
      return null;
    }

    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return null;
    }

    CharSequence msg = null;

    // The resolved display name is written back into the field, so later calls and later
    // serialization see it instead of repeating the lookup.
    if (ZmStringUtils.isEmptyOrNull(actionOwner) && !ZmStringUtils.isEmptyOrNull(actionOwnerId)) {
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(actionOwnerId);
      if (buddy != null) {
        actionOwner = BuddyNameUtil.getBuddyDisplayName(buddy, null, false);
      }
    }


    switch (actionType) {
      case ACTION_ADD_PENDING_CONTACT:
        msg = buildAddPendingContactMessage(context);
        break;
      case ACTION_REMOVE_PENDING_CONTACT:
        msg = buildRemovePendingContactMessage(context);
        break;
      default:
        break;
    }

    return msg;
  }

  /**
   * With two or more emails, all of them become one bold span; for example ["a@x", "b@y"] becomes
   * "a@x,b@y". With one email, the same bold value fills both placeholders.
   */
  private CharSequence buildAddPendingContactMessage(@Nullable Context context) {
    if (context == null || ZmCollectionsUtils.isListEmpty(emails)) {
      return "";
    }

    if (emails.size() > 1) {
      StringBuilder builder = new StringBuilder();
      for (String email : emails) {
        builder.append(email).append(",");
      }
      // Drops the trailing comma; the list is known to be non-empty here.
      builder.setLength(builder.length() - 1);
      return getText(context, R.string.zm_mm_lbl_add_pending_contacts_system_message_218927, boldStr(builder.toString()));
    } else {
      String email = emails.get(0);
      return getText(context, R.string.zm_mm_lbl_add_a_pending_contact_system_message_218927, boldStr(email), boldStr(email));
    }

  }

  /**
   * Returns a plain String, so unlike the add message no bold styling survives.
   */
  private String buildRemovePendingContactMessage(@Nullable Context context) {
    if (context == null || ZmCollectionsUtils.isListEmpty(emails)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (String email : emails) {
      builder.append(email).append(",");
    }
    builder.setLength(builder.length() - 1);
    return context.getString(R.string.zm_mm_lbl_remove_pending_contacts_system_message_218927, builder.toString());
  }

  @Nullable
  private CharSequence boldStr(@Nullable CharSequence str) {
    if (str == null) {
      return null;
    }
    SpannableString spannableString = new SpannableString(str);
    // The span covers the whole text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
    // edge from becoming bold.
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @NonNull
  private CharSequence getText(@NonNull Context context, @StringRes int resId, CharSequence... formatArgs) {
    if (formatArgs == null || formatArgs.length == 0) {
      return context.getText(resId);
    }
    CharSequence raw = context.getText(resId);
    String[] placeholders = new String[formatArgs.length];
    for (int i = 0; i < placeholders.length; i++) {
      placeholders[i] = "%" + (i + 1) + "$s";
    }
    return TextUtils.replace(raw, placeholders, formatArgs);
  }

  @Nullable
  public static String serializeToString(@Nullable DlpAction action) {
    if (action == null) {
      return null;
    }
    try (ByteArrayOutputStream bt = new ByteArrayOutputStream();
         ObjectOutputStream os = new ObjectOutputStream(bt)) {

      os.writeObject(action);
      // close first so all buffered object data reaches the byte array
      os.close();
      byte[] bytes = bt.toByteArray();
      // Base64.DEFAULT may insert line breaks; loadFromString decodes with the same flag.
      return Base64.encodeToString(bytes, Base64.DEFAULT);
    } catch (IOException e) {
      ZMLog.e(TAG, e, "serializeToString exception");
    }
    return null;
  }

  @Nullable
  public static DlpAction loadFromString(@Nullable String str) {
    if (str == null) {
      return null;
    }

    DlpAction ans = null;
    // This decode is outside the try, so malformed Base64 throws IllegalArgumentException to the
    // caller instead of returning null.
    byte[] data = Base64.decode(str, Base64.DEFAULT);

    try (ByteArrayInputStream bais = new ByteArrayInputStream(data);
         a ois = new a(bais)) {
      // A truncated stream returns null without a log entry; other failures, including a wrong
      // cast, are logged with the full input string and also return null.
      ans = (DlpAction) ois.readObject();

    } catch (EOFException e) {

    } catch (Exception e) {
      ZMLog.e(TAG, e, "loadFromString exception. str=%s", str);
    }

    return ans;
  }

  public int getActionType() {
    return actionType;
  }

  public void setActionType(int actionType) {
    this.actionType = actionType;
  }

  @Nullable
  public String getActionOwner() {
    return actionOwner;
  }

  public void setActionOwner(@Nullable String actionOwner) {
    this.actionOwner = actionOwner;
  }

  public String getActionOwnerId() {
    return actionOwnerId;
  }

  public void setActionOwnerId(String actionOwnerId) {
    this.actionOwnerId = actionOwnerId;
  }
}
