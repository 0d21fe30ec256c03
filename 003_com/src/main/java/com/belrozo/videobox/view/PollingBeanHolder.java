/*
 * Wraps a PollingBean in a RoundBackgroundSpan built from a Context, so the bean travels with the
 * span and can be read or replaced later through the getter and setter.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import com.belrozo.videobox.tempbean.PollingBean;

import us.zoom.proguard.RoundBackgroundSpan;

/**
 * 对PollingBean添加span
 */
public class PollingBeanHolder extends RoundBackgroundSpan {
	PollingBean pollingBean;
	public PollingBeanHolder(Context c, PollingBean pollingBean) {
		super(c);
		this.pollingBean=pollingBean;
	}

	public PollingBean getPollingBean() {
		return pollingBean;
	}

	public void setPollingBean(PollingBean pollingBean) {
		this.pollingBean = pollingBean;
	}
}
