/*
 * Shows a status label for the current SIP call and hides itself when that call has no qualifying
 * monitor state. updateUI reads call state from the CmmSIPCallManager, CmmSIPLineManager and
 * CallStateManager singletons and chooses between the listening and whispering text and icon. A
 * call listener registered while the view is attached re-runs updateUI on call events and closes
 * the popup once the view turns GONE. Tapping the view builds a one-item popup with matching text,
 * caches it and positions it below the view. The setVisibility override reports each real
 * visibility change to an optional callback.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallItemWrapper;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMPopupMenu;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SipCallMonitorStatusView extends LinearLayout {
    private static final String TAG = "SipCallMonitorStatusView";

    /**
     * Assigned in onFinishInflate, so updateUI must not run before inflation finishes, because it
     * dereferences this field.
     */
    @Nullable
    private TextView statusText;

    /**
     * Cached between taps: a popup that is already built is shown again as is, and it is rebuilt
     * only after dismissPopup has set this field back to null.
     */
    @Nullable
    private ZMPopupMenu popupMenu;

    /**
     * Receives the view id with the old and new visibility, and only when the value actually
     * changes.
     */
    @Nullable
    private TripleIntCallback visibilityListener;

    public SipCallMonitorStatusView(Context context) {
        super(context);
        init();
    }

    public SipCallMonitorStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SipCallMonitorStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SipCallMonitorStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Works on the current call only, so the label always follows whichever call CmmSIPCallManager
     * reports as current.
     */
    private void updateUI() {
        String callId = CmmSIPCallManager.getInstance().getCurrentCallId();
        ZMLog.i(TAG, "[updateUI]callId:%s", callId);
        // With no data network the label is hidden before any call state is read.
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            this.setVisibility(GONE);
            return;
        }
        if (!shouldShowMonitorStatus(callId)) {
            this.setVisibility(GONE);
            return;
        }
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        // A missing call item, and on the monitor-call branch a missing monitor proto, both return
        // without touching visibility, so the view keeps whatever state it had before.
        if (callItem == null) {
            return;
        }
        // Stays 0 unless a branch below finds type 1 or 2, and 0 leads to GONE further down.
        int monitorType = 0;
        boolean isMonitorCall = CmmSIPLineManager.getInstance().isMonitorCall(callItem);
        // On a monitor call the type comes straight from the local proto; shouldShowMonitorStatus
        // has already restricted that path to types 1 and 2.
        if (isMonitorCall) {
            PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfoProto  = callItem.getMonitorInfoProto();
            if (monitorInfoProto == null) {
                return;
            }
            monitorType = monitorInfoProto.getMonitorType();
        } else {
            // Type 2 on the current call's own wrapper is used first, and any other type from it
            // is ignored. Conference participants are checked only when that wrapper or its
            // monitor info is missing.
            CmmSIPCallItemWrapper callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(callItem.getCallId());
            if (callItemWrapper != null && callItemWrapper.getMonitorInfo() != null) {
                int tmpMonitorType = callItemWrapper.getMonitorInfo().getMonitorType();
                if (tmpMonitorType == 2) {
                    monitorType = tmpMonitorType;
                }
            } else if (callItem.isConference() && callItem.getConferenceRole() == 0) {
                // Only a conference item with role 0 is scanned. For example, with three
                // participants where the second reports type 2, monitorType becomes 2 and the loop
                // stops there.
                int mergedCount = callItem.getConferenceParticipantCount();
                for (int i = 0; i < mergedCount; i++) {
                    String mCallId = callItem.getConferenceParticipantCallId(i);
                    callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(mCallId);
                    if (callItemWrapper != null && callItemWrapper.getMonitorInfo() != null) {
                        int tmpMonitorType = callItemWrapper.getMonitorInfo().getMonitorType();
                        if (tmpMonitorType == 2) {
                            monitorType = tmpMonitorType;
                            break;
                        }
                    }
                }
            }
        }
        int resId = 0;
        int iconRes = 0;
        if (monitorType == 1) {
            resId = R.string.zm_sip_listening_148065;
            iconRes = R.drawable.zm_sip_ic_listen_no_dark;
            setSelected(false);
        } else if (monitorType == 2) {
            resId = R.string.zm_sip_whispering_148065;
            iconRes = R.drawable.zm_sip_ic_whisper_no_dark;
            setSelected(true);
        }
        // Any type other than 1 or 2 leaves resId at 0 and hides the view.
        if (resId == 0) {
            this.setVisibility(GONE);
            return;
        }

        statusText.setText(resId);
        Drawable drawable = getResources().getDrawable(iconRes);
        // The icon is given explicit 12dp bounds because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        drawable.setBounds(0, 0, ZmUIUtils.dip2px(this.getContext(), 12), ZmUIUtils.dip2px(this.getContext(), 12));
        statusText.setCompoundDrawables(drawable, null, null, null);
        statusText.setSelected(true);
        // The chosen status string is passed into the accessibility format string so screen
        // readers announce the same text the label shows.
        setContentDescription(this.getContext().getString(R.string.zm_accessibility_sip_call_keypad_44057,
                getContext().getString(resId)));
        this.setVisibility(VISIBLE);
    }

    /**
     * Static and recursive, so it can test conference participants through the same rules it
     * applies to the call passed in.
     */
    public static boolean shouldShowMonitorStatus(String callId) {
        ZMLog.i(TAG, "[showMonitorInfoStatus]callId:%s", callId);
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);

        if (callItem == null) {
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto localMonitorProto = callItem.getMonitorInfoProto();
        // A local monitor proto decides the result on its own: type 1 or 2 counts only when the
        // wrapper's customer info reports state 0, and any other type returns false.
        if (localMonitorProto != null) {
            int monitorType = localMonitorProto.getMonitorType();
            if (monitorType == 1 || monitorType == 2) {
                CmmSIPCallItemWrapper callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(callId);
                if (callItemWrapper == null) {
                    return false;
                }
                SipMonitorInfo info = callItemWrapper.getMonitorInfo();
                if (info == null) {
                    return false;
                }
                SipMonitorInfo.CustomerInfo customerInfo = info.getCustomerInfo();
                if (customerInfo != null && customerInfo.getState() == 0) {
                    return true;
                }
            }
        } else {
            // Without a local proto, type 2 on this call's wrapper is enough. Otherwise a role-0
            // conference is shown if any participant qualifies, which lets nested conferences be
            // followed recursively.
            CmmSIPCallItemWrapper callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(callId);
            if (callItemWrapper != null) {
                SipMonitorInfo info = callItemWrapper.getMonitorInfo();
                if (info != null && info.getMonitorType() == 2) {
                    return true;
                }
            }
            if (callItem.isConference() && callItem.getConferenceRole() == 0) {
                int mergedCount = callItem.getConferenceParticipantCount();
                for (int i = 0; i < mergedCount; i++) {
                    String mCallId = callItem.getConferenceParticipantCallId(i);
                    if (shouldShowMonitorStatus(mCallId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Clicks on the view lead here. Nothing is shown when there is no current call or when no
     * popup text can be built.
     */
    private void showMonitorPopup() {
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (callItem == null) {
            return;
        }
        if (popupMenu == null) { // init
            List<ZMSimpleMenuItem> items = new ArrayList<>();
            PhoneProtos.CmmSIPCallMonitorInfoProto localMonitorProto = callItem.getMonitorInfoProto();
            String popupText = null;
            if (localMonitorProto != null) {
                int monitorType = localMonitorProto.getMonitorType();
                // A local monitor type of 0 or less gives no popup. Types above 2 leave popupText
                // null, which the empty check below also rejects.
                if (monitorType <= 0) {
                    return;
                }
                if (monitorType == 1) {
                    popupText = this.getContext().getString(R.string.zm_sip_text_you_listening_148065);
                } else if (monitorType == 2) {
                    popupText = this.getContext().getString(R.string.zm_sip_text_you_whispering_148065);
                }
            } else {
                int monitorType = 0;
                PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteProto = null;
                CmmSIPCallItemWrapper callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(callItem.getCallId());
                if (callItemWrapper != null && callItemWrapper.getMonitorInfo() != null) {
                    remoteProto = callItemWrapper.getMonitorInfo().getRemoteMonitorInfoProto();
                    if (remoteProto != null) {
                        monitorType = remoteProto.getMonitorType();
                    }
                } else if (callItem.isConference() && callItem.getConferenceRole() == 0) {
                    // Unlike updateUI, this loop does not break, so the last participant with type
                    // 2 supplies the supervisor name. For example, if participants 1 and 3 both
                    // report type 2, the name comes from participant 3.
                    int mergedCount = callItem.getConferenceParticipantCount();
                    for (int i = 0; i < mergedCount; i++) {
                        String mCallId = callItem.getConferenceParticipantCallId(i);
                        callItemWrapper = CallStateManager.getInstance().getCallItemWrapper(mCallId);
                        if (callItemWrapper != null && callItemWrapper.getMonitorInfo() != null
                                && callItemWrapper.getMonitorInfo().getRemoteMonitorInfoProto() != null) {
                            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto protoInfo = callItemWrapper.getMonitorInfo().getRemoteMonitorInfoProto();
                            int type = protoInfo.getMonitorType();
                            if (type == 2) {
                                remoteProto = protoInfo;
                                monitorType = type;
                            }
                        }
                    }
                }
                if (remoteProto != null && monitorType == 2) {
                    popupText = this.getContext().getString(R.string.zm_sip_text_whispering_148065, remoteProto.getSupervisorName());
                }
            }
            // An empty text returns before the menu is created, so the next tap runs the whole
            // build again.
            if (TextUtils.isEmpty(popupText)) {
                return;
            }
            items.add(new ZMSimpleMenuItem(0, popupText));

            ZMMenuAdapter<ZMSimpleMenuItem> adapter = new ZMMenuAdapter<>(this.getContext(), false);
            adapter.addAll(items);

            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            View view = inflater.inflate(R.layout.zm_sip_call_monitor_status_pop, null);
            // The layout is measured without constraints so that its natural width can size the
            // popup.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // The cast requires the view's context to be an Activity.
            popupMenu = new ZMPopupMenu((Activity) this.getContext(), this.getContext(), view,
                     adapter, this, view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Clearing the cache on any dismissal makes the next tap rebuild the text from the
            // call state at that moment.
            popupMenu.setOnDismissListener(new ZMPopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(ZMPopupMenu popupMenu) {
                    dismissPopup();
                }
            });
        }
        // adjust menu position
        int[] location = new int[2];
        getLocationInWindow(location);
        // The popup's y position is the view's top in the window plus 1.2 times its height. For
        // example, a top of 300 with a height of 40 gives 300 + 48 = 348.
        popupMenu.show(Gravity.TOP | Gravity.END, 0, location[1] + (int) (getMeasuredHeight() * 1.2f));
    }

    /**
     * The field is cleared even when no popup exists, so a later show always starts from a fresh
     * build.
     */
    private void dismissPopup() {
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }
        this.popupMenu = null;

    }

    /**
     * Run after updateUI so that an open popup closes only when the status it describes is no
     * longer shown.
     */
    private void dismissPopupIfGone() {
        if (this.getVisibility() == GONE) {
            dismissPopup();
        }
    }

    /**
     * Binds the label, wires the click and runs the first updateUI once the children exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = findViewById(R.id.tvMonitorStatus);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonitorPopup();
            }
        });
        updateUI();
    }

    /**
     * Attaching registers for call events. The matching removal happens on detach, so a detached
     * view stops getting updates.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CmmSIPCallManager.getInstance().addCallListener(callEventListener);
    }

    /**
     * The listener is removed and the popup closed before the superclass detaches the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
        dismissPopup();
        super.onDetachedFromWindow();
    }

    /**
     * Most callbacks refresh the label and then close the popup if the view became GONE. A new
     * call only closes the popup.
     */
    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnMonitorCallItemResult(String callId, int action, int result) {
            super.OnMonitorCallItemResult(callId, action, result);
            // A non-zero result leaves the label and popup unchanged.
            if (result != 0) {
                return;
            }
            updateUI();
            dismissPopupIfGone();
        }

        @Override
        public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto monitorProto) {
            super.OnCallRemoteMonitorEvent(monitorProto);
            updateUI();
            dismissPopupIfGone();
        }

        @Override
        public void OnCallStatusUpdate(String callId, int status) {
            super.OnCallStatusUpdate(callId, status);
            updateUI();
            dismissPopupIfGone();
        }

        @Override
        public void OnNewCallGenerate(String callId, int status) {
            super.OnNewCallGenerate(callId, status);
            dismissPopup();
        }

        @Override
        public void OnCallTerminate(String callId, int status) {
            super.OnCallTerminate(callId, status);
            updateUI();
            dismissPopupIfGone();
        }
    };

    /**
     * The old value is read before super runs so that the change check compares the real before
     * and after values. Repeated GONE calls from updateUI therefore notify nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        int originVisibility = this.getVisibility();
        super.setVisibility(visibility);
        if (visibility != originVisibility) {
            if (visibilityListener != null) {
                visibilityListener.onTripleIntEvent(this.getId(), originVisibility, visibility);
            }
        }
    }

    public void setVisibilityChangedListener(TripleIntCallback listener) {
        this.visibilityListener = listener;
    }
}
