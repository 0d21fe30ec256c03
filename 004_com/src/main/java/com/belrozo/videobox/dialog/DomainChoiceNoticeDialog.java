/*
 * Shows a dialog that cannot be cancelled, asking the user to join through an account, with a
 * button that opens a URL and a second button that either skips or cancels. `show` packs the URL,
 * skip flag, account and domain into a Parcelable `DomainChoiceParams`. It checks that the URL and
 * account are both non-empty, asks the inherited `shouldShow` whether to display, and stores the
 * params in the fragment arguments. `onCreateDialog` reads the params back under the same key and
 * checks them again. It then builds the alert, choosing the negative button from the skip flag.
 * The params object is kept in a field so the button handlers can read it later.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PrivacyHelper;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DomainChoiceNoticeDialog extends ZMDialogFragment {

    /**
     * Assigned only in onCreateDialog; the positive-button handler reads it when clicked, after
     * the dialog has been built.
     */
    @Nullable
    private DomainChoiceParams params;

    public DomainChoiceNoticeDialog() {
        // Set in the constructor so the back key cannot cancel the dialog; together with
        // setCanceledOnTouchOutside(false) below, the dialog can only be left through its buttons.
        setCancelable(false);
    }

    public static void show(FragmentManager fragmentManager, String tag, @Nullable String url, boolean canSkip,
            @Nullable String account, @Nullable String domain) {

        ColorModeUtil.log("show ZMNoticeChoiceDomainDialog");

        DomainChoiceParams params = new DomainChoiceParams(url, canSkip, account, domain);
        // Params with an empty URL or account are dropped silently, so no fragment is ever created
        // for them.
        if (!params.isValid()) {
            return;
        }

        // The inherited shouldShow receives the manager, tag and params; the dialog is created
        // only when it returns true.
        if (shouldShow(fragmentManager, tag, params)) {
            Bundle args = new Bundle();
            // This key must match the one read back in onCreateDialog, or the dialog falls back to
            // the empty dialog.
            args.putParcelable("dialog_fragment_parameters", params);
            DomainChoiceNoticeDialog dialog = new DomainChoiceNoticeDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, or with params that are missing or invalid, a placeholder from
        // createEmptyDialog is returned instead of the alert.
        if (args == null) {
            return createEmptyDialog();
        }

        params = args.getParcelable("dialog_fragment_parameters");
        if (params == null || !params.isValid()) {
            return createEmptyDialog();
        }

        // The title is formatted with the account; the message takes the account first and the
        // domain second, matching the order of the format arguments. safeString is applied to
        // both, and the domain may be null since isValid does not require it.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.zm_title_join_zoom_account_114850,
                        ZmStringUtils.safeString(params.getAccount())))
                .setMessage(getString(R.string.zm_msg_notice_choose_domain_114850,
                        ZmStringUtils.safeString(params.getAccount()),
                        ZmStringUtils.safeString(params.getDomain())))
                .setEnableAutoClickBtnDismiss(false)
                .setPositiveButton(R.string.zm_btn_view_detail_choose_114850, (dialog, which) -> {
                    ZMActivity activity = (ZMActivity) getActivity();
                    // The click can arrive while the fragment has no activity, so it returns
                    // early; otherwise the host is cast to ZMActivity to open the URL.
                    if (activity == null) {
                        return;
                    }
                    ZmUIUtils.openURL(activity, params.getUrl());
                });
        // The skip flag picks the negative button: skipping notifies PTApp, while cancelling calls
        // PrivacyHelper.handleCancel. Both handlers call dismiss() themselves, whereas the
        // positive handler never does.
        if (params.canSkip()) {
            builder.setNegativeButton(R.string.zm_btn_skip_this_time_114850, (dialog, which) -> {
                PTApp.getInstance().onUserSkipSignToJoinOption();
                dismiss();
            });
        } else {
            builder.setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> {
                PrivacyHelper.handleCancel(true, false);
                dismiss();
            });

        }

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Carries the dialog's four inputs through the fragment arguments as a Parcelable.
     */
    public final static class DomainChoiceParams implements Parcelable {
        private String url;
        private boolean skipAllowed;
        private String account;
        private String domain;

        public DomainChoiceParams(String url, boolean skipAllowed, String account, String domain) {
            this.url = url;
            this.skipAllowed = skipAllowed;
            this.account = account;
            this.domain = domain;
        }

        public final String getUrl() {
            return url;
        }

        public final boolean canSkip() {
            return skipAllowed;
        }

        public final String getAccount() {
            return account;
        }

        public final String getDomain() {
            return domain;
        }

        /**
         * Only the URL and account must be non-empty; for example, url "x" with account "" gives
         * false, while any domain, null included, is accepted.
         */
        public final boolean isValid() {
            return !ZmStringUtils.isEmptyOrNull(url)
                    && !ZmStringUtils.isEmptyOrNull(account);
        }

        /**
         * Two params are equal when their classes match and all four fields are equal, with null
         * treated as equal only to null.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && getClass() == o.getClass()) {
                DomainChoiceParams params = (DomainChoiceParams) o;
                if (skipAllowed != params.skipAllowed) {
                    return false;
                } else if (url != null ? !url.equals(params.url) : params.url != null) {
                    return false;
                } else if (account != null ? !account.equals(params.account) : params.account != null) {
                    return false;
                } else if (domain != null) {
                    return domain.equals(params.domain);
                } else {
                    return params.domain == null;
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            // Combines the same four fields as equals, using 31 as the multiplier and 0 for null,
            // so equal objects always hash alike.
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (skipAllowed ? 1 : 0);
            result = 31 * result + (account != null ? account.hashCode() : 0);
            result = 31 * result + (domain != null ? domain.hashCode() : 0);
            return result;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The write order (url, skip as one byte, account, domain) must match the read order
            // in the Parcel constructor, or the fields come back shifted.
            dest.writeString(this.url);
            dest.writeByte(this.skipAllowed ? (byte) 1 : (byte) 0);
            dest.writeString(this.account);
            dest.writeString(this.domain);
        }

        /**
         * Leaves every string null and skip false, so an instance made this way fails isValid.
         */
        public DomainChoiceParams() {
        }

        protected DomainChoiceParams(Parcel in) {
            this.url = in.readString();
            // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
            this.skipAllowed = in.readByte() != 0;
            this.account = in.readString();
            this.domain = in.readString();
        }

        /**
         * Used by Bundle.getParcelable to rebuild the params through the Parcel constructor.
         */
        public static final Creator<DomainChoiceParams> CREATOR = new Creator<DomainChoiceParams>() {
            @Override
            public final DomainChoiceParams createFromParcel(Parcel source) {
                return new DomainChoiceParams(source);
            }

            @Override
            public final DomainChoiceParams[] newArray(int size) {
                return new DomainChoiceParams[size];
            }
        };
    }
}
