package com.lenovo.anyshare;

/**
 * Hands a task from its runnable to the handler message; cleared once the callback ran.
 */
final class TaskReference {

	private BaseTask task;

	TaskReference(BaseTask task) {
		this.task = task;
	}

	BaseTask get() {
		return task;
	}

	void clear() {
		task = null;
	}
}
