/*
 * Runnable unit with an optional name that TaskQueue uses to replace a queued task of the same
 * name.
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.Nullable;

public abstract class NamedTask {

	@Nullable
	private String mName = null;

	public NamedTask(@Nullable String name) {
		mName = name;
	}

	public abstract void run();

	@Nullable
	public String getName() {
		return mName;
	}
}
