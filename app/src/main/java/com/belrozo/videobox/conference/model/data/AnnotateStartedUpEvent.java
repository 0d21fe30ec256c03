/*
 * Value for the event that annotation has started, recording whether the user is annotating their
 * own shared content and the handle of the annotated view. Both values are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 标注开始事件
 */
public class AnnotateStartedUpEvent {
	/**
	 * 是否标注自己放映
	 */
	private final boolean mySelfAnnotation;
	/**
	 * 标注的Handle
	 */
	private final long viewHandle;

	public AnnotateStartedUpEvent( boolean mySelfAnnotation,  long viewHandle) {
		this.mySelfAnnotation = mySelfAnnotation;
		this.viewHandle = viewHandle;
	}

	public boolean isMySelfAnnotation() {
		return mySelfAnnotation;
	}

	public long getViewHandle() {
		return viewHandle;
	}

	@NonNull
	@Override
	public String toString() {
		// Labelled ZmAnnotateStartedUpEvent in logs.
		return "ZmAnnotateStartedUpEvent{" +
				"isMySelfAnnotation=" + mySelfAnnotation +
				", viewHandle=" + viewHandle +
				'}';
	}
}
