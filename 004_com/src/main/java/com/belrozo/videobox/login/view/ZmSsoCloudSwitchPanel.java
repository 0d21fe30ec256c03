/*
 * Shows a choice between up to two cloud names and turns the user's pick into a cloud switch for
 * sign-in. The constructor fills the left and right radio buttons from the list PTApp returns. It
 * hides a button whose label is empty, or hides the whole group when the current vendor does not
 * support switching. A user check maps the button label to a vendor number, passes it to
 * CloudSwitchHelper with the SSO URL from the SsoLoginFragment in the hosting activity, and
 * broadcasts it through CloudSwitchNotifier. refreshFromSsoInfo and refreshCloudSwitchState check
 * a button from native state, and the isRefreshing flag keeps that check from being treated as a
 * user choice.
 */
package com.belrozo.videobox.login.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.common.pt.ZMNativeSsoCloudInfo;
import com.belrozo.videobox.fragment.SsoLoginFragment;
import com.belrozo.videobox.login.model.CloudSwitchHelper;
import com.belrozo.videobox.login.model.CloudSwitchNotifier;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmSsoCloudSwitchPanel extends LinearLayout {
	private static final String TAG = "ZmInternationalLoginPanel";

	RadioButton leftRadioButton;
	RadioButton rightRadioButton;
	/**
	 * Set around the programmatic check in refreshCloudSwitchState; while it is true the radio
	 * group listener neither switches clouds nor notifies, and clears it instead.
	 */
	boolean isRefreshing = false;

	public ZmSsoCloudSwitchPanel(Context context) {
		this(context, null);
	}

	public ZmSsoCloudSwitchPanel(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ZmSsoCloudSwitchPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Inflates with this panel as parent, so the radio group and both buttons become its
		// children.
		View itemView = View.inflate(getContext(), R.layout.zm_layout_cloudswitch, this);
		RadioGroup radioGroup = (RadioGroup) itemView.findViewById(R.id.zmRadioGroupDomain);
		leftRadioButton = (RadioButton) itemView.findViewById(R.id.radioZoomLeftDomain);
		rightRadioButton = (RadioButton) itemView.findViewById(R.id.radioZoomRightDomain);
		boolean isShowCloudSwitch = CloudSwitchHelper.isCloudSwitchSupported(CloudSwitchHelper.getCurrentVendor());
		if (!isShowCloudSwitch) {
			radioGroup.setVisibility(View.GONE);
		} else {
			PTApp appInstance = PTApp.getInstance();
			List<String> list = new ArrayList<>();
			// The list is filled in place: entry 0 labels the left button and entry 1, when
			// present, the right one.
			appInstance.getCloudSwitchList(list);
			radioGroup.setVisibility(View.VISIBLE);
			if (list.size() > 1) {
				rightRadioButton.setVisibility(!ZmStringUtils.isEmptyOrNull(list.get(1)) ? View.VISIBLE : View.GONE);
				rightRadioButton.setText(list.get(1));
			} else {
				rightRadioButton.setVisibility(View.GONE);
			}
			leftRadioButton.setVisibility(!ZmStringUtils.isEmptyOrNull(list.get(0)) ? View.VISIBLE : View.GONE);
			leftRadioButton.setText(list.get(0));
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					ZMLog.d(TAG, " onCheckedChanged", new Object[0]);
					// A check made by refreshCloudSwitchState arrives here with isRefreshing true,
					// so it only resets the flag rather than writing the vendor back.
					if (!isRefreshing) {
						// Stays 0 when the checked id matches neither button.
						int vendor = 0;
						if (checkedId == R.id.radioZoomLeftDomain) {
							vendor = CloudSwitchHelper.getVendorByName(leftRadioButton.getText().toString());
						} else if (checkedId == R.id.radioZoomRightDomain) {
							vendor = CloudSwitchHelper.getVendorByName(rightRadioButton.getText().toString());
						}
						setCloudSwitch(vendor);
						CloudSwitchNotifier.getInstance().notifyCloudSwitchChanged(vendor);
					} else {
						isRefreshing = false;
					}
				}
			});
		}
		setFocusable(false);
	}

	/**
	 * Performs the same inflation, labelling and listener wiring as the three-argument
	 * constructor, into this same panel.
	 */
	private void initViews() {
		View itemView = View.inflate(getContext(), R.layout.zm_layout_cloudswitch, this);

		RadioGroup radioGroup = (RadioGroup) itemView.findViewById(R.id.zmRadioGroupDomain);
		leftRadioButton = (RadioButton) itemView.findViewById(R.id.radioZoomLeftDomain);
		rightRadioButton = (RadioButton) itemView.findViewById(R.id.radioZoomRightDomain);
		boolean isShowCloudSwitch = CloudSwitchHelper.isCloudSwitchSupported(CloudSwitchHelper.getCurrentVendor());
		if (!isShowCloudSwitch) {
			radioGroup.setVisibility(View.GONE);
		} else {
			PTApp appInstance = PTApp.getInstance();
			List<String> list = new ArrayList<>();
			appInstance.getCloudSwitchList(list);
			radioGroup.setVisibility(View.VISIBLE);
			if (list.size() > 1) {
				rightRadioButton.setVisibility(!ZmStringUtils.isEmptyOrNull(list.get(1)) ? View.VISIBLE : View.GONE);
				rightRadioButton.setText(list.get(1));
			} else {
				rightRadioButton.setVisibility(View.GONE);
			}
			leftRadioButton.setVisibility(!ZmStringUtils.isEmptyOrNull(list.get(0)) ? View.VISIBLE : View.GONE);
			leftRadioButton.setText(list.get(0));
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					ZMLog.d(TAG, " onCheckedChanged", new Object[0]);
					if (!isRefreshing) {
						int vendor = 0;
						if (checkedId == R.id.radioZoomLeftDomain) {
							vendor = CloudSwitchHelper.getVendorByName(leftRadioButton.getText().toString());
						} else if (checkedId == R.id.radioZoomRightDomain) {
							vendor = CloudSwitchHelper.getVendorByName(rightRadioButton.getText().toString());
						}
						setCloudSwitch(vendor);
						CloudSwitchNotifier.getInstance().notifyCloudSwitchChanged(vendor);
					} else {
						isRefreshing = false;
					}
				}
			});
		}
		setFocusable(false);
	}

	/**
	 * Looks up the SsoLoginFragment registered under its class name in the hosting activity to get
	 * the SSO URL; with no activity or no such fragment the empty string goes to
	 * CloudSwitchHelper.setCloudSwitch together with the vendor.
	 */
	final void setCloudSwitch(int vendor) {
		String ssoHost = "";
		ZMActivity activity = findActivity(getContext());
		if (activity != null) {
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SsoLoginFragment.class.getName());
			if (fragment != null) {
				ssoHost = ((SsoLoginFragment) fragment).getSsoUrl();
			}
		}
		ZMLog.d(TAG, "setCloudSwitch ssoUrl==" + ssoHost, new Object[0]);

		CloudSwitchHelper.setCloudSwitch(ssoHost, vendor);
	}

	@Nullable
	private static ZMActivity findActivity(Context contexts) {
		Context cont = contexts;
		ZMLog.d(TAG, "getActivity cont==" + cont, new Object[0]);
		if (cont == null) {
			return null;
		}
		if (cont instanceof ZMActivity) {
			return (ZMActivity) cont;
		}
		if (cont instanceof ContextWrapper) {
			return findActivity(((ContextWrapper) cont).getBaseContext());
		}
		return null;
	}

	/**
	 * Does nothing when PTApp reports no SSO cloud info; otherwise selects the button for its
	 * cloud value.
	 */
	public final void refreshFromSsoInfo() {
		ZMNativeSsoCloudInfo ssoCloudInfo = PTApp.getInstance().getSSOCloudInfo();
		if (ssoCloudInfo != null) {
			refreshCloudSwitchState(ssoCloudInfo.getmSsoCloud());
		}
	}

	/**
	 * Checks the left button only when it is visible and its label maps to vendor i, otherwise the
	 * right button if visible; with both hidden nothing changes. Example: left label maps to 1 and
	 * i is 2, so the right button is checked. If setChecked changes nothing no listener callback
	 * runs, so the closing reset is what clears the flag then.
	 */
	public final void refreshCloudSwitchState(int i) {
		isRefreshing = true;
		// Check the left option if it matches the given vendor, otherwise fall back to the right one
		int selectVendor = CloudSwitchHelper.getVendorByName(leftRadioButton.getText().toString());
		ZMLog.d(TAG, "refreshCloudSwitchState vendor==" + i + " selectVendor==" + selectVendor, new Object[0]);
		if (leftRadioButton.getVisibility() == View.VISIBLE && i == selectVendor) {
			leftRadioButton.setChecked(true);
		} else {
			if (rightRadioButton.getVisibility() == View.VISIBLE) {
				rightRadioButton.setChecked(true);
			}
		}

		isRefreshing = false;
	}
}
