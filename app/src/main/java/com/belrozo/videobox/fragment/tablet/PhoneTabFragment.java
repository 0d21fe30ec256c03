/*
 * Runs the phone tab of the tablet layout. On activity creation it shows either the in-call
 * screen, or the dialer plus an embedded dial keyboard in the right placeholder, depending on the
 * SIP call manager's state. Child fragments drive the tab through fragment results on two request
 * keys. The route key opens, reuses or closes right-pane fragments and forwards dialog results.
 * The keyboard key attaches or removes the keyboard. The keyboard is created in onViewCreated,
 * before onActivityCreated attaches it, and both listeners are registered in onCreate and cleared
 * in onDestroy.
 */
package com.belrozo.videobox.fragment.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.SipDialFragment;
import com.belrozo.videobox.view.sip.SipDialKeyboardFragment;
import com.belrozo.videobox.view.sip.SipDialPadController;
import com.belrozo.videobox.view.sip.SipInCallFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ResultCallback;
import us.zoom.videomeetings.R;

public class PhoneTabFragment extends TabletBaseFragment {

    private static final String TAG = "PhoneTabFragment";
    
    /**
     * Request key for route bundles; its listener reads the action from ROUTE_ACTION_KEY.
     */
    public static final String TABLET_PHONE_ROUTE_KEY = "tablet_phone_fragment_route";
    
    /**
     * Request key for keyboard bundles, whose action is read from TABLET_PHONE_ACTION_KEY rather
     * than ROUTE_ACTION_KEY.
     */
    public static final String TABLET_PHONE_KEYBOARD_KEY = "tablet_phone_fragment_keyboard";
    
    public static final String TABLET_PHONE_ACTION_KEY = "tablet_phone_action";
    
    public static final String ACTION_SHOW_KEYBOARD = "action_show_keyboard";
    
    public static final String ACTION_HIDE_KEYBOARD = "action_hide_keyboard";
    
    public static final String ACTION_HIDE_KEYBOARD_ALT = "action_hide_keyboard";
    
    /**
     * Embedded dial keyboard for the right placeholder. It is null until onViewCreated, and while
     * it is null both attach and detach do nothing.
     */
    @Nullable
    private SipDialKeyboardFragment keyboardFragment;

    /**
     * Removes the keyboard only while both this tab and the keyboard are added. The keyboard is
     * detached and removed in one transaction.
     */
    private void detachKeyboardFragment() {
        if (keyboardFragment != null && isAdded() && keyboardFragment.isAdded()) {
            FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
            if (fragmentManagerByType == null) {
                return;
            }
            fragmentManagerByType.beginTransaction().detach(keyboardFragment).remove(keyboardFragment).commit();
        }
    }

    /**
     * Puts the keyboard into the right placeholder, tagged with its class name. The check that it
     * is not yet added keeps a repeated show request from adding it twice.
     */
    private void attachKeyboardFragment() {
        if (keyboardFragment != null && isAdded() && !keyboardFragment.isAdded()) {
            FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
            if (fragmentManagerByType == null) {
                return;
            }
            fragmentManagerByType.beginTransaction().replace(R.id.rightFragmentPlaceHolder, keyboardFragment, SipDialKeyboardFragment.class.getName()).commit();
        }
    }

