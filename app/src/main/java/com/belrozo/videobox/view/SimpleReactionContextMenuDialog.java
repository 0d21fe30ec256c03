/*
 * A concrete reaction context menu built through Builder. The builder collects the context,
 * adapter with listener, divider flag and optional extra view, and build copies them into a new
 * instance through the base setters. Builder.show creates the dialog and calls the base show,
 * which silently skips showing on a null or saved manager. The view inflates a fixed layout, and
 * on large screens the content width is capped at half the maximum screen size.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SimpleReactionContextMenuDialog extends BaseReactionContextMenuDialog {
    private final static String TAG = "SimpleReactionContextMenuDialog";

    public static class Builder {
        private Context context;
        private ContextMenuAdapter<? extends ZMSimpleMenuItem> adapter;
        private ContextMenuListener listener;
        /**
         * Dividers are drawn unless they are turned off explicitly.
         */
        private boolean dividerEnabled = true;
        private View extraInfoView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the adapter and listener together; a null adapter makes the base onViewCreated
         * throw.
         */
        public Builder setAdapter(ContextMenuAdapter<? extends ZMSimpleMenuItem> adapter, ContextMenuListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public Builder setDividerEnabled(boolean dividerEnabled) {
            this.dividerEnabled = dividerEnabled;
            return this;
        }

        public Builder setExtraInfoView(View extraInfoView) {
            this.extraInfoView = extraInfoView;
            return this;
        }

        public SimpleReactionContextMenuDialog create() {
            return build(this);
        }

        /**
         * Returns the dialog even when the base show skipped showing it.
         */
        public SimpleReactionContextMenuDialog show(FragmentManager fm) {
            SimpleReactionContextMenuDialog dialog = create();
            dialog.show(fm);
            return dialog;
        }
    }

    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Copies the values once, so changes to the builder afterwards do not affect this instance.
     */
    private static SimpleReactionContextMenuDialog build(Builder builder) {
        SimpleReactionContextMenuDialog instance = new SimpleReactionContextMenuDialog();
        instance.setShowDividers(builder.dividerEnabled);
        instance.setAdapter(builder.adapter);
        instance.setListener(builder.listener);
        instance.setContext(builder.context);
        instance.setExtraInfoView(builder.extraInfoView);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_simple_reaction_context_menu_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base class has already filled the list and extra slot before the width is capped.
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout contentLayout = view.findViewById(R.id.content_layout);
        if(ZmUIUtils.isLargeScreen(context)){
            // Integer division: if getMaxScreenSize returns 2401, the content is capped at 1200.
            contentLayout.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
        }
    }
}
