/*
 * Provides the two-pane tablet frame that tab fragments extend: a left container for the tab's
 * root screen, a right container where further screens are stacked, and a right placeholder
 * showing a logo by default. Fragment changes go through the child fragment manager captured in
 * onCreateView, on one back stack where left roots are named back_stack_tab_root and returnable
 * right-pane screens back_stack_tab_root_right. Subclasses register a route listener per request
 * key. Open builds a fragment from its class name and adds it on the right, close pops one entry,
 * and other actions go to the abstract handleFragmentResult. Pane widths and the right pane's
 * start margin are recomputed from the orientation on activity creation, configuration change,
 * each right-pane add and refreshLayout.
 */
package com.belrozo.videobox.fragment.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public abstract class TabletBaseFragment extends ZMFragment {

    private static final String TAG = "TabletBaseFragment";

    /**
     * Name of each left-pane root transaction; popToRootTab pops back to the last entry with this
     * name.
     */
    private static final String BACK_STACK_TAB_ROOT = "back_stack_tab_root";
    
    /**
     * Name of back-stack entries for right-pane fragments opened with ARGS_RETURNABLE.
     */
    private static final String BACK_STACK_TAB_ROOT_RIGHT = "back_stack_tab_root_right";
    
    public static final String ROUTE_OPEN_ACTION = "fragment_route_open";
    
    public static final String ROUTE_CLOSE_ACTION = "fragment_route_close";
    
    public static final String ROUTE_CLOSE_FROM_DIALOG_ACTION = "fragment_route_close_from_dialog";
    
    public static final String ROUTE_ANIMATION_NONE = "fragment_route_animation_none";

    /**
     * Boolean argument. When true, the right-pane add goes on the back stack so that back or close
     * can pop it.
     */
    public static final String ARGS_RETURNABLE = "fragment_route_args_returnable";
    
    /**
     * Boolean argument. When true, the stack is popped to the last root before the add.
     */
    public static final String ARGS_CLEAR_ALL_STACK = "fragment_route_args_clear_all_stack";
    
    public static final String ARGS_ADD_TO_LEFT = "fragment_route_add_to_left";

    public static final String ROUTE_CLASSNAME_KEY = "route_classname";
    
    public static final String ROUTE_ACTION_KEY = "route_action";
    
    public static final String ROUTE_ANIMATION_KEY = "route_animation";
    
    public static final String ROUTE_REQUEST_CODE_KEY = "route_request_code";
    
    public static final String ROUTE_TARGET_CLASSNAME_KEY = "route_target_classname";

    @Nullable
    private ConstraintLayout rootLayout;
    @Nullable
    protected FragmentContainerView leftContainer;
    @Nullable
    protected FragmentContainerView rightContainer;
    @Nullable
    private FrameLayout rightPlaceholder;
    /**
     * Child fragment manager captured in onCreateView. It is null before then, and methods that
     * read it return without acting while it is null.
     */
    @Nullable
    protected FragmentManager fragmentManager;

    /**
     * Walks the fragments from last to first and stops at the first one placed in a container
     * (nonzero id). Only that fragment is refreshed, and only if it is an added IUIElement.
     * Fragments with no container are skipped.
     */
    private void updateUIElements() {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        List fragments = fragmentManager.getFragments();
        if (ZmCollectionsUtils.isCollectionEmpty(fragments)) {
            return;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = (Fragment) fragments.get(i);
            if (fragment != null && fragment.getId() != 0) {
                if ((fragment instanceof IUIElement) && fragment.isAdded()) {
                    ((IUIElement) fragment).updateUIElement();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Flags 0 pop the entries above the target but keep the target itself. Example: with entries
     * root, right, right, both right entries go and the root stays. With roots A then B, the stack
     * pops back to B. If no entry has the root name, the first entry is the target.
     */
    private void popToRootTab() {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 1) {
            return;
        }
        int id = this.fragmentManager.getBackStackEntryAt(0).getId();
        for (int i = 0; i < this.fragmentManager.getBackStackEntryCount(); i++) {
            if ("back_stack_tab_root".equals(this.fragmentManager.getBackStackEntryAt(i).getName())) {
                id = this.fragmentManager.getBackStackEntryAt(i).getId();
            }
        }
        this.fragmentManager.popBackStackImmediate(id, 0);
    }

    /**
     * Views and the manager are captured here, so they stay null until the view exists. A logo is
     * added to the right placeholder each time the view is created.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int zm_tablet_base_fragment = R.layout.zm_tablet_base_fragment;
        View view = layoutInflater.inflate(zm_tablet_base_fragment, viewGroup, false);
        int id = R.id.constraintLayout;
        this.rootLayout = (ConstraintLayout) view.findViewById(id);
        this.leftContainer = (FragmentContainerView) view.findViewById(R.id.leftFragmentContainer);
        this.rightContainer = (FragmentContainerView) view.findViewById(R.id.rightFragmentContainer);
        this.rightPlaceholder = (FrameLayout) view.findViewById(R.id.rightFragmentPlaceHolder);
        this.fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        addLogoPlaceholder(view.getContext());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Configuration configuration = getResources().getConfiguration();
        updateLayoutForOrientation(configuration);
    }

    /**
     * Passes the hint to the primary navigation fragment (the left root set by
     * replaceLeftFragment) and to the topmost right-container fragment. Without a primary
     * navigation fragment, the right one gets no hint either.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        Fragment primaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();
        if (primaryNavigationFragment == null) {
            return;
        }
        primaryNavigationFragment.setUserVisibleHint(isVisibleToUser);
        Fragment findFragmentById = this.fragmentManager.findFragmentById(us.zoom.androidlib.R.id.rightFragmentContainer);
        if (findFragmentById != null) {
            findFragmentById.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Adds the logo centred in the right placeholder on top of any views already there;
     * setRightPlaceholderView, by contrast, clears the placeholder first.
     */
    protected void addLogoPlaceholder(@NonNull Context context) {
        if (this.rightPlaceholder == null) {
            return;
        }
        ImageView imageView = new ImageView(context);
        int zm_ic_big_logo_tablet = R.drawable.zm_ic_big_logo_tablet;
        imageView.setImageDrawable(context.getResources().getDrawable(zm_ic_big_logo_tablet));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.rightPlaceholder.addView(imageView, layoutParams);
    }

    public void setRightPlaceholderView(@NonNull View view) {
        FrameLayout frameLayout = this.rightPlaceholder;
        if (frameLayout == null) {
            return;
        }
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.rightPlaceholder.addView(view, layoutParams);
    }

    /**
     * Returns false when at most one entry (the root) remains, so the caller handles back itself.
     */
    public boolean navigateBack() {
        FragmentManager manager = this.fragmentManager;
        if (manager == null) {
            return false;
        }
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStackImmediate();
            // The pop ran immediately, so the fragment refreshed is the one now on top.
            updateUIElements();
            return true;
        }
        return false;
    }

    /**
     * An empty tag makes replaceLeftFragment tag the fragment with its class name.
     */
    protected void showLeftFragment(@NonNull Fragment fragment) {
        replaceLeftFragment(fragment, "");
    }

    /**
     * Makes the fragment the new left root: it becomes the primary navigation fragment and is
     * pushed as a new back_stack_tab_root entry. A null or empty tag falls back to the class name.
     * Does nothing without an activity or manager.
     */
    protected void replaceLeftFragment(@NonNull Fragment fragment, @Nullable String tag) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        // Entries above the last root are popped before the new root is pushed on top of it.
        popToRootTab();
        FragmentTransaction setCustomAnimations = fragmentManager.beginTransaction().setReorderingAllowed(true)
                .setCustomAnimations(R.anim.zm_slide_in_right, R.anim.zm_fade_out, R.anim.zm_fade_in, R.anim.zm_slide_out_right);
        int zm_id_phone_left_container_view = us.zoom.androidlib.R.id.leftFragmentContainer;
        if (ZmStringUtils.isEmptyOrNull(tag)) {
            tag = fragment.getClass().getName();
        }
        setCustomAnimations.replace(zm_id_phone_left_container_view, fragment, tag)
                .setPrimaryNavigationFragment(fragment)
                .addToBackStack("back_stack_tab_root")
                .commit();
    }

    protected void addFragmentOnTopAnimated(@NonNull Fragment fragment) {
        addFragmentOnTop(fragment, R.anim.zm_slide_in_right, R.anim.zm_fade_out, R.anim.zm_fade_in, R.anim.zm_slide_out_right);
    }

    protected void addFragmentOnTopNoAnim(@NonNull Fragment fragment) {
        addFragmentOnTop(fragment, 0, 0, 0, 0);
    }

    /**
     * Adds the fragment to the right container over what is already there, tagged with the class
     * name from its own arguments (a null tag if absent). openFragmentFromRoute sets the route
     * bundle as those arguments, so the flags below come from the same bundle. A fragment that is
     * not returnable is not on the back stack, so back-stack pops leave it in place.
     */
    protected void addFragmentOnTop(@NonNull Fragment fragment, @AnimatorRes @AnimRes int enter, @AnimatorRes @AnimRes int exit, @AnimatorRes @AnimRes int popEnter, @AnimatorRes @AnimRes int popExit) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null || this.rightContainer == null) {
            return;
        }

        String argName = ARGS_CLEAR_ALL_STACK;
        boolean clearAll = fragment.getArguments() != null && fragment.getArguments().getBoolean(argName, false);
        if (clearAll) {
            popToRootTab();
        }

        String key = ARGS_RETURNABLE;
        boolean returnable = fragment.getArguments() != null && fragment.getArguments().getBoolean(key, false);
        String targetClassName = null;
        if (fragment.getArguments() != null) {
            targetClassName = fragment.getArguments().getString(ROUTE_CLASSNAME_KEY);
        }
        ZMLog.i(TAG, "addFragmentOnTop targetClassName: %s", targetClassName);

        FragmentTransaction setCustomAnimations = fragmentManager.beginTransaction().setReorderingAllowed(true)
                .setCustomAnimations(enter, exit, popEnter, popExit);
        String tag = targetClassName;
        int zm_id_phone_right_container_view = us.zoom.androidlib.R.id.rightFragmentContainer;
        setCustomAnimations.add(zm_id_phone_right_container_view, fragment, tag);

        if (returnable) {
            setCustomAnimations.addToBackStack(BACK_STACK_TAB_ROOT_RIGHT);
        }
        setCustomAnimations.commit();
        Configuration configuration = activity.getResources().getConfiguration();
        // Widths are reapplied after each add, using the activity's current orientation.
        applyTabletWidths(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Binds a listener for requestKey with this fragment as lifecycle owner;
     * setFragmentResultListener keeps one listener per key, so a second call with the same key
     * replaces the first.
     */
    public void registerRouteListener(@NonNull String requestKey) {
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.setFragmentResultListener(requestKey, this, new FragmentResultListener() { 
            @Override
            public void onFragmentResult(@NonNull String key, @NonNull Bundle bundle) {
                String actionKey = ROUTE_ACTION_KEY;
                String action = bundle.getString(actionKey);
                if (ROUTE_OPEN_ACTION.equals(action)) {
                    // Here open is animated unless the sender put ROUTE_ANIMATION_NONE in the
                    // bundle.
                    openFragmentFromRoute(bundle);
                } else if (ROUTE_CLOSE_ACTION.equals(action)) {
                    popRightFragment();
                    refreshLayout();
                } else {
                    handleFragmentResult(key, bundle);
                }
            }
        });
    }

    public void unregisterRouteListener(@NonNull String requestKey) {
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.clearFragmentResultListener(requestKey);
    }

    /**
     * Receives route bundles whose action is neither open nor close; implementations check
     * requestKey themselves.
     */
    abstract void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result);

    /** Hands a dialog's result to the fragment of the target class in this tab, as its activity result. */
    protected void handleActionWithResult(@Nullable String targetClassName, @NonNull Bundle result, int requestCode) {
        FragmentManager manager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (manager == null || targetClassName == null) {
            return;
        }
        // Only the first fragment whose class name matches gets the result. Only this manager's
        // own fragments are searched, not those inside a dialog's child manager.
        for (Fragment fragment : manager.getFragments()) {
            if (targetClassName.equals(fragment.getClass().getName())) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtras(result));
                return;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutForOrientation(configuration);
    }

    /**
     * Skipped until onCreateView has found all three views. Landscape gives the left container a
     * 1-pixel right padding, and portrait clears it.
     */
    private void updateLayoutForOrientation(@NonNull Configuration configuration) {
        if (rootLayout == null || leftContainer == null || rightContainer == null) {
            return;
        }
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyTabletWidths(isLandscape);
        
        int orientation = configuration.orientation;
        // Any other orientation leaves the padding unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            leftContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftContainer.setPadding(0, 0, 1, 0);
        }
    }

    /**
     * In landscape the right pane starts after the left width, so
     * the panes sit side by side; in portrait it starts at the parent's start edge. Example: with
     * a left width of 400, the start margin is 400 in landscape and 0 in portrait.
     */
    private void applyTabletWidths(boolean isLandscape) {
        ZmUIUtils.TabletDisplaySpec tabletDisplayWidthSpec = ZmUIUtils.getTabletDisplayWidthSpec(getContext(), isLandscape);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps the layout's other constraints; only the right pane's start link and both
        // pane widths change.
        constraintSet.clone(rootLayout);
        int zm_id_phone_right_container_view = R.id.rightFragmentContainer;
        int zm_id_base_container_layout = R.id.constraintLayout;
        // The left width from ZmUIUtils sets both the left container's width and, in landscape
        // only, the right pane's start margin.
        int leftContainerWidth = isLandscape ? tabletDisplayWidthSpec.getLeftContainerWidth() : 0;
        constraintSet.connect(zm_id_phone_right_container_view, ConstraintSet.START, zm_id_base_container_layout, ConstraintSet.START, leftContainerWidth);
        
        constraintSet.constrainWidth(R.id.leftFragmentContainer, tabletDisplayWidthSpec.getLeftContainerWidth());
        constraintSet.constrainWidth(R.id.rightFragmentContainer, tabletDisplayWidthSpec.getRightContainerWidth());
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Creates the fragment by reflection from ROUTE_CLASSNAME_KEY through its no-argument
     * constructor and gives it the whole route bundle as arguments. Any failure is logged and
     * nothing is added: a null or unknown class name, no accessible no-argument constructor, or a
     * class that is not a Fragment.
     */
    public void openFragmentFromRoute(@NonNull Bundle bundle) {
        String className = bundle.getString(ROUTE_CLASSNAME_KEY);
        try {
           Class<?> clazz = Class.forName(className);
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(bundle);
            String animationKey = ROUTE_ANIMATION_KEY;
            String animationType = bundle.getString(animationKey);
            if (ROUTE_ANIMATION_NONE.equals(animationType)) {
                addFragmentOnTopNoAnim(fragment);
            } else {
                addFragmentOnTopAnimated(fragment);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "onFragmentResult open fragment failed.");
        }
    }

    /**
     * Pops the newest back-stack entry, left or right, but only while more than one exists. The
     * pop runs immediately, so updateUIElements sees the new top.
     */
    public void popRightFragment() {
        FragmentManager manager = this.fragmentManager;
        if (manager != null) {
            if (manager.getBackStackEntryCount() > 1) {
                manager.popBackStackImmediate();
                updateUIElements();
            }
        }
    }

    /**
     * Re-runs the orientation layout from the activity's current configuration; does nothing once
     * the fragment has no activity.
     */
    public void refreshLayout() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        updateLayoutForOrientation(configuration);
    }
}
