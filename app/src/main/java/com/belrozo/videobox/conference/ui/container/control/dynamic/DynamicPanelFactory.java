package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.ConfState;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Adds the toolbar area's on-demand panels (interpretation, legal transcription notice, captions,
 * live webinar, identity verification) to their parent view when first shown, binds a container to
 * each, and removes both when hidden. The subclass says where each panel goes.
 */
public abstract class DynamicPanelFactory {

    /** The id each panel's view gets in its parent, by layout; 0 for a layout that is no panel here. */
    @NonNull
    protected final SparseIntArray registeredLayouts = new SparseIntArray();

    @NonNull
    private final SparseArray<ConfState> containers = new SparseArray<>();

    protected DynamicPanelFactory() {
        registeredLayouts.put(R.layout.zm_dynamic_conf_language_interpretation, R.id.dynamicLanguageInterpretation);
        registeredLayouts.put(R.layout.zm_dynamic_conf_legal_transcription_panel, R.id.dynamicLegalTranscription);
        registeredLayouts.put(R.layout.zm_dynamic_caption_panel, R.id.dynamicCaptionPanel);
        registeredLayouts.put(R.layout.zm_dynamic_live_webinar, R.id.dynamicLiveWebinar);
        registeredLayouts.put(R.layout.zm_dynamic_idp_verify_panel, R.id.dynamicIdpVerifyPanel);
    }

    @Nullable
    protected abstract ViewGroup getDefaultViewGroup();

    /** The parent the panel of the layout goes into; null for an unknown layout. */
    @Nullable
    protected abstract ViewGroup getViewGroup(@LayoutRes int layoutId);

    @NonNull
    protected abstract String getTag();

    /** Adds the panel (once), shows it and binds its container; returns the panel's view. */
    @Nullable
    public View showView(@Nullable Context context, @LayoutRes int layoutId) {
        if (context == null) {
            return null;
        }
        ViewGroup parent = getViewGroup(layoutId);
        if (parent == null) {
            return null;
        }
        View view = ConfState.addDynamicView(context, parent, registeredLayouts.get(layoutId), layoutId);
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        view.setVisibility(View.VISIBLE);
        if (containers.get(layoutId) == null) {
            ConfState container = createContainer(layoutId);
            container.bindViews((ViewGroup) view);
            containers.put(layoutId, container);
            ZMLog.d(getTag(), "showView added " + container.getClass().getSimpleName());
        }
        return view;
    }

    /** Removes the panel and releases its container; nothing happens when it is not shown. */
    public void hideView(@LayoutRes int layoutId) {
        ConfState container = containers.get(layoutId);
        if (container == null) {
            return;
        }
        containers.remove(layoutId);
        container.unInit();
        ConfState.removeDynamicView(getViewGroup(layoutId), registeredLayouts.get(layoutId));
    }

    /** The container of the panel while it is shown, else null. */
    @Nullable
    public ConfState getContainer(@LayoutRes int layoutId) {
        return containers.get(layoutId);
    }

    public void destroy() {
        while (containers.size() > 0) {
            hideView(containers.keyAt(0));
        }
    }

    @NonNull
    protected ConfState createContainer(@LayoutRes int layoutId) {
        if (layoutId == R.layout.zm_dynamic_conf_language_interpretation) {
            return new LanguageInterpretationContainer();
        } else if (layoutId == R.layout.zm_dynamic_conf_legal_transcription_panel) {
            return new LegalTranscriptionContainer();
        }
        return new DynamicPanel();
    }
}
