/*
 * Singleton that either runs a submitted NamedTask at once or, while holding, queues it and runs
 * the queue later in submission order. setRunImmediately(false) starts holding, and
 * setRunImmediately(true) drains the queue. Queued tasks with the same non-null name collapse to
 * the latest one.
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class TaskQueue {

	@Nullable
	private static TaskQueue sInstance;

	@NonNull
	private ArrayList<NamedTask> mTasks = new ArrayList<>();
	/**
	 * Starts true, so tasks run as soon as they are submitted until hold mode is switched on.
	 */
	private boolean mRunImmediately = true;

	@NonNull
	public static synchronized TaskQueue getInstance() {
		if (sInstance == null) {
			sInstance = new TaskQueue();
		}
		return sInstance;
	}

	private TaskQueue() {
	}

	private void runPendingTasks() {
		while (!mTasks.isEmpty()) {
			// Taking from the head keeps submission order, and removing a task before running it
			// means it is never run twice.
			mTasks.remove(0).run();
		}
	}

	// replaces a queued task with the same name
	private void enqueueUnique(@Nullable NamedTask unit) {
		if (unit == null) {
			return;
		}
		for (NamedTask task : mTasks) {
			// Only the first queued task with an equal non-null name is removed, and the new task
			// goes to the end: with [A, B], submitting A2 named like A gives [B, A2]. Stopping
			// right after the removal avoids a ConcurrentModificationException.
			if (task != null && task.getName() != null && task.getName().equals(unit.getName())) {
				mTasks.remove(task);
				break;
			}
		}
		mTasks.add(unit);
	}

	public void submitTask(@NonNull NamedTask task) {
		if (!mRunImmediately) {
			enqueueUnique(task);
		} else {
			task.run();
		}
	}

	public void setRunImmediately(boolean face) {
		mRunImmediately = face;
		// The queue is drained only when switching to true; switching to false keeps it.
		if (face) {
			runPendingTasks();
		}
	}
}
