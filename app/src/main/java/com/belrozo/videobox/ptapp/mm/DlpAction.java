/*
 * Serializable record of a pending-contact add or remove action that turns itself into a localized
 * system message naming the affected email addresses, and round-trips as a Base64 string of Java
 * serialization. toMessage is the entry point: it needs a Context and a messenger, may fill
 * actionOwner from actionOwnerId through a buddy lookup, then picks a builder by actionType. The
 * add builder bolds addresses by putting spans into positional placeholders through getText; the
 * remove builder uses plain getString, so it has no styling. serializeToString and loadFromString
 * are inverses, and each returns null on failure.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.stream.CustomObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DlpAction implements Serializable {

	// --------------------------------------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------------------------------------

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	/** 日志. */
	private static final String TAG = "DlpAction";

	/**
	 * These are the only actionType values toMessage handles; any other value leaves its result
	 * null.
	 */
	public static final int ACTION_ADD_PENDING_CONTACT = 0;
	public static final int ACTION_REMOVE_PENDING_CONTACT = 1;

	// --------------------------------------------------------------------------------------------
	// Members
	// --------------------------------------------------------------------------------------------

	/** 消息类型. */
	private int actionType;

	/** 操作人. */
	@Nullable
	private String actionOwner;

	/** 操作人JID. */
	private String actionOwnerId;

	/** 邮件列表. */
	private List<String> emails;

	/** 是否是频道消息 */
	private boolean isChannel;

	// --------------------------------------------------------------------------------------------
	// Init
	// --------------------------------------------------------------------------------------------

	public DlpAction(final int actionType, @Nullable final String actionOwner, List<String> emails, boolean isChannel) {
		// actionOwnerId is not set here; only setActionOwnerId assigns it.
		this.actionType = actionType;
		this.actionOwner = actionOwner;
		this.emails = emails;
		this.isChannel = isChannel;
	}

	// --------------------------------------------------------------------------------------------
	// Logic
	// --------------------------------------------------------------------------------------------

	private CharSequence buildAddPendingContactMessage(@Nullable final Context context) {
		// Returns an empty string, not null, when there is no context or no address to show.
		if (context == null || ZmCollectionsUtils.isListEmpty(emails)) {
			return "";
		}
		if (emails.size() > 1) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String  s : emails) {
				stringBuilder.append(s).append(",");
			}
			// Drops the trailing comma from the join, so ["a@x","b@y"] gives "a@x,b@y".
			stringBuilder.setLength(stringBuilder.length() - 1);
			// isChannel picks between two resources; both take the joined list as their one
			// placeholder.
			int resStringId = isChannel ? 	R.string.zm_mm_lbl_add_pending_contacts_system_message_218927 :
					R.string.zm_mm_lbl_add_muc_pending_contacts_system_message_238538;
			// The whole joined list becomes one bold span.
			return getText(context, resStringId, boldStr(stringBuilder.toString()));
		} else {
			String email = emails.get(0);
			//注意：这里处理的string是带两个参数
			int resStringId = isChannel ? R.string.zm_mm_lbl_add_a_pending_contact_system_message_218927 :
					R.string.zm_mm_lbl_add_a_muc_pending_contact_system_message_238538;
			// The same bold email fills both the first and second placeholder.
			return getText(context, resStringId, boldStr(email), boldStr(email));
		}
	}

	private String buildRemovePendingContactMessage(final @Nullable Context context) {
		if (context == null || ZmCollectionsUtils.isListEmpty(emails)) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (String  s : emails) {
			stringBuilder.append(s).append(",");
		}
		// At least one email is present here, so the length is at least two and trimming one char
		// is in range.
		stringBuilder.setLength(stringBuilder.length() - 1);
		return context.getString(R.string.zm_mm_lbl_remove_pending_contacts_system_message_218927, stringBuilder.toString());
	}

	@Nullable
	private CharSequence boldStr(final @Nullable CharSequence text) {
		if (text == null) {
			return null;
		}
		// Bold covers the full text; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
		// inheriting the bold style.
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	@NonNull
	private CharSequence getText(@NonNull final Context context, @StringRes int id, final CharSequence... args) {
		// With no args the resource text comes back unchanged, spans included.
		if (args == null || args.length == 0) {
			return context.getText(id);
		}
		CharSequence text = context.getText(id);
		final String[] vars = new String[args.length];
		int i = 0;
		for (final CharSequence arg : args) {
			// Builds positional keys in order, e.g. two args give "%1$s" and "%2$s", so arg i
			// fills placeholder i+1.
			vars[i] = "%" + (i + 1) + "$s";
			i++;
		}
		// TextUtils.replace swaps each key for its CharSequence and keeps spans, which
		// String.format would drop; other format specifiers are left as literal text.
		return TextUtils.replace(text, vars, args);
	}

	/**
	 * 序列化
	 */
	@Nullable
	public static String serializeToString(final @Nullable DlpAction action) {
		try {
			if (action == null) {
				return null;
			}
			try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
				// Closing before toByteArray flushes the object stream's buffered block data, so
				// the array holds the complete object.
				try (ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream)) {
					oos.writeObject(action);
					oos.close();
					// loadFromString decodes with the same DEFAULT flag, which accepts the line
					// breaks this encoding inserts.
					return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
				}
			}
		}  catch (IOException e) {
			ZMLog.e(TAG, e, "serializeToString exception");
			return null;
		}
	}

	/**
	 * 反序列化
	 */
	@Nullable
	public static DlpAction loadFromString(final @Nullable String encoded) {
		if (encoded == null) {
			return null;
		}
		byte[] data = Base64.decode(encoded, Base64.DEFAULT);
		DlpAction action = null;
		try (ByteArrayInputStream dataIn = new ByteArrayInputStream(data)) {
			try (ObjectInputStream ois = new CustomObjectInputStream(dataIn)) {
				// Data holding another type fails the cast with ClassCastException, which the
				// generic catch logs, leaving null.
				action = (DlpAction)ois.readObject();
			}
		} catch (EOFException e) {
			// truncated data: keep whatever was read
		} catch (Exception e) {
			ZMLog.e(TAG, e, "loadFromString exception. str=%s", encoded);
		}
		return action;
	}

	@Nullable
	public CharSequence toMessage(@Nullable final Context context) {
		if (context == null) {
			return null;
		}
		// Without a messenger the result is null, not the empty string the builders return.
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return null;
		}
		// The owner name is resolved only when it is empty and a JID is present; the looked-up
		// name is stored in actionOwner, so later calls skip the lookup.
		if (ZmStringUtils.isEmptyOrNull(this.actionOwner) && !ZmStringUtils.isEmptyOrNull(this.actionOwnerId)) {
			final ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(this.actionOwnerId);
			if (buddy != null) {
				this.actionOwner = BuddyNameUtil.getBuddyDisplayName(buddy, null, false);
			}
		}
		CharSequence message = null;
		switch (actionType) {
			case ACTION_ADD_PENDING_CONTACT:
				message =  buildAddPendingContactMessage(context);
				break;
			case ACTION_REMOVE_PENDING_CONTACT:
				message = buildRemovePendingContactMessage(context);
				break;
		}
		return message;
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
