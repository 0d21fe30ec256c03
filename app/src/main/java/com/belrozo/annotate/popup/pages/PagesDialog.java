/*
 * Hosts the pages list in a full dialog fragment with a close button. Showing and dismissing both
 * find the fragment through one shared tag. Tapping any page item closes the dialog.
 */
package com.belrozo.annotate.popup.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PagesDialog extends ZMDialogFragment implements IBasePages {
    @NonNull
    public static final String TAG_NAME = PagesDialog.class.getName();
    @Nullable
    private PagesView mPagesView;

    /**
     * Does nothing when no fragment with the tag exists or the tagged fragment is of another type.
     */
    public static void dismissDialog(@NonNull FragmentActivity fragmentActivity) {
        Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (findFragmentByTag instanceof PagesDialog) {
            ((PagesDialog) findFragmentByTag).dismiss();
        }
    }

    private void initView(@NonNull View view) {
        View findViewById = view.findViewById(R.id.btnClose);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PagesDialog.this.dismiss();
                }
            });
        }
        this.mPagesView = view.findViewById(R.id.mPagesView);
        if (this.mPagesView != null) {
            this.mPagesView.setListener(new PagesView.PagesListener() {
                @Override
                public void afterDataChange() {
                }

                @Override
                public void afterClickItem() {
                    // A page pick ends the dialog's job, so the dialog closes after the item is
                    // handled.
                    PagesDialog.this.dismiss();
                }
            });
        }
    }

    public void show(@Nullable FragmentManager fragmentManager) {
        // showNow commits the transaction at once, so dismissDialog can find the fragment by its
        // tag right after this returns.
        showNow(fragmentManager, TAG_NAME);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_whiteboard_pages_dialog, viewGroup, false);
        initView(inflate);
        return inflate;
    }
}