    private void registerFragmentResultListeners() {
        final FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManagerByType == null) {
            return;
        }
        // Route listener for this tab. Unlike the base class listener, it reuses the top
        // right-pane fragment when that fragment already is the requested class and accepts
        // results.
        fragmentManagerByType.setFragmentResultListener(TABLET_PHONE_ROUTE_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                String action = bundle.getString(ROUTE_ACTION_KEY);
                if (ROUTE_OPEN_ACTION.equals(action)) {
                    // Looks at the topmost fragment in the right container, the one
                    // addFragmentOnTop adds to.
                    Fragment byId = fragmentManagerByType.findFragmentById(us.zoom.androidlib.R.id.rightFragmentContainer);
                    String topFragmentName = bundle.getString(ROUTE_CLASSNAME_KEY);
                    if (byId instanceof ResultCallback && byId.getClass().getName().equals(topFragmentName)) {
                        // The requested fragment is already on top: hand it the new arguments.
                        ((ResultCallback) byId).onResultReceived(bundle);
                    } else if (byId != null) {
                        // Another fragment already fills the right pane, so the new one is stacked
                        // on it without animation.
                        bundle.putString(ROUTE_ANIMATION_KEY, ROUTE_ANIMATION_NONE);
                        openFragmentFromRoute(bundle);
                    } else {
                        // Empty right pane: dropping the key makes openFragmentFromRoute see no
                        // ROUTE_ANIMATION_NONE and choose the animated add.
                        bundle.remove(ROUTE_ANIMATION_KEY);
                        openFragmentFromRoute(bundle);
                    }
                } else if (ROUTE_CLOSE_ACTION.equals(action)) {
                    // Pops one back-stack entry, only if more than one exists, then re-applies the
                    // layout for the current orientation.
                    popRightFragment();
                    refreshLayout();
                } else {
                    // Other actions, such as ROUTE_CLOSE_FROM_DIALOG_ACTION and
                    // ACTION_HIDE_KEYBOARD, are handled in handleFragmentResult below.
                    handleFragmentResult(requestKey, bundle);
                }
            }
        });
        // Keyboard listener. Bundles whose action is neither show nor hide are ignored.
        fragmentManagerByType.setFragmentResultListener(TABLET_PHONE_KEYBOARD_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                String action = bundle.getString(TABLET_PHONE_ACTION_KEY);
                if (ACTION_SHOW_KEYBOARD.equals(action)) {
                    PhoneTabFragment.this.attachKeyboardFragment();
                } else if (ACTION_HIDE_KEYBOARD.equals(action)) {
                    PhoneTabFragment.this.detachKeyboardFragment();
                }
            }
        });
    }

    /**
     * Delivers a dialog's close result to the fragment named in the bundle. It arrives as
     * onActivityResult with RESULT_OK and the whole bundle as intent extras. A missing
     * request code arrives as 0. Without a target name, or if the target is no longer added, the
     * result is dropped.
     */
    private void forwardResultToFragment(Bundle bundle) {
        if (!isAdded()) {
            return;
        }
        String targetClassName = bundle.getString(ROUTE_TARGET_CLASSNAME_KEY);
        if (ZmStringUtils.isEmptyOrNull(targetClassName)) {
            return;
        }
        Fragment target = findRouteTargetFragment(targetClassName);
        if (target != null && target.isAdded()) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            target.onActivityResult(bundle.getInt(ROUTE_REQUEST_CODE_KEY), Activity.RESULT_OK, intent);
        }
    }

    /**
     * Looks the tag up in this tab first, then inside the container dialog if one is shown.
     */
    @Nullable
    private Fragment findRouteTargetFragment(String tag) {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManagerByType == null) {
            return null;
        }
        Fragment fragmentByTag = fragmentManagerByType.findFragmentByTag(tag);
        if (fragmentByTag == null) {
            // The container dialog is found by its class-name tag. Its own child manager is
            // searched only when this tab has no match, and null comes back when neither has the
            // tag.
            Fragment containerFragment = fragmentManagerByType.findFragmentByTag(ContainerDialogFragment.class.getName());
            if (containerFragment instanceof ContainerDialogFragment) {
                FragmentManager containerFragmentManager = ((ContainerDialogFragment) containerFragment).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                if (containerFragmentManager != null) {
                    fragmentByTag = containerFragmentManager.findFragmentByTag(tag);
                }
            }
        }
        return fragmentByTag;
    }

    /**
     * Hides the in-call dial pad's keyboard. It does nothing unless the primary navigation
     * fragment is the in-call screen and that screen has a dial pad controller.
     */
    private void closeDialPad() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManagerByType == null) {
            return;
        }
        Fragment primaryNavigationFragment = fragmentManagerByType.getPrimaryNavigationFragment();
        if (primaryNavigationFragment instanceof SipInCallFragment) {
            SipDialPadController controller = ((SipInCallFragment) primaryNavigationFragment).getDialPadController();
            if (controller != null) {
                controller.hideKeyboard();
            }
        }
    }

    /**
     * Reached from the route listener for actions other than open and close; results under any
     * other key are ignored. Here ACTION_HIDE_KEYBOARD is read from ROUTE_ACTION_KEY and hides the
     * in-call keyboard, while on the keyboard key it removes the embedded keyboard.
     */
    @Override
    void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (!requestKey.equals(TABLET_PHONE_ROUTE_KEY)) {
            return;
        }
        String action = result.getString(ROUTE_ACTION_KEY);
        if (ROUTE_CLOSE_FROM_DIALOG_ACTION.equals(action)) {
            forwardResultToFragment(result);
        } else if (ACTION_HIDE_KEYBOARD.equals(action)) {
            closeDialPad();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // An active call takes priority and shows the in-call screen without the embedded
        // keyboard. When phone use is restricted or SIP phone is disabled, no left fragment is
        // shown at all.
        if (CmmSIPCallManager.getInstance().hasActiveCall()) {
            showLeftFragment(new SipInCallFragment());
        } else if (!CmmSIPCallManager.getInstance().isPhoneRestricted() && CmmSIPCallManager.getInstance().isSipPhoneEnabled()) {
            showLeftFragment(new SipDialFragment());
            // keyboardFragment is already set here because onViewCreated runs before
            // onActivityCreated.
            attachKeyboardFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The listeners use this fragment as lifecycle owner; onDestroy also clears both keys
        // explicitly.
        registerFragmentResultListeners();
    }

    @Override
    public void onDestroy() {
        unregisterRouteListener(TABLET_PHONE_ROUTE_KEY);
        unregisterRouteListener(TABLET_PHONE_KEYBOARD_KEY);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new keyboard is made each time the view is created, replacing the reference to any
        // earlier one.
        SipDialKeyboardFragment sipDialKeyboardFragment = new SipDialKeyboardFragment();
        this.keyboardFragment = sipDialKeyboardFragment;
        sipDialKeyboardFragment.setEmbedded(true);
    }

    /**
     * Shows the in-call dial pad. A non-empty number is put into the dial pad, while a null or
     * empty number hides the keyboard instead. Nothing happens unless the primary navigation
     * fragment is the in-call screen.
     */
    public void openDialPad(@Nullable String dialNumber) {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManagerByType == null) {
            return;
        }
        Fragment primaryNavigationFragment = fragmentManagerByType.getPrimaryNavigationFragment();
        if (primaryNavigationFragment instanceof SipInCallFragment) {
            SipInCallFragment sipInCallFragment = (SipInCallFragment) primaryNavigationFragment;
            sipInCallFragment.showDialPad();
            SipDialPadController controller = sipInCallFragment.getDialPadController();
            if (controller != null) {
                if (ZmStringUtils.isEmptyOrNull(dialNumber)) {
                    controller.hideKeyboard();
                } else {
                    controller.setDialNumber(dialNumber);
                }
            }
        }
    }
}
