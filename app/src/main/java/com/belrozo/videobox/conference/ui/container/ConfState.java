/*
 * Holds one view group for a part of the meeting screen. The entry points bind, initView and
 * attachToGroup all reach bindViews, which stores the group. update and refreshStatus reach
 * refresh, which is empty here for subclasses to fill. release, onDestroy and onDetach reach
 * unInit, which clears the group. After that, dispatch does nothing and getActivity returns null.
 * The static helpers add a panel's view to a parent only once, keyed by id, and remove it again.
 */
package com.belrozo.videobox.conference.ui.container;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.PaddingInfo;
import us.zoom.androidlib.util.ZMLog;

/**
 * A part of the meeting screen bound to a view group: a state panel (preparing, waiting,
 * connecting, silent ...), the status bar or the dynamic panels. It is bound once, updated
 * while shown and released when removed. The static helpers add and remove the panels' views.
 */
public abstract class ConfState {

    @Nullable
    protected ViewGroup container;

    @NonNull
    protected String getLogTag() {
        // The default tag is the runtime subclass's simple name, so each subclass logs under its
        // own name without overriding.
        return getClass().getSimpleName();
    }

    @NonNull
    protected String getTag() {
        return getLogTag();
    }

    public void bindViews(@NonNull ViewGroup root) {
        container = root;
        ZMLog.d(getLogTag(), "bindViews");
    }

    public void bind(@NonNull ViewGroup root) {
        bindViews(root);
    }

    public void initView(@NonNull ViewGroup root) {
        bindViews(root);
    }

    public void attachToGroup(@NonNull ViewGroup root) {
        bindViews(root);
    }

    /** Shows the current conference state in the bound views. */
    public void update() {
        refresh();
    }

    public void refresh() {
    }

    public void refreshStatus() {
        refresh();
    }

    /** Keeps the bound views clear of the status bar and screen edges. */
    public void dispatch(@NonNull PaddingInfo paddingInfo) {
        // Padding is applied only while a group is bound. After unInit the call has no effect.
        if (container != null) {
            container.setPadding(paddingInfo.getPaddingLeft(), paddingInfo.getPaddingTop(),
                    paddingInfo.getPaddingRight(), paddingInfo.getPaddingBottom());
        }
    }

    public void onStop() {
    }

    public void unInit() {
        container = null;
    }

    public void release() {
        unInit();
    }

    public void onDestroy() {
        unInit();
    }

    public void onDetach() {
        unInit();
    }

    @Nullable
    protected ZMActivity getActivity() {
        Context context = container == null ? null : container.getContext();
        // A view's context may wrap the activity, so this walks the getBaseContext chain. It
        // returns null when the chain ends at a non-wrapper and no ZMActivity has been found.
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------------ panel views

    /** Inflates layoutRes into parent unless a view with viewId is there already. */
    @Nullable
    private static View addView(@NonNull Context context, @Nullable ViewGroup parent, @IdRes int viewId, @LayoutRes int layoutRes) {
        if (parent == null) {
            return null;
        }
        // Looking the view up first makes repeated adds return the existing view instead of
        // inflating a second copy.
        View view = parent.findViewById(viewId);
        if (view == null) {
            // Inflating with attachToRoot false returns the layout's root view, so it can take the
            // id before it is added. The parent still supplies the layout params.
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // The fixed id is what later lookups in addView and removeView search for.
            view.setId(viewId);
            parent.addView(view);
        }
        return view;
    }

    private static void removeView(@Nullable ViewGroup parent, @IdRes int viewId) {
        if (parent == null) {
            return;
        }
        View view = parent.findViewById(viewId);
        // findViewById also searches nested children, so the view is removed from its own parent,
        // which may sit below the given one.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Nullable
    public static View addStateView(@NonNull Context context, @Nullable ViewGroup parent, @IdRes int viewId, @LayoutRes int layoutRes) {
        return addView(context, parent, viewId, layoutRes);
    }

    public static void removeStateView(@Nullable ViewGroup parent, @IdRes int viewId) {
        removeView(parent, viewId);
    }

    @Nullable
    public static View addDynamicView(@NonNull Context context, @Nullable ViewGroup parent, @IdRes int viewId, @LayoutRes int layoutRes) {
        return addView(context, parent, viewId, layoutRes);
    }

    public static void removeDynamicView(@Nullable ViewGroup parent, @IdRes int viewId) {
        removeView(parent, viewId);
    }

    @Nullable
    public static ViewGroup inflateRejoinPanel(@NonNull Context context, @Nullable ViewGroup parent, @IdRes int viewId, @LayoutRes int layoutRes) {
        View view = addView(context, parent, viewId, layoutRes);
        // Returns null when the layout's root is not a ViewGroup.
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    public static void removeRejoinPanel(@Nullable ViewGroup parent, @IdRes int viewId) {
        removeView(parent, viewId);
    }
}
